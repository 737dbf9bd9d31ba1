package vp.main;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ListIterator;

import vp.graph.PathwayEdge;
import vp.graph.PathwayVertex;
import vp.util.EditEdgeList;
import vp.util.EditVertexList;
import vp.visual.AbstractRenderer;

/**
 * This class represents the behavior of the <code>GraphPanel</code> when in
 * edit mode. Elements can be high-lit in this mode.
 *
 */
public class GraphPanelEditMode extends GraphPanelMode {

  private PathwayVertex targetVertex;
  private PathwayEdge targetEdge;
  private Cursor prevCursor;
  private Cursor handCursor = new Cursor(Cursor.HAND_CURSOR);
  private EditVertexList highlightedVertices;
  private EditEdgeList highlightedEdges;
  private boolean lock;

  /**
   * Constructs a new GraphPanelEditMode for the specified GraphPanel.
   */
  public GraphPanelEditMode(GraphPanel gPanel) {
    super(gPanel);
  }

  /**
   * Constructs a new GraphPanelEditMode without a GraphPanel.
   */
  public GraphPanelEditMode() {
    this(null);
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseMoved(MouseEvent e) {
    pGraph = gPanel.getPathwayGraph(); /* This is a fix that needs to move up the ladder */

    targetVertex = pGraph.getSelectedVertex(e.getX(), e.getY());
    targetEdge = pGraph.getSelectedEdge(e.getX(), e.getY());

    if (targetVertex != null) {
      if (prevCursor == null) {
        prevCursor = gPanel.getCursor();
      }
      gPanel.setCursor(handCursor);
    } else if (targetEdge != null) {
      if (prevCursor == null) {
        prevCursor = gPanel.getCursor();
      }
      gPanel.setCursor(handCursor);
    } else {
      gPanel.setCursor(prevCursor);
      prevCursor = null;
    }

    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mousePressed(MouseEvent e) {
    /* Fix-needs to be taken care of higher up in heirarchy */
    pGraph = gPanel.getPathwayGraph();

    int x = e.getX();
    int y = e.getY();

    highlightedVertices = pGraph.getHighlightedVertices();
    highlightedEdges = pGraph.getHighlightedEdges();
    lock = pGraph.isLocked();

    if (!e.isShiftDown() && !lock && ((e.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)) { //if no shift key and graph is not locked
      pGraph.clearHighlightedElements();

      highlightedVertices.clear();
      highlightedEdges.clear();

      ListIterator iter = pGraph.getVertexIterator();
      while (iter.hasNext()) {
        ((PathwayVertex)iter.next()).setTexturePaint(null);
      }
      iter = pGraph.getEdgeIterator();
      while (iter.hasNext()) {
        ((PathwayEdge)iter.next()).setTexturePaint(null);
      }

      gPanel.repaint();
    }

    targetVertex = gPanel.getPathwayGraph().getSelectedVertex(x, y);

    if (!lock && (targetVertex != null) && ((e.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)) { //graph not loccked
      highlightedEdges.clear();
      ListIterator iter = pGraph.getEdgeIterator();
      while (iter.hasNext()) {
        ((PathwayEdge)iter.next()).setTexturePaint(null);
      }

      highlightedVertices.add(targetVertex);
      for (
        int i = 0;
          i < highlightedVertices.size();
          i++) {
        highlightedVertices.getVertex(i).setTexturePaint(AbstractRenderer.DEFAULT_TEXTURE);
      }
      gPanel.repaint();
    }

    targetEdge = pGraph.getSelectedEdge(x, y);

    if (!lock && (targetEdge != null) && ((e.getModifiers() & InputEvent.BUTTON3_MASK) != InputEvent.BUTTON3_MASK)) {
      highlightedVertices.clear();
      ListIterator iter = pGraph.getVertexIterator();
      while (iter.hasNext()) {
        ((PathwayVertex)iter.next()).setTexturePaint(null);
      }
      highlightedEdges.add(targetEdge);
      for (int i = 0; i < highlightedEdges.size(); i++) {
        highlightedEdges.getEdge(i).setTexturePaint(AbstractRenderer.DEFAULT_TEXTURE);
      }
      gPanel.repaint();
    }

    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseReleased(MouseEvent e) {
    targetVertex = null;
    targetEdge = null;
    return this;
  }

  /**
   * Graphics rendering for the canvas while in this mode.
   */
  public void paint(Graphics2D g2) {
    gPanel.getPathwayGraph().paint(g2);
  }
}
