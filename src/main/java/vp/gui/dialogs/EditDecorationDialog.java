/*
 * Lets the user restyle one pathway decoration, meaning its font family, style and size, its
 * outline shape, and its outline, fill and text colours. The constructor builds a three-column
 * GridBagLayout with a header, a left panel of font and shape controls, and a right panel of
 * colour buttons with Save Type, OK and Cancel, then places a preview panel below. One inner
 * Listener receives every control's events and writes each change straight into the passed
 * decoration. It then fires a TypeChangeEvent to the registered listeners so the preview redraws.
 * OK hands the edited element to the constructor's listener, Cancel hands it null, and Save Type
 * writes the renderer's type to a chosen file.
 */
package vp.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.PathwayDecoration;
import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.components.ColorButton;
import vp.gui.components.DialogHeader;
import vp.gui.components.PreviewPanel;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPRLabel;
import vp.main.MainFrame;
import vp.util.FileExtensionFilter;
import vp.util.IconFactory;
import vp.util.SaveType;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.visual.type.Type;
import vp.visual.DecorationRenderer;

/** a dialog for editing the appearance of a pathway decoration */
public class EditDecorationDialog extends VPPanel {

    private PathwayGraph pGraph;
    /**
     * Raw list of TypeChangeListener objects notified by fireTypeChange. The preview panel is
     * added at the end of the constructor.
     */
    private List typeChangeListeners;
    private MainFrame parent;
    private PathwayDecoration decoration;
    private String text;
    /**
     * Receives the dialog's final outcome: an event carrying the edited element on OK, or null on
     * Cancel.
     */
    private TypeChangeListener typeChangeListener;
    /**
     * Lets the inner Listener pass the dialog itself as a chooser parent and as an event source,
     * where its own "this" would be the Listener.
     */
    private EditDecorationDialog thisDialog;
    private Listener listener;
    private ColorButton outlineColor, fillColor, fontColor;
    private PreviewPanel pl;
    private JList fontFamilies;
    private JComboBox fontStyle, fontPoint;
    private JComboBox decorationShape;
    /**
     * Set to the same object as decoration, so every edit made through it changes the caller's
     * decoration in place. It is cast back to PathwayDecoration wherever decoration setters are
     * needed.
     */
    private PathwayElement currentElement;

    /** Construct a dialog for editing the appearance of PathwayElements
     *
     * @param parent The MainFrame that created this dialog
     * @param text The name of the kind of element (Vertex, Marker)
     * @param decoration The element to model appearance
     * @param typeChangeListener The listener that wants to receive the new type
     */
    public EditDecorationDialog(MainFrame parent, String text, PathwayDecoration decoration, TypeChangeListener typeChangeListener) {

        // collect variables and keep them general
        this.parent = parent;
        this.text = text;
        this.decoration = decoration;
        this.typeChangeListener = typeChangeListener;
        thisDialog = this;
        this.pGraph = parent.getPathwayGraph();

        // initialize listeners
        this.listener = new Listener();
        typeChangeListeners = new ArrayList();

        // set up layout
        setLayout(new GridBagLayout());
        setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints superc = new GridBagConstraints();

        // make panel header
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(5, 5, 5, 5);
        superc.gridwidth = 3;
        VPPanel p = new DialogHeader(IconFactory.getPencilIcon(), "Edit appearance using the menus below");
        add(p, superc);

        // add separator
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        add(new JSeparator(SwingConstants.HORIZONTAL), superc);

        // make left panel
        superc.gridy = 2;
        superc.gridwidth = 1;
        superc.anchor = GridBagConstraints.CENTER;
        superc.insets = new Insets(0, 5, 5, 5);
        VPPanel leftPanel = new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints leftc = new GridBagConstraints();

        // add label
        leftc.anchor = GridBagConstraints.WEST;
        leftc.gridwidth = 2;
        leftPanel.add(new VPBLabel("Font"), leftc);

        // add selectable list of fonts
        leftc.gridy = 1;
        leftc.insets = new Insets(5, 5, 5, 5);
        GraphicsEnvironment local = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] fontFamilyNames = local.getAvailableFontFamilyNames();
        fontFamilies = new JList(fontFamilyNames);
        fontFamilies.setFont(VPSettings.R_FONT);
        fontFamilies.setVisibleRowCount(3);
        // The cell width is the pixel width of this sample family name plus 2. Longer names are
        // clipped, because the scroll pane never shows a horizontal bar.
        int fontWidth = fontFamilies.getFontMetrics(VPSettings.R_FONT).stringWidth("Franklin Gothic Medium Con");
        fontFamilies.setFixedCellWidth(fontWidth + 2);
        // The list is selected and scrolled to the decoration's current family. If that family is
        // not installed, the selection stays empty and the index is -1.
        fontFamilies.setSelectedValue(decoration.getFont().getFamily(), true);
        fontFamilies.ensureIndexIsVisible(fontFamilies.getSelectedIndex());
        // The listener is attached only after the initial selection, so setting up the list does
        // not rewrite the font or fire an update.
        fontFamilies.addListSelectionListener(listener);
        // A new viewport is built by hand so its position can be set to the top of the selected
        // row before the scroll pane shows it.
        JScrollPane jsp = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JViewport fontFamilyView = new JViewport();
        fontFamilyView.setView(fontFamilies);
        // the decoration's font family may not be installed, leaving nothing selected
        if (fontFamilies.getSelectedIndex() >= 0) {
            fontFamilyView.setViewPosition(new Point(0, fontFamilies.getCellBounds(fontFamilies.getSelectedIndex(), fontFamilies.getSelectedIndex()).y));
        }
        jsp.setViewport(fontFamilyView);
        leftPanel.add(jsp, leftc);

        // add font style
        leftc.gridy = 2;
        leftc.gridwidth = 1;
        leftc.fill = GridBagConstraints.BOTH;
        String styles[] = {"Plain", "Bold", "Italic"};
        fontStyle = new JComboBox(styles);
        fontStyle.setFont(VPSettings.R_FONT);
        int currentFontStyle = decoration.getFont().getStyle();
        // Only the three single styles are matched. A BOLD|ITALIC font (value 3) selects nothing
        // here, so the combo keeps its first item "Plain", and the next font change applies Plain.
        switch (currentFontStyle) {
            case Font.PLAIN:
                fontStyle.setSelectedItem("Plain");
                break;
            case Font.BOLD:
                fontStyle.setSelectedItem("Bold");
                break;
            case Font.ITALIC:
                fontStyle.setSelectedItem("Italic");
                break;
        }
        fontStyle.addItemListener(listener);
        leftPanel.add(fontStyle, leftc);

        // add font point size
        leftc.gridx = 1;
        String points[] = {"6 Point", "8 Point", "9 Point", "10 Point", "11 Point", "12 Point", "14 Point", "16 Point", "18 Point", "24 Point"};
        fontPoint = new JComboBox(points);
        fontPoint.setFont(VPSettings.R_FONT);
        // Builds the same "<size> Point" form the combo uses, e.g. size 13 gives "13 Point".
        // getFontPoint later parses that back to 13.
        String point = new StringBuffer().append(String.valueOf(decoration.getFont().getSize())).append(" Point").toString();
        // a size that is not offered is added, so that other font changes keep it
        if (!Arrays.asList(points).contains(point)) fontPoint.addItem(point);
        fontPoint.setSelectedItem(point);
        fontPoint.addItemListener(listener);
        leftPanel.add(fontPoint, leftc);

        // add separator
        leftc.gridy = 4;
        leftc.gridx = 0;
        leftc.gridwidth = 2;
        leftc.anchor = GridBagConstraints.WEST;
        leftc.fill = GridBagConstraints.BOTH;
        leftPanel.add(new JSeparator(SwingConstants.HORIZONTAL), leftc);

        // add heading
        leftc.gridy = 5;
        leftc.insets = new Insets(0, 5, 5, 5);
        leftPanel.add(new VPBLabel("Shape"), leftc);

        // add selectable list for decoration shape
        leftc.gridy = 6;
        leftc.insets = new Insets(0, 5, 5, 5);
        String[] shapes = {"Rectangle", "Ellipse", "Round Rectangle"};
        decorationShape = new JComboBox(shapes);
        decorationShape.setFont(VPSettings.R_FONT);
        // Works only if getShape returns one of the three labels exactly. Otherwise the uneditable
        // combo keeps its default "Rectangle" without touching the decoration.
        decorationShape.setSelectedItem(decoration.getShape());
        // Attached after the initial selection, like the other listeners, so no event fires during
        // setup.
        decorationShape.addItemListener(listener);
        leftPanel.add(decorationShape, leftc);

        // add left panel
        add(leftPanel, superc);

        // add separator
        superc.gridx = 1;
        superc.insets = new Insets(5, 5, 5, 5);
        add(new JSeparator(SwingConstants.VERTICAL), superc);

        // add right panel
        superc.gridx = 2;
        superc.insets = new Insets(0, 5, 5, 5);
        VPPanel rightPanel = new VPPanel();
        rightPanel.setLayout(new GridBagLayout());
        rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints rightc = new GridBagConstraints();

        // make up insets for the right panel items
        Insets reg = new Insets(0, 0, 0, 0);
        Insets indent = new Insets(0, 20, 0, 5);
        rightc.insets = reg;

        // add heading
        rightc.anchor = GridBagConstraints.WEST;
        rightc.gridwidth = 4;
        rightPanel.add(new VPBLabel("Colors"), rightc);

        // add outline color button
        rightc.gridy = 1;
        rightc.gridwidth = 2;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.gridx = 0;
        rightc.insets = indent;
        rightPanel.add(new VPRLabel("Outline:"), rightc);
        rightc.gridx = 2;
        rightc.insets = reg;
        rightc.anchor = GridBagConstraints.CENTER;
        // Each ColorButton carries the action command that actionPerformed dispatches on. The same
        // Listener handles all three buttons.
        outlineColor = new ColorButton(decoration.getOutlineColor(), "edit-vertex-outline-color", listener);
        rightPanel.add(outlineColor, rightc);

        // add fill color button
        rightc.gridy = 2;
        rightc.gridx = 0;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.insets = indent;
        rightPanel.add(new VPRLabel("Fill:"), rightc);
        rightc.gridx = 2;
        rightc.anchor = GridBagConstraints.CENTER;
        rightc.insets = reg;
        fillColor = new ColorButton(decoration.getFillColor(), "edit-vertex-fill-color", listener);
        rightPanel.add(fillColor, rightc);

        // add font color button
        rightc.gridy = 3;
        rightc.gridx = 0;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.insets = indent;
        rightPanel.add(new VPRLabel("Text:"), rightc);
        rightc.gridx = 2;
        rightc.anchor = GridBagConstraints.CENTER;
        rightc.insets = reg;
        fontColor = new ColorButton(decoration.getFontColor(), "edit-vertex-font-color", listener);
        rightPanel.add(fontColor, rightc);

        // add separator
        rightc.gridy = 4;
        rightc.gridx = 0;
        rightc.gridwidth = 4;
        rightc.insets = new Insets(5, 5, 5, 5);
        rightc.fill = GridBagConstraints.BOTH;
        rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);

        // add save as type button
        rightc.gridy = 5;
        // The "save-type", "ok" and "cancel" commands are the only other strings actionPerformed
        // recognises.
        rightPanel.add(new VPButton("Save Type", "save-type", listener), rightc);

        // add separator
        rightc.gridy = 6;
        rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);

        // add OK button
        rightc.gridy = 7;
        rightc.gridwidth = 1;
        rightPanel.add(new VPButton("OK", "ok", listener), rightc);

        // add cancel button
        rightc.gridx = 1;
        rightc.gridwidth = 3;
        rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);

        // add right panel
        add(rightPanel, superc);

        // add separator
        superc.gridy = 3;
        superc.gridwidth = 3;
        superc.gridx = 0;
        superc.insets = new Insets(5, 5, 5, 5);
        add(new JSeparator(SwingConstants.HORIZONTAL), superc);

        // add example preview
        superc.gridy = 4;
        superc.fill = GridBagConstraints.NONE;

        currentElement = decoration;
        // The decoration's type is renamed as soon as the dialog opens, before any edit or save.
        currentElement.getRenderer().getType().setName("Unsaved type");
        pl = new PreviewPanel(parent, currentElement);
        add(pl, superc);
        // Registering the preview means every update() call redraws it with currentElement's
        // current appearance.
        addTypeChangeListener(pl);
    }

    /**
     * Appends without checking for duplicates, so a listener added twice is notified twice.
     */
    public void addTypeChangeListener(TypeChangeListener newListener) {
        typeChangeListeners.add(newListener);
    }

    /**
     * Notifies listeners in the order they were added, synchronously on the calling thread.
     */
    public void fireTypeChange(TypeChangeEvent event) {
        for (int i = 0; i < typeChangeListeners.size(); i++) {
            ((TypeChangeListener) typeChangeListeners.get(i)).typeChanged(event);
        }
    }

    /** Update the preview image. Call this after changing the appearance */
    private void update() {
        // update preview image
        fireTypeChange(new TypeChangeEvent(thisDialog, pGraph, currentElement));
    }

    /**
     * Maps a style label back to a Font constant. An unrecognised label yields Font.PLAIN, and a
     * null label throws NullPointerException.
     */
    public int getFontStyle(String styleName) {
        int style = Font.PLAIN;
        if (styleName.equals("Plain"))
            style = Font.PLAIN;
        else if (styleName.equals("Bold"))
            style = Font.BOLD;
        else if (styleName.equals("Italic"))
            style = Font.ITALIC;
        return style;
    }

    /**
     * Reads the integer before the first space, e.g. "24 Point" gives 24. Text without a space, or
     * with a non-number before it, makes substring or parseInt throw.
     */
    public int getFontPoint(String pointText) {
        return Integer.parseInt(pointText.substring(0, pointText.indexOf(" ")));
    }

    /** The selected font family; with none selected (a ctrl-click takes it away), the decoration's own. */
    private String getFontFamily() {
        return fontFamilies.getSelectedValue() != null ? fontFamilies.getSelectedValue().toString() : ((PathwayDecoration) currentElement).getFont().getFamily();
    }

    /** Handles the button, combo box and font list events of this dialog. */
    private class Listener implements ActionListener, ItemListener, ListSelectionListener {
        /** Handle button pushes on this panel */
        public void actionPerformed(ActionEvent event) {
            // The command string selects the branch. An unknown command does nothing.
            String command = event.getActionCommand();

            if (command.equals("edit-vertex-outline-color")) {
                // The chooser opens on the decoration's current outline colour, which is
                // currentElement's colour because both fields hold the same object. The result
                // updates both the button swatch and the element.
                Color color = VPSettings.getVPColorChooser(thisDialog, "Select Outline Color", decoration.getOutlineColor());
                outlineColor.changeColor(color);
                ((PathwayDecoration) currentElement).setOutlineColor(color);

                update();
            } else if (command.equals("edit-vertex-fill-color")) {
                Color color = VPSettings.getVPColorChooser(thisDialog, "Select Fill Color", decoration.getFillColor());
                fillColor.changeColor(color);
                ((PathwayDecoration) currentElement).setFillColor(color);

                update();
            } else if (command.equals("edit-vertex-font-color")) {
                Color color = VPSettings.getVPColorChooser(thisDialog, "Select Font Color", decoration.getFontColor());
                fontColor.changeColor(color);
                ((PathwayDecoration) currentElement).setFontColor(color);

                update();
            } else if (command.equals("ok")) {
                // Here "this" is the Listener, not the dialog, so the event source differs from
                // the one update() uses.
                typeChangeListener.typeChanged(new TypeChangeEvent(this, parent.getPathwayGraph(), currentElement));
            } else if (command.equals("save-type")) {
                // Builds the relative path etc/types/decoration. As a relative File it resolves
                // against the process's working directory.
                File defaultPath = new File(new StringBuffer().append("etc").append(File.separator).append("types").append(
                        File.separator).append("decoration").toString());
                JFileChooser chooser = VPSettings.getVPFileChooser(defaultPath, parent);
                chooser.addChoosableFileFilter(new FileExtensionFilter("type"));
                int result = chooser.showSaveDialog(parent);
                // The file is read before the result is checked, but it is only used when the user
                // approved the save.
                File selectedFile = chooser.getSelectedFile(); // get file

                if (result == JFileChooser.APPROVE_OPTION) {
                    // Saves the renderer's Type object, which carries the appearance edited so far
                    // and the name set in the constructor.
                    SaveType.saveType(parent, Type.DECORATION, currentElement.getRenderer().getType(), selectedFile);
                }

            } else if (command.equals("cancel")) {
                // Null is the cancel signal. The edits already written into the decoration are
                // left as they are here.
                typeChangeListener.typeChanged(null);
            }
        }

        /**
         * A combo box fires one event for the deselected item and one for the selected item, so
         * each branch runs twice per change. Both runs read the current selections and set the
         * same result.
         */
        public void itemStateChanged(ItemEvent event) {
            if (event.getSource() == fontStyle) {
                // The font is rebuilt from all three controls so that changing one keeps the other
                // two. For example, family "Serif", "Bold" and "14 Point" give new Font("Serif",
                // Font.BOLD, 14).
                Font font = new Font(getFontFamily(), getFontStyle(fontStyle.getSelectedItem().toString()), getFontPoint(fontPoint.getSelectedItem().toString()));
                ((PathwayDecoration) currentElement).setFont(font);

                update();
            }
            if (event.getSource() == fontPoint) {
                Font font = new Font(getFontFamily(), getFontStyle(fontStyle.getSelectedItem().toString()), getFontPoint(fontPoint.getSelectedItem().toString()));
                ((PathwayDecoration) currentElement).setFont(font);

                update();
            }
            if (event.getSource() == decorationShape) {
                // Each shape branch replaces the renderer's outline path and records the matching
                // label on the decoration. Both are needed, because the constructor reads the
                // label back through getShape to preselect the combo.
                String shape = decorationShape.getSelectedItem().toString();
                if (shape.equals("Ellipse")) {
                    ((DecorationRenderer) currentElement.getRenderer()).setGeneralPath(new GeneralPath(new Ellipse2D.Double(5, 10, 5, 10)));
                    ((PathwayDecoration) currentElement).setShape(shape);
                } else if (shape.equals("Round Rectangle")) {
                    ((DecorationRenderer) currentElement.getRenderer()).setGeneralPath(new GeneralPath(new RoundRectangle2D.Double(5, 10, 5, 10, 5, 5)));
                    ((PathwayDecoration) currentElement).setShape(shape);
                } else if (decorationShape.getSelectedItem().toString().equals("Rectangle")) {
                    ((DecorationRenderer) currentElement.getRenderer()).setGeneralPath(new GeneralPath(new Rectangle2D.Double(5, 10, 5, 10)));
                    ((PathwayDecoration) currentElement).setShape(shape);
                }

                update();
            }

        }

        /**
         * getValueIsAdjusting is not checked, so each intermediate selection during a mouse drag
         * also rebuilds the font and refreshes the preview.
         */
        public void valueChanged(ListSelectionEvent event) {
            if (event.getSource() == fontFamilies) {
                // When a ctrl-click clears the selection, getFontFamily falls back to the
                // decoration's current family. The font is still rebuilt from the style and size
                // combos.
                Font font = new Font(getFontFamily(), getFontStyle(fontStyle.getSelectedItem().toString()), getFontPoint(fontPoint.getSelectedItem().toString()));
                ((PathwayDecoration) currentElement).setFont(font);

                update();
            }

        }
    }
}
