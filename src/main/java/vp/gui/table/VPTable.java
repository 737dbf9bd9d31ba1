/*
 * Base JTable that takes its rows and column descriptions from a VPTableData model and tracks two
 * cells: the highlighted one, whose icon button is under the mouse, and the selected one, whose
 * button was pressed. Subclasses must set tableData (and viewer and pGraph) before calling init.
 * init builds the columns by hand from the model's ColumnData, then attaches a VPTableListener
 * that drives setHighlightedCell and setSelectedCell from mouse events. Each state change fetches
 * a freshly built component through getValueAt, sets its button state, hands it to that cell's
 * VPCellRenderer and repaints through fix.
 */
package vp.gui.table;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.table.components.Cell;
import vp.gui.table.components.SortableHeaderCellRenderer;
import vp.gui.table.components.TableViewer;
import vp.gui.table.components.VPCellRenderer;
import vp.gui.table.components.VPColumnListener;
import vp.gui.table.components.VPTableComponent;
import vp.main.MainFrame;

/** Generic Table class, sub-classed by i.e. <i>EnzymeTable</i>.
 */
public abstract class VPTable extends JTable{

	/**
	 * getMainFrame reads the frame from this graph, so it must be set before that call.
	 */
	PathwayGraph pGraph;

	/**
	 * Must be non-null before init, which reads the column count, names, widths and sortability
	 * from it.
	 */
	VPTableData tableData;

	TableViewer viewer;

	/**
	 * Null when no button is selected; hasSelectedCell tests exactly this.
	 */
	Cell selectedCell;

	Cell highlightedCell;

	/**
	 * Height of the table rows.
	 */
	public static final int ROW_HEIGHT = 28;

	public static final int TYPE_WIDTH = 90;

	public void init(){
		this.selectedCell = null;
		this.highlightedCell = null;
		// Must be switched off before setModel, or JTable would create default columns from the
		// model and the columns added below would duplicate them.
		this.setAutoCreateColumnsFromModel(false);
		this.setModel(this.tableData);
		this.setRowHeight(ROW_HEIGHT);
		this.setRowMargin(0);
		this.getColumnModel().setColumnMargin(0);
		this.setFont(VPSettings.R_FONT);
		this.setShowGrid(false);
		for(int i = 0; i < tableData.getColumnCount(); i++){
			TableCellEditor editor = null;
			TableCellRenderer renderer = new VPCellRenderer();
			TableCellRenderer headerRenderer = null;
			// Non-sortable columns keep a null header renderer, so the header's default renderer
			// draws their titles.
			if(tableData.getColumn(i).isSortable()) headerRenderer = new SortableHeaderCellRenderer(this);
			String colName;
			colName = tableData.getColumn(i).getName();
			// The checkbox editor is chosen by column title; in EnzymeTableData, column 0 is
			// titled "?".
			if(colName.equals("?")){
				editor = new DefaultCellEditor(new JCheckBox());
	      	}
			TableColumn column = new TableColumn(i,
							     tableData.getColumn(i).getWidth(),
							     renderer,
							     editor);
	      	column.setHeaderRenderer(headerRenderer);
	      	this.addColumn(column);
		}
		VPTableListener tableListener = new VPTableListener(this);
		this.addMouseListener(tableListener);
		this.addMouseMotionListener(tableListener);
		JTableHeader header = this.getTableHeader();
		header.setFont(VPSettings.B_FONT);
		// Keeps the preferred width but makes the header as tall as a row, 28 pixels.
		header.setPreferredSize(new Dimension(header.getPreferredSize().width,ROW_HEIGHT));
		VPColumnListener headerListener = new VPColumnListener(this);
		header.addMouseListener(headerListener);
		header.addMouseMotionListener(headerListener);
	}

	/**
	 * Setting min, max and preferred width to one value locks the column. columnNo indexes the
	 * column model, so it is valid only after init has added the columns, as EnzymeTable does.
	 */
	public void fixColumnWidth(int columnNo, int width){
		TableColumn column = this.getColumnModel().getColumn(columnNo);
		column.setMaxWidth(width);
		column.setMinWidth(width);
		column.setPreferredWidth(width);
	}

	public MainFrame getMainFrame(){
		return this.pGraph.getParent();
	}

	public TableViewer getTableViewer(){
		return this.viewer;
	}

	public void fix(){
		this.resizeAndRepaint();
	}

	public Cell getHighlightedCell(){
		return this.highlightedCell;
	}

	public Cell getSelectedCell(){
		return this.selectedCell;
	}

	/**
	 * Steps run in order: re-render the selected cell as selected, switch off the previous
	 * highlight, then roll over the new cell, and repaint once at the end. Passing null only
	 * clears the highlight. Because getValueAt returns a new component each time, each button
	 * state is set on that object and passed straight to render.
	 */
	public void setHighlightedCell(Cell cell){
		// Resets last selcted cell
		if(this.selectedCell != null){
			VPTableComponent sVptc = (VPTableComponent)this.getValueAt(this.selectedCell.row,this.selectedCell.column);
			sVptc.getIconButton().setSelected();
			((VPCellRenderer)this.getCellRenderer(this.selectedCell.row,this.selectedCell.column)).render(sVptc);
		}
		// Resets last rollover button
		if(this.highlightedCell != null){
			this.setCursor(Cursor.getDefaultCursor());
			int row = this.highlightedCell.row;
			int col = this.highlightedCell.column;
			VPTableComponent vptc = (VPTableComponent)this.getValueAt(row,col);
			vptc.getIconButton().setOff();
			((VPCellRenderer)this.getCellRenderer(row,col)).render(null);
			// Cleared before the new cell is applied, so passing the same cell again re-highlights
			// it.
			this.highlightedCell = null;
		}
		// sets new rollover button
		if(cell != null){
			// The hand cursor marks a button under the pointer; clearing the highlight restores
			// the default cursor.
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.highlightedCell = cell;
			VPTableComponent newVptc = (VPTableComponent)this.getValueAt(cell.row, cell.column);
			newVptc.getIconButton().setRollover();
			((VPCellRenderer)this.getCellRenderer(cell.row, cell.column)).render(newVptc);
		}
		this.fix();
	}

	/**
	 * Turns off the old selection, then marks the new one as selected. The cursor ends up default
	 * in both branches, and null just clears the selection.
	 */
	public void setSelectedCell(Cell cell){
		if(this.selectedCell != null){
			this.setCursor(Cursor.getDefaultCursor());
			int row = this.selectedCell.row;
			int col = this.selectedCell.column;
			VPTableComponent vptc = (VPTableComponent)this.getValueAt(row,col);
			vptc.getIconButton().setOff();
			((VPCellRenderer)this.getCellRenderer(row,col)).render(null);
			this.selectedCell = null;
		}
		if(cell != null){
			this.selectedCell = cell;
			VPTableComponent newVptc = (VPTableComponent)this.getValueAt(cell.row, cell.column);
			newVptc.getIconButton().setSelected();
			((VPCellRenderer)this.getCellRenderer(cell.row, cell.column)).render(newVptc);
			this.setCursor(Cursor.getDefaultCursor());
		}
		this.fix();
	}

	public boolean hasSelectedCell(){
		return (this.selectedCell != null);
	}

	public boolean hasHighlightedCell(){
		return (this.highlightedCell != null);
	}
}
