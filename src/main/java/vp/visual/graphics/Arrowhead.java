package vp.visual.graphics;

import java.awt.Polygon;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Class creates the graphics to be used for arrowheads.
 * Graphics are all on-the-fly and return GeneralPaths.
 */
public class Arrowhead {
    /**
     * Private constructor. Cannot be instantiated.
     */
    private Arrowhead() {
    }

    /**
     * Returns an arrowhead whose tip is at the point specified and
     * whose orientation is defined by the double line.
     * @param tip
     * @param line
     * @return
     */
    public static GeneralPath getArrowhead(Point2D.Double tip, Line2D.Double line) {
        GeneralPath ahead = new GeneralPath();
        // The unrotated head points straight up. It has its tip at the given point, barbs 5 px to
        // either side and 12 px below, and a notch 8 px below the tip.
        Polygon head = new Polygon();

        // Create basic arrowhead
        head.addPoint((int) tip.x - 5, (int) tip.y + 12);
        head.addPoint((int) tip.x, (int) tip.y);
        head.addPoint((int) tip.x + 5, (int) tip.y + 12);
        head.addPoint((int) tip.x, (int) tip.y + 8);
        ahead.append(head, false);

        // Rotation Y is the y-value of the line. Parallel to the x-axis
        // X is the x-value of the x2 point
        Point2D.Double hyp = new Point2D.Double(line.getX2(), line.getY1());
        // The adjacent side is the vertical leg |y2 - y1|, so rot is the line's angle from the
        // vertical. For example, (0,0) to (3,4) gives acos(4/5), about 0.64 rad.
        double hypotenuse = Point2D.distance(line.getX1(), line.getY1(), line.getX2(), line.getY2());
        double adjacent = Point2D.distance(line.getX2(), line.getY2(), hyp.x, hyp.y);

        // A zero-length line divides 0 by 0 here, and rot becomes NaN.
        double rot = Math.acos(adjacent / hypotenuse);

        // account for the 4 possible quadrants.
        if (line.x2 > line.x1 && line.y2 >= line.y1) {
            // The remaining branches map the angle to the correct quadrant. Lines going left and
            // down keep rot unchanged.
            rot = Math.PI + (Math.PI - rot);
        } else if (line.x2 < line.x1 && line.y2 < line.y1) {
            rot = Math.PI - rot;
        } else if (line.x2 >= line.x1 && line.y2 < line.y1) {
            rot = Math.PI + rot;
        }

        AffineTransform at = new AffineTransform();
        // Rotating about the tip keeps the tip fixed on the vertex outline.
        at.rotate(rot, tip.x, tip.y);

        ahead.transform(at);

        return ahead;
    }
}
