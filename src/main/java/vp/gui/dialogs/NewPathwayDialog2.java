/*
 * Builds and shows a non-modal dialog that collects the details of a new pathway and, on OK, hands
 * them to the main frame as a fresh GraphDataClass. The constructor draws one unique ID from
 * DBQuery and uses it both as the ID field's text and in the default name. It lays out a header, a
 * left column of ID, name and details fields and a right column of organism choices and buttons,
 * then centers and shows itself. The inner Listener handles every button action and the
 * window-closing event. OK reads the fields, installs the new data on the parent, resets its stack
 * and two toolbar buttons and redraws, while Cancel and closing the window just dispose the
 * dialog.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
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
import vp.util.database.DBQuery;

/**
 * The NewPathwayDialog2 is a JDialog that prompts the user
 * for the pathway ID, name, details and the organism being
 * modeled.
 */
public class NewPathwayDialog2 extends JDialog {

    /**
     * Organism choices: every entry of VPSettings.ORGANISMS followed by a last "Other" entry,
     * which makes OK read orgName instead of the menu item.
     */
    private JComboBox orgsBox;

    /**
     * Starts as the unique ID from DBQuery; on OK its text is both the GraphDataClass constructor
     * argument and the "id" value.
     */
    private VPTextField pathID;

    private VPPanel rightPanel;

    private JTextArea detailArea;

    private JTextArea pathName;

    /**
     * Free-text organism, read on OK only when "Other" is selected in orgsBox.
     */
    private VPTextField orgName;

    /**
     * One handler shared by all three buttons and by the window events.
     */
    private Listener listener;

    private VPPanel leftPanel;

    private GraphDataClass graphData;

    private PathwayGraph pGraph;

    /**
     * Owner frame, used for centering and to receive the new pathway on OK.
     */
    private MainFrame parent;
    
    /**
     * Constructs and shows the dialog centered on the given frame.
     */
    public NewPathwayDialog2 (MainFrame parent) {
        // The dialog is non-modal, so the show() call at the end of the constructor returns while
        // the dialog stays open.
        super(parent, "New Pathway", false);
        this.parent = parent;
        listener = new Listener();
        
        /* Make a default pathName */
        int id = DBQuery.getUniqueID();
        // The default name reuses the same id as the ID field, so with an id of 42 the fields
        // start as 42 and Pathway42.
        String defaultName = new StringBuffer()
                                            .append("Pathway")
                                            .append(id)
                                            .toString();
        
        
        // The content pane is a three-column grid of left panel, vertical divider and right panel,
        // with the header and a separator spanning all three in rows 0 and 1.
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints superc = new GridBagConstraints();
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(5,8,5,5);

        /* Ask the user to describe pathway */
        VPPanel p = new DialogHeader(IconFactory.getVPIcon(), 
                "Describe the pathway using the menus below");
        superc.gridwidth = 3;
        getContentPane().add(p, superc);
        
        /* Add a horizontal break below the header */
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        JSeparator jsep = new JSeparator(JSeparator.HORIZONTAL);
        getContentPane().add(jsep, superc);
                
        /* Ask the user to describe the pathway */
        superc.gridy = 2;
        // Row 2 puts one component in each column, so the header's span of 3 is narrowed back to 1
        // first.
        superc.gridwidth = 1;
        superc.anchor = GridBagConstraints.CENTER;
        
        
        // Built here and added to row 2 of the content pane once all its fields are in place.
        VPPanel leftPanel = new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints leftc = new GridBagConstraints();
        leftc.insets = new Insets(5,5,5,5);
        leftc.anchor = GridBagConstraints.WEST;
        leftc.fill = GridBagConstraints.BOTH;
        /* Pathway ID */
        leftPanel.add(new VPBLabel("ID: "), leftc);
        // The ID field sits beside its label in column 1 and stretches only horizontally.
        leftc.gridx=1;
        leftc.fill = GridBagConstraints.HORIZONTAL;
        
            pathID = new VPTextField();
            pathID.setText(String.valueOf(id));
        leftPanel.add(pathID,leftc);
        /* Pathway Name */
        leftc.gridy = 1;
        leftc.gridx = 0;
        leftc.fill = GridBagConstraints.BOTH;
        // The Name label and its text area span both columns of the left panel.
        leftc.gridwidth = 2;
        leftPanel.add(new VPBLabel("Name:"), leftc);
        
        leftc.gridy = 2;
        int visLines = 3; // visible lines in the JTextArea
        // Row height is the font's line height plus 3 pixels, and the text areas' preferred
        // heights are multiples of it; a 15-pixel line gives 18 * 3 = 54 for the name and 18 * 4 =
        // 72 for the details.
        int rowHeight = getFontMetrics(VPSettings.R_FONT).getHeight() + 3;
        pathName = new JTextArea();
        pathName.setFont(VPSettings.R_FONT);
        pathName.setLineWrap(true);
        pathName.setWrapStyleWord(true);
        pathName.setEditable(true);
        
            pathName.setText(defaultName);
            
        // The preferred size is fixed, so the grid gives the area this size however much text it
        // holds.
        pathName.setPreferredSize(new Dimension(161, rowHeight * visLines));
        pathName.setBorder(new EtchedBorder());
        leftPanel.add(pathName, leftc);
        /* Additional info */
        leftc.gridy = 3;
        leftPanel.add(new VPBLabel("Details:"), leftc);
        leftc.gridy = 4;
        // visLines is reused, so the details area is four rows high instead of three.
        visLines=4;
        detailArea = new JTextArea();
        detailArea.setFont(VPSettings.R_FONT);
        detailArea.setLineWrap(true);
        detailArea.setWrapStyleWord(true);
        detailArea.setEditable(true);
        
            
        detailArea.setPreferredSize(new Dimension(161, rowHeight * visLines));
        detailArea.setBorder(new EtchedBorder());
        
        leftPanel.add(detailArea, leftc);
        getContentPane().add(leftPanel, superc);
        
        // Divider
        superc.gridx = 1;
        // Wider side insets leave room on either side of the vertical divider in column 1.
        superc.insets = new Insets(8,10,5,10);
        getContentPane().add(new JSeparator(JSeparator.VERTICAL), superc);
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
            
        // Copies the configured organisms into an array one longer than the list so "Other" can
        // take the last slot; with two organisms the array is [first, second, "Other"] and "Other"
        // is index 2.
        List orgs = VPSettings.ORGANISMS;
            Object[] orgStrings = new Object[orgs.size()+1];
            for (int i = 0; i < orgs.size(); i++) {
                orgStrings[i] = orgs.get(i);
            }
        orgStrings[orgs.size()] = "Other";
        orgsBox = new JComboBox(orgStrings);
        orgsBox.setFont(VPSettings.R_FONT);
        // Starts on the first configured organism, or on "Other" when the list is empty.
        orgsBox.setSelectedIndex(0);
        
        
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
            if (graphData != null && orgsBox.getSelectedItem() == "Other"){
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
        
        getContentPane().add(rightPanel, superc);
        // pack() has to run before centering, because the offset uses the dialog's packed size; a
        // frame at x 100 and width 800 with a 400-wide dialog gives x = 100 + 400 - 200 = 300.
        pack();
        setResizable(false);

        /* Center it */
        setLocation(parent.getBounds().x + 
                    ((parent.getBounds().width/2) - 
                    (getBounds().width)/2),
                    
                    parent.getBounds().y + 
                    ((parent.getBounds().height/2) - 
                    (getBounds().height)/2));
        // listen for windowClosing events
        addWindowListener(listener); 
        // show the window
        show();
    }

    /**
     * Listens for actionfired and windowEvents
     */
    public class Listener implements ActionListener, WindowListener {

        /**
         * Dispatches on the action command set on each VPButton: "ok", "cancel" or "add-species";
         * any other command does nothing.
         */
        public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();

            if (command.equals("ok")) {

                // Builds the new data from the current field texts.
                GraphDataClass newPath = new GraphDataClass(pathID.getText());
                newPath.put("id", pathID.getText());
                newPath.put("Name", pathName.getText());
                newPath.put("Details", detailArea.getText());
                // With "Other" selected the typed organism name is stored instead of the menu
                // item.
                if (!orgsBox.getSelectedItem().equals("Other")){
                    newPath.put("Organism",orgsBox.getSelectedItem());
                } else {
                    newPath.put("Organism", orgName.getText());
                }
                // The frame gets the data first, then its stack is cleared, the enzyme and gene
                // toolbar buttons are disabled and the new graph is shown before the dialog is
                // disposed.
                parent.setGraphDataClass(newPath);
                parent.getStack().clear();
                parent.getToolBar().getEnzymeButton().setEnabled(false);
                parent.getToolBar().getGeneButton().setEnabled(false);
                parent.showNewGraph();
                
                dispose();
            } else if (command.equals("cancel")) {
                dispose();
            } else if (command.equals("add-species")){
            	
            	String title = "Not enabled";
            	String header = "Feature not yet enabled!";
            	String body = "This feature has not yet been \n"+
            					"enabled.   Please check future\n"+
            					"versions for availability";
            	
            	// Opens an OK-only message over the parent frame; this dialog stays open behind
            	// it.
            	DialogFactory.createDialog(parent, 
            			IconFactory.getVPIcon(), title,
            			header, body, DialogFactory.OK_ONLY);
            }
        }
        public void windowActivated(WindowEvent e) {}
        public void windowClosed(WindowEvent e) {}
        /**
         * Closing from the window frame disposes the dialog without creating a pathway, the same
         * as Cancel.
         */
        public void windowClosing(WindowEvent e) {
            dispose();
        }
        public void windowDeactivated(WindowEvent e) {}
        public void windowDeiconified(WindowEvent e) {}
        public void windowIconified(WindowEvent e) {}
        public void windowOpened(WindowEvent e) {}
    }
}
