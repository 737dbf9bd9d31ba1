package vp.visual.paint;

/**
 * Abstract factory for creating vertex painters.
 */
public abstract class VertexPainterFactory implements PainterFactory {
}
