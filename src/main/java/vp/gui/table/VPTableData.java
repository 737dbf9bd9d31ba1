/*
 * Abstract table model shared by the tables: subclasses fill columns and the row vector v, and
 * supply value access and setData. The row count is 0 while v is null, and every cell reports
 * itself editable.
 */
package vp.gui.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vp.graph.PathwayGraph;

/** Generic abstract table model data.
 */
public abstract class VPTableData extends AbstractTableModel {

	ColumnData columns[];
	PathwayGraph pGraph;
	Vector v;
	VPTable vpTable;

	public int getColumnCount(){
		return this.columns.length;
	}

	public ColumnData getColumn(int index){
		return this.columns[index];
	}

	public int getRowCount(){
    		return (v == null) ? 0 : v.size();
	}

	public boolean isCellEditable(int nRow, int nCol){
		return true;
	}

	public String getColumnName(int column){
		return getColumn(column).getName();
	}

	public Vector getDataVector(){
    		return v;
	}

	public abstract void setValueAt(Object value, int nRow, int nCol);
	public abstract Object getValueAt(int nRow, int nCol);
	public abstract void setData(PathwayGraph pGraph);

}
