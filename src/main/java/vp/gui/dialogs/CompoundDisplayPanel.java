/*
 * Builds a side panel for one compound: its name, a picture loaded over HTTP using the compound's
 * "id", and an editable note, all inside a scrollable viewport with two buttons beneath. The
 * "Annotate" button is a toggle that swaps its label and action command between "annotate" and
 * "save-note". One listener branch puts the area into edit mode and scrolls to it, and the other
 * writes the text back into the compound under "annotation". Every document edit calls noteChange
 * on the area.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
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
 * A panel that displays a specific compound.
 */
public class CompoundDisplayPanel extends VPPanel {

	private VPBLabel compoundLabel;

	/**
	 * "Annotate" - can also be "Save Note"
	 */
	private VPButton annotateButton;

	/**
	 * The viewport
	 */
	private JViewport jv;

	/**
	 * The annotation area
	 */
	private AnnotationArea annotationArea;

	/**
	 * The graph
	 */
	private PathwayGraph pGraph;

	/**
	 * The parent frame
	 */
	private MainFrame parent;

	/**
	 * The entity
	 */
	private DataClass compound;

	private CompoundDisplayPanel thisPanel;

	/**
	 * The constructor
	 */
	public CompoundDisplayPanel(MainFrame parent, DataClass compound) {
		// The parent frame
		this.parent = parent;

		// The entity
		this.compound = compound;

		// This panel
		thisPanel = this;

		// The graph
		pGraph = parent.getPathwayGraph();

		// The listener
		Listener listener = new Listener();

		// Set the layout
		setLayout(new GridBagLayout());

		// Color it
		setBackground(VPSettings.Colors.SIDE_PANEL);

		// General specifications.
		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;
		superc.fill = GridBagConstraints.BOTH;
		superc.insets = new Insets(5, 5, 5, 5);
		// The top row gets weight 2 and the separator 0.1, so most spare vertical space goes to
		// the scroll pane.
		superc.weighty = 2;

		// First, add the mainPanel for glucose / r01524 etc.
		VPPanel topPanel = new VPPanel();
		topPanel.setLayout(new GridBagLayout());
		topPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints topc = new GridBagConstraints();
		// regular keeps the labels near the left edge, and indent shifts the name and image 50
		// pixels further right beneath them.
		Insets regular = new Insets(0, 10, 0, 5), indent = new Insets(0, 50, 5, 5);
		topc.anchor = GridBagConstraints.WEST;
		topc.fill = GridBagConstraints.BOTH;
		topc.weightx = 2;
		topc.insets = new Insets(10, 10, 0, 5);

		// Compound label
		compoundLabel = new VPBLabel("Compound:");
		topPanel.add(compoundLabel, topc);

		// Add the name of the compound
		topc.gridy = 1;
		topc.insets = indent;
		topc.weighty = 0;
		// Long names are wrapped by StringBreaker at width 50, and a null compound shows "N/A".
		String compoundName = (compound != null) ? StringBreaker.breakStringForLabel((String)compound.get("Name"), 50.0F) : "N/A";
		topPanel.add(new VPRLabel(compoundName), topc);

		// Add the image
		topc.gridy = 2;
		topc.insets = indent;
		BufferedImage bi = getCompoundImage(compound);

		// A null result from getCompoundImage falls back to a text label instead of a
		// ChemicalPanel.
		if (bi != null) {
			topPanel.add(new ChemicalPanel(bi), topc);
		} else {
			topPanel.add(new VPRLabel("Image not found"), topc);
		}

		// Add a label
		topc.gridy = 3;
		topc.insets = regular;
		topPanel.add(new VPBLabel("Annotations:"), topc);

		// Add the annotation area
		topc.gridy = 4;
		topc.insets = new Insets(5, 50, 10, 5);
		topc.fill = GridBagConstraints.NONE;
		topc.weighty = 2;
		String annotation = (String)compound.get("annotation");
		// A compound with no stored note starts with an empty area.
		annotation = (annotation == null) ? "" : annotation;
		annotationArea = new AnnotationArea(parent, annotation);
		// Each insert, remove or attribute change of the text reaches noteChange through the
		// listener.
		annotationArea.getDocument().addDocumentListener(listener);
		topPanel.add(annotationArea, topc);

		// Add the viewport
		jv = new JViewport();
		jv.setView(topPanel);
		JScrollPane jsp = new JScrollPane(jv, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.setViewport(jv);
		// The width is pinned to 371 pixels while the scroll pane keeps its own computed preferred
		// height, and the matching minimum stops the layout from making it narrower.
		jsp.setPreferredSize(new Dimension(371, jsp.getPreferredSize().height));
		jsp.setMinimumSize(new Dimension(371, jsp.getPreferredSize().height));
		add(jsp, superc);

		// Add a separator
		superc.gridy = 1;
		superc.weighty = .1;
		superc.fill = GridBagConstraints.BOTH;
		add(new JSeparator(SwingConstants.HORIZONTAL), superc);

		// Add a bottom panel for the buttons
		VPPanel bottomPanel = new VPPanel();
		bottomPanel.setLayout(new GridBagLayout());
		bottomPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints bottomc = new GridBagConstraints();
		bottomc.anchor = GridBagConstraints.CENTER;
		bottomc.insets = new Insets(0, 10, 5, 10);

		// Add the buttons
		annotateButton = new VPButton("Annotate", "annotate", listener);
		bottomPanel.add(annotateButton, bottomc);
		bottomc.gridx = 1;
		bottomPanel.add(new VPButton("Go To KEGG", "go-to-kegg", listener), bottomc);
		superc.gridy = 2;
		superc.weighty = 0;
		superc.insets = new Insets(5, 5, 0, 5);
		add(bottomPanel, superc);
	}

	/**
	 * Builds a GIF address from the compound's "id" and reads it with ImageIO. An IOException is
	 * printed and null is returned, and ImageIO.read also gives null when no reader handles the
	 * data.
	 */
	private BufferedImage getCompoundImage(DataClass compound) {
		URL url = null;
		BufferedImage bi = null;
		try {
			url = new URL("http://www.genome.ad.jp/Fig/compound/" + compound.get("id") + ".gif");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			bi = ImageIO.read(url);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bi;
	}

	/**
	 * The listener
	 */
	public class Listener implements ActionListener, DocumentListener {

		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			// Go to KEGG for the compound
			if (command.equals("go-to-kegg")) {
				try {
					BrowserLauncher.openURL("http://www.genome.ad.jp/dbget-bin/www_bget?compound+" + compound.get("id"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// Let the user annotate on the annotation area
			else if (command.equals("annotate")) {
				annotationArea.setAnnotate();
				// Moves the viewport's view position to the annotation area's bottom-right corner.
				jv.setViewPosition(new Point(annotationArea.getBounds().x + annotationArea.getBounds().width, annotationArea.getBounds().y + annotationArea.getBounds().height));
				annotationArea.requestFocus();
				// Renaming the button to "Save Note" with command "save-note" sends its next click
				// to the save branch.
				annotateButton.setText("Save Note");
				annotateButton.setActionCommand("save-note");
			}
			// Save the annotation
			else if (command.equals("save-note")) {
				annotationArea.setSave();
				// Scrolls the view back to the top-left.
				jv.setViewPosition(new Point(0, 0));
				annotateButton.setText("Annotate");
				annotateButton.setActionCommand("annotate");
				// The note is stored under the same "annotation" key the constructor reads, so a
				// new panel for this DataClass shows the saved note.
				compound.put("annotation", annotationArea.getText());
			}
		}
		
		/**
		 * All three document callbacks do the same thing, so typing, deleting and attribute
		 * changes are treated alike.
		 */
		public void changedUpdate(DocumentEvent e) {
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
