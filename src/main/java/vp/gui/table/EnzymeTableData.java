package vp.gui.table;

import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JLabel;

import vp.graph.Edge;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.visual.type.Type;

/** This class represents a pseudo TableModel for the table
 *	which displays <b>enzymes</b> of a pathway.
 */
public class EnzymeTableData extends VPTableData {

	private PathwayGraph pGraph;

	public EnzymeTableData(PathwayGraph pGraph, VPTable vpTable) {
		super();
		this.pGraph = pGraph;
		this.vpTable = vpTable;
		columns = new ColumnData[5];
		// Column order must match the indices used by EnzymeData.getData and get. The name "?" is
		// what VPTable.init matches to give this column a checkbox editor.
		columns[0] = new ColumnData("?", 45, JLabel.CENTER, true);
		columns[1] = new ColumnData("Name", 100, JLabel.LEFT, true);
		columns[2] = new ColumnData("Type", 120, JLabel.LEFT, false);
		columns[3] = new ColumnData("Link", 160, JLabel.LEFT, true);
		columns[4] = new ColumnData("Value",80,JLabel.CENTER,true);
		v = new Vector<Object>();
		this.setData(pGraph);
	}

	/**
	 * Extracts relevant information from the given graph.
	 * These are used by the Table.
	 *
	 * @param pGraph
	 */
	public void setData(PathwayGraph pGraph) {
		// Rows are cleared first, so calling this again rebuilds the list rather than appending to
		// it.
		v.removeAllElements();
		ListIterator eiter = pGraph.getEdgeIterator();
		while (eiter.hasNext()){
			PathwayEdge currEdge = (PathwayEdge)eiter.next();
			ListIterator deciter = currEdge.getDecorationIterator();
			while (deciter.hasNext()) {
				PathwayDecoration current = (PathwayDecoration)deciter.next();
				String name = current.getLabel();
				Type type = current.getType();
				// Shown as "A -> B" from the two vertex objects of the edge that owns the
				// decoration. This assumes the parent is an Edge.
				String link = ((Edge)current.getParent()).getVertexA().getObject() + " -> " + ((Edge)current.getParent()).getVertexB().getObject();
				// Only decorations whose data class is named "Enzyme" become rows. Each starts
				// checked, and a missing Expression shows as "N/A".
				if (current.getDataClass().getClassName().equals("Enzyme")) {
					String exp = current.getDataClass().get("Expression")==null?"N/A": (String)current.getDataClass().get("Expression");
					v.addElement(new EnzymeData(true,name,type,link,exp));
				}
			}
		}
	}

	/**
	 * Returns the value of the data object at the specified row and column.
	 * If this column represents a button, the remaining attributes of the
	 * data identify the button.
	 *
	 * @param nRow row
	 * @param nCol column
	 */
	public Object getValueAt(int nRow, int nCol) {
		EnzymeData row = (EnzymeData)v.elementAt(nRow);
		return row.get(vpTable, nRow, nCol);
	}

  	/**
   	 * Sets the new value of the object at the specified row and column.
   	 * If the column represents a check button, the value is a
   	 * <i>Boolean</i>, which determines whether the checkbox of the
   	 * corresponding enzyme is checked or not.
   	 *
   	 * @param value new value
   	 * @param nRow row of the value to be changed
   	 * @param nCol column of the value to be changed
   	 */
	public void setValueAt(Object value, int nRow, int nCol) {
		// Only the checkbox column is written back. Edits to other columns are dropped, even
		// though every cell reports itself editable.
		EnzymeData row = (EnzymeData)v.elementAt(nRow);
		switch (nCol) {
		case 0:
			row.setShow((Boolean)value);
			break;
		default:
			break;
	 	}
	}
}
