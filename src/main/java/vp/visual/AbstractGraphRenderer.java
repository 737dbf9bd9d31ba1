/*
 * Base for graph renderers that keeps the pathway graph, the three painter factories, a lock flag
 * and a list of AWT containers. Hit tests walk the graph's edge or vertex iterators in order and
 * return the first element whose shape holds the point, or null, so the earlier element wins where
 * shapes overlap. Painting, repainting and experiment data are left to subclasses, which must also
 * assign pg and containers before any method here runs.
 */
package vp.visual;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.visual.paint.DecorationPainterFactory;
import vp.visual.paint.EdgePainterFactory;
import vp.visual.paint.VertexPainterFactory;

public abstract class AbstractGraphRenderer implements GraphRenderer {

  /**
   * Only stored and reported here; nothing in this class reads it.
   */
  boolean locked;
  DecorationPainterFactory dpf;
  EdgePainterFactory epf;
  VertexPainterFactory vpf;
  PathwayGraph pg;
  List containers;

  public void addContainer(Container c) {
    containers.add(c);
  }

  public List getContainers() {
    return containers;
  }

  /**
   * Only decorations attached to edges are searched, edge by edge and then decoration by
   * decoration.
   */
  public PathwayDecoration getSelectedDecoration(int x, int y) {

    ListIterator iter = pg.getEdgeIterator();
    while (iter.hasNext()) {
      PathwayEdge pe = (PathwayEdge) iter.next();
      ListIterator li = pe.getDecorationIterator();

      // check edge decorations
      while (li.hasNext()) {
        PathwayDecoration pd = (PathwayDecoration) li.next();
        if (pd.containsPoint(x, y)) {
          return pd;
        }
      }
    }
    return null;
  }

  public PathwayEdge getSelectedEdge(int x, int y) {

    ListIterator iter = pg.getEdgeIterator();
    while (iter.hasNext()) {
      PathwayEdge pe = (PathwayEdge) iter.next();
      // Hits are tested against the edge's click path, not its drawn shape.
      if (pe.getClickPath().contains(x, y)) {
        return pe;
      }
    }
    return null;
  }

  /**
   * Returns the furthest right and bottom edge over all vertex bounds; a vertex at (10,20) sized
   * 30x40 gives 40x60. Because both start at zero, an empty graph yields 0x0 and negative extents
   * never shrink the result.
   */
  public Dimension getMaxSize() {
    int maxwidth = 0;
    int maxheight = 0;
    ListIterator iter = pg.getVertexIterator();
    while (iter.hasNext()) {
      PathwayVertex pv = (PathwayVertex) iter.next();
      Rectangle rect = pv.getBounds();
      Dimension vvDimension = rect.getSize();
      if (rect.y + vvDimension.height > maxheight) {
        maxheight = rect.y + vvDimension.height;
      }
      if (rect.x + vvDimension.width > maxwidth) {
        maxwidth = rect.x + vvDimension.width;
      }

    }

    return new Dimension(maxwidth, maxheight);
  }

  public PathwayVertex getSelectedVertex(int x, int y) {
    // go through list of vertices to check if (x,y) in vertex

    ListIterator iter = pg.getVertexIterator();
    while (iter.hasNext()) {
      PathwayVertex pv = (PathwayVertex) iter.next();
      // see if point in vertex
      if (pv.containsPoint(x, y)) {
        return pv;
      }
    }

    return null;
  }

  public DecorationPainterFactory getDecorationPainterFactory() {
    return dpf;
  }

  public EdgePainterFactory getEdgePainterFactory() {
    return epf;
  }

  public VertexPainterFactory getVertexPainterFactory() {
    return vpf;
  }

  public boolean isLocked() {
    return locked;
  }

  public abstract void paint(Graphics2D g2);

  public void removeContainer(Container c) {
    containers.remove(c);
  }

  public abstract void repaint();

  public abstract void setExperimentData(Map data);

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setDecorationPainterFactory(DecorationPainterFactory dpf) {
    this.dpf = dpf;
  }

  public void setEdgePainterFactory(EdgePainterFactory epf) {
    this.epf = epf;
  }

  public void setVertexPainterFactory(VertexPainterFactory vpf) {
    this.vpf = vpf;
  }
}
