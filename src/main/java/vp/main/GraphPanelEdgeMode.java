package vp.main;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;
import vp.gui.dialogs.AddEdgeDialog;
import vp.util.geom.Intersection;
import vp.visual.Renderer;
import vp.visual.graphics.AnimatedArrow;

/**
 * This class encapsulates the behavior of the <code>GraphPanel</code>
 * mode for adding edges to a <code>PathwayGraph</code>.
 *
 */
public class GraphPanelEdgeMode extends GraphPanelMode {

  private PathwayElement vgeA, vgeB;
  private Cursor edgeCursor, defaultCursor;
  private int clicked;

  /**
   * Constructs a GraphPanelEdgeMode for the specified GraphPanel.
   */
  public GraphPanelEdgeMode(GraphPanel gPanel) {
    super(gPanel);
    this.gPanel = gPanel;
    pGraph = gPanel.getPathwayGraph();
    mainFrame = pGraph.getParent();

    edgeCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    clicked = 0;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mousePressed(MouseEvent e) {
    Point startPoint;
    switch (clicked) {
      case 0:
        vgeA = pGraph.getSelectedVertex(e.getX(), e.getY());
        if (vgeA == null) {
          vgeA = pGraph.getSelectedEdge(e.getX(), e.getY());
        }
        if (vgeA != null) {
          ++clicked;
        }
        break;
      case 1:
        vgeB = pGraph.getSelectedVertex(e.getX(), e.getY());
        if (vgeB == null) {
          vgeB = pGraph.getSelectedEdge(e.getX(), e.getY());
        }
        if (vgeB != null) {
          mainFrame.addToEditPanel(
            new AddEdgeDialog(pGraph.getParent(), vgeA, vgeB));
          pGraph.removeAllAnimatedElements();
          Rectangle vABounds = ((Renderer)vgeA).getBounds();
          Rectangle vBBounds = ((Renderer)vgeB).getBounds();
          Line2D.Double hypLine =
            new Line2D.Double(
              vABounds.getCenterX(),
              vABounds.getCenterY(),
              vBBounds.getCenterX(),
              vBBounds.getCenterY());
          startPoint = Intersection.getIntersection(hypLine, ((Renderer)vgeA).getGeneralPath());
          Point endPoint = Intersection.getIntersection(hypLine, ((Renderer)vgeB).getGeneralPath());

          Point[] locations = { startPoint, endPoint };
          AnimatedArrow aa = AnimatedArrow.getInstance(pGraph, locations);
          pGraph.addAnimatedElement(aa);
          clicked = 0;
        } else {
          clicked = 0;
        }
        break;
    }

    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseMoved(MouseEvent e) {
    PathwayVertex pv = pGraph.getSelectedVertex(e.getX(), e.getY());
    PathwayEdge pe = pGraph.getSelectedEdge(e.getX(), e.getY());

    if (pv == null && pe == null) {
      gPanel.setCursor(defaultCursor);
    } else {
      gPanel.setCursor(edgeCursor);
    }
    return this;
  }

  /**
   * Graphics rendering for the canvas while in this mode.
   */
  public void paint(Graphics2D g2) {
    pGraph.paint(g2);
  }
}
