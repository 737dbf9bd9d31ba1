/*
 * Shows one enzyme's name, EC number and annotation in a scrollable panel, with buttons to edit
 * the annotation and to open the enzyme's KEGG entry in a browser. The enzyme is a DataClass read
 * by the keys "Name", "ECNumber" and "annotation". With a null enzyme the labels show N/A and the
 * annotation starts empty. One inner listener serves both buttons and the annotation text. The
 * Annotate button switches itself to a Save Note command, and Save Note switches it back and
 * writes the text into the enzyme.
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

public class EnzymeDisplayPanel extends VPPanel {
	private VPButton annotateButton;
	/**
	 * The viewport that holds the info panel; the annotate commands move its view position.
	 */
	private JViewport jv;
	private AnnotationArea annotationArea;
	private PathwayGraph pGraph;
	private MainFrame parent;
	private final DataClass enzyme;
	private EnzymeDisplayPanel thisPanel;

	public EnzymeDisplayPanel(MainFrame parent,DataClass enzyme) {
		this.parent = parent;
		this.enzyme = enzyme;
		thisPanel = this;
		pGraph = parent.getPathwayGraph();

		Listener listener = new Listener();

		setLayout(new GridBagLayout());
		setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;
		superc.fill = GridBagConstraints.BOTH;
		superc.insets = new Insets(5,5,5,5);
		superc.weighty = 2;

	    //Enzyme information middle section
		VPPanel topPanel = new VPPanel();
		topPanel.setLayout(new GridBagLayout());
		topPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints topc = new GridBagConstraints();
		Insets regular = new Insets(0,10,0,5);
		Insets indent = new Insets(0,50,5,5);
		topc.anchor = GridBagConstraints.WEST;
		topc.fill = GridBagConstraints.BOTH;
		topc.weightx = 2;
		topc.insets = new Insets(10,10,0,5);
	    topPanel.add(new VPBLabel("Enzyme Name:"),topc);

	    topc.gridy = 1;
	    topc.insets = indent;
	    topc.weighty = 0;
	    // The name is passed through StringBreaker with a limit of 50 before it becomes a label.
	    String enzymeName = enzyme != null ? StringBreaker.breakStringForLabel((String) enzyme.get("Name"),50) : "N/A";
	    topPanel.add(new VPRLabel(enzymeName),topc);

	    topc.gridy = 2;
	    topc.insets = regular;
	    topPanel.add(new VPBLabel("Enzyme ID:"),topc);

		topc.gridy = 3;
		topc.insets = indent;
		String enzymeID = enzyme != null ? (String) enzyme.get("ECNumber") : "N/A";
		topPanel.add(new VPRLabel(enzymeID),topc);

	    topc.gridy = 6;
		topc.insets = regular;
		topPanel.add(new VPBLabel("Annotations:"),topc);

		topc.gridy = 7;
		topc.insets = indent;
		topc.fill = GridBagConstraints.NONE;
		topc.weighty = 2;

		// A missing annotation key, like a null enzyme, gives an empty string, so the area starts
		// blank.
		String annotation = enzyme != null ? (String) enzyme.get("annotation") : null;
		if (annotation == null) {
			annotation = "";
		}

		annotationArea = new AnnotationArea(parent,annotation);


		// Every change, insert or removal in the area's document calls noteChange through the
		// listener.
		annotationArea.getDocument().addDocumentListener(listener);
		topPanel.add(annotationArea,topc);

		topc.gridy = 8;
		topc.weighty = 2;
		// An empty filler panel below the annotation area takes a share of the extra vertical
		// space.
		topPanel.add(new VPPanel(),topc);

		jv = new JViewport();
	    jv.setView(topPanel);

		JScrollPane jsp = new JScrollPane(jv,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.setViewport(jv);
		// The width is fixed at 371 pixels for both the preferred and the minimum size, so
		// GridBagLayout does not narrow the scroll pane; the height stays at its own preferred
		// height.
		jsp.setPreferredSize(new Dimension(371,jsp.getPreferredSize().height));
		jsp.setMinimumSize(new Dimension(371,jsp.getPreferredSize().height));
		add(jsp,superc);

		superc.gridy = 1;
	    superc.weighty = 0.1;
	    superc.fill = GridBagConstraints.BOTH;
	    add(new JSeparator(JSeparator.HORIZONTAL),superc);

	    //Annotate and Go To KEGG buttons here
		VPPanel bottomPanel = new VPPanel();
		bottomPanel.setLayout(new GridBagLayout());
		bottomPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints bottomc = new GridBagConstraints();

		bottomc.anchor = GridBagConstraints.CENTER;
		bottomc.insets = new Insets(0,10,5,10);
		annotateButton = new VPButton("Annotate","annotate",listener);
		bottomPanel.add(annotateButton,bottomc);
		bottomc.gridx = 1;
		bottomPanel.add(new VPButton("Go To KEGG","go-to-kegg",listener),bottomc);
		superc.gridy = 2;
		superc.weighty = 0;
		superc.insets = new Insets(5,5,0,5);
		add(bottomPanel,superc);

	}

	public class Listener implements ActionListener,DocumentListener {
		public void actionPerformed(ActionEvent e) {
		    String command = e.getActionCommand();
		    // Ignored when there is no enzyme; the EC number is appended to the lookup URL, and a
		    // failure to open the browser is only printed.
		    if (command.equals("go-to-kegg") && enzyme != null) {
		    	try {
	    			BrowserLauncher.openURL("http://www.genome.ad.jp/dbget-bin/www_bget?enzyme+"+enzyme.get("ECNumber"));
	    		} catch (IOException ex) { ex.printStackTrace(); }
		    } else if (command.equals("annotate")) {
				annotationArea.setAnnotate();
				// Scrolls the view to the bottom-right corner of the annotation area so the area
				// being edited is in sight.
				jv.setViewPosition(new Point(annotationArea.getBounds().x + annotationArea.getBounds().width, annotationArea.getBounds().y + annotationArea.getBounds().height));
				annotationArea.requestFocus();
				annotateButton.setText("Save Note");
				// The same button now sends save-note, so the next press runs the branch below.
				annotateButton.setActionCommand("save-note");
 			} else if (command.equals("save-note")) {
 				annotationArea.setSave();
				// Scrolls back to the top-left once editing ends.
				jv.setViewPosition(new Point(0,0));
 				annotateButton.setText("Annotate");
 				annotateButton.setActionCommand("annotate");
 				if (enzyme != null) {
 					// The text is stored under the same "annotation" key the constructor reads, so
 					// a later panel for the same enzyme object shows it; with no enzyme the text
 					// is not kept.
 					enzyme.put("annotation",annotationArea.getText());
 				}
		    }
		}

	   	/**
	   	 * All three document callbacks do the same thing, so any kind of text change is reported
	   	 * to the area.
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
