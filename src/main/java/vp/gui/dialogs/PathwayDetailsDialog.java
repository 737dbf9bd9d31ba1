/*
 * Lays out the same pathway fields as the new-pathway dialog, but as a panel for the main frame's
 * edit area, prefilled from the current pathway graph's GraphDataClass, and writes the edits back
 * to that graph on OK. The constructor reads the parent's PathwayGraph and its data once, and the
 * listener works on those same references later. OK may replace the graph's data class, then sets
 * the organism on whichever data class the graph holds at that point, clears the edit panel and
 * shows a new PathwayDisplayPanel. Cancel only clears the edit panel.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import vp.graph.GraphDataClass;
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

/**
 * The "editPathway" dialog is a JPanel that contains all the
 * pathway details
 */

public class PathwayDetailsDialog extends VPPanel {

    /**
     * Configured organisms plus a last "Other" entry; a stored organism missing from the list is
     * shown as "Other".
     */
    private JComboBox orgsBox;

    private VPTextField pathID;

    private VPPanel rightPanel;

    private JTextArea detailArea;

    private JTextArea pathName;

    private VPTextField orgName;

    private Listener listener;

    private VPPanel leftPanel;

    /**
     * The graph's data at construction time; it may be null, and each prefill checks for that.
     */
    private GraphDataClass graphData;

    /**
     * The graph being edited; OK writes into it.
     */
    private PathwayGraph pGraph;

    private MainFrame parent;
    
    /**
     * Constructs the panel from the parent's current pathway graph.
     */
    public PathwayDetailsDialog (MainFrame parent) {
        this.parent = parent;
        // The graph and its data are captured once here and used again by the listener on OK.
        pGraph = parent.getPathwayGraph();
        graphData = pGraph.getGraphDataClass();
        listener = new Listener();
        setLayout(new GridBagLayout());
        setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints superc = new GridBagConstraints();
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(5,8,5,5);

        /* Ask the user to describe pathway */
        VPPanel p = new DialogHeader(IconFactory.getVPIcon(), 
                "Describe the pathway using the menus below");
        superc.gridwidth = 3;
        add(p, superc);
        
        /* Add a horizontal break below the header */
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        JSeparator jsep = new JSeparator(JSeparator.HORIZONTAL);
        add(jsep, superc);
                
        /* Ask the user to describe the pathway */
        superc.gridy = 2;
        superc.gridwidth = 1;
        superc.anchor = GridBagConstraints.CENTER;
        
        VPPanel leftPanel = new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints leftc = new GridBagConstraints();
        leftc.insets = new Insets(5,5,5,5);
        leftc.anchor = GridBagConstraints.WEST;
        leftc.fill = GridBagConstraints.BOTH;
        /* Pathway ID */
        leftPanel.add(new VPBLabel("ID: "), leftc);
        leftc.gridx=1;
        leftc.fill = GridBagConstraints.HORIZONTAL;
        
        pathID = new VPTextField();
        // Each prefill is skipped when the graph has no data, leaving that field empty.
        if (graphData != null)
            pathID.setText((String)graphData.get("id"));
        leftPanel.add(pathID,leftc);
        /* Pathway Name */
        leftc.gridy = 1;
        leftc.gridx = 0;
        leftc.fill = GridBagConstraints.BOTH;
        leftc.gridwidth = 2;
        leftPanel.add(new VPBLabel("Name:"), leftc);
        
        leftc.gridy = 2;
        int visLines = 3; // visible lines in the JTextArea
        // Line height plus 3 pixels; the name area is three of these rows high and the details
        // area four.
        int rowHeight = this.getFontMetrics(VPSettings.R_FONT)
                                                   .getHeight()+3;
        pathName = new JTextArea();
        pathName.setFont(VPSettings.R_FONT);
        pathName.setLineWrap(true);
        pathName.setWrapStyleWord(true);
        pathName.setEditable(true);
        if (graphData != null)
            pathName.setText((String)graphData.get("Name"));
        pathName.setPreferredSize(new Dimension(161,rowHeight*visLines));
        pathName.setBorder(new EtchedBorder());
        leftPanel.add(pathName, leftc);
        /* Additional info */
        leftc.gridy = 3;
        leftPanel.add(new VPBLabel("Details:"), leftc);
        leftc.gridy = 4;
        visLines=4;
        detailArea = new JTextArea();
        detailArea.setFont(VPSettings.R_FONT);
        detailArea.setLineWrap(true);
        detailArea.setWrapStyleWord(true);
        detailArea.setEditable(true);
        // Details is also checked for null, since the key may be missing from the data.
        if (graphData != null && graphData.get("Details") != null)
            detailArea.setText((String)graphData.get("Details"));
        detailArea.setPreferredSize(new Dimension(161,rowHeight*visLines));
        detailArea.setBorder(new EtchedBorder());
        leftPanel.add(detailArea, leftc);
        add(leftPanel, superc);
                
        superc.gridx = 1;
        superc.insets = new Insets(8,10,5,10);
        add(new JSeparator(JSeparator.VERTICAL), superc);
        superc.gridx=2;
        rightPanel = new VPPanel();
        rightPanel.setLayout(new GridBagLayout());
        GridBagConstraints rightc = new GridBagConstraints();
        rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        
        rightc.insets = new Insets(5,0,5,0);
        /*
         * Organism Dropdown box
         */
        
        rightc.gridwidth = 2;
        rightc.fill = GridBagConstraints.BOTH;
        rightc.anchor = GridBagConstraints.WEST;
        rightPanel.add(new VPBLabel("Organism:"), rightc);
        rightc.gridy = 1;
        rightc.insets = new Insets(5,0,5,5);
        rightc.anchor = GridBagConstraints.CENTER;
            
        List orgs = VPSettings.ORGANISMS;
            // A String array one longer than the list, with "Other" last; the cast needs every
            // configured organism to be a String.
            String[] orgStrings = new String[orgs.size()+1];
            for (int i = 0; i < orgs.size(); i++) {
                orgStrings[i] = (String)orgs.get(i);
            }
        orgStrings[orgs.size()] = "Other";
        orgsBox = new JComboBox(orgStrings);
        // With organisms [A, B], stored A selects A, stored C selects index 2 ("Other"), and no
        // data or no organism selects index 0.
        orgsBox.setFont(VPSettings.R_FONT);
        // unknown organisms are shown as "Other"
        if (graphData == null || graphData.get("Organism") == null)
            orgsBox.setSelectedIndex(0);
        else if (!orgs.contains(graphData.get("Organism")))
            orgsBox.setSelectedIndex(orgs.size());
        else
            orgsBox.setSelectedItem(graphData.get("Organism"));
        			
        rightPanel.add(orgsBox, rightc);
            
        /*
         * Organism Label and Box
         */ 
        rightc.gridy = 2;
        rightc.insets = new Insets(15,0,5,5);
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);
        rightc.gridy = 3;
        rightc.insets = new Insets(5,0,6,5);
        rightc.anchor = GridBagConstraints.WEST;
        rightPanel.add(new VPBLabel("Name:"),rightc);
        rightc.gridy = 4;
        rightc.insets = new Insets(5,0,6,5);
        orgName = new VPTextField();
        // The typed name is prefilled only when the stored organism is shown as "Other", so a
        // listed organism leaves this field empty.
        if (graphData != null && graphData.get("Organism") != null && orgsBox.getSelectedItem() == "Other"){
            orgName.setText((String)graphData.get("Organism"));
        }
        rightPanel.add(orgName, rightc);
        /*
         * Add Species Button
         */
        rightc.gridy = 5;
        rightc.insets = new Insets(10,0,9,5);
        // Add Species only routes "add-species" to the listener, which shows a notice.
        rightPanel.add(new VPButton("Add Species", "add-species",listener), rightc);
        /**
         *  OK Button.
         */
        rightc.gridy = 6;
        rightc.insets = new Insets(10,0,10,5);
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);
        rightc.gridy = 7;
        // OK and Cancel share row 7 with one column each, after the separator above them spanned
        // two.
        rightc.gridwidth  = 1;
        rightc.insets  = new Insets(5,0,5,5);
        rightPanel.add(new VPButton("OK", "ok", listener), rightc);
        /*
         *  Cancel Button.
         */
        rightc.gridx = 1;
        rightc.insets = new Insets(5,5,5,5);
        rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);
        
        add(rightPanel, superc);
        
    }

    /**
     * Listens for button actions
     */
    public class Listener implements ActionListener {

        /**
         * Dispatches on the action command set on each VPButton: "ok", "cancel" or "add-species";
         * any other command does nothing.
         */
        public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();

            if (command.equals("ok")) {
                // if they change the path id or name, we need to set the new
                // graph data class
                if (graphData == null || (pathID.getText() != graphData.get("id")) || (pathName.getText() != graphData.get("Name"))) {
                    // The replacement is keyed by the ID text and carries Name and Details but no
                    // "id" entry; Organism is added below.
                    GraphDataClass newDataClass = new GraphDataClass(pathID.getText());
                    newDataClass.put("Name", pathName.getText());
                    newDataClass.put("Details", detailArea.getText());
                    // The annotation is copied only when there was earlier data and the graph has
                    // an annotation.
                    if (graphData != null && pGraph.getAnnotation() != null)
                        newDataClass.put("annotation", pGraph.getAnnotation());
                    pGraph.setGraphDataClass(newDataClass);
                }
                // Runs after any replacement, so it writes to the graph's current data class; a
                // listed organism is put only when it differs from the stored one, while "Other"
                // always stores the typed name.
                if (!orgsBox.getSelectedItem().equals("Other")) {
                    if (!orgsBox.getSelectedItem().equals(pGraph.getGraphDataClass().get("Organism"))) {
                        pGraph.getGraphDataClass().put("Organism",
                                                       orgsBox.getSelectedItem());
                    }
                } else {
                    pGraph.getGraphDataClass().put("Organism",
                                                    orgName.getText());
                }
                // The editor is cleared and a fresh display panel is built only after the graph
                // has been updated, so it is built after the changes.
                parent.clearEditPanel();
                parent.addToDisplayPanel(new PathwayDisplayPanel(parent));
            } else if (command.equals("cancel")) {
                // Cancel leaves the graph and its data unchanged.
                parent.clearEditPanel();
            } else if (command.equals("add-species")){
            
                String title = "Not enabled";
                String header = "Feature not yet enabled!";
                String body = "This feature has not yet been \n"+
                                "enabled.   Please check future\n"+
                                "versions for availability";
            
                // Opens an OK-only message over the parent frame; the panel keeps its edits.
                DialogFactory.createDialog(parent, 
                        IconFactory.getVPIcon(), title,
                        header, body, DialogFactory.OK_ONLY);
            }
        }
    }
}
