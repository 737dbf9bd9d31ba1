/*
 * Builds the File, Edit, View and Mode menus, giving each item an action command string and the
 * single ActionListener taken from the MainFrame, so that listener tells items apart by command
 * rather than by source. The five mode items also share a ButtonGroup, so at most one of them is
 * selected at a time. Getters hand out those five items so callers can read or change the selected
 * mode.
 */
package vp.main;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * MainMenu.java
 *
 * The menu bar of the main frame.  Every item sends its action command to
 * the main frame's listener; the five mode items form a radio group.
 *
 */

public class MainMenu extends JMenuBar
{
	private ActionListener listener;
	
	private JRadioButtonMenuItem viewMode;
	private JRadioButtonMenuItem editMode;
	private JRadioButtonMenuItem vertexMode;
	private JRadioButtonMenuItem edgeMode;
	private JRadioButtonMenuItem moveMode;
	
	public MainMenu(MainFrame parent)
	{
		// This must be assigned before the first addItem call, because addItem reads the field to
		// register each item.
		listener = parent.getListener();
		
		JMenu file = new JMenu("File");
		addItem(file, new JMenuItem("New Pathway"), "new");
		addItem(file, new JMenuItem("Open Pathway File"), "load-file");
		addItem(file, new JMenuItem("Open Pathway from Database"), "load-from-db");
		file.addSeparator();
		addItem(file, new JMenuItem("Load Flat File"), "load-flat-file");
		addItem(file, new JMenuItem("Load Experiment"), "load-experiment");
		file.addSeparator();
		addItem(file, new JMenuItem("Save Pathway File"), "save-file");
		addItem(file, new JMenuItem("Save Image"), "save-image");
		addItem(file, new JMenuItem("Save Pathway into Database"), "save-file-into-db");
		file.addSeparator();
		addItem(file, new JMenuItem("Print"), "print");
		addItem(file, new JMenuItem("Print Preview"), "print-preview");
		file.addSeparator();
		addItem(file, new JMenuItem("Exit"), "exit");
		add(file);
		
		JMenu edit = new JMenu("Edit");
		addItem(edit, new JMenuItem("Undo"), "undo");
		addItem(edit, new JMenuItem("Redo"), "redo");
		edit.addSeparator();
		addItem(edit, new JMenuItem("Select All Compounds"), "select-all-compounds");
		addItem(edit, new JMenuItem("Select All Links"), "select-all-links");
		edit.addSeparator();
		addItem(edit, new JMenuItem("Edit Selected"), "edit-selected");
		addItem(edit, new JMenuItem("Delete Selected"), "delete-selected");
		edit.addSeparator();
		addItem(edit, new JMenuItem("Pathway Details"), "pathway-details");
		add(edit);
		
		JMenu view = new JMenu("View");
		addItem(view, new JMenuItem("Graph View"), "graph-view");
		addItem(view, new JMenuItem("Table View"), "table-view");
		view.addSeparator();
		addItem(view, new JMenuItem("Zoom In"), "zoom-in");
		addItem(view, new JMenuItem("Zoom Out"), "zoom-out");
		add(view);
		
		JMenu mode = new JMenu("Mode");
		ButtonGroup modes = new ButtonGroup();
		// View Mode is the only item built already selected, so the group starts with it chosen
		// and the other four cleared.
		viewMode = new JRadioButtonMenuItem("View Mode", true);
		editMode = new JRadioButtonMenuItem("Edit Mode");
		vertexMode = new JRadioButtonMenuItem("Add Compound Mode");
		edgeMode = new JRadioButtonMenuItem("Add Link Mode");
		moveMode = new JRadioButtonMenuItem("Move Mode");
		addItem(mode, viewMode, "view-mode");
		addItem(mode, editMode, "edit-mode");
		addItem(mode, vertexMode, "vertex-mode");
		addItem(mode, edgeMode, "edge-mode");
		addItem(mode, moveMode, "move-mode");
		// The group is what makes the five items mutually exclusive; addItem has already wired
		// them to the listener, and the order of these two steps does not affect either.
		modes.add(viewMode);
		modes.add(editMode);
		modes.add(vertexMode);
		modes.add(edgeMode);
		modes.add(moveMode);
		add(mode);
	}
	
	/**
	 * The command string set here is what the shared listener receives from the ActionEvent's
	 * getActionCommand when the item fires, so each string must be unique across all four menus to
	 * be told apart.
	 */
	private void addItem(JMenu menu, JMenuItem item, String command)
	{
		item.setActionCommand(command);
		item.addActionListener(listener);
		menu.add(item);
	}
	
	/**
	 * These return the same instances held in the group, so calling setSelected(true) on one
	 * clears the currently selected mode item.
	 */
	public JRadioButtonMenuItem getViewModeButton()
	{
		return viewMode;
	}
	
	public JRadioButtonMenuItem getEditModeButton()
	{
		return editMode;
	}
	
	public JRadioButtonMenuItem getVertexModeButton()
	{
		return vertexMode;
	}
	
	public JRadioButtonMenuItem getEdgeModeButton()
	{
		return edgeMode;
	}
	
	public JRadioButtonMenuItem getMoveModeButton()
	{
		return moveMode;
	}
}
