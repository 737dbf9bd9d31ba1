package vp.gui.components;

import java.awt.event.ActionListener;

import javax.swing.JButton;

import vp.gui.VPSettings;

/**
 * VPButton.java
 *
 * The VPButton subclasses a JButton in order to add methods specific to its 
 * operation, such as the VPSettings' Fonts.
 *
 */

public class VPButton extends JButton
{
	/**
	 * The listener receives events carrying actionCommand, so one listener can serve several
	 * buttons.
	 */
	public VPButton(String label,String actionCommand,ActionListener listener)
	{
		super(label);
		setFont(VPSettings.B_FONT);
		setActionCommand(actionCommand);
		addActionListener(listener);
	}
}
