package vp.gui.table.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

import vp.gui.VPSettings;

/**
 * TableComboBoxUI.java
 *
 * A flat ComboBoxUI for combo boxes shown inside table cells: the current
 * value is drawn without a background of its own and the arrow button has
 * no 3D border, so the combo box blends into the cell.
 *
 */
public class TableComboBoxUI extends BasicComboBoxUI
{
	public TableComboBoxUI()
	{
		super();
	}

	protected JButton createArrowButton()
	{
		JButton button = new BasicArrowButton(BasicArrowButton.SOUTH, VPSettings.Colors.CLEAR,
				Color.gray, Color.darkGray, Color.white);
		button.setBorder(new EmptyBorder(0, 0, 0, 0));
		button.setOpaque(false);
		button.setName("ComboBox.arrowButton");
		return button;
	}

	//the cell behind the combo box shows through
	public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus)
	{
	}
}
