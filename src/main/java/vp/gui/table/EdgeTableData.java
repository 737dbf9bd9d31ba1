/*
 * Supplies the edge table's rows, one EdgeData per graph edge, built in the graph's edge iteration
 * order. Each row takes both endpoint labels, the edge type, its direction text and the EC numbers
 * of its enzyme decorations. getValueAt returns display components, while getUnderlyingValueAt
 * returns the raw stored value, such as the enzyme ArrayList. setValueAt writes back only the show
 * flag in column 0.
 */
package vp.gui.table;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JLabel;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.visual.type.Type;

public class EdgeTableData extends VPTableData
{
  private PathwayGraph pGraph;
  
  public EdgeTableData(PathwayGraph pGraph,VPTable vpTable)
  {
    this.pGraph=pGraph;
    this.vpTable=vpTable;
    
    columns = new ColumnData[6];
    // The column order must match EdgeData.getData and get.
    columns[0] = new ColumnData("?",45,JLabel.CENTER, true);   ///Show
    columns[1] = new ColumnData("VertexA",160,JLabel.LEFT, true);  ////vertex A
    columns[2] = new ColumnData("Type",120,JLabel.LEFT, false);  ////Type
    columns[3] = new ColumnData("VertexB",160,JLabel.LEFT, true);  ////vertex B
    columns[4] = new ColumnData("Enzymes",100,JLabel.LEFT, false);  ////Enzymes
    columns[5] = new ColumnData("Direction",80,JLabel.CENTER, true);   ////direction

    
    v=new Vector();
    setData(pGraph);
  }
  
  public void setData(PathwayGraph pGraph)
  {
    // Clearing first means a repeated setData replaces the rows instead of appending to them.
    v.removeAllElements();
    ListIterator eiter=pGraph.getEdgeIterator();
    while(eiter.hasNext())
    {
      PathwayEdge current=(PathwayEdge)eiter.next();
     
      // Both endpoints are cast to PathwayVertex, so the graph's edges are expected to join such
      // vertices.
      String vertexA=((PathwayVertex)current.getVertexA()).getLabel();
      
      String vertexB=((PathwayVertex)current.getVertexB()).getLabel();
      Type type=current.getType();
      
      ListIterator deciter=current.getDecorationIterator();	    
      ArrayList enzymes=new ArrayList();
      while(deciter.hasNext())
      {
        PathwayDecoration currdec=(PathwayDecoration)deciter.next();
	// Only decorations whose data class is named "Enzyme" contribute, each adding its "ECNumber"
	// value. An edge with no such decorations gets an empty list.
	if(currdec.getDataClass().getClassName().equals("Enzyme")) enzymes.add(currdec.getDataClass().get("ECNumber"));
	
      }
      
      String dir=current.getDirection();
      
      // Every row starts shown, as in the compound table.
      v.addElement(new EdgeData(true,vertexA,type,vertexB,enzymes,dir));      
    }   
  }
  
  public Object getValueAt(int nRow, int nCol)
  {
    EdgeData row = (EdgeData)v.elementAt(nRow);
    return row.get(vpTable,nRow,nCol);
  }
  
  public void setValueAt(Object value, int nRow, int nCol)
  {
    EdgeData row = (EdgeData)v.elementAt(nRow);
    switch(nCol)
    {
      case 0:
      {
        // Other columns are read-only from the table, so their edits are dropped.
        row.setShow(((Boolean)value).booleanValue());
        break;
      }
    }
  }
  
  public Object getUnderlyingValueAt(int nRow, int nCol)
  {
    EdgeData row = (EdgeData)v.elementAt(nRow);
    // Skips the component wrapping in EdgeData.get and returns the stored object itself.
    return row.getData(nCol);
  }
}
