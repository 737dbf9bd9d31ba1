package vp.gui.table.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

import vp.gui.VPSettings;

/**
 * TableLabelUI.java
 *
 * A flat LabelUI for labels shown inside table cells: the label gets a clear
 * background, so the cell behind it shows through, and anti-aliased text.
 *
 */
public class TableLabelUI extends BasicLabelUI
{
	public TableLabelUI()
	{
		super();
	}

	protected void installDefaults(JLabel label)
	{
		super.installDefaults(label);
		label.setBackground(VPSettings.Colors.CLEAR);
	}

	public void paint(Graphics g, JComponent c)
	{
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
		                                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g, c);
	}
}
