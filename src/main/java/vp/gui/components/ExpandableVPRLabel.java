package vp.gui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

import vp.gui.VPSettings;
import vp.main.MainFrame;

/**
 * A label that truncates long text. When truncated, the label draws a
 * magnifying glass on its right side; when the mouse hovers over the
 * magnifying glass, a popup with a <b>VPRLabel</b> of the full label text
 * is displayed.
 *
 */
public class ExpandableVPRLabel extends JLabel {
	private MainFrame parent;
	private ExpandableVPRLabel thisLabel;
	private Listener listener;
	private JPopupMenu pop;
	private String label;
	private VPRLabel popLabel;
	private Ellipse2D.Double zoomCircle;
	private int maxWidth;
	private int width;
	private int height;
	private boolean expand;
	
	/**
	 * Constructs a new <b>ExpandableVPRLabel</b> object to display the argument
	 * <i>label</i> on the workspace of the application argument <i>parent</i>.
	 * 
	 * @param parent the <b>MainFrame</b> on which this label appears
	 * @param label the string to render in the text of the VPRLabel
	 */
	public ExpandableVPRLabel(MainFrame parent, String label) {
		
		// Labels of 22 or more visible characters are cut to 22 characters and get an ellipsis.
		this(parent,label,22);
		
	}
	
	/**
	 * Constructs a new <b>ExpandableVPRLabel</b> object to display the argument
	 * <i>label</i> on the workspace of the application argument <i>parent</i>;
	 * if the number of characters is greater than or equal to the argument
	 * <i>maxWidth</i>, the text will be truncated and appended with an ellipsis.
	 * 
	 * @param parent the <b>MainFrame</b> on which this label appears
	 * @param label the string to render in the text of the VPRLabel
	 * @param maxWidth the maximum character display width in the GUI object
	 */
	public ExpandableVPRLabel(MainFrame parent, String label, int maxWidth) {
		
		this.parent = parent;
		this.label = label;
		this.maxWidth = maxWidth;
		
		thisLabel = this;
		listener = new Listener();
		
		setFont(VPSettings.R_FONT);
		setBorder(new EmptyBorder(5,5,5,5));
		
		// The height is measured before any text is set, so it does not depend on the label text;
		// it is the fixed preferred height used when the text is truncated.
		height = this.getPreferredSize().height + 2;
		
		resetText(label);
		
	}
	
	/**
	 * Resets the text of the label to an updated string
	 * 
	 * @param label the new multi-line string to display in the label
	 */
	public void resetText(String label) {
		
		this.label = label;
		// Only "<br>" and "<html>" markers are removed before counting. The untouched label is
		// kept for the popup.
		String showString = label.replaceAll("<br>", "");
		showString = showString.replaceAll("<html>", "");
		// The rule is a strict "less than". With maxWidth 22, a 21-character string shows whole; a
		// 22-character string shows all 22 characters plus "...".
		if (showString.length() < maxWidth) {
			setText(showString);
			expand = false;
		}
		else {
			String cutOffText = showString.substring(0, maxWidth);
			cutOffText = cutOffText.concat("...");
			// The 20 extra pixels hold the magnifying glass, which is drawn between width-11 and
			// width-1.
			width = getFontMetrics(getFont()).stringWidth(cutOffText)+20;
			
			setPreferredSize(new Dimension(width,height));
			setText(cutOffText);
			expand = true;
		}
	}

	/** 
	 * We override the paintComponent method in order to draw a magnifying
	 * glass on the label; when the mouse hovers over the glass, a popup
	 * of the full label is displayed.
	 */
	public void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		
		if (expand) {
		
			// draw magnifying glass
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(Color.BLACK);
			g2.drawLine(width-10,(height/2)-1,width-2,(height/2)-1);
			g2.drawLine(width-6,(height/2)-6,width-6,(height/2)+3);
			// The circle is rebuilt on every paint, and the listener hit-tests against it. The
			// listener is only added after this assignment.
			zoomCircle = new Ellipse2D.Double(width-11, (height/2)-6, 10, 10);
			g2.draw(zoomCircle);
			
			// The popup is rebuilt only while hidden, so it shows the current label without
			// replacing one that is on screen.
			if (pop == null || !pop.isVisible()) {
				VPPanel p = new VPPanel();
				
				popLabel = new VPRLabel(label);

				p.add(popLabel);
				pop = new JPopupMenu();
				
				pop.add(p);
			}
			
			// Removing before adding keeps a single registration across repeated paints.
			removeMouseMotionListener(listener);
			addMouseMotionListener(listener);
		}
	}
	
	/**
	 * The Listener class that implements MouseListener and MouseMotionListener,
	 * and manages mouse events on the magnifying glass icon in this label
	 *
	 */
	public class Listener implements MouseListener, MouseMotionListener {
		public void mouseClicked(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {
			// The label registers this listener only for motion, so exit events come from the
			// popup.
			pop.setVisible(false);
		}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
		public void mouseDragged(MouseEvent e) {}
		public void mouseMoved(MouseEvent e) {
			// The mouse point is shifted by 5 px, the size of the empty border, before it is
			// tested against the circle's bounding box.
			Point point = new Point(e.getX()-5,e.getY()-5);
			if (zoomCircle.getBounds().contains(point)) {
				Point screenLoc = ((Component)e.getSource()).getLocationOnScreen();
				pop.setLocation(screenLoc.x,screenLoc.y);
				
				pop.setVisible(true);
				// Registering on the popup lets leaving the popup hide it. Removing first avoids
				// duplicate registrations.
				pop.removeMouseListener(this);
				pop.addMouseListener(this);
			}	
			else
				pop.setVisible(false);
		}
	}

}
