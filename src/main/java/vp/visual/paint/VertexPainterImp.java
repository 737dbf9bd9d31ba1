/*
 * Draws a pathway vertex and resizes its shape to fit its label. paint casts the element to
 * PathwayVertex and draws three layers in order: fill, then outline, then label text. The label is
 * split into lines by StringBreaker and newline tokens, and each line is drawn inside the vertex
 * bounds. rescale uses the same line split and the same margin fields to stretch the vertex path
 * to the text size. It then moves the path so it is centred on the vertex's x/y position.
 */
package vp.visual.paint;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.util.StringTokenizer;

import vp.graph.DummyVertex;
import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;
import vp.util.StringBreaker;

/**
 *
 * Paints the Vertex.
 *
 */
public class VertexPainterImp implements VertexPainter {
    /**
     * Padding between the text and the shape edge, vertical (tbMargin) and horizontal (lrMargin);
     * paintLabel and rescale both use these values, so the text lands inside the box that rescale
     * sized.
     */
    private double tbMargin = 2;
    private double lrMargin = 3;

    public void paint(PathwayElement vge, Graphics2D g2) {
        // The antialiasing hint stays set on the caller's Graphics2D after painting.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
            // Fill goes first so that the outline and text are drawn on top of it.
            paintFill((PathwayVertex)vge,g2);
            paintOutline((PathwayVertex)vge,g2);
            paintLabel((PathwayVertex)vge, g2);
    }
    /** Paints the fill of the vertex. */
    public void paintFill(PathwayVertex vge, Graphics2D g2) {
        // A texture paint, when present, takes precedence over the plain fill colour.
        if (vge.getTexturePaint() != null)
            g2.setPaint(vge.getTexturePaint());
        else g2.setColor(vge.getFillColor());
        g2.fill(vge.getGeneralPath());
    }
    /** Paints the Outline of the vertex. */
    public void paintOutline(PathwayVertex vge, Graphics2D g2) {
        g2.setColor(vge.getOutlineColor());
        g2.draw(vge.getGeneralPath());
    }
    /** Paints the label(s) of the vertex. */
    public void paintLabel(PathwayVertex vge, Graphics2D g2) {    	
    	int line = 1;
		int lineHeight = vge.getFontMetrics().getHeight();

        Rectangle bounds = vge.getBounds();
		String broken = StringBreaker.breakString(vge.getLabel());
		StringTokenizer toke = new StringTokenizer(broken, "\n");
		g2.setFont(vge.getFont());
        g2.setColor(vge.getFontColor());
		while(toke.hasMoreTokens()){
			g2.drawString(toke.nextToken(), (float) (bounds.x + lrMargin), (float)(bounds.y + tbMargin + lineHeight * line - 2));

			line++;
		}
    }
    /** Rescales the vertex on label changes. */
    public void rescale(PathwayElement vge) {
        double tbm;
        double lrm;
        // Dummy vertices get no padding, so their box hugs the text.
        if(vge instanceof DummyVertex){
            tbm = 0;
            lrm = 0;
        }else{
            tbm = tbMargin;
            lrm = lrMargin;
        }
        int height = 0;
        int maxWidth = 0;
        int width = 0;
        FontMetrics fontMetrics = ((PathwayVertex)vge).getFontMetrics();
        GeneralPath drawPath = ((PathwayVertex)vge).getGeneralPath();
        AffineTransform transform = new AffineTransform();

        // what was the original location
        Rectangle origLocation = drawPath.getBounds();




        // A label of exactly "Dummy" skips scaling, and the path is only re-centred.
        if(!((PathwayVertex)vge).getLabel().equals("Dummy")){
        	int lineHeight = fontMetrics.getHeight();
    		String broken = StringBreaker.breakString(((PathwayVertex)vge).getLabel());
    		StringTokenizer toke = new StringTokenizer(broken, "\n");
			while(toke.hasMoreTokens()){
			height += lineHeight;
			// Each line adds one line height; width is the line's pixel width plus 2, and the
			// widest line wins. Empty lines are skipped by StringTokenizer and add no height.
			width = fontMetrics.stringWidth(toke.nextToken()) + 2;
			maxWidth = (width > maxWidth) ? width : maxWidth;
			}
            // determine scale ratios (transform is set to default no-op transform)
            double scalex = (maxWidth + lrm * 2) / origLocation.getWidth();
            double scaley = (height + tbm * 2) / origLocation.getHeight();
            // For a 10x10 path, a 40-pixel widest line and two 12-pixel lines, the factors are
            // (40+6)/10=4.6 and (24+4)/10=2.8, which gives a 46x28 box. Scaling is about the
            // origin, so it also shifts the shape.
            transform.scale(scalex,scaley);
            drawPath.transform(transform);
        }
        Rectangle newLocation = drawPath.getBounds();
        
        //translate new shape to center it on old location
        double transx = origLocation.getMinX() - newLocation.getMinX();
        double transy = origLocation.getMinY() - newLocation.getMinY();
        int xpos = ((vge instanceof PathwayVertex) ? ((PathwayVertex)vge).getXPosition() : 0);
        int ypos = ((vge instanceof PathwayVertex) ? ((PathwayVertex)vge).getYPosition() : 0);
        // The net result is transx = xpos - newWidth/2 - newMinX, which puts the left edge at xpos
        // - width/2; with xpos 100, width 46 and newMinX 23, it moves by 54 to span 77 to 123.
        transx -= origLocation.getX() - (xpos - newLocation.getWidth() / 2.0);
        transy -= origLocation.getY() - (ypos - newLocation.getHeight() / 2.0);
        // setToTranslation replaces the earlier scale in the transform, so the scale is not
        // applied a second time.
        transform.setToTranslation(transx, transy);
        drawPath.transform(transform);
    }
}
