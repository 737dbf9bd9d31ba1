package vp.visual.paint;

/**
 * Concrete implementation of the PainterFactory class.
 * A decoration painter can paint itself.
 */
public final class DecorationPainterFactoryImp implements DecorationPainterFactory {
    private static DecorationPainterFactoryImp instance;
    private DecorationPainter painter;

    /**
     * Private constructor. Should be called only via the Singleton
     * factory method. There should only be one instance of any DecorationPainterFactory
     */
    private DecorationPainterFactoryImp() {
    }

    /**
     * Singleton factory method. Returns the one allowed instance of the DecorationPainterFactoryImp
     * @return
     */
    public static DecorationPainterFactoryImp getInstance() {
        // Created on the first call. Every later call returns this same factory.
        if (instance == null) {
            instance = new DecorationPainterFactoryImp();
        }

        return instance;
    }

    /**
     * Returns the one Painter allowed for this DecorationPainterFactory.
     * @return
     */
    public Painter getPainter() {
        // One DecorationPainterImp is built lazily and then handed to every caller of this
        // factory.
        if (painter == null) {
            painter = new DecorationPainterImp();
        }

        return painter;
    }
}
