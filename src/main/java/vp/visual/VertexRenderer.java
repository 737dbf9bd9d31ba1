/*
 * Renders a pathway vertex with a fresh copy of a type, taken from another renderer or from the
 * vertex, centring its path on the vertex's x and y position and drawing through the shared vertex
 * painter.
 */
package vp.visual;

import java.awt.geom.GeneralPath;

import vp.graph.PathwayVertex;
import vp.visual.paint.VertexPainter;
import vp.visual.paint.VertexPainterFactoryImp;

public class VertexRenderer extends AbstractLabeledRenderer {

  public VertexRenderer(VertexRenderer renderer,
                        PathwayVertex element) {
    this.element = element;
    type = renderer.getType().newInstance();
    drawPath = type.getGeneralPath();
    painter = VertexPainterFactoryImp.getInstance().getPainter();
    // The vertex position becomes the shape's centre: bounds centred at (0,0) with the vertex at
    // (100,50) shift by (100,50).
    setLocation(element.getXPosition(),
                element.getYPosition());
  }

  public VertexRenderer(PathwayVertex element) {
    this.element = element;
    type = element.getType().newInstance();
    drawPath = type.getGeneralPath();
    painter = VertexPainterFactoryImp.getInstance().getPainter();
    setLocation(element.getXPosition(),
                element.getYPosition());
  }

  public String getLabel() {
    return ((PathwayVertex) element).getLabel();
  }

  public void rescale() {
    ((VertexPainter) painter).rescale(element);
  }

  /**
   * Closes the path, stores it on renderer and type, then rescales; the painter must be a
   * VertexPainter for the cast to succeed.
   */
  public void setGeneralPath(GeneralPath drawPath) {
    drawPath.closePath();
    this.drawPath = drawPath;
    type.setGeneralPath(drawPath);
    rescale();

  }
}
