/*
 * Builds the display for a table cell whose value is a list. An empty list shows a blank label,
 * one item shows a label with that text, and two or more items show a combo box. The combo's
 * selection comes from the row's data object in the table model, which is a CompoundTableData or
 * EdgeTableData; any other model selects the first item. Any non-list value shows a blank label.
 */
package vp.gui.table.components;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import vp.gui.VPSettings;
import vp.gui.components.VPPanel;
import vp.gui.table.CompoundData;
import vp.gui.table.CompoundTableData;
import vp.gui.table.EdgeData;
import vp.gui.table.EdgeTableData;
import vp.gui.table.VPTable;

public class ArrayCellComponent extends VPPanel implements VPCellComponent
{

	private VPTable vpTable;
	private Object value;
	private int row;
	private int column;

	public ArrayCellComponent(JTable table, Object value, int row, int column)
	{

		// The table must be a VPTable; any other JTable throws ClassCastException here.
		this.vpTable = (VPTable) table;
		this.value = value;
		this.row = row;
		this.column = column;

		setLayout(new GridLayout());
		JLabel label = new JLabel("");
		label.setFont(VPSettings.R_FONT);
		label.setOpaque(true);
		label.setBackground(VPSettings.Colors.CLEAR);
		label.setBorder(new EmptyBorder(4, 4, 4, 4));

		if (value instanceof ArrayList)
		{
			ArrayList list = (ArrayList) value;
			if (list.size() == 0)
				add(label);
			else if (list.size() == 1)
			{
				// The single item must be a String, or this cast throws ClassCastException.
				label.setText((String) list.get(0));
				add(label);
			}
			else
			{
				int selectedValue;
				// The row index goes straight into the model's data vector to fetch the saved
				// choice; setSelectedIndex below throws IllegalArgumentException if that index is
				// not a valid position in the list.
				if (vpTable.getModel() instanceof CompoundTableData)
					selectedValue = ((CompoundData) ((CompoundTableData) vpTable.getModel()).getDataVector().
							elementAt(row)).getConnectsValue();
				else if (vpTable.getModel() instanceof EdgeTableData)
					selectedValue = ((EdgeData) ((EdgeTableData) vpTable.getModel()).getDataVector().
							elementAt(row)).getEnzymeValue();
				else
					selectedValue = 0;

				JComboBox jcb = new JComboBox(new Vector(list));
				jcb.setBackground(VPSettings.Colors.CLEAR);
				jcb.setUI(new TableComboBoxUI());
				int colWidth = vpTable.getColumnModel().getColumn(column).getWidth();
				// The combo is 25 pixels narrower than its column, so a 120-pixel column gives a
				// 95-pixel combo; preferred, minimum and maximum sizes are all pinned to that
				// width.
				jcb.setPreferredSize(new Dimension(colWidth - 25, jcb.getPreferredSize().height));
				jcb.setMinimumSize(new Dimension(colWidth - 25, jcb.getPreferredSize().height));
				jcb.setMaximumSize(new Dimension(colWidth - 25, jcb.getPreferredSize().height));
				jcb.setBorder(new EmptyBorder(0, 4, 0, 0));
				jcb.setFont(VPSettings.R_FONT);
				jcb.setSelectedIndex(selectedValue);
				add(jcb);
			}
		}
		else add(new JLabel(""));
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
