package vp.main;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import vp.gui.dialogs.AddVertexDialog;
import vp.visual.graphics.AnimatedCrosshair;

/**
 * This class encapsulates the behavior of the <code>GraphPanel</code>
 * mode for adding vertices to a <code>PathwayGraph</code>.
 *
 */
public class GraphPanelVertexMode extends GraphPanelMode {

	private Cursor crossCursor;

	/**
	 * Constructs a GraphPanelVertexMode for the specified GraphPanel
	 */
	public GraphPanelVertexMode(GraphPanel gPanel) {
		super(gPanel);
		this.gPanel = gPanel;
		pGraph = gPanel.getPathwayGraph();
		mainFrame = pGraph.getParent();
		crossCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
		gPanel.setCursor(crossCursor);
	}

	/**
	 * <CODE>MouseEvent</CODE> handling.
	 */
	public GraphPanelMode mousePressed(MouseEvent e) {
		mainFrame.addToEditPanel(new AddVertexDialog(pGraph.getParent(), e.getX(), e.getY()));
		pGraph.removeAllAnimatedElements();

		Point[] locations = { new Point(e.getX(), e.getY()) };

		AnimatedCrosshair ac = AnimatedCrosshair.getInstance(pGraph, locations);
		pGraph.addAnimatedElement(ac);

		return this;
	}

	/**
	 * Graphics rendering for the canvas while in this mode.
	 */
	public void paint(Graphics2D g2) {
		pGraph.paint(g2);
	}

}
