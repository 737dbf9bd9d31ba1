package vp.gui.table;

/**
 * ColumnData.java
 *
 * Describes one column of a VPTable: its header name, its width in pixels,
 * the alignment of its contents and whether it can be sorted.
 *
 */
public class ColumnData
{
	private String name;
	private int width;
	private int alignment;
	private boolean sortable;

	public ColumnData(String name, int width, int alignment, boolean sortable)
	{
		this.name = name;
		this.width = width;
		this.alignment = alignment;
		this.sortable = sortable;
	}

	public String getName()
	{
		return name;
	}

	public int getWidth()
	{
		return width;
	}

	public boolean isSortable()
	{
		return sortable;
	}
}
