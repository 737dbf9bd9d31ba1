/*
 * A radio button whose icon is a 50 by 50 thumbnail of one pathway element, drawn once in the
 * constructor. The constructor picks an init method by the element's runtime class, and that
 * method paints into a shared buffer. The buffer is then framed twice: white for the unselected
 * icon and blue for the selected one. For vertices and decorations wider than 40 or taller than 30
 * pixels, the thumbnail is shrunk and marked with a magnifying glass. Hovering over that mark
 * shows a popup with the full-size image. The init methods change the passed element itself.
 */
package vp.gui.components;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JRadioButton;
import javax.swing.plaf.metal.MetalRadioButtonUI;

import vp.graph.DummyVertex;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;
import vp.gui.VPSettings;
import vp.main.MainFrame;
import vp.visual.type.Type;

public class TypeButton extends JRadioButton
{		
	private PathwayElement element;
	private MainFrame parent;
	private JPopupMenu pop;
	private JLabel popImage;
	/**
	 * Set only when the thumbnail was scaled; mouseMoved tests the mouse against its bounding box.
	 */
	private Ellipse2D.Double zoomCircle;
	private TypeButton thisButton;
	/**
	 * Serves as the button's motion listener and as the popup's mouse listener, so moving over the
	 * mark shows the popup and leaving the popup hides it.
	 */
	private Listener listener;
	
	public static final int VERTEX = 0;
	public static final int EDGE = 1;
	public static final int DECORATION = 2;
	
	public TypeButton(MainFrame parent, PathwayElement element)
	{
		this.parent = parent;
		this.element = element;
		thisButton = this;
		listener = new Listener();
		
		setBackground(VPSettings.Colors.SIDE_PANEL);
		setUI(new MetalRadioButtonUI());
		
		//Initialize the BufferedImage
		BufferedImage bi = new BufferedImage(50,50,BufferedImage.TYPE_INT_RGB);
		
		// The edge check comes first; an element of none of these classes leaves the buffer at its
		// initial all-black pixels.
		if(element instanceof PathwayEdge)
			initEdge(element,bi);
		else if(element instanceof PathwayVertex)
			initVert(element,bi);
		else if(element instanceof PathwayDecoration)
			initDec(element,bi);
			
		//draw unselected button
		BufferedImage returnImage = new BufferedImage(54,54,BufferedImage.TYPE_INT_RGB);
		Graphics2D returnGraphics = returnImage.createGraphics();
		// The 50-pixel buffer sits at offset 2 in a 54-pixel image; the two rectangles below cover
		// pixels 0 to 53 and 1 to 52, a 2-pixel ring around it.
		returnGraphics.drawImage(bi,2,2,null);
		returnGraphics.setColor(Color.white);
		returnGraphics.drawRect(0,0,53,53);
		returnGraphics.drawRect(1,1,51,51);
		
		ImageIcon icon = new ImageIcon(returnImage);
		setIcon(icon);
			
		//draw selected button
		BufferedImage selectedImage = new BufferedImage(54,54,BufferedImage.TYPE_INT_RGB);
		Graphics2D selectedGraphics = selectedImage.createGraphics();
		// drawImage ignores the current colour, so only the frame rectangles come out blue.
		selectedGraphics.setColor(VPSettings.Colors.MD_BLUE);
		selectedGraphics.drawImage(bi,2,2,null);
		selectedGraphics.drawRect(0,0,53,53);
		selectedGraphics.drawRect(1,1,51,51);
		
		ImageIcon selectedIcon = new ImageIcon(selectedImage);
		setSelectedIcon(selectedIcon);
	}
	
	private void initDec(PathwayElement element,BufferedImage bi)
	{
		PathwayDecoration dec = (PathwayDecoration)element;
			
		//set the dec's path to begin at 0,0
		Rectangle bounds = dec.getBounds();
		// Moves the path so its bounds start at 0,0 and paint lands inside vImage; this change to
		// the decoration's path is permanent.
		double xOffset = 0.0 - bounds.getX();
		double yOffset = 0.0 - bounds.getY();
		AffineTransform at = new AffineTransform();
		at.translate(xOffset,yOffset);
		dec.getGeneralPath().transform(at);
			
		// One pixel is added to each side so a stroke on the right or bottom edge of the bounds
		// still fits.
		BufferedImage vImage = new BufferedImage(bounds.width + 1, bounds.height + 1, BufferedImage.TYPE_INT_RGB);
	    Graphics2D vg2 = vImage.createGraphics();
	    
	    vg2.setColor(Color.white);
	    vg2.fillRect(0,0,vImage.getWidth(),vImage.getHeight());
	    
	    dec.paint(vg2);
	    	    
	    //figure out if the icon needs to be scaled or centered
	    double scaleX;
	    boolean fullX;
	    if(vImage.getWidth() > 40)  //scale
	    {
	    	// The factor is 40/width: an 80-pixel-wide image gets 0.5 and ends up 40 pixels wide.
	    	scaleX = 1/(vImage.getWidth()/40.0);
	    	fullX = true;
	    }
	    else  //center
	    {
	    	scaleX = 1.0;
	    	fullX = false;
	    }
	    
	    double scaleY;
	    boolean fullY;
	    if(vImage.getHeight() > 30)  //scale
	    {
	    	// The factor is 30/height, so 60 pixels becomes 30; the height limit is lower than the
	    	// width limit to leave room below for the glass.
	    	scaleY = 1/(vImage.getHeight()/30.0);
	    	fullY = true;
	    }
	    else  //center
	    {
	    	scaleY = 1.0;
	    	fullY = false;
	    }
	   
	    //create the new affineTransform to scale the image if necessary
	    AffineTransform tx = new AffineTransform();
	    tx.scale(scaleX,scaleY);
	    AffineTransformOp op = new AffineTransformOp(tx,AffineTransformOp.TYPE_BILINEAR);
	    // With a null destination the filter creates a new image sized by the transform.
	    BufferedImage newVImage = op.filter(vImage,null);
	    
	    //don't know width and height of final image, relocate to center
	    int imageX = fullX ? 5 : (50 - bounds.width) / 2;
	    int imageY = fullY ? 5 : (50 - bounds
	    				.height)/2;
	    
	    Graphics2D g2 = bi.createGraphics();
	    g2.setColor(Color.white);
	    g2.fillRect(0,0,bi.getWidth(),bi.getHeight());
	    g2.drawImage(newVImage,imageX,imageY,null);
	    
	    //if the image is undergoing transformation, add a magnifying glass
	    if(fullX || fullY)
	    {
	    	// Draws a plus sign centred at 25,42 inside a 10-pixel circle at 20,37, below the
	    	// scaled image.
	    	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		    g2.setColor(Color.black);
		    g2.drawLine(25,38,25,46);
		    g2.drawLine(21,42,29,42);
		    zoomCircle = new Ellipse2D.Double(20.0,37.0,10.0,10.0);
		    g2.draw(zoomCircle);
			    
		    VPPanel panel = new VPPanel();
		    // The popup shows vImage, the unscaled render, not the thumbnail.
		    popImage = new JLabel(new ImageIcon(vImage));
		    panel.add(popImage);
		    pop = new JPopupMenu();
		    pop.add(panel);
		    
		    // The listener is registered only here, so zoomCircle and pop are already set whenever
		    // mouseMoved runs.
		    addMouseMotionListener(listener);
	    }
	}
	
	/**
	 * Same steps as initDec, applied to a vertex: shift its path to the origin, render, scale past
	 * 40 by 30, then place it and add the glass and popup.
	 */
	private void initVert(PathwayElement element,BufferedImage bi)
	{
		PathwayVertex vert = (PathwayVertex)element;
			
		//set the vert's path to begin at 0,0
		Rectangle bounds = vert.getBounds();
		double xOffset = 0.0 - bounds.getX();
		double yOffset = 0.0 - bounds.getY();
		AffineTransform at = new AffineTransform();
		at.translate(xOffset,yOffset);
		// The vertex's own path stays translated after this call.
		vert.getGeneralPath().transform(at);
		
		//create the buffered image for the vertex
		BufferedImage vImage = new BufferedImage(bounds.width + 1, bounds.height + 1, BufferedImage.TYPE_INT_RGB);
	    Graphics2D vg2 = vImage.createGraphics();
	    
	    vg2.setColor(Color.white);
	    vg2.fillRect(0,0,vImage.getWidth(),vImage.getHeight());
	    
	    vert.paint(vg2);
	    	    
	    //figure out if the icon needs to be scaled or centered
	    double scaleX;
	    boolean fullX;
	    if(vImage.getWidth() > 40)  //need to scale
	    {
	    	scaleX = 1/(vImage.getWidth()/40.0);
	    	fullX = true;
	    }
	    else   //need to center
	    {
	    	scaleX = 1.0;
	    	fullX = false;
	    }
	    
	    double scaleY;
	    boolean fullY; 
	    if(vImage.getHeight() > 30) //need to scale
	    {
	    	scaleY = 1/(vImage.getHeight()/30.0);
	    	fullY = true;
	    }
	    else   //need to center
	    {
	    	scaleY = 1.0;
	    	fullY = false;
	    }
	   
	    //create the new affineTransform to scale the image if necessary
	    AffineTransform tx = new AffineTransform();
	    tx.scale(scaleX,scaleY);
	    AffineTransformOp op = new AffineTransformOp(tx,AffineTransformOp.TYPE_BILINEAR);
	    BufferedImage newVImage = op.filter(vImage,null);
	    
	    //don't know width and height of final image, relocate to center
	    int imageX = fullX ? 5 : (50 - bounds.width) / 2;
	    int imageY = fullY ? 5 : (50 - bounds
	    				.height)/2;
	    
	    Graphics2D g2 = bi.createGraphics();
	    g2.setColor(Color.white);
	    g2.fillRect(0,0,bi.getWidth(),bi.getHeight());
	    g2.drawImage(newVImage,imageX,imageY,null);
	    
	    //if the image is undergoing transformation, add a magnifying glass
	    if(fullX || fullY)
	    {
	    	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		    g2.setColor(Color.black);
		    g2.drawLine(25,38,25,46);
		    g2.drawLine(21,42,29,42);
		    zoomCircle = new Ellipse2D.Double(20.0,37.0,10.0,10.0);
		    g2.draw(zoomCircle);
			    
		    VPPanel panel = new VPPanel();
		    popImage = new JLabel(new ImageIcon(vImage));
		    panel.add(popImage);
		    pop = new JPopupMenu();
		    pop.add(panel);
		    
		    addMouseMotionListener(listener);
	    }
	}	
	
	private void initEdge(PathwayElement element,BufferedImage bi)
	{
		PathwayEdge edge = (PathwayEdge)element;
		
		//create vertices to form an edge
		PathwayVertex edgeVertex1 = new DummyVertex(null,4,4);
		PathwayVertex edgeVertex2 = new DummyVertex(null,46,46); 
		edge.setVertexA(edgeVertex1);
		edge.setVertexB(edgeVertex2);
		
		Graphics2D g2 = bi.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0,0,bi.getWidth(),bi.getHeight());
		// The vertices are painted before the edge so the edge line is drawn over them.
		edgeVertex1.paint(g2);
		edgeVertex2.paint(g2);
		edge.paint(g2);
	}
	
	
	
	private class Listener implements MouseListener,MouseMotionListener
	{
		public void mouseMoved(MouseEvent evt)
		{
			// The point is shifted 5 pixels up and left before it is tested against the circle's
			// bounding box in thumbnail coordinates; any move outside that box hides the popup.
			Point point = new Point(evt.getX() - 5,evt.getY() - 5);
			if(zoomCircle.getBounds().contains(point))
			{
				// The popup opens at the button's top-left corner on screen.
				Point screenLoc = ((Component)evt.getSource()).getLocationOnScreen();
				pop.setLocation(screenLoc.x,screenLoc.y);
				pop.setVisible(true);
				// Removing the listener before adding it keeps a single copy on the popup, however
				// many times it is shown.
				pop.removeMouseListener(this);
				pop.addMouseListener(this);
			}
			else
				pop.setVisible(false);
		}
		
		public void mouseDragged(MouseEvent evt){}
		public void mouseClicked(MouseEvent evt){}

		public void mouseEntered(MouseEvent evt){}
		/**
		 * Fires only from the popup, the one place this listener is added as a mouse listener, so
		 * leaving the popup closes it.
		 */
		public void mouseExited(MouseEvent evt)
		{
			pop.setVisible(false);
		}
		public void mousePressed(MouseEvent evt){}
		public void mouseReleased(MouseEvent evt){}
	}
	
	
	
	//return the type imbued by the represented element
	public Type getType()
	{
		// The type comes from the element's renderer, not from the element.
		return element.getRenderer().getType();
	}
	
	public PathwayElement getElement()
	{
		return element;
	}
}
