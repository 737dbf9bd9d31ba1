package vp.util;

import java.util.ArrayList;

import vp.graph.DataClass;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.visual.type.Type;

/**
 * EditVertexList.java
 *
 * The highlighted vertices of a graph. When the vertex dialog edits them, its
 * changes (the compound and the visual type) are given to every vertex in
 * the list.
 *
 */

public class EditVertexList extends ArrayList implements TypeChangeListener
{
	private PathwayGraph graph;

	public EditVertexList(PathwayGraph graph)
	{
		this.graph = graph;
	}

	public PathwayVertex getVertex(int i)
	{
		return (PathwayVertex) get(i);
	}

	// every vertex gets the new compound, and with it its label
	public void changeDataClass(DataClass dataClass)
	{
		for (int i = 0; i < size(); i++)
		{
			getVertex(i).setDataClass(dataClass);
			// Rescaled after the compound changes so the vertex fits its new label.
			getVertex(i).rescale();
		}
		graph.repaint();
	}

	// every vertex gets the edited vertex's type (PathwayVertex.setType keeps its own copy); null means cancelled
	public void typeChanged(TypeChangeEvent event)
	{
		if (event == null)
			return;
		Type type = event.getElement().getRenderer().getType();
		for (int i = 0; i < size(); i++)
		{
			getVertex(i).setType(type);
			// The new type's shape and font change the size, so the vertex is rescaled again.
			getVertex(i).rescale();
		}
		graph.repaint();
	}
}
