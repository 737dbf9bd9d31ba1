package vp.visual.paint;

/**
 * Concrete implementation of the PainterFactory class.
 * An edge painter can paint itself.
 */
public final class EdgePainterFactoryImp implements EdgePainterFactory {
    private static EdgePainterFactoryImp instance;
    private EdgePainter painter;

    /**
     * Private constructor. Should be called only via the Singleton
     * factory method. There should only be one instance of any EdgePainterFactory
     */
    private EdgePainterFactoryImp() {
    }

    /**
     * Singleton factory method. Returns the one allowed instance of the EdgePainterFactoryImp
     * @return
     */
    public static EdgePainterFactoryImp getInstance() {
        // Created on the first call. Every later call returns this same factory.
        if (instance == null) {
            instance = new EdgePainterFactoryImp();
        }

        return instance;
    }

    /**
     * Returns the one Painter allowed for this EdgePainterFactory.
     * @return
     */
    public Painter getPainter() {
        // One EdgePainterImp is built lazily and then shared by every caller. Its fields therefore
        // hold the geometry of whichever edge was painted last.
        if (painter == null) {
            painter = new EdgePainterImp();
        }

        return painter;
    }
}
