/*
 * Shows a color as a 40 by 20 button icon: the constructor and changeColor each fill a new RGB
 * image with the color and install it as the icon.
 */
package vp.gui.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/*******************************************************************************
 * Button showing a solid color swatch as its icon
 ******************************************************************************
 */
public class ColorButton extends JButton {

    /**
     * The command and listener are attached once here, and changeColor replaces only the icon, so
     * both stay in place.
     */
    public ColorButton(Color color, String command, 
        ActionListener listener) {
        // Prepare button
        setPreferredSize(new Dimension(40,20));
        
        // Set instance properties
        BufferedImage bImage = new BufferedImage(40,20,BufferedImage.TYPE_INT_RGB);
        // TYPE_INT_RGB has no alpha channel, so a translucent color is blended onto the image's
        // black start rather than shown as transparent.
        Graphics2D big = bImage.createGraphics();
        big.setColor(color);
        big.fillRect(0,0,40,20);
        setIcon(new ImageIcon(bImage));
        setActionCommand(command);
        addActionListener(listener);
    }
    
    /**
     * Given a provided color, updates the current colors.
     **/
    
    public void changeColor(Color color) {
        // Set instance properties
        BufferedImage bImage = new BufferedImage(40,20,BufferedImage.TYPE_INT_RGB);
        Graphics2D big = bImage.createGraphics();
        big.setColor(color);
        big.fillRect(0,0,40,20);
        setIcon(new ImageIcon(bImage));
        
    }
}
