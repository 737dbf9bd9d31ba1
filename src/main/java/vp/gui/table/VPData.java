package vp.gui.table;

/** Simple interface that provides generic data access methods.
 */
public interface VPData{
	/**
	 * Returns the raw field for a column index, while get returns the display component for a
	 * cell.
	 */
	public Object getData(int index);
	public Object get(VPTable table, int row, int col);
}
