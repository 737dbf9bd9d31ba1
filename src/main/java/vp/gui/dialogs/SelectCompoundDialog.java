/*
 * Lets the user find a compound and hand it back to an AddVertexDialog. A search first scans the
 * current pathway graph's new data classes for "Compound" entries whose Name contains the search
 * text. It then starts background workers that initialize the database if needed and append the
 * database matches to the same list. Only after that is the list model filled. Picking a list
 * entry stores it in selectedCompound. OK passes that compound to the referrer through
 * setDataClass and shows the referrer again in the edit panel, while Cancel shows the referrer
 * without setting anything.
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
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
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

public class SelectCompoundDialog extends VPPanel {
	private PathwayGraph graph;
	/**
	 * Holds every result of the latest search, local graph matches first and then database
	 * matches. It is replaced at the start of each search and read by the match worker when it
	 * fills the list.
	 */
	private ArrayList matches;
	private String searchString;
	
	private VPTextField nameField;
	
	private MainFrame parent;
	private AddVertexDialog referrer;
	private SelectCompoundDialog thisDialog;
	private Listener listener;
	
	private JList compoundList;
	private DefaultListModel compounds;
	private VPTextField search;
	
	/**
	 * Null until the user picks a list entry; OK refuses to continue while it is null.
	 */
	private DataClass selectedCompound;
	
	public SelectCompoundDialog(MainFrame parent, AddVertexDialog referrer) {
		this.parent = parent;
		this.referrer = referrer;
		graph = parent.getPathwayGraph();
		thisDialog = this;
		listener = new Listener();
		selectedCompound = null;
		
		setLayout(new GridBagLayout());
		setBackground(VPSettings.Colors.SIDE_PANEL);
		
		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;
		superc.insets = new Insets(5, 5, 5, 5);
		
		VPPanel p =
			new DialogHeader(
				IconFactory.getPencilIcon(),
				"Search for a compound or add a new one"
			);	
		superc.gridwidth = 3;
		add(p, superc);
		
		superc.gridy = 1;
		superc.fill = GridBagConstraints.BOTH;
		JSeparator jsep = new JSeparator(SwingConstants.HORIZONTAL);
		add(jsep, superc);
		
		superc.gridy = 2;
		superc.gridwidth = 1;
		superc.anchor = GridBagConstraints.WEST;
		
		VPPanel leftPanel = new VPPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		leftPanel.add(new VPBLabel("Compounds"));
		
		compounds = new DefaultListModel();
		compoundList = new JList(compounds);
		compoundList.addListSelectionListener(listener);
		compoundList.setFont(VPSettings.R_FONT);
		FontMetrics fm = compoundList.getFontMetrics(VPSettings.R_FONT);
		// The list width comes from the rendered width of a fixed sample string in the list font,
		// so it scales with the font rather than being a fixed pixel count.
		int listWidth = fm.stringWidth("<No compound selected>20");
		compoundList.setVisibleRowCount(10);
		
		JScrollPane compoundScroller = new JScrollPane(
			compoundList,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
		// Eight pixels are added to the measured width, and the height is the list's preferred
		// height for its 10 visible rows.
		compoundScroller.setPreferredSize(
			new Dimension(
				listWidth + 8,
				compoundList.getPreferredSize().height
			)			
		);
		
		leftPanel.add(compoundScroller);
		add(leftPanel, superc);
		
		superc.gridx = 1;
		superc.insets = new Insets(5, 10, 5, 6);
		jsep = new JSeparator(SwingConstants.VERTICAL);
		add(jsep, superc);
		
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
		search = new VPTextField("find-compound", listener);
		rightPanel.add(search, rightc);

		rightc.gridy = 2;
		rightc.insets = new Insets(5, 5, 5, 5);
		rightc.gridwidth = 2;
		rightc.weightx = 1.0;
		rightPanel.add(new VPButton("Find", "find-compound", listener), rightc);

		rightc.gridx = 2;
		rightPanel.add(new VPButton("Clear", "clear", listener), rightc);
		
		rightc.gridy = 3;
		rightc.gridx = 0;
		rightc.gridwidth = 4;
		rightc.insets = new Insets(10, 5, 5, 5);
		rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);
		
		rightc.gridy = 4;
		rightc.insets = new Insets(5, 5, 5, 5);
		rightPanel.add(new VPBLabel("Compound Name"), rightc);
		
		rightc.gridy = 5;
		rightc.insets = new Insets(0, 5, 5, 5);
		nameField = new VPTextField("add-compound", listener);
		rightPanel.add(nameField, rightc);
		
		rightc.gridy = 6;
		rightc.insets = new Insets(6, 5, 5, 5);
		rightPanel.add(new VPButton("Add new compound", "add-compound", listener), rightc);
		
		rightc.gridy = 7;
		rightc.insets = new Insets(10, 5, 5, 5);
		rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);
		
		rightc.gridy = 8;
		rightc.gridx = 0;
		rightc.gridwidth = 1;
		rightc.weightx = 0;
		rightPanel.add(new VPButton("OK", "ok", listener), rightc);
		
		rightc.gridx = 1;
		rightc.gridwidth = 3;
		rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);

		add(rightPanel, superc);
	}
	
	public AddVertexDialog getReferrer() {
		return referrer;
	}
	
	/**
	 * Runs in three stages: a synchronous local scan, an optional database-initialization worker,
	 * and a match worker. The list model is cleared at once, but new entries appear only when the
	 * match worker's doUI runs.
	 */
	private void findCompound(String searchString) {
		this.searchString = searchString;
		matches = new ArrayList();
		compounds.clear();
		// Progress start value for the match worker; it stays 0 when the database is already
		// initialized.
		int start = 0;
		
		// first search the local graph
		List localClasses = parent.getPathwayGraph().getNewDataClasses();
		Iterator iter = localClasses.iterator();
		while(iter.hasNext()) {
			DataClass current = (DataClass)iter.next();
			
			// Only data classes whose class name is exactly "Compound" are considered, and their
			// Name value is matched as a case-sensitive substring. For example, "ose" matches
			// "Glucose" but "GLU" does not.
			if(current.getClassName().equals("Compound")) {
				String compoundName = (String)current.get("Name");
				if(compoundName.indexOf(searchString) != -1) {
					matches.add(current);
				} 
			}
		}
		
		// initialize the database first if needed, then search it
		
		if(!DBAccess.isInitialized()) {
			// The init worker reports progress over 0 to 50, so the match worker starts at 51 and
			// runs to 95, and the two ranges do not overlap.
			start = 51;
			VPSwingWorker access = new VPSwingWorker(
				parent,
				parent.getGraphPanel(),
				"InitializeDatabase",
				0,
				50
			) {
				protected void doNonUI() throws RuntimeException {
					DBAccess.initialize();
				}
				
				protected void doUI() throws RuntimeException {
					// do nothing
				}
			};
			
			access.start();
		}
 					
		VPSwingWorker match = new VPSwingWorker(
			parent,
			parent.getGraphPanel(),
			"MatchCompounds",
			start,
			95
		) {
			protected void doNonUI() throws RuntimeException {
				// Database results are appended after the local matches already in the shared
				// list, so local compounds are listed first.
				matches.addAll(DBQuery.findCompound(searchString, graph));
			}
			
			protected void doUI() throws RuntimeException {
				// Copies the combined results into the list model, so the JList shows local and
				// database matches together.
				for(int i = 0; i < matches.size(); i++) {
					compounds.addElement(matches.get(i));
				}
				
				// The error appears only when neither the local graph nor the database produced a
				// match.
				if(compounds.isEmpty()) {					
					String title = "Error";
					String header = "Compound not found!";
					String body = 
						"The compound you are searching for \n"
						+ "is not in our database.\n"
						+ "Please enter a different search \n"
						+ "or add a new compound.";
						
					DialogFactory.createDialog(
						parent,
						IconFactory.getErrorIcon(),
						title,
						header,
						body,
						DialogFactory.OK_ONLY
					);
				}
			}
		};
			
		match.start();
	}
	
	/**
	 * A single instance serves the buttons, both text fields and the compound list. Buttons and
	 * fields are told apart by their action command strings, and the list by its event source.
	 */
	private class Listener implements ActionListener, ListSelectionListener {
		
		public void actionPerformed(ActionEvent event) {
			String command = event.getActionCommand();
			
			if(command.equals("find-compound")) {
				try {
					// The search field and the Find button share the "find-compound" command, so
					// both reach this call. Any exception from the search is printed and not
					// passed on.
					findCompound(search.getText());
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(command.equals("clear")) {
				// Empties the result list and the search text, but leaves selectedCompound as the
				// list's selection listener last set it.
				compounds.clear();
				search.setText("");
			}
			
			else if(command.equals("add-compound")) {				
				// The text in nameField is not read; this branch only shows a notice dialog.
				String title = "Not enabled";
				String header = "Feature not yet enabled!";
				String body = 
					"This feature has not yet been \n"
					+ "enabled.   Please check future\n"
					+ "versions for availability";
					
				DialogFactory.createDialog(
					parent,
					IconFactory.getVPIcon(),
					title,
					header,
					body,
					DialogFactory.OK_ONLY
				);
			} else if(command.equals("ok")) {
				if(selectedCompound == null) {
					String title = "Error";
					String header = "No compound selected!";
					String body =
						"No compound has been selected.  \n"
						+ "Please select a compound from \n"
						+ "the database or create a new one.";
						
					DialogFactory.createDialog(
						parent,
						IconFactory.getErrorIcon(),
						title,
						header,
						body,
						DialogFactory.OK_ONLY
					);
				} else {
					// The compound is given to the referrer before the referrer is put back into
					// the edit panel, so it is redisplayed with the chosen data class already set.
					referrer.setDataClass(selectedCompound);
					parent.addToEditPanel(referrer);
				}
			} else if(command.equals("cancel")) {
				// Returns to the referrer without calling setDataClass, so any data class it
				// already had is kept.
				parent.addToEditPanel(referrer);
			}
		}
		
		public void valueChanged(ListSelectionEvent event) {
			// The source check limits updates to the compound list. getSelectedValue returns null
			// when nothing is selected, which makes OK show its error again.
			if(event.getSource() == compoundList) {
				selectedCompound = (DataClass)compoundList.getSelectedValue();
			}
		}
	}	
}
