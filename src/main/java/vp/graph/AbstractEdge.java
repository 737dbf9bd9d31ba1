package vp.graph;

/**
* <CODE>AbstractEdge</CODE> is an abstract class that provides an
* implementation of interface {@link Edge}.
*
* @see Edge
* @see Vertex
*/

public abstract class AbstractEdge implements Edge {

	/** The graph containing this edge, or <CODE>null</CODE> if not applicable. */
	Graph graph;

	/** The id for this edge. */
	int id;

    /** The vertex on one end of this edge. */
    Vertex vertexA;
        
    /** The vertex on the other end of this edge. */
    Vertex vertexB;   
    
    /** The direction of this edge (A->B, B->A, or no arrows). */
    String direction; 

	/** The object associated with this edge. */
	Object obj;
    
 //--------------------------------------------------------------------

   /**
    * Returns the directionality of the <CODE>Edge</CODE>.
    * 
    * @return the directionality of the <CODE>Edge</CODE>: 
    * "AtoB", "BtoA", "none", or "undefined"
    */
    public String getDirection (){
        // Returns null until setDirection is called. The four documented values are a convention
        // that is not enforced here.
        return direction;
    }    
    
 //--------------------------------------------------------------------

   /**
    * Returns one of the ends of the <CODE>Edge</CODE>.
    * 
    * @return One of the ends of the <CODE>Edge</CODE>.
    * 
    * @see #getVertexB
    */
    public Vertex getVertexA (){
        return vertexA;
    }    
    
 //--------------------------------------------------------------------

   /**
    * Returns the other end of the <CODE>Edge</CODE>.
    * 
    * @return The other end of the <CODE>Edge</CODE>.
    * 
    * @see #getVertexA
    */
    public Vertex getVertexB (){
        return vertexB;
    }    
    
//--------------------------------------------------------------------
    /**
	 * Returns the identifier for this <CODE>Edge</CODE>.
	 */
	public int getID (){
		return id;
	}

//--------------------------------------------------------------------

	/** Returns the <CODE>Graph</CODE> to which this <CODE>Edge</CODE> belongs.
	 */
	public Graph getGraph (){
		return graph;
	}
 //--------------------------------------------------------------------
   
   /**
    * Set the directionality of the <CODE>Edge</CODE>.
    * 
    * @param direction direction of edge: "AtoB", "BtoA", "none", or "undefined"
    * @see vp.graph.Edge
    */
    public void setDirection (String direction){
        // Stored without checking it against "AtoB", "BtoA", "none" or "undefined".
        this.direction = direction;
    }    
    
    
//--------------------------------------------------------------------
    
   /**
    * Sets one of the ends of the <CODE>Edge</CODE>.
    * 
    * @param vertex One of the ends of the <CODE>Edge</CODE>.
    * 
    * @see #setVertexB
    */
    public void setVertexA (Vertex vertex){
        // AbstractGraph checks that both ends are in the graph only when the edge is added. An end
        // changed afterwards is not checked again.
        this.vertexA = vertex;
    }
//--------------------------------------------------------------------
   
   /**
    * Sets the other end of the <CODE>Edge</CODE>.
    * 
    * @param vertex The other end of the <CODE>Edge</CODE>.
    * 
    * @see #setVertexA
    */
    public void setVertexB (Vertex vertex){
        this.vertexB = vertex;
    }    
    
 //--------------------------------------------------------------------
    /**
	 * Sets the identifier for this <CODE>Edge</CODE>.
	 */
	public void setID (int id){
		this.id = id;
	}

//--------------------------------------------------------------------
	/**
	 * Returns the object associated with this <CODE>Edge</CODE>.
	 * @return Returns the object associated with this <CODE>Edge</CODE>.
	 */
	public Object getObject (){
		return obj;
	}

//--------------------------------------------------------------------
	/**
	 * Associates an object to this <CODE>Edge</CODE>.
	 * @param obj
	 *            An object to be associated to this <CODE>Edge</CODE>.
	 */
	public void setObject (Object obj){
		this.obj = obj;
	}

 //--------------------------------------------------------------------
	/**
	 * Returns the other vertex connected by this Edge.  If the vertex
	 * passed as an argument is not one of the endpoints, a null value
	 * is returned.
	 *
	 * @return Returns the other vertex connected by this Edge. Returns null
     * if the vertex passed in isn't actually connected to the edge.
	 */
	public Vertex getOppositeVertex(Vertex vertex){
        Vertex outVertex = null;
        // Ends are compared by identity (==), not equals, so the argument must be the same
        // instance as an end. For a loop whose ends are both vertex v, A matches first and B,
        // which is also v, is returned.
        if (this.vertexA == vertex)
            outVertex = this.vertexB;
        else if (this.vertexB == vertex)
            outVertex = this.vertexA;
        
        return outVertex;
	} 
} // end class AbstractEdge
