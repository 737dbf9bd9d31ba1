/*
 * Tests for utility rules of the pathway model. They cover the spacing that the spring layout
 * leaves between vertices, visual types saved to a file and read back, gene lists after an undo,
 * appearance rows written to the database when a pathway is saved twice, label line breaking,
 * decoration tips, how a failed background worker is reported, and image helpers. Each test that
 * needs the application gets it from start(), and close() calls closeAll() after every test. Files
 * created in etc/types are removed in a finally block so the types offered stay the stock ones.
 */
package vp.util;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vp.graph.DataClass;
import vp.graph.GraphDataClass;
import vp.graph.LinkableElementImp;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.components.ExpandableVPRLabel;
import vp.main.MainFrame;
import vp.util.database.DBAccess;
import vp.util.database.DBQuery;
import vp.util.graphviz.SpringEmbeddedLayout;
import vp.visual.type.DefaultDecorationType3;
import vp.visual.type.DefaultEdgeType2;
import vp.visual.type.DefaultVertexType1;
import vp.visual.type.Type;

/** Rules of the pathway model's utilities that the jobs rest on. */
public class ModelRulesTest
{
	/**
	 * JUnit gives each test a new folder and removes it afterwards, so files saved here never
	 * reach a later test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs after every test, including failed ones, so whatever the fixture opened is closed
	 * before the next test starts.
	 */
	@After
	public void close() throws Exception
	{
		closeAll();
	}

	@Test
	public void layoutSeparatesVerticesAndKeepsLinkedOnesNearer() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// The distance comparison below is made on this six-compound graph as it is laid out after
		// loading.
		assertEquals(6, g.getVertexList().size());
		// Index 0 holds the longest distance between linked vertices and index 1 the shortest
		// between unlinked ones, so every linked pair must sit closer than any unlinked pair.
		double[] linkedAndNot = layoutDistances(g);
		assertTrue(linkedAndNot[0] + " < " + linkedAndNot[1], linkedAndNot[0] < linkedAndNot[1]);

		// a hub with twelve compounds of long names: the springs alone leave some overlapping
		PathwayGraph star = onEDT(() -> {
			// The star shares the frame graph's data class, so vertex names and labels are built
			// the same way as for a loaded pathway.
			PathwayGraph s = new PathwayGraph(frame, DBQuery.getUniqueID(), frame.getPathwayGraph().getGraphDataClass());
			PathwayVertex hub = null;
			// Thirteen vertices: vertex 0 is the hub, and the other twelve each get one link from
			// it. The link ids are 101 to 112, so they never collide with the vertex ids 0 to 12.
			for (int i = 0; i <= 12; i++)
			{
				DataClass dc = new DataClass("C" + i, null);
				dc.put("Name", "Compound number " + i + " with a long name");
				PathwayVertex v = new PathwayVertex(s, i, dc, 0, 0);
				s.addVertex(v);
				if (i == 0)
					hub = v;
				else
					s.addEdge(new PathwayEdge(s, 100 + i, new DataClass("R" + i, null), hub, v, "Forward"));
			}
			// The layout runs inside the lambda, before the graph is returned, so the bounds
			// measured afterwards are the ones it produced.
			new SpringEmbeddedLayout(s).doLayout();
			return s;
		});
		// Only the overlap assertions matter here, so the returned distances are ignored.
		layoutDistances(star);
	}

	// asserts that no two vertices overlap; gives the longest distance of linked and the shortest of unlinked vertices
	private static double[] layoutDistances(PathwayGraph g)
	{
		List vertices = g.getVertexList();
		// The starting values lose to the first real pair: any distance is at least 0 and below
		// Double.MAX_VALUE. With fewer than two vertices both values come back unchanged.
		double[] linkedAndNot = {0, Double.MAX_VALUE};
		// j starts at i + 1, so each unordered pair is checked exactly once.
		for (int i = 0; i < vertices.size(); i++)
			for (int j = i + 1; j < vertices.size(); j++)
			{
				PathwayVertex a = (PathwayVertex) vertices.get(i), b = (PathwayVertex) vertices.get(j);
				Rectangle2D ra = a.getBounds2D(), rb = b.getBounds2D();
				// intersects counts only a shared interior, so two rectangles that just touch at
				// an edge pass.
				assertFalse(a.getLabel() + " overlaps " + b.getLabel(), ra.intersects(rb));
				// Distance between the two centres, e.g. centres (0,0) and (30,40) are 50 apart.
				double d = Math.hypot(ra.getCenterX() - rb.getCenterX(), ra.getCenterY() - rb.getCenterY());
				if (g.getNeighborList(a).contains(b))
					linkedAndNot[0] = Math.max(linkedAndNot[0], d);
				else
					linkedAndNot[1] = Math.min(linkedAndNot[1], d);
			}
		return linkedAndNot;
	}

	@Test
	public void savedTypesReadBackEqualAndMatchingIsNullSafe() throws Exception
	{
		MainFrame frame = start();
		// The vertex type has shape, translucent fill and bold italic font set, while the edge
		// type leaves fill and font unset, so matchTypes is exercised on unset fields too.
		Type vertex = new DefaultVertexType1();
		vertex.setShape("Ellipse");
		vertex.setFillColor(new Color(10, 20, 30, 128));
		vertex.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 13));
		Type edge = new DefaultEdgeType2(); // no fill, no font
		edge.setCurvature(0.5f);
		Type[] types = {vertex, edge};
		String[] dirs = {"vertex", "edge"};
		// Relative to the working directory, where SaveType looks for the type lists.
		File typesDir = new File("etc", "types");
		try
		{
			for (int kind = 0; kind < 2; kind++)
			{
				final int k = kind;
				// the chosen file lacks the extension; ".type" is added
				onEDT(() -> SaveType.saveType(frame, k, types[k], new File(tmp.getRoot(), "Mine" + k)));
				File saved = new File(tmp.getRoot(), "Mine" + k + ".type");
				assertTrue(saved.exists());
				// the types offered are read from etc/types/<vertex|edge>
				Files.copy(saved.toPath(), new File(new File(typesDir, dirs[k]), saved.getName()).toPath());
				List read = k == 0 ? SaveType.getVertexTypes() : SaveType.getEdgeTypes();
				// The saved type must come back under the file's name without ".type". If none
				// does, back stays null and matchTypes(type, null) fails the check.
				Type back = null;
				for (Object t : read)
					if (("Mine" + k).equals(((Type) t).getName()))
						back = (Type) t;
				assertTrue(dirs[k], SaveType.matchTypes(types[k], back));
				// Curvature must read back exactly, with zero tolerance.
				assertEquals(types[k].getCurvature(), back.getCurvature(), 0);
			}
		}
		finally
		{
			for (int k = 0; k < 2; k++)
				new File(new File(typesDir, dirs[k]), "Mine" + k + ".type").delete();
		}
		assertTrue(SaveType.matchTypes(null, null));
		assertFalse(SaveType.matchTypes(edge, null));
		assertFalse(SaveType.matchTypes(null, edge));
		assertFalse(SaveType.matchTypes(vertex, edge));
		assertFalse(SaveType.matchTypes(edge, vertex));
	}

	@Test
	public void undoneDatabasePathwayKeepsItsLinksGenes() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayGraph back = onEDT(() -> {
			// The graph is stored first so that undo has a state to return.
			frame.getStack().store(g);
			PathwayGraph undone = frame.getStack().undo(g);
			undone.swapEnzymesForGenes(false); // the Gene button, and the flat-file loader
			return undone;
		});
		assertEquals(6, back.getEdgeList().size());
		int genes = 0;
		for (Object edge : back.getEdgeList())
			genes += ((PathwayEdge) edge).getDecList().size();
		assertEquals(9, genes); // HK1 HK2 GCK GPI PFKM PFKL ALDOA (two links) TPI1
	}

	@Test
	public void elementsSavedAgainToTheDatabaseKeepOnlyTheirNewLook() throws Exception
	{
		MainFrame frame = start();
		List rows = onEDT(() -> {
			// "test-save" becomes the pathway_id that the query and the cleanup below select on.
			PathwayGraph g = new PathwayGraph(frame, DBQuery.getUniqueID(), new GraphDataClass("test-save"));
			PathwayVertex[] v = new PathwayVertex[2];
			for (int i = 0; i < 2; i++)
			{
				DataClass dc = new DataClass("C0003" + i, g);
				dc.put("id", "C0003" + i);
				// The ids come out as C00030 and C00031, the values the expected rows list.
				g.addVertex(v[i] = new PathwayVertex(g, i, dc, shaped(new DefaultVertexType1(), "Ellipse"), 10, 100 * i));
			}
			DataClass reaction = new DataClass("R00299", g);
			reaction.put("id", "R00299");
			PathwayEdge link = new PathwayEdge(g, 7, reaction, new Type(Color.red, "Dotted", ""), v[0], v[1], "Forward");
			g.addEdge(link);
			DataClass enzyme = new DataClass("EN1", g);
			enzyme.put("id", "EN1");
			enzyme.setClassName("Enzyme");
			PathwayDecoration dec = new PathwayDecoration(g, 8, enzyme, shaped(new DefaultDecorationType3(), "Ellipse"), link, 1);
			link.addDecoration(dec);
			// First save with the first look; the second save below must replace these rows rather
			// than add to them.
			DBQuery.saveGraphToDB(g);
			// the first compound, the link and the enzyme get another look
			v[0].setType(shaped(new DefaultVertexType1(), "Round Rectangle"));
			link.setType(new Type(Color.red, "Solid", ""));
			dec.setType(shaped(new DefaultDecorationType3(), "Round Rectangle"));
			DBQuery.saveGraphToDB(g);
			List found = new ArrayList();
			// Ordering by all three columns makes the list comparable with a fixed expected list.
			ResultSet rs = DBAccess.getStatement().executeQuery("SELECT object_class, object_id, shape FROM pathway_object_appearance"
					+ " WHERE pathway_id = 'test-save' ORDER BY object_class, object_id, shape");
			while (rs.next())
				found.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
			// Removes this pathway's appearance rows and commits, so a later run starts without
			// them.
			DBAccess.getStatement().executeUpdate("DELETE FROM pathway_object_appearance WHERE pathway_id = 'test-save'");
			DBAccess.commit();
			return found;
		});
		// One row per element: the unchanged second compound keeps Ellipse, while the other three
		// keep only their new look. For the link, the shape column holds its line style.
		assertEquals(Arrays.asList("1 C00030 Round Rectangle", "1 C00031 Ellipse", "2 EN1 Round Rectangle", "4 R00299 Solid"), rows);
	}

	/**
	 * Sets the shape and returns the same instance, so a type can be built inline in a constructor
	 * call.
	 */
	private static Type shaped(Type type, String shape)
	{
		type.setShape(shape);
		return type;
	}

	@Test
	public void anUnknownObjectLooksUpEmptyAndAnEmptyLinkIsNoLink() throws Exception
	{
		MainFrame frame = start();
		// The lookup of an id absent from the data yields an empty DataClass instead of failing.
		DataClass unknown = onEDT(() -> new DataClass("C99999", frame.getPathwayGraph(), true));
		assertTrue(unknown.isEmpty());
		// new String gives an instance distinct from the interned literal, so hasLink has to judge
		// the text by content to return false.
		assertFalse(new LinkableElementImp(new String("")).hasLink()); // an empty link read at run time
	}

	@Test
	public void namesBreakIntoLinesThatTheirConsumersJoinBack()
	{
		String name = "6-Phospho-D-glucono-1,5-lactone and D-Glyceraldehyde 3-phosphate";
		// Swing labels: lines of at most 20 characters; ExpandableVPRLabel strips <html> and <br>
		String html = StringBreaker.breakStringForLabel(name);
		assertTrue(html, html.startsWith("<html>") && html.contains("<br>"));
		// substring(6) drops the six characters of "<html>". trim allows a space left at a break.
		for (String line : html.substring(6).split("<br>"))
			assertTrue(line, line.trim().length() <= 20);
		// The label must give back the exact original name.
		assertEquals(name, new ExpandableVPRLabel(null, html, 100).getText());
		// vertex labels: VertexPainterImp splits on '\n'; the space of a break is dropped
		String joined = "";
		for (String line : StringBreaker.breakString(name).split("\n"))
		{
			assertTrue(line, line.length() <= 15);
			// Lines are joined with a space unless the previous one ends in '-', e.g.
			// "6-Phospho-D-" and "glucono…" join without a space.
			joined += (joined.isEmpty() || joined.endsWith("-") ? "" : " ") + line;
		}
		assertEquals(name, joined);
		// A null name gives an empty string in both forms rather than an exception.
		assertEquals("", StringBreaker.breakString(null));
		assertEquals("", StringBreaker.breakStringForLabel(null));
	}

	@Test
	public void decorationTipIsDrawnBesideItOnlyWhileEnabled()
	{
		PathwayDecoration dec = (PathwayDecoration) GraphUtilities.getHeadlessElement(new DefaultDecorationType3(), 2);
		dec.setLocation(40, 40);
		// With the tip off, nothing is painted beyond the decoration's bounds.
		assertEquals(0, inkRightOf(dec));
		dec.setTipEnabled(true); // as view mode does for the enzyme under the pointer
		assertTrue(inkRightOf(dec) > 0);
	}

	@Test
	public void failedBackgroundWorkIsShownAsFailedFromTheEventThread() throws Exception
	{
		MainFrame frame = start();
		List offEventThread = new ArrayList();
		// The replacement manager records repaints of the progress bar or alert field requested
		// from outside the event thread. The old manager is restored in finally so later tests use
		// it.
		RepaintManager manager = RepaintManager.currentManager(frame);
		RepaintManager.setCurrentManager(new RepaintManager()
		{
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
			{
				if ((c == frame.getProgBar() || c == frame.getAlertField()) && !SwingUtilities.isEventDispatchThread())
					offEventThread.add(c.getClass().getSimpleName());
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		boolean[] resultsShown = {false};
		try
		{
			// doNonUI always throws, so doUI must never run and the failure must reach the alert
			// field.
			onEDT(() -> new VPSwingWorker(frame, frame.getGraphPanel(), "queryDatabase")
			{
				protected void doNonUI()
				{
					throw new IllegalStateException("no database");
				}

				protected void doUI()
				{
					resultsShown[0] = true;
				}
			}.start());
			idle(frame);
		}
		finally
		{
			RepaintManager.setCurrentManager(manager);
		}
		assertFalse(resultsShown[0]);
		assertTrue(onEDT(() -> frame.getAlertField().isVisible()));
		assertEquals("Querying the database... failed", onEDT(() -> frame.getAlertField().getText()));
		// An empty list prints as "[]", meaning every repaint of the two components was requested
		// on the event thread.
		assertEquals("[]", offEventThread.toString());
	}

	@Test
	public void drawnPicturesKeepTheirColours()
	{
		// the labels of the image and name icons lie inside their 10 pixels high pictures
		for (BufferedImage icon : new BufferedImage[] {IconFactory.getImageIcon(), IconFactory.getNameIcon()})
		{
			boolean drawn = false;
			for (int x = 0; x < icon.getWidth(); x++)
				drawn |= (icon.getRGB(x, 6) >>> 24) != 0;
			assertTrue("label drawn", drawn);
		}
		// anti-aliasing gives an edge pixel its neighbourhood's average: black beside white turns dark grey
		BufferedImage halves = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = halves.createGraphics();
		g.setColor(Color.white);
		g.fillRect(5, 0, 5, 10);
		Color edge = new Color(GraphicsFactory.antiAliasImage(halves, 0.3f, 30).getRGB(4, 5), true);
		// Red between 1 and 127 with full alpha means the edge was blended towards white but stays
		// darker than mid grey.
		assertTrue(edge.toString(), edge.getAlpha() == 255 && edge.getRed() > 0 && edge.getRed() < 128);
		// only the white of an indexed picture turns transparent
		byte[] red = {0, (byte) 255, 0, (byte) 255}, green = {0, 0, 0, (byte) 255}, blue = {0, 0, (byte) 255, (byte) 255};
		BufferedImage indexed = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 4, red, green, blue));
		// Pixel 0 takes palette entry 2 and pixel 1 entry 3. The assertions expect the first to
		// stay opaque blue and the second to get alpha 0.
		indexed.getRaster().setSample(0, 0, 0, 2);
		indexed.getRaster().setSample(1, 0, 0, 3);
		BufferedImage clear = GraphicsFactory.makeTransparent(indexed);
		assertEquals(Color.blue.getRGB(), clear.getRGB(0, 0));
		assertEquals(0, clear.getRGB(1, 0) >>> 24);
	}

	private static int inkRightOf(PathwayDecoration dec)
	{
		// Starts on a white canvas, so any pixel not white was painted by the decoration.
		BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.white);
		g2.fillRect(0, 0, 300, 100);
		dec.paint(g2);
		Rectangle b = dec.getBounds();
		int ink = 0;
		// Counting starts two pixels right of the bounds, so the decoration's own outline is not
		// counted as tip ink.
		for (int x = b.x + b.width + 2; x < 300; x++)
			for (int y = 0; y < 100; y++)
				if (image.getRGB(x, y) != Color.white.getRGB())
					ink++;
		return ink;
	}
}
