/*
 * Creates the edge table for a pathway graph. It builds its EdgeTableData model, calls init, and
 * pins four column widths in pixels.
 */
package vp.gui.table;

import vp.graph.PathwayGraph;
import vp.gui.table.components.TableViewer;

public class EdgeTable extends VPTable
{
  public EdgeTable(TableViewer viewer,PathwayGraph pGraph)
  {
    this.viewer = viewer;
    this.pGraph=pGraph;
    
    tableData=new EdgeTableData(pGraph, this);
    
    init();
    
    fixColumnWidth(2,120);  
    fixColumnWidth(0,45);   
    // These override the model's defaults: Enzymes goes from 100 to 75 px and Direction from 80 to
    // 100 px.
    fixColumnWidth(4, 75);
    fixColumnWidth(5, 100);	     
  }
}
