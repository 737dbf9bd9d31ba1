/*
 * Opaque label cell that shows a value's text with 5-pixel padding. Numbers are centered; other
 * values keep the label's default alignment.
 */
package vp.gui.table.components;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import vp.gui.VPSettings;

public class PlainCellComponent extends JLabel implements VPCellComponent
{
	private int column;
	private int row;
	private Object value;

	public PlainCellComponent(Object v, int r, int c)
	{
		value = v;
		row = r;
		column = c;
		setBackground(VPSettings.Colors.CLEAR);
		setFont(VPSettings.R_FONT);
		setOpaque(true);
		setBorder(new EmptyBorder(5, 5, 5, 5));
		if (v instanceof Number) setHorizontalAlignment(SwingConstants.CENTER);
		// A null value throws NullPointerException here, so the value must be non-null.
		setText(v.toString());
	}

	public JComponent getComponent()
	{
		return this;
	}

	public Object getValue()
	{
		return value;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

}
