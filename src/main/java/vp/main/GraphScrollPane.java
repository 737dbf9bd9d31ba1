/*
 * Wraps a GraphPanel in a scroll pane and registers itself as that panel's container, both on
 * construction and whenever the panel is replaced; graph get and set calls go to whichever panel
 * is current.
 */
package vp.main;

import javax.swing.JScrollPane;

import vp.graph.PathwayGraph;

/**
 * GraphScrollPane.java
 *
 * The scroll pane that holds the GraphPanel of the graph editor.
 *
 */

public class GraphScrollPane extends JScrollPane
{
	private GraphPanel panel;
	
	public GraphScrollPane(GraphPanel panel)
	{
		super(panel);
		this.panel = panel;
		panel.setGPContainer(this);
	}
	
	public GraphPanel getGraphPanel()
	{
		return panel;
	}
	
	public void setGraphPanel(GraphPanel panel)
	{
		this.panel = panel;
		panel.setGPContainer(this);
		// Without this the viewport would keep showing the old panel while the field pointed at
		// the new one.
		setViewportView(panel);
	}
	
	public PathwayGraph getPathwayGraph()
	{
		return panel.getPathwayGraph();
	}
	
	public void setPathwayGraph(PathwayGraph g)
	{
		panel.setPathwayGraph(g);
	}
}
