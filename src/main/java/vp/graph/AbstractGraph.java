package vp.graph;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * <CODE>AbstractGraph</CODE> is an abstract class that provides a skeletal
 * implementation of interface Graph. 
 * 
 * @see Edge
 * @see Vertex
 */

public abstract class AbstractGraph implements Graph {

    /** A list with the <CODE>GraphListener</CODE>s associated to this graph. */
    List listeners;

    /** A list with the <CODE>Vertex</CODE> in the graph. */
    List vertexList;

    /** A list with the <CODE>Edge</CODE>s in the graph. */
    List edgeList;

    /** The identifier for this graph. */
    int id;

    /** The object associated with this graph. */
    Object obj;

    //------------------------------------------------------------------------
    /**
     * Adds an edge to the graph.  If the edge to be added is not connected to
     * vertices that already exist in the graph, the edge won't be added.
     * 
     * Fires before-edge-added and after-edge-added events.
     * 
     * <p><B>Note: </B>Theoretically, it is possible to access an empty graph,
     * or a graph with just one vertex, without checking if they actually are
     * empty or they actually have just one vertex. This means that the method
     * can be called regardless of the current number of edges in the graph. It
     * does nothing if the edge is already in the graph.
     * 
     * @param edge
     *            The edge to be added to the graph.
     */

    public void addEdge(Edge edge) {
        
        // Duplicates and edges with an end outside the graph are ignored. No exception is thrown
        // and no event is fired.
        boolean okToAdd = true; //Initialize a flag for deciding.
        
        // Does the graph already contains the edge?
        if (containsEdge(edge))
            okToAdd = false;
        
        //If it's not already in the graph, do we have the vertices that it's
        //supposed to connect?
        if (okToAdd) {
            Vertex vert1 = edge.getVertexA();
            Vertex vert2 = edge.getVertexB();
            
            // Both ends must already be vertices of this graph, so add the vertices before the
            // edge that joins them.
            if (!(containsVertex(vert1)) || !(containsVertex(vert2)))
                okToAdd = false;
        }

        if (okToAdd) {    
            // The before event fires while the edge is not yet in edgeList. An exception from a
            // listener propagates from here and the edge is not added.
            GraphEvent event = new GraphEvent(this, 1003, edge);
            invokeGraphListeners(event);
            
            edgeList.add(edge);

            event = new GraphEvent( this, 1009, edge );
            invokeGraphListeners(event);
        }
   } // end addEdge

    //------------------------------------------------------------------------
    /**
     * Adds an <CODE>GraphListener</CODE> to the graph.
     * 
     * @param listener
     *            A <CODE>GraphListener</CODE> to add to the graph.
     */

    public void addGraphListener(GraphListener listener) {

        // Listeners are called in list order. Nothing here stops the same listener being added
        // twice, which makes it fire twice per event.
        listeners.add(listener);
    } // end addGraphListener

    //------------------------------------------------------------------------
    /**
     * Adds a vertex to the graph. It does nothing if the vertex is already in the
     * graph.
     * 
     * Fires before-vertex-added and after-vertex-added events.
     * 
     * @param vertex
     *            The vertex to be added to the graph.
     */

    public void addVertex(Vertex vertex) {
        
        boolean okToAdd = true;
        
        // List.contains uses equals, while getEdges and getOppositeVertex compare by identity.
        if (containsVertex(vertex))
            okToAdd = false;
        
        if (okToAdd) {
            
            // Vertex codes 1001 and 1007 must match the cases in invokeGraphListeners.
            GraphEvent event = new GraphEvent(this, 1001, vertex);
            invokeGraphListeners(event);
            
            vertexList.add(vertex);

            event = new GraphEvent(this, 1007, vertex);
            invokeGraphListeners(event);
        }

    } // end addVertex

    //------------------------------------------------------------------------
    /**
     * Returns wether the <CODE>Edge</CODE> belongs to the graph.
     * 
     * @param edge
     *            The edge in question.
     * @return Returns <CODE>true</CODE> if the <CODE>Edge</CODE> belongs to
     *         the graph, <CODE>false</CODE> otherwise.
     */

    public boolean containsEdge(Edge edge) {

        // A linear scan of edgeList on every call, including every addEdge.
        return edgeList.contains(edge);
    } // end containsEdge

    //------------------------------------------------------------------------
    /**
     * Returs whether a <CODE>Vertex</CODE> belongs to the graph.
     * 
     * @param vertex
     *            The vertex in question.
     * @return Returns <CODE>true</CODE> if the <CODE>Vertex</CODE> belongs
     *         to the graph, <CODE>false</CODE> otherwise.
     */
    public boolean containsVertex(Vertex vertex){

        return vertexList.contains(vertex);
    } // end containsVertex

    //------------------------------------------------------------------------
    /**
     * Returns the number of edges currently in the graph.
     * 
     * @return the number of edges currently in the graph.
     */

    public int getEdgeCount() {

        return edgeList.size();
    } // end getEdgeCount

    //------------------------------------------------------------------------
    /**
     * Returns an <CODE>ListIterator</CODE> over the <CODE>Edge</CODE>s in the
     * graph.
     * 
     * @return Returns an <CODE>ListIterator</CODE> over the <CODE>Edge</CODE>s
     *         in the graph.
     */

    public ListIterator getEdgeIterator() {

        // Iterates the live list. Removing through the graph during this iteration changes the
        // list underneath it.
        return edgeList.listIterator();
    } // end getEdgeIterator
    //------------------------------------------------------------------------
    /**
     * Returns a <CODE>List</CODE> containing all <CODE>Edge</CODE>'s in
     * the graph.
     * 
     * @return Returns a <CODE>List</CODE> containing all
     *         <CODE>Edge</CODE>'s in the graph.
     */

    public List getEdgeList() {

        // The live list, not a copy. Changes made through it skip the checks and events of addEdge
        // and removeEdge.
        return edgeList;
    } // end getEdgeList

    //------------------------------------------------------------------------
    /**
     * Returns a <CODE>List</CODE> of all edges connected to the
     * <CODE>Vertex</CODE> passed as argument.
     * 
     * @param vertex
     *            The vertex whose edges we are interested in.
     * @return Returns the edges connected to <CODE>Vertex</CODE> vertex.
     */

    public List getEdges(Vertex vertex) {
        
        // A fresh list, so callers may remove the returned edges from the graph while iterating
        // it. The contains check keeps each edge once even if edgeList holds it twice.
        List edges = new ArrayList();
        ListIterator iter = edgeList.listIterator();
        
        while (iter.hasNext()){
            Edge current = (Edge) iter.next();
            if (((current.getVertexA() == vertex) || (current.getVertexB() == vertex)) &&
                !(edges.contains(current))){
                edges.add(current);
            }
        }
        
        return edges;
    } // end getEdges

    //------------------------------------------------------------------------
    /**
     * Returns the number of vertices in the graph.
     * 
     * @return the number of vertices in the graph.
     */

    public int getVertexCount() {

        return vertexList.size();
    } // end getVertexCount

    //------------------------------------------------------------------------
    /**
     * Returns a <CODE>ListIterator</CODE> over the <CODE>Vertex</CODE>s in the
     * graph.
     * 
     * @return Returns a <CODE>ListIterator</CODE> over the <CODE>Vertex</CODE>s
     *         in the graph.
     */

    public ListIterator getVertexIterator() {

        return vertexList.listIterator();
    } // end getVertexIterator

    //------------------------------------------------------------------------
    /**
     * Returns a <CODE>List</CODE> containing all <CODE>Vertex</CODE>s
     * in the graph.
     * 
     * @return Returns a <CODE>List</CODE> containing all <CODE>Vertex</CODE>s
     *         in the graph.
     */
    public List getVertexList() {

        // The live list. Adding or removing through it fires no events.
        return vertexList;
    } // end getVertexList

    //------------------------------------------------------------------------
    /** Removes all currently existing edges in the graph. */

    public void removeAllEdges() {

        Edge edge;
        // Iterate over a copy, since removeEdge modifies the edge list.
        ListIterator iter = new ArrayList(getEdgeList()).listIterator();
        
        while (iter.hasNext()) {
            edge = (Edge) iter.next();
            removeEdge(edge);
        }
    } // end removeAllEdges

    //------------------------------------------------------------------------
    /** Removes all currently existing vertices in the graph. */

    public void removeAllVertices() {

        Vertex vertex;
        // Iterate over a copy, since removeVertex modifies the vertex list.
        ListIterator iter = new ArrayList(getVertexList()).listIterator();
        
        while (iter.hasNext()) {
            vertex = (Vertex) iter.next();
            removeVertex(vertex);
        }
        
    } // end removeAllVertices

    //------------------------------------------------------------------------
    /**
     * Removes an edge from the graph.
     * 
     * Fires before-edge-removed and after-edge-removed events.
     * 
     * @param edge
     *            The edge to be removed from the graph.
     */

    public void removeEdge(Edge edge) {

        // Both events fire whether or not the edge is in the graph. For an absent edge,
        // List.remove leaves the list unchanged.
        GraphEvent event = new GraphEvent(this, 1004, edge);
        invokeGraphListeners(event);

        // Removes only the first element equal to the edge.
        edgeList.remove(edge);

        event = new GraphEvent(this, 1010, edge);
        invokeGraphListeners(event);
    } // end removeEdge

    //------------------------------------------------------------------------
    /**
     * Removes a <CODE>GraphListener</CODE> from the graph.
     * 
     * @param listener
     *            The <CODE>GraphListener</CODE> to remove from the graph.
     */

    public void removeGraphListener(GraphListener listener) {

        listeners.remove(listener);
    } // end removeGraphListener

    //------------------------------------------------------------------------
    /**
     * Removes a vertex from the graph, together with all edges connected
     * to it.
     * 
     * Fires before-vertex-removed and after-vertex-removed events.
     * 
     * @param vertex
     *            The vertex to be removed from the graph.
     */

    public void removeVertex(Vertex vertex) {

        Edge edge;
        // Attached edges go first, each with its own events, so no listener sees an edge whose end
        // has left the graph. getEdges returns a copy, so removeEdge may change edgeList during
        // this loop.
        ListIterator iter = getEdges(vertex).listIterator();
        
        /*
         * Get rid of all the edges contacting the vertex.
         */
        while ( iter.hasNext() ) {
            edge = (Edge) iter.next();
            removeEdge(edge);
        }

        // The vertex events fire only after all attached edges are gone.
        GraphEvent event = new GraphEvent(this, 1002, vertex);
        invokeGraphListeners(event);

        vertexList.remove(vertex);

        event = new GraphEvent(this, 1008, vertex);
        invokeGraphListeners(event);

    } // end removeVertex

    //------------------------------------------------------------------------
    /**
     * Returns the graph's listener list.
     * 
     * @return Returns the graph's listener list.
     */

    public List getListeners() {

        return listeners;
    } // end getListeners

    //------------------------------------------------------------------------
    /**
     * Sets the graph's listener list.
     * 
     * @param listeners
     *            The graph's listener list.
     */

    public void setListeners(ArrayList listeners) {

        // Replaces the list outright. Earlier listeners are dropped unless they are in the new
        // list, which is shared and not copied.
        this.listeners = listeners;
    } // end setListeners

    //------------------------------------------------------------------------
    /**
     * Returns the object associated with the <CODE>Graph</CODE>.
     * 
     * @return Returns the object associated with the <CODE>Graph</CODE>.
     */

    public Object getObject() {

        return obj;
    } // end getObject

    //------------------------------------------------------------------------
    /**
     * Associates an object to this <CODE>Graph</CODE>.
     * 
     * @param obj
     *            An object to be associated to this <CODE>Graph</CODE>.
     */

    public void setObject(Object obj) {

        this.obj = obj;
    } // end setObject

    //------------------------------------------------------------------------
    /**
     * Dispatches a <CODE>GraphEvent</CODE> to the graph's listeners.
     * 
     * @param event
     *            The event to be dispatched to the listeners.
     */

    private void invokeGraphListeners(GraphEvent event) {

        // Each after code is its before code plus 6, for example 1003 before edge added and 1009
        // after. A code matching no case notifies nobody.
        int command = event.getCommand();
        GraphListener listener;

        // Listeners should not add or remove listeners from inside a callback, since that changes
        // this list mid-iteration.
        for (ListIterator iter = listeners.listIterator(); iter.hasNext();) {

            listener = (GraphListener) iter.next();
            
            switch (command) {

            case 1001:
                listener.beforeVertexAdded(event);
                break;

            case 1002:
                listener.beforeVertexRemoved(event);
                break;

            case 1003:
                listener.beforeEdgeAdded(event);
                break;

            case 1004:
                listener.beforeEdgeRemoved(event);
                break;

            case 1007:
                listener.afterVertexAdded(event);
                break;

            case 1008:
                listener.afterVertexRemoved(event);
                break;

            case 1009:
                listener.afterEdgeAdded(event);
                break;

            case 1010:
                listener.afterEdgeRemoved(event);
                break;
            }
        }
    } // end invokeGraphListeners

} // end class AbstractGraph
