/*
 * A JLabel used as a three-state icon button. The constructor chooses on, off and rollover images
 * from IconFactory by type code, and the three setters only swap which image is shown. The label
 * starts showing the off image. The lookup, edit and goto types also get an etched border, while
 * the two sort arrows have none.
 */
package vp.gui.table.components;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

import vp.util.IconFactory;

public class VPTableButton extends JLabel {
	
	private ImageIcon onIcon, offIcon, rollIcon;
	
	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	public static final int LOOKUP = 2;
	public static final int EDIT = 3;
	public static final int GOTO = 4;
	
	public VPTableButton(int type){
		// A type code outside 0 to 4 matches no case, so all three icons stay null and the label
		// shows no image.
		switch (type){
			case ASCENDING:
				onIcon = new ImageIcon(IconFactory.getSelectedUpSortIcon());
				offIcon = new ImageIcon(IconFactory.getUpSortIcon());
				rollIcon = new ImageIcon(IconFactory.getRolloverUpSortIcon());
				break;
			case DESCENDING:
				onIcon = new ImageIcon(IconFactory.getSelectedDownSortIcon());
				offIcon = new ImageIcon(IconFactory.getDownSortIcon());
				rollIcon = new ImageIcon(IconFactory.getRolloverDownSortIcon());
				break;
			case LOOKUP:
				onIcon = new ImageIcon(IconFactory.getSelectedLookupIcon());
				offIcon = new ImageIcon(IconFactory.getLookupIcon());
				rollIcon = new ImageIcon(IconFactory.getRolloverLookupIcon());
				this.setBorder(new EtchedBorder());
				break;
			case EDIT:
				onIcon = new ImageIcon(IconFactory.getSelectedSmallEditIcon());
				offIcon = new ImageIcon(IconFactory.getSmallEditIcon());
				rollIcon = new ImageIcon(IconFactory.getRolloverSmallEditIcon());
				this.setBorder(new EtchedBorder());
				break;
			case GOTO:
				onIcon = new ImageIcon(IconFactory.getSelectedGotoIcon());
				offIcon = new ImageIcon(IconFactory.getGotoIcon());
				rollIcon = new ImageIcon(IconFactory.getRolloverGotoIcon());
				this.setBorder(new EtchedBorder());
				break;
		}
		
		this.setIcon(offIcon);
		
	}
	
	public void setRollover(){
		this.setIcon(rollIcon);
	}
	
	public void setSelected(){
		this.setIcon(onIcon);
	}
	
	public void setOff(){
		this.setIcon(offIcon);
	}
	
}
