package vp.graph;

import vp.visual.type.InvisibleVertex;

/**
 * <CODE>DummyVertex</CODE> is a instance of PathwayVertex use to
 * bend an edge introducing an intermediate point in it.
 *
 */

public class DummyVertex extends PathwayVertex {

    /** The data of every DummyVertex, named "Dummy": its label and the name it is saved and recognised by. */
    private static final DataClass DUMMY = new DataClass("X10002", null);
    static { DUMMY.put("id", "X10002"); DUMMY.put("Name", "Dummy"); }

    /**
     * Creates and initializes a <CODE>DummyVertex</CODE> instance, which
     * preserves the shape of the edges to which it is connected.
     */

    public DummyVertex(Graph graph, int xPosition, int yPosition) {
       this(graph, xPosition, yPosition, -1, -1.0);
    }
    
    public DummyVertex(Graph graph, int xPosition, int yPosition, int onLink, double onLinkPosition) {

	    // Every dummy vertex shares the one static DUMMY object, so a change to its data shows on
	    // all of them. DUMMY has no graph, so it is blank and was built without database access.
	    super(graph, -3, DUMMY,
		  new InvisibleVertex(), xPosition, yPosition, onLink, onLinkPosition);
    }

} // end class DummyVertex
