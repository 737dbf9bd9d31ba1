package vp.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import vp.visual.DecorationRenderer;
import vp.visual.LabeledRenderer;
import vp.visual.Renderer;
import vp.visual.paint.Painter;
import vp.visual.type.DefaultDecorationType1;
import vp.visual.type.Type;

/**
 * An implementation of Decoration.  Contains a type, a label,
 * and a dataclass.
 */
public class PathwayDecoration extends AbstractDecoration implements LabeledElement, LabeledRenderer,
        TooltipElement, PathwayElement {

    /**
     * This Decoration's Type.
     */
    private Type type;
    /**
     * The data associated with this decoration.
     */
    private DataClass dataClass;
    /**
     * The default look of a PathwayDecoration.
     */
    public final static Type DEFAULT_TYPE = new DefaultDecorationType1();
    /**
     * Flag to check which side of the parent vertex.
     */
    public final static int WEST = 1;
    /**
     * EAST is the negation of WEST, so the two sides differ only in sign. Neither the constructors
     * nor setRelPosition check that relPosition holds one of these two values.
     */
    public final static int EAST = -1;
    /**
     * Final, so each constructor must assign it exactly once. It is built from the DataClass when
     * the decoration is made.
     */
    private final LabeledElementImp labeler;
    private Renderer renderer;
    private final TooltipElementImp tooltipper;

    /**
     * The Type this decoration was created with.
     */
    private Type initialType;
    /**
     * Relative position in Vertex. Set to either WEST or EAST.
     */
    private int relPosition;

    /**
     * Copy Constructor.
     *
     * @param decoration The decoration to be copied.
     */
    public PathwayDecoration(PathwayDecoration decoration) {
        // The copy shares graph, id and the same DataClass object with the source. Only the
        // labeler, tooltipper and renderer are new objects.
        this.graph = decoration.getGraph();
        this.id = decoration.getID();
        this.obj = decoration.getDataClass();

        // This must be assigned before the label is derived below, because the label is read from
        // it. A null DataClass fails at the getClassName call.
        this.dataClass = decoration.getDataClass();
        this.relPosition = decoration.getRelPosition();
        this.initialType = decoration.getInitialType();

        // A class name of exactly "Enzyme" labels the decoration with its ECNumber entry; any
        // other class name, or none, uses Name. The tooltip always uses Name. Each entry is cast
        // to String, so a stored value of another type throws ClassCastException.
        String className = dataClass.getClassName();
        if (className != null && className.equals("Enzyme"))
            this.labeler = new LabeledElementImp((String) dataClass.get("ECNumber"));
        else
            this.labeler = new LabeledElementImp((String) dataClass.get("Name"));
        this.tooltipper = new TooltipElementImp((String) dataClass.get("Name"));

        // The source renderer must be a DecorationRenderer or the cast throws. The type is then
        // read back from the new renderer, so it must be built first. rescale comes last because
        // it goes through the renderer.
        this.renderer = new DecorationRenderer((DecorationRenderer)decoration.getRenderer(),this);
        this.type = renderer.getType();
        rescale();
    }

    /**
     * Constructor with default Type.
     *
     * @param id        The integer ID of this decoration.
     * @param dataClass The reference data of this decoration.
     */
    public PathwayDecoration(Graph graph, int id, DataClass dataClass, DecorableElement parent, int relPosition) {
        // A null type makes the full constructor fall back to the stored or default Type.
        this(graph, id, dataClass, null, parent, relPosition);
    }

    /**
     * Basic Constructor of a PathwayDecoration.
     *
     * @param id        The integer ID of this decoration.
     * @param dataClass The reference data of this decoration.
     * @param type      The type (aesthetics) of this decoration.
     */
    public PathwayDecoration(Graph graph, int id, DataClass dataClass, Type type, DecorableElement parent, int relPosition) {
        // Every field, including parent, type and the labeler, is assigned before the renderer is
        // given this at the end. Whatever the renderer reads from this is therefore already set.
        this.graph = graph;
        this.id = id;
        this.obj = dataClass;
        this.dataClass = dataClass;
        this.relPosition = relPosition;
        this.parent = parent;

        //set the initial Type of the PathwayDecoration
        initialType = (dataClass.getStoredType() != null) ? dataClass.getStoredType() : DEFAULT_TYPE;
        // Precedence: the caller's type, then the DataClass's stored Type, then DEFAULT_TYPE.
        // initialType records the fallback even when the caller supplies a type.
        if (type == null) type = initialType;
        this.type = type;

        String className = dataClass.getClassName();
        if (className != null && className.equals("Enzyme"))
            this.labeler = new LabeledElementImp((String) dataClass.get("ECNumber"));
        else
            this.labeler = new LabeledElementImp((String) dataClass.get("Name"));
        this.tooltipper = new TooltipElementImp((String) dataClass.get("Name"));

        // The renderer is created last. rescale must follow it, since it delegates to the
        // renderer.
        renderer = new DecorationRenderer(this);
        rescale();
    }

    /**
     * Gets the initial Type of this PathwayDecoration.
     *
     * @return The initial Type.
     */
    public Type getInitialType() {
        return initialType;
    }


    /**
     * Gets this PathwayDecoration's LabelElementImp, used to generate
     * the label of this Element.
     *
     * @return The Decoration's LabeledElementImp.
     */
    public LabeledElementImp getLabeler() {
        return labeler;
    }

    /**
     * Gets the relative position of this PathwayDecoration in its parent
     * Vertex/Edge.
     *
     * @return The relative position.
     */
    public int getRelPosition() {
        return relPosition;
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
     * Gets this PathwayElement's TooltipElementImp, used to generate
     * the tooltip of this Element.
     *
     * @return The Decoration's TooltipElementImp.
     */
    public TooltipElementImp getTooltipper() {
        return tooltipper;
    }

    /**
     * Sets the relative position of this PathwayDecoration in the
     * parent Vertex/Edge.
     *
     * @param relPosition The relative position to set.
     */
    public void setRelPosition(int relPosition) {
        this.relPosition = relPosition;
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
     * Checks to see if <I>this</I>'s has a label.  Used to prevent
     * unintended, generic labels.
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
     * Gets this PathwayDecoration's fill color.
     *
     * @return The fill Color.
     */
    public Color getFillColor() {
        // This getter and the other casting accessors require the renderer to be a
        // DecorationRenderer. A different Renderer passed to setRenderer makes them throw
        // ClassCastException.
        return ((DecorationRenderer) renderer).getFillColor();
    }

    /**
     * Gets this Decoration's font.
     *
     * @return The Decoration's Font.
     */
    public Font getFont() {
        return ((DecorationRenderer) renderer).getFont();
    }

    /**
     * Gets this PathwayDecoration's font color.
     *
     * @return The font Color.
     */
    public Color getFontColor() {
        return ((DecorationRenderer) renderer).getFontColor();
    }

    /**
     * Gets this Decoration's font metrics.
     *
     * @return The Decoration's Font Metrics.
     */
    public FontMetrics getFontMetrics() {
        return ((DecorationRenderer) renderer).getFontMetrics();
    }

    /**
     * Resizes the Decoration.
     */
    public void rescale() {
        ((DecorationRenderer) renderer).rescale();
    }

    /**
     * Sets this PathwayDecoration's fill color.
     *
     * @param fillColor The new fill Color.
     */
    public void setFillColor(Color fillColor) {
        ((DecorationRenderer) renderer).setFillColor(fillColor);
    }

    /**
     * Sets this Decoration's font.
     *
     * @param font The font to use.
     */
    public void setFont(Font font) {
        ((DecorationRenderer) renderer).setFont(font);
    }

    /**
     * Sets this PathwayDecoration's font color.
     *
     * @param fontColor The new font Color.
     */
    public void setFontColor(Color fontColor) {
        ((DecorationRenderer) renderer).setFontColor(fontColor);
    }

    /**
     * Sets the location of a PathwayDecoration.
     *
     * @param x The new x-coordinate.
     * @param y The new y-coordinate.
     */
    public void setLocation(double x, double y) {
        ((DecorationRenderer) renderer).setLocation(x, y);
    }


    /**
     * Tests if the specified point is inside the boundary of this Decoration.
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
     * Gets this PathwayDecoration's outline color.
     *
     * @return The outline Color.
     */
    public Color getOutlineColor() {
        return renderer.getOutlineColor();
    }

    /**
     * Gets this PathwayDecoration's custom Painter (may be <I>null</I>).
     *
     * @return The custom Painter.
     */
    public Painter getPainter() {
        return renderer.getPainter();
    }

    /**
     * Gets this PathwayDecoration's custom texture paint.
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
     * Paints this PathwayDecoration using the supplied GraphicsContext.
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
     * Sets this PathwayDecoration's outline Color.
     *
     * @param outline The new outline Color.
     */
    public void setOutlineColor(Color outline) {
        renderer.setOutlineColor(outline);
    }

    /**
     * Sets this PathwayDecoration's custom Painter.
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
        // The type field and the renderer's type are set together so that getType agrees with what
        // is drawn.
        this.type = type;
        renderer.setType(type);
    }

    /**
     * Gets this PathwayDecoration's tool-tip.
     *
     * @return The tool-tip.
     */
    public String getToolTip() {
        return tooltipper.getToolTip();
    }

    /**
     * Checks whether this PathwayDecoration has a tool-tip.
     *
     * @return Whether <I>this</I> has a tool-tip.
     */
    public boolean hasToolTip() {
        return tooltipper.hasToolTip();
    }

    /**
     * Checks whether the tool-tip is enabled.
     *
     * @return Whether the tool-tip is enabled.
     */
    public boolean isTipEnabled() {
        return tooltipper.isTipEnabled();
    }

    /**
     * Sets the state of the tool-tip.
     *
     * @param state Whether to enable the tool-tip.
     */
    public void setTipEnabled(boolean state) {
        tooltipper.setTipEnabled(state);
    }

    /**
     * Sets the text of the tool-tip
     *
     * @param text The new tool-tip.
     */
    public void setToolTip(String text) {
        tooltipper.setToolTip(text);
    }

    /**
     * Gets the shape of this decoration.
     *
     * @return The shape.
     */
    public String getShape() {
        return ((DecorationRenderer) renderer).getShape();
    }

    /**
     * Sets the shape of this decoration.
     *
     * @param shape The new shape.
     */
    public void setShape(String shape) {
        ((DecorationRenderer) renderer).setShape(shape);
    }

    /**
     * Gets the DataClass containing information about this PathwayDecoration.
     *
     * @return The DataClass of <I>this</I>.
     */
    public DataClass getDataClass() {
        return dataClass;
    }

    /**
     * Sets the DataClass containing information about this PathwayDecoration.
     *
     * @param dataClass The DataClass of <I>this</I>.
     */
    public void setDataClass(DataClass dataClass) {
        // Only this field changes. obj, the label and the tooltip keep the values taken from the
        // DataClass the decoration was built with.
        this.dataClass = dataClass;
    }

    /**
     * Sets a PathwayElement's renderer.
     *
     * @param renderer the renderer to set.
     */
    public void setRenderer(Renderer renderer) {
        // Replaces only the renderer. The type field keeps its value, and the casting accessors
        // then depend on the new renderer's class.
        this.renderer = renderer;
    }

    /**
     * Gets a Renderer's associated PathwayElement,
     * may be <I>null</I>.
     *
     * @return The associated PathwayElement.
     */
    public PathwayElement getElement() {
        // This answers from the renderer, not from this object, so the result follows whatever
        // element the renderer was last given.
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
     * Identifies this element as a decoration without an instanceof check.
     */
    public int getElementType() {
        return Type.DECORATION;
    }
}
