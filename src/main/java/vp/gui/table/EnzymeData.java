/*
 * Holds one enzyme row's five values: a visibility flag, name, type, link text and expression. It
 * exposes them in two ways. getData returns the raw value for a column index, while get wraps the
 * value in a new table cell component paired with an optional icon button, ready for rendering.
 * Both switches use the same column order, 0 to 4, and any other index yields a fresh plain Object
 * rather than null.
 */
package vp.gui.table;

import vp.gui.table.components.CheckCellComponent;
import vp.gui.table.components.PlainCellComponent;
import vp.gui.table.components.TypeCellComponent;
import vp.gui.table.components.VPCellComponent;
import vp.gui.table.components.VPTableButton;
import vp.gui.table.components.VPTableComponent;
import vp.visual.type.Type;

/** Class which represents a table row of an <b>enzyme</b>.
 */ 
public class EnzymeData implements VPData{

	/**
	 * Boxed, so getData and the checkbox cell receive a Boolean object; setShow replaces it rather
	 * than changing it.
	 */
	private Boolean show;
	private String name;
	private Type type;
	private String link;
	private String expression;
	
	public EnzymeData(boolean show, String name, Type type, String link, String expression){
		this.show = new Boolean(show);
		this.name = name;
		this.type = type;
		this.link = link;
		this.expression = expression;
	}
	
	/**
	 * Index order is 0 show, 1 name, 2 type, 3 link, 4 expression; an out-of-range index such as 5
	 * or -1 gets a new Object.
	 */
	public Object getData(int index){
		switch(index){
			case 0:
				return show;
			case 1:
				return name; 
			case 2:
				return type;
			case 3:
				return link;
			case 4:
				return expression;
			default:
				return new Object();
		}
	}
	
	public Boolean getShow(){
		return this.show;
	}
	
	public void setShow(boolean show){
		this.show = new Boolean(show);
	}
	
	public String getName(){
		return this.name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public Type getType(){
		return this.type;
	}
	
	public void setType(Type type){
		this.type = type;
	}
	
	public String getLink(){
		return this.link;
	}
	
	public void setLink(String link){
		this.link = link;
	}
	
	public String getExpression(){
		return this.expression;
	}
	
	public void setExpression(String expression){
		this.expression = expression;
	}
	
	/**
	 * Builds a new component on every call. Columns 0, 1 and 3 get EDIT, LOOKUP and GOTO buttons,
	 * while columns 2 and 4 pass a null button. Only the type cell also receives the table.
	 */
	public Object get(VPTable table, int row, int col){
		VPCellComponent vpcc;
		VPTableButton vptb;
		VPTableComponent vptc;
		switch(col){
			case 0:
				vpcc = new CheckCellComponent(this.show,row,col);
				vptb = new VPTableButton(VPTableButton.EDIT);		
				vptc = new VPTableComponent(table,vpcc,vptb);
				return vptc;
			case 1:
				vpcc = new PlainCellComponent(this.name,row,col);
				vptb = new VPTableButton(VPTableButton.LOOKUP);
				vptc = new VPTableComponent(table,vpcc,vptb);
				return vptc;
			case 2:
				vpcc = new TypeCellComponent(table,this.type,row,col);
				vptb = null;
				vptc = new VPTableComponent(table,vpcc,vptb);
				return vptc;
			case 3:
				vpcc = new PlainCellComponent(this.link,row,col);
				vptb = new VPTableButton(VPTableButton.GOTO);
				vptc = new VPTableComponent(table,vpcc,vptb);
				return vptc;
			case 4:
				vpcc = new PlainCellComponent(this.expression,row,col);
				vptb = null;
				vptc = new VPTableComponent(table,vpcc,vptb);
				return vptc;
			// A plain Object here fails the instanceof VPTableComponent checks in VPTableListener,
			// so such cells are ignored there.
			default:
				return new Object();
		}
	}
}
