package vp.graph;

/**
 * An edge represents a connection between two objects in a pathway graph.
 *
 */

public interface Edge extends GraphElement {

	//-------------------------------------------------------------------------
	/**
        * Returns the directionality of the <CODE>Edge</CODE>.
        * 
        * @return direction of edge: "AtoB", "BtoA", "none", or "undefined"
        */
      public String getDirection ();
	//-------------------------------------------------------------------------
        /**
        * Returns one of the ends of the <CODE>Edge</CODE>.
        * 
        * @return One of the ends of the <CODE>Edge</CODE>.
        * 
        * @see #getVertexB
        */
       public Vertex getVertexA ();
	//-------------------------------------------------------------------------
        /**
        * Returns the other end of the <CODE>Edge</CODE>.
        * 
        * @return The other end of the <CODE>Edge</CODE>.
        * 
        * @see #getVertexA
        */
       public Vertex getVertexB ();
	//-------------------------------------------------------------------------
	/**
	 * Returns the identifier for this <CODE>Edge</CODE>.
	 */
	public int getID ();

	
	//-------------------------------------------------------------------------
	/** Returns the <CODE>Graph</CODE> to which this <CODE>Edge</CODE> belongs.
	 */
	public Graph getGraph ();
	
	//-------------------------------------------------------------------------
        /**
        * Set the directionality of the <CODE>Edge</CODE>.
        * 
        * @param direction direction of edge: "AtoB", "BtoA", "none", or "undefined"
        */
      public void setDirection (String direction);
	//-------------------------------------------------------------------------
        /**
        * Sets one of the ends of the <CODE>Edge</CODE>.
        * 
        * @param vertex One of the ends of the <CODE>Edge</CODE>.
        * 
        * @see #setVertexB
        */
       public void setVertexA (Vertex vertex);
	//-------------------------------------------------------------------------
        /**
        * Sets the other end of the <CODE>Edge</CODE>.
        * 
        * @param vertex The other end of the <CODE>Edge</CODE>.
        * 
        * @see #setVertexA
        */
       public void setVertexB (Vertex vertex);

	//-------------------------------------------------------------------------
	/**
	 * Sets the identifier for this <CODE>Edge</CODE>.
	 */
	public void setID (int id);

	
	//-------------------------------------------------------------------------
	/**
	 * Returns the object associated with this <CODE>Edge</CODE>.
	 * @return Returns the object associated with this <CODE>Edge</CODE>.
	 */
	public Object getObject ();
	
	//-------------------------------------------------------------------------
	/**
	 * Associates an object to this <CODE>Edge</CODE>.
	 * @param obj
	 *            An object to be associated to this <CODE>Edge</CODE>.
	 */
	public void setObject (Object obj);

	//-------------------------------------------------------------------------
	/**
	 * Returns the other vertex connected by this Edge.  If the vertex
	 * passed as an argument is not one of the endpoints, a null value
	 * is returned.
	 *
	 * @return Returns the other vertex connected by this Edge. Returns null
     * if the vertex passed in isn't actually connected to the edge.
	 */
	public Vertex getOppositeVertex(Vertex vertex);

} // end interface Edge
