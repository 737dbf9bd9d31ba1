package vp.gui.table;

import vp.graph.PathwayGraph;
import vp.gui.table.components.TableViewer;

/** Class which represents the Table for an all the <b>Enzymes</b>.
 */
public class EnzymeTable extends VPTable{

	public EnzymeTable(TableViewer viewer, PathwayGraph pGraph){
		super();
		this.viewer = viewer;
		this.pGraph = pGraph;
		// The model must be assigned before init(), which builds the columns from it.
		this.tableData = new EnzymeTableData(pGraph,this);
		super.init();
		// Widths can only be fixed after init() has added the columns.
		this.fixColumnWidth(2,120);
		this.fixColumnWidth(1,100);
		this.fixColumnWidth(4,80);
		this.fixColumnWidth(0,45);
	}

}
