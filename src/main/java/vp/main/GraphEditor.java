package vp.main;

import java.awt.BorderLayout;

import vp.graph.PathwayGraph;
import vp.gui.components.VPPanel;

/**
 * Represents the pathway editor.
 *
 */
public class GraphEditor extends VPPanel {

  private GraphScrollPane gsp;
  private GraphToolBar gtb;
  private MainFrame frame;

  /**
   * Constructs a GraphEditor for the specified MainFrame and
   * GraphScrollPane.
   */
  public GraphEditor(MainFrame frame, GraphScrollPane gsp) {
    super();
    this.gsp = gsp;
    this.frame = frame;
    gtb = new GraphToolBar(this);

    setLayout(new BorderLayout());
    add(gsp, BorderLayout.CENTER);
  }

  public GraphPanel getGraphPanel() {
    return gsp.getGraphPanel();
  }

  public GraphToolBar getGraphToolBar() {
    return gtb;
  }

  /**
   * Returns the parent MainFrame.
   */
  public MainFrame getMainFrame() {
    return frame;
  }

  public PathwayGraph getPathwayGraph() {
    return gsp.getPathwayGraph();
  }

  /**
   * Sets the current GraphPanel.
   */
  public void setGraphPanel(GraphPanel gp) {
    gsp.setGraphPanel(gp);
  }

  /**
   * Sets the current GraphToolBar.
   */
  public void setGraphToolBar(GraphToolBar gtb) {
    this.remove(this.gtb);
    this.gtb = gtb;
    this.add(gtb, BorderLayout.NORTH);
  }

  /**
   * Sets the current PathwayGraph.
   */
  public void setPathwayGraph(PathwayGraph vg) {
    gsp.setPathwayGraph(vg);
  }
}
