package vp.visual;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import vp.graph.DummyVertex;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.dialogs.LoadFlatFileDialog;
import vp.visual.graphics.AnimatedElement;
import vp.visual.paint.DecorationPainterFactoryImp;
import vp.visual.paint.EdgePainterFactoryImp;
import vp.visual.paint.VertexPainterFactoryImp;
import vp.visual.type.Type;

/**
 * Paints vertices, then edges, then animated overlays. count advances once per paint and is passed
 * to each animation.
 */
public class VPGraphRenderer extends AbstractGraphRenderer {

  private List animatedElements;
  private int count;

  public VPGraphRenderer(PathwayGraph pg) {
    this.pg = pg;

    containers = new ArrayList();
    animatedElements = new ArrayList();

    dpf = DecorationPainterFactoryImp.getInstance();
    epf = EdgePainterFactoryImp.getInstance();
    vpf = VertexPainterFactoryImp.getInstance();


  }

  public void paint(Graphics2D g2) {

    ListIterator iter = pg.getVertexIterator();

    while (iter.hasNext()) {
      PathwayVertex pv = (PathwayVertex) iter.next();
      if (pv instanceof DummyVertex) {

        PathwayEdge linkEdge = null;
        // A dummy vertex sits on an edge whose id is held in onLink. That edge is found by a
        // linear search on every paint.
        int onLink = pv.getOnLink();

        ListIterator newIter = pg.getEdgeIterator();

        // search for associated edge from dummy vertex' onlink field
        while (newIter.hasNext()) {
          PathwayEdge current = (PathwayEdge) newIter.next();
          if (current.getID() == onLink) {
            linkEdge = current;
            break;
          }
        }
        // a link replaced under a new id (genes, enzymes, an edit) leaves the vertex where it was
        if (linkEdge != null) {
          // The position along the link comes from the edge, so the vertex follows the edge when
          // it moves.
          Point2D.Double onLinkPos = linkEdge.getLinkPosition(pv.
              getOnLinkPosition());
          pv.setLocation(onLinkPos.x,
                         onLinkPos.y);
        }


      }
      pv.paint(g2);

    }
    // draw edges after vertices, this ensures that
    // vertices are NOT drawn on edges, while leaving some
    // of the edge drawn around the vertex
    iter = pg.getEdgeIterator();
    // Only one edge is held back at a time. The paintLast != pe check keeps an edge with several
    // tip decorations from being painted twice.
    PathwayEdge paintLast = null;
    while (iter.hasNext()) {
      PathwayEdge pe = (PathwayEdge) iter.next();
      ListIterator decIter = pe.getDecorationIterator();

      // if any of the decorations have tip enabled then set
      // this edge to be painted last; an earlier one is painted now
      while (decIter.hasNext()) {
        PathwayDecoration pd = (PathwayDecoration) decIter.next();
        if (pd.isTipEnabled()) {
          if (paintLast != null && paintLast != pe) {
            paintLast.paint(g2);
          }
          paintLast = pe;
        }
      }
      if (pe != paintLast) {
        pe.paint(g2);
      }
    }
    if (paintLast != null) {
      paintLast.paint(g2);
    }

    // Animations are drawn on top of everything else. count increases even when the list is empty.
    ListIterator iter2 = animatedElements.listIterator();
    while (iter2.hasNext()) {
      AnimatedElement ae = (AnimatedElement) iter2.next();
      ae.paint(g2,
               count);
    }
    count++;

  }

  /**
   * Null entries are skipped, not removed.
   */
  public void repaint() {
    ListIterator iter = containers.listIterator();
    while (iter.hasNext()) {
      Container cont = (Container) iter.next();
      if (cont != null) {
        cont.repaint();
      }
    }
  }

  public void setExperimentData(Map data) {
  }

  /**
   *  Add element to list of animated elements.
   *
   * @param ae  The element to be added
   */
  public void addAnimatedElement(AnimatedElement ae) {
    animatedElements.add(ae);
  }

  /**
   *  Remove element from list of animated elements.
   *
   * @param ae  The element to be removed
   */
  public void removeAnimatedElement(AnimatedElement ae) {
    // kill runs only if ae is in the list. Removing an element that is not there changes nothing.
    ListIterator iter = animatedElements.listIterator();
    while (iter.hasNext()) {
      AnimatedElement curr = (AnimatedElement) iter.next();
      if (curr == ae) {
        ae.kill();
        break;
      }
    }
    animatedElements.remove(ae);
  }

  /**
   * Every animation is killed before the list is cleared, and then the containers repaint so the
   * overlays disappear.
   */
  public void removeAllAnimatedElements() {
    ListIterator iter = animatedElements.listIterator();
    while (iter.hasNext()) {
      AnimatedElement ae = (AnimatedElement) iter.next();
      ae.kill();
    }
    animatedElements.clear();
    repaint();
  }

  /**
   *  Clear the highlighting of all vertices and edges in the graph renderer
   *
   */
  public void clearHighlightedElements() {
    // The edit panel is left alone while the flat-file load dialog is the current edit component.
    if (!(pg.getParent().getCurrEditComponent() instanceof LoadFlatFileDialog)) {
      pg.getParent().clearEditPanel();
    }
    // Highlighting is a texture paint, so clearing it sets the texture to null on every vertex and
    // edge.
    ListIterator lit = pg.getVertexIterator();
    while (lit.hasNext()) {
      PathwayVertex pv = (PathwayVertex) lit.next();
      pv.setTexturePaint(null);
    }
    lit = pg.getEdgeIterator();
    while (lit.hasNext()) {
      PathwayEdge pe = (PathwayEdge) lit.next();
      pe.setTexturePaint(null);
    }
  }

  public void setDefaultType(int classID,
                             Type type) {

  }


}
