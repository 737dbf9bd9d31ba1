/*
 * Builds a side panel that edits one pathway edge's look (body style, curvature rate and outline
 * color) and shows a live preview. The constructor lays out a header, a left shape panel, a
 * vertical separator, a right color and action panel, and the preview below, all in GridBagLayout.
 * The inner Listener writes each edit straight onto the edge through currentElement. Curvature and
 * color edits are then broadcast to the registered TypeChangeListeners, the preview among them,
 * while style edits only repaint the preview. OK and Cancel report to the listener given at
 * construction, and Save Type writes the edge's type to a file the user picks.
 */
package vp.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.components.ColorButton;
import vp.gui.components.DialogHeader;
import vp.gui.components.PreviewPanel;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.main.MainFrame;
import vp.util.FileExtensionFilter;
import vp.util.IconFactory;
import vp.util.SaveType;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.visual.type.Type;

public class EditEdgeDialog extends VPPanel
{
  private PathwayGraph pGraph;
  /**
   * Raw list of TypeChangeListener objects; fireTypeChange notifies them in registration order.
   */
  private List typeChangeListeners;
  private MainFrame parent;
  private String direction;
  private PathwayEdge edge;
  /**
   * Receives the dialog's outcome (OK or Cancel) only; it is separate from typeChangeListeners and
   * is never called by update.
   */
  private TypeChangeListener typeChangeListener;
  /**
   * Lets the inner Listener pass the panel itself as chooser owner and event source, since `this`
   * inside Listener is the Listener.
   */
  private EditEdgeDialog thisDialog;
  private Listener listener;
  private ColorButton outlineColor;
  private PreviewPanel previewPanel;
  private JComboBox edgeStyle;
  private JSpinner curveRate;
  /**
   * Read once from the edge to seed the spinner; later spinner changes go to the edge, not to this
   * field.
   */
  private float curvature;
  /**
   * Always the same object as edge, held as PathwayElement, so each edit needs a cast back to
   * PathwayEdge.
   */
  private PathwayElement currentElement;

  public EditEdgeDialog(MainFrame parent, String direction, PathwayEdge edge, TypeChangeListener typeChangeListener)
  {
    this.parent = parent;
    this.direction = direction;
    this.edge = edge;
    this.typeChangeListener = typeChangeListener;
    pGraph = parent.getPathwayGraph();
    thisDialog = this;
    listener = new Listener();
    // Must be read before the spinner model is built below, which takes it as its starting value.
    curvature = edge.getCurvature();
    typeChangeListeners = new ArrayList();

    setLayout(new GridBagLayout());
    setBackground(VPSettings.Colors.SIDE_PANEL);

    GridBagConstraints superc = new GridBagConstraints();
    superc.anchor = GridBagConstraints.WEST;
    superc.insets = new Insets(8, 5, 5, 5);

    VPPanel header = new DialogHeader(IconFactory.getEdgeIcon(), "Edit appearance using the menus below");

    // The header spans all three columns: left panel, vertical separator and right panel.
    superc.gridwidth = 3;
    add(header, superc);
    superc.gridy = 1;
    superc.fill = GridBagConstraints.BOTH;
    add(new JSeparator(JSeparator.HORIZONTAL), superc);
    superc.gridy = 2;
    superc.gridwidth = 1;

    /*
     * Shape panel
     */
    VPPanel leftPanel = new VPPanel();
    leftPanel.setLayout(new GridBagLayout());
    leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
    GridBagConstraints leftc = new GridBagConstraints();
    leftc.insets = new Insets(5, 0, 5, 0);
    leftc.anchor = GridBagConstraints.WEST;

    leftPanel.add(new VPBLabel("Arrow Type:"), leftc);
    leftc.gridy = 1;
    leftc.insets = new Insets(0, 35, 0, 5);
    leftPanel.add(new VPBLabel("Body:"), leftc);

    leftc.gridx = 1;
    leftc.insets = new Insets(5, 5, 5, 5);
    leftc.anchor = GridBagConstraints.CENTER;

    String[] styles = {"Solid", "Dotted"};
    edgeStyle = new JComboBox(styles);
    edgeStyle.setFont(VPSettings.R_FONT);
    // A non-editable JComboBox ignores values not in its list, so a shape other than "Solid" or
    // "Dotted" leaves the first item shown. The listener is attached afterwards so this initial
    // selection does not call setShape.
    edgeStyle.setSelectedItem(edge.getShape());
    edgeStyle.addItemListener(listener);
    leftPanel.add(edgeStyle, leftc);

    leftc.gridy = 2;
    leftc.gridx = 0;
    leftc.insets = new Insets(10, 5, 10, 5);
    leftc.fill = GridBagConstraints.BOTH;
    leftc.gridwidth = 2;
    leftPanel.add(new JSeparator(JSeparator.HORIZONTAL), leftc);
    leftc.gridy = 3;
    leftc.insets = new Insets(5, 5, 5, 5);
    leftc.anchor = GridBagConstraints.WEST;
    leftc.gridwidth = 1;

    leftPanel.add(new VPBLabel("Curvature:"), leftc);
    leftc.gridy = 4;
    leftc.insets = new Insets(0, 35, 0, 5);
    leftPanel.add(new VPBLabel("Rate:"), leftc);

    leftc.gridx = 1;
    leftc.anchor = GridBagConstraints.CENTER;
    leftc.insets = new Insets(5, 5, 5, 5);
    // The float curvature widens to double. The range is 0.0 to 1.0 in steps of 0.1, so a start of
    // 0.3 steps to about 0.4 or 0.2, and a start outside the range makes the model constructor
    // throw IllegalArgumentException.
    curveRate = new JSpinner(new SpinnerNumberModel(curvature, 0.0, 1.0, 0.1));
    // Doubles the default width and keeps the height.
    curveRate.setPreferredSize(new Dimension(curveRate.getPreferredSize().width * 2,
        curveRate.getPreferredSize().height));
    curveRate.addChangeListener(listener);
    leftPanel.add(curveRate, leftc);

    add(leftPanel, superc);


    //Separator
    superc.gridx = 1;
    // Wider side insets give the vertical separator 18 pixels of space on each side.
    superc.insets = new Insets(8, 18, 5, 18);
    add(new JSeparator(JSeparator.VERTICAL), superc);

    superc.gridx = 2;
    superc.insets = new Insets(8, 5, 5, 5);

    //Color panel
    VPPanel rightPanel = new VPPanel();
    rightPanel.setLayout(new GridBagLayout());
    rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
    GridBagConstraints rightc = new GridBagConstraints();
    rightc.insets = new Insets(5, 5, 5, 5);
    rightc.anchor = GridBagConstraints.WEST;
    rightc.fill = GridBagConstraints.BOTH;

    rightc.gridwidth = 4;
    rightPanel.add(new VPBLabel("Colors:"), rightc);
    rightc.gridy = 1;
    rightc.gridwidth = 2;
    rightc.insets = new Insets(0, 35, 0, 5);
    rightc.anchor = GridBagConstraints.WEST;
    rightc.fill = GridBagConstraints.NONE;
    rightPanel.add(new VPBLabel("Arrow:"), rightc);

    rightc.gridx = 2;
    rightc.anchor = GridBagConstraints.CENTER;
    rightc.insets = new Insets(5, 5, 5, 5);
    // The button reports clicks with the "edit-edge-outline-color" action command, handled in
    // Listener.actionPerformed.
    outlineColor = new ColorButton(edge.getOutlineColor(), "edit-edge-outline-color", listener);
    rightPanel.add(outlineColor, rightc);

    rightc.gridy = 2;
    rightc.gridx = 0;
    rightc.gridwidth = 4;
    rightc.insets = new Insets(10, 5, 10, 5);
    rightc.fill = GridBagConstraints.BOTH;
    rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);

    rightc.gridy = 3;
    rightc.insets = new Insets(5, 5, 5, 5);
    rightPanel.add(new VPButton("Save Type", "save-type", listener), rightc);

    rightc.gridy = 4;
    rightc.fill = GridBagConstraints.BOTH;
    rightc.insets = new Insets(10, 5, 10, 5);
    rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);

    rightc.gridy = 5;
    rightc.gridwidth = 1;
    rightc.insets = new Insets(5, 5, 5, 5);
    rightPanel.add(new VPButton("OK", "ok", listener), rightc);
    rightc.gridx = 1;
    rightc.gridwidth = 3;
    rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);

    add(rightPanel, superc);
    superc.gridy = 3;
    superc.gridwidth = 3;
    superc.gridx = 0;
    add(new JSeparator(JSeparator.HORIZONTAL), superc);

    superc.gridy = 4;
    superc.insets = new Insets(10, 5, 5, 5);
    superc.fill = GridBagConstraints.NONE;
    superc.anchor = GridBagConstraints.CENTER;

    //PreviewPanel
    currentElement = edge;
    // Renames the edge renderer's type object in place, so the edge itself carries the new name.
    currentElement.getRenderer().getType().setName("Unsaved Type");
    previewPanel = new PreviewPanel(parent, edge);
    add(previewPanel, superc);

    // Registering the preview makes every update() call refresh it.
    addTypeChangeListener(previewPanel);
  }

  //TypeChangeListener methods.
  public void addTypeChangeListener(TypeChangeListener tcl)
  {
    typeChangeListeners.add(tcl);
  }

  public void fireTypeChange(TypeChangeEvent event)
  {
    // Looping by index means a listener added twice is notified twice.
    for (int i = 0; i < typeChangeListeners.size(); i++)
    {
      ((TypeChangeListener) typeChangeListeners.get(i)).typeChanged(event);
    }
  }

  private void update()
  {
    // Each event carries the dialog as source, the graph and the edited element.
    fireTypeChange(new TypeChangeEvent(thisDialog, pGraph, currentElement));
  }

  private class Listener implements ActionListener, ChangeListener, ItemListener
  {
    public void actionPerformed(ActionEvent event)
    {
      String command = event.getActionCommand();

      if (command.equals("edit-edge-outline-color"))
      {
        // The chooser starts from the edge's current outline color. The result is applied to the
        // edge, then the button, and then broadcast.
        Color color = VPSettings.getVPColorChooser(thisDialog, "Select Outline Color", edge.getOutlineColor());
        ((PathwayEdge) currentElement).setOutlineColor(color);
        outlineColor.changeColor(color);
        update();
      }
      else if (command.equals("ok"))
      {
        // The event source here is the Listener, not the dialog, and the graph is fetched afresh
        // from the parent rather than taken from pGraph.
        typeChangeListener.typeChanged(new TypeChangeEvent(this, parent.getPathwayGraph(), edge));
      }
      else if (command.equals("save-type"))
      {
        // A relative path, so it resolves against the process working directory.
        File defaultPath = new File( "etc" + File.separator + "types" + File.separator + "edge");
        JFileChooser chooser = VPSettings.getVPFileChooser(defaultPath, parent);

        chooser.addChoosableFileFilter(new FileExtensionFilter("type"));
        int result = chooser.showSaveDialog(parent);
        // Read before the result check but used only when the user approved.
        File selectedFile = chooser.getSelectedFile();

        if (result == JFileChooser.APPROVE_OPTION)
        {
          // Saves the edge's current type, which includes any edits made in this dialog.
          SaveType.saveType(parent, Type.EDGE, edge.getType(), selectedFile);
        }
      }
      else if (command.equals("cancel"))
      {
        // Null, not an event, signals Cancel, so the receiver must handle a null argument.
        typeChangeListener.typeChanged(null);
      }
    }

    public void stateChanged(ChangeEvent event)
    {
      // The spinner holds a Number (a Double from this model), narrowed to float for the edge.
      float newCurve = ((Number)curveRate.getValue()).floatValue();
      ((PathwayEdge) currentElement).setCurvature(newCurve);
      update();
    }

    public void itemStateChanged(ItemEvent event)
    {
      // A JComboBox fires this method for both the deselected and the selected item, so setShape
      // runs twice per change with the same new selection.
      if (event.getSource() == edgeStyle)
      {
        ((PathwayEdge) currentElement).setShape(edgeStyle.getSelectedItem().toString());
        // Only the preview is repainted; no TypeChangeEvent is fired, so other registered
        // listeners do not hear of style changes.
        previewPanel.repaint();
      }
    }
  }
}
