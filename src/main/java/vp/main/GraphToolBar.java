/*
 * Builds a fixed tool bar of toggle buttons, each created and appended in turn by makeButton with
 * an action command for a shared listener. The mode, editing, zoom and experiment buttons report
 * to the main frame's listener. The enzyme and gene buttons use a local listener that rewrites the
 * links of the current graph directly. The getters hand every button, the alert panel, the alert
 * field and the progress bar to other code, which decides when to enable, select or show them.
 */
package vp.main;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import vp.graph.DataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.gui.components.VPPanel;
import vp.util.IconFactory;
import vp.util.database.DBQuery;

/**
 * GraphToolBar.java
 *
 * The tool bar of the graph editor.  Its buttons send their action commands
 * to the main frame's listener, the five mode buttons form a group, and the
 * enzyme and gene buttons show the links' enzymes or genes.  Its alert panel
 * holds the alert field and progress bar shown while a task runs.
 *
 */

public class GraphToolBar extends JToolBar
{
	/**
	 * Each field is filled once in the constructor and is afterwards only read through its getter.
	 */
	private JToggleButton viewButton;
	private JToggleButton selectButton;
	private JToggleButton vertexButton;
	private JToggleButton edgeButton;
	private JToggleButton moveButton;
	private JToggleButton editButton;
	private JToggleButton deleteButton;
	private JToggleButton undoButton;
	private JToggleButton redoButton;
	private JToggleButton zoomInButton;
	private JToggleButton zoomOutButton;
	private JToggleButton experimentButton;
	private JToggleButton enzymeButton;
	private JToggleButton geneButton;
	
	private VPPanel alertPanel;
	private JTextField alertField;
	private JProgressBar progBar;
	
	public GraphToolBar(final GraphEditor editor)
	{
		// the editor's main frame has not assigned its editor or tool bar yet, only its listener is used here
		ActionListener listener = editor.getMainFrame().getListener();
		setFloatable(false);
		
		viewButton = makeButton(listener, "view-mode", "View mode", IconFactory.getLockIcon(), IconFactory.getRolloverLockIcon(), IconFactory.getSelectedLockIcon());
		selectButton = makeButton(listener, "edit-mode", "Edit mode", IconFactory.getArrowIcon(), IconFactory.getRolloverArrowIcon(), IconFactory.getSelectedArrowIcon());
		vertexButton = makeButton(listener, "vertex-mode", "Add compounds", IconFactory.getPencilIcon(), IconFactory.getRolloverPencilIcon(), IconFactory.getSelectedPencilIcon());
		edgeButton = makeButton(listener, "edge-mode", "Add links", IconFactory.getEdgeIcon(), IconFactory.getRolloverEdgeIcon(), IconFactory.getSelectedEdgeIcon());
		moveButton = makeButton(listener, "move-mode", "Move mode", IconFactory.getMoveIcon(), IconFactory.getRolloverMoveIcon(), IconFactory.getSelectedMoveIcon());
		// Grouping makes selecting one mode button deselect the previous one; the buttons added
		// after the separator are not grouped and each toggles on its own.
		ButtonGroup modes = new ButtonGroup();
		modes.add(viewButton);
		modes.add(selectButton);
		modes.add(vertexButton);
		modes.add(edgeButton);
		modes.add(moveButton);
		addSeparator();
		
		editButton = makeButton(listener, "edit-selected", "Edit selected", IconFactory.getEditIcon(), IconFactory.getRolloverEditIcon(), IconFactory.getSelectedEditIcon());
		deleteButton = makeButton(listener, "delete-selected", "Delete selected", IconFactory.getDeleteIcon(), IconFactory.getRolloverDeleteIcon(), IconFactory.getSelectedDeleteIcon());
		undoButton = makeButton(listener, "undo", "Undo", IconFactory.getUndoIcon(), IconFactory.getRolloverUndoIcon(), IconFactory.getSelectedUndoIcon());
		// Only undo, redo, enzyme and gene get a dedicated disabled icon; the other buttons fall
		// back on the look and feel's greyed version of their normal icon.
		undoButton.setDisabledIcon(new ImageIcon(IconFactory.getDisabledUndoIcon()));
		redoButton = makeButton(listener, "redo", "Redo", IconFactory.getRedoIcon(), IconFactory.getRolloverRedoIcon(), IconFactory.getSelectedRedoIcon());
		redoButton.setDisabledIcon(new ImageIcon(IconFactory.getDisabledRedoIcon()));
		addSeparator();
		
		zoomInButton = makeButton(listener, "zoom-in", "Zoom in", IconFactory.getZoomInIcon(), IconFactory.getRolloverZoomInIcon(), IconFactory.getSelectedZoomInIcon());
		zoomOutButton = makeButton(listener, "zoom-out", "Zoom out", IconFactory.getZoomOutIcon(), IconFactory.getRolloverZoomOutIcon(), IconFactory.getSelectedZoomOutIcon());
		addSeparator();
		
		experimentButton = makeButton(listener, "load-experiment", "Load experiment", IconFactory.getExperimentIcon(), IconFactory.getRolloverExperimentIcon(), IconFactory.getSelectedExperimentIcon());
		
		// enzyme and gene buttons act on the current graph themselves
		ActionListener labelListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The graph is looked up on each click rather than captured here, so the buttons
				// act on whichever pathway the main frame holds at that moment.
				PathwayGraph pGraph = editor.getMainFrame().getPathwayGraph();
				// Only the two label buttons use this listener, so any command other than
				// show-genes is show-enzymes.
				if (e.getActionCommand().equals("show-genes"))
					pGraph.swapEnzymesForGenes(true);
				else
					showEnzymes(pGraph);
			}
		};
		enzymeButton = makeButton(labelListener, "show-enzymes", "Show enzymes", IconFactory.getEnzymeIcon(), IconFactory.getRolloverEnzymeIcon(), IconFactory.getSelectedEnzymeIcon());
		enzymeButton.setDisabledIcon(new ImageIcon(IconFactory.getDisabledEnzymeIcon()));
		// Both label buttons start disabled, and nothing in this class enables them.
		enzymeButton.setEnabled(false);
		geneButton = makeButton(labelListener, "show-genes", "Show genes", IconFactory.getGeneIcon(), IconFactory.getRolloverGeneIcon(), IconFactory.getSelectedGeneIcon());
		geneButton.setDisabledIcon(new ImageIcon(IconFactory.getDisabledGeneIcon()));
		geneButton.setEnabled(false);
		// A second group, independent of the mode group, lets at most one of enzymes or genes be
		// selected.
		ButtonGroup labels = new ButtonGroup();
		labels.add(enzymeButton);
		labels.add(geneButton);
		
		// The glue takes all spare width, pushing the alert panel to the right end of the bar.
		add(Box.createHorizontalGlue());
		alertPanel = new VPPanel();
		alertPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		alertPanel.setOpaque(false);
		// A read-only field 25 columns wide; it and the progress bar stay invisible until other
		// code shows them through the getters.
		alertField = new JTextField(25);
		alertField.setEditable(false);
		alertField.setVisible(false);
		progBar = new JProgressBar();
		progBar.setVisible(false);
		alertPanel.add(alertField);
		alertPanel.add(progBar);
		add(alertPanel);
	}
	
	private JToggleButton makeButton(ActionListener listener, String command, String tip, BufferedImage icon, BufferedImage rollover, BufferedImage selected)
	{
		// The pressed image reuses the selected one, so a click shows the selected look at once.
		JToggleButton button = new JToggleButton(new ImageIcon(icon));
		button.setRolloverIcon(new ImageIcon(rollover));
		button.setSelectedIcon(new ImageIcon(selected));
		button.setPressedIcon(new ImageIcon(selected));
		button.setToolTipText(tip);
		// Not focusable, so clicking a tool bar button leaves keyboard focus where it was.
		button.setFocusable(false);
		button.setActionCommand(command);
		button.addActionListener(listener);
		add(button);
		return button;
	}
	
	// replaces every link by one that carries its enzymes again (the reverse of PathwayGraph.swapEnzymesForGenes)
	private void showEnzymes(PathwayGraph pGraph)
	{
		// The edge list is copied first because the loop removes and adds edges on the graph;
		// walking the copy visits each original link once and never a replacement.
		List edges = new ArrayList(pGraph.getEdgeList());
		for (int i = 0; i < edges.size(); i++)
		{
			PathwayEdge oldEdge = (PathwayEdge)edges.get(i);
			// The replacement keeps the old link's graph, data class, type, endpoints and
			// direction, but gets a fresh ID from DBQuery.
			PathwayEdge newEdge = new PathwayEdge(oldEdge.getGraph(), DBQuery.getUniqueID(), oldEdge.getDataClass(),
			                                      oldEdge.getType(), oldEdge.getVertexA(), oldEdge.getVertexB(), oldEdge.getDirection());
			// The enzymes come from the data class's Enzymes entry, and each becomes a new
			// decoration with its own unique ID on the new link.
			List enzymes = (List)newEdge.getDataClass().get("Enzymes");
			if (enzymes == null) // a link drawn by the user has no enzyme list: it stays as it is
				continue;
			for (int j = 0; j < enzymes.size(); j++)
				newEdge.addDecoration(new PathwayDecoration(pGraph, DBQuery.getUniqueID(), (DataClass)enzymes.get(j), newEdge, 1));
			// The old link is swapped out only after its replacement has all its decorations;
			// links skipped above keep their old object.
			pGraph.removeEdge(oldEdge);
			pGraph.addEdge(newEdge);
		}
		// The gene flag is cleared once after the loop, whether or not any link was replaced, and
		// a single repaint then shows the result.
		pGraph.setGeneData(false);
		pGraph.repaint();
	}
	
	public JToggleButton getViewButton()
	{
		return viewButton;
	}
	
	public JToggleButton getSelectButton()
	{
		return selectButton;
	}
	
	public JToggleButton getVertexButton()
	{
		return vertexButton;
	}
	
	public JToggleButton getEdgeButton()
	{
		return edgeButton;
	}
	
	public JToggleButton getMoveButton()
	{
		return moveButton;
	}
	
	public JToggleButton getEditButton()
	{
		return editButton;
	}
	
	public JToggleButton getDeleteButton()
	{
		return deleteButton;
	}
	
	public JToggleButton getUndoButton()
	{
		return undoButton;
	}
	
	public JToggleButton getRedoButton()
	{
		return redoButton;
	}
	
	public JToggleButton getZoomInButton()
	{
		return zoomInButton;
	}
	
	public JToggleButton getZoomOutButton()
	{
		return zoomOutButton;
	}
	
	public JToggleButton getExperimentButton()
	{
		return experimentButton;
	}
	
	public JToggleButton getEnzymeButton()
	{
		return enzymeButton;
	}
	
	public JToggleButton getGeneButton()
	{
		return geneButton;
	}
	
	/**
	 * The getters return the live components in the bar, so changes that callers make to them
	 * appear directly.
	 */
	public JTextField getAlertField()
	{
		return alertField;
	}
	
	public VPPanel getAlertPanel()
	{
		return alertPanel;
	}
	
	public JProgressBar getProgBar()
	{
		return progBar;
	}
}
