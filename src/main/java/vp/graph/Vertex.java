package vp.graph;

/**
 * The <code>Vertex</code> interface defines the GraphElements
 * that operate as vertices within a <code>Graph</code>.
 *
 * @see vp.graph.GraphElement
 * @see vp.graph.Edge
 */

public interface Vertex extends GraphElement
{

    /**
     * Gets the <code>Graph</code> object to which this
     * <code>Vertex</code> belongs.
     *
     * @return The <code>Graph</code> to which this vertex belongs.
     */
    public Graph getGraph();

    /**
     * Gets the unique ID of this vertex.
     *
     * @return The unique ID of this vertex.
     */
    public int getID();

    /**
     * Sets the id of this vertex. This change is not
     * persistent.
     *
     * @param id The unique ID of this vertex.
     */
    public void setID(int id);

    /**
     * Gets the object associated with this <code>Vertex</code>
     *
     * @return An Object of any type assoicated with
     * this <code>Vertex</code>
     */
    public Object getObject();

    /**
     * Sets the object associated with this <code>Vertex</code>.
     *
     * @param obj The new Object to assoicate with this vertex.
     */
    public void setObject(Object obj);
}
