package vp.gui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import vp.graph.VPGradient;

/**
 * A color gradient image for display in a label
 *
 */
public class GradientLabel extends JLabel {
	/**
	 * This image is the source for getColorAtValue, so it must match the current colors and size.
	 */
	private BufferedImage bImage;
	private Dimension size;
	private Color midColor;
	private Color maxColor;
	private Color minColor;
	/**
	 * The default gradient image is 30 px wide and 150 px tall.
	 */
	private static final Dimension DEF_DIM = new Dimension(30, 150);
	
	/**
	 * Constructs a default <b>GradientLabel</b> with DEF_DIM size
	 * of a gradient ranging from the input <b>Color</b>s <i>minColor</i> to
	 * <i>maxColor</i>
	 * 
	 * @param minColor the lowest-value <b>Color</b> in the gradient
	 * @param maxColor the highest-value <b>Color</b> in the gradient
	 */
	public GradientLabel(Color minColor, Color maxColor) {
		// A null midColor produces a two-color gradient.
		this(minColor,maxColor,null, DEF_DIM);
	}
	
	/**
	 * Constructs a <b>GradientLabel</b> with the input dimension <i>size</i>
	 * of a gradient ranging from the input <b>Color</b>s <i>minColor</i> to
	 * <i>maxColor</i>
	 * 
	 * @param minColor the lowest-value <b>Color</b> in the gradient
	 * @param maxColor the highest-value <b>Color</b> in the gradient
	 * @param size the <b>Dimension</b> of the image on which the gradient is 
	 * drawn
	 */
	public GradientLabel(Color minColor, Color maxColor, Dimension size) {
		this(minColor,maxColor,null, size);
	}
	
	/**
	 * Constructs a <b>GradientLabel</b> with the default dimension 
	 * DEF_DIM of a three-color gradient ranging from the input 
	 * <b>Color</b>s <i>minColor</i> to <i>maxColor</i> with a middle value
	 * color of <i>midColor</i>
	 * 
	 * @param minColor the lowest-value <b>Color</b> in the gradient
	 * @param maxColor the highest-value <b>Color</b> in the gradient
	 * @param midColor the color value to use in the middle of the gradient
	 */
	public GradientLabel(Color minColor, Color maxColor, Color midColor) {
		
		this(minColor, maxColor, midColor, DEF_DIM);
	}
	
	/**
	 * Constructs a <b>GradientLabel</b> with the dimension <i>size</i> of a
	 * three-color gradient ranging from the input <b>Color</b>s <i>minColor</i> 
	 * to <i>maxColor</i> with a middle value color of <i>midColor</i>. If 
	 * <i>midColor</i> is null, this is a two-color gradient.
	 * 
	 * @param minColor the lowest-value <b>Color</b> in the gradient
	 * @param maxColor the highest-value <b>Color</b> in the gradient
	 * @param midColor the color value to use in the middle of the gradient
	 * @param size the <b>Dimension</b> of the image on which the gradient is 
	 * drawn
	 */
	public GradientLabel(Color minColor, Color maxColor, Color midColor, 
			Dimension size) {
		
		this.minColor = minColor;
		this.maxColor = maxColor;
		this.midColor = midColor;
		this.size = size;
		
		// The image is built here, in redraw and in setSize only. The color setters do not rebuild
		// it.
		bImage = createBufferedImage();
		
		setIcon(new ImageIcon(bImage));
	}
	
	/**
	 * Resets the <b>GradientLabel</b> to display a new gradient image 
	 * ranging from colors <i>minColor</i> to <i>maxColor</i>
	 * 
	 * @param minColor the new lowest-value <b>Color</b> in the gradient
	 * @param maxColor the new highest-value <b>Color</b> in the gradient
	 */
	public void redraw(Color minColor, Color maxColor) {
		redraw(minColor,maxColor,null);
	}
	
	/**
	 * Resets the <b>GradientLabel</b> to display a new gradient image 
	 * ranging from colors <i>minColor</i> to <i>maxColor</i>, with midColor
	 * <i>midColor</i>
	 * 
	 * @param minColor the new lowest-value <b>Color</b> in the gradient
	 * @param maxColor the new highest-value <b>Color</b> in the gradient
	 * @param midColor the new midColor to use in the middle of the gradient
	 */
	public void redraw(Color minColor, Color maxColor, Color midColor) {
		this.minColor = minColor;
		this.maxColor = maxColor;
		this.midColor = midColor;
		
		bImage = createBufferedImage();
		setIcon(new ImageIcon(bImage));	
	}
	
	/**
	 * Returns a <b>BufferedImage</b> containing the drawn gradient
	 * @return a <b>BufferedImage</b> containing the drawn gradient
	 */
	private BufferedImage createBufferedImage() {
		return VPGradient.getGradientImage(minColor, maxColor, 
				midColor, size);
	}
	
	/**
	 * Returns the color on the gradient for the input <i>percent</i> between
	 * 0 and 1
	 * 
	 * @param percent the percent along the height of the gradient image for 
	 * which to return the color
	 * @return the <b>Color</b> on the gradient at <i>percent</i> of the full
	 * gradient height
	 */
	public Color getColorAtValue(double percent) {
		// Percent 0 maps to the top row and 1 to the bottom row. For example, height 150 and
		// percent 0.5 gives row (int)(149*0.5) = 74. Values outside 0..1 give a row outside the
		// image. Only column 0 is sampled.
		int vHeight = (int)((size.height-1)*percent);
		// Color(int) ignores the alpha byte of the pixel.
		return new Color(bImage.getRGB(0, vHeight));
	}
	
	/**
	 * Returns the value of the field maxColor
	 * @return the value of the field maxColor
	 */
	public Color getMaxColor() {
		return maxColor;
	}
	
	/**
	 * Returns the value of the field midColor (may be null)
	 * @return the value of the field midColor (may be null)
	 */
	public Color getMidColor() {
		return midColor;
	}
	
	/**
	 * Returns the value of the field minColor
	 * @return the value of the field minColor
	 */
	public Color getMinColor() {
		return minColor;
	}
	
	/**
	 * Sets the value of the field maxColor to the input <b>Color</b> <i>color</i>
	 * 
	 * @param color the new highest-value <b>Color</b> in the gradient
	 */
	public void setMaxColor(Color color) {
		// This changes only the field. The image and getColorAtValue keep the old colors until
		// redraw or setSize.
		maxColor = color;
	}
	
	/**
	 * Sets the value of the field midColor to the input <b>Color</b> <i>color</i>
	 * 
	 * @param color the new midColor to use in the middle of the gradient,
	 * may be null for two-color gradients
	 */
	public void setMidColor(Color color) {
		// This changes only the field; null means a two-color gradient on the next rebuild.
		midColor = color;
	}
	
	/**
	 * Sets the value of the field minColor to the input <b>Color</b> <i>color</i>
	 * 
	 * @param color the new lowest-value <b>Color</b> in the gradient
	 */
	public void setMinColor(Color color) {
		// This changes only the field. The image is unchanged until redraw or setSize.
		minColor = color;
	}
	
	/**
	 * Returns the <b>Dimension</b> of the gradient image
	 * @return the <b>Dimension</b> of the gradient image
	 */
	public Dimension getSize() {
		// This overrides Component.getSize. It returns the gradient image dimension, not the
		// label's bounds, and returns the stored object itself.
		return size;
	}
	
	/**
	 * Sets the <b>Dimension</b> of the gradient image to the input <i>dimension</i>
	 * @param dimension the new <b>Dimension</b> of the gradient image
	 */
	public void setSize(Dimension dimension) {
		// This overrides Component.setSize(Dimension). It resizes and rebuilds the gradient image
		// rather than the component's bounds.
		size = dimension;
		bImage = createBufferedImage();
		setIcon(new ImageIcon(bImage));
	}
}
