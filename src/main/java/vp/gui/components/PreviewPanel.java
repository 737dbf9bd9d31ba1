package vp.gui.components;

import java.awt.Color;
import java.awt.Component;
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
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.border.EtchedBorder;

import vp.graph.DummyVertex;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;
import vp.gui.VPSettings;
import vp.main.MainFrame;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.util.database.DBQuery;
import vp.visual.LabeledRenderer;

/**
 * A panel that renders a preview image of a <b>PathwayElement</b> such as a 
 * <b>PathwayVertex</b>, <b>PathwayEdge</b>, or <b>PathwayDecoration</b>. 
 * The preview is repainted whenever the selected type changes.
 * <br><br>
 * Vertex and decoration images that are too large are scaled down to fit in 
 * the dimensions of the preview panel. Fitted images get a magnifying glass
 * on the panel that pops up the original image at actual size.
 *
 */
public class PreviewPanel extends VPPanel implements TypeChangeListener {
	private MainFrame parent;
	private PathwayElement element;
	private int width, height, tag;
	private JPopupMenu pop;
	private JLabel popImage;
	private Ellipse2D.Double zoomCircle;
	private Listener listener;
	private PreviewPanel thisPanel;
	/**
	 * This is the unscaled element image. It is shown at actual size in the popup and used to
	 * position the popup.
	 */
	private BufferedImage vImage;
	
	/**
	 * The default preview area is 200 by 50 px.
	 */
	private static final int DEF_WIDTH = 200;
	private static final int DEF_HEIGHT = 50;
	
	/**
	 * Constructs a new <b>PreviewPanel</b> object displaying the input
	 * <b>PathwayElement</b> <i>element</i>.
	 * 
	 * @param parent the <b>MainFrame</b> on which this panel appears
	 * @param element the <b>PathwayElement</b> to display in this panel
	 */
	public PreviewPanel(MainFrame parent, PathwayElement element) {
		
		this(parent, element, null);
		
	}
	
	/**
	 * Constructs a new <b>PreviewPanel</b> object displaying the input
	 * <b>PathwayElement</b> <i>element</i> and with the argument dimension.
	 * 
	 * @param parent the <b>MainFrame</b> on which this panel appears
	 * @param element the <b>PathwayElement</b> to display in this panel
	 * @param size the <b>Dimension</b> for this panel
	 */
	public PreviewPanel(MainFrame parent, PathwayElement element, Dimension size) {
		
		this.parent = parent;
		this.element = element;
		this.tag = DBQuery.getUniqueID();
		
		listener = new Listener();
		thisPanel = this;
		
		width = size != null ? size.width : DEF_WIDTH;
		height = size != null ? size.height : DEF_HEIGHT;
		
		setPreferredSize(new Dimension(width,height));
		
		setBorder(new EtchedBorder(VPSettings.Colors.MD_BLUE,Color.lightGray));
		
	}
	
	
	/**
	 * Responds to selection type changes by displaying the new element
	 */
	public void typeChanged(TypeChangeEvent event) {
		
		element = event.getElement();
		
		// The renderer is rescaled before repainting so the preview uses its current label scale.
		if (element != null && element.getRenderer() instanceof LabeledRenderer) {
			((LabeledRenderer)element.getRenderer()).rescale();
		}
		repaint();
	}
	
	/**
	 * Paints the preview of the current element on this panel.
	 */
	public void paintComponent(Graphics graphics) {
		
		super.paintComponent(graphics);
		
		Graphics2D g2D = (Graphics2D) graphics;
		
		g2D.setColor(Color.white);
		// The whole area is filled white to clear the previous preview before drawing.
		g2D.fillRect(0,0,width,height);
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
		
		if (element instanceof PathwayVertex) {
			PathwayVertex vert = (PathwayVertex) element;
			Rectangle bounds = vert.getBounds();
			//get translation required to locate upper left corner of bounds at (0,0)
			double xOffset = 0 - bounds.getX();
			double yOffset = 0 - bounds.getY(); 
			//translate all points in shape to align top left bounds corner with 
			//graphics origin
			AffineTransform trans = new AffineTransform();
			trans.translate(xOffset, yOffset);
			// This transforms the vertex's own path in place, so the element is left with its
			// bounds' top-left corner at (0,0).
			vert.getGeneralPath().transform(trans);
			// The extra pixel in each direction keeps strokes on the right and bottom edges inside
			// the image.
			vImage = new BufferedImage(bounds.width+1,bounds.height+1, 
					BufferedImage.TYPE_INT_RGB);
			Graphics2D vg2 = vImage.createGraphics();
			vg2.setColor(Color.white);
			vg2.fillRect(0, 0, vImage.getWidth(), vImage.getHeight());
			vert.paint(vg2);
			
			// The fit box is 75% of the width and 60% of the height; for the default 200x50 panel
			// it is 150x30.
			double fullWidth = width*0.75;
			double fullHeight = height*0.6;
			double scaleX=1;
			double scaleY=1;
			//true if vertex image size has been scaled down to fit in preview panel
			boolean fullX = false;
			boolean fullY = false;
			if (vImage.getWidth() > fullWidth) {
				// This equals fullWidth divided by the image width. For example, a 300 px wide
				// image gives 0.5. Each axis is scaled independently, so the aspect ratio can
				// change.
				scaleX = 1/(vImage.getWidth()/fullWidth);
				fullX = true;
			}
			if (vImage.getHeight() > fullHeight) {
				scaleY = 1/(vImage.getHeight()/fullHeight);
				fullY = true;
			}
			AffineTransform trans2 = new AffineTransform();
			trans2.scale(scaleX, scaleY );
			AffineTransformOp transOp = new AffineTransformOp(trans2,AffineTransformOp.TYPE_BILINEAR);
			BufferedImage newVImage = transOp.filter(vImage,null);
			
			double startX = width/8d;
			double startY = height/10d;
			// A fitted axis starts at 1/8 of the width or 1/10 of the height (25 and 5 by
			// default). Otherwise the image is centered by bounds size; for example, width 200 and
			// bounds width 40 give x = 80.
			int imageX = fullX ? (int)startX : (width-bounds.width)/2;
			int imageY = fullY ? (int)startY : (height-bounds.height)/2;
			
			//draw the image on the screen starting from the top left coordinate
			g2D.drawImage(newVImage, imageX, imageY, null);
			
			if (fullX || fullY) {
				//draw magnifying glass for zoom icon
				g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
						RenderingHints.VALUE_ANTIALIAS_ON);
				g2D.setColor(Color.black);
				// The magnifying glass is centered horizontally near the bottom edge; its circle
				// spans x from width/2-5 to width/2+5.
				g2D.drawLine(width/2,height-12,width/2,height-4);
				g2D.drawLine(width/2 - 4,height-8,width/2 + 4,height-8);
				zoomCircle = new Ellipse2D.Double((width/2)-5,height-13,10,10);
				g2D.draw(zoomCircle);
				
				// The popup holds the unscaled image. It is rebuilt only while hidden, so a
				// visible popup is not replaced mid-hover.
				if (pop == null || !pop.isVisible()) {
					VPPanel panel = new VPPanel();
					popImage = new JLabel(new ImageIcon(vImage));
					panel.add(popImage);
					panel.setBackground(Color.WHITE);

					pop = new JPopupMenu();
					pop.add(panel);
				}
				// Removing before adding keeps a single registration across repeated paints.
				removeMouseMotionListener(listener);
				addMouseMotionListener(listener);
			}
		}
		else if (element instanceof PathwayDecoration) {
			PathwayDecoration dec = (PathwayDecoration) element;
			Rectangle bounds = dec.getBounds();
			
			double xOffset = 0 - bounds.getX();
			double yOffset = 0 - bounds.getY(); 
			
			AffineTransform trans = new AffineTransform();
			trans.translate(xOffset, yOffset);
			// As with vertices, the decoration's own path is moved in place.
			dec.getGeneralPath().transform(trans);
			vImage = new BufferedImage(bounds.width+1,bounds.height+1, 
					BufferedImage.TYPE_INT_RGB);
			Graphics2D vg2 = vImage.createGraphics();
			vg2.setColor(Color.white);
			vg2.fillRect(0, 0, vImage.getWidth(), vImage.getHeight());
			dec.paint(vg2);
			
			double fullWidth = width*0.75;
			double fullHeight = height*0.6;
			double scaleX=1;
			double scaleY=1;
			boolean fullX = false;
			boolean fullY = false;
			if (vImage.getWidth() > fullWidth) {
				scaleX = 1/(vImage.getWidth()/fullWidth);
				fullX = true;
			}
			if (vImage.getHeight() > fullHeight) {
				scaleY = 1/(vImage.getHeight()/fullHeight);
				fullY = true;
			}
			AffineTransform trans2 = new AffineTransform();
			trans2.scale(scaleX, scaleY );
			
			AffineTransformOp transOp = new AffineTransformOp(trans2,AffineTransformOp.TYPE_BILINEAR);
			BufferedImage newVImage = transOp.filter(vImage,null);
			
			double startX = width/8d;
			double startY = height/10d;
			int imageX = fullX ? (int)startX : (width-bounds.width)/2;
			int imageY = fullY ? (int)startY : (height-bounds.height)/2;
			//draw the image on the screen starting from the top left coordinate
			g2D.drawImage(newVImage, imageX, imageY, null);
			
			if (fullX || fullY) {
				g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
						RenderingHints.VALUE_ANTIALIAS_ON);
				g2D.setColor(Color.black);
				g2D.drawLine(width/2,height-12,width/2,height-4);
				g2D.drawLine(width/2 - 4,height-8,width/2 + 4,height-8);
				zoomCircle = new Ellipse2D.Double((width/2)-5,height-13,10,10);
				g2D.draw(zoomCircle);
				
				if (pop == null || !pop.isVisible()) {
					VPPanel panel = new VPPanel();
					popImage = new JLabel(new ImageIcon(vImage));
					panel.add(popImage);
					panel.setBackground(Color.WHITE);

					pop = new JPopupMenu();
					pop.add(panel);
				}
				removeMouseMotionListener(listener);
				addMouseMotionListener(listener);
			}
		}
		else if (element instanceof PathwayEdge) {
			//draw the edge between two dummy vertices
			PathwayEdge edge = (PathwayEdge)element;
			
			// An edge with decorations is drawn at a quarter of the panel height instead of half.
			boolean moveUp = edge.getDecorationCount() > 0;
			
			double drawHeight = moveUp ? height/4 : height/2;
			
			// The dummy endpoints sit 10 px from each side. setVertexA and setVertexB rebind the
			// displayed edge itself to these dummies.
			PathwayVertex edgeVertex1 = new DummyVertex(null, 10, (int)drawHeight);
			PathwayVertex edgeVertex2 = 
				new DummyVertex(null, width-10, (int)drawHeight);

			edge.setVertexA(edgeVertex1);
			edge.setVertexB(edgeVertex2);
					
			edgeVertex1.paint(g2D);
			edgeVertex2.paint(g2D);
			edge.paint(g2D);
		}
	}
	
	/**
	 * The Listener class that implements MouseListener and MouseMotionListener,
	 * and manages mouse events on the magnifying glass icon in this panel
	 *
	 */
	private class Listener implements MouseListener, MouseMotionListener {

		public void mouseMoved(MouseEvent e) {
			// No border offset is applied here, unlike in ExpandableVPRLabel.
			Point point = new Point(e.getX(),e.getY());
			if (zoomCircle.getBounds().contains(point)) {
				Point screenLoc = ((Component)e.getSource()).getLocationOnScreen();
				//center the popup horizontally over the panel
				pop.setLocation(screenLoc.x + ((width-vImage.getWidth())/2),screenLoc.y);
				
				pop.setVisible(true);
				pop.removeMouseListener(this);
				pop.addMouseListener(this);
			}
			else
				pop.setVisible(false);
		}
		
		public void mouseDragged(MouseEvent e) {}
		public void mouseClicked(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {
			// The panel registers this listener only for motion, so exit events come from the
			// popup.
			pop.setVisible(false);
		}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
		
		
	}
}
