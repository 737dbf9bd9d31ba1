/*
 * Holds one edge's row for the edge table. Its columns are 0 show, 1 vertexA, 2 type, 3 vertexB, 4
 * enzymes and 5 direction, matching EdgeTableData's column definitions. getData returns the raw
 * value, for sorting and direct reads. get wraps that value in a new cell component, with a button
 * chosen per column, for display. The string constants give display texts for the four possible
 * directions. The row itself stores whatever direction text it was built with.
 */
package vp.gui.table;

import java.util.ArrayList;

import vp.gui.table.components.ArrayCellComponent;
import vp.gui.table.components.CheckCellComponent;
import vp.gui.table.components.PlainCellComponent;
import vp.gui.table.components.TypeCellComponent;
import vp.gui.table.components.VPCellComponent;
import vp.gui.table.components.VPTableButton;
import vp.gui.table.components.VPTableComponent;
import vp.visual.type.Type;

public class EdgeData implements VPData
{
  private Boolean show;
  private String vertexA;
  private Type type;
  private String vertexB;
  /**
   * EC numbers of the edge's enzyme decorations, gathered by EdgeTableData.setData.
   */
  private ArrayList enzymes;
  private String direction;
  
  /**
   * Starts at 0 and is only read or written through its getter and setter here.
   */
  private int enzymeValue;
  
  public static final String FORWARD = "Forwards";
  public static final String BACKWARD = "Backwards";
  public static final String BOTH = "Both ways";
  public static final String NEITHER = "Neither way";
  
  public EdgeData(boolean show, String vertexA, Type type, String vertexB, ArrayList enzymes, String direction)
  {
    this.show=new Boolean(show);
    this.vertexA=vertexA;
    this.type=type;
    this.vertexB=vertexB;
    this.enzymes=enzymes;
    this.direction=direction;
    
    enzymeValue=0;
  }

  public Object getData(int index)
  {
    switch(index)
    {
      case 0:  return show;
      case 1:  return vertexA;
      case 2:  return type;
      case 3:  return vertexB;
      case 4:  return enzymes;
      case 5:  return direction;
    }
    // Out-of-range indices return a bare non-null Object.
    return new Object();
  }

  public int getEnzymeValue()
  {
    return enzymeValue;
  }

  public void setEnzymeValue(int enzymeValue)
  {
    this.enzymeValue=enzymeValue;
  }

  public Boolean getShow()
  {
    return show;
  }

  public void setShow(boolean show)
  {
    this.show=new Boolean(show);
  }

  public String getVertexA()
  {
    return vertexA;
  }

  public void setVertexA(String vertexA)
  {
    this.vertexA=vertexA;
  }

  public Type getType()
  {
    return type;
  }

  public void setType(Type type)
  {
    this.type=type;
  }

  public String getVertexB()
  {
    return vertexB;
  }

  public void setVertexB(String vertexB)
  {
    this.vertexB=vertexB;
  }  

  public ArrayList getEnzymes()
  {
    return enzymes;
  }

  public void setEnzymes(ArrayList enzymes)
  {
    this.enzymes=enzymes;
  }

  public String getDirection()
  {
    return direction;
  }

  public void setDirection(String direction)
  {
    this.direction=direction;
  }  

  /**
   * Unlike CompoundData, show gets a LOOKUP button, type an EDIT button, and both endpoints and
   * enzymes get GOTO buttons. Direction gets none.
   */
  public Object get(VPTable table, int row,int col)
  {
    switch(col)
    {
      case 0:
      {
        VPCellComponent vpcc=new CheckCellComponent(show,row,col);
        VPTableButton vptb=new VPTableButton(VPTableButton.LOOKUP);
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
        return vptc;
      }
      case 1:
      {
        VPCellComponent vpcc=new PlainCellComponent(vertexA,row,col);
	VPTableButton vptb=new VPTableButton(VPTableButton.GOTO);
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 2:
      {
        VPCellComponent vpcc=new TypeCellComponent(table,type,row,col);
	VPTableButton vptb=new VPTableButton(VPTableButton.EDIT);
        VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 3:
      {
        VPCellComponent vpcc=new PlainCellComponent(vertexB,row,col);
	VPTableButton vptb=new VPTableButton(VPTableButton.GOTO);
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 4:
      {
        VPCellComponent vpcc=new ArrayCellComponent(table,enzymes,row,col);
	VPTableButton vptb=new VPTableButton(VPTableButton.GOTO);
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 5:
      {
        VPCellComponent vpcc=new PlainCellComponent(direction,row,col);
	// A null button leaves the direction cell as plain text with no action.
	VPTableButton vptb=null;
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
    }
    // Columns outside 0–5 produce a placeholder Object.
    return new Object();
  }
}
