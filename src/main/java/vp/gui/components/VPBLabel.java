package vp.gui.components;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import vp.gui.VPSettings;

/**
 * VPBLabel.java
 *
 * A VPBLabel subclasses a JLabel in order to add methods specific to its 
 * operation.
 *
 */

public class VPBLabel extends JLabel
{	
	/**
	 * Uses VPSettings.B_FONT and a 5-pixel empty border on every side.
	 */
	public VPBLabel(String label)
	{
		super(label);
		setFont(VPSettings.B_FONT);
		setBorder(new EmptyBorder(5,5,5,5));
	}
}
