/*
 * Contract for drawing one pathway element: a Type for style, a GeneralPath for the outline and
 * hit testing, a Painter that does the drawing, an optional texture, and the element itself.
 */
package vp.visual;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import vp.graph.PathwayElement;
import vp.visual.paint.Painter;
import vp.visual.type.Type;

public interface Renderer {

   boolean containsPoint(int x,
                                int y);

   Rectangle getBounds();

   Rectangle2D getBounds2D();

   GeneralPath getGeneralPath();

   Color getOutlineColor();

    Painter getPainter();

   TexturePaint getTexturePaint();

   Type getType();

   void paint(Graphics2D g2);

   void setGeneralPath(GeneralPath drawPath);

   void setOutlineColor(Color outlineColor);

   void setPainter( Painter painter);

   void setTexturePaint(TexturePaint texturePaint);

   void setType(Type type);

  PathwayElement getElement();

  void setElement(PathwayElement element);
}
