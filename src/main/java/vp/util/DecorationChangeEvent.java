package vp.util;

import java.util.EventObject;
import java.util.List;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayGraph;

/**
 * DecorationChangeEvent.java
 *
 * Carries either the single decoration that was added or removed, or the
 * new list of decorations of a link.
 *
 */

public class DecorationChangeEvent extends EventObject
{
	private PathwayGraph graph;
	private PathwayDecoration decoration;
	private List decorations;

	public DecorationChangeEvent(Object source, PathwayGraph graph, PathwayDecoration decoration)
	{
		super(source);
		this.graph = graph;
		this.decoration = decoration;
	}

	public DecorationChangeEvent(Object source, PathwayGraph graph, List decorations)
	{
		super(source);
		this.graph = graph;
		this.decorations = decorations;
	}

	/** Returns the decoration added or removed (null for a list event). */
	public PathwayDecoration getDecoration()
	{
		return decoration;
	}

	/** Returns the new list of decorations (null for a single-decoration event). */
	public List getDecorations()
	{
		return decorations;
	}
}
