/*
 * Finds where two line segments cross and where a segment crosses a shape path, returning integer
 * points. The two-segment form first checks that the segments touch, then compares endpoints
 * exactly, then solves both line equations; parallel overlapping segments raise
 * MultipleIntersectionException. The path form flattens the path into segments, tests each one
 * against the line, and keeps the crossing nearest the line's first endpoint.
 */
package vp.util.geom;

import java.awt.Point;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;

public class Intersection {

  private Intersection() {}


  public static Point getIntersection (Line2D line1, Line2D line2) throws MultipleIntersectionException {

    // Segments that do not touch give null.
    if (!(line1.intersectsLine (line2))) {
      return null;
    }

    double x1line1 = line1.getX1();
    double y1line1 = line1.getY1();
    double x2line1 = line1.getX2();
    double y2line1 = line1.getY2();
    double x1line2 = line2.getX1();
    double y1line2 = line2.getY1();
    double x2line2 = line2.getX2();
    double y2line2 = line2.getY2();

    //Checking endpoints
    if ((x1line1==x1line2)&&(y1line1==y1line2)) {
      // Casting truncates toward zero, so a coordinate of 5.9 becomes 5.
      return new Point ((int)x1line1, (int)y1line1);
    } else if ((x1line1==x2line2)&&(y1line1==y2line2)) {
      return new Point ((int)x1line1, (int)y1line1);
    } else if ((x2line1==x1line2)&&(y2line1==y1line2)) {
      return new Point ((int)x2line1, (int)y2line1);
    } else if ((x2line1==x2line2)&&(y2line1==y2line2)) {
      return new Point ((int)x2line1, (int)y2line1);
    }

    //Setting up linear equations:
    //	ax+by+c=0
    // 	dx+ey+f=0
    double dyline1 = -(y2line1-y1line1);
    double dxline1 = x2line1-x1line1;
    double dyline2 = -(y2line2-y1line2);
    double dxline2 = x2line2-x1line2;
    // e and f make each equation zero at the first endpoint of its segment.
    double e = -(dyline1*x1line1)-dxline1*y1line1;
    double f = -(dyline2*x1line2)-dxline2*y1line2;


    // A zero determinant means the lines are parallel, and since the segments touch, they overlap.
    if (((dyline1*dxline2)-(dyline2*dxline1))==0) {
      //Lines are co-located somewhere and have multiple or no intersection points.
      throw new MultipleIntersectionException();
    } else {
      // This is Cramer's rule: for (0,0)-(10,10) and (0,10)-(10,0), e is 0, f is -100 and the
      // determinant is -200, which gives (5,5).
      return new Point ((int)(-((e*dxline2)-(dxline1*f))/((dyline1*dxline2)-(dyline2*dxline1))),
                        (int)(-((dyline1*f)-(dyline2*e))/((dyline1*dxline2)-(dyline2*dxline1))));
    }
  }

  public static Point getIntersection (Line2D line, GeneralPath path) {
    Line2D.Double rectline = new Line2D.Double();
    Point intersectpoint = null;
    Point testintersectpoint = null;
    Point lineorigin = new Point ((int)line.getX1(), (int)line.getY1());
    double coords[] = new double[6];
    // Starting at NaN skips any segment that comes before the first MOVETO.
    double prevx = Double.NaN;
    double prevy = Double.NaN;
    // A flatness of 1.0 replaces curves with lines that stay within one unit of them.
    FlatteningPathIterator pathiterator = new FlatteningPathIterator (path.getPathIterator (null), 1.0);
    while (!(pathiterator.isDone())) {
      int segmenttype = pathiterator.currentSegment (coords);
      switch (segmenttype) {
        case PathIterator.SEG_MOVETO:
          prevx = coords[0];
          prevy = coords[1];
          break;
        case PathIterator.SEG_LINETO:
        case PathIterator.SEG_QUADTO:
        case PathIterator.SEG_CUBICTO:
          if (!Double.isNaN (prevx) && !Double.isNaN (prevy)) {
            rectline.setLine (prevx, prevy, coords[0], coords[1]);

            try {
              testintersectpoint = Intersection.getIntersection (line, rectline);
            } catch (MultipleIntersectionException ex) {
              // An overlapping segment counts as no crossing.
              testintersectpoint = null;
            }

            if (testintersectpoint != null) {
              Point previousintersectpoint = intersectpoint;
              intersectpoint = testintersectpoint;
              if (previousintersectpoint != null) {
                // On a tie the newer point is kept; if no segment crosses, null is returned.
                if (lineorigin.distance (intersectpoint) > lineorigin.distance (previousintersectpoint)) {
                  intersectpoint = previousintersectpoint; //get closest intersection point to line origin
                }
              }
            }
          }
          prevx = coords[0];
          prevy = coords[1];
          break;
        default:
          break;
      }
      pathiterator.next();
    }

    return intersectpoint;
  }
}
