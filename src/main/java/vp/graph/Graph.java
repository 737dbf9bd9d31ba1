package vp.graph;

import java.util.List;
import java.util.ListIterator;

/**
 * The interface which must be implemented by implementations of a <B>Graph </B>
 * data type.
 * 
 * <!-- SCROLL -->
 * 
 * An interface implementing the Graph data type must provide the following
 * operations:
 * <DL>
 * <DT><B><FONT COLOR="red">addEdge</FONT> </B></DT>
 * <DD>Adds an <CODE>Edge</CODE> to the graph.</DD>
 * <DT><B><FONT COLOR="red">addVertex</FONT> </B></DT>
 * <DD>Adds a <CODE>Vertex</CODE> to the graph.</DD>
 * <DT><B><FONT COLOR="red">containsEdge</FONT> </B></DT>
 * <DD>Returns whether an <CODE>Edge</CODE> belongs to the graph.</DD>
 * <DT><B><FONT COLOR="red">containsVertex</FONT> </B></DT>
 * <DD>Returns whether a <CODE>Vertex</CODE> belongs to the graph.</DD>
 * <DT><B><FONT COLOR="red">getEdgeCount</FONT> </B></DT>
 * <DD>Returns the number of edges currently in the graph.</DD>
 * <DT><B><FONT COLOR="red">getEdgeList</FONT> </B></DT>
 * <DD>Returns a <CODE>List</CODE> of all edges currently in the graph.</DD>
 * <DT><B><FONT COLOR="red">getVertexCount</FONT> </B></DT>
 * <DD>Returns the number of vertices in the graph.</DD>
 * <DT><B><FONT COLOR="red">getVertexList</FONT> </B></DT>
 * <DD>Returns a <CODE>List</CODE> of all vertices currently in the graph.
 * </DD>
 * <DT><B><FONT COLOR="red">removeAllEdges</FONT> </B></DT>
 * <DD>Removes all the edges currently existing in the graph.</DD>
 * <DT><B><FONT COLOR="red">removeAllVertices</FONT> </B></DT>
 * <DD>Removes all the vertices currently existing in the graph. Note that the
 * edges must also be removed.</DD>
 * <DT><B><FONT COLOR="red">removeEdge</FONT> </B></DT>
 * <DD>Removes an <CODE>Edge</CODE> from the graph.</DD>
 * <DT><B><FONT COLOR="red">removeVertex</FONT> </B></DT>
 * <DD>Removes a <CODE>Vertex</CODE> from the graph.</DD>
 * </DL>
 */

public interface Graph {

	//-------------------------------------------------------------------------
	/**
	 * Adds an edge to the graph.
	 * 
	 * @param edge
	 *            The edge to be added to the graph.
	 */
	public void addEdge(Edge edge);

	//-------------------------------------------------------------------------
	/**
	 * Adds a vertex to the graph.
	 * 
	 * @param vertex
	 *            The vertex to be added to the graph.
	 */
	public void addVertex(Vertex vertex);

	//-------------------------------------------------------------------------
	/**
	 * Returns whether the <CODE>Edge</CODE> belongs to the graph.
	 * 
	 * @param edge
	 *            The edge in question.
	 * @return Returns <CODE>true</CODE> if the <CODE>Edge</CODE> belongs to
	 *         the graph, <CODE>false</CODE> otherwise.
	 */
	public boolean containsEdge(Edge edge);

	//-------------------------------------------------------------------------
	/**
	 * Returs whether a <CODE>Vertex</CODE> belongs to the graph.
	 * 
	 * @param vertex
	 *            The vertex in question.
	 * @return Returns <CODE>true</CODE> if the <CODE>Vertex</CODE> belongs
	 *         to the graph, <CODE>false</CODE> otherwise.
	 */
	public boolean containsVertex(Vertex vertex);

	//-------------------------------------------------------------------------
	/**
	 * Returns the number of edges currently in the graph.
	 * 
	 * @return the number of edges currently in the graph.
	 */
	public int getEdgeCount();

	//-------------------------------------------------------------------------
	/**
	 * Returns a <CODE>Iterator</CODE> over the <CODE>Edge</CODE>s.
	 * 
	 * @return Returns a <CODE>Iterator</CODE> over the <CODE>Edge</CODE>s.
	 */
	public ListIterator getEdgeIterator();

	/**
	 * Returns a <CODE>List</CODE> of all edges.
	 * 
	 * @return Returns a <CODE>List</CODE> of all edges.
	 */
	public List getEdgeList();

	

	//-------------------------------------------------------------------------
	/**
	 * Returns the number of vertices in the graph.
	 * 
	 * @return the number of vertices in the graph.
	 */
	public int getVertexCount();

	//-------------------------------------------------------------------------
	/**
	 * Returns a <CODE>Iterator</CODE> over the <CODE>Vertex</CODE>s.
	 * 
	 * @return Returns a <CODE>Iterator</CODE> over the <CODE>Vertex</CODE>s.
	 */
	public ListIterator getVertexIterator();

	

	//-------------------------------------------------------------------------
	/**
	 * Returns a <CODE>List</CODE> of all vertices.
	 * 
	 * @return Returns a <CODE>List</CODE> of all vertices.
	 */
	public List getVertexList();

	//-------------------------------------------------------------------------
	/** Removes all currently existing edges in the graph. */
	public void removeAllEdges();

	//-------------------------------------------------------------------------
	/** Removes all currently existing vertices in the graph. */
	public void removeAllVertices();

	

	//-------------------------------------------------------------------------
	/**
	 * Removes an edge from the graph.
	 * 
	 * @param edge
	 *            The edge to be removed from the graph.
	 */
	public void removeEdge(Edge edge);

	//-------------------------------------------------------------------------
	/**
	 * Removes a vertex from the graph.
	 * 
	 * @param vertex
	 *            The vertex to be removed from the graph.
	 */
	public void removeVertex(Vertex vertex);

	

	//-------------------------------------------------------------------------
	/**
	 * Returns the object associated with the <CODE>Graph</CODE>.
	 * 
	 * @return Returns the object associated with the <CODE>Graph</CODE>.
	 */
	public Object getObject();

	//-------------------------------------------------------------------------
	/**
	 * Associates an object to this <CODE>Graph</CODE>
	 * 
	 * @param obj
	 *            An object to be associated to this <CODE>Graph</CODE>
	 */
	public void setObject(Object obj);

} // end interface Graph
