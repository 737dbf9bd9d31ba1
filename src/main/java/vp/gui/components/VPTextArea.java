package vp.gui.components;

import java.awt.Font;

import javax.swing.JTextArea;

import vp.gui.VPSettings;

/**
 * VPTextArea.java
 *
 * A VPTextArea subclasses a JTextArea in order to add methods specific to its 
 * operation. It will have word wrapping and no ability to be edited.
 *
 */

public class VPTextArea extends JTextArea
{
	public VPTextArea(String text)
	{
		this(text,VPSettings.R_FONT);
	}
	
	/**
	 * Read-only text that wraps at word boundaries, with a background that matches the side panel.
	 */
	public VPTextArea(String text,Font font)
	{
		super(text);
		setBackground(VPSettings.Colors.SIDE_PANEL);
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		setFont(font);
	}
}
