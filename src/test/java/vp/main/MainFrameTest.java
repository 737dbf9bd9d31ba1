/*
 * Checks the main frame's startup, the creation of new pathways, loading from the database, the
 * Gene and Enzyme decoration toggle, the mode commands and the exit confirmation. AppFixture's
 * helpers start the frame, send commands and press buttons on the event thread. Loaded links are
 * compared as sorted strings built by links(), so the results do not depend on the order of the
 * graph's lists.
 */
package vp.main;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.components.DialogFactory;
import vp.gui.dialogs.NewPathwayDialog;
import vp.gui.dialogs.NewPathwayDialog2;
import vp.gui.dialogs.SelectPathwayDialog;

public class MainFrameTest
{
	// hsa00010's links: "substrate>product" and their enzymes' EC numbers
	private static final Set ENZYME_LINKS = new TreeSet(Arrays.asList("C00031>C00092 2.7.1.1,2.7.1.2",
			"C00092>C00085 5.3.1.9", "C00085>C00354 2.7.1.11", "C00354>C00111 4.1.2.13", "C00354>C00118 4.1.2.13",
			"C00118>C00111 5.3.1.1"));

	@After
	public void close() throws Exception
	{
		// Runs after every test, so each one starts its own frame.
		closeAll();
	}

	@Test
	public void startShowsWelcomeWindowThenFrameWithEmptyPathway() throws Exception
	{
		MainFrame frame = start();
		onEDT(() -> {
			OpeningScreen welcome = find(OpeningScreen.class);
			// On startup the welcome window offers Open Pathway File while the frame already shows
			// its toolbar, edit panel and display panel around an empty graph.
			assertTrue(button(welcome, "Open Pathway File").isEnabled());
			assertTrue(frame.getPathwayGraph().getVertexList().isEmpty());
			assertTrue(frame.getToolBar().isShowing() && frame.getEditPanel().isShowing() && frame.getDisplayPanel().isShowing());
			// With no links to decorate, the Enzyme and Gene buttons are both disabled.
			assertFalse(frame.getToolBar().getEnzymeButton().isEnabled() || frame.getToolBar().getGeneButton().isEnabled());
			button(welcome, "New Pathway").doClick();
			assertFalse(welcome.isShowing());
			assertNotNull(find(NewPathwayDialog2.class));
		});
	}

	@Test
	public void newPathwayShowsEmptyPathwayOfNameAndOrganismInViewMode() throws Exception
	{
		MainFrame frame = start();
		// Edit mode is chosen first, so the later check shows that showing a new pathway switches
		// back to view mode.
		command(frame, "edit-mode");
		command(frame, "new");
		onEDT(() -> {
			NewPathwayDialog2 dialog = find(NewPathwayDialog2.class);
			find(dialog, JTextArea.class).setText("My pathway");
			find(dialog, JComboBox.class).setSelectedItem("Mus musculus");
			button(dialog, "OK").doClick();
		});
		PathwayGraph g = frame.getPathwayGraph();
		assertEquals("My pathway", g.getGraphDataClass().get("Name"));
		assertEquals("Mus musculus", g.getGraphDataClass().get("Organism"));
		assertTrue(g.getVertexList().isEmpty() && g.getEdgeList().isEmpty());
		// a pathway is shown in view mode, whatever the mode before (MainFrame.showGraph)
		assertTrue(frame.getGraphPanel().getCurrentMode() instanceof GraphPanelViewMode);
		assertTrue(((MainMenu) frame.getJMenuBar()).getViewModeButton().isSelected());
		// the short New Pathway dialog takes the id and name of a pathway found in Select Pathway
		onEDT(() -> {
			// NewPathwayDialog is built directly and handed to SelectPathwayDialog; choosing the
			// first pathway found for glycolysis and pressing both OK buttons sets its id and name
			// on the frame's graph.
			NewPathwayDialog dialog = new NewPathwayDialog(frame);
			SelectPathwayDialog select = new SelectPathwayDialog(frame, dialog);
			find(select, JTextComponent.class).setText("glycolysis");
			button(select, "Find").doClick();
			find(select, JList.class).setSelectedIndex(0);
			button(select, "OK").doClick();
			button(dialog, "OK").doClick();
		});
		assertEquals("hsa00010", frame.getPathwayGraph().getGraphDataClass().get("id"));
		assertEquals("Glycolysis / Gluconeogenesis", frame.getPathwayGraph().getGraphDataClass().get("Name"));
	}

	@Test
	public void loadFromDatabaseLaysOutDisplayedCompoundsAndEnzymes() throws Exception
	{
		MainFrame frame = start();
		// The partial term glyco still finds the pathway hsa00010.
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "glyco");
		assertEquals("hsa00010", g.getGraphDataClass().get("id"));
		Set compounds = new TreeSet();
		List vertices = g.getVertexList();
		for (int i = 0; i < vertices.size(); i++)
			compounds.add(id(vertices.get(i)));
		assertEquals(new TreeSet(Arrays.asList("C00031", "C00092", "C00085", "C00354", "C00111", "C00118")), compounds);
		assertEquals(ENZYME_LINKS, links(g, "ECNumber"));
	}

	@Test
	public void geneAndEnzymeButtonsSwapTheLinksDecorations() throws Exception
	{
		MainFrame frame = start();
		PathwayGraph g = loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// Gene swaps each link's enzyme decorations for gene decorations, compared by Name; Enzyme
		// then restores exactly the original EC numbers.
		onEDT(() -> frame.getToolBar().getGeneButton().doClick());
		assertEquals(new TreeSet(Arrays.asList("C00031>C00092 GCK,HK1,HK2", "C00092>C00085 GPI", "C00085>C00354 PFKL,PFKM",
				"C00354>C00111 ALDOA", "C00354>C00118 ALDOA", "C00118>C00111 TPI1")), links(g, "Name"));
		onEDT(() -> frame.getToolBar().getEnzymeButton().doClick());
		assertEquals(ENZYME_LINKS, links(g, "ECNumber"));
	}

	@Test
	public void modeCommandsSetPanelModeToolBarButtonAndMenuItem() throws Exception
	{
		MainFrame frame = start();
		GraphToolBar bar = frame.getToolBar();
		MainMenu menu = (MainMenu) frame.getJMenuBar();
		String[] commands = {"edit-mode", "vertex-mode", "edge-mode", "move-mode", "view-mode"};
		Class[] modes = {GraphPanelEditMode.class, GraphPanelVertexMode.class, GraphPanelEdgeMode.class,
				GraphPanelMoveMode.class, GraphPanelViewMode.class};
		AbstractButton[] buttons = {bar.getSelectButton(), bar.getVertexButton(), bar.getEdgeButton(), bar.getMoveButton(),
				bar.getViewButton()};
		AbstractButton[] items = {menu.getEditModeButton(), menu.getVertexModeButton(), menu.getEdgeModeButton(),
				menu.getMoveModeButton(), menu.getViewModeButton()};
		// first through the menu, then through the tool bar
		for (int i = 0; i < 10; i++)
		{
			final int m = i % 5;
			if (i < 5)
				command(frame, commands[m]);
			else
				onEDT(() -> buttons[m].doClick());
			assertEquals(commands[m], modes[m], frame.getGraphPanel().getCurrentMode().getClass());
			assertTrue(commands[m], buttons[m].isSelected() && items[m].isSelected());
		}
	}

	@Test
	public void exitAndClosingTheWindowAskForConfirmation() throws Exception
	{
		MainFrame frame = start();
		// Exit goes through commandLater and the close event through invokeLater, because each
		// opens a confirmation that would block its caller; refuseExit answers it from the test
		// thread.
		commandLater(frame, "exit");
		refuseExit(frame);
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		refuseExit(frame);
		// After both refusals the frame must still be showing.
		assertTrue(frame.isShowing());
	}

	// answers the exit confirmation with Cancel, after checking that its OK would exit
	private static void refuseExit(MainFrame frame) throws Exception
	{
		// Waits for the confirmation, checks that its OK would send system-exit to the frame's own
		// listener, and then cancels, which must hide the dialog.
		waitFor("the exit confirmation", () -> find(DialogFactory.class) != null);
		onEDT(() -> {
			DialogFactory dialog = find(DialogFactory.class);
			assertEquals("system-exit", dialog.getOkCommand());
			assertSame(frame.getListener(), dialog.getAltListener());
			button(dialog, "Cancel").doClick();
			assertFalse(dialog.isShowing());
		});
	}

	private static String id(Object vertex)
	{
		return (String) ((PathwayVertex) vertex).getDataClass().get("id");
	}

	// each link as "substrate>product" and the sorted values of its decorations under the key
	private static Set links(PathwayGraph g, String key) throws Exception
	{
		return onEDT(() -> {
			Set links = new TreeSet();
			List edges = g.getEdgeList();
			for (int i = 0; i < edges.size(); i++)
			{
				PathwayEdge edge = (PathwayEdge) edges.get(i);
				Set values = new TreeSet();
				for (ListIterator it = edge.getDecorationIterator(); it.hasNext();)
					values.add(((PathwayDecoration) it.next()).getDataClass().get(key));
				links.add(id(edge.getVertexA()) + ">" + id(edge.getVertexB()) + " " + String.join(",", values));
			}
			return links;
		});
	}
}
