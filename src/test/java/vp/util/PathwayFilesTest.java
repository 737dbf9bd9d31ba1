/*
 * Round trips pathways through the "save-file" and "load-file" commands, answering the file
 * chooser as a user would. saveAndOpen saves the current graph, opens the file again and returns
 * the graph that replaces it. describe turns a graph into a sorted list of strings so that before
 * and after can be compared whatever the list order. Other tests check the error dialogs for files
 * that cannot be written or read, the saved PNG and the PrintFactory pages.
 */
package vp.util;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vp.graph.DummyVertex;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.components.DialogFactory;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPTextField;
import vp.main.MainFrame;

public class PathwayFilesTest
{
	/**
	 * Every test gets a new folder, so saveAndOpen's copy of the DTD and its "pathway.xml" never
	 * meet leftovers.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void close() throws Exception
	{
		closeAll();
	}

	@Test
	public void savedFileOpensAgainTheSame() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		onEDT(() -> {
			// the display panels store annotations under "annotation"
			g.getGraphDataClass().put("annotation", "pathway note");
			((PathwayVertex) g.getVertexList().get(0)).getDataClass().put("annotation", "compound note");
			PathwayEdge e = (PathwayEdge) g.getEdgeList().get(0);
			((PathwayDecoration) e.getDecoration(0)).getDataClass().put("annotation", "enzyme note");
			e.setShape(new String("Dotted")); // as read from a saved visual type, not the literal
			e.setCurvature(0.25f);
		});
		PathwayGraph again = saveAndOpen(frame);
		assertEquals("pathway note", again.getAnnotation());
		// The description includes the annotations, the dotted shape and the curvature set above,
		// so each must survive the file.
		assertEquals(describe(g), describe(again));
		// a file pathway's links carry no gene lists
		assertFalse(frame.getToolBar().getGeneButton().isEnabled());
		assertFalse(frame.getToolBar().getEnzymeButton().isEnabled());
	}

	@Test
	public void aOneCharacterIdOpensAgain() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// The id typed into the details dialog becomes the graph's id, which the file must carry
		// back as "7".
		command(frame, "pathway-details");
		onEDT(() -> {
			find(frame.getEditPanel(), VPTextField.class).setText("7");
			button(frame.getEditPanel(), "OK").doClick();
		});
		PathwayGraph again = saveAndOpen(frame);
		assertEquals("7", again.getGraphDataClass().get("id"));
		assertEquals(describe(g), describe(again));
	}

	@Test
	public void bendPointSurvives() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayEdge link = (PathwayEdge) g.getEdgeList().get(0);
		PathwayVertex target = (PathwayVertex) g.getVertexList().get(5);
		// Add Link Mode: click on a link, then on a compound, and OK the Add Link dialog
		command(frame, "edge-mode");
		// The point halfway along the link is where the first click lands.
		Point2D.Double p = onEDT(() -> link.getLinkPosition(0.5));
		click(frame, (int) p.x, (int) p.y, 0);
		click(frame, target.getXPosition(), target.getYPosition(), 0);
		onEDT(() -> button(frame.getEditPanel(), "OK").doClick());
		// One link is added to the six loaded ones.
		assertEquals(7, g.getEdgeList().size());
		PathwayGraph again = saveAndOpen(frame);
		assertEquals(describe(g), describe(again));
		// The bend of the new link is held by a DummyVertex, and describe names each vertex's
		// class, so it shows up.
		assertTrue(describe(again).toString().contains("DummyVertex"));
	}

	@Test
	public void aLinkFromACompoundToItselfOpensAgain() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayVertex v = (PathwayVertex) g.getVertexList().get(0);
		// Add Link Mode: click on the compound twice, and OK the Add Link dialog
		command(frame, "edge-mode");
		click(frame, v.getXPosition(), v.getYPosition(), 0);
		click(frame, v.getXPosition(), v.getYPosition(), 0);
		// the preview arrow of a link with no length paints nothing
		onEDT(() -> g.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics()));
		onEDT(() -> button(frame.getEditPanel(), "OK").doClick());
		assertEquals(7, g.getEdgeList().size());
		PathwayGraph again = saveAndOpen(frame);
		assertEquals(describe(g), describe(again));
	}

	@Test
	public void aFileThatCannotBeSavedOrOpenedIsReported() throws Exception
	{
		MainFrame frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		commandLater(frame, "save-file");
		// The folder does not exist, so writing must fail and be reported.
		answerFileChooser(new File(tmp.getRoot(), "missing-folder/pathway.xml"));
		closeError("File not saved!");
		commandLater(frame, "load-file");
		// An empty file is not a pathway, so opening must fail and be reported.
		answerFileChooser(tmp.newFile("empty.xml"));
		closeError("File not opened!");
	}

	// checks that the error dialog shows the header, and closes it
	private static void closeError(String header) throws Exception
	{
		// The dialog appears after the command runs, so the test waits for it before reading it.
		waitFor("the error " + header, () -> find(DialogFactory.class) != null);
		onEDT(() -> {
			DialogFactory dialog = find(DialogFactory.class);
			assertEquals(header, find(dialog, VPBLabel.class).getText());
			button(dialog, "OK").doClick();
		});
	}

	@Test
	public void saveImageWritesPng() throws Exception
	{
		MainFrame frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		File png = new File(tmp.getRoot(), "graph.png");
		commandLater(frame, "save-image");
		answerFileChooser(png);
		// Waits until the picture has content before reading it, since the save runs after the
		// chooser closes.
		waitFor("the picture", () -> png.length() > 0);
		BufferedImage image = ImageIO.read(png);
		assertEquals((int) onEDT(() -> frame.getGraphPanel().getWidth()), image.getWidth());
		assertTrue("something drawn", notWhite(image));
	}

	@Test
	public void printableDrawsPageZeroOnly() throws Exception
	{
		BufferedImage graph = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		PrintFactory printable = new PrintFactory(graph);
		BufferedImage page = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = page.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 700, 900);
		// The graph image is all black, a new TYPE_INT_RGB being zero, so page 0 must show dark
		// pixels on the white page.
		assertEquals(Printable.PAGE_EXISTS, printable.print(g, new PageFormat(), 0));
		assertTrue("the graph's picture drawn", notWhite(page));
		assertEquals(Printable.NO_SUCH_PAGE, printable.print(g, new PageFormat(), 1));
		// the preview is a page of its own: the graph's picture (left half white) stays as it was
		Graphics2D gg = graph.createGraphics();
		gg.setColor(Color.white);
		gg.fillRect(0, 0, 50, 100);
		assertTrue(PrintFactory.getPreviewImage(graph).getWidth() > graph.getWidth());
		assertEquals(Color.black.getRGB(), graph.getRGB(90, 90));
	}

	private PathwayGraph saveAndOpen(MainFrame frame) throws Exception
	{
		// Files.copy fails when the target exists, so saveAndOpen can run only once per test's
		// folder.
		Files.copy(new File("etc/files/vpxml.dtd").toPath(), tmp.getRoot().toPath().resolve("vpxml.dtd"));
		File file = new File(tmp.getRoot(), "pathway.xml");
		commandLater(frame, "save-file");
		answerFileChooser(file);
		waitFor("the saved file", () -> file.length() > 0);
		// The current graph is kept so the wait below can tell when the opened file has replaced
		// it.
		PathwayGraph before = frame.getPathwayGraph();
		commandLater(frame, "load-file");
		answerFileChooser(file);
		// The wait also needs at least one link, so a graph that is not yet filled in is not taken
		// as the opened file.
		waitFor("the opened file", () -> frame.getPathwayGraph() != before && frame.getPathwayGraph().getEdgeList().size() > 0);
		return frame.getPathwayGraph();
	}

	private static boolean notWhite(BufferedImage image)
	{
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
					return true;
		return false;
	}

	// compounds (with positions, shapes, colours, annotations), links (ends, directions, shapes, colours, curvature)
	// and their enzymes (ids, EC numbers, shapes, colours, annotations)
	private static List describe(PathwayGraph g) throws Exception
	{
		return onEDT(() -> {
			List d = new ArrayList();
			for (Object o : g.getVertexList())
			{
				PathwayVertex v = (PathwayVertex) o;
				// On-link data is included so dummy vertices that hold bends are compared too.
				d.add(v.getClass().getSimpleName() + " " + v.getID() + " " + v.getDataClass().get("id") + " "
						+ v.getDataClass().get("Name") + " " + v.getXPosition() + "," + v.getYPosition() + " " + v.getShape()
						+ " " + v.getOutlineColor() + v.getFillColor() + " " + Objects.toString(v.getDataClass().get("annotation"), "")
						+ " " + v.getOnLink() + " " + v.getOnLinkPosition());
			}
			for (Object o : g.getEdgeList())
			{
				PathwayEdge e = (PathwayEdge) o;
				String s = "link " + e.getID() + " " + e.getVertexA().getID() + "-" + e.getVertexB().getID() + " " + e.getDirection()
						+ " " + e.getShape() + " " + e.getOutlineColor() + " " + e.getCurvature();
				for (ListIterator i = e.getDecorationIterator(); i.hasNext();)
				{
					PathwayDecoration pd = (PathwayDecoration) i.next();
					// Only enzyme decorations are described, so other decorations never affect the
					// comparison.
					if ("Enzyme".equals(pd.getDataClass().getClassName()))
						s += " [" + pd.getID() + " " + pd.getDataClass().get("id") + " " + pd.getDataClass().get("ECNumber") + " "
								+ pd.getShape() + " " + pd.getOutlineColor() + pd.getFillColor() + " "
								+ Objects.toString(pd.getDataClass().get("annotation"), "") + "]";
				}
				d.add(s);
			}
			// Sorting removes the dependence on list order, which need not survive a save and
			// reload.
			Collections.sort(d);
			return d;
		});
	}
}
