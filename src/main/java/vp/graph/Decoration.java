package vp.graph;

/**
 * <CODE>Decoration</CODE> is an interface which must be implemented by all
 * classes that represent decorations (e.g. text fields).
 *
 * @see GraphElement
 */

public interface Decoration extends GraphElement {

	//-------------------------------------------------------------------------
	/**
	 * Returns the parent of this <CODE>Decoration</CODE>.
	 * 
	 * @return Returns the parent of this <CODE>Decoration</CODE>.
	 */
	public DecorableElement getParent();

	//-------------------------------------------------------------------------
	/**
	 * Sets the parent of this <CODE>Decoration</CODE>.
	 * 
	 * @param parent
	 *            This <CODE>Decoration's</CODE> parent.
	 */
	public void setParent(DecorableElement parent);

	//-------------------------------------------------------------------------
	/**
	 * Returns the <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 * belongs.
	 * 
	 * @return The <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 *         belongs.
	 */
	public Graph getGraph();

	//-------------------------------------------------------------------------
	/**
	 * Sets the <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 * belongs.
	 * 
	 * @param graph
	 *            The <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 *            belongs.
	 */
	public void setGraph(Graph graph);

	//-------------------------------------------------------------------------
	/**
	 * Returns the identifier for this <CODE>Decoration</CODE>.
	 * 
	 * @return Returns the identifier for this <CODE>Decoration</CODE>.
	 */
	public int getID();

	//-------------------------------------------------------------------------
	/**
	 * Sets an identifier for this <CODE>Decoration</CODE>.
	 * 
	 * @param id
	 *            An identifier for this <CODE>Decoration</CODE>.
	 */
	public void setID(int id);

	//-------------------------------------------------------------------------
	/**
	 * Returns the object associated with this <CODE>Decoration</CODE>.
	 * 
	 * @return Returns the object associated with this <CODE>Decoration</CODE>.
	 */
	public Object getObject();

	//-------------------------------------------------------------------------
	/**
	 * Associates an object to this <CODE>Decoration</CODE>.
	 * 
	 * @param obj
	 *            An object to be associated to this <CODE>Decoration</CODE>.
	 */
	public void setObject(Object obj);

} // end interface Decoration
