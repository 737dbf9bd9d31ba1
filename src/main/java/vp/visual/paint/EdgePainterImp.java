/*
 * Builds and paints an edge between two vertices. paint recomputes the edge's drawn path and its
 * wider click path from the vertices' current bounds, strokes the drawn path, and then places
 * decorations and arrowheads. Straight edges run between the points where the line joining the
 * vertex centers crosses each vertex outline. Curved edges leave and enter at side midpoints of
 * the bounds through 10-pixel stubs around a CurvePath curve. The hit points and the curve's end
 * and control points are kept in fields that paintDecNow and paintArrowhead read, so those depend
 * on paint having just run for the same edge.
 */
package vp.visual.paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.ListIterator;

import vp.graph.Decoration;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;
import vp.util.GraphicsFactory;
import vp.util.geom.CurvePath;
import vp.util.geom.Equation;
import vp.util.geom.Geometry;
import vp.util.geom.Intersection;
import vp.visual.graphics.Arrowhead;
import vp.visual.type.Type;

/**
 * Concrete implementation of the EdgePainter interface.
 */
public class EdgePainterImp implements EdgePainter {
    /**
     * These are set on every paint. startHit and endHit are where the center line crosses each
     * vertex outline. The four click points are where offset lines cross the enlarged vertex
     * bounds.
     */
    private Point startHit, endHit, clickStartLow, clickEndLow, clickStartHigh, clickEndHigh;
    /**
     * These are only set for curved edges. paintArrowhead reads them to aim the head along the
     * stub leading into a vertex.
     */
    private Point2D.Double startPoint, startControl, endPoint, endControl;

    /**
     * Paints the edge's GeneralPath and decorations.
     * @param element
     * @param g2
     */
    public void paint(PathwayElement element, Graphics2D g2) {
        PathwayEdge pEdge = (PathwayEdge) element;

        PathwayVertex vertexA = (PathwayVertex) pEdge.getVertexA();
        PathwayVertex vertexB = (PathwayVertex) pEdge.getVertexB();
        String direction = pEdge.getDirection();
        GeneralPath clickPath = pEdge.getClickPath();
        GeneralPath drawPath = pEdge.getGeneralPath();

        Rectangle vABounds = vertexA.getBounds();
        Rectangle vBBounds = vertexB.getBounds();

        // Each bounds rectangle is grown by 10 pixels on every side, so bounds (100,50,40,20)
        // become (90,40,60,40). This lets the click band start outside the vertex.
        Rectangle vAExtraBounds = new Rectangle(((int) vABounds.getX()) - 10, ((int) vABounds.getY()) - 10, ((int) vABounds.getWidth()) + 20, ((int) vABounds.getHeight()) + 20);
        Rectangle vBExtraBounds = new Rectangle(((int) vBBounds.getX()) - 10, ((int) vBBounds.getY()) - 10, ((int) vBBounds.getWidth()) + 20, ((int) vBBounds.getHeight()) + 20);

        // The edge owns these paths and they are rebuilt on every call. Without the reset, each
        // repaint would append another copy of the segments.
        drawPath.reset();
        clickPath.reset();

        Line2D.Double hypLine = new Line2D.Double(vABounds.getCenterX(), vABounds.getCenterY(), vBBounds.getCenterX(), vBBounds.getCenterY());
        // Both ends of the center line are shifted 8 pixels up-left here and 8 pixels down-right
        // on the next line. For a vertex centered at (120,60) the shifted lines start at (112,52)
        // and (128,68), giving the two long sides of the click band.
        Line2D.Double hypLine2 = new Line2D.Double(vABounds.getCenterX() - 8, vABounds.getCenterY() - 8, vBBounds.getCenterX() - 8, vBBounds.getCenterY() - 8);
        Line2D.Double hypLine3 = new Line2D.Double(vABounds.getCenterX() + 8, vABounds.getCenterY() + 8, vBBounds.getCenterX() + 8, vBBounds.getCenterY() + 8);

        // A null hit means the center line does not cross that outline. The method then returns
        // with empty paths, so neither decorations nor arrowheads are drawn.
        startHit = Intersection.getIntersection(hypLine, vertexA.getGeneralPath());
        endHit = Intersection.getIntersection(hypLine, vertexB.getGeneralPath());

        clickStartLow = Intersection.getIntersection(hypLine2, new GeneralPath(vAExtraBounds));
        clickEndLow = Intersection.getIntersection(hypLine2, new GeneralPath(vBExtraBounds));
        clickStartHigh = Intersection.getIntersection(hypLine3, new GeneralPath(vAExtraBounds));
        clickEndHigh = Intersection.getIntersection(hypLine3, new GeneralPath(vBExtraBounds));

        if (pEdge.getCurvature() == 0) { // this edge is NOT A BEZIER CURVE.
            if (startHit == null || endHit == null) { // no intersection found with one of the vertices
                return;
            }

            drawPath.moveTo((float) startHit.x, (float) startHit.y);
            drawPath.lineTo((float) endHit.x, (float) endHit.y);

            // When any click corner is missing, the method returns before any drawing happens. The
            // line has already been stored in drawPath but is not painted on this call.
            if (clickStartLow == null || clickEndLow == null || clickStartHigh == null || clickEndHigh == null) {
                return;
            }
            // The four corners are joined low-start, low-end, high-end, high-start, making a band
            // about 16 pixels wide around the edge.
            clickPath.moveTo(clickStartLow.x, clickStartLow.y);
            clickPath.lineTo(clickEndLow.x, clickEndLow.y);
            clickPath.lineTo(clickEndHigh.x, clickEndHigh.y);
            clickPath.lineTo(clickStartHigh.x, clickStartHigh.y);

        } else { // this is A BEZIER CURVE.
            if (startHit == null || endHit == null) { // no intersection found with one of the vertices
                return;
            }
            // The sign is passed to CurvePath to pick the side the curve bows toward. It is +1
            // when B lies down-right or up-left of A's hit, and -1 for the other two diagonals.
            float pos = 0f; // positions are -1 0r 1, a relative to an edges orientation
            // relative orientation of startHit to endHit

            // relevant orientation of startHit point
            if (startHit.y < endHit.y) { // lower
                // When A's hit has a smaller y than B's, the curve leaves from the bottom-center
                // of A's bounds, with its control point 10 pixels further down.
                startPoint = new Point2D.Double(vABounds.getCenterX(), vABounds.getY() + vABounds.getHeight());
                startControl = new Point2D.Double(startPoint.x, startPoint.y + 10);
                if (startHit.x < endHit.x) {
                    pos = 1f;
                } else {
                    pos = -1f;
                }

            } else if (startHit.y > endHit.y) { // higher
                startPoint = new Point2D.Double(vABounds.getCenterX(), vABounds.getY());
                startControl = new Point2D.Double(startPoint.x, startPoint.y - 10);
                if (startHit.x < endHit.x) {
                    pos = -1f;
                } else {
                    pos = 1f;
                }

            } else if (startHit.x < endHit.x) { // same height. left?
                startPoint = new Point2D.Double(vABounds.getX() + vABounds.getWidth(), vABounds.getCenterY());
                startControl = new Point2D.Double(startPoint.x + 10, startPoint.y);
                pos = 1f;
            } else { // right
                startPoint = new Point2D.Double(vABounds.getX(), vABounds.getCenterY());
                startControl = new Point2D.Double(startPoint.x - 10, startPoint.y);
                pos = -1f;
            }

            // relevant orientation of endHit point
            if (startHit.x < endHit.x) { // endPoint is to the right
                // When B lies to the right, the curve enters at the middle of B's left side, with
                // its control point 10 pixels further left. Otherwise it enters at the middle of
                // B's right side.
                endPoint = new Point2D.Double(vBBounds.getX(), vBBounds.getCenterY());
                endControl = new Point2D.Double(endPoint.x - 10, endPoint.y);
            } else if (startHit.x >= endHit.x) { // endPoint is to left
                endPoint = new Point2D.Double(vBBounds.getX() + vBBounds.getWidth(), vBBounds.getCenterY());
                endControl = new Point2D.Double(endPoint.x + 10, endPoint.y);
            } else if (startHit.y < endHit.y) { // endPoint is above
                endPoint = new Point2D.Double(vBBounds.getCenterX(), vBBounds.getY());
                endControl = new Point2D.Double(endPoint.x, endPoint.y - 10);
            } else {
                endPoint = new Point2D.Double(vBBounds.getCenterX(), vBBounds.getY() + vBBounds.getHeight());
                endControl = new Point2D.Double(endPoint.x, endPoint.y + 10);
            }

            // The path is a straight stub, then the curve between the two control points, then a
            // second stub into B.
            drawPath.moveTo((float) startPoint.x, (float) startPoint.y);
            drawPath.lineTo((float) startControl.x, (float) startControl.y);

            drawPath.append(CurvePath.getCurvePath(startControl, endControl, pos), false);

            drawPath.lineTo((float) endPoint.x, (float) endPoint.y);

            // --------------- Click Path For Bezier Curve Edges ------------------
            if (clickStartLow == null || clickEndLow == null || clickStartHigh == null || clickEndHigh == null) {
                return;
            }
            clickPath.append(CurvePath.getCurveClickPath(new Point2D.Double(clickStartLow.x, clickStartLow.y), new Point2D.Double(clickEndLow.x, clickEndLow.y), new Point2D.Double(clickStartHigh.x, clickStartHigh.y), new Point2D.Double(clickEndHigh.x, clickEndHigh.y)), false);
        }

        // Antialiasing is set on the shared Graphics2D and left on for the painting that follows.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Only an edge whose shape equals DOTTED_LINE gets a dashed stroke. A null shape keeps the
        // current stroke.
        if (pEdge.getShape() != null && pEdge.getShape().equals(Type.DOTTED_LINE)) {
            g2.setStroke(GraphicsFactory.getDashed());
        }

        // A textured edge draws its line in light gray. The texture itself goes to the decorations
        // and the arrowheads.
        if (pEdge.getTexturePaint() != null) {
            g2.setColor(Color.lightGray);
        } else {
            g2.setColor(pEdge.getOutlineColor());
        }

        g2.draw(drawPath);
        // The default stroke is restored so that decorations and arrowheads are not drawn dashed.
        g2.setStroke(new BasicStroke());

        // Paint this edge's associated decorations.
        this.paintDecorations(pEdge, g2);

        // direction must be non-null. Any value other than the three constants draws the edge with
        // no arrowhead.
        if (direction.equals(PathwayEdge.FORWARD)) {
            this.paintArrowhead(pEdge, g2, true);
        } else if (direction.equals(PathwayEdge.BACKWARD)) {
            this.paintArrowhead(pEdge, g2, false);
        } else if (direction.equals(PathwayEdge.BOTH)) {
            this.paintArrowhead(pEdge, g2, true);
            this.paintArrowhead(pEdge, g2, false);
        }
    }

    /**
     * Paints the edge's assoicated decorations.
     * @param vEdge
     * @param g2
     */
    @SuppressWarnings(value = "unchecked")
    public void paintDecorations(PathwayEdge vEdge, Graphics2D g2) {
        ArrayList posDecs = new ArrayList();
        ArrayList negDecs = new ArrayList();
        int paintLaterNo = 0;
        PathwayDecoration newDec;
        Decoration paintLater = null;
        PathwayDecoration current;

        ListIterator iter = vEdge.getDecorationIterator();

        while (iter.hasNext()) {
            current = (PathwayDecoration) iter.next();

            // The sign of the relative position decides the side of the edge a decoration goes on.
            // Zero counts as positive.
            if (current.getRelPosition() < 0) {
                negDecs.add(current);
            } else {
                posDecs.add(current);
            }
        }

        // paint all decorations with negative pos values on the LEFT SIDE
        // a decoration with a tool tip is painted last
        int noNegDecs = negDecs.size();
        for (int i = 0; i < noNegDecs; i++) {
            newDec = (PathwayDecoration) negDecs.get(i);
            if (newDec.hasToolTip()) {
                // The held-back decoration keeps its own index, so painting it last changes only
                // the stacking order and not its slot along the edge.
                paintLaterNo = i;
                paintLater = newDec;
            } else {
                paintDecNow(newDec, vEdge, noNegDecs, i, g2);
            }
        }

        if (paintLater != null) {
            paintDecNow(paintLater, vEdge, noNegDecs, paintLaterNo, g2);
        }

        // Cleared so a tool-tip decoration from the negative side is not painted again after the
        // positive side.
        paintLater = null;

        // paint all decorations with positive pos values on the RIGHT SIDE
        // a decoration with a tool tip is painted last
        int noPosDecs = posDecs.size();
        for (int i = 0; i < noPosDecs; i++) {
            newDec = (PathwayDecoration) posDecs.get(i);
            if (newDec.hasToolTip()) {
                paintLaterNo = i;
                paintLater = newDec;
            } else {
                paintDecNow(newDec, vEdge, noPosDecs, i, g2);
            }
        }

        if (paintLater != null) {
            paintDecNow(paintLater, vEdge, noPosDecs, paintLaterNo, g2);
        }

        paintLater = null;
    }

    /**
     * Paints a given decoration.
     * @param newDec
     * @param pEdge
     * @param noDecs
     * @param decNo
     * @param g2
     */
    private void paintDecNow(Decoration newDec, PathwayEdge pEdge, int noDecs, int decNo, Graphics2D g2) {
        Point2D.Double spot;
        double dist;
        // using the minimum dist given by rect2D.height and the maximum dist given by the
        // rect2D.width, calculate the distance from the line, tuned to the slope.
        Point2D.Double point1 = new Point2D.Double(startHit.getX(), startHit.getY());
        Point2D.Double point2 = new Point2D.Double(endHit.getX(), endHit.getY());

        PathwayDecoration current = (PathwayDecoration) newDec;

        Rectangle2D bounds = current.getBounds2D();
        // The 3-pixel pad keeps a decoration clear of the line. For bounds 30 by 10, maxDist is
        // 33, minDist is 13, avgDist is 23 and moveDist is 10.
        double maxDist = bounds.getWidth() + 3;
        double minDist = bounds.getHeight() + 3;

        double avgDist = (maxDist + minDist) / 2.0f;
        double moveDist = maxDist - avgDist;

        // The offset is always measured from the straight hit-to-hit line, even for curved edges.
        // With the example above, a logg of 1 gives 33 and a logg of -1 gives 13.
        Equation eq = Geometry.getEquation(point1, point2);
        double logg = Geometry.logg(eq.slope);
        dist = (avgDist + (logg * moveDist));

        double percent; // dividing the decoration list into one more than the number of decorations

        // Splitting the edge into noDecs + 1 equal parts keeps decorations off the ends. With 3
        // decorations the spots fall at 0.25, 0.5 and 0.75 of the way along.
        percent = (decNo + 1.0) / (noDecs + 1.0);

        spot = Geometry.getPtOnPerp(point1, point2, percent, (int) dist, current.getRelPosition());

        current.setLocation(spot.x, spot.y);

        // The decoration copies the edge's texture, or has its own cleared, so that it matches the
        // edge on every repaint.
        if (pEdge.getTexturePaint() != null) {
            current.setTexturePaint(pEdge.getTexturePaint());
        } else {
            current.setTexturePaint(null);
        }

        current.paint(g2);
    }

    /**
     * Paints an edge's arrowhead.
     * @param vEdge
     * @param g2
     * @param forward
     */
    public void paintArrowhead(PathwayEdge vEdge, Graphics2D g2, boolean forward) {
        Point2D.Double tip;
        Line2D.Double line;
        Point intersection, other;
        GeneralPath ahead;

        // A straight edge points the head from its hit point back toward the other hit point. A
        // curved edge points it along the 10-pixel stub between an end point and its control
        // point.
        if (vEdge.getCurvature() == 0) {
            intersection = forward ? endHit : startHit;
            other = forward ? startHit : endHit;

        } else {
            intersection = forward ? new Point((int) endPoint.x, (int) endPoint.y) : new Point((int) startPoint.x, (int) startPoint.y);
            other = forward ? new Point((int) endControl.x, (int) endControl.y) : new Point((int) startControl.x, (int) startControl.y);
        }

        tip = new Point2D.Double(intersection.x, intersection.y);
        line = new Line2D.Double(tip, new Point2D.Double(other.x, other.y));
        // The tip is the end the arrow points into, which is endHit or endPoint when forward is
        // true. The line toward the other point sets the rotation in Arrowhead.
        ahead = Arrowhead.getArrowhead(tip, line);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Unlike the edge line, the head is filled with the texture itself when the edge has one.
        if (vEdge.getTexturePaint() != null) {
            g2.setPaint(vEdge.getTexturePaint());
        } else {
            g2.setColor(vEdge.getOutlineColor());
        }

        g2.fill(ahead);
    }
}
