/*
 * Exercises view mode on the loaded glycolysis pathway. Clicks and mouse moves on the graph panel
 * drive it, and the tests check which panel the display panel shows, which enzyme or gene tip is
 * on, that notes are kept and shown, that addresses reach the browser log and that pathway details
 * can be edited. Before each test the log is cleared, the frame started, the pathway loaded and
 * painted once so decorations have bounds. After each test, windows are closed and the log is
 * cleared again.
 */
package vp.main;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.components.AnnotationArea;
import vp.gui.dialogs.CompoundDisplayPanel;
import vp.gui.dialogs.EnzymeDisplayPanel;
import vp.gui.dialogs.GeneDisplayPanel;
import vp.gui.dialogs.PathwayDetailsDialog;
import vp.gui.dialogs.PathwayDisplayPanel;

/** View mode on hsa00010 from the seeded database: element panels, notes, web pages, pathway details, genes. */
public class ViewModeTest
{
	/**
	 * The log that browsed() reads, one address per line, with the newest last.
	 */
	private static final File URLS = new File(System.getenv("BROWSER_LOG"));
	private MainFrame frame;
	private PathwayGraph g;

	@Before
	public void load() throws Exception
	{
		// Deleting the log before starting keeps a line from an earlier test from satisfying
		// browsed().
		URLS.delete();
		frame = start();
		g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// The first paint places the decorations, so the bounds used by clickOn and moveTo are
		// set.
		paint();
	}

	@After
	public void close() throws Exception
	{
		closeAll();
		URLS.delete();
	}

	@Test
	public void clicksShowTheElementsPanelsAndHoverShowsTheTip() throws Exception
	{
		PathwayVertex glucose = vertex(g, "C00031");
		click(frame, glucose.getXPosition(), glucose.getYPosition(), 0);
		assertShown(CompoundDisplayPanel.class);

		PathwayDecoration hexokinase = decoration("2.7.1.1");
		Rectangle r = hexokinase.getBounds();
		// The tip stays off until the mouse moves to the centre of the enzyme's box.
		assertFalse(hexokinase.isTipEnabled());
		moveTo(r.getCenterX(), r.getCenterY());
		assertTrue(hexokinase.isTipEnabled());
		clickOn("2.7.1.1");
		assertShown(EnzymeDisplayPanel.class);

		// A click at (1, 1), on no element, brings back the pathway's own panel.
		click(frame, 1, 1, 0);
		assertShown(PathwayDisplayPanel.class);

		// HK1 exists only after the Gene button has replaced the enzyme decorations.
		showGenes();
		clickOn("HK1");
		assertShown(GeneDisplayPanel.class);
	}

	@Test
	public void movingFromOneEnzymeToAnotherShowsOnlyTheSecondTip() throws Exception
	{
		PathwayDecoration hk1 = decoration("2.7.1.1"), hk2 = decoration("2.7.1.2");
		moveTo(hk1.getBounds().getCenterX(), hk1.getBounds().getCenterY());
		moveTo(hk2.getBounds().getCenterX(), hk2.getBounds().getCenterY());
		// Moving onto the second enzyme turns the first tip off; moving to an empty spot turns
		// both off.
		assertFalse(hk1.isTipEnabled());
		assertTrue(hk2.isTipEnabled());
		moveTo(1, 1);
		assertFalse(hk1.isTipEnabled());
		assertFalse(hk2.isTipEnabled());
	}

	@Test
	public void everyLinkWithATipIsPainted() throws Exception
	{
		PathwayDecoration hk1 = decoration("2.7.1.1"), pgi = decoration("5.3.1.9");
		BufferedImage image = onEDT(() -> {
			// two links with a tip: both are painted, after the others
			hk1.setTipEnabled(true);
			pgi.setTipEnabled(true);
			BufferedImage i = new BufferedImage(frame.getGraphPanel().getWidth(), frame.getGraphPanel().getHeight(), BufferedImage.TYPE_INT_RGB);
			g.paint(i.createGraphics()); // on black: the links' enzyme boxes are filled
			return i;
		});
		for (PathwayDecoration d : new PathwayDecoration[] {hk1, pgi})
		{
			Rectangle r = d.getBounds();
			// The mask drops the alpha bits, so a fresh black pixel reads 0; a non-zero centre
			// pixel means the enzyme's box was filled there. The label is the failure message.
			assertNotEquals(d.getLabel(), 0, image.getRGB((int) r.getCenterX(), (int) r.getCenterY()) & 0xffffff);
		}
	}

	@Test
	public void aSavedNoteIsKeptOnTheElement() throws Exception
	{
		// an enzyme's note, then a gene's
		String[] elements = {"5.3.1.9", "HK1"};
		// The enzyme is annotated first, while enzymes are shown; HK1 needs showGenes, because
		// Gene swaps the decorations.
		for (String element : elements)
		{
			if (element.equals("HK1"))
				showGenes();
			clickOn(element);
			onEDT(() -> {
				button(frame.getDisplayPanel(), "Annotate").doClick();
				find(frame.getDisplayPanel(), AnnotationArea.class).setText("note on " + element);
				button(frame.getDisplayPanel(), "Save Note").doClick();
			});
			// Clicking the element again rebuilds its panel, which must show the note stored in
			// the decoration's data.
			clickOn(element);
			assertEquals("note on " + element, decoration(element).getDataClass().get("annotation"));
			assertEquals("note on " + element, onEDT(() -> find(frame.getDisplayPanel(), AnnotationArea.class).getText()));
		}
		// a long note makes the shown area taller, though another area was made after it
		AnnotationArea shown = onEDT(() -> find(frame.getDisplayPanel(), AnnotationArea.class));
		onEDT(() -> {
			// A second AnnotationArea is made and discarded; the shown area must still size
			// itself, so eight lines give a preferred height of eight rows.
			new AnnotationArea(frame);
			shown.setText("1\n2\n3\n4\n5\n6\n7\n8");
		});
		assertEquals(8 * shown.getRowHeight(), (int) onEDT(() -> shown.getPreferredSize().height));
	}

	@Test
	public void theKeggAndIpaButtonsHandTheAddressToTheBrowser() throws Exception
	{
		PathwayVertex glucose = vertex(g, "C00031");
		click(frame, glucose.getXPosition(), glucose.getYPosition(), 0);
		onEDT(() -> button(frame.getDisplayPanel(), "Go To KEGG").doClick());
		// Each button hands its address to the browser, and browsed waits until that address is
		// the last line in the log.
		browsed("http://www.genome.ad.jp/dbget-bin/www_bget?compound+C00031");
		clickOn("2.7.1.1");
		onEDT(() -> button(frame.getDisplayPanel(), "Go To KEGG").doClick());
		browsed("http://www.genome.ad.jp/dbget-bin/www_bget?enzyme+2.7.1.1");
		click(frame, 1, 1, 0);
		onEDT(() -> button(frame.getDisplayPanel(), "Go To KEGG").doClick());
		browsed("http://www.genome.ad.jp/kegg/pathway/map/map00010.html");
		showGenes();
		clickOn("HK1");
		onEDT(() -> button(frame.getDisplayPanel(), "Go To IPA").doClick());
		browsed("http://localhost/hmr/geneDetail.jsp?gid=3098");
	}

	@Test
	public void pathwayDetailsChangeNameAndOrganismAndKeepTheIdAndNote() throws Exception
	{
		onEDT(() -> {
			// The pathway note is saved first, so the edit below must keep it along with the id.
			button(frame.getDisplayPanel(), "Annotate").doClick();
			find(frame.getDisplayPanel(), AnnotationArea.class).setText("pathway note");
			button(frame.getDisplayPanel(), "Save Note").doClick();
		});
		command(frame, "pathway-details");
		onEDT(() -> {
			PathwayDetailsDialog dialog = find(frame.getEditPanel(), PathwayDetailsDialog.class);
			// The first text area holds the name and the second the details.
			List areas = all(dialog, JTextArea.class);
			((JTextArea) areas.get(0)).setText("Glycolysis, edited");
			((JTextArea) areas.get(1)).setText("six steps");
			find(dialog, JComboBox.class).setSelectedItem("Mus musculus");
			button(dialog, "OK").doClick();
		});
		assertEquals("Glycolysis, edited", g.getGraphDataClass().get("Name"));
		assertEquals("six steps", g.getGraphDataClass().get("Details"));
		assertEquals("Mus musculus", g.getGraphDataClass().get("Organism"));
		assertEquals("hsa00010", g.getGraphDataClass().get("id"));
		assertShown(PathwayDisplayPanel.class);
		assertEquals("pathway note", g.getAnnotation());
		assertEquals("pathway note", onEDT(() -> find(frame.getDisplayPanel(), AnnotationArea.class).getText()));
		// a pathway without data gets its details from the dialog
		onEDT(() -> g.setGraphDataClass(null));
		command(frame, "pathway-details");
		onEDT(() -> {
			PathwayDetailsDialog dialog = find(frame.getEditPanel(), PathwayDetailsDialog.class);
			((JTextArea) all(dialog, JTextArea.class).get(0)).setText("Unnamed");
			button(dialog, "OK").doClick();
		});
		assertEquals("Unnamed", g.getGraphDataClass().get("Name"));
	}

	/** The toolbar's Gene button; then the new decorations are painted, which places them. */
	private void showGenes() throws Exception
	{
		// The new gene decorations have no bounds until they are painted.
		onEDT(() -> frame.getToolBar().getGeneButton().doClick());
		paint();
	}

	private void paint() throws Exception
	{
		// paintImmediately paints on the event thread before returning, so decoration bounds are
		// set as soon as onEDT returns.
		onEDT(() -> frame.getGraphPanel().paintImmediately(frame.getGraphPanel().getVisibleRect()));
	}

	private void moveTo(double x, double y) throws Exception
	{
		// The centre coordinates are truncated to int, the same way clickOn truncates them.
		onEDT(() -> frame.getGraphPanel().dispatchEvent(new MouseEvent(frame.getGraphPanel(), MouseEvent.MOUSE_MOVED,
				System.currentTimeMillis(), 0, (int) x, (int) y, 0, false)));
	}

	private void clickOn(String decoration) throws Exception
	{
		// Clicks the centre of the decoration's painted bounds.
		Rectangle r = decoration(decoration).getBounds();
		click(frame, (int) r.getCenterX(), (int) r.getCenterY(), 0);
	}

	private void assertShown(Class panel) throws Exception
	{
		// The display panel's first child must be exactly the given class; a subclass fails the
		// comparison.
		Component shown = onEDT(() -> frame.getDisplayPanel().getComponent(0));
		assertEquals(panel, shown.getClass());
	}

	private void browsed(String url) throws Exception
	{
		// Polls the log until its last line is the address; any exception, such as a missing file
		// or an empty one where get(-1) throws, counts as not yet.
		waitFor(url, () -> {
			try
			{
				List lines = Files.readAllLines(URLS.toPath());
				return url.equals(lines.get(lines.size() - 1));
			}
			catch (Exception e)
			{
				return false;
			}
		});
	}

	/** The decoration whose enzyme's EC number or gene's name is given. */
	private PathwayDecoration decoration(String name)
	{
		// Returns the first match in edge order, then decoration order, comparing both the EC
		// number and the gene name; if nothing matches, the AssertionError names the missing
		// decoration.
		for (Object e : g.getEdgeList())
			for (Iterator it = ((PathwayEdge) e).getDecorationIterator(); it.hasNext();)
			{
				PathwayDecoration d = (PathwayDecoration) it.next();
				if (name.equals(d.getDataClass().get("ECNumber")) || name.equals(d.getDataClass().get("Name")))
					return d;
			}
		throw new AssertionError("no decoration " + name);
	}
}
