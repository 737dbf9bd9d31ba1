/*
 * Draws a small preview of a pathway element. Vertices and decorations are rendered off screen,
 * shrunk to fit if too large, and placed in the label. An edge is drawn between two blank vertices
 * set across the label. When a vertex image is shrunk, a zoom mark is drawn at the bottom, and the
 * inner listener shows the full-size image in a popup while the pointer is over that mark. It
 * relies on the image, popup and mark that paintComponent builds.
 */
package vp.gui.table.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import vp.graph.DataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayVertex;
import vp.gui.VPSettings;
import vp.gui.components.VPPanel;
import vp.main.MainFrame;
import vp.util.database.DBQuery;
import vp.visual.Renderer;

public class PreviewLabel extends JLabel
{
	private MainFrame parent;
	private Renderer element;
	private int width, height;
	private JPopupMenu pop;
	private JLabel popImage;
	private Ellipse2D.Double zoomCircle;
	private Listener listener;
	private PreviewLabel thisLabel;
	private BufferedImage vImage;
	
	private final static int DEF_WIDTH = 200;
	private final static int DEF_HEIGHT = 50;
	
	public PreviewLabel(MainFrame parent, Renderer element, Dimension size)
	{
		this.parent = parent;
		this.element = element;
		listener = new Listener();
		thisLabel = this;
		// A null size falls back to 200 by 50 pixels.
		width = size != null ? size.width : DEF_WIDTH;
		height = size != null ? size.height : DEF_HEIGHT;
		setPreferredSize(new Dimension(width, height));
		setBorder(new EtchedBorder(VPSettings.Colors.MD_BLUE, Color.lightGray));
	}
	
	public void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		Graphics2D g2D = (Graphics2D) graphics;
		g2D.setColor(Color.white);
		g2D.fillRect(0, 0, width, height);

		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			  RenderingHints.VALUE_ANTIALIAS_ON);
		
		if (element instanceof PathwayVertex || element instanceof PathwayDecoration)
		{
			Renderer vert = element;
			Rectangle bounds = vert.getBounds();

			// Shifts the path by the negative of its bounds' corner so it paints inside an image
			// sized to those bounds plus one pixel.
			double xOffset = 0 - bounds.getX(), yOffset = 0 - bounds.getY();
			AffineTransform trans = new AffineTransform();
			trans.translate(xOffset, yOffset);
			vert.getGeneralPath().transform(trans);
			
			vImage = new BufferedImage(bounds.width + 1, bounds.height + 1,
				BufferedImage.TYPE_INT_RGB);
			Graphics2D vg2 = vImage.createGraphics();
			vg2.setColor(Color.white);
			vg2.fillRect(0, 0, vImage.getWidth(), vImage.getHeight());
			vert.paint(vg2);

			// Scale image to fit container area if necessary
			double fullWidth = width * .75,					// 75% of width, 60% of height - use for resized image dimensions
				fullHeight = height * .60;
			double scaleX, scaleY;
			boolean fullX;
			// The scale is the allowed size over the image size, applied only when the image is
			// too big. A 200-by-50 label allows 150 by 30 pixels, so a 300-pixel-wide image gets
			// scaleX 0.5. The two axes scale independently, so the aspect ratio can change.
			if (vImage.getWidth() > fullWidth)
			{
				scaleX = (1.0 / (vImage.getWidth() / fullWidth));
				fullX = true;
			}
			else
			{
				scaleX = 1.0;
				fullX = false;
			}
			boolean fullY;
			if (vImage.getHeight() > fullHeight)
			{
				scaleY = (1.0 / (vImage.getHeight() / fullHeight));
				fullY = true;
			}
			else
			{
				scaleY = 1.0;
				fullY = false;
			}
			AffineTransform trans2 = new AffineTransform();
			trans2.scale(scaleX, scaleY);
			AffineTransformOp transOp = new AffineTransformOp(trans2, AffineTransformOp.TYPE_BILINEAR);

			BufferedImage newVImage = transOp.filter(vImage, null);

			// A shrunk axis starts at one eighth of the width or one tenth of the height, 25 and 5
			// for a 200-by-50 label; an unshrunk axis is centered using the element's bounds.
			double startX = width / 8.0, startY = height / 10.0;
			int imageX = fullX ? (int) startX : (width - bounds.width) / 2;
			int imageY = fullY ? (int) startY : (height - bounds.height) / 2;
			g2D.drawImage(newVImage, imageX, imageY, null);
			// A plus inside a 10-pixel circle at the bottom center marks that a full-size view
			// exists; zoomCircle is also the hit area that mouseMoved tests.
			if (fullX || fullY)
			{
				g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
				g2D.setColor(Color.black);
				g2D.drawLine(width / 2, height - 12, width / 2, height - 4);
				g2D.drawLine(width / 2 - 4, height - 8, width / 2 + 4, height - 8);
				zoomCircle = new Ellipse2D.Double(width / 2 - 5, height - 13, 10, 10);
				g2D.draw(zoomCircle);

				// A new popup holding the full-size image is built only when none is showing, so a
				// repaint while it is open keeps the current one.
				if (pop == null || !pop.isVisible())
				{
					VPPanel panel = new VPPanel();
					popImage = new JLabel(new ImageIcon(vImage));
					panel.add(popImage);
					panel.setBackground(Color.WHITE);

					pop = new JPopupMenu();
					pop.add(panel);
				}
				
				// Removing before adding stops repeated paints from registering the listener more
				// than once.
				removeMouseMotionListener(listener);
				addMouseMotionListener(listener);
			}
		}
		else if (element instanceof PathwayEdge)
		{
			PathwayEdge edge = (PathwayEdge) element;
			boolean moveUp = edge.getDecorationCount() > 0;
			// The edge is drawn at half the height, or at a quarter when it has decorations.
			double drawHeight = moveUp ? height / 4 : height / 2;

			// Two blank vertices, 10 pixels in from each side, become the edge's end points, so
			// the edge paints across this label's coordinates.
			PathwayVertex edgeVertex1 = new PathwayVertex(null, DBQuery.getUniqueID(), new DataClass("_BLANK", null), 10, (int) drawHeight);
			PathwayVertex edgeVertex2 = new PathwayVertex(null, DBQuery.getUniqueID(), new DataClass("_BLANK", null), width - 10, (int) drawHeight);
			edge.setVertexA(edgeVertex1);
			edge.setVertexB(edgeVertex2);
			edgeVertex1.paint(g2D);
			edgeVertex2.paint(g2D);
			
			edge.paint(g2D);
		}
	}

	/**
	 * Shows the popup while the pointer is inside the zoom mark's bounding box and hides it
	 * otherwise, or when the pointer leaves. It is registered only after a shrunk paint has set
	 * zoomCircle, vImage and pop.
	 */
	private class Listener implements MouseListener, MouseMotionListener
	{
		public void mouseMoved(MouseEvent evt)
		{
			Point2D.Float point = new Point2D.Float(evt.getX(), evt.getY());
			// Puts the popup's left edge where a full-size image centered in the label would
			// start, converted to the main frame's coordinates.
			Point converted = SwingUtilities.convertPoint(thisLabel, (width - vImage.getWidth()) / 2, 0, parent);
			if (zoomCircle.getBounds().contains(point))
			{
				pop.setLocation(converted.x, converted.y);
				pop.setVisible(true);
				// Re-adding keeps one registration on the popup, so leaving the popup also hides
				// it.
				pop.removeMouseListener(this);
				pop.addMouseListener(this);
			}
			else pop.setVisible(false);
			
		}
		public void mouseDragged(MouseEvent evt){}
		public void mouseClicked(MouseEvent evt){}
		public void mouseEntered(MouseEvent evt){}
		public void mouseExited(MouseEvent evt){pop.setVisible(false);}
		public void mousePressed(MouseEvent evt){}
		public void mouseReleased(MouseEvent evt){}
	}

}
