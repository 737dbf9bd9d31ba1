package vp.graph;

import java.util.EventListener;

/**
 * Interface for listener for events involving a {@link DecorableElement}:
 * 
 * -- BeforeDecorationAdded: Called just before a Decoration is added to a DecorableElement.
 * The decoration is not yet attached to the element.
 * 
 * -- AfterDecorationAdded: Called just after a Decoration is added to a DecorableElement. 
 * The decoration is already attached to the element.
 * 
 * -- BeforeDecorationRemoved: Called just before a Decoration is removed from a DecorableElement.
 * The decoration is still attached to the element.
 * 
 * -- AfterDecorationRemoved: Called just after a Decoration is removed from a DecorableElement. 
 * The decoration is not attached to the element anymore.
 * 
 *
 */

public interface DecorationListener extends EventListener {

	/**
	 * The decoration is already in the element's list when this runs.
	 */
	public void afterDecorationAdded (GraphEvent e);

	public void afterDecorationRemoved (GraphEvent e);

	/**
	 * An exception thrown here propagates out of addDecoration before the decoration is added.
	 */
	public void beforeDecorationAdded (GraphEvent e);

	public void beforeDecorationRemoved (GraphEvent e);
    
} // end interface DecorationListener
