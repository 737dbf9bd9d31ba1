package vp.gui.components;

import java.awt.Color;
import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

import vp.gui.VPSettings;

/*******************************************************************************
 * Creates a component header for dialog panels with image and string
 ******************************************************************************
 */
public class DialogHeader extends VPPanel {
    /**
     * Main component JPanel with icon and string.
     **/
    public DialogHeader(Image image, String header) {
        // The background matches the dialog's content pane, so the header shows no visible box.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(VPSettings.Colors.SIDE_PANEL);
        
        // Create and add JLabel with image
        ImageIcon icon = new ImageIcon(image);
        JLabel label = new JLabel( icon );
        // The etched border uses MD_BLUE as the highlight colour and light gray as the shadow
        // colour.
        label.setBorder(new EtchedBorder(VPSettings.Colors.MD_BLUE, Color.lightGray));
        add(label);
        
        // Add strut to separate from icon
        add(Box.createHorizontalStrut(10));
        
        // Create and add JLabel with header string
        label = new VPBLabel( header );
        add(label);
    }
}
