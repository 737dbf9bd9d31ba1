/*
 * Drives the editor end to end through AppFixture's helpers. Each test starts the main frame, and
 * most load the Homo sapiens glycolysis pathway from the database. The tests then issue menu
 * commands, synthetic clicks on the graph panel and button presses in the Edit Panel's dialogs,
 * and check the resulting PathwayGraph. Dialog work runs inside onEDT lambdas, while waitFor and
 * idle let database searches fill their lists before the results are read. Tests that save a type
 * write a file under etc/types and delete it in a finally block.
 */
package vp.main;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.dialogs.AddEdgeDialog;
import vp.gui.dialogs.AddVertexDialog;
import vp.gui.dialogs.DecorateEdgeDialog;
import vp.gui.dialogs.EditDecorationDialog;
import vp.gui.dialogs.EditEdgeDialog;
import vp.gui.dialogs.EditVertexDialog;
import vp.gui.dialogs.NewPathwayDialog2;
import vp.gui.dialogs.SelectCompoundDialog;
import vp.gui.dialogs.SelectEnzymeDialog;
import vp.gui.components.EnzymeViewer;
import vp.gui.components.ExpandableVPRLabel;
import vp.gui.components.PreviewPanel;
import vp.gui.components.TypeViewer;
import vp.util.SaveType;
import vp.visual.type.Type;

/** The editing jobs of issue 10, driven through the menu, the graph panel and the Edit Panel's dialogs. */
public class EditingTest
{
	@After
	public void close() throws Exception
	{
		// Runs after every test, including failed ones, so each test begins from start() with
		// nothing left over from the test before it.
		closeAll();
	}

	@Test
	public void addsCompoundFoundBySearchWhereClicked() throws Exception
	{
		MainFrame frame = start();
		// In vertex mode a click at (150, 120) on the empty pathway opens AddVertexDialog; the
		// asserts below check that the compound lands on exactly that point.
		command(frame, "vertex-mode");
		click(frame, 150, 120, 0);
		onEDT(() -> {
			// Select Compound opens SelectCompoundDialog inside the Edit Panel, and Find searches
			// for the typed text.
			button(find(frame.getEditPanel(), AddVertexDialog.class), "Select Compound").doClick();
			SelectCompoundDialog d = find(frame.getEditPanel(), SelectCompoundDialog.class);
			find(d, JTextComponent.class).setText("glucose 6");
			button(d, "Find").doClick();
		});
		// The found compounds are polled for, then the frame is left to go idle before index 0 is
		// selected; selecting earlier could meet an empty list.
		waitFor("the compounds found", () -> find(frame.getEditPanel(), JList.class).getModel().getSize() > 0);
		idle(frame);
		onEDT(() -> {
			SelectCompoundDialog d = find(frame.getEditPanel(), SelectCompoundDialog.class);
			find(d, JList.class).setSelectedIndex(0);
			button(d, "OK").doClick();
			button(find(frame.getEditPanel(), AddVertexDialog.class), "OK").doClick();
		});
		// The graph started empty, so one vertex means the OK press added the chosen compound
		// exactly once.
		assertEquals(1, frame.getPathwayGraph().getVertexList().size());
		PathwayVertex v = (PathwayVertex) frame.getPathwayGraph().getVertexList().get(0);
		assertEquals("D-Glucose 6-phosphate", v.getLabel());
		assertEquals("C00092", v.getDataClass().get("id"));
		assertEquals(150, v.getXPosition());
		assertEquals(120, v.getYPosition());
		// Besides the stored coordinates, the vertex's bounds must cover the clicked point, so it
		// is drawn where the click was.
		assertTrue(v.getBounds().contains(150, 120));
	}

	@Test
	public void addsLinkWithChosenDirection() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayVertex a = vertex(g, "C00031"), b = vertex(g, "C00118");
		// openEdgeDialog clicks a, then b, so a becomes the link's first end and b its second, as
		// asserted below.
		AddEdgeDialog d = openEdgeDialog(frame, a, b);
		onEDT(() -> {
			// a cut-off name's label listens once for its magnifier, however often it is painted
			for (Object o : all(d, ExpandableVPRLabel.class))
			{
				// Painting twice must not add a second listener: a label whose text was cut to end
				// in "..." has exactly one mouse-motion listener and any other label has none; the
				// label's text serves as the assertion message.
				ExpandableVPRLabel label = (ExpandableVPRLabel) o;
				label.paint(new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
				label.paint(new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB).getGraphics());
				assertEquals(label.getText(), label.getText().endsWith("...") ? 1 : 0, label.getMouseMotionListeners().length);
			}
			find(d, JComboBox.class).setSelectedItem("Backward");
			button(d, "OK").doClick();
		});
		// The loaded pathway has six links, so the added one makes seven and is appended last, at
		// index 6.
		assertEquals(7, g.getEdgeList().size());
		PathwayEdge e = (PathwayEdge) g.getEdgeList().get(6);
		assertSame(a, e.getVertexA());
		assertSame(b, e.getVertexB());
		assertEquals("Backward", e.getDirection());
		// the Gene and Enzyme buttons leave a drawn link, which has no gene or enzyme list, as it is
		onEDT(() -> frame.getToolBar().getGeneButton().doClick());
		// Both toggles must leave the drawn link in the list and the count at seven.
		onEDT(() -> frame.getToolBar().getEnzymeButton().doClick());
		assertTrue(g.getEdgeList().contains(e));
		assertEquals(7, g.getEdgeList().size());
	}

	@Test
	public void newLinkCarriesEnzymeFoundInSelectEnzymeDialog() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// from a point on the link glucose -> glucose 6-phosphate to glyceraldehyde 3-phosphate
		PathwayEdge link = null;
		// Keeps the last link whose first end is glucose; in this pathway that is the single link
		// to glucose 6-phosphate.
		for (Object o : g.getEdgeList())
			if (((PathwayEdge) o).getVertexA() == vertex(g, "C00031"))
				link = (PathwayEdge) o;
		// The point lies a quarter of the way along the link; the spinner below is set to the same
		// 0.25, and the new vertex must record that position.
		java.awt.geom.Point2D.Double point = link.getLinkPosition(0.25);
		command(frame, "edge-mode");
		// A click on the link instead of a compound starts the new link from a point on it; the
		// second click ends it on glyceraldehyde 3-phosphate.
		click(frame, (int) point.x, (int) point.y, 0);
		click(frame, vertex(g, "C00118").getXPosition(), vertex(g, "C00118").getYPosition(), 0);
		AddEdgeDialog d = onEDT(() -> find(frame.getEditPanel(), AddEdgeDialog.class));
		onEDT(() -> {
			find(d, JSpinner.class).setValue(0.25);
			button(d, "Add Enzyme(s)").doClick();
		});
		// Glucokinase is added twice so that the list holds a duplicate. The rows become
		// glucokinase, hexokinase, glucokinase, and the deletes below must leave only one.
		for (String name : new String[] { "glucokinase", "hexokinase", "glucokinase" })
		{
			onEDT(() -> {
				button(find(frame.getEditPanel(), DecorateEdgeDialog.class), "Select Enzyme").doClick();
				SelectEnzymeDialog s = find(frame.getEditPanel(), SelectEnzymeDialog.class);
				find(s, JTextComponent.class).setText(name);
				button(s, "Find").doClick();
			});
			// Same polling as for the compound search: wait for results, then for idle, before
			// selecting the first row.
			waitFor("the enzymes found", () -> find(frame.getEditPanel(), JList.class).getModel().getSize() > 0);
			idle(frame);
			onEDT(() -> {
				SelectEnzymeDialog s = find(frame.getEditPanel(), SelectEnzymeDialog.class);
				find(s, JList.class).setSelectedIndex(0);
				button(s, "OK").doClick();
			});
		}
		onEDT(() -> {
			// Delete the second glucokinase, then the row that shows hexokinase: the first glucokinase stays
			DecorateEdgeDialog de = find(frame.getEditPanel(), DecorateEdgeDialog.class);
			JList ecNumbers = find(de, EnzymeViewer.class).getEcNumberList();
			ecNumbers.setSelectedIndex(2);
			button(de, "Delete").doClick();
			ecNumbers.setSelectedValue("2.7.1.1", false);
			button(de, "Delete").doClick();
			// Edit: with no font family selected (a ctrl-click takes it away) Bold keeps the family
			ecNumbers.setSelectedIndex(0);
			button(de, "Edit").doClick();
			EditDecorationDialog edit = find(frame.getEditPanel(), EditDecorationDialog.class);
			// clearSelection leaves the font-family list with nothing selected, the same state a
			// ctrl-click produces, before Bold is chosen.
			find(edit, JList.class).clearSelection();
			find(edit, JComboBox.class).setSelectedItem("Bold");
			button(edit, "OK").doClick();
			button(find(frame.getEditPanel(), DecorateEdgeDialog.class), "OK").doClick();
			// The dialogs are closed from the innermost outward: edit decoration, decorate edge,
			// then add edge, whose OK adds the link.
			button(find(frame.getEditPanel(), AddEdgeDialog.class), "OK").doClick();
		});
		assertEquals(7, g.getEdgeList().size());
		PathwayEdge e = (PathwayEdge) g.getEdgeList().get(6);
		assertTrue(g.containsVertex(e.getVertexA()));
		// The new link's first end is a vertex made on the clicked link, holding that link's ID
		// and the 0.25 position; containsVertex shows it also joined the graph.
		assertEquals(link.getID(), ((PathwayVertex) e.getVertexA()).getOnLink());
		assertEquals(0.25, ((PathwayVertex) e.getVertexA()).getOnLinkPosition(), 1e-9);
		assertEquals(1, e.getDecList().size());
		assertEquals("2.7.1.2", ((PathwayDecoration) e.getDecList().get(0)).getDataClass().get("ECNumber"));
		assertTrue(((PathwayDecoration) e.getDecList().get(0)).getFont().isBold());
		// the Gene button replaces the link under the new link's end; the graph still paints
		onEDT(() -> frame.getToolBar().getGeneButton().doClick());
		// Painting must finish without an exception after Gene has replaced the link that the new
		// link starts on.
		onEDT(() -> g.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics()));
	}

	@Test
	public void editSelectedGivesEverySelectedVertexTheChosenType() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayVertex a = vertex(g, "C00031"), b = vertex(g, "C00118"), c = vertex(g, "C00092");
		// c stays unselected; its Type object is kept to prove later that edit-selected left it
		// alone.
		Type cType = c.getType();
		command(frame, "edit-mode");
		click(frame, a.getXPosition(), a.getYPosition(), 0);
		// The shift-click adds b to the selection instead of replacing a.
		click(frame, b.getXPosition(), b.getYPosition(), InputEvent.SHIFT_DOWN_MASK);
		assertEquals(Arrays.asList(a, b), g.getHighlightedVertices());
		command(frame, "edit-selected");
		Type chosen = onEDT(() -> {
			AddVertexDialog d = find(frame.getEditPanel(), AddVertexDialog.class);
			TypeViewer types = find(d, TypeViewer.class);
			JList names = types.getTypeNameList();
			// Steps the type list from index 0 until the selected type no longer matches a's
			// current one, so the chosen type is a real change. For example, if a's type is at
			// index 0, selecting index 0 still matches and index 1 ends the loop. If the first
			// selection already differs, nothing is reselected.
			for (int i = 0; SaveType.matchTypes(a.getType(), types.getSelectedType()); i++)
				names.setSelectedIndex(i);
			Type t = types.getSelectedType();
			button(d, "OK").doClick();
			return t;
		});
		assertTrue(SaveType.matchTypes(chosen, a.getType()));
		assertTrue(SaveType.matchTypes(chosen, b.getType()));
		// Both selected vertices match the chosen type but hold separate Type objects, and c keeps
		// its original object.
		assertNotSame(a.getType(), b.getType());
		assertSame(cType, c.getType());
	}

	@Test
	public void deleteSelectedRemovesVerticesAndTheirLinks() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayVertex glucose = vertex(g, "C00031");
		command(frame, "edit-mode");
		click(frame, glucose.getXPosition(), glucose.getYPosition(), 0);
		command(frame, "delete-selected");
		assertFalse(g.getVertexList().contains(glucose));
		// The pathway has six compounds, so five remain; only glucose's link to glucose
		// 6-phosphate touched it, so five of six links remain.
		assertEquals(5, g.getVertexList().size());
		for (Object e : g.getEdgeList())
			assertTrue(((PathwayEdge) e).getVertexA() != glucose && ((PathwayEdge) e).getVertexB() != glucose);
		assertEquals(5, g.getEdgeList().size());
		// Each select-all command replaces the selection, so the first delete removes only links
		// and the second only compounds.
		command(frame, "select-all-links");
		command(frame, "delete-selected");
		assertEquals(0, g.getEdgeList().size());
		command(frame, "select-all-compounds");
		command(frame, "delete-selected");
		assertEquals(0, g.getVertexList().size());
	}

	@Test
	public void dragInMoveModeMovesTheVertex() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayVertex v = vertex(g, "C00031");
		// The start point is captured before the move; the drag presses on the vertex's own
		// position.
		int x = v.getXPosition(), y = v.getYPosition();
		command(frame, "move-mode");
		drag(frame, x, y, x + 60, y + 40);
		assertEquals(x + 60, v.getXPosition());
		assertEquals(y + 40, v.getYPosition());
		assertTrue(v.getBounds().contains(x + 60, y + 40));
		// The bounds follow the vertex: the new point is inside them and the old one is not.
		assertFalse(v.getBounds().contains(x, y));
	}

	@Test
	public void undoGivesBackTheGraphBeforeTheChangeAndRedoRepeatsIt() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// describe sorts its lines, so the comparison ignores the order of the graph's lists.
		String before = describe(g);
		PathwayVertex glucose = vertex(g, "C00031");
		command(frame, "move-mode");
		drag(frame, glucose.getXPosition(), glucose.getYPosition(), glucose.getXPosition() + 50, glucose.getYPosition() + 30);
		command(frame, "edit-mode");
		click(frame, glucose.getXPosition(), glucose.getYPosition(), 0);
		command(frame, "delete-selected");
		// The graph is read from the frame again rather than from g, so the checks cover whatever
		// graph the frame holds after undo and redo.
		String after = describe(frame.getPathwayGraph());
		// Two undos reverse the delete and then the move; the two redos below replay them in the
		// original order.
		command(frame, "undo");
		command(frame, "undo");
		assertEquals(before, describe(frame.getPathwayGraph()));
		command(frame, "redo");
		command(frame, "redo");
		assertEquals(after, describe(frame.getPathwayGraph()));
	}

	@Test
	public void anotherPathwayStartsWithoutUndoHistory() throws Exception
	{
		MainFrame frame = start();
		AbstractButton undo = frame.getToolBar().getUndoButton(), redo = frame.getToolBar().getRedoButton();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		command(frame, "select-all-links");
		command(frame, "delete-selected");
		command(frame, "undo");
		// After an undo there is something to redo, so the redo button is enabled.
		assertTrue(redo.isEnabled());
		loadFromDatabase(frame, "Mus musculus", "phosphate");
		// Loading another pathway leaves both buttons disabled, so no history carries over.
		assertFalse(undo.isEnabled());
		assertFalse(redo.isEnabled());
		command(frame, "select-all-links");
		command(frame, "delete-selected");
		assertTrue(undo.isEnabled());
		command(frame, "new");
		onEDT(() -> button(find(NewPathwayDialog2.class), "OK").doClick());
		// A new pathway made through NewPathwayDialog2 also clears both histories.
		assertFalse(undo.isEnabled());
		assertFalse(redo.isEnabled());
	}

	@Test
	public void aModeSwitchWithTheAddDialogOpenLeavesTheGraphUnlocked() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		PathwayVertex glucose = vertex(g, "C00031");
		command(frame, "vertex-mode");
		// A click at (1, 1), away from every compound, opens AddVertexDialog, which stays open
		// across the mode change; a click in edit mode must still select glucose alone.
		click(frame, 1, 1, 0);
		assertNotNull(onEDT(() -> find(frame.getEditPanel(), AddVertexDialog.class)));
		command(frame, "edit-mode");
		click(frame, glucose.getXPosition(), glucose.getYPosition(), 0);
		assertEquals(Arrays.asList(glucose), g.getHighlightedVertices());
	}

	@Test
	public void curvatureChosenInEditLinkReachesEveryEditedLinkAndTheSavedType() throws Exception
	{
		// The test's edge type is written here; the finally block deletes it even when an
		// assertion fails.
		File file = new File("etc/types/edge/EditingTest.type");
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		try
		{
			command(frame, "edit-mode");
			command(frame, "select-all-links");
			// With every link selected, edit-selected opens one AddEdgeDialog for all of them.
			command(frame, "edit-selected");
			EditEdgeDialog d = onEDT(() -> {
				button(find(frame.getEditPanel(), AddEdgeDialog.class), "Edit Visual Properties").doClick();
				EditEdgeDialog e = find(frame.getEditPanel(), EditEdgeDialog.class);
				find(e, JSpinner.class).setValue(0.5);
				return e;
			});
			AbstractButton save = onEDT(() -> button(d, "Save Type"));
			// Save Type is clicked through invokeLater instead of onEDT, so this thread stays free
			// to answer the file chooser the click opens.
			SwingUtilities.invokeLater(() -> save.doClick());
			answerFileChooser(file);
			onEDT(() -> {
				button(d, "OK").doClick();
				button(find(frame.getEditPanel(), AddEdgeDialog.class), "OK").doClick();
			});
			// Every loaded link, not just one, got the 0.5 curvature.
			for (Object e : g.getEdgeList())
				assertEquals(0.5, ((PathwayEdge) e).getCurvature(), 1e-6);
			// a curved link is selected by a click halfway between its compounds
			PathwayEdge link = (PathwayEdge) g.getEdgeList().get(0);
			PathwayVertex a = (PathwayVertex) link.getVertexA(), b = (PathwayVertex) link.getVertexB();
			onEDT(() -> frame.getGraphPanel().paintImmediately(frame.getGraphPanel().getVisibleRect()));
			// An integer midpoint between the link's two compounds; the click there must select
			// this link alone.
			click(frame, (a.getXPosition() + b.getXPosition()) / 2, (a.getYPosition() + b.getYPosition()) / 2, 0);
			assertEquals(Arrays.asList(link), g.getHighlightedEdges());
			// a curved link whose compounds lie one on the other is still painted
			command(frame, "move-mode");
			// Dragging b onto a leaves a curved link of zero length; the paint after it must
			// complete.
			drag(frame, b.getXPosition(), b.getYPosition(), a.getXPosition(), a.getYPosition());
			onEDT(() -> frame.getGraphPanel().paintImmediately(frame.getGraphPanel().getVisibleRect()));
			Properties saved = new Properties();
			try (FileInputStream in = new FileInputStream(file))
			{
				saved.load(in);
			}
			// The saved type file is read as Properties, and its curvature key must hold the
			// chosen value.
			assertEquals("0.5", saved.getProperty("curvature"));
			// a new link has no enzymes, so the 20-pixel-high Add Link preview draws it at mid-height
			AddEdgeDialog add = openEdgeDialog(frame, vertex(g, "C00031"), vertex(g, "C00118"));
			BufferedImage preview = onEDT(() -> {
				button(add, "Edit Visual Properties").doClick();
				EditEdgeDialog e = find(frame.getEditPanel(), EditEdgeDialog.class);
				find(e, JSpinner.class).setValue(0.5);
				button(e, "OK").doClick();
				BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
				find(add, PreviewPanel.class).paint(image.getGraphics());
				return image;
			});
			// Counts non-white pixels for x from 20 to 179 and y from 2 to 17, inside the border
			// of the 200 by 20 image; any such pixel is the drawn link.
			int drawn = 0;
			for (int x = 20; x < 180; x++)
				for (int y = 2; y < 18; y++) // inside the border
					drawn += preview.getRGB(x, y) != Color.white.getRGB() ? 1 : 0;
			assertTrue("the Add Link preview shows the curved link", drawn > 0);
		}
		finally
		{
			// Removes the saved type whether or not the test passed.
			file.delete();
		}
	}

	@Test
	public void savedVertexTypeIsOfferedInANewPathway() throws Exception
	{
		// The test's vertex type is written here and deleted in the finally block.
		File file = new File("etc/types/vertex/EditingTest.type");
		MainFrame frame = start();
		try
		{
			command(frame, "vertex-mode");
			click(frame, 100, 100, 0);
			onEDT(() -> {
				// The second combo box of EditVertexDialog is set to 24 Point, the font size later
				// asserted on the type offered in the new pathway.
				button(find(frame.getEditPanel(), AddVertexDialog.class), "Edit Visual Properties").doClick();
				((JComboBox) all(find(frame.getEditPanel(), EditVertexDialog.class), JComboBox.class).get(1)).setSelectedItem("24 Point");
				// the preview of the now larger compound listens once for its magnifier, however often it is painted
				PreviewPanel preview = find(find(frame.getEditPanel(), EditVertexDialog.class), PreviewPanel.class);
				preview.paint(new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
				preview.paint(new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
				// Two paints of the enlarged preview must still leave one mouse-motion listener.
				assertEquals(1, preview.getMouseMotionListeners().length);
			});
			AbstractButton save = onEDT(() -> button(find(frame.getEditPanel(), EditVertexDialog.class), "Save Type"));
			// As for the link type, invokeLater leaves this thread free to answer the file
			// chooser.
			SwingUtilities.invokeLater(() -> save.doClick());
			answerFileChooser(file);
			// The type must survive a new pathway, so it is looked up in the AddVertexDialog of a
			// fresh one.
			command(frame, "new");
			onEDT(() -> button(find(NewPathwayDialog2.class), "OK").doClick());
			command(frame, "vertex-mode");
			click(frame, 100, 100, 0);
			Type offered = onEDT(() -> {
				TypeViewer types = find(find(frame.getEditPanel(), AddVertexDialog.class), TypeViewer.class);
				// The saved type is listed under EditingTest, the base name of its file, and is
				// picked by that value.
				types.getTypeNameList().setSelectedValue("EditingTest", false);
				return types.getSelectedType();
			});
			assertEquals("EditingTest", offered.getName());
			assertEquals(24, offered.getFont().getSize());
		}
		finally
		{
			file.delete();
		}
	}

	/** A line per vertex (id, name, place) and link (ends, direction, enzymes), sorted. */
	private static String describe(PathwayGraph g)
	{
		// Builds one line per vertex, as "id label x,y", and one per link, as "idA-idB direction"
		// followed by its decorations' EC numbers in list order. After sorting, two graphs give
		// equal strings regardless of list order, while a moved compound, lost link or changed
		// enzyme changes the result.
		List lines = new ArrayList();
		for (Object o : g.getVertexList())
		{
			PathwayVertex v = (PathwayVertex) o;
			lines.add(v.getID() + " " + v.getLabel() + " " + v.getXPosition() + "," + v.getYPosition());
		}
		for (Object o : g.getEdgeList())
		{
			PathwayEdge e = (PathwayEdge) o;
			String line = e.getVertexA().getID() + "-" + e.getVertexB().getID() + " " + e.getDirection();
			for (Object d : e.getDecList())
				line += " " + ((PathwayDecoration) d).getDataClass().get("ECNumber");
			lines.add(line);
		}
		Collections.sort(lines);
		return String.join("\n", lines);
	}

	/** Moves the mouse onto (x, y), presses, drags to (toX, toY) and releases, as on the graph panel. */
	private static void drag(MainFrame frame, int x, int y, int toX, int toY) throws Exception
	{
		onEDT(() -> {
			GraphPanel panel = frame.getGraphPanel();
			// All four events share one timestamp and are dispatched in order on the event thread:
			// moved, pressed, dragged and released. The single drag event jumps straight to (toX,
			// toY), and press and release carry button 1 with a click count of 1.
			long now = System.currentTimeMillis();
			int b1 = InputEvent.BUTTON1_DOWN_MASK;
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_MOVED, now, 0, x, y, 0, false));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now, b1, x, y, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, now, b1, toX, toY, 0, false));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, now, 0, toX, toY, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** edge-mode and clicks on the two vertices: returns the AddEdgeDialog. */
	private static AddEdgeDialog openEdgeDialog(MainFrame frame, PathwayVertex a, PathwayVertex b) throws Exception
	{
		// The first click picks a as the link's start and the second picks b as its end; the
		// dialog is then looked up in the Edit Panel.
		command(frame, "edge-mode");
		click(frame, a.getXPosition(), a.getYPosition(), 0);
		click(frame, b.getXPosition(), b.getYPosition(), 0);
		return onEDT(() -> find(frame.getEditPanel(), AddEdgeDialog.class));
	}
}
