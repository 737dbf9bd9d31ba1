package vp.gui.kunststoff;

import javax.swing.plaf.ColorUIResource;

/**
 * <p> A <code>GradientTheme</code> tells the <code>KunststoffLookAndFeel</code> which colors to use to paint the <tt>Kunststoff</tt> gradients. 
 * </p>
 *
 */

public interface GradientTheme {

    /**
     * The shadow and reflection colours are the two ends of the gradient for ordinary components.
     */
    public ColorUIResource getComponentGradientColorShadow();

    public ColorUIResource getComponentGradientColorReflection();

    /**
     * Same pair for text components.
     */
    public ColorUIResource getTextComponentGradientColorShadow();   

    public ColorUIResource getTextComponentGradientColorReflection();
   
    /**
     * Returns the alpha of the gradient on the top of a JInternalFrame or
     * JTabbedPane content
     */
    public int getBackgroundGradientShadow();

}
