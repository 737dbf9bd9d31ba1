/*
 * Common view of a cell component: its Swing component, value and cell position.
 */
package vp.gui.table.components;

import javax.swing.JComponent;

public interface VPCellComponent {
	public JComponent getComponent();
	public Object getValue();
	public int getRow();
	public int getColumn();
}
