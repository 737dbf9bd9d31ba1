/*
 * Supplies the compound table's rows, one CompoundData per vertex, built from a PathwayGraph.
 * setData walks the vertices and, for each one, collects the text of the vertex at the far end of
 * each of its edges, and takes its label, type and position. getValueAt hands back the row's
 * display component. setValueAt writes back only the show checkbox in column 0.
 */
package vp.gui.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JLabel;

import vp.graph.Edge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.visual.type.Type;

public class CompoundTableData extends VPTableData
{
  private PathwayGraph pGraph;
  
  public CompoundTableData(PathwayGraph pGraph,VPTable vpTable)
  {
    this.pGraph=pGraph;
    this.vpTable=vpTable;
    
    columns = new ColumnData[6];
    // The six ColumnData entries must stay in the same order as CompoundData.getData and get.
    columns[0] = new ColumnData("?",45,JLabel.CENTER, true);    ///Show
    columns[1] = new ColumnData("Name",160,JLabel.LEFT, true);  ///Name
    columns[2] = new ColumnData("Type",120,JLabel.LEFT, false);      ///Type
    columns[3] = new ColumnData("Connects",160,JLabel.LEFT, false);  ///Connections
    columns[4] = new ColumnData("X",35,JLabel.CENTER, true);    ///X-position
    columns[5] = new ColumnData("Y",35,JLabel.CENTER, true);      ///Y-position
	    
    
    v=new Vector();
    
    setData(pGraph);
  }
  
  public void setData(PathwayGraph pGraph)
  {
    // Clearing first makes a repeated setData rebuild the rows, not append duplicates.
    v.removeAllElements();
    ListIterator viter=pGraph.getVertexIterator();
    while(viter.hasNext())
    {
      PathwayVertex current=(PathwayVertex)viter.next();
      String name=current.getLabel();
      Type type=current.getType();
      List edges=pGraph.getEdges(current);
      ArrayList connects=new ArrayList();
      Iterator eiter=edges.iterator();
      while(eiter.hasNext())
      {
        Edge edge=(Edge)eiter.next();
	
	// One entry is added per edge, so two edges to the same neighbour list it twice. The text
	// comes from the neighbour's object, not its label.
	String conn=edge.getOppositeVertex(current).getObject().toString();
	connects.add(conn);
      }
      int xPos=current.getXPosition();
      int yPos=current.getYPosition();

      
      // Every row starts with show set to true, whatever the vertex's prior state.
      v.addElement(new CompoundData(true,name,type,connects,xPos,yPos));
    }
  }
  
  public Object getValueAt(int nRow, int nCol)
  {
    CompoundData row = (CompoundData)v.elementAt(nRow);
    return row.get(vpTable,nRow,nCol);
  }
  
  public void setValueAt(Object value, int nRow, int nCol)
  {
    CompoundData row = (CompoundData)v.elementAt(nRow);
    switch(nCol)
    {
      case 0:
      {
        // Only the show column is writable from the table, and values for other columns are
        // ignored.
        row.setShow(((Boolean)value).booleanValue());
        break;
      }
    }
  }
}
