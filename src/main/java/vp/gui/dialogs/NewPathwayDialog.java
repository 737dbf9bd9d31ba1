/*
 * Non-modal dialog that asks for the number and name of a new pathway, pre-filled with an ID from
 * DBQuery and the name "Test" plus that ID, centred over the main window and shown from its
 * constructor. OK reads both fields, rejects empty ones with an error dialog, then creates a
 * GraphDataClass from the ID text, hands it to the main frame and asks it to show a new graph
 * before closing. A NumberFormatException during that step brings up an error dialog and leaves
 * this one open for correction. Cancel and the window's close button both just dispose it.
 */
package vp.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vp.graph.GraphDataClass;
import vp.gui.VPSettings;
import vp.gui.components.DialogFactory;
import vp.gui.components.DialogHeader;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPTextField;
import vp.main.MainFrame;
import vp.util.IconFactory;
import vp.util.database.DBQuery;

/**
 * The little window that asks for the number and name of a new pathway
 * and then shows a new graph for it.
 *  
 */
public class NewPathwayDialog extends JDialog {
    private MainFrame parent;
    private Listener listener;
    
    private VPTextField idField;
    private VPTextField nameField;
    
    /**
     * Hold the text last read from the fields when OK was pressed.
     */
    private String pathID;
    private String pathName;
    
    private NewPathwayDialog thisDialog;
    
    /**
     * Creates and displays the New Pathway dialog. 
     * 
     * @param parent MainFrame
     *
     */
    public NewPathwayDialog(MainFrame parent) {
        // false makes the dialog non-modal, so the constructor returns as soon as show() has made
        // it visible.
        super(parent, "New Pathway", false);
        this.parent = parent;
        listener = new Listener();
        
        // The suggested ID comes from the database query and also forms the default name, for
        // example ID 42 gives "Test42".
        int id = DBQuery.getUniqueID();
        String pname = "Test" + id;
        thisDialog = this;
        
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground(VPSettings.Colors.SIDE_PANEL);
        
        GridBagConstraints superc = new GridBagConstraints();
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(5,10,5,10);
        
        // Two columns wide so the header and separators span both buttons in the bottom row.
        superc.gridwidth = 2;
        JPanel headerPanel = new DialogHeader(IconFactory.getVPIcon(),
        									  "Name pathway");

        getContentPane().add(headerPanel, superc);
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        getContentPane().add(new JSeparator(SwingConstants.HORIZONTAL), superc);
        
        superc.gridy = 2;
        getContentPane().add(new VPBLabel("Number"), superc);
        
        superc.gridy = 3;
        // Only one column wide, so the number field is narrower than the two-column name field
        // below.
        superc.gridwidth = 1;
        superc.weightx = 1;
        idField = new VPTextField(String.valueOf(id));
        getContentPane().add(idField, superc);
        
        superc.gridy = 4;
        superc.gridwidth = 2;
        getContentPane().add(new VPBLabel("Name"), superc);
        
        superc.gridy = 5;
        nameField = new VPTextField(pname);
        getContentPane().add(nameField, superc);
        
        superc.gridy = 6;
        superc.insets = new Insets(10,10,5,10);
        getContentPane().add(new JSeparator(SwingConstants.HORIZONTAL), superc);
        
        superc.gridy = 7;
        superc.gridwidth = 1;
        getContentPane().add(new VPButton("OK", "ok", listener), superc);
        superc.gridx = 1;
        getContentPane().add(new VPButton("Cancel", "cancel", listener), superc);
        
        // pack must run first, since centring needs this dialog's final bounds; for example a
        // parent at x=100 with width 800 and a dialog 300 wide gives x = 100 + 400 - 150 = 350.
        this.pack();
        setResizable (false);
        setLocation(parent.getBounds().x + parent.getBounds().width/ 2 - 
                this.getBounds().width/2,
                parent.getBounds().y + parent.getBounds().height/2 -
                this.getBounds().height/2);
        addWindowListener(listener);
        // Shows the dialog from the constructor, so a later setPathway call changes fields the
        // user can already see.
        show();
    }
    
    /**
     * Sets this dialog box to ask for the specified pathway ID and name. 
     * 
     * @param pathway The pathway to ask the user for.
     */
    public void setPathway(GraphDataClass pathway) {
        // String.valueOf turns any id value, including a missing one, into text; Name is cast to
        // String.
        idField.setText(String.valueOf(pathway.get("id")));
        nameField.setText((String) pathway.get("Name"));
    }
    
    /**
     * Listens for the two buttons and for the window closing.
     *
     */
    private class Listener implements ActionListener, WindowListener {
        public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();
            
            if (command.equals("ok")) {
                pathID = idField.getText();
                pathName = nameField.getText();
                
                // Only empty text is rejected, so a name made of spaces passes this check.
                if (pathID.length() > 0 && pathName.length() > 0)
                {
                    try {
                        // The catch covers creation and both parent calls; an error leaves the
                        // dialog open because dispose is never reached.
                        GraphDataClass pw = new GraphDataClass(pathID);
                        pw.put("Name", pathName);
                        parent.setGraphDataClass(pw);
                        parent.showNewGraph();
                        dispose();
                    } catch (NumberFormatException nfe) {
                        String title = "Error";
                        String header = "ID format error!";
                        String body = "Pathway ID number must \nbe an integer.";
                        DialogFactory.createDialog(parent,
                                				   IconFactory.getErrorIcon(),
                                				   title, header, body, DialogFactory.OK_ONLY);
                    }
                } else {
                    String title = "Error";
                    String header = "No pathway specified!";
                    String body = "Please specify both a name and \nID number for this pathway.";
                    DialogFactory.createDialog(parent,
                                               IconFactory.getErrorIcon(),
                                               title, header, body, DialogFactory.OK_ONLY);
                }
            } else if (command.equals("cancel")) {
                dispose();
            }
        }
        
        // Implement WindowListener.
        public void windowOpened(WindowEvent event) {}
        
        /**
         * Closing from the title bar acts like Cancel: the dialog is disposed and no pathway is
         * made.
         */
        public void windowClosing(WindowEvent event) {
            dispose();
        }
        
        public void windowClosed(WindowEvent event) {}
        
        public void windowIconified(WindowEvent event) {}
        
        public void windowDeiconified(WindowEvent event) {}
        
        public void windowActivated(WindowEvent event) {}
        public void windowDeactivated(WindowEvent event) {}
    }
}
