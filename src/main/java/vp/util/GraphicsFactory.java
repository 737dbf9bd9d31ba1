/*
 * Static helpers for Java2D drawing: a checkerboard texture paint, a dashed stroke, an
 * edge-smoothing filter, a colour-range replacement, and white-to-transparent conversion for
 * indexed images. The smoothing filter relies on rgb_hsv, which passes back hue, saturation and
 * value through static fields instead of a return value. Each result must therefore be read before
 * the next call, and concurrent calls would overwrite each other's results.
 */
package vp.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

import vp.gui.VPSettings;

public class GraphicsFactory {

    private static BufferedImage texture;
    private static TexturePaint texturePaint;
    private static float rgbh;
    private static float rgbs;
    private static float rgbv;

    private GraphicsFactory() {
    }

    /**
     * Each call allocates a new 4x4 image and overwrites the static field. The top-left and
     * bottom-right 2x2 quarters are lightGray and the other two are white, which forms a
     * checkerboard when the image is tiled.
     */
    private static BufferedImage getTexture() {
        texture = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        Graphics g = texture.getGraphics();
        g.setColor(Color.lightGray);
        g.fillRect(0, 0, 2, 2);
        g.fillRect(2, 2, 2, 2);
        g.setColor(Color.white);
        g.fillRect(0, 2, 2, 2);
        g.fillRect(2, 0, 2, 2);
        return texture;
    }

    public static TexturePaint getTexturePaint() {
        texturePaint = new TexturePaint(getTexture(), new Rectangle(0, 0, 4, 4));
        return texturePaint;
    }

    public static BasicStroke getDashed() {
        // A single dash entry means dashes and gaps alternate at the same length of 5. The stroke
        // is 1 wide with a miter limit of 5.
        float[] dash = new float[1];
        dash[0] = (float) 5.0;
        return new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
                5, dash, 0);
    }

    public static BufferedImage antiAliasImage(BufferedImage image, float sensitivity, int brightness) {
        BufferedImage outImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D oig = outImage.createGraphics();
        oig.drawImage(image, 0, 0, null);
        int[] px = new int[9];
        int[] rav = new int[9];
        int[] gav = new int[9];
        int[] bav = new int[9];
        // color tolerance set here :
        sensitivity = Math.abs(sensitivity);
        // Clamped to the range 0.15 to 0.5 after taking the absolute value: -0.8 becomes 0.5 and
        // 0.1 becomes 0.15. The hue threshold below is clamped the same way to 15 to 75, so 10
        // becomes 15.
        sensitivity = (sensitivity > .15) ? sensitivity : .15F;
        sensitivity = (sensitivity < .50) ? sensitivity : .5F;

        brightness = Math.abs(brightness);
        brightness = (brightness > 15) ? brightness : 15;
        brightness = (brightness < 75) ? brightness : 75;  //recommended range: 15-75

        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rax = 0;
                int gax = 0;
                int bax = 0;
                // On the first and last row or column the offsets fall to 0, so the pixel itself
                // stands in for the missing neighbours and getRGB never reads outside the image.
                int dy = 1;
                int dx = 1;
                if (y == 0) {
                    dy = 0;
                }
                if (y > outImage.getHeight() - 2) {
                    dy = 0;
                }
                if (x == 0) {
                    dx = 0;
                }
                if (x > outImage.getWidth() - 2) {
                    dx = 0;
                }
                // Neighbours are read from outImage, which this loop writes as it goes. Pixels to
                // the left, and pixels above in the same column, may already be smoothed when they
                // are sampled.
                px[0] = outImage.getRGB(x, y - dy);
                px[1] = outImage.getRGB(x, y + dy);
                px[2] = outImage.getRGB(x + dx, y);
                px[3] = outImage.getRGB(x - dx, y);
                px[4] = outImage.getRGB(x, y);
                px[5] = outImage.getRGB(x + dx, y - dy);
                px[6] = outImage.getRGB(x - dx, y + dy);
                px[7] = outImage.getRGB(x - dx, y - dy);
                px[8] = outImage.getRGB(x + dx, y + dy);

                // Only the centre, the lower neighbour (px[1]) and the right neighbour (px[2]) are
                // compared. Subtracting 180 from every hue cancels out in the differences.
                rgb_hsv(px[4]);
                float z4 = rgbv;
                float h4 = rgbh - 180;
                rgb_hsv(px[1]);
                float z1 = rgbv;
                float h1 = rgbh - 180;
                rgb_hsv(px[2]);
                float z2 = rgbv;
                float h2 = rgbh - 180;

                // A pixel is blended when its value (the largest channel, 0 to 1) differs from a
                // neighbour's by more than sensitivity, or its hue in degrees differs by more than
                // brightness. A gray pixel gets a NaN hue from 0/0, and that makes its hue tests
                // false.
                if ((px[4] != px[1] && Math.abs(z4 - z1) > sensitivity) || Math.abs(h4 - h1) > brightness
                        || ((px[4] != px[2]) && (Math.abs(z4 - z2) > sensitivity
                            || Math.abs(h4 - h2) > brightness))) {
                    for (int i = 0; i <= 8; i++) {
                        rav[i] = (px[i] >> 16) & 0xFF;
                        gav[i] = (px[i] >> 8) & 0xFF;
                        bav[i] = px[i] & 0xFF;
                    }
                    for (int i = 0; i <= 8; i++) {
                        rax = rax + rav[i];
                        gax = gax + gav[i];
                        bax = bax + bav[i];
                    }
                    // Takes the integer mean of all nine samples, edge duplicates included; red
                    // values summing to 1000 give 111. The resulting pixel is then made fully
                    // opaque.
                    rax = rax / 9;
                    gax = gax / 9;
                    bax = bax / 9;
                    int rgb = (rax << 16) + (gax << 8) + bax;
                    rgb = 0xFF000000 | rgb;
                    outImage.setRGB(x, y, rgb);
                }
            }
        }
        return outImage;
    }

    /**
     * Converts the low 24 bits of the pixel to HSV and ignores alpha. For pure blue, b is the
     * maximum, so rgbh = (4 + 0) * 60 = 240 and rgbs = rgbv = 1. Black sets the hue to -1 and
     * leaves rgbs as the previous call left it.
     */
    private static void rgb_hsv(int rgb) {
        float r = (float) (((rgb >> 16) & 0xFF) / 255.0);
        float g = (float) (((rgb >> 8) & 0xFF) / 255.0);
        float b = (float) ((rgb & 0xFF) / 255.0);

        float rgbmin = (r < g) ? r : g;
        rgbmin = (b < rgbmin) ? b : rgbmin;
        float rgbmax = (r > g) ? r : g;
        rgbmax = (b > rgbmax) ? b : rgbmax;

        float rgbdel = rgbmax - rgbmin;
        rgbv = rgbmax;

        if (rgbmax == 0) {
            rgbv = 0;
            rgbh = -1.0F;
        } else {
            rgbs = rgbdel / rgbmax;
            if (r == rgbmax) {
                rgbh = (g - b) / rgbdel;
            } else if (g == rgbmax) {
                rgbh = 2.0F + (b - r) / rgbdel;
            } else {
                rgbh = 4.0F + (r - g) / rgbdel;
            }

            rgbh = rgbh * 60.0F;
            if (rgbh < 0.0F) {
                rgbh += 360.0F;
            }
        }
    }

    /**
     * Compares packed ARGB values as signed ints, so the bounds must be given in the same form;
     * opaque pixels have the top bit set and are negative. Pixels inside the inclusive bounds
     * become newColor, and the output type has no alpha channel.
     */
    public static BufferedImage colorConvert(BufferedImage image, int oldColorLow, int oldColorHigh, int newColor) {
        int pixelCount = 0;
        VPSettings.Colors.SIDE_PANEL.getRGB();
        BufferedImage outImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int pixel = image.getRGB(x, y);
                if (pixel <= oldColorHigh && pixel >= oldColorLow) {
                    outImage.setRGB(x, y, newColor);
                    pixelCount++;
                } else {
                    outImage.setRGB(x, y, pixel);
                }
            }
        }
        return outImage;
    }

    /**
     * Only indexed images change. The first palette entry that is exactly opaque white is set to 0
     * and declared the transparent index, and all other pixels keep their colours. Images without
     * an index model, or without that white, are returned unchanged. The new model uses 8 bits, so
     * the palette can hold at most 256 entries.
     */
    public static BufferedImage makeTransparent(BufferedImage image) {
        ColorModel cm = image.getColorModel();
        if (cm instanceof IndexColorModel) {
            IndexColorModel icm = (IndexColorModel) cm;
            int[] cmap = new int[icm.getMapSize()];
            icm.getRGBs(cmap);
            int white = 0xFFFFFFFF;
            int i;
            for (i = 0; i < cmap.length && cmap[i] != white; ++i) {
                ; // empty loop
            }
            if (i == cmap.length) {
                return image;
            }
            cmap[i] = 0;
            IndexColorModel newicm = new IndexColorModel(8, cmap.length, cmap, 0, true, i, DataBuffer.TYPE_BYTE);
            image = new BufferedImage(newicm, image.getRaster(), false, null);
        }
        return image;
    }
}
