/*
 * Common base for element renderers: a Type supplies style and shape, a GeneralPath holds the
 * drawn outline, and a Painter draws the PathwayElement. Hit tests and bounds are read from the
 * current path, while outline colour, shape and names are delegated to the type. The painter,
 * element and type must be set before paint or the type getters are used.
 */
package vp.visual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import vp.graph.DataClass;
import vp.graph.PathwayElement;
import vp.util.GraphicsFactory;
import vp.visual.paint.Painter;
import vp.visual.type.Type;

public abstract class AbstractRenderer implements Renderer {

  /**
   * Null until set; DEFAULT_TEXTURE is built once when the class loads.
   */
  TexturePaint texturePaint = null;
  public static TexturePaint DEFAULT_TEXTURE = GraphicsFactory.getTexturePaint();
  Type type;
  GeneralPath drawPath;
  protected Painter painter;
  DataClass dataClass;
  PathwayElement element;


  public boolean containsPoint(int x,
                               int y) {
    return drawPath.contains(x, y);
  }

  public Rectangle getBounds() {
    return drawPath.getBounds();
  }

  public Rectangle2D getBounds2D() {
    return drawPath.getBounds2D();
  }

  public GeneralPath getGeneralPath() {
    return drawPath;
  }

  public Color getOutlineColor() {
    return type.getOutlineColor();
  }


  public Painter getPainter() {
    return painter;
  }

  public String getShape() {
    return type.getShape();
  }

  public TexturePaint getTexturePaint() {
    return texturePaint;
  }

  public Type getType() {
    return type;
  }

  public String getTypeName() {
    return type.getName();
  }

  public String getTypeShortName() {
    return type.getShortName();
  }

  /**
   * Drawing is handed to the painter together with the element, not this renderer.
   */
  public void paint(Graphics2D g2) {
    painter.paint(element,
                  g2);
  }

  public void setGeneralPath(GeneralPath drawPath) {
    this.drawPath = drawPath;
  }

  public void setOutlineColor(Color outlineColor) {
    type.setOutlineColor(outlineColor);
  }

  public void setPainter(Painter painter) {
    this.painter = painter;
  }


  public void setShape(String shape) {
    type.setShape(shape);
  }

  public void setTexturePaint(TexturePaint texturePaint) {
    this.texturePaint = texturePaint;
  }

  /**
   * Goes through setGeneralPath so that subclass overrides, which close the path and rescale, also
   * run when the type changes.
   */
  public void setType(Type type) {
    this.type = type;
    setGeneralPath(type.getGeneralPath());
  }

  public void setTypeName(String name) {
    type.setName(name);
  }

  public void setTypeShortName(String shortName) {
    type.setShortName(shortName);
  }

  public PathwayElement getElement() {
    return element;
  }

  public void setElement(PathwayElement element) {
    this.element = element;
  }
}
