package vp.visual.paint;

/**
 * Concrete implementation of the PainterFactory class.
 * A vertex painter can paint itself.
 */
public final class VertexPainterFactoryImp extends VertexPainterFactory {
    private static VertexPainterFactoryImp instance;
    private VertexPainter painter;

    /**
     * Private constructor. Should be called only via the Singleton
     * factory method. There should only be one instance of any VertexPainterFactory
     */
    private VertexPainterFactoryImp() {
    }

    /**
     * Singleton factory method. Returns the one allowed instance of the VertexPainterFactoryImp
     * @return
     */
    public static VertexPainterFactoryImp getInstance() {
        // Created on the first call. Every later call returns this same factory.
        if (instance == null) {
            instance = new VertexPainterFactoryImp();
        }

        return instance;
    }

    /**
     * Returns the one Painter allowed for this VertexPainterFactory.
     * @return
     */
    public Painter getPainter() {
        // One VertexPainterImp is built lazily and then handed to every caller of this factory.
        if (painter == null) {
            painter = new VertexPainterImp();
        }

        return painter;
    }
}
