package vp.util;

import java.util.EventObject;

import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;

/**
 * TypeChangeEvent.java
 *
 * Carries the element whose type (appearance) was chosen or edited.
 *
 */

public class TypeChangeEvent extends EventObject
{
	private PathwayGraph graph;
	private PathwayElement element;

	/**
	 * The listeners here read the element's renderer straight away, so the element must not be
	 * null.
	 */
	public TypeChangeEvent(Object source, PathwayGraph graph, PathwayElement element)
	{
		super(source);
		this.graph = graph;
		this.element = element;
	}

	/** Returns the element that carries the new type. */
	public PathwayElement getElement()
	{
		return element;
	}
}
