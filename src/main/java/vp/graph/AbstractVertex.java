package vp.graph;

/**
 * <CODE>AbstractVertex</CODE> is an abstract class that provides an
 * implementation for {@link Vertex}.
 * 
 * @see Vertex
 */

public abstract class AbstractVertex implements Vertex {

	/** The graph containing this vertex, or <CODE>null</CODE> if not applicable. */
	Graph graph;

	/** The id for this vertex. */
	int id;

	/** The object associated with this vertex. */
	Object obj;

	//-------------------------------------------------------------------------
	/**
	 * Returns the <CODE>Graph</CODE> to which this <CODE>Vertex</CODE>
	 * belongs.
	 * 
	 * @return The <CODE>Graph</CODE> to which this <CODE>Vertex</CODE>
	 *         belongs.
	 */
	public Graph getGraph (){

		// There is no setter here. The field stays null unless a subclass or code in this package
		// assigns it.
		return graph;
	} // end getGraph

	//-------------------------------------------------------------------------
	/**
	 * Returns the identifier for this <CODE>Vertex</CODE>.
	 * 
	 * @return Returns the identifier for this <CODE>Vertex</CODE>.
	 */
	public int getID (){

		return id;
	} // end getID

	/**
	 * Sets the id for this <CODE>AbstractVertex</CODE>.
	 *
	 */

	public void setID (int id){
		// Not checked for uniqueness within the graph.
		this.id = id;
	}

	//-------------------------------------------------------------------------
	/**
	 * Returns the object associated with this <CODE>Vertex</CODE>.
	 * 
	 * @return Returns the object associated with this <CODE>Vertex</CODE>.
	 */
	public Object getObject (){

		return obj;
	} // end getObject

	//-------------------------------------------------------------------------
	/**
	 * Associates an object to this <CODE>Vertex</CODE>.
	 * 
	 * @param obj
	 *            An object to be associated to this <CODE>Vertex</CODE>.
	 */
	public void setObject (Object obj){

		// The reference is stored as given, and null is accepted.
		this.obj = obj;
	} // end setObject

} // end class AbstractVertex
