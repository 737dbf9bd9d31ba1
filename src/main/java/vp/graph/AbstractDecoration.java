package vp.graph;

/**
 * <CODE>AbstractDecoration</CODE> is an abstract class that provides an
 * implementation of interface {@link Decoration}.
 *
 * @see Decoration
 */

public abstract class AbstractDecoration implements Decoration {

	/** The parent of this element. */
	DecorableElement parent;

	/** The graph containing this element, or <CODE>null</CODE> if not applicable. */
	Graph graph;

	/** The identifier for this element. */
	int id;

	/** The object associated with this element. */
	Object obj;

	//-------------------------------------------------------------------------
	/**
	 * Returns the parent of this <CODE>Decoration</CODE>.
	 *
	 * @return Returns the parent of this <CODE>Decoration</CODE>.
	 */

	public DecorableElement getParent() {

		return parent;
	} // end getParent

	/**
	 * Sets the parent of this <CODE>Decoration</CODE>.
	 *
	 * @param parent
	 *            This <CODE>Decoration's</CODE> parent.
	 */

	public void setParent(DecorableElement parent) {

		// Only this side of the relation is stored. Nothing here adds the decoration to the
		// parent's decoration list, so callers must keep both sides in step.
		this.parent = parent;
	} // end setParent

	//-------------------------------------------------------------------------
	/**
	 * Returns the <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 * belongs.
	 *
	 * @return The <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 *         belongs.
	 */

	public Graph getGraph() {

		return graph;
	} // end getGraph

	/**
	 * Sets the <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 * belongs.
	 *
	 * @param graph
	 *            The <CODE>Graph</CODE> to which this <CODE>Decoration</CODE>
	 *            belongs.
	 */

	public void setGraph(Graph graph) {

		// May be null when the decoration is not part of any graph.
		this.graph = graph;
	} // end setGraph

	//-------------------------------------------------------------------------
	/**
	 * Returns the identifier for this <CODE>Decoration</CODE>.
	 *
	 * @return Returns the identifier for this <CODE>Decoration</CODE>.
	 */

	public int getID() {

		return id;
	} // end getID

	/**
	 * Sets an identifier for this <CODE>Decoration</CODE>.
	 *
	 * @param id
	 *            An identifier for this <CODE>Decoration</CODE>.
	 */

	public void setID(int id) {

		// No uniqueness check is made against other decorations.
		this.id = id;
	} // end setID

	//-------------------------------------------------------------------------
	/**
	 * Returns the object associated with this <CODE>Decoration</CODE>.
	 *
	 * @return Returns the object associated with this <CODE>Decoration</CODE>.
	 */

	public Object getObject() {

		return obj;
	} // end getObject

	/**
	 * Associates an object to this <CODE>Decoration</CODE>.
	 *
	 * @param obj
	 *            An object to be associated to this <CODE>Decoration</CODE>.
	 */

	public void setObject(Object obj) {

		// The reference is stored as given, and null is accepted.
		this.obj = obj;
	} // end setObject

} // end class AbstractDecoration
