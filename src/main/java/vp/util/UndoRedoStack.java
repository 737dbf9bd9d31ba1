package vp.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;

import vp.graph.DataClass;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.main.MainFrame;
import vp.util.database.DBQuery;
import vp.util.xml.GraphToXML;
import vp.util.xml.XMLToGraph;

/**
 * UndoRedoStack.java
 *
 * Keeps snapshots (in-memory pathway XML documents) of the graph taken before
 * each change, so that changes can be undone and redone. The toolbar's undo
 * and redo buttons are enabled only while there is something to undo or redo.
 *
 */

public class UndoRedoStack
{
	private MainFrame parent;
	private LinkedList undoStack;
	private LinkedList redoStack;

	public UndoRedoStack(MainFrame parent)
	{
		this.parent = parent;
		undoStack = new LinkedList();
		redoStack = new LinkedList();
		updateButtons();
	}

	// called before a change of the graph
	public void store(PathwayGraph graph)
	{
		undoStack.addFirst(snapshot(graph));
		redoStack.clear();
		updateButtons();
	}

	// returns the graph as it was before the last change (the current one if there is none)
	public PathwayGraph undo(PathwayGraph current)
	{
		if (undoStack.isEmpty())
			return current;
		redoStack.addFirst(snapshot(current));
		PathwayGraph graph = load((Object[]) undoStack.removeFirst(), current);
		updateButtons();
		return graph;
	}

	// returns the graph as it was before the last undo (the current one if there is none)
	public PathwayGraph redo(PathwayGraph current)
	{
		if (redoStack.isEmpty())
			return current;
		undoStack.addFirst(snapshot(current));
		PathwayGraph graph = load((Object[]) redoStack.removeFirst(), current);
		updateButtons();
		return graph;
	}

	// another pathway is shown: the history of the previous one is dropped
	public void clear()
	{
		undoStack.clear();
		redoStack.clear();
		updateButtons();
	}

	// the graph's document, and its links' data by id, which the document does not keep (genes and enzymes of a database pathway)
	private Object[] snapshot(PathwayGraph graph)
	{
		Map links = new HashMap();
		for (Iterator it = graph.getEdgeIterator(); it.hasNext();)
		{
			PathwayEdge edge = (PathwayEdge) it.next();
			links.put(Integer.valueOf(edge.getID()), edge.getDataClass());
		}
		return new Object[] {GraphToXML.generateDocument(graph), links};
	}

	// a new graph built from the snapshot, keeping the pathway's details
	private PathwayGraph load(Object[] snapshot, PathwayGraph current)
	{
		PathwayGraph graph = new PathwayGraph(parent, DBQuery.getUniqueID(), current.getGraphDataClass());
		XMLToGraph.loadDocument((Document) snapshot[0], graph);
		for (Iterator it = graph.getEdgeIterator(); it.hasNext();)
		{
			PathwayEdge edge = (PathwayEdge) it.next();
			edge.setDataClass((DataClass) ((Map) snapshot[1]).get(Integer.valueOf(edge.getID())));
		}
		graph.setGraphDataClass(current.getGraphDataClass());
		return graph;
	}

	private void updateButtons()
	{
		parent.getToolBar().getUndoButton().setEnabled(!undoStack.isEmpty());
		parent.getToolBar().getRedoButton().setEnabled(!redoStack.isEmpty());
	}
}
