/*
 * Loads a whitespace-separated text file of expression values and steps through its value columns
 * as experiments, pushing each one to the pathway graph with a colour gradient. Parsing skips the
 * first line; on the second line each value after the leading key opens a new experiment map, and
 * every later line adds its key and values to those maps in column order. The gradient is rebuilt
 * from the smallest and largest value read. Buttons and the Page Up, Page Down, Home and End keys
 * all go through the four show methods, which keep currentIndex within 0 to setSize - 1 and
 * refresh the "n of m" label. Loading replaces experimentSet, setSize and gradient, which these
 * methods share.
 */
package vp.gui.dialogs;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vp.graph.PathwayGraph;
import vp.graph.VPGradient;
import vp.gui.VPSettings;
import vp.gui.components.DialogHeader;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPRLabel;
import vp.main.MainFrame;
import vp.util.FileExtensionFilter;
import vp.util.IconFactory;

public class LoadFlatFileDialog extends VPPanel {
	/**
	 * Stays -1 until the first experiment is shown, so the label first reads "0 of 0".
	 */
	private int currentIndex = -1;
	/**
	 * Copied from the set's size after each load; while it is 0, every show method returns at
	 * once.
	 */
	private int setSize = 0;

	private MainFrame parent;

	private PathwayGraph pGraph;

	private Listener listener;
	
	/**
	 * One HashMap per value column, mapping each line's leading key to that column's value as a
	 * String.
	 */
	private class ExperimentSet {
		List experiments;

		ExperimentSet() {
			experiments = new ArrayList();
		}

		/**
		 * An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException.
		 */
		HashMap getExperiment(int index) {
			return (HashMap) experiments.get(index);
		}

		void addExperiment(HashMap experiment) {
			experiments.add(experiment);
		}
		
		public int getSize() {
			return experiments.size();
		}
	}

	public class Listener implements ActionListener, KeyListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();

			if (command.equals("load-file")) {
				final File defaultPath = new File("etc" + File.separator
						+ "files" + File.separator);
				final JFileChooser chooser = VPSettings.getVPFileChooser(
						defaultPath, parent);

				chooser.addChoosableFileFilter(new FileExtensionFilter("txt"));

				int result = chooser.showOpenDialog(LoadFlatFileDialog.this);

				// The selection is read whatever the result, but the file is parsed only when the
				// user approved it.
				experimentFile = chooser.getSelectedFile();

				if (result == JFileChooser.APPROVE_OPTION) {
					// Parsing also rebuilds the shared gradient, which must happen before
					// showFirstExperiment passes it to the graph.
					experimentSet = parseExperimentFile(experimentFile);
					setSize = experimentSet.getSize();
					pGraph.swapEnzymesForGenes(false);
					
					// Resets the index to 0, so a newly loaded file always starts at its first
					// column.
					showFirstExperiment();
				}
			}

			// A separate if chain; "load-file" matches none of its branches.
			if (command.equals("first-experiment")) {
				showFirstExperiment();
			} else if (command.equals("next-experiment")) {
				showNextExperiment();
			} else if (command.equals("prev-experiment")) {
				showPrevExperiment();
			} else if (command.equals("last-experiment")) {
				showLastExperiment();
			}
		}

		// Implement the KeyListener so that Page Up/Down, Home and End
		// step through the experiments.
		public void keyTyped(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
			// Already consumed events are skipped, and handled keys are consumed so later
			// listeners ignore them.
			if (e.isConsumed()) {
				return;
			}

			if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
				showNextExperiment();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
				showPrevExperiment();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_HOME) {
				showFirstExperiment();
				e.consume();
			} else if (e.getKeyCode() == KeyEvent.VK_END) {
				showLastExperiment();
				e.consume();
			}
		}

		public void keyReleased(KeyEvent e) {
		}
	}

	private File experimentFile = null;
	private ExperimentSet experimentSet = null;
	private HashMap currentExp = null;
	private VPGradient gradient = null;
	private Color nullColor = Color.GRAY;

	private Color minColor = Color.YELLOW;
	private Color maxColor = Color.RED;
	private Color midColor = null;
	private VPRLabel expLabel;

	public LoadFlatFileDialog(MainFrame parent) {
		this.parent = parent;
		pGraph = parent.getPathwayGraph();
		listener = new Listener();

		// Key events reach the listener only while this panel holds focus, hence making it
		// focusable.
		setFocusable(true);
		requestFocusInWindow();

		addKeyListener(listener);

		setLayout(new GridBagLayout());
		setBackground(VPSettings.Colors.SIDE_PANEL);

		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;

		superc.insets = new Insets(8, 5, 8, 5);

		// Put the icon for this panel at the top.
		VPPanel headerPanel = new DialogHeader(IconFactory.getPencilIcon(),
				"Select a file and choose experiment number");

		// Four columns wide so the header and separators span the four navigation buttons in row
		// 8.
		superc.gridwidth = 4;
		add(headerPanel, superc);
		superc.gridy = 1;
		superc.fill = GridBagConstraints.BOTH;
		JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
		add(separator, superc);

		superc.gridy = 2;
		superc.anchor = GridBagConstraints.CENTER;
		add(new VPButton("Load File", "load-file", listener), superc);

		superc.gridy = 3;
		separator = new JSeparator(SwingConstants.HORIZONTAL);
		add(separator, superc);
		
		superc.gridy = 4;
		add(new VPButton("EditGradient", "edit-gradient", listener), superc);

		superc.gridy = 5;
		
		separator = new JSeparator(SwingConstants.HORIZONTAL);
		add(separator, superc);
		
		superc.gridy = 6;
		superc.gridwidth = 1;
		add(new VPBLabel("Pathway:"), superc);

		superc.gridx = 1;
		superc.gridwidth = 3;
		// The pathway's Name value is cast to String for the label.
		add(new VPRLabel((String) pGraph.getGraphDataClass().get("Name")),
				superc);

		superc.gridy = 7;
		superc.gridx = 0;
		superc.gridwidth = 1;
		add(new VPBLabel("Experiment:"), superc);

		superc.gridx = 1;
		superc.gridwidth = 3;
		expLabel = new VPRLabel((currentIndex + 1) + " of " + setSize);
		add(expLabel, superc);
		
		superc.gridy = 8;
		superc.gridx = 0;
		superc.gridwidth = 1;
		add(new VPButton("<<", "first-experiment", listener), superc);

		superc.gridx = 1;
		add(new VPButton("<", "prev-experiment", listener), superc);

		superc.gridx = 2;
		add(new VPButton(">", "next-experiment", listener), superc);

		superc.gridx = 3;
		add(new VPButton(">>", "last-experiment", listener), superc);
	}
	
	/**
	 * Jumps to the last column; like the other show methods it fetches the map, repaints the graph
	 * with the current gradient and updates the label.
	 */
	public void showLastExperiment() {
		if (setSize == 0) {
			return; // no file loaded, or no values in it
		}
		currentIndex = setSize - 1;

		currentExp = experimentSet.getExperiment(currentIndex);
		pGraph.setExpressionDataByGene(currentExp, gradient,
				null);
		
		resetLabel();
	}
	
	public void showPrevExperiment() {
		if (setSize == 0) {
			return; // no file loaded, or no values in it
		}
		// Clamped at 0: from index 0 "previous" stays on 0 and reshows the same experiment.
		currentIndex = currentIndex > 0 ? currentIndex - 1 : 0;
		currentExp = experimentSet.getExperiment(currentIndex);
		pGraph.setExpressionDataByGene(currentExp, gradient,
				null);
		
		resetLabel();
	}
	
	public void showNextExperiment() {
		if (setSize == 0) {
			return; // no file loaded, or no values in it
		}
		// Clamped at the end: with 3 experiments and index 2, the next index is getSize() - 1 = 2
		// again.
		currentIndex = currentIndex < setSize - 1 ? currentIndex + 1
				: experimentSet.getSize() - 1;
		currentExp = experimentSet.getExperiment(currentIndex);
		pGraph.setExpressionDataByGene(currentExp, gradient,
				null);
		
		resetLabel();
	}
	
	public void showFirstExperiment() {
		if (setSize == 0) {
			return; // no file loaded, or no values in it
		}
		currentIndex = 0;
		currentExp = experimentSet.getExperiment(currentIndex);
		pGraph.setExpressionDataByGene(currentExp, gradient,
				null);
		
		resetLabel();
	}
	
	private void resetLabel() {
		expLabel.setText((currentIndex + 1) + " of " + setSize);
	}

	/**
	 * Example: lines "header", "A 1.0 2.0" and "B 3.0 -1.0" give two experiments, {A=1.0, B=3.0}
	 * and {A=2.0, B=-1.0}, with min -1.0 and max 3.0.
	 */
	public ExperimentSet parseExperimentFile(File file) {
		ExperimentSet eSet = new ExperimentSet();

		// Seeded at the opposite extremes so that the first value read sets both; with no values
		// at all they stay reversed when the gradient is built.
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;

		BufferedReader reader = null;
		String line = null;
		StringTokenizer tokenizer = null;

		try {
			reader = new BufferedReader(new FileReader(file));
			// The first line is discarded as a header.
			reader.readLine();
			line = reader.readLine();
			// With fewer than two lines, line is null and this throws a NullPointerException,
			// caught by the RuntimeException handler, leaving an empty set and setSize 0.
			tokenizer = new StringTokenizer(line);
			String key = tokenizer.nextToken();

			while (tokenizer.hasMoreTokens()) {
				String value = tokenizer.nextToken();

				double v = Double.parseDouble(value);
				max = ((v > max) ? v : max);
				min = ((v < min) ? v : min);

				HashMap map = new HashMap();
				// Values are kept as the original strings; parsing them only updates min and max.
				map.put(key, value);

				eSet.addExperiment(map);
			}

			while ((line = reader.readLine()) != null) {
				tokenizer = new StringTokenizer(line);
				// Column counter into the experiment list; a line with fewer values than the
				// second line leaves the remaining experiments without its key.
				int i = 0;
				key = tokenizer.nextToken();

				while (tokenizer.hasMoreTokens()) {
					String value = tokenizer.nextToken();

					double v = Double.parseDouble(value);
					max = ((v > max) ? v : max);
					min = ((v < min) ? v : min);

					((HashMap) eSet.experiments.get(i++)).put(key, value);
				}
			}

			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// a malformed line (no symbol, more values than the
			// first line, a value that is no number): keep what was read
			e.printStackTrace();
		}

		// Always rebuilt, even after a caught exception, from the min and max of the values read
		// so far; note max is passed before min.
		gradient = new VPGradient(minColor, maxColor, midColor, nullColor, max,
				min);

		return eSet;
	}
}
