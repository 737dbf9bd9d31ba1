/*
 * Adds label styling and centring to renderers; fill, font and font colour are read from and
 * written to the renderer's type, so changes land on that type object.
 */
package vp.visual;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Panel;
import java.awt.geom.AffineTransform;

public abstract class AbstractLabeledRenderer extends AbstractRenderer
    implements LabeledRenderer {

  public Color getFillColor() {
    return type.getFillColor();
  }

  public Font getFont() {
    return type.getFont();
  }

  public Color getFontColor() {
    return type.getFontColor();
  }

  /**
   * A new Panel is made on each call only to measure the type's font.
   */
  public FontMetrics getFontMetrics() {
    return new Panel().getFontMetrics(getFont());
  }

  public abstract String getLabel();

  public void setFillColor(Color fillColor) {
    type.setFillColor(fillColor);
  }

  public void setFont(Font font) {
    type.setFont(font);
  }

  public void setFontColor(Color fontColor) {
    type.setFontColor(fontColor);
  }


  /**
   * Moves the path in place so its bounding-box centre lands on (x,y); a centre of (5,5) moved to
   * (20,30) translates by (15,25).
   */
  public void setLocation(double x,
                          double y) {

    double transX = x - getBounds2D().getCenterX();
    double transY = y - getBounds2D().getCenterY();

    AffineTransform transform = new AffineTransform();
    transform.translate(transX,
                        transY);

    drawPath.transform(transform);

  }
}
