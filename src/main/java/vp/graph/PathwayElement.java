package vp.graph;

import vp.visual.Renderer;

/**
 * An element that contains a dataclass. Famous elements are Vertex and Edge.
 *
 */
public interface PathwayElement extends GraphElement {

    /**
     * Returns the object that draws this element and answers its geometry queries.
     */
    public Renderer getRenderer();

    /**
     * Replaces the drawing object. Implementations may assume a specific renderer class.
     */
    public void setRenderer(Renderer renderer);

    /**
     * Gets the DataClass containing information about this PathwayElement.
     *
     * @return The DataClass of <I>this</I>.
     */
    public DataClass getDataClass();

    /**
     * Sets the DataClass containing information about this PathwayElement.
     *
     * @param dataClass The DataClass of <I>this</I>.
     */
    public void setDataClass(DataClass dataClass);

    /**
     * Returns an integer indicating the type of PathwayElement.
     * @return The type
     */
    public int getElementType();
}
