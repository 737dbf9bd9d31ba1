/*
 * A straight line y = slope*x + yOffset through two points.
 */
package vp.util.geom;

import java.awt.geom.Point2D;

public class Equation {
  public double slope=0.0;
  public double yOffset = 0.0;

  protected Equation (Point2D.Double p1, Point2D.Double p2) {
    // For equal x values the run is taken as 0.1, so (0,0) and (0,5) give a steep, finite slope of
    // 50.
    double divisor = (p1.x==p2.x)?0.1:(p2.x-p1.x);
    slope = (p2.y-p1.y)/divisor;//y=mx+b
    yOffset = slope*-p1.x+p1.y;//b=-mx0+y0
  }
  public double getYValue (double xValue) {
    return slope*xValue+yOffset;
  }

  public double getXValue (double yValue) {
    return (yValue-yOffset)/slope;
  }
}
