package vp.gui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * VPPanel.java
 *
 * The VPPanel subclasses a JPanel in order to give every panel of VitaPad
 * anti-aliased text.
 *
 */

public class VPPanel extends JPanel
{
	public VPPanel()
	{
		super();
	}
	
	//Overrides JPanel's paintComponent() method in order to perform anti-aliasing on text
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
	}
}
