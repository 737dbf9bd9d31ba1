package vp.util;

import java.util.EventListener;

/**
 * DecorationChangeListener.java
 *
 * Listens for decorations (enzymes) being added to or removed from a link,
 * or for a link's whole list of decorations being replaced.
 *
 */

public interface DecorationChangeListener extends EventListener
{
	public void decorationsChanged(DecorationChangeEvent e);

	public void addDecoration(DecorationChangeEvent e);

	public void removeDecoration(DecorationChangeEvent e);
}
