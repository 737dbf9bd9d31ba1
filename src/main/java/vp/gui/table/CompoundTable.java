/*
 * Creates the compound table for a pathway graph. It builds its CompoundTableData model, calls
 * init, and then pins four column widths in pixels.
 */
package vp.gui.table;

import vp.graph.PathwayGraph;
import vp.gui.table.components.TableViewer;

public class CompoundTable extends VPTable
{
  public CompoundTable(TableViewer viewer, PathwayGraph pGraph)
  {
    this.viewer = viewer;
    this.pGraph=pGraph;
    
    tableData=new CompoundTableData(pGraph, this);
    
    init();
    
    fixColumnWidth(2,120);  
    // Overrides the 35 px that CompoundTableData gives the X and Y columns, widening each to 60.
    fixColumnWidth(4,60);   
    fixColumnWidth(5,60);   
    fixColumnWidth(0,45);  
  }
}
