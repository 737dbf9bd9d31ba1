package vp.visual.paint;

import java.awt.Graphics2D;

import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;

/**
 * Interface describing a vertex painter.
 */
public interface VertexPainter extends Painter {
    /**
     * Paints the vertex's outline
     */
    public void paintOutline(PathwayVertex vertex, Graphics2D g2);

    /**
     * Paints the vertex's fill
     */
    public void paintFill(PathwayVertex vertex, Graphics2D g2);

    /**
     * Paints the vertex's label
     */
    public void paintLabel(PathwayVertex vertex, Graphics2D g2);

    /**
     * Takes the broader PathwayElement type, so an implementation needing vertex members has to
     * cast.
     */
    public void rescale(PathwayElement vertex);
}
