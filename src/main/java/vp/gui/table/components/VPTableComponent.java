/*
 * A table cell panel that puts a VPCellComponent beside an optional VPTableButton and tracks the
 * icon's rollover and selected state. Changing that state swaps the table cursor and registers
 * this panel with, or unregisters it from, the table's VPCellRenderer, which then paints it in its
 * cell. The renderer sets which edges to outline through setSelectedBorder, and paintComponent
 * draws them. Icon hit tests are computed from the column width and preferred sizes rather than
 * from laid-out bounds.
 */
package vp.gui.table.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import vp.gui.VPSettings;
import vp.gui.components.VPPanel;
import vp.gui.table.VPTable;

public class VPTableComponent extends VPPanel {

	private boolean paintLeft;
	private boolean paintRight;
	private boolean paintBottom;
	private boolean paintTop;
	
	private TableColumnModel colModel;
	
	private Cursor defaultCursor;
	private VPTable vpTable;
	private Cursor handCursor;
	
	private boolean rollover;
	private boolean selected;
	
	private VPTableButton iconButton;
	private VPCellComponent mainComponent;
	
	private final Color borderColor = VPSettings.Colors.D_BLUE;

	public VPTableComponent(VPTable vpTable, VPCellComponent mainComponent, VPTableButton iconButton){

		this.vpTable = vpTable;
		this.mainComponent = mainComponent;
		this.iconButton = iconButton;
		// The column model is kept for isIconButton, which needs the current column width.
		colModel = vpTable.getColumnModel();
		handCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR);
        defaultCursor = java.awt.Cursor.getDefaultCursor();

			this.removeAll();
			//init component flow
	        this.setBorder(new EmptyBorder(0,0,0,0));
			this.setLayout(new GridBagLayout());
			//set the padding/insets
			GridBagConstraints gbc =  new GridBagConstraints();


			//we'll give the main gui component all the weight
			gbc.weightx = 999;
			//put some padding on top to equalize the height
			//(except for type cells)
			if (!(mainComponent instanceof TypeCellComponent)){
				gbc.insets = new Insets(5, 0, 0, 0);
			}
			
	        //default cell align is left
			//except for type cells and numbers, which are centered
			if ((mainComponent instanceof TypeCellComponent) || mainComponent.getValue() instanceof Number){
				gbc.anchor = GridBagConstraints.CENTER;
			}else{
				gbc.anchor = GridBagConstraints.WEST;
			}
			this.add((JComponent)mainComponent, gbc);
			if (iconButton != null){
				// The icon takes the next grid column with weight 1 against the main component's
				// 999, so nearly all extra width goes to the main component and the icon sits at
				// the right with 3 px on each side.
				gbc.gridx = 1;
				gbc.weightx = 1;
				gbc.insets = new Insets(0, 3, 0, 3);
				this.add(iconButton, gbc);
			}
	}
    
    public VPTableButton getIconButton(){
     return iconButton;   
    }
    
	/**
	 * x and y are cell-local. For a 100 px column, a 16x16 icon and a panel preferred height of
	 * 30: iconX=100-5-16=79 and iconY=(30-16)/2+2=9, so the hit box spans x 79..94 and y 9..24.
	 */
	public boolean isIconButton(int col, int x, int y){
		if (iconButton == null)
			return false;
			
		int colWidth = colModel.getColumn(col).getWidth();
		int iconX = colWidth - 5 - iconButton.getPreferredSize().width;
		int iconY = ((this.getPreferredSize().height - iconButton.getPreferredSize().height) / 2) + 2;
		Rectangle r = new Rectangle(iconX, iconY, iconButton.getPreferredSize().width, iconButton.getPreferredSize().height);
		if (r.contains(x, y))
			return true;
		return false;
	}

	/**
	 * The renderer at (row, col) must be a VPCellRenderer or the cast throws. Selecting registers
	 * this panel for special rendering, and deselecting clears it.
	 */
	public void setIconSelected(int row, int col, boolean selected){
		this.selected = selected;
		if (selected){
			iconButton.setSelected();
			vpTable.setCursor(defaultCursor);
			//do special cell render
			((VPCellRenderer)vpTable.getCellRenderer(row, col)).render(this);
		}else{
			iconButton.setOff();
			vpTable.setCursor(defaultCursor);
			//do special cell render off
			((VPCellRenderer)vpTable.getCellRenderer(row, col)).render(null);
		}
	}

	public boolean isIconSelected(){
		return selected;
	}

	/**
	 * Acts only when selected or rolled over, turning the icon off and clearing the selected flag.
	 */
	public void reset(){
		if (selected || rollover){
			iconButton.setOff();
			selected = false;
		}
	}

	/**
	 * Unlike selection, a rollover also switches the table cursor to a hand and back to the
	 * default.
	 */
	public void setIconRollover(int row, int col, boolean rollover){
		if (iconButton != null){
			this.rollover = rollover;
			if (rollover){
				iconButton.setRollover();
				vpTable.setCursor(handCursor);
				//do special cell render
				((VPCellRenderer)vpTable.getCellRenderer(row, col)).render(this);
			}else{
				iconButton.setOff();
				vpTable.setCursor(defaultCursor);
				//do special cell render off
				((VPCellRenderer)vpTable.getCellRenderer(row, col)).render(null);
			}
		}
	}

	public boolean isIconRollover(){
		return rollover;
	}
	
	public VPCellComponent getMainComponent(){
		return mainComponent;
	}
	
	public void setMainComponent(VPCellComponent component){
		this.mainComponent = component;
	}

	public void setSelectedBorder(boolean top, boolean left,
								  boolean bottom, boolean right){
		paintTop = top;
		paintBottom = bottom;
		paintRight = right;
		paintLeft = left;
	}

    /**
     * Two panels are equal when the hash codes of their main components' values match.
     */
    public boolean equals(Object obj){
        if (!(obj instanceof VPTableComponent)){
            return false;
	    }
        if (((VPTableComponent)obj).getMainComponent().getValue().hashCode()
        == mainComponent.getValue().hashCode()){
            return true;
	    }
        return false;
	}

	public int getColumn(){
		return mainComponent.getColumn();
	}

	public int getRow(){
		return mainComponent.getRow();
	}

	public Object getValue(){
		return mainComponent.getValue();
	}

	public boolean hasIcon(){
		return iconButton != null;
	}

	
	
	/**
	 * Each flagged edge is drawn as two 1 px lines. For a 20 px high panel, the bottom edge fills
	 * rows 18 and 19.
	 */
	protected void paintComponent(Graphics g){
		super.paintComponent(g);

		if (paintTop){
			g.setColor(borderColor);
			g.drawLine(0, 0, this.getBounds().width, 0);
			g.drawLine(0, 1, this.getBounds().width, 1);
		}

		if (paintBottom){
			g.setColor(borderColor);
			g.drawLine(0, this.getBounds().height-1, this.getBounds().width, this.getBounds().height-1);
			g.drawLine(0, this.getBounds().height-2, this.getBounds().width, this.getBounds().height-2);
		}

		if (paintRight){
			g.setColor(borderColor);
			g.drawLine(this.getBounds().width-2, 0, this.getBounds().width-2, this.getBounds().height);
			g.drawLine(this.getBounds().width-1, 0, this.getBounds().width-1, this.getBounds().height);
		}

		if (paintLeft){
			g.setColor(borderColor);
			g.drawLine(0, 0, 0, this.getBounds().height);
			g.drawLine(1, 0, 1, this.getBounds().height);
		}
	}

}
