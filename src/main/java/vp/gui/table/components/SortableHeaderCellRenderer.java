/*
 * Renders a table header cell as its title followed by ascending and descending sort buttons, and
 * tracks each button's selected and rollover state. One panel and one pair of buttons serve every
 * header cell. Each render call rebuilds the panel for that cell's title, while the setters change
 * the shared buttons, so a state set once shows on every header this renderer draws. The rollover
 * setters also switch the header's cursor to a hand and back.
 */
package vp.gui.table.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import vp.gui.components.VPBLabel;
import vp.gui.components.VPPanel;
import vp.gui.table.VPTable;

public class SortableHeaderCellRenderer extends VPPanel implements TableCellRenderer {

	private JTableHeader th;
	private Cursor defaultCursor;
	private VPTable vpTable;
	private TableViewer tv;
	private VPTableButton upButton, downButton;
	private String value;
	private boolean upSelected, downSelected, upRollover, downRollover;
	Cursor handCursor;
	Cursor prevCursor;


	public SortableHeaderCellRenderer(VPTable vpTable) {
		this.vpTable = vpTable;
		tv = vpTable.getTableViewer();
		th = vpTable.getTableHeader();
		upButton = new VPTableButton(VPTableButton.ASCENDING);
		downButton = new VPTableButton(VPTableButton.DESCENDING);
		handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
		defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
        removeAll();
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		// The value must be a String. An empty title adds no label, which leaves only the two
		// buttons.
		if (((String) value).length() > 0)
		{
			// The label's large weight takes almost all spare width, which pushes the buttons to
			// the right edge.
			gbc.weightx = 999;
			add(new VPBLabel((String) value), gbc);
		}
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.insets = new Insets(0, 3, 0, 3);
		add(upButton, gbc);
		gbc.gridx = 2;
		gbc.insets = new Insets(0, 0, 0, 3);
		add(downButton, gbc);
		
		this.value = (String) value;
        return this;
	}

	public VPTableButton getUpButton()
	{
		return upButton;
	}

	public VPTableButton getDownButton()
	{
		return downButton;
	}

	/**
	 * Tests the point against the button's bounds, which are in this panel's coordinates, so x and
	 * y must be relative to the header cell. A null button counts as a miss.
	 */
	public boolean isUpButton(int x, int y)
	{
		if ((upButton == null)||(upButton.getBounds().contains(x,y)==false)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isDownButton(int x, int y)
	{
		if ((downButton == null)||(downButton.getBounds().contains(x,y)==false)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Turns off any button that is selected or rolled over and clears the selected flags; the
	 * rollover flags and the cursor stay as they are.
	 */
	public void reset()
	{
		if (upSelected || upRollover)
		{
			upButton.setOff();
			upSelected = false;
		}
		if (downSelected || downRollover)
		{
			downButton.setOff();
			downSelected = false;
		}
	}

	public boolean isUpSelected()
	{
		return upSelected;
	}

	public boolean isDownSelected()
	{
		return downSelected;
	}

	public boolean isUpRollover()
	{
		return upRollover;
	}

	public boolean isDownRollover()
	{
		return downRollover;
	}

	public void setUpSelected(boolean upSelected)
	{
		this.upSelected = upSelected;
		if (upSelected)
			upButton.setSelected();
		else
			upButton.setOff();
	}

	public void setDownSelected(boolean downSelected)
	{
		this.downSelected = downSelected;
		if (downSelected)
			downButton.setSelected();
		else
			downButton.setOff();
	}

	/**
	 * The first rollover saves the header's cursor in prevCursor, which both buttons share;
	 * turning rollover off restores that cursor and clears the saved one. The header is then
	 * repainted because a renderer only shows its state when it is drawn again.
	 */
	public void setUpRollover(boolean upRollover)
	{
		this.upRollover = upRollover;
		if (upRollover)
		{
			upButton.setRollover();
			if (prevCursor == null) prevCursor = th.getCursor();
			th.setCursor(handCursor);
		}
		else
		{
			upButton.setOff();
			th.setCursor(prevCursor);
			prevCursor = null;
		}
		vpTable.getTableHeader().resizeAndRepaint();
	}

	public void setDownRollover(boolean downRollover)
	{
		this.downRollover = downRollover;
		if (downRollover)
		{
			downButton.setRollover();
			if (prevCursor == null) prevCursor = th.getCursor();
			th.setCursor(handCursor);
		}
		else
		{
			downButton.setOff();
			th.setCursor(prevCursor);
			prevCursor = null;
		}
		vpTable.getTableHeader().resizeAndRepaint();
	}

	/**
	 * Draws a raised bevel: white top and left edges, gray bottom and right edges.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.setColor(Color.white);
		g.drawLine(0, 0, getWidth() - 1, 0);
		g.drawLine(0, 0, 0, getHeight() - 1);
		g.setColor(Color.GRAY);
		g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
	}
}
