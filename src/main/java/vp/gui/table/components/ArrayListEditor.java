/*
 * Edits a list-valued table cell: zero or one item gives a label, and more items give a combo box
 * preselected from the row's stored choice. One panel is reused for every edit and its content is
 * replaced each time. The row and the chosen component are kept in fields for getCellEditorValue,
 * so getTableCellEditorComponent must run first. Finishing an edit on a combo writes the chosen
 * index back into the row's CompoundData or EdgeData, then returns the chosen item.
 */
package vp.gui.table.components;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

import vp.gui.VPSettings;
import vp.gui.components.VPPanel;
import vp.gui.table.CompoundData;
import vp.gui.table.CompoundTableData;
import vp.gui.table.EdgeData;
import vp.gui.table.EdgeTableData;
import vp.gui.table.VPTable;

public class ArrayListEditor extends AbstractCellEditor implements TableCellEditor
{
	private JComponent component, attachment;
	private VPTable vpTable;
	private int row;
	
	public ArrayListEditor(VPTable vpTable)
	{
		this.vpTable = vpTable;
		component = new VPPanel();
		component.setLayout(new GridLayout());
	}
	
	public Component getTableCellEditorComponent(JTable table,
												 Object value,
												 boolean isSelected,
												 int rowIndex,
												 int vColIndex)
	{
		row = rowIndex;
		// The same panel is returned for every cell, so the previous edit's component must be
		// removed first.
		component.removeAll();
		final JLabel label = new JLabel("");
		label.setFont(VPSettings.R_FONT);
		label.setOpaque(true);
		label.setUI(new TableLabelUI());
		label.setBorder(new EmptyBorder(4, 4, 4, 4));

		if (value instanceof ArrayList)
		{
			ArrayList list = (ArrayList) value;
			if (list.size() == 0)
				attachment = label;
			else if (list.size() == 1)
			{
				label.setText((String) list.get(0));
				attachment = label;
			}
			else
			{
				int selectedValue;
				// Starts at the index saved on the row's data object; a model that is neither
				// CompoundTableData nor EdgeTableData starts at the first item.
				if (vpTable.getModel() instanceof CompoundTableData)
					selectedValue = ((CompoundData) ((CompoundTableData) vpTable.getModel()).getDataVector().
							elementAt(row)).getConnectsValue();
				else if (vpTable.getModel() instanceof EdgeTableData)
					selectedValue = ((EdgeData) ((EdgeTableData) vpTable.getModel()).getDataVector().
							elementAt(row)).getEnzymeValue();
				else
					selectedValue = 0;

				final JComboBox jcb = new JComboBox(new Vector(list));
				jcb.setFont(VPSettings.R_FONT);
				jcb.setOpaque(false);
				jcb.setSelectedIndex(selectedValue);
				attachment = jcb;
			}
		}
		else attachment = label;

		component.add(attachment);
		return component;
	}

	/**
	 * A label returns its text, which is empty for an empty list. A combo first stores its
	 * selected index on the row's data object, then returns the selected item. Before any edit the
	 * attachment is null, so null is returned.
	 */
	public Object getCellEditorValue()
	{
		if (attachment instanceof JLabel) return ((JLabel) attachment).getText();
		if (attachment instanceof JComboBox)
		{
			int selectedValue = ((JComboBox) attachment).getSelectedIndex();
			if (vpTable.getModel() instanceof CompoundTableData)
				((CompoundData) ((CompoundTableData) vpTable.getModel()).getDataVector().
					elementAt(row)).setConnectsValue(selectedValue);
			else if (vpTable.getModel() instanceof EdgeTableData)
				((EdgeData) ((EdgeTableData) vpTable.getModel()).getDataVector().
					elementAt(row)).setEnzymeValue(selectedValue);

			return((JComboBox) attachment).getSelectedItem();
		}
		return null;
	}
}
