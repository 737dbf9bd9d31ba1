/*
 * Renders a pathway edge with its own copy of a type, an empty draw path and a separate empty
 * click path that hit testing uses; both paths are filled in through setters. Curvature is kept on
 * the type.
 */
package vp.visual;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import vp.graph.PathwayEdge;
import vp.util.geom.Geometry;
import vp.visual.paint.EdgePainterFactoryImp;

public class EdgeRenderer extends AbstractRenderer {

  private GeneralPath clickPath;
  private PathwayEdge edge;

  public EdgeRenderer(EdgeRenderer renderer,
                      PathwayEdge element) {

    this.element = element;
    type = renderer.getType().newInstance();
    painter = EdgePainterFactoryImp.getInstance().getPainter();

    // Both paths start empty, so containment checks are false until a path is set.
    drawPath = new GeneralPath();
    clickPath = new GeneralPath();
  }

  public EdgeRenderer(PathwayEdge edge) {

    this.edge = edge;
    element = edge;
    type = edge.getType().newInstance();
    painter = EdgePainterFactoryImp.getInstance().getPainter();

    drawPath = new GeneralPath();
    clickPath = new GeneralPath();
  }

  public GeneralPath getClickPath() {
    return clickPath;
  }

  // the curvature is the type's, so that it goes wherever the type goes (edited links, saved types)
  public float getCurvature() {
    return type.getCurvature();
  }

  public void setClickPath(GeneralPath path) {
    clickPath = path;
  }

  public void setCurvature(float curvature) {
    type.setCurvature(curvature);
  }

  /**
   * The position comes from Geometry for the edge passed in, not from this renderer's own state.
   */
  public Point2D.Double getLinkPosition(PathwayEdge edge,
                                        double linkRatio) {
    return Geometry.getLinkPosition(edge,
                                    linkRatio);

  }
}
