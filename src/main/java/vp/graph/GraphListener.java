package vp.graph;

import java.util.EventListener;

/**
 * Interface for listener for events involving a graph.
 * 
 * -- BeforeVertexAdded: Called just before a vertex is added to the graph.
 * The vertex is not yet included in the graph.
 * 
 * -- AfterVertexAdded: Called just after a vertex is added to the graph.
 * The vertex is already included in the graph.
 * 
 * -- BeforeVertexRemoved: Called just before a vertex is removed from the graph.
 * The vertex is still included in the graph.
 * 
 * -- AfterVertexRemoved: Called just after a vertex is removed from the graph.
 * The vertex is not included in the graph anymore.
 * 
 * -- BeforeEdgeAdded: Called just before an edge is added to the graph.
 * The edge is not yet included in the graph.
 * 
 * -- AfterEdgeAdded: Called just after an edge is added to the graph.
 * The edge is already included in the graph.
 * 
 * -- BeforeEdgeRemoved: Called just before a edge is removed from the graph.
 * The edge is still included in the graph.
 * 
 * -- AfterEdgeRemoved: Called just after a edge is removed from the graph.
 * The edge is not included in the graph anymore.
 *
 */
 
public interface GraphListener extends EventListener
{
    /**
     * Runs before the graph changes. An exception thrown here propagates out of the add or remove
     * and cancels it.
     */
    public void beforeVertexAdded( GraphEvent e );
    public void beforeVertexRemoved( GraphEvent e );
    public void beforeEdgeAdded( GraphEvent e );
    public void beforeEdgeRemoved( GraphEvent e );
    
    /**
     * Runs after the change. removeVertex fires edge events for each attached edge before the
     * vertex events.
     */
    public void afterVertexAdded( GraphEvent e );
    public void afterVertexRemoved( GraphEvent e );
    public void afterEdgeAdded( GraphEvent e );
    public void afterEdgeRemoved( GraphEvent e );
}
