package vp.gui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

import vp.gui.VPSettings;

/**
 * VPColorChooser.java
 *
 * The VPColorChooser subclasses a JColorChooser in order to give it the
 * VitaPad look (side panel background, anti-aliased text). Its showDialog()
 * builds and shows a modal chooser dialog and returns the chosen color, or
 * the initial color if the dialog is cancelled or closed.
 *
 */

public class VPColorChooser extends JColorChooser
{
	public VPColorChooser(Color initialColor)
	{
		super(initialColor);
		setBackground(VPSettings.Colors.SIDE_PANEL);
	}

	public static Color showDialog(Component component, String title, Color initialColor)
	{
		final VPColorChooser chooser = new VPColorChooser(initialColor);
		final Color[] chosen = new Color[] {initialColor};

		ActionListener okListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				chosen[0] = chooser.getColor();
			}
		};

		JDialog dialog = createDialog(component, title, true, chooser, okListener, null);
		dialog.setVisible(true);
		dialog.dispose();
		return chosen[0];
	}

	//Overrides JColorChooser's paintComponent() method in order to perform anti-aliasing on text
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
	}
}
