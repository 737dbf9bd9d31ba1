/*
 * Builds a side panel where the user looks up experiments in a database, picks up to two of them,
 * and applies their expression values to the pathway graph with a colour gradient. The constructor
 * lays out two tabbed experiment lists with labels for the picks, a search area that can be
 * swapped for a details view, and Details, Edit, OK and Cancel buttons. Every button sends an
 * action command to one shared Listener. The Listener keeps the selected experiments, the gradient
 * and a value map in shared fields. Edit loads per-enzyme or per-gene values in a worker (fold
 * changes when a second experiment is picked) and opens the gradient editor; OK, which needs
 * experiment 1 and a gradient, hands the values and gradient to the graph.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
import vp.graph.Experiment;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.VPGradient;
import vp.gui.VPSettings;
import vp.gui.components.DialogFactory;
import vp.gui.components.DialogHeader;
import vp.gui.components.ExpandableVPRLabel;
import vp.gui.components.ExperimentDetailPanel;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPTextField;
import vp.main.MainFrame;
import vp.util.IconFactory;
import vp.util.VPSwingWorker;
import vp.util.database.DBQuery;

/**
 * A subclass of <i>VPPanel</i> used to select the gene-expression data that is used in the
 * rendering of the pathway.  The user is shown a list of available experiments and, at the
 * user desire, can query the Pathway Voyager database for data from that experiment.  Once
 * some data is selected from the layer, the gene-expression data is represented in the <br>
 * PathwayGraph</br>.
 */
public class SelectExperimentDialog extends VPPanel {
    /**
     * Reference to this panel, kept so the anonymous worker built inside Listener can pass it to
     * EditGradientDialog, where a plain this would name the worker instead.
     */
    private SelectExperimentDialog thisDialog;
    // The 'details' button of the search panel.
    private VPButton detailButton;
    // The panel containing the experiment details or the search panel.
    private VPPanel displaySearchPanel, searchPanel;
    // Selected experiment labels
    private ExpandableVPRLabel expLabel2, expLabel1; 
    /**
     * Tabs "1" and "2" holding the two experiment lists; its selected index decides which list
     * model a search fills or clears and which experiment the details view shows, index 0 meaning
     * the first and any other index the second.
     */
    private JTabbedPane experimentPane;
    // The main frame
    private MainFrame parent;
    // The graph representing the biological pathway
    private PathwayGraph pGraph;
    // Event handling inner class
    private Listener listener;
    // Lists to show teh user available experiments
    private JList experimentList1, experimentList2;
    // The experiment lists
    private DefaultListModel experiments1, experiments2;
    // The search field
    private VPTextField search;
    // Selected experiments
    private Experiment selectedExperiment1, selectedExperiment2;
    /**
     * Colour gradient for the expression values; null until setGradient is called, reset to null
     * on every list selection change, and required by the OK action before anything is applied to
     * the graph.
     */
    private VPGradient gradient;
    
    //--------------------------------------------------------------------------

    /**
     * The constructor for this class takes in the main application frame from
     * which <br>parent</br> information is obtained.
     * @param parent <b>MainFrame</b> This is the main application frame.
     */
    public SelectExperimentDialog(MainFrame parent) {
        // Save the information that comes in.
        this.parent = parent;
        thisDialog = this;
        // Get the graph representing the data
        pGraph = parent.getPathwayGraph();
        // Create a listener
        listener = new Listener();
        //Clear selected experiment
        selectedExperiment1 = null;
        selectedExperiment2 = null;
        gradient = null;
        // Press the toggle button.
        parent.getToolBar().getExperimentButton().setSelected(true);
        setLayout(new GridBagLayout());
        setBackground(VPSettings.Colors.SIDE_PANEL);
        // a simple constraints object that will be used for most of the elements
        GridBagConstraints superc = new GridBagConstraints();
        // One constraints object is reused for every child of this panel; add copies it, so fields
        // changed between adds only affect later children. Row 0 is the header across three
        // columns, row 1 a separator, and row 2 the left panel, a vertical separator and the right
        // panel.
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(6, 5, 5, 8);
        // The header
        VPPanel p = new DialogHeader(IconFactory.getVPIcon(),
                "Select an experiment from the menu");
        superc.gridwidth = 3;
        add(p, superc);
        // a JSeperator
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        superc.insets = new Insets(5, 5, 5, 5);
        add(new JSeparator(SwingUtilities.HORIZONTAL), superc);
        // The experiment lists
        superc.gridy = 2;
        superc.gridwidth = 1;
        superc.anchor = GridBagConstraints.WEST;
        VPPanel leftPanel = new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        GridBagConstraints leftc = new GridBagConstraints();
        leftc.anchor = GridBagConstraints.WEST;
        leftc.insets = new Insets(2, 0, 7, 0);
        leftc.gridwidth = 2;
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        leftPanel.add(new VPBLabel("Experiments"), leftc);
        // the tabs that show the experiment lists
        leftc.gridy = 1;
        leftc.fill = GridBagConstraints.NONE;
        experiments1 = new DefaultListModel();
        experimentList1 = new JList(experiments1);
        experimentList1.addListSelectionListener(listener);
        experimentList1.setFont(VPSettings.R_FONT);
        experimentList1.setVisibleRowCount(8);
        // Width fits the text "<No experiment selected>" in the list font plus 21 pixels; height
        // is the font's line height times the 8 visible rows plus 4, so a 15-pixel line gives 15 *
        // 8 + 4 = 124 pixels.
        int listWidth1 = experimentList1.getFontMetrics(VPSettings.R_FONT).stringWidth(
                "<No experiment selected>") + 21;
        int listHeight1 = experimentList1.getFontMetrics(VPSettings.R_FONT).getHeight()
                * experimentList1.getVisibleRowCount() + 4;
        JScrollPane experimentScroller1 = new JScrollPane(experimentList1,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        experimentScroller1.setPreferredSize(new Dimension(listWidth1, listHeight1));
        
        // The second list is built the same way but with its own model, so each tab keeps its own
        // search results and selection.
        experiments2 = new DefaultListModel();
        experimentList2 = new JList(experiments2);
        experimentList2.addListSelectionListener(listener);
        experimentList2.setFont(VPSettings.R_FONT);
        experimentList2.setVisibleRowCount(8);
        int listWidth2 = experimentList2.getFontMetrics(VPSettings.R_FONT).stringWidth(
                "<No experiment selected>") + 21;
        int listHeight2 = experimentList2.getFontMetrics(VPSettings.R_FONT).getHeight()
                * experimentList2.getVisibleRowCount() + 4;
        JScrollPane experimentScroller2 = new JScrollPane(experimentList2,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        experimentScroller2.setPreferredSize(new Dimension(listWidth2, listHeight2));
        
        // Tab order matters: index 0 is read throughout the Listener and DetailScroller as the
        // first list and first experiment.
        experimentPane = new JTabbedPane();
        experimentPane.setFont(VPSettings.B_FONT);
        experimentPane.addTab("1", experimentScroller1);
        experimentPane.addTab("2", experimentScroller2);
        
        leftPanel.add(experimentPane, leftc);
        // The selected experiments
        leftc.gridy = 2;
        leftc.gridwidth = 1;
        leftc.insets = new Insets(2, 0, 0, 0);
        leftc.fill = GridBagConstraints.NONE;
        leftPanel.add(new VPBLabel("1:"), leftc);
        leftc.gridx = 1;
        leftc.weightx = 2;
        // Both selections were just set to null, so each label starts as "None"; valueChanged
        // later replaces the text with the picked experiment's name.
        String expString1 = (selectedExperiment1 == null ? "None" : selectedExperiment1.getName());
        expLabel1 = new ExpandableVPRLabel(parent, expString1, 17);
        leftPanel.add(expLabel1, leftc);
        leftc.gridy = 3;
        leftc.gridx = 0;
        leftc.weightx = 0;
        leftPanel.add(new VPBLabel("2:"), leftc);
        leftc.gridx = 1;
        leftc.weightx = 2.0;
        String expString2 = (selectedExperiment2 == null ? "None" : selectedExperiment2.getName());
        expLabel2 = new ExpandableVPRLabel(parent, expString2, 17);
        leftPanel.add(expLabel2, leftc);
        
        // superc still has gridwidth 1 and fill BOTH here; gridx is left relative, so the left
        // panel lands in column 0 of row 2, before the separator and right panel placed at columns
        // 1 and 2.
        add(leftPanel, superc);
        // Define a JSeperator
        superc.gridx = 1;
        superc.insets = new Insets(5, 10, 5, 8);
        add(new JSeparator(SwingUtilities.VERTICAL), superc);
        // Right panel
        superc.gridx = 2;
        superc.insets = new Insets(5, 10, 5, 5);
        VPPanel rightPanel = new VPPanel();
        rightPanel.setLayout(new GridBagLayout());
        rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints rightc = new GridBagConstraints();
        rightc.anchor = GridBagConstraints.WEST;
        rightc.fill = GridBagConstraints.BOTH;
        // The right panel uses four columns: the swap area and separators span all four, Details
        // and Edit take two each, and OK and Cancel take one and three.
        rightc.gridwidth = 4;
        // The search panel
        searchPanel = new VPPanel();
        searchPanel.setLayout(new GridBagLayout());
        searchPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints searchc = new GridBagConstraints();
        searchc.anchor = GridBagConstraints.WEST;
        searchc.fill = GridBagConstraints.BOTH;
        searchc.gridwidth = 2;
        searchPanel.add(new VPBLabel("Search Database"), searchc);
        searchc.gridy = 1;
        searchc.insets = new Insets(2, 5, 7, 5);
        // The text field is given the same command string as the Find button, so both lead to the
        // find-experiment branch of the Listener.
        search = new VPTextField("find-experiment", listener);
        searchPanel.add(search, searchc);
        searchc.gridy = 2;
        searchc.insets = new Insets(6, 5, 7, 5);
        searchc.gridwidth = 1;
        searchc.weightx = 1.0;
        searchPanel.add(new VPButton("Find", "find-experiment", listener), searchc);
        searchc.gridx = 1;
        searchPanel.add(new VPButton("Clear", "clear", listener), searchc);
        searchc.gridy = 3;
        searchc.gridx = 0;
        searchc.gridwidth = 2;
        searchPanel.add(new JSeparator(SwingUtilities.HORIZONTAL), searchc);
        searchc.gridy = 4;
        searchPanel.add(new VPButton("Load Data File", "load-experiment-file", listener), searchc);
        
        // The panel that shows either the search panel or the experiment details
        displaySearchPanel = new VPPanel();
        // A default GridLayout has a single cell, so whichever one panel is held here, the search
        // panel or a DetailScroller, fills the whole area; the Listener swaps them with removeAll
        // and add.
        displaySearchPanel.setLayout(new GridLayout());
        displaySearchPanel.add(searchPanel);
        rightPanel.add(displaySearchPanel, rightc);
        // JSeperator
        rightc.insets = new Insets(6, 5, 7, 5);
        rightc.gridy = 1;
        rightPanel.add(new JSeparator(SwingUtilities.HORIZONTAL), rightc);
        rightc.gridy = 2;
        rightc.gridwidth = 2;
        // Details toggles the swap area: its text and command switch between
        // Details/experiment-details and Search/experiment-search, and valueChanged reads the text
        // "Search" to know the details view is showing.
        detailButton = new VPButton("Details", "experiment-details", listener);
        rightPanel.add(detailButton, rightc);
        rightc.gridx = 2;
        rightPanel.add(new VPButton("Edit", "edit-gradient", listener), rightc);
        // The buttons at the bottom
        rightc.gridy = 3;
        rightc.gridx = 0;
        rightc.gridwidth = 4;
        rightPanel.add(new JSeparator(SwingUtilities.HORIZONTAL), rightc);
        rightc.gridy = 4;
        rightc.gridwidth = 1;
        rightc.weightx = 0.0;
        // OK on success, Cancel and Load Data File each unselect the toolbar experiment button
        // that the constructor selected.
        rightPanel.add(new VPButton("OK", "ok", listener), rightc);
        rightc.gridx = 1;
        rightc.gridwidth = 3;
        rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);
        // add the right panel
        add(rightPanel, superc);
    }
    
    /**
     * Scroll pane showing an ExperimentDetailPanel for the experiment of the current tab; the
     * panel is built once at construction, so a new DetailScroller is made whenever the shown
     * experiment may have changed.
     */
    private class DetailScroller extends JScrollPane {
        public DetailScroller() {
            super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            // exp is null when nothing is selected in that tab, and is passed to
            // ExperimentDetailPanel as is.
            Experiment exp = (experimentPane.getSelectedIndex() == 0 ? selectedExperiment1 : selectedExperiment2);
            JViewport jv = new JViewport();
            ExperimentDetailPanel expPanel = new ExperimentDetailPanel(exp);
            jv.setView(expPanel);
            setPreferredSize(new Dimension(106, 160));
            setViewport(jv);
        }
    }
    
    //--------------------------------------------------------------------------
    
    /**
     * Searches the database for the experiment and puts the matches into the
     * list model of the selected tab.
     */
    private void findExperiment(String searchString) {
        // The current tab's model is emptied before the query so results never mix with an earlier
        // search; an empty match list leaves the tab empty, which the find-experiment branch
        // checks to report that nothing was found.
        DefaultListModel currentModel = (experimentPane.getSelectedIndex() == 0 ? experiments1 : experiments2);
        currentModel.clear();
		ArrayList matches = DBQuery.findExperiment(searchString);
		// Matches are added in the order DBQuery returns them; the list draws each element with
		// its toString, and valueChanged casts the selected element to Experiment.
		for (int i = 0; i < matches.size(); i++) 
			currentModel.addElement(matches.get(i));
    }
    
    //--------------------------------------------------------------------------
    
    // This event listener would handle many of the ActionEvents
    private class Listener implements ActionListener, ListSelectionListener {
    	/**
    	 * Value map shared by the edit-gradient worker, EditGradientDialog and the OK action.
    	 * getExpValues keys it by EC number, each value a map from gene DataClass to value, for
    	 * non-gene graphs, or by gene name with string values for gene graphs. It stays null until
    	 * Edit or OK first fills it.
    	 */
    	private Map exp;
    	
    	/**
    	 * Dispatches on the command string each button and the search field was created with; a
    	 * command matching no branch does nothing.
    	 */
    	public void actionPerformed(ActionEvent event) {
    		String command = event.getActionCommand();
    		if (command.equals("find-experiment")) {
    		    // The model is fetched before the search only to check afterwards whether
    		    // findExperiment left it empty; both read the same tab index, so they see the same
    		    // model.
    		    DefaultListModel currentModel = (experimentPane.getSelectedIndex() == 0 ? experiments1 : experiments2);
    			findExperiment(search.getText());
				if (currentModel.isEmpty()) {
				    String title = "Error";
				    String header = "Experiment not found!";
				    String body = "The experiment you are searching for \n" +
				    		"is not in out database. \n" +
				    		"Please enter a different search.";
				    DialogFactory.createDialog(parent,
				    		IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
				}
    		} else if (command.equals("clear")) {
    			// Clears only the current tab's results and the search text; the other tab's list
    			// is untouched.
    			DefaultListModel currentModel = (experimentPane.getSelectedIndex() == 0 ? experiments1 : experiments2);
    			currentModel.clear();
    			search.setText("");
    		} else if (command.equals("ok")) {
    			// check to make sure that an experiment and a gradient are selected
                if (selectedExperiment1 == null) {
                    String title = "Error";
                    String header = "No experiment selected!";
                    String body = "No experiment has been selected. \n" +
                    		"Please select an experiment \n" +
                    		"from the database.";
                    DialogFactory.createDialog(parent,
                    		IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
                } else if (gradient == null) {
                    String title = "Error";
                    String header = "No gradient selected!";
                    String body = "No gradient has been selected.  \n" +
                    		"Please select a gradient \n" +
                    		"by clicking the edit button.";
                    DialogFactory.createDialog(parent,
                    		IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
                } else {
                    // compute the per-enzyme values
                    if (exp == null) {
                        // Reached only when exp was never filled by Edit; values then come from
                        // experiment 1 alone, keyed by each decoration's EC number, with no fold
                        // change.
                        exp = new HashMap();
                        ListIterator allEdges = pGraph.getEdgeIterator();
                        while (allEdges.hasNext()) {
                            ListIterator allDecs = ((PathwayEdge) allEdges.next()).getDecorationIterator();
                            while (allDecs.hasNext()) {
                                // Get the enzyme associated with this decoration, and find its value
                                PathwayDecoration currDec = (PathwayDecoration) allDecs.next();
                                String oldEC = (String) currDec.getDataClass().get("ECNumber");
                                HashMap valueMap = DBQuery.getExpByGene(
                    					selectedExperiment1, pGraph.getGraphDataClass(),
                    					oldEC, pGraph);
                                // A repeated EC number is queried again and its map replaced,
                                // leaving one entry per EC number.
                                exp.put(oldEC, valueMap);
                            }
                        }
                    }
                    
                    // The graph receives the value map, gradient and first experiment together;
                    // the edit panel is then closed and the toolbar button released, the same way
                    // Cancel closes it.
                    pGraph.setExpressionDataByGene(exp, gradient, selectedExperiment1);
                    parent.clearEditPanel();
                    parent.getToolBar().getExperimentButton().setSelected(false);
                }
    		} else if (command.equals("cancel")) {
                // close the edit panel
                parent.clearEditPanel();
                // turn off the button
                parent.getToolBar().getExperimentButton().setSelected(false);
                
    		} else if (command.equals("load-experiment-file")) {
    			// Releases the toolbar button and hands the edit panel a LoadFlatFileDialog, which
    			// loads data from a file instead of the database search.
    			parent.getToolBar().getExperimentButton().setSelected(false);
    			parent.addToEditPanel(new LoadFlatFileDialog(parent));
    		} else if (command.equals("experiment-details")) {
    			// Reversed by the experiment-search branch below; the details shown are those of
    			// the current tab at this moment, and valueChanged rebuilds them if a selection
    			// changes while they are shown.
    			detailButton.setText("Search");
    			detailButton.setActionCommand("experiment-search");
    			displaySearchPanel.removeAll();
    			displaySearchPanel.add(new DetailScroller());
            } else if (command.equals("experiment-search")) {
                detailButton.setText("Details");
    			detailButton.setActionCommand("experiment-details");
    			displaySearchPanel.removeAll();
    			displaySearchPanel.add(searchPanel);
    		} else if (command.equals("edit-gradient")) {
                // check to make sure that an experiment is selected
                if (selectedExperiment1 == null) {
                    String title = "Error";
                    String header = "No experiment selected!";
                    String body = "No experiment has been selected.  \n" +
                    		"Please select one or more \n" +
                    		"experiments before editing \n" +
                    		"the gradient.";
                    DialogFactory.createDialog(parent,
                    		IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
                } else {
                	long startTime = System.currentTimeMillis();
                    
                	// Values always come from experiment 1, so Edit refuses above to start without
                	// it. Loading queries the database once or twice per decoration, so it runs in
                	// a VPSwingWorker given the graph's edge count, which is the number of outer
                	// iterations in getExpValues.
                	VPSwingWorker values = new VPSwingWorker(parent,
                    		parent.getGraphPanel(), 
                    		"loadExperimentValues", 0, 95, 
                    		pGraph.getEdgeCount()) {
                		protected void doNonUI() throws RuntimeException {
			                boolean replace = false;
			                if(pGraph.isExperimentData()) {
			                    replace = true;
			                }
			                
                            // Fold changes are computed exactly when a second experiment is
                            // picked; the result replaces the shared exp field, which doUI then
                            // reads, so doUI depends on this step having finished.
                            exp = getExpValues(selectedExperiment2 != null);
                		}
                		
                		protected void doUI() throws RuntimeException {
                		    long startTime = System.currentTimeMillis();
                		    
                		    // The editor receives the freshly loaded values and this panel,
                		    // reached through thisDialog because this here is the worker.
                		    EditGradientDialog egd = new EditGradientDialog(parent,
                                            exp, thisDialog);
                		    // with no values it stays empty: it has put this dialog back
                		    if (egd.getComponentCount() > 0)
                		        parent.addToEditPanel(egd);
                		}
					};
					
					values.start();
                }
    		}
    	}
    	
    	/**
    	 * Builds a new value map, storing it in exp as well as returning it, by walking every
    	 * decoration of every edge. For non-gene graphs each EC number maps to experiment 1's
    	 * gene-to-value map; for gene graphs each gene name maps to its value string. With
    	 * foldChange set, each value becomes a ratio against experiment 2, held as a string.
    	 */
    	private Map getExpValues(boolean foldChange) {
    	    exp = new HashMap();
            int numDecs = 0;
            boolean isGeneData = pGraph.isGeneData();
            ListIterator allEdges = pGraph.getEdgeIterator();
            while(allEdges.hasNext()) {
                PathwayEdge pe = (PathwayEdge) allEdges.next();
                ListIterator allDecIter = pe.getDecorationIterator();
                while(allDecIter.hasNext()) {
                    // Get the DataClass associated with this decoration
                    PathwayDecoration currDec = (PathwayDecoration) allDecIter.next();
                    if(!isGeneData) {
                        String oldEC = (String) currDec.getDataClass().get("ECNumber");
                        HashMap valueMap = DBQuery.getExpByGene(
                				selectedExperiment1, pGraph.getGraphDataClass(),
                				oldEC, pGraph);
                        if (foldChange) {
                            HashMap valueMap2 = DBQuery.getExpByGene(
                    				selectedExperiment2, pGraph.getGraphDataClass(),
                    				oldEC, pGraph);
                            // Experiment 2's map is rekeyed by each gene's "id" value, so genes
                            // from the two queries are matched by id rather than by DataClass
                            // identity.
                            HashMap byGene2 = new HashMap();
                            for (Iterator i2 = valueMap2.keySet().iterator(); i2.hasNext();) {
                                DataClass gene2 = (DataClass) i2.next();
                                byGene2.put(gene2.get("id"), valueMap2.get(gene2));
                            }
                            Set vmKeys = valueMap.keySet();
                            Iterator vmKeyIter = vmKeys.iterator();
                            while (vmKeyIter.hasNext()) {
                                // A gene with no counterpart in experiment 2 keeps fold null, so
                                // its value in the map is replaced by null.
                                String fold = null;
                                DataClass next = (DataClass) vmKeyIter.next();
                                if (byGene2.get(next.get("id")) != null) {
                                    try {
                                        double value1 = Double.parseDouble(valueMap.get(next).toString());
                                        double value2 = Double.parseDouble(byGene2.get(next.get("id")).toString());
                                        // Ratios above 1 are kept, others become the negative
                                        // inverse: 4 over 2 gives 2.0, 1 over 4 gives 0.25 and so
                                        // -4.0, and equal values give -1.0. A zero second value
                                        // with a positive first gives Infinity, and 0 over 0 gives
                                        // NaN.
                                        double prefold = value1 / value2;
                                        fold = String.valueOf(prefold > 1? prefold :  - ( 1 / prefold));
                                    } catch (NumberFormatException nfe) {
                                        // A value that does not parse as a number gives "N/A"
                                        // instead of a ratio.
                                        fold = "N/A";
                                    }
                                }
                                // put on an existing key only changes its value, so the key set
                                // being iterated is not structurally modified.
                                valueMap.put(next, fold);
                            }
                        }
                        exp.put(oldEC, valueMap);
                    } else {
                        // In gene-data mode only decorations whose data class object ID starts
                        // with "GE" take part; all others are skipped.
                        if(currDec.getDataClass().getObjectID().startsWith("GE")){
                            String oldSymbol = (String) currDec.getDataClass().get("Name");
                            String geneValue = DBQuery.getGeneValue(
                    				selectedExperiment1, pGraph.getGraphDataClass(),
                    				oldSymbol, pGraph);
                            if (foldChange) {
                                String fold = null;
                                String geneValue2 = DBQuery.getGeneValue(
                        				selectedExperiment2, pGraph.getGraphDataClass(),
                        				oldSymbol, pGraph);
                                try {
                                    double value1 = Double.parseDouble(geneValue);
                                    double value2 = Double.parseDouble(geneValue2);
                                    double prefold = value1 / value2;
                                    // Same fold rule as the enzyme branch: 3 over 6 gives 0.5 and
                                    // so -2.0, while 6 over 3 gives 2.0.
                                    fold = String.valueOf(prefold > 1 ? prefold :  - ( 1 / prefold));
                                } catch (NumberFormatException nfe) {
                                    fold = "N/A";
                                }
                                geneValue = fold;
                            }
                            // A gene name appearing on several decorations is queried again and
                            // its entry replaced, so each name keeps one value.
                            exp.put(oldSymbol, geneValue);
                        }
                    }
                }
            }
            return exp;
    	}
    	
    	/**
    	 * Updates the selected experiment and its label, and refreshes the
    	 * details view if it is shown.
    	 */
    	public void valueChanged(ListSelectionEvent event) {
    	    // the gradient and its values were made for the experiments chosen before
    	    gradient = null;
    	    // Each list updates only its own selection and label; a deselection (index -1) leaves
    	    // that selection null and shows "None".
    	    if (event.getSource() == experimentList1) {
                selectedExperiment1 = (Experiment) experimentList1.getSelectedValue();
                expLabel1.resetText((experimentList1.getSelectedIndex() != -1? selectedExperiment1.getName() : "None"));
                // The detail button reads "Search" only while the details view is shown, so the
                // view is rebuilt for the new selection; otherwise the search panel stays in
                // place.
                if (detailButton.getText().equals("Search")){
                	displaySearchPanel.removeAll();
        			displaySearchPanel.add(new DetailScroller());
                }
    	    } else if (event.getSource() == experimentList2) {
    	        selectedExperiment2 = (Experiment) experimentList2.getSelectedValue();
                expLabel2.resetText((experimentList2.getSelectedIndex() != -1? selectedExperiment2.getName() : "None"));
                if (detailButton.getText().equals("Search")){
                    displaySearchPanel.removeAll();
                    displaySearchPanel.add(new DetailScroller());
                }
    	    }
    	}
    }
    /**
     * Returns the gradient last passed to setGradient, or null if none was set since the last list
     * selection change.
     */
    public VPGradient getGradient() {
        return gradient;
    }
    
    /**
     * Stores the gradient that the OK action applies; a later change of either experiment
     * selection clears it again, so Edit must be used again before OK.
     */
    public void setGradient(VPGradient gradient) {
        this.gradient = gradient;
    }
}
