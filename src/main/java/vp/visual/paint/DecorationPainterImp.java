/*
 * Paints a pathway decoration as a filled shape with an outline, a multi-line label and, while
 * enabled, a tool-tip box, and resizes its shape to fit the label. Label and tool-tip text both go
 * through StringBreaker and are split at newlines. The two margin fields pad the text the same way
 * when painting and when rescaling, so the size rescale gives matches the padding the text is
 * drawn with.
 */
package vp.visual.paint;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayElement;
import vp.gui.VPSettings;
import vp.util.StringBreaker;

/**
 * DecorationPainterImp.java
 * Paints the Decoration, and its tool-tip while that is enabled.
 */
public class DecorationPainterImp implements DecorationPainter {
    /**
     * Space in pixels above and below the text, shared by paintLabel, paintToolTip and rescale.
     */
    private double tbMargin = 2;
    /**
     * Space in pixels left and right of the text, shared the same way.
     */
    private double lrMargin = 3;

    public DecorationPainterImp() {
    }

    public void paint(PathwayElement element, Graphics2D g2) {
        PathwayDecoration decoration = (PathwayDecoration) element;
        // The hint is set on the given Graphics2D and stays on for whatever it draws afterwards.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The fill comes first, then the outline, label and tool-tip, so each later part is drawn
        // over the earlier ones.
        paintFill(decoration, g2);
        paintOutline(decoration, g2);
        paintLabel(decoration, g2);
        if (decoration.hasToolTip())
            paintToolTip(decoration, g2);
    }

    /** Paints the fill of the decoration. */
    public void paintFill(PathwayDecoration d, Graphics2D g2) {
        // A texture, when set, takes precedence over the fill colour.
        if (d.getTexturePaint() != null)
            g2.setPaint(d.getTexturePaint());
        else g2.setColor(d.getFillColor());
        g2.fill(d.getGeneralPath());
    }

    /** Paints the outline of the decoration. */
    public void paintOutline(PathwayDecoration d, Graphics2D g2) {
        g2.setColor(d.getOutlineColor());
        g2.draw(d.getGeneralPath());
    }

    /** Paints the label(s) of the decoration. */
    public void paintLabel(PathwayDecoration d, Graphics2D g2) {
        int line = 1;
        int lineHeight = d.getFontMetrics().getHeight();

        Rectangle bounds = d.getBounds();
        StringTokenizer toke = new StringTokenizer(StringBreaker.breakString(d.getLabel()), "\n");
        g2.setFont(d.getFont());
        g2.setColor(d.getFontColor());
        while (toke.hasMoreTokens()) {
            // Baselines step down one line height per line; with bounds.y 100 and a line height of
            // 15, the first baseline is at 100 + 2 + 15 - 2 = 115.
            g2.drawString(toke.nextToken(), (float) (bounds.x + lrMargin), (float) (bounds.y + tbMargin + lineHeight * line - 2));
            line++;
        }
    }

    /** Paints the tool-tip text in a box to the right of the decoration. */
    private void paintToolTip(PathwayDecoration d, Graphics2D g2) {
        FontMetrics fontMetrics = d.getFontMetrics();
        int lineHeight = fontMetrics.getHeight();
        String broken = StringBreaker.breakString(d.getToolTip());

        // The first pass only measures: it counts the lines and keeps the widest one, plus 2
        // pixels, to size the box before anything is drawn.
        int lines = 0;
        int maxWidth = 0;
        StringTokenizer toke = new StringTokenizer(broken, "\n");
        while (toke.hasMoreTokens()) {
            lines++;
            maxWidth = Math.max(maxWidth, fontMetrics.stringWidth(toke.nextToken()) + 2);
        }

        Rectangle bounds = d.getBounds();
        // The box starts 5 pixels right of the decoration; two lines of height 15 with a widest
        // value of 42 give a box of 48 by 34.
        Rectangle2D.Double box = new Rectangle2D.Double(bounds.getMaxX() + 5, bounds.y,
                maxWidth + lrMargin * 2, lines * lineHeight + tbMargin * 2);
        g2.setColor(VPSettings.Colors.C_SKY_BLUE);
        g2.fill(box);
        g2.setColor(VPSettings.Colors.D_BLUE);
        g2.draw(box);

        g2.setFont(d.getFont());
        g2.setColor(Color.black);
        int line = 1;
        // A new tokenizer is needed because the measuring pass used up the first one.
        toke = new StringTokenizer(broken, "\n");
        while (toke.hasMoreTokens()) {
            g2.drawString(toke.nextToken(), (float) (box.x + lrMargin), (float) (box.y + tbMargin + lineHeight * line - 2));
            line++;
        }
    }

    /** Rescales the decoration to its label, keeping its centre. */
    public void rescale(PathwayElement element) {
        PathwayDecoration d = (PathwayDecoration) element;
        FontMetrics fontMetrics = d.getFontMetrics();
        GeneralPath drawPath = d.getGeneralPath();
        Rectangle2D origLocation = drawPath.getBounds2D();

        int height = 0;
        int maxWidth = 0;
        int lineHeight = fontMetrics.getHeight();
        StringTokenizer toke = new StringTokenizer(StringBreaker.breakString(d.getLabel()), "\n");
        while (toke.hasMoreTokens()) {
            height += lineHeight;
            maxWidth = Math.max(maxWidth, fontMetrics.stringWidth(toke.nextToken()) + 2);
        }

        AffineTransform transform = new AffineTransform();
        // The factors turn the old bounds into the label size plus margins; an old width of 100
        // and a widest line of 50 (52 with the extra 2) give 58 / 100 = 0.58.
        transform.scale((maxWidth + lrMargin * 2) / origLocation.getWidth(),
                (height + tbMargin * 2) / origLocation.getHeight());
        // Scaling works about the origin, so it also moves the shape; the translation below undoes
        // that shift.
        drawPath.transform(transform);

        // move the scaled shape back onto the old centre
        Rectangle2D newLocation = drawPath.getBounds2D();
        transform.setToTranslation(origLocation.getCenterX() - newLocation.getCenterX(),
                origLocation.getCenterY() - newLocation.getCenterY());
        drawPath.transform(transform);
    }
}
