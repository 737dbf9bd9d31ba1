package vp.graph;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * <CODE>DecorableElement</CODE> is an interface which defines what a
 * decorable element must provide.
 *
 * @see GraphElement
 */

public interface DecorableElement extends GraphElement {

	//-------------------------------------------------------------------------
	/**
	 * Adds a decoration to the <CODE>DecorableElement</CODE>.
	 * 
	 * @param decoration
	 *            The decoration to be added to the element.
	 */
	public void addDecoration(Decoration decoration);

	//-------------------------------------------------------------------------
	/**
	 * Adds an <CODE>DecorationListener</CODE> to the decorable element.
	 * 
	 * @param listener
	 *            A <CODE>DecorationListener</CODE> to add to the decorable
	 *            element.
	 */
	public void addDecListener(DecorationListener listener);

	//-------------------------------------------------------------------------
	/**
	 * Returns wether the <CODE>Decoration</CODE> belongs to the element.
	 * 
	 * @param decoration
	 *            The decoration in question.
	 * @return Returns <CODE>true</CODE> if the <CODE>Decoration</CODE> belongs
	 *         to the element, <CODE>false</CODE> otherwise.
	 */
	public boolean containsDecoration(Decoration decoration);

	//-------------------------------------------------------------------------
	/**
	 * Returns a particular <CODE>Decoration</CODE> associated with this <CODE>DecorableElement</CODE>.
	 * 
	 * @param index
	 *            The <CODE>Decoration</CODE> to be returned.
	 * @return Returns a particular <CODE>Decoration</CODE> associated with
	 *         this <CODE>DecorableElement</CODE>.
	 */
	public Decoration getDecoration(int index);
	//-------------------------------------------------------------------------
	/**
	 * Returns the number of decorations associated with this <CODE>DecorableElement</CODE>.
	 * 
	 * @return the number of decorations associated with this <CODE>DecorableElement</CODE>.
	 */
	public int getDecorationCount();

	//-------------------------------------------------------------------------
	/**
	 * Returns the decorations associated with this <CODE>DecorableElement</CODE>.
	 * 
	 * @return Returns the decorations associated (contained) with this <CODE>DecorableElement</CODE>.
	 */
	public ArrayList getDecList();
	//-------------------------------------------------------------------------
	/**
	 * Returns an <CODE>Iterator</CODE> over the <CODE>Decoration</CODE>s
	 * associated (contained) with this <CODE>DecorableElement</CODE>.
	 * 
	 * @return Returns an <CODE>Iterator</CODE> over the <CODE>Decoration</CODE>s
	 *         associated (contained) with this <CODE>DecorableElement</CODE>.
	 */
	public ListIterator getDecorationIterator();

	//-------------------------------------------------------------------------
	/** Removes all currently existing decoration in this decorable element. */
	public void removeAllDecorations();

	//-------------------------------------------------------------------------
	/**
	 * Removes a decoration from the <CODE>DecorableElement</CODE>.
	 * 
	 * @param decoration
	 *            The decoration to be removed from the <CODE>DecorableElement</CODE>.
	 */
	public void removeDecoration(Decoration decoration);

	//-------------------------------------------------------------------------
	/**
	 * Removes a <CODE>DecorationListener</CODE> from the <CODE>DecorableElement</CODE>.
	 * 
	 * @param listener
	 *            The <CODE>DecorationListener</CODE> to remove from the
	 *            <CODE>DecorableElement</CODE>.
	 */
	public void removeDecListener(DecorationListener listener);

} // end interface DecorableElement
