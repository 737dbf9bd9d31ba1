/*
 * Builds a side panel that shows the current pathway's name, species, experiment and editable
 * annotation, with buttons to annotate and to open the pathway's KEGG page in a browser. The
 * constructor reads the pathway graph from the main frame once. It lays out three rows: a
 * scrollable column of labels, a separator, and a button row. One inner listener serves both the
 * buttons and the annotation text. The Annotate button flips to Save Note, and saving writes the
 * text back into the pathway's data under "annotation".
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vp.graph.GraphDataClass;
import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.components.AnnotationArea;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPRLabel;
import vp.gui.kunststoff.KunststoffSeparatorUI;
import vp.main.MainFrame;
import vp.util.BrowserLauncher;
import vp.util.StringBreaker;

public class PathwayDisplayPanel extends VPPanel {

  private VPBLabel pathwayLabel;
  private VPButton annotateButton;
  private VPBLabel annotationLabel;
  /**
   * Viewport of the scroll pane; the listener scrolls it to the annotation area while editing and
   * back to the origin on save.
   */
  private JViewport jv;
  private AnnotationArea annotationArea;
  private MainFrame parent;
  private PathwayGraph pGraph;
  /**
   * Graph data captured at construction; saved annotations are put into this object.
   */
  private GraphDataClass pathway;

  public PathwayDisplayPanel(MainFrame parent) {
    this.parent = parent;
    pGraph = parent.getPathwayGraph();
    pathway = pGraph.getGraphDataClass();
    Listener listener = new Listener();
    
    setLayout(new GridBagLayout());
    setBackground(VPSettings.Colors.SIDE_PANEL);
    
    // Places the three rows of this panel; weighty 2.0, 0.1 and 0.0 give most spare height to the
    // scroll area and none to the buttons.
    GridBagConstraints superc = new GridBagConstraints();
    superc.anchor = GridBagConstraints.WEST;
    superc.insets = new Insets(5, 5, 5, 5);
    superc.fill = GridBagConstraints.BOTH;
    superc.weighty = 2.0;
    
    VPPanel topPanel = new VPPanel();
    topPanel.setLayout(new GridBagLayout());
    topPanel.setBackground(VPSettings.Colors.SIDE_PANEL);

    GridBagConstraints topc = new GridBagConstraints();
    // Headings use the regular insets, and each value beneath uses the indent insets with a
    // 50-pixel left margin.
    Insets regular = new Insets(0, 10, 0, 5);
    Insets indent = new Insets(0, 50, 5, 5);

    topc.anchor = GridBagConstraints.WEST;
    topc.fill = GridBagConstraints.BOTH;
    topc.weightx = 2.0;

    topc.insets = new Insets(10, 10, 0, 5);
    pathwayLabel = new VPBLabel("Pathway:");
    topPanel.add(pathwayLabel, topc);
    topc.gridy = 1;
    topc.insets = indent;
    // The name is wrapped by StringBreaker with a width of 50.0f, and "N/A" is shown when the
    // graph has no data object.
    String pathwayName = (pGraph.getGraphDataClass() != null) ? 
	       StringBreaker.breakStringForLabel((String)pGraph.getGraphDataClass().get("Name"), 50.0f) :
	       "N/A";
    topPanel.add(new VPRLabel(pathwayName), topc);
    
    topc.gridy = 2;
    topc.insets = regular;
    topPanel.add(new VPBLabel("Species:"), topc);
    topc.gridy = 3;
    topc.insets = indent;
      String speciesName = 
	 (pGraph.getGraphDataClass().get("Organism") != null)
	 ? (String)pGraph.getGraphDataClass().get("Organism")
	 : "N/A";
    topPanel.add(new VPRLabel(speciesName), topc);

    topc.gridy = 4;
    topc.insets = regular;
    topPanel.add(new VPBLabel("Experiment:"), topc);
    topc.gridy = 5;
    topc.insets = indent;
    String experimentName = (pGraph.getExperiment() != null) ?
      pGraph.getExperiment().getName() :
      "N/A";
    topPanel.add(new VPRLabel(experimentName), topc);

    topc.gridy = 6;
    topc.insets = regular;
    annotationLabel = new VPBLabel("Annotations:");
    topPanel.add(annotationLabel, topc);
    topc.gridy = 7;
    topc.insets = indent;
    // Fill NONE keeps the annotation area at its own preferred size instead of stretching with the
    // cell.
    topc.fill = GridBagConstraints.NONE;
    topc.weighty = 1.0;
    
    // A missing annotation becomes the empty string, so the area starts blank.
    String annotation = (String)pathway.get("annotation");
    annotation = (annotation == null) ? "" : annotation;
    annotationArea = new AnnotationArea(parent, annotation);
    annotationArea.getDocument().addDocumentListener(listener);
    topPanel.add(annotationArea, topc);

    // An empty filler panel with weighty 2.0 takes the spare height, keeping the rows above packed
    // at the top.
    topc.gridy = 8;
    topc.weighty = 2.0;
    topPanel.add(new VPPanel(), topc);
    
    jv = new JViewport();
    jv.setView(topPanel);
    JScrollPane jsp = new JScrollPane(jv,
			   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // UIManager defaults apply to scroll bars created after this call anywhere in the application,
    // not only here.
    UIManager.put("ScrollBar.background", VPSettings.Colors.SIDE_PANEL);
    jsp.setViewport(jv);
    // Width is fixed at 371 for both preferred and minimum size, while height stays at the scroll
    // pane's own preferred height.
    jsp.setPreferredSize(new Dimension(371, jsp.getPreferredSize().height));
    jsp.setMinimumSize(new Dimension(371, jsp.getPreferredSize().height));
    add(jsp, superc);

    superc.gridy = 1;
    superc.fill = GridBagConstraints.BOTH;
    superc.weighty = .1;
    JSeparator jsep = new JSeparator(SwingConstants.HORIZONTAL);
    jsep.setUI(new KunststoffSeparatorUI());
    add(jsep, superc);
    
    VPPanel bottomPanel = new VPPanel();
    bottomPanel.setLayout(new GridBagLayout());
    bottomPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
    GridBagConstraints bottomc = new GridBagConstraints();
    bottomc.anchor = GridBagConstraints.CENTER;
    bottomc.insets = new Insets(0, 10, 5, 10);

    // Both buttons share the listener, and their action command strings select the branch in
    // actionPerformed.
    annotateButton = new VPButton("Annotate", "annotate", listener);
    bottomPanel.add(annotateButton, bottomc);

    bottomc.gridx = 1;
    bottomPanel.add(new VPButton("Go To KEGG", "go-to-kegg", listener), bottomc);
    
    superc.gridy = 2;
    superc.weighty = 0.0;
    superc.insets = new Insets(5, 5, 0, 5);
    add(bottomPanel, superc);
    
  }

  private class Listener implements ActionListener, DocumentListener {
    
    public void actionPerformed(ActionEvent e) {
      String command = e.getActionCommand();
      if (command.equals("go-to-kegg")) {
	try {
	  // substring(3) drops the first three characters of the pathway's "id" and places the rest
	  // between the fixed page prefix and ".html".
	  BrowserLauncher.openURL("http://www.genome.ad.jp/kegg/pathway/map/map" +
	      ((String)PathwayDisplayPanel.this.pGraph.getGraphDataClass().get("id")).substring(3) + ".html");
	} catch (IOException e1) {
	  e1.printStackTrace(); 
	}
      } else if (command.equals("annotate")) {
	// Puts the area in edit mode and scrolls to its bottom-right corner. It swaps the button's
	// text and command so the next click saves, and hides the main frame's alert field and
	// progress bar.
	annotationArea.setAnnotate();
	jv.setViewPosition(new Point(annotationArea.getBounds().x + annotationArea.getBounds().width,
				     annotationArea.getBounds().y + annotationArea.getBounds().height));
	annotationArea.requestFocus();
	annotateButton.setText("Save Note");
	annotateButton.setActionCommand("save-note");
	parent.getAlertField().setVisible(false);
	parent.getProgBar().setVisible(false);
      } else if (command.equals("save-note")) {
	// Restores the Annotate state and scrolls back to the top. Typed text reaches the pathway data
	// only at this step, not while editing.
	annotationArea.setSave();
	jv.setViewPosition(new Point(0, 0));
	annotateButton.setText("Annotate");
	annotateButton.setActionCommand("annotate");
	pathway.put("annotation", annotationArea.getText());
      }
    }
    
    /**
     * All three document callbacks forward to noteChange, so inserts, removals and attribute
     * changes are each reported to the area.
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
