package vp.visual.paint;

import java.awt.Graphics2D;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayElement;

/**
 * Interface describing a decoration painter.
 */
public interface DecorationPainter extends Painter {
    /**
     * Paints the decoration's outline
     */
    public void paintOutline(PathwayDecoration decoration, Graphics2D g2);

    /**
     * Paints the decoration's fill
     */
    public void paintFill(PathwayDecoration decoration, Graphics2D g2);

    /**
     * Paints the decoration's label
     */
    public void paintLabel(PathwayDecoration decoration, Graphics2D g2);

    /**
     * Takes the broader PathwayElement type, so an implementation needing decoration members has
     * to cast.
     */
    public void rescale(PathwayElement decoration);
}
