/*
 * Approximates a curved edge between two points by a quadratic Bezier sampled into straight
 * segments, with its control point set off the chord's midpoint. The last curve built stays in the
 * static curvePt and numPoints, which getLinkPosition reads right after calling getCurvePath.
 */
package vp.util.geom;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class CurvePath {
  private static int numPoints;
  private static Point2D.Double[] curvePt;

  private CurvePath() {}


  public static GeneralPath getCurvePath (Point2D.Double curveStart, Point2D.Double curveEnd, double pos) {
    GeneralPath drawPath = new GeneralPath();
    double distance = Point2D.distance (curveStart.x, curveStart.y, curveEnd.x, curveEnd.y);
    // The control point ends up a third of the chord length off the midpoint; for points 100
    // apart, maxDistance is 66.
    Point2D.Double control = Geometry.getPtOnPerp (curveStart, curveEnd, 0.5, (int)(distance*.66), pos);
    curvePt = Geometry.getBezier (curveStart, control, curveEnd);
    numPoints = curvePt.length;
    drawPath.reset();
    drawPath.moveTo ((float)curvePt[0].x, (float)curvePt[0].y);
    for (int i=1; i<curvePt.length; i++) {
      drawPath.lineTo ((float)curvePt[i].x, (float)curvePt[i].y);
    }
    // getBezier stops short of t = 1, so the end point is joined explicitly.
    drawPath.lineTo ((float)curveEnd.x, (float)curveEnd.y);
    return drawPath;

  }

  public static Point2D.Double getLinkPosition (Point2D.Double curveStart, Point2D.Double curveEnd, double linkPosition) {
    getCurvePath (curveStart, curveEnd, 1.0);
    // linkPosition must lie in 0..1 to index the samples; 0.5 picks index 9 of the 20.
    int curvePointNum = (int)((numPoints-1)*linkPosition);
    return curvePt[curvePointNum];
  }

  public static GeneralPath getCurveClickPath (Point2D.Double p1, Point2D.Double p2, Point2D.Double p3, Point2D.Double p4) {
    GeneralPath clickPath = new GeneralPath();
    clickPath.moveTo ((float)p1.x, (float)p1.y);
    clickPath.lineTo ((float)p3.x, (float)p3.y);
    clickPath.append (CurvePath.getCurvePath (p3, p4, 1.0), false);
    clickPath.lineTo ((float)p2.x, (float)p2.y);
    clickPath.append (CurvePath.getCurvePath (p1, p2, 1.0), false);
    return clickPath;
  }
}
