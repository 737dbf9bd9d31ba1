/*
 * Builds a side panel for one gene: a scrollable upper area with the gene's name and an annotation
 * editor, a separator, and a row of two buttons. One inner Listener receives both the button
 * actions and the editor's document events. The Annotate button flips between an editing and a
 * saving state by changing its own text and action command, so the same button sends "annotate"
 * and "save-note" in turn. Saving writes the editor text back into the gene under the "annotation"
 * key. A null gene is shown as "N/A", and both the browser action and the save skip it.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vp.graph.DataClass;
import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.components.AnnotationArea;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPRLabel;
import vp.main.MainFrame;
import vp.util.BrowserLauncher;
import vp.util.StringBreaker;

/**
 * Side panel that shows a gene's name and lets the user annotate it.
 * 
 */

public class GeneDisplayPanel extends VPPanel {
	/**
	 * The one button whose label and action command alternate between Annotate and Save Note; the
	 * listener swaps both together.
	 */
	private VPButton annotateButton;
	/**
	 * Viewport holding topPanel; the listener moves its view position to reveal the editor while
	 * annotating and back to the origin after saving.
	 */
	private JViewport jv;
	private AnnotationArea annotationArea;
	private VPBLabel geneLabel;
	private MainFrame parent;
	private PathwayGraph pGraph;
	private GeneDisplayPanel thisPanel;
	/**
	 * May be null; every read of it in this class is guarded by a null check.
	 */
	private DataClass gene;

	public GeneDisplayPanel(MainFrame parent, DataClass gene) {
		this.parent = parent;
		this.gene = gene;
		this.thisPanel = this;
		pGraph = parent.getPathwayGraph();

		Listener listener = new Listener();

		setLayout(new GridBagLayout());
		setBackground(VPSettings.Colors.SIDE_PANEL);

		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;
		superc.fill = GridBagConstraints.BOTH;
		superc.insets = new Insets(5, 5, 5, 5);
		// Vertical weights are 2 here, .1 for the separator and 0 for the buttons, so about 2/2.1,
		// roughly 95%, of spare height goes to the scroll pane.
		superc.weighty = 2;

		// Add the scroll pane on top.
		VPPanel topPanel = new VPPanel();
		topPanel.setLayout(new GridBagLayout());
		topPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints topc = new GridBagConstraints();

		// Section labels sit 10 pixels from the left, while the values under them are indented to
		// 50.
		Insets regular = new Insets(0, 10, 0, 5);
		Insets indent = new Insets(0, 50, 5, 5);

		topc.anchor = GridBagConstraints.WEST;
		topc.fill = GridBagConstraints.BOTH;
		topc.weightx = 2;

		topc.insets = new Insets(10, 10, 0, 5);
		geneLabel = new VPBLabel("Gene:");
		topPanel.add(geneLabel, topc);

		topc.gridy = 1;
		topc.insets = indent;
		topc.weighty = 0;
		// A missing gene gives "N/A"; otherwise the Name value is cast to String, so a non-String
		// value throws ClassCastException, and the name goes through StringBreaker with the value
		// 50 before display.
		String geneName = (gene != null) ? StringBreaker
				.breakStringForLabel((String) gene.get("Name"), 50) : "N/A";

		topPanel.add(new VPRLabel(geneName), topc);

		topc.gridy = 2;
		topc.insets = regular;
		topPanel.add(new VPBLabel("Annotations:"), topc);

		// Row 3 is left empty, and GridBagLayout gives an empty row no height, so the editor sits
		// directly under its label.
		topc.gridy = 4;
		topc.insets = new Insets(5, 50, 10, 5);
		// NONE keeps the annotation area at its preferred size instead of stretching to the cell.
		topc.fill = GridBagConstraints.NONE;
		topc.weighty = 2;

		// A null gene or a missing annotation both become an empty string, so the area is never
		// built with null text.
		String annotation = gene != null ? (String) gene.get("annotation") : null;
		annotationArea = new AnnotationArea(parent, annotation != null ? annotation : "");
		// Registered on the document so that every insert, remove or attribute change reaches
		// noteChange.
		annotationArea.getDocument().addDocumentListener(listener);
		topPanel.add(annotationArea, topc);

		jv = new JViewport();

		jv.setView(topPanel);

		JScrollPane jsp = new JScrollPane(jv,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		jsp.setViewport(jv);
		// Width is pinned to 371 while height keeps the pane's own preferred value; the matching
		// minimum stops the layout from squeezing it narrower.
		jsp.setPreferredSize(new Dimension(371, (int) jsp.getPreferredSize()
				.getHeight()));
		jsp.setMinimumSize(new Dimension(371, (int) jsp.getPreferredSize()
				.getHeight()));
		add(jsp, superc);

		// Separator.
		superc.gridy = 1;
		superc.weighty = .1;
		superc.fill = GridBagConstraints.BOTH;
		add(new JSeparator(SwingConstants.HORIZONTAL), superc);

		// Now the button bank along the bottom.
		VPPanel bottomPanel = new VPPanel();
		bottomPanel.setLayout(new GridBagLayout());
		bottomPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints bottomc = new GridBagConstraints();

		bottomc.anchor = GridBagConstraints.CENTER;
		bottomc.insets = new Insets(0, 10, 5, 10);

		// The button starts with the "annotate" command; actionPerformed rewrites it after each
		// click.
		annotateButton = new VPButton("Annotate", "annotate", listener);
		bottomPanel.add(annotateButton, bottomc);

		bottomc.gridx = 1;
		bottomPanel
				.add(new VPButton("Go To IPA", "go-to-ipa", listener), bottomc);

		superc.gridy = 2;
		superc.weighty = 0;

		superc.insets = new Insets(5, 5, 0, 5);
		add(bottomPanel, superc);

	}

	public class Listener implements ActionListener, DocumentListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();

			// The host comes from the vp.ipa.host system property, with a built-in default, and
			// the gene's ID is appended unencoded as the gid parameter; a launch failure is only
			// printed.
			if (command.equals("go-to-ipa") && gene != null) {
				try {
					BrowserLauncher
							.openURL("http://" + System.getProperty("vp.ipa.host", "203.0.113.10") + "/hmr/geneDetail.jsp?gid="
									+ gene.get("ID"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else if (command.equals("annotate")) {
				// Enters edit mode, then moves the view origin to the editor's bottom-right corner
				// in topPanel coordinates so the editor scrolls into view before it takes focus.
				annotationArea.setAnnotate();
				jv.setViewPosition(new Point(annotationArea.getBounds().x
						+ annotationArea.getBounds().width,
						annotationArea.getBounds().y
								+ annotationArea.getBounds().height));
				annotationArea.requestFocus();
				// Text and command change together, so the next click on the same button takes the
				// save-note branch.
				annotateButton.setText("Save Note");
				annotateButton.setActionCommand("save-note");
			} else if (command.equals("save-note")) {
				// Reverses the edit state: leave edit mode, scroll back to the top-left and
				// restore the Annotate command before storing the text.
				annotationArea.setSave();
				jv.setViewPosition(new Point(0, 0));
				annotateButton.setText("Annotate");
				annotateButton.setActionCommand("annotate");
				if (gene != null) {
					// Stores the full editor text, which may be empty, replacing any earlier
					// annotation.
					gene.put("annotation", annotationArea.getText());
				}
			}
		}

		// Implementations of the DocumentListener methods so we know when
		// the text in the annotation area has changed.
		public void changedUpdate(DocumentEvent e) {
			// All three document callbacks go to noteChange, so the area is told of any edit,
			// whatever its kind.
			annotationArea.noteChange();
		}

		public void insertUpdate(DocumentEvent e) {
			annotationArea.noteChange();
		}

		public void removeUpdate(DocumentEvent e) {
			annotationArea.noteChange();
		}
	}
}
