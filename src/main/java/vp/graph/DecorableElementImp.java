package vp.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * <CODE>DecorableElementImp</CODE> provides an implementation for {@link DecorableElement}.
 *
 */

public class DecorableElementImp implements DecorableElement {

	/** The list of decorations attached to this element. */
	private ArrayList decList;

	/** A list with the <CODE>DecorationListener</CODE>s associated to this element. */
	private ArrayList decListeners;

	//------------------------------------------------------------------------
	/** Creates and initializes a <CODE>DecorableElementImp</CODE> instance. */
	public DecorableElementImp() {

		decList = new ArrayList();
		decListeners = new ArrayList();
	}

	
	/**
	 * Adds a decoration to the element. It does nothing if the decoration 
	 * is already attached to the element.
	 *
	 * @param decoration
	 *            The decoration to be added to the element.
	 */
	public void addDecoration(Decoration decoration) {

		//Do we already have this decoration?
		if (containsDecoration(decoration))
			return;

		//OK to add.
		GraphEvent event = new GraphEvent(this, 1005, decoration);
		// The before event (1005) fires while the decoration is not yet in decList. A listener
		// exception stops the add.
		invokeDecorationListeners(event);
		// The decoration's parent is not set here.
		decList.add(decoration);
		event = new GraphEvent(this, 1011, decoration);
		invokeDecorationListeners(event);
	} // end addDecoration


	//------------------------------------------------------------------------
	/**
	 * Adds a <CODE>DecorationListener</CODE> to the element.
	 * 
	 * @param listener
	 *            A <CODE>DecorationListener</CODE> to add to the element.
	 */
	public void addDecListener(DecorationListener listener) {

		// Nothing stops the same listener being added twice.
		decListeners.add(listener);
	} // end addDecListener

	
	/**
	 * Returns whether the <CODE>Decoration</CODE> belongs to the element.
	 * 
	 * @param decoration
	 *            The decoration in question.
	 * @return Returns <CODE>true</CODE> if the <CODE>Decoration</CODE> belongs
	 *         to the element, <CODE>false</CODE> otherwise.
	 */
	public boolean containsDecoration(Decoration decoration) {

		return decList.contains(decoration);
	} // end containsDecoration

	
	/**
	 * Returns the number of decorations associated with this element.
	 * 
	 * @return the number of decorations associated with this element.
	 */
	public int getDecorationCount() {

		return decList.size();
	} // end getDecorationCount

	
	/**
	 * Returns an <CODE>Iterator</CODE> over the <CODE>Decoration</CODE>s
	 * associated (contained) with this element.
	 * 
	 * @return Returns a <CODE>Iterator</CODE> over the <CODE>Decoration</CODE>s
	 *         associated to this element.
	 */
	public ListIterator getDecorationIterator() {

		// Iterates the live list, so removeDecoration must not be called during this iteration.
		return getDecList().listIterator();
	} // end getDecorationIterator
	
	/**
	 * Returns a <CODE>ArrayList</CODE> containing all <CODE>Decoration</CODE>'s
	 * associated (contained) with this element.
	 * 
	 * @return Returns a <CODE>ArrayList</CODE> containing all
	 *         <CODE>Decoration</CODE>'s associated (contained) with this element.
	 */
	public ArrayList getDecList() {

		return decList;
	} // end getDecList

	//------------------------------------------------------------------------
	/**
	 * Removes a decoration from the element.
	 * 
	 * Fires before-decoration-removed and after-decoration-removed events.
	 * It does nothing if the decoration is not attached to the element.
	 * 
	 * @param decoration
	 *            The decoration to be removed from the element.
	 */
	public void removeDecoration(Decoration decoration) {

		//Do we have this decoration?
		if (!containsDecoration(decoration))
			return;

		// Reached only for an attached decoration, so an absent one fires no events.
		GraphEvent event = new GraphEvent(this, 1006, decoration);
		invokeDecorationListeners(event);

		decList.remove(decoration);

		event = new GraphEvent(this, 1012, decoration);
		invokeDecorationListeners(event);
	} // end removeDecoration
	
	//------------------------------------------------------------------------
	/** Removes all currently existing decorations in the element. */
	public void removeAllDecorations() {

		Decoration dec;
		// Copied first because removeDecoration changes decList. Each decoration still gets its
		// own pair of events.
		ArrayList decsToRemove = new ArrayList();
		Iterator iter = getDecorationIterator();
		
		while (iter.hasNext()) {
			dec = (Decoration) iter.next();
			decsToRemove.add(dec);
		}
		
		for (int i=0; i<decsToRemove.size(); i++) {
			removeDecoration((Decoration) decsToRemove.get(i));
		}

	} // end removeAllDecorations
	
	//------------------------------------------------------------------------
	/**
	 * Removes a <CODE>DecorationListener</CODE> from the element.
	 * 
	 * @param listener
	 *            The <CODE>DecorationListener</CODE> to remove from the element.
	 */
	public void removeDecListener(DecorationListener listener) {

		decListeners.remove(listener);
	} // end removeDecListener

	//------------------------------------------------------------------------
	/**
	 * Dispatches a <CODE>GraphEvent</CODE> to the element's listeners.
	 * 
	 * @param event
	 *            The event to be dispatched to the listeners.
	 */
	private void invokeDecorationListeners(GraphEvent event) {

		int command = event.getCommand();
		DecorationListener listener;

		for (Iterator iter = decListeners.iterator(); iter.hasNext();) {

			listener = (DecorationListener) iter.next();
			
			// Each after code is its before code plus 6: 1005 to 1011, 1006 to 1012.
			switch (command) {

			case 1005:
				listener.beforeDecorationAdded(event);
				break;

			case 1006:
				listener.beforeDecorationRemoved(event);
				break;

			case 1011:
				listener.afterDecorationAdded(event);
				break;

			case 1012:
				listener.afterDecorationRemoved(event);
				break;
			}
		}
	} // end invokeDecorationListeners

	//-------------------------------------------------------------------------
	public void setDecList(ArrayList decList) {

		// Replaces the list without firing any decoration events.
		this.decList = decList;
	}

	//-------------------------------------------------------------------------
	public void setDecListeners(ArrayList decListeners) {

		this.decListeners = decListeners;
	}

	//-------------------------------------------------------------------------
	public ArrayList getDecListeners() {

		return this.decListeners;
	}

	//-------------------------------------------------------------------------
	public Decoration getDecoration (int i){

        // Valid indexes run from 0 to getDecorationCount() - 1. Others throw
        // IndexOutOfBoundsException.
        return (Decoration) decList.get(i);
    }

} // end class DecorableElementImp
