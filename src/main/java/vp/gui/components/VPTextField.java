package vp.gui.components;

import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicBorders;

import vp.gui.VPSettings;

/**
 * VPTextField.java
 *
 * The VPTextField subclasses a JTextField in order to add methods specific to
 * its operation, such as an EtchedBorder, margins, and the VPSettings' 
 * r_font. 1-argument construction is available as well as constructing with 
 * the desired ActionListener.
 *
 */


public class VPTextField extends JTextField
{
	/**
	 * No text, action command or listener.
	 */
	public VPTextField()
	{
		this("",null,null);
	}
	
	public VPTextField(String text)
	{
		this(text,null,null);
	}
	
	/**
	 * Starts empty but reports actions under actionCommand to listener.
	 */
	public VPTextField(String actionCommand,ActionListener listener)
	{
		this("",actionCommand,listener);
	}
	
	public VPTextField(String text,String actionCommand,ActionListener listener)
	{
		super(text);
		
		// MarginBorder draws the field's margin inside the etched line. Without it, replacing the
		// default border would drop the padding set below.
		setBorder(new CompoundBorder(new EtchedBorder(), new BasicBorders.MarginBorder()));
		// Adds 5 pixels of padding on the left and right, and none at the top or bottom.
		setMargin(new Insets(0,5,0,5));
		setFont(VPSettings.R_FONT);
		setActionCommand(actionCommand);	
		addActionListener(listener);
	}
}
