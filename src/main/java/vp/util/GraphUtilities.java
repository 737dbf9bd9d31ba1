/*
 * Builds placeholder graph elements that carry a visual Type but belong to no graph, along with
 * shared DataClass constants used as their data classes, and prints the segments of an AWT path
 * for debugging. getHeadlessElements turns a list of types into one element per distinct renderer
 * type, and delegates each construction to getHeadlessElement, which picks a vertex, edge or
 * decoration by elementType. The DataClass constants are filled lazily through getter and init
 * pairs while the class initializes.
 */
package vp.util;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import vp.graph.DataClass;
import vp.graph.GraphDataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayVertex;
import vp.visual.type.Type;

public class GraphUtilities {

  /**
   * This is set before the backing fields below are declared. It works only because those fields
   * have no initializers, so the value stored by getHeadlessEdgeClass survives. Adding "= null" to
   * headlessEdgeClass would reset it after this line ran, and a later getter call would then build
   * a second instance.
   */
  public static final DataClass HEADLESS_EDGE = GraphUtilities.getHeadlessEdgeClass();
  private static DataClass unselectedVertexClass;
  private static DataClass headlessVertexClass;
  private static DataClass headlessEdgeClass;
  private static DataClass headlessDecorationClass;
  private static GraphDataClass tempGraphDataClass;

  public static final DataClass UNSELECTED_VERTEX = GraphUtilities.getUnselectedVertexClass();
  public static final DataClass HEADLESS_VERTEX = GraphUtilities.getHeadlessVertexClass();
  public static final DataClass HEADLESS_DECORATION = getHeadlessDecorationClass();
  public static final GraphDataClass TEMP_GRAPH_CLASS = getTempGraphDataClass();

  /**
   * Elements come back in the order their types first appear, and null entries in types are
   * skipped. An element whose renderer type equals one already collected is dropped, so [A, null,
   * B, A] yields elements for A and B only. elementType must be one the switch in
   * getHeadlessElement handles, because the returned element is dereferenced here. The duplicate
   * scan is linear per item.
   */
  public static List getHeadlessElements(List types, int elementType) {
    List out = new ArrayList();
    for (int i = 0; i < types.size(); i++) {
      Type currentType = (Type) types.get(i);
      if (currentType != null) {
        PathwayElement pe = getHeadlessElement(currentType, elementType);
        boolean hasMatch = false;
        for (int j = 0; j < out.size(); j++) {
          Type jtype = ((PathwayElement) out.get(j)).getRenderer().getType();
          if (jtype.equals(pe.getRenderer().getType())) { hasMatch = true; }
        }
        if (!hasMatch) { out.add(pe); }
      }
    }
    return out;
  }

  /**
   * This is called once by the static initializer of TEMP_GRAPH_CLASS, and after that it returns
   * the cached instance.
   */
  private static GraphDataClass getTempGraphDataClass() {
    if (tempGraphDataClass == null) {
      initTempGraphDataClass();
    }
    return tempGraphDataClass;
  }

  private static void initTempGraphDataClass() {
    tempGraphDataClass = new GraphDataClass("X40001");
    tempGraphDataClass.put("id", "X40001");
    tempGraphDataClass.put("Name", "Temp");
  }

  private static DataClass getHeadlessVertexClass() {
    if (headlessVertexClass == null) {
      initHeadlessVertexClass();
    }
    return headlessVertexClass;
  }

  private static DataClass getHeadlessEdgeClass() {
    if (headlessEdgeClass == null) {
      initHeadlessEdgeClass();
    }
    return headlessEdgeClass;
  }

  private static DataClass getHeadlessDecorationClass() {
    if (headlessDecorationClass == null) {
      initHeadlessDecorationClass();
    }
    return headlessDecorationClass;
  }

  private static void initHeadlessEdgeClass() {
    headlessEdgeClass = new DataClass("X20001", null);
    headlessEdgeClass.put("id", "X20001");
    headlessEdgeClass.put("Name", "Edge");
  }

  private static DataClass getUnselectedVertexClass() {
    if (unselectedVertexClass == null) {
      initUnselectedVertexClass();
    }
    return unselectedVertexClass;
  }

  private static void initUnselectedVertexClass() {
    unselectedVertexClass = new DataClass("X10001", null);
    unselectedVertexClass.put("id", "X10001");
    unselectedVertexClass.put("Name", "Not selected");
  }

  private static void initHeadlessDecorationClass() {
    headlessDecorationClass = new DataClass("X30001", null);
    headlessDecorationClass.put("id", "X30001");
    headlessDecorationClass.put("Name", "Dec");
  }

  // elementType: 0 = vertex, 1 = edge, 2 = decoration
  public static PathwayElement getHeadlessElement(Type currentType, int elementType) {
    PathwayElement pe;
    DataClass dataClass = new DataClass("_BLANK", null);
    dataClass.put("id", "_BLANK");
    // Each branch gives the element a null graph, index -1 and the matching headless class.
    // Vertices and decorations are rescaled right after construction, while edges get null
    // endpoints and direction BOTH. Any other elementType yields null.
    switch (elementType) {
      case Type.VERTEX:
        pe = new PathwayVertex(null, -1, GraphUtilities.HEADLESS_VERTEX, currentType, 0, 0);
        ((PathwayVertex) pe).rescale();
        break;
      case Type.EDGE:
        pe = new PathwayEdge(null, -1, HEADLESS_EDGE, currentType, null, null, PathwayEdge.BOTH);
        break;
      case Type.DECORATION:
        pe = new PathwayDecoration(null, -1, HEADLESS_DECORATION, currentType, null, 0);
        ((PathwayDecoration) pe).rescale();
        break;
      default:
        pe = null;
    }
    return pe;
  }

  private static void initHeadlessVertexClass() {
    headlessVertexClass = new DataClass("X10002", null);
    headlessVertexClass.put("id", "X10002");
    headlessVertexClass.put("Name", "Vert");
  }

  /**
   * Prints one line per segment to standard output, walking the path with an iterator that applies
   * no transform.
   */
  public static void describePath(GeneralPath gp) {
    PathIterator pi = gp.getPathIterator(null);
    while (!pi.isDone()) {
      GraphUtilities.describeCurrentSegment(pi);
      pi.next();
    }
  }

  private static void describeCurrentSegment(PathIterator pi) {
    // Six slots are needed because a cubic segment returns three points; line and move segments
    // fill two values and quadratic segments fill four.
    double[] coordinates = new double[6];
    int type = pi.currentSegment(coordinates);
    switch (type) {
      case PathIterator.SEG_CLOSE:
        System.out.println("close");
        break;
      case PathIterator.SEG_CUBICTO:
        System.out.println("cubic to " + coordinates[0] + ", " + coordinates[1] + ", "
          + coordinates[2] + ", " + coordinates[3] + ", " + coordinates[4] + ", " + coordinates[5]);
        break;
      case PathIterator.SEG_LINETO:
        System.out.println("line to " + coordinates[0] + ", " + coordinates[1]);
        break;
      case PathIterator.SEG_MOVETO:
        System.out.println("move to " + coordinates[0] + ", " + coordinates[1]);
        break;
      case PathIterator.SEG_QUADTO:
        System.out.println("quadratic to " + coordinates[0] + ", " + coordinates[1] + ", "
          + coordinates[2] + ", " + coordinates[3]);
    }
  }

}
