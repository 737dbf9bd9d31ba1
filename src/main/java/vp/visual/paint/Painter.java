package vp.visual.paint;

import java.awt.Graphics2D;

import vp.graph.PathwayElement;

/**
 * Interface describing a painter.
 */
public interface Painter {
    /**
     * Paints the element
     */
    public void paint(PathwayElement element, Graphics2D g2);
}
