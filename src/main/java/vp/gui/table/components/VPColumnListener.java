/*
 * Mouse listener for the table header that drives the up and down sort buttons drawn by
 * SortableHeaderCellRenderer. A click on an unselected button selects it, clears the other
 * direction, resets every other column's renderer and sorts the model's rows with ColumnSorter.
 * Mouse movement toggles the rollover state of the button under the pointer, and leaving the
 * header clears rollovers. Header x positions are turned into column-local x before hit testing,
 * and each state change calls resizeAndRepaint so the header redraws.
 */
package vp.gui.table.components;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import vp.gui.table.ColumnSorter;
import vp.gui.table.VPTable;
import vp.gui.table.VPTableData;

public class VPColumnListener implements MouseListener, MouseMotionListener {

	private VPTable vpTable;
	private JTableHeader th;

	public VPColumnListener(VPTable vpTable){
		this.vpTable = vpTable;
		th = vpTable.getTableHeader();
	}

	public void mouseClicked(MouseEvent event) {

		TableColumnModel colModel = vpTable.getColumnModel();
		int columnModelIndex = colModel.getColumnIndexAtX(event.getX());
		// The view index is mapped to the model index because ColumnSorter reads the model's row
		// data.
		int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
		VPTableData model = (VPTableData)vpTable.getModel();
		TableCellRenderer tcr = colModel.getColumn(columnModelIndex).getHeaderRenderer();

		if (tcr instanceof SortableHeaderCellRenderer){
			SortableHeaderCellRenderer shcr = (SortableHeaderCellRenderer) tcr;
			Point p =
			new Point(convertX(colModel, columnModelIndex, event.getX()), event.getY());

			// Clicking a button that is already selected, or clicking outside both buttons, leaves
			// the state and the sort order unchanged.
			if (shcr.isUpButton(p.x, p.y)){
				if ((!shcr.isUpSelected())){
					shcr.setUpRollover(false);
					shcr.setUpSelected(true);
					shcr.setDownSelected(false);
					vpTable.getTableHeader().resizeAndRepaint();
					// Only one column keeps a sort direction; every other sortable header is
					// reset.
					this.resetOthers(colModel, columnModelIndex);
					this.sortAllRowsBy(model, modelIndex, true);
					return;
				}
			}
			if (shcr.isDownButton(p.x, p.y)){
				if (!shcr.isDownSelected()){
					shcr.setDownRollover(false);
					shcr.setDownSelected(true);
					shcr.setUpSelected(false);
					vpTable.getTableHeader().resizeAndRepaint();
					this.resetOthers(colModel, columnModelIndex);
					this.sortAllRowsBy(model, modelIndex, false);
					return;
				}
			}

		}

   }

	public void mouseMoved(MouseEvent event){

		TableColumnModel colModel = vpTable.getColumnModel();
		int columnModelIndex = colModel.getColumnIndexAtX(event.getX());
		int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
		TableCellRenderer tcr = colModel.getColumn(columnModelIndex).getHeaderRenderer();

		if (tcr instanceof SortableHeaderCellRenderer){
			SortableHeaderCellRenderer shcr = (SortableHeaderCellRenderer) tcr;
			Point p =
			new Point(convertX(colModel, columnModelIndex, event.getX()), event.getY());

			// Hovering a selected button changes nothing. Moving onto one button drops the
			// rollover on the other, so at most one of them is rolled over.
			if (shcr.isUpButton(p.x, p.y)){
				if (shcr.isUpSelected())
					return;
				if (shcr.isDownRollover()){
					shcr.setDownRollover(false);
				}
				shcr.setUpRollover(true);
				th.resizeAndRepaint();
			}else if (shcr.isDownButton(p.x, p.y)){
				if (shcr.isDownSelected())
					return;
				if (shcr.isUpRollover()){
					shcr.setUpRollover(false);
				}
				shcr.setDownRollover(true);
				th.resizeAndRepaint();
			}else{//not over a button
				if (shcr.isUpRollover()){
					shcr.setUpRollover(false);
					th.resizeAndRepaint();
				}
				if (shcr.isDownRollover()){
					shcr.setDownRollover(false);
					th.resizeAndRepaint();
				}
			}

		}

	}

	public void mouseEntered(MouseEvent event){
	}

	public void mouseExited(MouseEvent event){
		TableColumnModel colModel = vpTable.getColumnModel();
		// k stays -1 when no column has a sort direction, and resetOthers then resets every
		// column. Otherwise the sorted column is kept, with only its opposite rollover cleared.
		int k = -1;
		for (int i = 0; i < colModel.getColumnCount(); i++){
			TableCellRenderer tcr = colModel.getColumn(i).getHeaderRenderer();
			if (tcr instanceof SortableHeaderCellRenderer){
				SortableHeaderCellRenderer shcr = (SortableHeaderCellRenderer)tcr;
				if (shcr.isUpSelected()){
					if (shcr.isDownRollover())
						shcr.setDownRollover(false);
					k = i;
					break;
				}else if (shcr.isDownSelected()){
					if (shcr.isUpRollover())
						shcr.setUpRollover(false);
					k = i;
					break;
				}
			}
		}

		this.resetOthers(colModel, k);

	}

	public void mousePressed(MouseEvent event){}

	public void mouseReleased(MouseEvent event){
	}

	public void mouseDragged(MouseEvent event){}

	/**
	 * Subtracts the widths of all columns to the left. For example, with columns 80 and 120 wide,
	 * x=230 in column 2 becomes 230-200=30.
	 */
	private int convertX(TableColumnModel colModel, int index, int xPos){

         int push = 0;
         for (int i =0; i < index; i++) {
            push += colModel.getColumn(i).getWidth();
         }

         return xPos - push;

    }

	private void resetOthers(TableColumnModel colModel, int index){
		for (int i = 0; i < colModel.getColumnCount(); i++){
			if (i != index){
				TableCellRenderer tcr = colModel.getColumn(i).getHeaderRenderer();
				if (tcr instanceof SortableHeaderCellRenderer){
					((SortableHeaderCellRenderer)tcr).reset();
				}
			}
		}
	}

	/**
	 * Sorts the model's row Vector in place, then fires a structure change so the table rebuilds
	 * from the reordered data.
	 */
	private void sortAllRowsBy(VPTableData model, int colIndex, boolean ascending) {
        Vector data = model.getDataVector();
        Collections.sort(data, new ColumnSorter(colIndex, ascending));
        model.fireTableStructureChanged();
    }


}
