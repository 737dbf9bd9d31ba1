package vp.gui.components;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vp.gui.VPSettings;
import vp.main.MainFrame;

/**
 * A modal dialog built and shown only through the static createDialog methods.
 */
public class DialogFactory extends JDialog{
    // Instance members
    private ActionListener altListener;
    /**
     * This field is static, so each new dialog replaces it. Each dialog's buttons and window
     * listener keep the Listener created for that dialog.
     */
    private static Listener listener;
    private String okCommand;
    private String canCommand;
    
    // Constant declarations
    public static final int OK_ONLY = 1000;
    /**
     * These values only need to be distinct. Any other value falls to the default case, and the
     * dialog has no buttons.
     */
    public static final int CAN_ONLY = 1001;
    public static final int OK_CANCEL = 1002;

    private DialogFactory(MainFrame parent, BufferedImage icon, String title,
            String header, String body, int buttons, String okCommand, 
            String canCommand, ActionListener altListener) {

        // The dialog is modal, so show() in createDialog blocks until the dialog is disposed.
        super(parent, title, true);

        // Set instance members
        this.altListener = altListener;
        this.okCommand = okCommand;
        this.canCommand = canCommand;
        listener = new Listener();

        // Prepare dialog
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().setBackground(VPSettings.Colors.SIDE_PANEL);

        // Create dialog superconstraint
        GridBagConstraints superc = new GridBagConstraints();
        // Set insets
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(5,5,5,5);
        // Spans both button columns, so the header, separator and body sit above the OK and Cancel
        // pair.
        superc.gridwidth = 2;

        // Create header pane
        getContentPane().add(new DialogHeader(icon, header),superc);
        
        // Add separator
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        getContentPane().add(new JSeparator(SwingConstants.HORIZONTAL),superc);

        // Add body
        superc.gridy = 2;
        superc.anchor = GridBagConstraints.CENTER;
        superc.insets = new Insets(0,5,5,5);
        VPRLabel bodyLabel = new VPRLabel();
        String bodyText = "<html>";

        // The body must not be null. Empty lines collapse, because StringTokenizer skips empty
        // tokens. Example: "a\n\nb" becomes "<html>a<br>b".
        StringTokenizer toke = new StringTokenizer(body,"\n");
        while (toke.hasMoreTokens()) 
           bodyText = bodyText + toke.nextToken() + "<br>";
        // Trim off final <br>
        int lastBreak = bodyText.lastIndexOf("<br>");
        // No break is found only when the body has no tokens; the label then shows just "<html>".
        if (lastBreak >= 0)
            bodyText = bodyText.substring(0,lastBreak);
        
        bodyLabel.setText(bodyText);
        getContentPane().add(bodyLabel,superc);
        
        // Add buttons
        superc.gridy = 3;
        superc.insets = new Insets(5,5,5,5);

        String command = "";

        // Handle different dialog formats
        switch (buttons) {
            case OK_ONLY:
                superc.fill = GridBagConstraints.NONE;
                // If ok command is null, special shortcut
                // for dispose
                command = (okCommand==null)? "dispose" : "ok";
                // Center dialog
                getContentPane().add(new VPButton("OK",command,listener), superc);
                break;
            case CAN_ONLY:
                // If cancel command is null, special shortcut
                // for dispose
                command = (canCommand==null)? "dispose" : "cancel";
                superc.fill = GridBagConstraints.NONE;
                getContentPane().add(new VPButton("Cancel",command,listener), superc);
                break;
            case OK_CANCEL:
                // The buttons share the row: OK takes the first column and Cancel takes gridx 1.
                superc.gridwidth = 1;

                // If ok command is null, special shortcut
                // for dispose
                command = (okCommand==null)? "dispose" : "ok";
                getContentPane().add(new VPButton("OK",command,listener), superc);

                // If cancel command is null, special shortcut
                // for dispose
                superc.gridx = 1;
                command = (canCommand==null)? "dispose" : "cancel";
                getContentPane().add(new VPButton("Cancel",command,listener), superc);
                break;
            default:
                break;
        }

        // Add superconstraints and display
        pack();
        setResizable(false);
        // This must follow pack(), because the centring uses the packed size. The arithmetic is
        // the same as VPSettings.centerChildPoint.
        setLocation(parent.getBounds().x+(parent.getBounds().width)/2 -
            getBounds().width/2, parent.getBounds().y +
            (parent.getBounds().height)/2 - getBounds().height/2);
        // The same Listener also handles window events, so closing the window disposes the dialog.
        addWindowListener(listener);
    }

   // inner listener class for dialog
    private class Listener implements ActionListener, WindowListener {
        Listener() {
        }

        public void actionPerformed(ActionEvent event) {
            String command = event.getActionCommand();

            if (command.equals("dispose")) {
                // Action occurred, dispose of the panel
                dispose();
            } else if (command.equals("ok")) {
                // Flip action events to alt listener and dispose
                ActionEvent newEvent = new ActionEvent(event.getSource(),
                    event.getID(), okCommand, event.getWhen(),
                    event.getModifiers());
                altListener.actionPerformed(newEvent);
                dispose();
            } else if (command.equals("cancel")) {
                // Flip action event to alt listener and dispose
                ActionEvent newEvent = new ActionEvent(event.getSource(),
                    event.getID(), canCommand, event.getWhen(),
                    event.getModifiers());
                altListener.actionPerformed(newEvent);
                dispose();
            }
        }

        public void windowOpened(WindowEvent event) {
        }

        /**
         * Closing through the window frame disposes the dialog without notifying altListener, even
         * when OK or Cancel commands were given.
         */
        public void windowClosing(WindowEvent event) {
             dispose();
        }

        public void windowClosed(WindowEvent event) {
        }

        public void windowIconified(WindowEvent event) {
        }

        public void windowDeiconified(WindowEvent event) {
        }

        public void windowActivated(WindowEvent event) {
        }

        public void windowDeactivated(WindowEvent event) {
        }
    }
    
    /**
     * Method used to quickly create and display a dialog without having to
     * set properties (the OK and CANCEL commands in particular). The
     * dialog simply disposes when OK or Cancel is pressed.
     * 
     * NOTE: the MainFrame is necessary only for centering of the dialog
     * 
     * @param parent MainFrame to center dialogue
     * @param icon graphic to use for the panel
     * @param title title of the dialogue
     * @param header name of the dialogue
     * @param body text contained in the dialogue
     * @param buttons static constant value of possible button combinations
     */
    public static void createDialog(MainFrame parent, BufferedImage icon, 
        String title, String header, String body, int buttons) {
        // With all three extras null, every button uses the "dispose" command and nothing is
        // notified.
        createDialog(parent, icon, title, header, body, buttons, null, null, null);
    }

    /**
     * Method used to create and display a dialog with the OK and CANCEL
     * commands provided
     **/
    public static void createDialog(MainFrame parent, BufferedImage icon, 
                String title, String header, String body, int buttons, 
                String okCommand, String canCommand, ActionListener altListener) {
        // Create new DialogFactory dialog
        DialogFactory newDialog = new DialogFactory(parent, 
            icon, title, header, body, buttons, okCommand, canCommand, altListener);

        // Show the dialog
        newDialog.show();
    }

    public ActionListener getAltListener() {
        return altListener;
    }
    public String getCanCommand() {
        return canCommand;
    }
    public String getOkCommand() {
        return okCommand;
    }
    
    public void setAltListener(ActionListener listener) {
        altListener = listener;
    }
    public void setCanCommand(String canCommand) {
        this.canCommand = canCommand;
    }
    public void setOkCommand(String okCommand) {
        this.okCommand = okCommand;
    }



}
