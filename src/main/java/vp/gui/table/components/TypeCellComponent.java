/*
 * Table cell that shows a preview of a Type value. The table's class picks the kind of headless
 * element built from the Type: CompoundTable gives vertices, EdgeTable gives edges and EnzymeTable
 * gives decorations. The result is drawn in an 88-by-26 PreviewLabel.
 */
package vp.gui.table.components;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JTable;

import vp.gui.components.VPPanel;
import vp.gui.table.CompoundTable;
import vp.gui.table.EdgeTable;
import vp.gui.table.EnzymeTable;
import vp.gui.table.VPTable;
import vp.util.GraphUtilities;
import vp.visual.Renderer;
import vp.visual.type.Type;

public class TypeCellComponent extends VPPanel implements VPCellComponent
{
	private int column;
	private int row;
	private Object value;
	VPTable vptable;
	PreviewLabel pl;

	public TypeCellComponent(JTable table, Object value, int row, int column)
	{
		this.value = value;
		this.row = row;
		this.column = column;
		vptable = (VPTable) table;
		setLayout(new GridLayout());
		
		// The value must be a Type, and the table must be one of these three classes; otherwise pl
		// is still null when it is added.
		if (table instanceof CompoundTable)
		{
			pl = new PreviewLabel(vptable.getMainFrame(), (Renderer) GraphUtilities.getHeadlessElement((Type) value, Type.VERTEX), new Dimension(88, 26));
		}
		else if (table instanceof EdgeTable)
		{
			pl = new PreviewLabel(vptable.getMainFrame(), (Renderer) GraphUtilities.getHeadlessElement((Type) value, Type.EDGE), new Dimension(88, 26));
		}
		else if (table instanceof EnzymeTable)
		{
			pl = new PreviewLabel(vptable.getMainFrame(), (Renderer) GraphUtilities.getHeadlessElement((Type) value, Type.DECORATION), new Dimension(88, 26));
		}
		add(pl);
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
