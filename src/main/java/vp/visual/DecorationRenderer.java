/*
 * Renders an edge decoration with a fresh copy of a type, taken either from another renderer or
 * from the decoration, centred at the origin and drawn by the shared decoration painter.
 */
package vp.visual;

import java.awt.geom.GeneralPath;

import vp.graph.PathwayDecoration;
import vp.visual.paint.DecorationPainter;
import vp.visual.paint.DecorationPainterFactoryImp;

public class DecorationRenderer extends AbstractLabeledRenderer {

  private PathwayDecoration decoration;


  public DecorationRenderer(DecorationRenderer renderer,
                            PathwayDecoration element) {
    decoration = element;
    this.element = element;
    type = renderer.getType().newInstance();
    drawPath = type.getGeneralPath();
    painter = DecorationPainterFactoryImp.getInstance().getPainter();
    setLocation(0, 0);

  }

  public DecorationRenderer(PathwayDecoration decoration) {
    this.decoration = decoration;
    element = decoration;
    type = decoration.getType().newInstance();
    drawPath = type.getGeneralPath();
    painter = DecorationPainterFactoryImp.getInstance().getPainter();
    setLocation(0, 0);
  }

  public String getLabel() {
    return decoration.getLabel();
  }

  public void rescale() {
    ((DecorationPainter) painter).rescale(decoration);
  }

  /**
   * Closes the path, stores it on both renderer and type, then rescales; the painter must be a
   * DecorationPainter or the cast fails. The constructors assign drawPath directly and so skip
   * this step.
   */
  public void setGeneralPath(GeneralPath drawPath) {

    drawPath.closePath();
    this.drawPath = drawPath;
    type.setGeneralPath(drawPath);
    rescale();

  }
}
