package vp.visual.paint;

/**
 * Factory for creating decoration painters.
 */
public interface DecorationPainterFactory extends PainterFactory {
}
