package vp.visual.paint;

/**
 * Interface describing a PainterFactory.
 */
public interface PainterFactory {
    /**
     * Returns a Painter.
     * @return
     */
    public Painter getPainter();
}
