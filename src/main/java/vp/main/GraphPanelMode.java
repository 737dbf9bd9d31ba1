package vp.main;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import vp.graph.PathwayGraph;
import vp.util.ChangeModeEvent;

/**
 * This class is encapsulates the combined functionality for all
 * possible modes of a <code>GraphPanel</code>. 
 * 
 *
 */
public abstract class GraphPanelMode {
  
  GraphPanel gPanel;
  PathwayGraph pGraph;
  MainFrame mainFrame;

  /**
   * Constructs a GraphPanelMode for the specified GraphPanel.
   */
  GraphPanelMode(GraphPanel gPanel) {
    this.gPanel = gPanel;
  }

  /**
   * Constructs a GraphPanelMode without specifying a default GraphPanel.
   */
  GraphPanelMode() {
  }

  /**
   * Returns the GraphPanel that this GraphPanelMode is associated with.
   */
  public GraphPanel getGraphPanel() {
    return this.gPanel;
  }

  /**
   * <CODE>KeyEvent</CODE> handling.
   */
  public GraphPanelMode keyPressed(KeyEvent e) {
    return this;
  }

  /**
   * <CODE>KeyEvent</CODE> handling.
   */
  public GraphPanelMode keyReleased(KeyEvent e) {
    return this;
  }

  /**
   * <CODE>KeyEvent</CODE> handling.
   */
  public GraphPanelMode keyTyped(KeyEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseClicked(MouseEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseDragged(MouseEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseEntered(MouseEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseExited(MouseEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseMoved(MouseEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mousePressed(MouseEvent e) {
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseReleased(MouseEvent e) {
    return this;
  }

  /**
   * Graphics rendering for the canvas while in this mode.
   */
  public abstract void paint(Graphics2D g2);

  /**
   * Processes <code>ChangeModeEvent</code>s.  Returns the requested
   * mode.
   */
  public GraphPanelMode recommendMode(ChangeModeEvent cme) {
    return cme.getRequestedMode();
  }

  /**
   * Sets the Graph Panel that this GraphPanelMode is associated with.
   */
  public void setGraphPanel(GraphPanel gPanel) {
    this.gPanel = gPanel;
    this.pGraph = gPanel.getPathwayGraph();
    this.mainFrame = gPanel.getMainFrame();
  }

  /**
   * Returns the main frame associated with this GraphPanelMode.
   */
  public MainFrame getMainFrame() {
    return this.mainFrame;
  }

  /**
   * Returns the PathwayGraph associated with this GraphPanelMode.
   */
  public PathwayGraph getPathwayGraph() {
  	return this.pGraph;
  }

  /**
   * Sets the PathwayGraph associated with this GraphPanelMode.
   */
  public void setPathwayGraph(PathwayGraph pGraph) {
  	this.pGraph = pGraph;
  	
  }

}
