/*
 * Drives the running program through AppFixture as a user would: it loads a database pathway,
 * opens Load Experiment, picks experiments in the SelectExperimentDialog tabs, confirms the
 * gradient editor and then reads the value decorations on the links. shown() returns the sorted
 * "gene=value" pairs and also fills the colours map, so the colour checks read whatever the last
 * shown() call recorded. Each test starts its own frame and close() disposes every window
 * afterwards. Clicks that open a modal dialog are posted with invokeLater, so the test thread
 * stays free to wait for that dialog and answer it.
 */
package vp.gui.dialogs;

import static org.junit.Assert.*;
import static vp.main.AppFixture.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.VPGradient;
import vp.gui.components.DialogFactory;
import vp.main.MainFrame;

/** Experiment data over hsa00010: from the database (one experiment or two) and from a flat file. */
public class ExperimentTest
{
	/**
	 * Holds the flat file written by flatFileStepsThroughItsExperiments; the rule gives each test
	 * a fresh folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by each test from start() and read by shown(), loadExperiment() and decorations().
	 */
	private MainFrame frame;

	// gene symbol -> fill colour of its value decoration, filled by shown()
	private Map colours = new HashMap();

	@After
	public void close() throws Exception
	{
		// Also disposes dialogs and messages left open by a failed assertion, so they cannot be
		// found by the next test.
		closeAll();
	}

	/** The links' "gene=value" decoration pairs, sorted; records the value colours. */
	private List shown() throws Exception
	{
		// Runs on the event thread, because the graph and its decorations are changed there by the
		// dialogs.
		return onEDT(() -> {
			List pairs = new ArrayList();
			for (ListIterator e = frame.getPathwayGraph().getEdgeIterator(); e.hasNext();)
			{
				// An edge's decorations are walked in order, and each Expression decoration is
				// paired with the last non-Expression name seen before it on the same edge; one
				// met first would read "null=…".
				String gene = null;
				for (ListIterator d = ((PathwayEdge) e.next()).getDecorationIterator(); d.hasNext();)
				{
					PathwayDecoration dec = (PathwayDecoration) d.next();
					if (!"Expression".equals(dec.getDataClass().getClassName()))
						gene = (String) dec.getDataClass().get("Name");
					else
					{
						pairs.add(gene + "=" + dec.getDataClass().get("Name"));
						// Keyed by gene, so a gene on two links (ALDOA) keeps the colour of the
						// last one walked.
						colours.put(gene, dec.getFillColor());
					}
				}
			}
			// Sorting makes the comparison independent of the order of edges in the graph.
			Collections.sort(pairs);
			return pairs;
		});
	}

	/** Finds the experiment in the tab and selects it, as a user does. */
	private static void choose(SelectExperimentDialog dialog, int tab, String search) throws Exception
	{
		onEDT(() -> {
			find(dialog, JTabbedPane.class).setSelectedIndex(tab);
			find(dialog, JTextComponent.class).setText(search);
			// The lists are taken in component order, so the tab index must match the position of
			// that tab's list; index 0 is the first match of the search.
			button(dialog, "Find").doClick();
			((JList) all(dialog, JList.class).get(tab)).setSelectedIndex(0);
		});
	}

	/** Load Experiment, choose the first (and second) experiment, Edit the gradient, OK, OK. */
	private SelectExperimentDialog loadExperiment(String first, String second) throws Exception
	{
		command(frame, "load-experiment");
		SelectExperimentDialog dialog = onEDT(() -> find(frame.getEditPanel(), SelectExperimentDialog.class));
		choose(dialog, 0, first);
		if (second != null)
			choose(dialog, 1, second);
		// Edit opens the gradient editor later, so the test polls for it and then waits for
		// background tasks before pressing OK.
		onEDT(() -> button(dialog, "Edit").doClick());
		waitFor("the gradient", () -> find(frame.getEditPanel(), EditGradientDialog.class) != null);
		idle(frame);
		// Both OKs run in one event-thread task, gradient first, so the selection dialog closes
		// with the gradient just confirmed.
		onEDT(() -> {
			button(find(frame.getEditPanel(), EditGradientDialog.class), "OK").doClick();
			button(dialog, "OK").doClick();
		});
		return dialog;
	}

	@Test
	public void experimentGivesGeneValuesColouredByGradient() throws Exception
	{
		frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		loadExperiment("Liver", null);
		// ALDOA shows twice because two decorations carry its value; HK2's 1.0 reads as "1".
		assertEquals(Arrays.asList("ALDOA=3.2", "ALDOA=3.2", "GCK=0.7", "GPI=1.4", "HK1=2.5", "HK2=1",
				"PFKL=0.8", "PFKM=2", "TPI1=1.1"), shown());
		// 3.2 and 0.7 are the largest and smallest Liver values above, and gray is the colour the
		// test later expects for an unmeasured gene.
		VPGradient expected = new VPGradient(Color.YELLOW, Color.RED, Color.GRAY, 3.2, 0.7);
		for (String[] gv : new String[][] { { "ALDOA", "3.2" }, { "HK1", "2.5" }, { "GPI", "1.4" }, { "GCK", "0.7" } })
			assertEquals(gv[0], expected.getType(gv[1]).getFillColor(), colours.get(gv[0]));
		// a gradient made later leaves this one's colours; a colour set on it changes them
		Color top = expected.getType("3.2").getFillColor();
		// Built before expected is changed, so the first check shows that making a gradient does
		// not touch an existing one's colours.
		VPGradient blue = new VPGradient(Color.YELLOW, Color.BLUE, Color.GRAY, 3.2, 0.7);
		assertEquals(top, expected.getType("3.2").getFillColor());
		expected.setMaxColor(Color.BLUE);
		assertEquals(blue.getType("3.2").getFillColor(), expected.getType("3.2").getFillColor());

		// experiment 2 over the genes: HK1 is not measured in it
		loadExperiment("Muscle", null);
		// The Muscle values replace the Liver ones, and HK1 has no Muscle value, so it reads N/A
		// in gray while HK2 is coloured.
		assertTrue(shown().contains("HK1=N/A"));
		assertEquals(Color.GRAY, colours.get("HK1"));
		assertNotEquals(Color.GRAY, colours.get("HK2"));
		// another experiment chosen after the gradient was made asks for its own gradient
		command(frame, "load-experiment");
		SelectExperimentDialog dialog = onEDT(() -> find(frame.getEditPanel(), SelectExperimentDialog.class));
		choose(dialog, 0, "Liver");
		onEDT(() -> button(dialog, "Edit").doClick());
		waitFor("the gradient", () -> find(frame.getEditPanel(), EditGradientDialog.class) != null);
		idle(frame);
		onEDT(() -> button(find(frame.getEditPanel(), EditGradientDialog.class), "OK").doClick());
		choose(dialog, 0, "Muscle");
		AbstractButton ok = onEDT(() -> button(dialog, "OK"));
		// OK opens a modal message that would block onEDT, so the click is posted and the test
		// waits for the message instead.
		SwingUtilities.invokeLater(ok::doClick);
		waitFor("the message", () -> find(DialogFactory.class) != null);
		onEDT(() -> button(find(DialogFactory.class), "OK").doClick());
		// After the message is dismissed, HK1 still reads N/A as it did under Muscle before.
		assertTrue(shown().contains("HK1=N/A"));
	}

	@Test
	public void twoExperimentsGiveFoldChangesByGene() throws Exception
	{
		frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		loadExperiment("Liver", "Muscle");
		// 1/0.5, 1.4/2, 2/4, 3.2/0.25; a fold below 1 shows as -1/fold; unmeasured in 2: N/A
		assertEquals(Arrays.asList("ALDOA=12.8", "ALDOA=12.8", "GCK=N/A", "GPI=-1.43", "HK1=N/A", "HK2=2",
				"PFKL=N/A", "PFKM=-2", "TPI1=N/A"), shown());
		// A gene without a fold change takes the gradient's gray, as a single unmeasured value
		// does.
		assertEquals(Color.GRAY, colours.get("HK1"));
	}

	@Test
	public void valuesBetweenWholeNumbersOpenTheGradientEditor() throws Exception
	{
		frame = start();
		loadFromDatabase(frame, "Mus musculus", "phosphate");
		// the mouse experiment's values run from 0.9 to 1.8
		loadExperiment("Mouse", null);
		assertEquals(Arrays.asList("G6pdx=1.8", "Pgd=1.3", "Pgls=0.9"), shown());
		// the slider's labels 0.9, 1.125, 1.35, 1.575 each have a place; a typo in Max or Min and Enter leave the range
		command(frame, "load-experiment");
		SelectExperimentDialog dialog = onEDT(() -> find(frame.getEditPanel(), SelectExperimentDialog.class));
		choose(dialog, 0, "Mouse");
		onEDT(() -> button(dialog, "Edit").doClick());
		waitFor("the gradient", () -> find(frame.getEditPanel(), EditGradientDialog.class) != null);
		idle(frame);
		onEDT(() -> {
			EditGradientDialog gradient = find(frame.getEditPanel(), EditGradientDialog.class);
			// The four slider labels come from the 0.9 to 1.8 range in steps of 0.225.
			assertEquals(4, find(gradient, JSlider.class).getLabelTable().size());
			// Each text field gets the same malformed number and an Enter, so every field the
			// editor has is tried.
			for (Object field : all(gradient, JTextField.class))
			{
				((JTextField) field).setText("1.5x");
				((JTextField) field).postActionEvent();
			}
			button(gradient, "OK").doClick();
		});
		// The range still runs from 1.8 down to 0.9, the values the experiment itself gives.
		assertEquals(1.8, dialog.getGradient().getMaxValue(), 1e-9);
		assertEquals(0.9, dialog.getGradient().getMinValue(), 1e-9);
	}

	@Test
	public void afterNoValuesFoundAnotherExperimentCanBeChosen() throws Exception
	{
		frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		command(frame, "load-experiment");
		SelectExperimentDialog dialog = onEDT(() -> find(frame.getEditPanel(), SelectExperimentDialog.class));
		// The mouse experiment over a human pathway finds no values, which Edit reports in a
		// message instead of opening the editor.
		choose(dialog, 0, "Mouse");
		onEDT(() -> button(dialog, "Edit").doClick());
		waitFor("the message", () -> find(DialogFactory.class) != null);
		onEDT(() -> button(find(DialogFactory.class), "OK").doClick());
		idle(frame);
		// The selection dialog is still the first component of the edit panel, so another
		// experiment can be chosen in it.
		assertSame(dialog, onEDT(() -> frame.getEditPanel().getComponent(0)));
	}

	@Test
	public void afterTheGeneThenTheEnzymeButtonAnExperimentColoursTheEnzymesGenes() throws Exception
	{
		frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		onEDT(() -> {
			frame.getToolBar().getGeneButton().doClick();
			// Switching the labels to genes and back to enzymes must not change which genes the
			// experiment values attach to.
			frame.getToolBar().getEnzymeButton().doClick();
		});
		loadExperiment("Liver", null);
		assertEquals(Arrays.asList("ALDOA=3.2", "ALDOA=3.2", "GCK=0.7", "GPI=1.4", "HK1=2.5", "HK2=1",
				"PFKL=0.8", "PFKM=2", "TPI1=1.1"), shown());
	}

	@Test
	public void flatFileStepsThroughItsExperiments() throws Exception
	{
		File file = tmp.newFile("exp.txt");
		// A header row, four genes with two experiment columns each, and a closing blank line.
		Files.write(file.toPath(), "Gene\tExp1\tExp2\nHK2\t1.0\t0.5\nGPI\t1.4\t2.0\nPFKM\t2.0\t4.0\nALDOA\t3.2\t0.25\n\n".getBytes());
		frame = start();
		loadFromDatabase(frame, "Homo sapiens", "Glycolysis");
		// Load Experiment's "Load Data File" opens the flat-file loader
		command(frame, "load-experiment");
		onEDT(() -> button(find(frame.getEditPanel(), SelectExperimentDialog.class), "Load Data File").doClick());
		LoadFlatFileDialog dialog = onEDT(() -> find(frame.getEditPanel(), LoadFlatFileDialog.class));
		assertNotNull(dialog);
		// before a file is loaded the steps show nothing
		onEDT(() -> button(dialog, ">").doClick());
		assertFalse(frame.getPathwayGraph().isExperimentData());
		AbstractButton load = onEDT(() -> button(dialog, "Load File"));
		// Load File opens a modal file chooser, so the click is posted and answerFileChooser waits
		// for the chooser and approves the file.
		SwingUtilities.invokeLater(load::doClick);
		answerFileChooser(file);
		// the file ends in a blank line
		waitFor("experiment 1", () -> frame.getPathwayGraph().isExperimentData());
		// Only the four genes in the file get values, with ALDOA on two decorations as before.
		assertEquals(Arrays.asList("ALDOA=3.2", "ALDOA=3.2", "GPI=1.4", "HK2=1", "PFKM=2"), shown());
		// the nine genes stay on their links, the four the file lacks without a value
		assertEquals(9 + 5, decorations());
		onEDT(() -> button(dialog, ">").doClick());
		assertEquals(Arrays.asList("ALDOA=0.25", "ALDOA=0.25", "GPI=2", "HK2=0.5", "PFKM=4"), shown());
		// Stepping to Exp2 replaces the values instead of adding decorations, so the count stays
		// at fourteen.
		assertEquals(9 + 5, decorations());
	}

	private int decorations() throws Exception
	{
		// Counts every decoration on every edge, gene names and values alike.
		return onEDT(() -> {
			int n = 0;
			for (Object e : frame.getPathwayGraph().getEdgeList())
				n += ((PathwayEdge) e).getDecList().size();
			return n;
		});
	}
}
