package vp.main;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import vp.graph.PathwayVertex;

/**
 * This class represents the behavior of the <code>GraphPanel</code>
 * when moving or adjusting the position of a vertex already added to
 * a graph.
 *
 */
public class GraphPanelMoveMode extends GraphPanelMode {

  private PathwayVertex targetVertex;
  private Cursor prevCursor, moveCursor;
  private int prevX, prevY;
  private boolean store = false;
  private Thread storageTest;

  /**
   * Constructs a new GraphPanelMoveMode for the specified GraphPanel.
   */
  public GraphPanelMoveMode(GraphPanel gPanel) {
    super(gPanel);
    moveCursor = new Cursor(Cursor.MOVE_CURSOR);
    this.mainFrame = gPanel.getMainFrame();
  }

  /**
   * Constructs a new GraphPanelMoveMode; the GraphPanel it is given to sets its panel.
   */
  public GraphPanelMoveMode() {
    moveCursor = new Cursor(Cursor.MOVE_CURSOR);
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseDragged(MouseEvent e) {
    store = false;
    if (storageTest != null) {
      storageTest.interrupt();
    }

    if (targetVertex != null) {
      dragVertex(e.getX(), e.getY());
    }

    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mousePressed(MouseEvent e) {
    // Store current pathway for undo
    if ((storageTest == null) || !storageTest.isAlive())
      mainFrame.getStack().store(pGraph);
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseReleased(MouseEvent e) {
    store = true;
    Runnable testStore = new Runnable() {
      public void run() {
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
    };
    
    storageTest = new Thread(testStore);
    storageTest.start();
    
    return this;
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseMoved(MouseEvent e) {
      pGraph = gPanel.getPathwayGraph();
    targetVertex = pGraph.getSelectedVertex(e.getX(), e.getY());

    if (targetVertex != null) {
      if (prevCursor == null) {
        prevCursor = gPanel.getCursor();
      }
      gPanel.setCursor(moveCursor);
    } else {
      gPanel.setCursor(prevCursor);
      prevCursor = null;
    }

    return this;
  }

  /**
   * Graphics rendering for the canvas while in this mode.
   */
  public void paint(Graphics2D g2) {
    gPanel.getPathwayGraph().paint(g2);
  }

  private void dragVertex(int x, int y) {
    Rectangle vertexRect = targetVertex.getBounds();
    targetVertex.setXPosition(x);
    targetVertex.setYPosition(y);

    int deltaX, deltaY;

    //Compute screen deltaX
    if ((vertexRect.x + x - prevX) < 0) {
      deltaX = -(vertexRect.x);
    } else {
      deltaX = x - prevX;
    }

    //Compute screen deltaY
    if ((vertexRect.y + y - prevY) < 0) {
      deltaY = -(vertexRect.y);
    } else {
      deltaY = y - prevY;
    }

    // Move the vertex to the pointer and track the effective deltas.
    targetVertex.setLocation(x, y);
    prevX += deltaX;
    prevY += deltaY;
    pGraph.repaint();
  }

}
