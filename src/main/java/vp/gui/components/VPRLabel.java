package vp.gui.components;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import vp.gui.VPSettings;

/**
 * VPRLabel.java
 *
 * A VPRLabel subclasses a JLabel in order to add methods specific to its 
 * operation.
 *
 */



public class VPRLabel extends JLabel
{
	/**
	 * Builds an empty label, which can be given text later.
	 */
	public VPRLabel()
	{
		this("");	
	}
	
	/**
	 * Uses VPSettings.R_FONT and a 5-pixel empty border on every side.
	 */
	public VPRLabel(String label)
	{
		super(label);
		setFont(VPSettings.R_FONT);
		setBorder(new EmptyBorder(5,5,5,5));
	}
}
