/*
 * Static plane-geometry helpers for drawing pathway graphs: line equations, midpoints, spans, and
 * sampled quadratic Beziers. They also find a point on the perpendicular through a chord, which
 * serves as a curve's control point, and compute a log10 clamped to -1..1. The last helper places
 * a point a given fraction along a straight edge, or along a curved one through CurvePath.
 */
package vp.util.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

import vp.graph.PathwayEdge;
import vp.graph.PathwayVertex;

public class Geometry {
  private static final int BEZIER_POINTS = 20;

  private Geometry() {
  }

  public static Equation getEquation (Point2D.Double p1, Point2D.Double p2) {
    return new Equation (p1, p2);
  }

  public static Point2D.Double getMidpoint (Point2D.Double p1, Point2D.Double p2) {
    double x = (p1.x+p2.x)/2.0;
    double y = (p1.y+p2.y)/2.0;
    return new Point2D.Double (x, y);
  }

  public static double getXSpan (Point2D.Double p1, Point2D.Double p2) {
    return Math.max (p1.x, p2.x) - Math.min (p1.x, p2.x);
  }

  public static double getYSpan (Point2D.Double p1, Point2D.Double p2) {
    return Math.max (p1.y, p2.y) - Math.min (p1.y, p2.y);
  }

  public static Point2D.Double[] getBezier (Point2D.Double start, Point2D.Double control, Point2D.Double end) {
    Point2D.Double[] bezier = new Point2D.Double[BEZIER_POINTS];

    double percent = 1.0f/BEZIER_POINTS;

    // Samples t = i/20 for i from 0 to 19, so t = 1 is never reached; each point interpolates the
    // start–control and control–end lines at t, then between those two results.
    for (int i=0; i<bezier.length; i++) {
      double t = percent*i;

      double p00 = start.x+(control.x-start.x)*t;//P10
      double p01 = start.y+(control.y-start.y)*t;
      double p10 = control.x+(end.x-control.x)*t;//P11
      double p11 = control.y+(end.y-control.y)*t;
      double x = p00+(p10-p00)*t;//P20
      double y = p01+(p11-p01)*t;

      bezier[i] = new Point2D.Double (x, y);
    }
    return bezier;
  }

  public static Point2D.Double getPtOnPerp (Point2D.Double p1, Point2D.Double p2, double percent, int maxDistance, double position) {
    Line2D.Double line = new Line2D.Double (p1, p2);//Initial line between vertices
    Point2D.Double mid = Geometry.getMidpoint (p1, p2);

    Equation eq = getEquation (p1, p2);

    double x2, y2;
    double xSpan = getXSpan (p1, p2);
    double ySpan = getYSpan (p1, p2);
    // The point at percent along the wider span is taken from the chord's own equation; with a
    // percent of 0.5 this is the midpoint.
    if (xSpan>ySpan) {
      double spacing = xSpan*percent;
      x2 = Math.min (p1.x, p2.x)+spacing;
      y2 = eq.getYValue (x2);
    } else {
      double spacing = ySpan*percent;
      y2 = Math.min (p1.y, p2.y)+spacing;
      x2 = eq.getXValue (y2);
    }


    AffineTransform at = new AffineTransform();

    //Scale Curve to maxDistance here
    double distance = Point2D.distance (p1.x, p1.y, p2.x, p2.y);
    // The 90-degree rotation about the midpoint turns the chord into its perpendicular, and for
    // chords longer than maxDistance, scale plus translate shrink it about (x2, y2); for (0,0) to
    // (100,0) with 66, the ends become (50,-33) and (50,33).
    if (distance>maxDistance) {
      double scaleFactor = 1/(distance/maxDistance);
      double transFactor = (1/scaleFactor)-1;

      at.scale (scaleFactor, scaleFactor);
      at.translate (x2*transFactor, y2*transFactor);
    }
    at.rotate (Math.PI/2.0, mid.x, mid.y);

    GeneralPath oldPath = new GeneralPath (line);
    double[] prev = new double[2];
    double[] curr = new double[2];
    double[] coords = new double[6];
    Line2D.Double line2=null;

    PathIterator pi = oldPath.getPathIterator (at);
    // The first segment is the MOVETO to one transformed end, and the next is the LINETO to the
    // other, which stops the loop.
    while (!pi.isDone()) {
      prev[0] = curr[0];
      prev[1] = curr[1];

      int seg = pi.currentSegment (coords);
      curr[0] = coords[0];
      curr[1] = coords[1];
      if (seg==PathIterator.SEG_LINETO) {
        line2 = new Line2D.Double (prev[0], prev[1], curr[0], curr[1]);
        break;
      }
      pi.next();
    }

    // A negative position picks the first end, and anything else picks the second.
    if (position<0) {
      return new Point2D.Double (line2.getX1(), line2.getY1());
    } else {
      return new Point2D.Double (line2.getX2(), line2.getY2());
    }
  }

  public static double logg (double value) {
    double returnValue = 0;
    // Zero gives -1; otherwise the result is log10 of |value| clamped, so 0.05 gives -1, 5 gives
    // about 0.699 and 200 gives 1.
    if (value==0) return -1;
    value = Math.abs (value);
    returnValue = Math.log (value)/Math.log (10);
    if (returnValue<-1) {
      return -1;
    } else if (returnValue>1) {
      return 1;
    }
    return returnValue;
  }

  public static Point2D.Double getLinkPosition (PathwayEdge edge, double linkRatio) {
    PathwayVertex vertA = (PathwayVertex)edge.getVertexA();
    PathwayVertex vertB =  (PathwayVertex)edge.getVertexB();
    int vax = vertA.getXPosition();
    int vbx = vertB.getXPosition();
    int vay = vertA.getYPosition();
    int vby = vertB.getYPosition();
    Point2D.Double va = new Point2D.Double (vax, vay);
    Point2D.Double vb = new Point2D.Double (vbx, vby);

    if (edge.getCurvature()==0) {
      // The fraction is measured from the smaller x, not from vertex A: for A(100,0), B(0,50) and
      // a ratio of 0.25, x is 25 and the equation gives y 37.5.
      double x = (Math.max (vax, vbx)-Math.min (vax, vbx))*linkRatio+Math.min (vax, vbx);
      Equation eq = getEquation (va, vb);
      double y;
      if (vax==vbx) {
        y = (Math.max (vay, vby)-Math.min (vay, vby))*linkRatio+Math.min (vay, vby);
      } else {
        y = eq.getYValue (x);
      }
      return new Point2D.Double (x, y);
    } else {
      // Any nonzero curvature takes the curved path with pos 1.0; the curvature value itself is
      // not passed on.
      return CurvePath.getLinkPosition (new Point2D.Double (vax, vay), new Point2D.Double (vbx, vby), linkRatio);
    }
  }
}
