package vp.visual.paint;

import java.awt.Graphics2D;

import vp.graph.PathwayEdge;

/**
 * Interface describing an edge painter.
 */
public interface EdgePainter extends Painter {
    /**
     * Paints the edge's decorations
     */
    public void paintDecorations(PathwayEdge vEdge, Graphics2D g2);

    /**
     * Paints the edge's arrowhead at either end, as indicated by the boolean value.
     */
    public void paintArrowhead(PathwayEdge vEdge, Graphics2D g2, boolean forward);
}
