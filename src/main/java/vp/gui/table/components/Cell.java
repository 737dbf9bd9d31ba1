package vp.gui.table.components;

/**
 * Cell.java
 *
 * The position (row and column) of a cell in a VPTable. Two Cells are equal
 * when they have the same row and column.
 *
 */
public class Cell
{
	public int row;
	public int column;

	public Cell(int row, int column)
	{
		this.row = row;
		this.column = column;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Cell))
			return false;
		Cell c = (Cell) obj;
		return c.row == row && c.column == column;
	}

	public int hashCode()
	{
		return 31 * row + column;
	}
}
