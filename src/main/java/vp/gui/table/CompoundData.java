/*
 * Holds one compound's row for the compound table and exposes it two ways. getData(index) returns
 * the raw column value, which ColumnSorter and callers use for comparison. get(table,row,col)
 * wraps the same value in a new cell component with an optional action button for display. The
 * column order is 0 show, 1 name, 2 type, 3 connects, 4 x, 5 y, matching CompoundTableData's
 * column definitions.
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

public class CompoundData implements VPData
{
  /**
   * Values are kept boxed so getData can return them as Objects directly, and the setters re-box
   * them.
   */
  private Boolean show;
  private String name;
  private Type type;
  /**
   * The labels of neighbouring vertices, built by CompoundTableData.setData.
   */
  private ArrayList connects;
  private Integer xPos;
  private Integer yPos;
  
  /**
   * Starts at 0 and is only read or written through its getter and setter here.
   */
  private int connectsValue;
  
  public CompoundData(boolean show, String name, Type type, ArrayList connects,int xPos, int yPos)
  {
    this.show=new Boolean(show);
    this.name=name;
    this.type=type;
    this.connects=connects;
    this.xPos=new Integer(xPos);
    this.yPos=new Integer(yPos);
    
    connectsValue=0;
  }
  
  /**
   * Builds fresh components on every call, so each getValueAt from the table model creates new
   * objects. Show gets an EDIT button, name a LOOKUP button, connects a GOTO button, and type and
   * the positions get none.
   */
  public Object get(VPTable table, int row,int col)
  {
    switch(col)
    {
      case 0:
      {
        VPCellComponent vpcc=new CheckCellComponent(show,row,col);
        VPTableButton vptb=new VPTableButton(VPTableButton.EDIT);
        VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
        return vptc;
      }
      case 1:
      {
        VPCellComponent vpcc=new PlainCellComponent(name,row,col);
	VPTableButton vptb=new VPTableButton(VPTableButton.LOOKUP);
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 2:
      {
        VPCellComponent vpcc=new TypeCellComponent(table,type,row,col);
	// A null button makes a component with just the cell and no action.
	VPTableButton vptb=null;
        VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 3:
      {
        VPCellComponent vpcc=new ArrayCellComponent(table,connects,row,col);
	VPTableButton vptb=new VPTableButton(VPTableButton.GOTO);
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 4:
      {
        VPCellComponent vpcc=new PlainCellComponent(xPos,row,col);
	VPTableButton vptb=null;
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
      case 5:
      {
        VPCellComponent vpcc=new PlainCellComponent(yPos,row,col);
	VPTableButton vptb=null;
	VPTableComponent vptc=new VPTableComponent(table,vpcc,vptb);
	return vptc;
      }
    }
    // Out-of-range columns get a plain non-null Object instead of a component.
    return new Object();
  }
  
  public int getConnectsValue()
  {
    return connectsValue;
  }

  public void setConnectsValue(int connectsValue)
  {
    this.connectsValue=connectsValue;
  }

  public Boolean getShow()
  {
    return show;
  }

  public void setShow(boolean show)
  {
    this.show=new Boolean(show);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name=name;
  }

  public Type getType()
  {
    return type;
  }

  public void setType(Type type)
  {
    this.type=type;
  }

  public ArrayList getConnects()
  {
    return connects;
  }

  public void setConnects(ArrayList connects)
  {
    this.connects=connects;
  }

  public Integer getXPos()
  {
    return xPos;
  }

  public void setXPos(int xPos)
  {
    this.xPos=new Integer(xPos);
  }  

  public Integer getYPos()
  {
    return yPos;
  }

  public void setYPos(int yPos)
  {
    this.yPos=new Integer(yPos);
  }

  public Object getData(int index)
  {
    switch(index)
    {
      case 0:  return show;
      case 1:  return name;
      case 2:  return type;
      case 3:  return connects;
      case 4:  return xPos;
      case 5:  return yPos;
    }
    // A column outside 0–5 yields a bare Object. It is not Comparable, so ColumnSorter would
    // compare it by toString.
    return new Object();
  }
}
