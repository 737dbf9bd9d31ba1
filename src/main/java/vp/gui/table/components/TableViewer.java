/*
 * Builds the compound, edge and enzyme tables from one PathwayGraph and puts each in its own
 * scrolling tab. The tabs are in the order Compounds, Edges, Enzymes, so their indices are 0, 1
 * and 2. Each table is given this viewer when it is built. The main frame is kept for getMainFrame
 * and can be replaced through setMainFrame.
 */
package vp.gui.table.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JViewport;

import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.table.CompoundTable;
import vp.gui.table.EdgeTable;
import vp.gui.table.EnzymeTable;
import vp.main.MainFrame;

/*JTabbedPane wrapper for the three JTables in the MainFrame:
 *lists information for compounds, edges, and enzymes in the pathway*/
public class TableViewer extends JTabbedPane
{
	private JTable compoundTable, edgeTable, enzymeTable;
	private JScrollPane compoundTableScroller, edgeTableScroller, enzymeTableScroller;
	private Listener listener;
	private MainFrame parent;

	public TableViewer(MainFrame parent, PathwayGraph pGraph)
	{
		this.parent = parent;
		compoundTable = new CompoundTable(this, pGraph);
		edgeTable = new EdgeTable(this, pGraph);
		enzymeTable = new EnzymeTable(this, pGraph);
		listener = new Listener();

		// The main frame's size is read once here and used as the preferred size of all three
		// viewports.
		Dimension scrollSize = parent.getSize();
		compoundTableScroller = new JScrollPane(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Only the compound tab gets a light gray scroller and viewport background; the other two
		// keep their defaults.
		compoundTableScroller.setBackground(Color.LIGHT_GRAY);
		JViewport compoundTableView = new JViewport();
		compoundTableView.setPreferredSize(scrollSize);
		compoundTableView.setBackground(Color.LIGHT_GRAY);
		compoundTableView.setView(compoundTable);
		compoundTableScroller.setViewport(compoundTableView);
		edgeTableScroller = new JScrollPane(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JViewport edgeTableView = new JViewport();
		edgeTableView.setPreferredSize(scrollSize);
		edgeTableView.setView(edgeTable);
		edgeTableScroller.setViewport(edgeTableView);
		enzymeTableScroller = new JScrollPane(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JViewport enzymeTableView = new JViewport();
		enzymeTableView.setPreferredSize(scrollSize);
		enzymeTableView.setView(enzymeTable);
		enzymeTableScroller.setViewport(enzymeTableView);

		setFont(VPSettings.B_FONT);
		addTab("Compounds", compoundTableScroller);
		addTab("Edges", edgeTableScroller);
		addTab("Enzymes", enzymeTableScroller);
	}

	public Listener getListener()
	{
		return listener;
	}

	private class Listener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			event.getActionCommand();
		}
	}

	public MainFrame getMainFrame()
	{
		return parent;
	}

	/**
	 * Replaces the frame that getMainFrame returns.
	 */
	public void setMainFrame(MainFrame frame)
	{
		this.parent = frame;
	}

}
