package vp.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import vp.gui.VPSettings;
import vp.visual.type.Type;

/**
 * A <code>VPGradient</code> retains the information necessary for
 * the selecting the proper gradient color for a value, given the
 * highest value to display and the lowest value to display.  Any
 * values that exceed these boundaries are assigned the min or max
 * color.
 *
 */
public class VPGradient {

    /**
     * A <code>BufferedImage</code> instance that
     * contains the images comprising a gradient
     */
    private BufferedImage bImage;

    /**
     * Default max color.  This is the top color
     * in the gradient.
     */
    private Color maxColor;

    /**
     * Default min color.  This is the bottom color
     * in the gradient.
     */
    private Color minColor;

    /**
     * Default mid color for a 3-way gradient
     */
    private Color midColor;

    /**
     * The Color used to represent a null value in the data (only if this field is null)
     */
    private Color nullColor;
    /**
     * The maximum value (above the neutral color if it is present) in the data.
     * If the max value is higher than this value, it is displayed as only this value.
     */
    private double maxValue;
    /**
     * The minimum value (below the neutral color if it is present) in the data.
     * If the min value is lower than this value, it is displayed as only this value.
     */
    private double minValue;

    /**
     * Default gradient image dimensions
     */
    private static final Dimension DEF_DIM = new Dimension(5, 150);

    /**
     * Construct a gradient with only a min and max color (two-way)
     *
     * @param minColor  color associated with the minimum value
     * @param maxColor  color associated with the maximum value
     * @param nullColor color used to represent null values
     * @param maxValue  maximum value to represent
     * @param minValue  minimum value to represent
     */
    public VPGradient(Color minColor, Color maxColor, Color nullColor, double maxValue, double minValue)
    {
        // A null mid color makes getGradientImage draw a two-color gradient. In both constructors
        // maxValue comes before minValue.
        this(minColor, maxColor, null, nullColor, maxValue, minValue);
    }

    /**
     * Construct a new <code>VPGradient</code> with given min, mid, and max colors, and
     * the max and minimum relevant values.
     *
     * @param minColor  color associated with the minimum value
     * @param maxColor  color associated with the maximum value
     * @param midColor  color represent heading to zero from either direction
     * @param nullColor color used to represent null values
     * @param maxValue  maximum value to represent
     * @param minValue  minimum value to represent
     */
    public VPGradient(Color minColor, Color maxColor, Color midColor, Color nullColor, double maxValue, double minValue)
    {
        this.maxColor = maxColor;
        this.minColor = minColor;
        this.midColor = midColor;
        this.nullColor = nullColor;
        this.maxValue = maxValue;
        this.minValue = minValue;
        // The image is drawn once here and redrawn by each color setter. The value setters need no
        // redraw because only getType reads the values.
        bImage = getGradientImage(minColor, maxColor, midColor, DEF_DIM);
    }

    /**
     * Creates an image representing the gradient in
     * the vertical orientation, with the max color at the top.
     *
     * @param minColor  color at the bottom of the gradient
     * @param maxColor  color at the top of the gradient
     * @param midColor  color in the middle of the gradient, or <code>null</code> for a two-color gradient
     * @param size      size of the image
     * @return image that depicts the gradient
     */
    public static BufferedImage getGradientImage(Color minColor, Color maxColor, Color midColor, Dimension size)
    {

        // initialize the buffered image with given size
        BufferedImage rImage = new BufferedImage(size.width, size.height,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D rig = rImage.createGraphics();

        if (midColor == null)
        {
            // if it is a 2-color gradient
            rig.setPaint(new GradientPaint(0, 0, maxColor, 0, size.height, minColor));
            // Row 0 holds maxColor and the last row holds minColor.
            rig.fillRect(0, 0, size.width, size.height);
        }
        else
        {
            // With three colors, the top half runs from max to mid and the bottom half from mid to
            // min. At the default height of 150, the mid color sits at row 75.
            rig.setPaint(new GradientPaint(0, 0, maxColor, 0, size.height / 2, midColor));
            rig.fillRect(0, 0, size.width, size.height / 2);
            rig.setPaint(new GradientPaint(0, size.height / 2, midColor, 0, size.height, minColor));
            rig.fillRect(0, size.height / 2, size.width, size.height / 2);
        }

        return rImage;
    }

    /**
     * Returns a new <code>Type</code> based on the value, the
     * minimum and maximum values, and the colors use by the gradient.
     *
     * @param value A <code>String</code> containing
     * a numeric value used in determining the associated
     * <code>Type</code>
     * @return The <code>Type</code> associated
     * with the value.
     *
     * @see vp.visual.type.Type
     */
    public Type getType(String value)
    {
        
            // Non-numeric text becomes NaN and takes the null color. This includes the "N/A"
            // written by PathwayGraph and the string "NaN".
            double expValue;
        try
        {
            // convert the string to a double
            expValue = Double.parseDouble(value);
        } catch (NumberFormatException e)
        {
            // any value that is not a number is a null value and will be represented with the null color
            expValue = Double.NaN;
        }

		// percent is 0 at maxValue (the top row) and 1 at minValue (the bottom row). With min -2,
		// max 2 and value 1, percent is 1 - 3/4 = 0.25, which gives row (int)(149 * 0.25) = 37. If
		// min equals max the division is by zero, but the clamp still lands on row 0 or 149.
		Color color;
		// if the value is not null (non-numeric) use it the gradient, o/w use null color
		if (!Double.isNaN(expValue))
		{

			// calculate the percentage of the difference between the gradient size and the value in our range
			double percent = 1 - (expValue - minValue) / (maxValue - minValue);

			// find the vertical pixel value to use from the bufferd image
			color = getColorAtValue(percent);

		} else
		{
			// if it is non-numeric use the null color
			color = nullColor;
		}

		// A new Type is built on every call, and only the second color argument depends on the
		// value.
		return new Type(Color.BLACK,
				color,
				Color.BLACK,
				VPSettings.SR_FONT,
				new GeneralPath(new Rectangle2D.Double(5, 5, 10, 10)),
				"Rectangle",
				"temp", "temp");
	}

	/**
	 * A percent of 0 maps to the top row and 1 to the bottom row. Results outside 0..1 are
	 * clamped, so a value beyond maxValue or minValue gets the end color. Only column 0 is read,
	 * and new Color(int) drops the alpha.
	 */
	public Color getColorAtValue(double percent)
	{
		// find the vertical pixel value to use from the bufferd image
		int vHeight = (int) ((DEF_DIM.height - 1) * percent);
		// values outside the range take the min or max color
		vHeight = Math.max(0, Math.min(DEF_DIM.height - 1, vHeight));
		return new Color(bImage.getRGB(0, vHeight));
	}

	public Color getMaxColor() {
        return maxColor;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public Color getMidColor() {
        return midColor;
    }

    public Color getMinColor() {
        return minColor;
    }

    public double getMinValue() {
        return minValue;
    }

    public Color getNullColor()
	{
		return nullColor;
	}

	public void setMaxColor(Color color) {
        this.maxColor = color;
        bImage = getGradientImage(minColor, maxColor, midColor, DEF_DIM);
    }

    public void setMaxValue(double value) {
        this.maxValue = value;
    }

    public void setMidColor(Color color) {
        this.midColor = color;
        bImage = getGradientImage(minColor, maxColor, midColor, DEF_DIM);
    }

    public void setMinColor(Color color) {
        this.minColor = color;
        bImage = getGradientImage(minColor, maxColor, midColor, DEF_DIM);
    }

    public void setMinValue(double value) {
        this.minValue = value;
    }

	public void setNullColor(Color color)
	{
		// The null color is not part of the image, so no redraw is needed.
		this.nullColor = color;
	}
}
