package vp.util;

import java.util.LinkedList;

import org.w3c.dom.Document;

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
		undoStack.addFirst(GraphToXML.generateDocument(graph));
		redoStack.clear();
		updateButtons();
	}

	// returns the graph as it was before the last change (the current one if there is none)
	public PathwayGraph undo(PathwayGraph current)
	{
		if (undoStack.isEmpty())
			return current;
		redoStack.addFirst(GraphToXML.generateDocument(current));
		PathwayGraph graph = load((Document) undoStack.removeFirst(), current);
		updateButtons();
		return graph;
	}

	// returns the graph as it was before the last undo (the current one if there is none)
	public PathwayGraph redo(PathwayGraph current)
	{
		if (redoStack.isEmpty())
			return current;
		undoStack.addFirst(GraphToXML.generateDocument(current));
		PathwayGraph graph = load((Document) redoStack.removeFirst(), current);
		updateButtons();
		return graph;
	}

	// a new graph built from the snapshot, keeping the pathway's details
	private PathwayGraph load(Document doc, PathwayGraph current)
	{
		PathwayGraph graph = new PathwayGraph(parent, DBQuery.getUniqueID(), current.getGraphDataClass());
		XMLToGraph.loadDocument(doc, graph);
		graph.setGraphDataClass(current.getGraphDataClass());
		return graph;
	}

	private void updateButtons()
	{
		parent.getToolBar().getUndoButton().setEnabled(!undoStack.isEmpty());
		parent.getToolBar().getRedoButton().setEnabled(!redoStack.isEmpty());
	}
}
