package vp.util;

import java.util.EventObject;

import vp.main.GraphPanelMode;

/**
 * ChangeModeEvent.java
 *
 * A request of the GraphPanel to switch to another editing mode.
 *
 */

public class ChangeModeEvent extends EventObject
{
	private GraphPanelMode requestedMode;

	public ChangeModeEvent(Object source, GraphPanelMode requestedMode)
	{
		super(source);
		this.requestedMode = requestedMode;
	}

	public GraphPanelMode getRequestedMode()
	{
		return requestedMode;
	}
}
