package vp.util;

import java.util.ArrayList;
import java.util.List;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.util.database.DBQuery;
import vp.visual.type.Type;

/**
 * EditEdgeList.java
 *
 * The highlighted links of a graph. When the link dialog edits them, its
 * changes (direction, enzymes and visual type) are given to every link in the
 * list. A new link that was given enzymes before it was added is put into a
 * list of its own; it is added to the graph when its type is applied.
 *
 */

public class EditEdgeList extends ArrayList implements TypeChangeListener, DecorationChangeListener
{
	private PathwayGraph graph;

	public EditEdgeList(PathwayGraph graph)
	{
		this.graph = graph;
	}

	public PathwayEdge getEdge(int i)
	{
		return (PathwayEdge) get(i);
	}

	public void changeDirection(String direction)
	{
		for (int i = 0; i < size(); i++)
			getEdge(i).setDirection(direction);
		graph.repaint();
	}

	// every link gets copies of the given decorations in place of its own
	public void decorationsChanged(DecorationChangeEvent event)
	{
		// The event's list is copied first, so emptying a link's own decorations cannot also empty
		// the list being copied from if the event hands over one of these lists.
		List decorations = new ArrayList(event.getDecorations());
		for (int i = 0; i < size(); i++)
		{
			PathwayEdge edge = getEdge(i);
			edge.removeAllDecorations();
			for (int j = 0; j < decorations.size(); j++)
				addCopy(edge, (PathwayDecoration) decorations.get(j));
		}
		graph.repaint();
	}

	public void addDecoration(DecorationChangeEvent event)
	{
		for (int i = 0; i < size(); i++)
			addCopy(getEdge(i), event.getDecoration());
		graph.repaint();
	}

	// removes from every link the decorations of the same enzyme (data class)
	public void removeDecoration(DecorationChangeEvent event)
	{
		for (int i = 0; i < size(); i++)
		{
			PathwayEdge edge = getEdge(i);
			// Iterates over a copy because removeDecoration changes the link's own list; removing
			// while indexing the live list would skip the decoration after each removed one.
			List decorations = new ArrayList(edge.getDecList());
			for (int j = 0; j < decorations.size(); j++)
			{
				PathwayDecoration dec = (PathwayDecoration) decorations.get(j);
				// Compared by identity: only decorations that hold the very same DataClass object
				// as the event's decoration are removed.
				if (dec.getDataClass() == event.getDecoration().getDataClass())
					edge.removeDecoration(dec);
			}
		}
		graph.repaint();
	}

	// every link gets its own copy of the edited type; null means cancelled
	public void typeChanged(TypeChangeEvent event)
	{
		if (event == null)
			return;
		Type type = event.getElement().getRenderer().getType();
		for (int i = 0; i < size(); i++)
			getEdge(i).setType(type.newInstance());
		// Runs after the types are set, because a new link's stored type is taken from its type.
		addNewEdges();
		graph.repaint();
	}

	private void addCopy(PathwayEdge edge, PathwayDecoration decoration)
	{
		PathwayDecoration copy = new PathwayDecoration(decoration);
		copy.setParent(edge);
		edge.addDecoration(copy);
	}

	// adds the listed links that are not in the graph yet, as AddEdgeDialog adds a new link
	private void addNewEdges()
	{
		// The graph goes on the undo stack once, just before the first new link; if every link is
		// already in the graph nothing is stored.
		boolean stored = false;
		for (int i = 0; i < size(); i++)
		{
			PathwayEdge edge = getEdge(i);
			if (graph.containsEdge(edge))
				continue;
			if (!stored)
			{
				graph.getParent().getStack().store(graph);
				stored = true;
			}
			edge.getDataClass().setStoredType(edge.getType());
			addVertex((PathwayVertex) edge.getVertexA());
			addVertex((PathwayVertex) edge.getVertexB());
			graph.addEdge(edge);
		}
	}

	private void addVertex(PathwayVertex vertex)
	{
		if (vertex != null && !graph.containsVertex(vertex))
		{
			// A new vertex gets a fresh ID before it joins the graph.
			vertex.setID(DBQuery.getUniqueID());
			graph.addVertex(vertex);
		}
	}
}
