/*
 * Loads the Glycolysis pathway into the running program, switches to the table view and checks its
 * three tabs: compounds, links and enzymes. It also checks that each row paints a type preview and
 * that the header's up and down buttons sort the rows, including after a column has been moved.
 * The helpers paint components into off-screen images to count colours, and they send mouse events
 * to the positions of the header buttons. The table contents are compared through sorted copies
 * wherever the row order is not itself the thing being tested.
 */
package vp.gui.table;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

import vp.gui.table.components.PreviewLabel;
import vp.gui.table.components.SortableHeaderCellRenderer;
import vp.gui.table.components.TableViewer;
import vp.gui.table.components.VPTableComponent;
import vp.main.MainFrame;

public class TableViewTest
{
	/**
	 * The display names of the six compounds the loaded pathway shows.
	 */
	private static final String GLC = "D-Glucose", G6P = "D-Glucose 6-phosphate", F6P = "D-Fructose 6-phosphate",
			FBP = "D-Fructose 1,6-bisphosphate", GAP = "D-Glyceraldehyde 3-phosphate", DHAP = "Glycerone phosphate";

	@After
	public void close() throws Exception
	{
		closeAll();
	}

	@Test
	public void tableViewListsThePathwayAndGraphViewGoesBack() throws Exception
	{
		MainFrame frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		command(frame, "table-view");
		VPTable[] tables = new VPTable[3];
		for (int i = 0; i < 3; i++)
		{
			// The loop index is copied into a final variable for use inside the lambda.
			final int tab = i;
			tables[i] = onEDT(() -> {
				TableViewer tv = find(frame, TableViewer.class);
				tv.setSelectedIndex(tab);
				// Validating after selecting the tab lays out the table, so it has a size; a zero
				// width or height would make render's BufferedImage throw.
				frame.validate();
				VPTable t = find(tv.getComponentAt(tab), VPTable.class);
				BufferedImage image = render(t);
				for (int row = 0; row < t.getRowCount(); row++)
					assertTrue("type preview, tab " + tab + " row " + row, colours(image, t.getCellRect(row, 2, false)) > 8);
				return t;
			});
		}
		assertEquals(sorted(GLC, G6P, F6P, FBP, GAP, DHAP), sorted(rows(tables[0], 1, -1)));
		String glcG6p = GLC + " -> " + G6P, g6pF6p = G6P + " -> " + F6P, f6pFbp = F6P + " -> " + FBP,
				fbpGap = FBP + " -> " + GAP, fbpDhap = FBP + " -> " + DHAP, gapDhap = GAP + " -> " + DHAP;
		// Links are read as source -> target from columns 1 and 3.
		assertEquals(sorted(glcG6p, g6pF6p, f6pFbp, fbpGap, fbpDhap, gapDhap), sorted(rows(tables[1], 1, 3)));
		// The links from glucose to glucose 6-phosphate and from the bisphosphate carry two enzyme
		// rows each.
		assertEquals(sorted("2.7.1.1: " + glcG6p, "2.7.1.2: " + glcG6p, "5.3.1.9: " + g6pF6p, "2.7.1.11: " + f6pFbp,
				"4.1.2.13: " + fbpGap, "4.1.2.13: " + fbpDhap, "5.3.1.1: " + gapDhap), sorted(rows(tables[2], 1, 3)));

		command(frame, "graph-view");
		assertTrue(onEDT(() -> find(frame, TableViewer.class) == null && frame.getGraphPanel().isShowing()));
	}

	@Test
	public void headerButtonsSortTheRows() throws Exception
	{
		MainFrame frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		command(frame, "table-view");
		// The first VPTable found is the compounds table on the first tab.
		VPTable compounds = onEDT(() -> find(frame, VPTable.class));
		// a compound's scaled-down type preview listens once for its magnifier, however often it is painted
		onEDT(() -> {
			PreviewLabel preview = find((VPTableComponent) compounds.getValueAt(0, 2), PreviewLabel.class);
			preview.setSize(preview.getPreferredSize());
			render(preview);
			render(preview);
			assertEquals(1, preview.getMouseMotionListeners().length);
		});
		// Ascending by name: "D-Fructose 1,…" sorts before "D-Fructose 6…", and "Glycerone" sorts
		// after every "D-" name.
		mouseOnHeader(compounds, 1, true, MouseEvent.MOUSE_CLICKED);
		assertEquals(Arrays.asList(FBP, F6P, GLC, G6P, GAP, DHAP), rows(compounds, 1, -1));
		mouseOnHeader(compounds, 4, false, MouseEvent.MOUSE_CLICKED);
		List x = rows(compounds, 4, -1);
		List descending = new ArrayList(x);
		Collections.sort(descending, Collections.reverseOrder());
		assertEquals(descending, x);

		// after Y is dragged to the front, its buttons sort by Y and light up there
		onEDT(() -> compounds.getColumnModel().moveColumn(5, 0));
		SortableHeaderCellRenderer yHeader = onEDT(() -> (SortableHeaderCellRenderer) compounds.getColumnModel().getColumn(0).getHeaderRenderer());
		mouseOnHeader(compounds, 0, true, MouseEvent.MOUSE_CLICKED);
		List y = rows(compounds, 0, -1);
		assertEquals(sorted(y), y);
		assertTrue(yHeader.isUpSelected());
		// Moving the mouse over the down button lights it up without sorting.
		mouseOnHeader(compounds, 0, false, MouseEvent.MOUSE_MOVED);
		assertTrue(yHeader.isDownRollover());
	}

	/** Clicks (or moves the mouse onto) the up (ascending) or down button in the column's header, after painting the header lays it out. */
	private static void mouseOnHeader(VPTable table, int column, boolean up, int id) throws Exception
	{
		onEDT(() -> {
			JTableHeader header = table.getTableHeader();
			// Painting first lays out the renderer's buttons, so their bounds are valid.
			render(header);
			SortableHeaderCellRenderer shcr = (SortableHeaderCellRenderer) table.getColumnModel().getColumn(column).getHeaderRenderer();
			Rectangle button = (up ? shcr.getUpButton() : shcr.getDownButton()).getBounds();
			// Button bounds are relative to the header cell, so the column's header x is added.
			int x = header.getHeaderRect(column).x + (int) button.getCenterX();
			header.dispatchEvent(new MouseEvent(header, id, System.currentTimeMillis(), 0,
					x, (int) button.getCenterY(), 1, false, MouseEvent.BUTTON1));
		});
	}

	private static BufferedImage render(JComponent c)
	{
		// BufferedImage needs a positive width and height, so the component must already be laid
		// out.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(image.createGraphics());
		return image;
	}

	private static int colours(BufferedImage image, Rectangle r)
	{
		Set<Integer> seen = new HashSet<>();
		// The rectangle must lie inside the image, or getRGB throws.
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				seen.add(image.getRGB(x, y));
		return seen.size();
	}

	/** The shown values of a column, or of two columns joined as "a: b" (enzymes) or "a -> b" (links). */
	private static List rows(VPTable t, int col, int col2) throws Exception
	{
		return onEDT(() -> {
			List values = new ArrayList();
			for (int row = 0; row < t.getRowCount(); row++)
			{
				Object v = ((VPTableComponent) t.getValueAt(row, col)).getValue();
				if (col2 >= 0)
					v = v + (t instanceof EnzymeTable ? ": " : " -> ") + ((VPTableComponent) t.getValueAt(row, col2)).getValue();
				values.add(v);
			}
			return values;
		});
	}

	private static List sorted(Object... values)
	{
		return sorted(Arrays.asList(values));
	}

	private static List sorted(List values)
	{
		// The input is copied, so the caller's list, such as a row order under test, is left as it
		// is.
		List copy = new ArrayList(values);
		Collections.sort(copy);
		return copy;
	}
}
