package vp.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import vp.visual.LabeledRenderer;
import vp.visual.Renderer;
import vp.visual.VertexRenderer;
import vp.visual.paint.Painter;
import vp.visual.type.DefaultVertexType1;
import vp.visual.type.Type;

/**
 * PathwayVertex.java
 * An implementation of Vertex.  Contains a type, a label, a position
 * (the centre of its shape) and a dataclass.
 */
public class PathwayVertex extends AbstractVertex implements LabeledElement, LabeledRenderer, PathwayElement {

    /**
     * This Vertex's Type.
     */
    private Type type;
    /**
     * The data associated with this vertex.
     */
    private DataClass dataClass;
    /**
     * The default look of a PathwayVertex.
     */
    public final static Type DEFAULT_TYPE = new DefaultVertexType1();
    /**
     * The label is held here and not by the renderer, so the copy constructor builds a fresh
     * holder for it.
     */
    private final LabeledElementImp labeler;
    private Renderer renderer;

    /**
     * The Type this vertex was created with.
     */
    private Type initialType;
    /**
     * Position (centre) of this vertex.
     */
    private int xPosition;
    private int yPosition;
    /**
     * ID of the edge this vertex lies on (-1 if none), and the position on it.
     */
    private int onLink;
    private double onLinkPosition;

    /**
     * Copy Constructor.
     *
     * @param vertex The vertex to be copied.
     */
    public PathwayVertex(PathwayVertex vertex) {
        this.graph = vertex.getGraph();
        this.id = vertex.getID();
        // The DataClass reference is shared with the copied vertex, not duplicated.
        this.obj = vertex.getDataClass();

        this.dataClass = vertex.getDataClass();
        this.xPosition = vertex.getXPosition();
        this.yPosition = vertex.getYPosition();
        this.onLink = vertex.getOnLink();
        this.onLinkPosition = vertex.getOnLinkPosition();

        this.initialType = vertex.getInitialType();
        // The label is taken from the copied vertex, not from its DataClass name, so a label set
        // with setLabel carries over to the copy.
        this.labeler = new LabeledElementImp(vertex.getLabel());

        // The renderer is copied from the other vertex's renderer, which must be a VertexRenderer
        // or this cast throws ClassCastException; the type is then taken from the new renderer,
        // not from the other vertex's type field.
        this.renderer = new VertexRenderer((VertexRenderer) vertex.getRenderer(), this);
        this.type = renderer.getType();
        rescale();
    }

    /**
     * Constructor with default Type, not on a link.
     */
    public PathwayVertex(Graph parent, int id, DataClass dataClass, int xPosition, int yPosition) {
        this(parent, id, dataClass, null, xPosition, yPosition, -1, -1.0);
    }

    /**
     * Constructor of a PathwayVertex not on a link.
     */
    public PathwayVertex(Graph parent, int id, DataClass dataClass, Type type, int xPosition, int yPosition) {
        this(parent, id, dataClass, type, xPosition, yPosition, -1, -1.0);
    }

    /**
     * Constructor with default Type.
     */
    public PathwayVertex(Graph parent, int id, DataClass dataClass, int xPosition, int yPosition,
                         int onLink, double onLinkPosition) {
        this(parent, id, dataClass, null, xPosition, yPosition, onLink, onLinkPosition);
    }

    /**
     * Basic Constructor of a PathwayVertex.
     *
     * @param id             The integer ID of this vertex.
     * @param dataClass      The reference data of this vertex.
     * @param type           The type (aesthetics) of this vertex.
     * @param xPosition      The x-coordinate of the centre.
     * @param yPosition      The y-coordinate of the centre.
     * @param onLink         The ID of the edge this vertex lies on, -1 if none.
     * @param onLinkPosition The position on that edge, -1.0 if none.
     */
    public PathwayVertex(Graph parent, int id, DataClass dataClass, Type type, int xPosition, int yPosition,
                         int onLink, double onLinkPosition) {
        this.graph = parent;
        this.id = id;
        this.obj = dataClass;
        this.dataClass = dataClass;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.onLink = onLink;
        this.onLinkPosition = onLinkPosition;

        //set the initial Type of the PathwayVertex
        initialType = (dataClass.getStoredType() != null) ? dataClass.getStoredType() : DEFAULT_TYPE;
        // A null type argument falls back to the initial type.
        if (type == null) type = initialType;
        this.type = type;

        // Fields and label are all set before the renderer is built from this vertex and rescaled,
        // since rescale sizes the shape to the label.
        this.labeler = new LabeledElementImp(nameOf(dataClass));

        renderer = new VertexRenderer(this);
        // The type passed in is replaced by whatever the renderer holds, so getType returns the
        // renderer's type, which need not be the argument.
        this.type = renderer.getType();
        rescale();
    }

    /**
     * The "Name" of a DataClass, used as the label ("" if it has none).
     */
    private static String nameOf(DataClass dataClass) {
        // A missing Name gives an empty label. A Name that is not a String throws
        // ClassCastException.
        return (dataClass.get("Name") != null) ? (String) dataClass.get("Name") : "";
    }

    /**
     * Gets the initial Type of this PathwayVertex.
     *
     * @return The initial Type.
     */
    public Type getInitialType() {
        return initialType;
    }

    /**
     * Gets this PathwayElement's renderer, used to generate
     * the visual aspects of this Element.
     *
     * @return The PathwayElement's renderer.
     */
    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * Gets the x-coordinate of the centre of this vertex.
     */
    public int getXPosition() {
        return xPosition;
    }

    /**
     * Gets the y-coordinate of the centre of this vertex.
     */
    public int getYPosition() {
        return yPosition;
    }

    /**
     * Stores the x-coordinate of the centre (use setLocation to move the shape).
     */
    public void setXPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    /**
     * Stores the y-coordinate of the centre (use setLocation to move the shape).
     */
    public void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    /**
     * Gets the ID of the edge this vertex lies on (-1 if none).
     */
    public int getOnLink() {
        return onLink;
    }

    /**
     * Gets the position of this vertex on its edge (-1.0 if none).
     */
    public double getOnLinkPosition() {
        return onLinkPosition;
    }

    /**
     * Gets the String representation of <I>this</I>'s label.
     *
     * @return The label.
     */
    public String getLabel() {
        return labeler.getLabel();
    }

    /**
     * Checks to see if <I>this</I>'s has a label.
     *
     * @return Whether <I>this</I> has a label.
     */
    public boolean hasLabel() {
        return labeler.hasLabel();
    }

    /**
     * Sets the label of <I>this</I>.
     *
     * @param label The String to be used as <I>this</I>' label.
     */
    public void setLabel(String label) {
        labeler.setLabel(label);
    }

    /**
     * Gets this PathwayVertex's fill color.
     *
     * @return The fill Color.
     */
    public Color getFillColor() {
        // This and the other casts assume the renderer is a VertexRenderer, which every
        // constructor sets up.
        return ((VertexRenderer) renderer).getFillColor();
    }

    /**
     * Gets this Vertex's font.
     *
     * @return The Vertex's Font.
     */
    public Font getFont() {
        return ((VertexRenderer) renderer).getFont();
    }

    /**
     * Gets this PathwayVertex's font color.
     *
     * @return The font Color.
     */
    public Color getFontColor() {
        return ((VertexRenderer) renderer).getFontColor();
    }

    /**
     * Gets this Vertex's font metrics.
     *
     * @return The Vertex's Font Metrics.
     */
    public FontMetrics getFontMetrics() {
        return ((VertexRenderer) renderer).getFontMetrics();
    }

    /**
     * Resizes the Vertex to its label and centres it on its position.
     */
    public void rescale() {
        ((VertexRenderer) renderer).rescale();
    }

    /**
     * Sets this PathwayVertex's fill color.
     *
     * @param fillColor The new fill Color.
     */
    public void setFillColor(Color fillColor) {
        ((VertexRenderer) renderer).setFillColor(fillColor);
    }

    /**
     * Sets this Vertex's font.
     *
     * @param font The font to use.
     */
    public void setFont(Font font) {
        ((VertexRenderer) renderer).setFont(font);
    }

    /**
     * Sets this PathwayVertex's font color.
     *
     * @param fontColor The new font Color.
     */
    public void setFontColor(Color fontColor) {
        ((VertexRenderer) renderer).setFontColor(fontColor);
    }

    /**
     * Moves the centre of this PathwayVertex to the given point.
     *
     * @param x The new x-coordinate.
     * @param y The new y-coordinate.
     */
    public void setLocation(double x, double y) {
        // Rounds to the nearest int, halves upward: 10.5 gives 11 and -10.5 gives -10. The
        // renderer gets the unrounded values, so the stored centre can differ from the shape by up
        // to half a unit.
        xPosition = (int) Math.round(x);
        yPosition = (int) Math.round(y);
        ((VertexRenderer) renderer).setLocation(x, y);
    }

    /**
     * Tests if the specified point is inside the boundary of this Vertex.
     *
     * @param x The specified X coordinate.
     * @param y The specified Y coordinate.
     * @return Whether <I>this</I> contains the specified point.
     */
    public boolean containsPoint(int x, int y) {
        return renderer.containsPoint(x, y);
    }

    /**
     * Gets the <I>integer</I>-coordinate bounding box of <I>this</I>.
     *
     * @return The bounding Rectangle.
     */
    public Rectangle getBounds() {
        return renderer.getBounds();
    }

    /**
     * Gets the <I>double</I>-coordinate bounding box of <I>this</I>.
     *
     * @return The bounding Rectangle2D.
     */
    public Rectangle2D getBounds2D() {
        return renderer.getBounds2D();
    }

    /**
     * Gets the GeneralPath which the renderer uses to construct <I>this</I>.
     *
     * @return The GeneralPath.
     */
    public GeneralPath getGeneralPath() {
        return renderer.getGeneralPath();
    }

    /**
     * Gets this PathwayVertex's outline color.
     *
     * @return The outline Color.
     */
    public Color getOutlineColor() {
        return renderer.getOutlineColor();
    }

    /**
     * Gets this PathwayVertex's custom Painter (may be <I>null</I>).
     *
     * @return The custom Painter.
     */
    public Painter getPainter() {
        return renderer.getPainter();
    }

    /**
     * Gets this PathwayVertex's custom texture paint.
     *
     * @return The TexturePaint of <I>this</I>.
     */
    public TexturePaint getTexturePaint() {
        return renderer.getTexturePaint();
    }

    /**
     * Gets <I>this</I>' Type.
     *
     * @return The Type of <I>this</I>.
     */
    public Type getType() {
        return type;
    }

    /**
     * Paints this PathwayVertex using the supplied GraphicsContext.
     *
     * @param g2 The drawing context.
     */
    public void paint(Graphics2D g2) {
        renderer.paint(g2);
    }

    /**
     * Sets the internal GeneralPath.
     *
     * @param path The new GeneralPath.
     */
    public void setGeneralPath(GeneralPath path) {
        renderer.setGeneralPath(path);
    }

    /**
     * Sets this PathwayVertex's outline Color.
     *
     * @param outline The new outline Color.
     */
    public void setOutlineColor(Color outline) {
        renderer.setOutlineColor(outline);
    }

    /**
     * Sets this PathwayVertex's custom Painter.
     *
     * @param painter The custom Painter.
     */
    public void setPainter(Painter painter) {
        renderer.setPainter(painter);
    }

    /**
     * Sets <I>this</I>' custom TexturePaint.
     *
     * @param tp The new TexturePaint.
     */
    public void setTexturePaint(TexturePaint tp) {
        renderer.setTexturePaint(tp);
    }

    /**
     * Sets <I>this</I>' Type to a copy of the new Type (the renderer
     * reshapes the Type's path, so it must not be shared).
     *
     * @param type The new Type.
     */
    public void setType(Type type) {
        // A null type throws NullPointerException. The initial type stays unchanged.
        this.type = type.newInstance();
        renderer.setType(this.type);
    }

    /**
     * Gets the shape of this vertex.
     *
     * @return The shape.
     */
    public String getShape() {
        return ((VertexRenderer) renderer).getShape();
    }

    /**
     * Sets the shape of this vertex.
     *
     * @param shape The new shape.
     */
    public void setShape(String shape) {
        ((VertexRenderer) renderer).setShape(shape);
    }

    /**
     * Gets the DataClass containing information about this PathwayVertex.
     *
     * @return The DataClass of <I>this</I>.
     */
    public DataClass getDataClass() {
        return dataClass;
    }

    /**
     * Sets the DataClass containing information about this PathwayVertex,
     * and labels <I>this</I> with its name.
     *
     * @param dataClass The DataClass of <I>this</I>.
     */
    public void setDataClass(DataClass dataClass) {
        this.dataClass = dataClass;
        this.obj = dataClass;
        // Any label set with setLabel is overwritten by the new name. A null dataClass throws
        // here, after both fields have already been replaced. The initial type is not recomputed.
        labeler.setLabel(nameOf(dataClass));
    }

    /**
     * Sets a PathwayElement's renderer.
     *
     * @param renderer the renderer to set.
     */
    public void setRenderer(Renderer renderer) {
        // Neither the type field nor the renderer's element is updated. The getters and setters
        // that cast to VertexRenderer throw ClassCastException unless the new renderer is one.
        this.renderer = renderer;
    }

    /**
     * Gets a Renderer's associated PathwayElement,
     * may be <I>null</I>.
     *
     * @return The associated PathwayElement.
     */
    public PathwayElement getElement() {
        return renderer.getElement();
    }

    /**
     * Sets a Renderer's associated PathwayElement.
     *
     * @param element The new PathwayElement.
     */
    public void setElement(PathwayElement element) {
        renderer.setElement(element);
    }

    public int getElementType() {
        return Type.VERTEX;
    }
}
