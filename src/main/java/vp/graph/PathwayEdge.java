package vp.graph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.ListIterator;

import vp.visual.EdgeRenderer;
import vp.visual.Renderer;
import vp.visual.paint.Painter;
import vp.visual.type.DefaultEdgeType1;
import vp.visual.type.Type;

/**
 * An implementation of Edge.  Contains a type, and a dataclass.
 */

//renders edges between vertices
public class PathwayEdge extends AbstractEdge implements DecorableElement, Renderer, PathwayElement {

    /**
     * This Edge's Type.
     */
    private Type type;
    /**
     * The data associated with this edge.
     */
    private DataClass dataClass;
    /**
     * The default look of a PathwayEdge.
     */
    public final static Type DEFAULT_TYPE = new DefaultEdgeType1();
    /**
     * Flag to check if the direction is both ways.
     */
    public final static String BOTH = "Both Ways";
    /**
     * Flag to check if the direction is Forward.
     */
    public final static String FORWARD = "Forward";
    /**
     * Flag to check if the direction is Backward.
     */
    public final static String BACKWARD = "Backward";
    /**
     * Flag to check if the direction is neither way.
     */
    public final static String NEITHER = "Neither";

    /**
     * The Type this edge was created with.
     */
    private Type initialType;
    /**
     * Final, so each constructor creates its own DecorableElementImp. A copy never shares its
     * decoration list with the source.
     */
    private final DecorableElementImp decorator;
    private Renderer renderer;

    /**
     * Copy Constructor.
     *
     * @param edge The edge to be copied.
     */
    public PathwayEdge(PathwayEdge edge) {
        // The copy shares graph, id, both end vertices, the direction string and the same
        // DataClass object with the source edge.
        this.graph = edge.getGraph();
        this.id = edge.getID();
        this.obj = edge.getDataClass();
        this.dataClass = edge.getDataClass();
        this.vertexA = edge.getVertexA();
        this.vertexB = edge.getVertexB();
        this.direction = edge.getDirection();

        this.initialType = edge.getInitialType();
        // The decorator is made new before the decorations are copied into it below. Listeners
        // registered on the source are not carried over.
        this.decorator = new DecorableElementImp();
        // The source renderer must be an EdgeRenderer or the cast throws. The type is read back
        // from the new renderer, so that line must follow this one.
        this.renderer = new EdgeRenderer((EdgeRenderer)edge.getRenderer(),this);
        this.type = renderer.getType();

        // Each decoration is copied through the PathwayDecoration copy constructor, so every entry
        // must be a PathwayDecoration. Copies keep their source's graph, id and DataClass.
        ListIterator decs = edge.getDecorationIterator();
        while(decs.hasNext()) this.addDecoration(new PathwayDecoration((PathwayDecoration)decs.next()));
    }

    /**
     * Constructor with default type.
     *
     * @param id        The integer ID of this edge.
     * @param dataClass The reference data of this edge.
     * @param vertexA   An end point (vertex) of this edge.
     * @param vertexB   An end point (vertex) of this edge.
     * @param direction Direction of this edge.
     */
    public PathwayEdge(Graph parent, int id, DataClass dataClass, Vertex vertexA, Vertex vertexB, String direction) {
        // A null type makes the full constructor fall back to the stored or default Type.
        this(parent, id, dataClass, null, vertexA, vertexB, direction);
    }

    /**
     * Basic Constructor of a PathwayEdge.
     *
     * @param id        The integer ID of this edge.
     * @param dataClass The reference data of this edge.
     * @param vertexA   An end point (vertex) of this edge.
     * @param vertexB   An end point (vertex) of this edge.
     * @param direction Direction of this edge.
     * @param type      The type (aesthetics) of this edge.
     */
    public PathwayEdge(Graph parent, int id, DataClass dataClass, Type type, Vertex vertexA, Vertex vertexB, String direction) {
        // direction is stored as given, with no check against BOTH, FORWARD, BACKWARD or NEITHER.
        this.graph = parent;
        this.id = id;
        this.vertexA = vertexA;
        this.vertexB = vertexB;
        this.direction = direction;
        this.obj = dataClass;
        this.dataClass = dataClass;

        // Precedence: the caller's type, then the DataClass's stored Type, then DEFAULT_TYPE. A
        // null DataClass throws here.
        this.initialType = (dataClass.getStoredType() != null) ? dataClass.getStoredType() : DEFAULT_TYPE;
        if (type == null) type = initialType;
        this.type = type;
        this.decorator = new DecorableElementImp();
        // The renderer is created last, after every field it might read from this has been set.
        // Unlike a decoration, an edge is not rescaled here.
        this.renderer = new EdgeRenderer(this);
    }

    /**
     * Gets the initial Type of this PathwayEdge.
     *
     * @return The initial Type.
     */
    public Type getInitialType() {
        return initialType;
    }

    /**
     * Gets this PathwayEdge's decorator, used to hold
     * a list of all PathwayDecorations attached to <I>this</I>.
     *
     * @return This PathwayEdge's decorator.
     */
    public DecorableElementImp getDecorator() {
        return decorator;
    }

    /**
     * Gets this PathwayEdge's renderer, used operated
     * on to modify the type of <I>this</I>.
     *
     * @return The PathwayEdge's renderer.
     */
    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * Adds the specified decoration.
     *
     * @param dec The Decoration to add.
     */
    public void addDecoration(Decoration dec) {
        decorator.addDecoration(dec);
    }


    /**
     * Adds the specified DecorationListener.
     *
     * @param listener The DecorationListener
     */
    public void addDecListener(DecorationListener listener) {
        decorator.addDecListener(listener);
    }

    /**
     * Checks to see if <I>this</I> contains the specified Decoration.
     *
     * @param dec The Decoration to check for.
     * @return Whether <I>this</I> contains the specified Decoration.
     */
    public boolean containsDecoration(Decoration dec) {
        return decorator.containsDecoration(dec);
    }

    /**
     * Gets number (count) of Decorations currently attached to <I>this</I>.
     *
     * @return The number of Decorations.
     */
    public int getDecorationCount() {
        return decorator.getDecorationCount();
    }

    /**
     * Gets the Iterator over all decorations attached to <I>this</I>.
     *
     * @return The Iterator.
     */
    public ListIterator getDecorationIterator() {
        return decorator.getDecorationIterator();
    }

    /**
     * Gets this PathwayEdge's list of Decorations.
     *
     * @return The ArrayList of Decorations.
     */
    public ArrayList getDecList() {
        return decorator.getDecList();
    }

    /**
     * Removes all Decorations of <I>this</I>.
     */
    public void removeAllDecorations() {
        decorator.removeAllDecorations();
    }

    /**
     * Removes the specified Decoration.
     *
     * @param dec The Decoration to remove.
     */
    public void removeDecoration(Decoration dec) {
        decorator.removeDecoration(dec);
    }

    /**
     * Removes the specified DecorationListener.
     *
     * @param listener The DecorationListener
     */
    public void removeDecListener(DecorationListener listener) {
        decorator.removeDecListener(listener);
    }

    /**
     * Tests if the specified point is inside the boundary of this Edge.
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
     * Gets this PathwayEdge's outline color.
     *
     * @return The outline Color.
     */
    public Color getOutlineColor() {
        return renderer.getOutlineColor();
    }

    /**
     * Gets this PathwayEdge's custom Painter (may be <I>null</I>).
     *
     * @return The custom Painter.
     */
    public Painter getPainter() {
        return renderer.getPainter();
    }

    /**
     * Gets PathwayEdge's custom texture paint.
     *
     * @return The TexturePaint of <I>this</I>.
     */
    public TexturePaint getTexturePaint() {
        return renderer.getTexturePaint();
    }

    /**
     * Gets <I>this</I>'Type.
     *
     * @return The Type of <I>this</I>.
     */
    public Type getType() {
        return type;
    }

    /**
     * Paints this PathwayEdge using the supplied GraphicsContext.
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
     * Sets this PathwayEdge's outline Color.
     *
     * @param outline The new outline Color.
     */
    public void setOutlineColor(Color outline) {
        renderer.setOutlineColor(outline);
    }

    /**
     * Sets this PathwayEdge's custom Painter.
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
     * Sets <I>this</I>' Type to the new Type.
     *
     * @param type The new Type.
     */
    public void setType(Type type) {
        // Keeps the type field and the renderer's type in step so that getType matches the
        // drawing.
        this.type = type;
        renderer.setType(type);
    }

    /**
     * Gets the clickPath for which the renderer constructs a GeneralPath from.
     *
     * @return The click path.
     */
    public GeneralPath getClickPath() {
        // This and the other EdgeRenderer accessors throw ClassCastException once setRenderer has
        // installed a renderer of another class.
        return ((EdgeRenderer) renderer).getClickPath();
    }

    /**
     * Gets the curvature of this edge.
     *
     * @return the curvature of this edge.
     */
    public float getCurvature() {
        return ((EdgeRenderer) renderer).getCurvature();
    }

    /**
     * Gets the (x,y) (double) coordinates of the point on this
     * edge specified by the supplied ratio.
     *
     * @return The position of the link.
     */
    public Point2D.Double getLinkPosition(double linkRatio) {
        // The edge passes itself to the renderer. A ratio of 0.5, for example, asks for the point
        // halfway along the edge.
        return ((EdgeRenderer) renderer).getLinkPosition(this, linkRatio);
    }

    /**
     * Sets the ClickPath of this edge.
     *
     * @param path The new ClickPath.
     */
    public void setClickPath(GeneralPath path) {
        ((EdgeRenderer) renderer).setClickPath(path);
    }

    /**
     * Sets the curvature of this Edge.
     *
     * @param curvature The new curvature.
     */
    public void setCurvature(float curvature) {
        ((EdgeRenderer) renderer).setCurvature(curvature);
    }

    /**
     * Gets a Decoration by its index.
     *
     * @param index The index of the Decoration.
     * @return The Decoration.
     */
    public Decoration getDecoration(int index) {
        return decorator.getDecoration(index);
    }

    /**
     * Gets the DataClass containing information about this PathwayEdge.
     *
     * @return The DataClass of <I>this</I>.
     */
    public DataClass getDataClass() {
        return dataClass;
    }

    /**
     * Gets the shape of this edge.
     *
     * @return The shape.
     */
    public String getShape() {
        return ((EdgeRenderer) renderer).getShape();
    }

    /**
     * Sets the shape of this Edge.
     *
     * @param shape The new shape.
     */
    public void setShape(String shape) {
        ((EdgeRenderer) renderer).setShape(shape);
    }

    /**
     * Sets the DataClass containing information about this PathwayEdge.
     *
     * @param dataClass The DataClass of <I>this</I>.
     */
    public void setDataClass(DataClass dataClass) {
        // Only this field changes. obj keeps the DataClass the edge was built with.
        this.dataClass = dataClass;
    }

    /**
     * Sets a PathwayEdge's renderer.
     *
     * @param renderer the renderer to set.
     */
    public void setRenderer(Renderer renderer) {
        // Replaces only the renderer. The type field keeps its value.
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

    /**
     * Identifies this element as an edge without an instanceof check.
     */
    public int getElementType() {
        return Type.EDGE;
    }
}
