/*
 * Turns mouse events on a VPTable into highlight and selection changes. Both handlers find the
 * cell under the pointer and skip values that are not VPTableComponents or have no icon. They then
 * convert the point into coordinates relative to that cell and ask the component whether it lies
 * on its icon button. Moving over a button highlights it, and pressing one selects it and drops
 * any highlight; moving off a button clears the highlight, and pressing off one clears one state.
 */
package vp.gui.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import vp.gui.table.components.Cell;
import vp.gui.table.components.VPTableComponent;

/** VPTableListener manages mouse (rollover) events for TableItems.
 */
public class VPTableListener implements MouseListener, MouseMotionListener{

	private VPTable vpTable;

	public VPTableListener(VPTable vpTable) {
		this.vpTable = vpTable;
	}

	public void mousePressed(MouseEvent e){
		int row = this.vpTable.rowAtPoint(new Point(e.getX(),e.getY()));
		int col = this.vpTable.columnAtPoint(new Point(e.getX(),e.getY()));
		Object o = this.vpTable.getValueAt(row,col);
		if(o instanceof VPTableComponent){
			VPTableComponent vptc = (VPTableComponent)o;
			if(!vptc.hasIcon()) return;
			// isIconButton expects cell-relative coordinates, so the table point is converted
			// first.
			Point p = new Point(this.convert(row,col,e.getX(), e.getY()));
			if(vptc.isIconButton(col,p.x, p.y)){
				Cell c = new Cell(row, col);
				// The highlight is cleared first so the pressed button shows only its selected
				// state.
				if(this.vpTable.hasHighlightedCell()) this.vpTable.setHighlightedCell(null);
				if(this.vpTable.hasSelectedCell()){
					// Pressing the button that is already selected changes nothing.
					if(this.vpTable.getSelectedCell().equals(c)) return;
					this.vpTable.setSelectedCell(c);
				}else{
					this.vpTable.setSelectedCell(c);
				}
			}else{
				// Only one state is cleared per press: the highlight if there is one, otherwise
				// the selection.
				if(this.vpTable.hasHighlightedCell()) this.vpTable.setHighlightedCell(null);
				else if(this.vpTable.hasSelectedCell()) this.vpTable.setSelectedCell(null);
				else return;
			}
		}
	}

	/**
	 * Adds the viewport's view position to the event point, then subtracts the cell rectangle's
	 * origin. For example, event (50,30), view position (0,56) and cell origin (40,84) give
	 * (10,2). Expects the viewer's selected component to be a JScrollPane.
	 */
	private Point convert(int row, int col, int x, int y){
		JViewport jv = null;
		Component c = this.vpTable.getTableViewer().getSelectedComponent();
		if(c instanceof JScrollPane){
			JScrollPane jsp = (JScrollPane)c;
			jv = jsp.getViewport();
		}
		Point pt = jv.getViewPosition();
		Rectangle rect = this.vpTable.getCellRect(row, col, true);
		Point delta = new Point(x + pt.x, y + pt.y);
		return new Point(delta.x - rect.x, delta.y - rect.y);
	}

	private void resetOthers(VPTable vpTable, int row, int col){
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	public void mouseClicked(MouseEvent e){
	}

	public void mouseReleased(MouseEvent e){
	}

	public void mouseDragged(MouseEvent e){
	}

	public void mouseMoved(MouseEvent e){
		int row = this.vpTable.rowAtPoint(new Point(e.getX(),e.getY()));
		int col = this.vpTable.columnAtPoint(new Point(e.getX(),e.getY()));
		Object o = this.vpTable.getValueAt(row,col);
		if(o instanceof VPTableComponent){
			VPTableComponent vptc = (VPTableComponent)o;
			if(!vptc.hasIcon()) return;
			// Rollover is skipped on the selected cell so its selected look is not replaced.
			if(this.vpTable.hasSelectedCell() && this.vpTable.getSelectedCell().equals(new Cell(row, col))) return;
			Point p = new Point(this.convert(row,col,e.getX(), e.getY()));
			if(vptc.isIconButton(col,p.x, p.y)){
				Cell c = new Cell(row, col);
				// Compare hl button with current
				if(this.vpTable.hasHighlightedCell()){
					// Staying on the same button returns early, so small moves inside it cause no
					// re-render.
					if(this.vpTable.getHighlightedCell().equals(c)) return;
					else this.vpTable.setHighlightedCell(c);
				}else this.vpTable.setHighlightedCell(c);
			}else{
				// Leaving a button clears only the highlight; the selection stays.
				if(this.vpTable.hasHighlightedCell()) this.vpTable.setHighlightedCell(null);
				else return;
			}
		}else{
			System.out.println("moved on unrecognized component");
		}
	}
}
