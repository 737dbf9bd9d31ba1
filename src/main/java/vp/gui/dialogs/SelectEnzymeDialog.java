/*
 * Lets the user search the database for enzymes and pick one for the edge being decorated.
 * findEnzyme() clears the previous results and, if the database is not yet initialized, starts a
 * worker that initializes it. It then starts a second worker that fills matches with
 * PathwayDecorations and lists each one's E.C. number and name. The list rows and matches are kept
 * in the same order, so the selection listener maps a row index straight to its decoration in
 * selectedEnzyme. OK hands that decoration to the referring DecorateEdgeDialog and puts that
 * dialog back in the edit panel, while Cancel only puts it back.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.components.DialogFactory;
import vp.gui.components.DialogHeader;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPTextField;
import vp.main.MainFrame;
import vp.util.IconFactory;
import vp.util.VPSwingWorker;
import vp.util.database.DBAccess;
import vp.util.database.DBQuery;

/**
 * SelectEnzymeDialog.java
 *
 * Searches the database for enzymes by E.C. number or name; the enzyme chosen
 * with OK is added to the edge of the DecorateEdgeDialog that opened it.
 *
 */

public class SelectEnzymeDialog extends VPPanel
{
	private PathwayGraph graph;
	/**
	 * Decorations found by the last search, in the same order as their rows in enzymeList;
	 * replaced by a new list on each search.
	 */
	private ArrayList matches;
	private String searchString;

	private MainFrame parent;
	/**
	 * The dialog that opened this one; it receives the chosen enzyme on OK and is shown again on
	 * OK or Cancel.
	 */
	private DecorateEdgeDialog referrer;
	private Listener listener;

	private JList enzymeList;
	private DefaultListModel enzymes;
	private VPTextField search;

	/**
	 * The match whose row is selected, or null when no row is; OK refuses to proceed while it is
	 * null.
	 */
	private PathwayDecoration selectedEnzyme;

	public SelectEnzymeDialog(MainFrame parent, DecorateEdgeDialog referrer)
	{
		this.parent = parent;
		this.referrer = referrer;
		graph = parent.getPathwayGraph();
		listener = new Listener();
		matches = new ArrayList();
		selectedEnzyme = null;

		setLayout(new GridBagLayout());
		setBackground(VPSettings.Colors.SIDE_PANEL);

		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;
		superc.insets = new Insets(5, 5, 5, 5);

		// Row 0 holds the header across all three columns and row 1 a separator; row 2 holds the
		// list, a vertical separator and the controls, in columns 0 to 2.
		VPPanel p = new DialogHeader(IconFactory.getEdgeIcon(), "Search for an enzyme by E.C. number or name");
		superc.gridwidth = 3;
		add(p, superc);

		superc.gridy = 1;
		superc.fill = GridBagConstraints.BOTH;
		add(new JSeparator(SwingConstants.HORIZONTAL), superc);

		superc.gridy = 2;
		superc.gridwidth = 1;

		VPPanel leftPanel = new VPPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		leftPanel.add(new VPBLabel("Enzymes"));

		enzymes = new DefaultListModel();
		enzymeList = new JList(enzymes);
		enzymeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		enzymeList.addListSelectionListener(listener);
		enzymeList.setFont(VPSettings.R_FONT);
		FontMetrics fm = enzymeList.getFontMetrics(VPSettings.R_FONT);
		// The width of a sample string in the list font sets the list width; the scroller adds 8
		// pixels to it and takes its height from the list's preferred height at construction.
		int listWidth = fm.stringWidth("<No compound selected>20");
		enzymeList.setVisibleRowCount(10);

		JScrollPane enzymeScroller = new JScrollPane(enzymeList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		enzymeScroller.setPreferredSize(new Dimension(listWidth + 8, enzymeList.getPreferredSize().height));

		leftPanel.add(enzymeScroller);
		add(leftPanel, superc);

		superc.gridx = 1;
		superc.insets = new Insets(5, 10, 5, 6);
		add(new JSeparator(SwingConstants.VERTICAL), superc);

		superc.gridx = 2;
		superc.insets = new Insets(5, 5, 5, 5);

		VPPanel rightPanel = new VPPanel();
		rightPanel.setLayout(new GridBagLayout());
		rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints rightc = new GridBagConstraints();
		rightc.anchor = GridBagConstraints.WEST;
		rightc.fill = GridBagConstraints.BOTH;

		rightc.gridwidth = 4;
		rightc.insets = new Insets(0, 5, 5, 5);
		rightPanel.add(new VPBLabel("Search"), rightc);

		rightc.gridy = 1;
		// The text field and the Find button share the "find-enzyme" command, so either one starts
		// a search.
		search = new VPTextField("find-enzyme", listener);
		rightPanel.add(search, rightc);

		rightc.gridy = 2;
		rightc.insets = new Insets(5, 5, 5, 5);
		rightc.gridwidth = 2;
		rightc.weightx = 1.0;
		rightPanel.add(new VPButton("Find", "find-enzyme", listener), rightc);

		rightc.gridx = 2;
		rightPanel.add(new VPButton("Clear", "clear", listener), rightc);

		rightc.gridy = 3;
		rightc.gridx = 0;
		rightc.gridwidth = 4;
		rightc.insets = new Insets(10, 5, 5, 5);
		rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);

		rightc.gridy = 4;
		rightc.gridx = 0;
		rightc.gridwidth = 1;
		rightc.weightx = 0;
		rightc.insets = new Insets(5, 5, 5, 5);
		rightPanel.add(new VPButton("OK", "ok", listener), rightc);

		rightc.gridx = 1;
		rightc.gridwidth = 3;
		rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);

		add(rightPanel, superc);
	}

	private void findEnzyme(String searchString)
	{
		this.searchString = searchString;
		// A fresh list for each search, so rows from an earlier search are never appended to.
		matches = new ArrayList();
		enzymes.clear();
		int start = 0;

		// initialize the database first if needed, then search it
		if (!DBAccess.isInitialized())
		{
			// The initialization worker reports progress 0 to 50, so the match worker starts at 51
			// instead of 0; in both cases it ends at 95.
			start = 51;
			VPSwingWorker access = new VPSwingWorker(parent, parent.getGraphPanel(), "InitializeDatabase", 0, 50)
			{
				protected void doNonUI() throws RuntimeException
				{
					DBAccess.initialize();
				}

				protected void doUI() throws RuntimeException
				{
					// do nothing
				}
			};

			access.start();
		}

		VPSwingWorker match = new VPSwingWorker(parent, parent.getGraphPanel(), "MatchEnzymes", start, 95)
		{
			protected void doNonUI() throws RuntimeException
			{
				// Runs the query and only fills matches; rows are added to the list model later,
				// in doUI.
				matches.addAll(DBQuery.findEnzyme(searchString, graph));
			}

			protected void doUI() throws RuntimeException
			{
				// Adds rows in the order of matches, so that a row index equals the index of its
				// decoration.
				for (int i = 0; i < matches.size(); i++)
				{
					DataClass enzyme = ((PathwayDecoration) matches.get(i)).getDataClass();
					enzymes.addElement(enzyme.get("ECNumber") + "  " + enzyme.get("Name"));
				}

				// An empty result is reported to the user with an error dialog, and the list stays
				// empty.
				if (enzymes.isEmpty())
				{
					String title = "Error";
					String header = "Enzyme not found!";
					String body =
						"The enzyme you are searching for \n"
						+ "is not in our database.\n"
						+ "Please enter a different search.";

					DialogFactory.createDialog(parent, IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
				}
			}
		};

		match.start();
	}

	private class Listener implements ActionListener, ListSelectionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			String command = event.getActionCommand();

			if (command.equals("find-enzyme"))
			{
				try
				{
					findEnzyme(search.getText());
				}
				catch (Exception e)
				{
					// Failures while starting a search are only printed, and the dialog stays
					// open.
					e.printStackTrace();
				}
			}
			else if (command.equals("clear"))
			{
				// Empties the list and the search field without running a query.
				enzymes.clear();
				search.setText("");
			}
			else if (command.equals("ok"))
			{
				if (selectedEnzyme == null)
				{
					String title = "Error";
					String header = "No enzyme selected!";
					String body =
						"No enzyme has been selected.  \n"
						+ "Please search for an enzyme and \n"
						+ "select it from the list.";

					DialogFactory.createDialog(parent, IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
				}
				else
				{
					// Adds the chosen decoration to the referring dialog's edge, then shows that
					// dialog again in the edit panel.
					referrer.addDecoration(selectedEnzyme);
					parent.addToEditPanel(referrer);
				}
			}
			else if (command.equals("cancel"))
			{
				parent.addToEditPanel(referrer);
			}
		}

		public void valueChanged(ListSelectionEvent event)
		{
			if (event.getSource() == enzymeList)
			{
				int index = enzymeList.getSelectedIndex();
				// A row index maps to the entry of matches at the same index; -1, when no row is
				// selected, gives null.
				selectedEnzyme = index >= 0 ? (PathwayDecoration) matches.get(index) : null;
			}
		}
	}
}
