package vp.visual.paint;

/**
 * Factory for creating edge painters.
 */
public interface EdgePainterFactory extends PainterFactory {
}
