/*
 * Contract for drawing a whole pathway graph: hit-testing a point against decorations, edges and
 * vertices, reporting the extent of the layout, painting to a Graphics2D, asking registered
 * containers to repaint, and holding the painter factories and a lock flag.
 */
package vp.visual;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Map;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayVertex;
import vp.visual.paint.DecorationPainterFactory;
import vp.visual.paint.EdgePainterFactory;
import vp.visual.paint.VertexPainterFactory;

public interface GraphRenderer {

  void addContainer(Container c);

  List getContainers();

  /**
   * In AbstractGraphRenderer these three hit tests return the first element at the point, or null.
   */
  PathwayDecoration getSelectedDecoration(int x,
                                          int y);

  PathwayEdge getSelectedEdge(int x,
                              int y);

  Dimension getMaxSize();

  PathwayVertex getSelectedVertex(int x,
                                  int y);

  DecorationPainterFactory getDecorationPainterFactory();

  EdgePainterFactory getEdgePainterFactory();

  VertexPainterFactory getVertexPainterFactory();

  boolean isLocked();

  void paint(Graphics2D g2);

  void removeContainer(Container c);

  void repaint();

  void setExperimentData(Map data);

  void setLocked(boolean locked);

  void setDecorationPainterFactory(DecorationPainterFactory dpf);

  void setEdgePainterFactory(EdgePainterFactory epf);

  void setVertexPainterFactory(VertexPainterFactory vpf);
}
