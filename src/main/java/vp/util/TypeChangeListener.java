package vp.util;

import java.util.EventListener;

/**
 * TypeChangeListener.java
 *
 * Listens for changes of the type of a pathway element. The dialogs send
 * typeChanged(null) when they are cancelled.
 *
 */

public interface TypeChangeListener extends EventListener
{
	public void typeChanged(TypeChangeEvent event);
}
