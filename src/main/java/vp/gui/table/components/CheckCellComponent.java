/*
 * Check box cell that shows a Boolean value as its checked state and reports the value, row and
 * column it was built with.
 */
package vp.gui.table.components;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import vp.gui.VPSettings;

public class CheckCellComponent extends JCheckBox implements VPCellComponent
{

	private int row;
	private int column;
	private Object value;

	public CheckCellComponent(Object value, int row, int column)
	{
		this.value = value;
		this.row = row;
		this.column = column;
		setBackground(VPSettings.Colors.CLEAR);
		// A value that is not a Boolean leaves the box unchecked but is still kept as the cell's
		// value.
		if (value instanceof Boolean)
		{
			Boolean b = (Boolean) value;
			setSelected(b.booleanValue());
		}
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
