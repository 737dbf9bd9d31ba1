/*
 * Renderer that adds a text label, fill and font styling, a rescale hook, and placement by a point
 * on which the shape is centred.
 */
package vp.visual;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

public interface LabeledRenderer extends Renderer {

  public abstract Color getFillColor();

  public abstract Font getFont();

  public abstract Color getFontColor();

  public abstract FontMetrics getFontMetrics();

  public abstract void rescale();

  public void setFillColor(Color fillColor);

  public void setFont(Font font);

  public void setFontColor(Color fontColor);

  void setLocation(double x,
                   double y);

  String getLabel();

}
