package vp.graph;

/**
 * A <CODE>LabeledElement</CODE> is a GraphElement which can have a
 * textual label.
 *
 */

public interface LabeledElement extends GraphElement {

	//-------------------------------------------------------------------------
	/**
	 * Returns the label of the element.
	 * 
	 * @return Returns the label of the element.
	 */
	public String getLabel();

	//-------------------------------------------------------------------------
	/**
	 * Returns a boolean value indicating whether the label of the node should be displayed.
	 * 
	 * @return true if the label of a node should be displayed
	 */
	public boolean hasLabel();

	//-------------------------------------------------------------------------
	/**
	 * Sets the label for the element.
	 * 
	 * @param label
	 *            The label of the element.
	 */
	public void setLabel(String label);

} // end interface LabeledElement
