package vp.graph;

import java.util.EventObject;

/**
 * GraphEvent.java
 * An event fired by a graph or a decorable element before and after
 * an element is added or removed.  Commands: 1001/1002 before a vertex is
 * added/removed, 1003/1004 before an edge is added/removed, 1005/1006 before
 * a decoration is added/removed, 1007/1008 and 1009/1010 after a vertex and
 * an edge are added/removed, 1011/1012 after a decoration is added/removed.
 */
public class GraphEvent extends EventObject {

    /** What happens (see above). */
    private final int command;

    /** The element added or removed. */
    private final GraphElement element;

    /**
     * Creates a GraphEvent.
     *
     * @param source  The graph or element firing the event.
     * @param command What happens.
     * @param element The element added or removed.
     */
    public GraphEvent(Object source, int command, GraphElement element) {
        super(source);
        this.command = command;
        this.element = element;
    }

    public int getCommand() {
        return command;
    }

    public GraphElement getElement() {
        return element;
    }
}
