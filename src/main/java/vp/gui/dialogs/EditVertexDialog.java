/*
 * Builds a panel for editing how one pathway vertex is drawn: font family, style and size, shape,
 * and outline, fill and text colors. The constructor seeds each control from the vertex and
 * registers one shared inner listener. Each change writes straight into the vertex, held as
 * currentElement, and then update fires a TypeChangeEvent to the registered listeners, which
 * include the preview panel. OK and Cancel report back only through the TypeChangeListener given
 * to the constructor, passing the edited element for OK and null for Cancel. Save Type writes the
 * vertex's type to a file the user picks.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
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
import vp.visual.VertexRenderer;

public class EditVertexDialog extends VPPanel {
    private PathwayGraph pGraph;
    /**
     * Listeners told of each edit through fireTypeChange; it is a raw list, so entries are cast
     * back to TypeChangeListener when fired.
     */
    private List typeChangeListeners;
    private MainFrame parent;
    private PathwayVertex vertex;
    private String text;
    /**
     * The caller's listener, kept apart from typeChangeListeners and called only by the OK and
     * Cancel buttons.
     */
    private TypeChangeListener typeChangeListener;
    private EditVertexDialog thisDialog;
    private Listener listener;
    private ColorButton outlineColor;
    private ColorButton fillColor;
    private ColorButton fontColor;
    private PreviewPanel previewPanel;
    private JList fontFamilies;
    private JComboBox fontStyle;
    private JComboBox fontPoint;
    private JComboBox vertexShape;
    /**
     * Set to the same object as vertex in the constructor, so every edit made through it changes
     * the vertex that was passed in.
     */
    private PathwayElement currentElement;

    public EditVertexDialog(MainFrame parent,String text,PathwayVertex vertex,TypeChangeListener typeChangeListener) {
    	this.parent = parent;
    	this.text = text;
    	this.vertex = vertex;
    	this.typeChangeListener = typeChangeListener;
    	this.thisDialog = this;
    	this.pGraph = parent.getPathwayGraph();
    	this.listener = new Listener();
    	this.typeChangeListeners = new ArrayList();

    	setLayout(new GridBagLayout());
    	setBackground(VPSettings.Colors.SIDE_PANEL);
    	GridBagConstraints superc = new GridBagConstraints();
    	superc.anchor = GridBagConstraints.WEST;
    	superc.insets = new Insets(5,5,5,5);
    	// The header and separators span all three columns: the left controls, the vertical
    	// separator and the right controls.
    	superc.gridwidth = 3;
    	//borders and title section
    	VPPanel headerPanel = new DialogHeader(IconFactory.getPencilIcon(),"Edit appearance using the menus below");

		add(headerPanel,superc);

		// Adding the separator
    	superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        add(new JSeparator(JSeparator.HORIZONTAL),superc);
    	//Style and Shape selectors
        superc.gridy = 2;
        superc.gridwidth = 1;
        superc.anchor = GridBagConstraints.CENTER;
        superc.insets = new Insets(0,5,5,5);

        VPPanel leftPanel = new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints leftc = new GridBagConstraints();
        leftc.anchor = GridBagConstraints.WEST;
        leftc.gridwidth = 2;
        leftPanel.add(new VPBLabel("Font"),leftc);
        leftc.gridy = 1;
        leftc.insets = new Insets(5,5,5,5);


        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String []fontFamilyNames = environment.getAvailableFontFamilyNames();
        fontFamilies = new JList(fontFamilyNames);
        fontFamilies.setFont(VPSettings.R_FONT);
        fontFamilies.setVisibleRowCount(3);
        // The cell width is fixed from the pixel width of a long sample family name plus 2, so the
        // list does not size itself to the longest installed name and the scroll pane needs only a
        // vertical bar.
        int fontWidth = fontFamilies.getFontMetrics(VPSettings.R_FONT).stringWidth("Franklin Gothic Medium Con");
        fontFamilies.setFixedCellWidth(fontWidth + 2);
    	// The start-up selection is made before the listener is added, so it does not fire an
    	// edit; the combo boxes below follow the same order.
    	fontFamilies.setSelectedValue(vertex.getFont().getFamily(),true);
    	fontFamilies.ensureIndexIsVisible(fontFamilies.getSelectedIndex());
    	fontFamilies.addListSelectionListener(listener);
    	JScrollPane jsp = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JViewport fontFamilyView = new JViewport();
        fontFamilyView.setView(fontFamilies);
        // Scrolls the viewport so the selected family's cell sits at the top of the three visible
        // rows.
        fontFamilyView.setViewPosition(new Point(0,fontFamilies.getCellBounds(fontFamilies.getSelectedIndex(),fontFamilies.getSelectedIndex()).y));
    	jsp.setViewport(fontFamilyView);
        leftPanel.add(jsp,leftc);

        leftc.gridy = 2;
        leftc.gridwidth = 1;
        leftc.fill = GridBagConstraints.BOTH;
        String []styles = {"Plain","Bold","Italic"};
        fontStyle = new JComboBox(styles);
        fontStyle.setFont(VPSettings.R_FONT);
        // Only plain, bold and italic are matched; any other style value, such as bold and italic
        // together, leaves the combo on its first item, Plain.
        int currentFontStyle = vertex.getFont().getStyle();
	    switch (currentFontStyle) {
	    	case Font.PLAIN: 	fontStyle.setSelectedItem("Plain");
	    						break;
	    	case Font.BOLD: 	fontStyle.setSelectedItem("Bold");
								break;
			case Font.ITALIC:	fontStyle.setSelectedItem("Italic");
    	}

	    fontStyle.addItemListener(listener);
	    leftPanel.add(fontStyle,leftc);

	    leftc.gridx = 1;
	    String []points = {"6 Point","8 Point","9 Point","10 Point","11 Point","12 Point","14 Point","16 Point","18 Point","24 Point"};
	    fontPoint = new JComboBox(points);
	    fontPoint.setFont(VPSettings.R_FONT);
	    // Sizes are shown as a number followed by " Point", the form getFontPoint parses back; a
	    // 13-point font, for example, gives "13 Point".
	    String point = String.valueOf(vertex.getFont().getSize()) + " Point";
	    // a size that is not offered is added, so that other font changes keep it
	    if (!Arrays.asList(points).contains(point)) fontPoint.addItem(point);
	    fontPoint.setSelectedItem(point);
	    fontPoint.addItemListener(listener);
	    leftPanel.add(fontPoint,leftc);

	    leftc.gridy = 4;
	    leftc.gridx = 0;
	    leftc.gridwidth = 2;
	    leftc.anchor = GridBagConstraints.WEST;
	    leftc.fill = GridBagConstraints.BOTH;
	    leftPanel.add(new JSeparator(JSeparator.HORIZONTAL),leftc);

        leftc.gridy = 5;
        leftc.insets = new Insets(0,5,5,5);
        leftPanel.add(new VPBLabel("Shape"),leftc);

        leftc.gridy = 6;
        leftc.insets = new Insets(0,5,5,5);
        String []shapes = {"Rectangle","Ellipse","Round Rectangle"};
        vertexShape = new JComboBox(shapes);
        vertexShape.setFont(VPSettings.R_FONT);
        // On this non-editable combo, a shape string that is not one of the three names leaves the
        // first entry, Rectangle, selected.
        vertexShape.setSelectedItem(vertex.getShape());
        vertexShape.addItemListener(listener);
        leftPanel.add(vertexShape,leftc);
        add(leftPanel,superc);

        //Adding the separator
        superc.gridx = 1;
        superc.insets = new Insets(5,5,5,5);
    	add(new JSeparator(JSeparator.VERTICAL),superc);

        //Color selectors and buttons
    	superc.gridx = 2;
        superc.insets = new Insets(0,5,5,5);

        VPPanel rightPanel = new VPPanel();
        rightPanel.setLayout(new GridBagLayout());
        rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints rightc = new GridBagConstraints();
        Insets reg = new Insets(0,0,0,0);
        Insets indent = new Insets(0,20,0,5);
        //Color section label
        rightc.insets = reg;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.gridwidth = 4;
        rightPanel.add(new VPBLabel("Colors"),rightc);

        rightc.gridy = 1;
        rightc.gridwidth = 2;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.gridx = 0;
        rightc.insets = indent;
        rightPanel.add(new VPRLabel("Outline:"),rightc);

        rightc.gridx = 2;
        rightc.insets = reg;
        rightc.anchor = GridBagConstraints.CENTER;
        outlineColor = new ColorButton(vertex.getOutlineColor(),"edit-vertex-outline-color",listener);
        rightPanel.add(outlineColor,rightc);

        rightc.gridy = 2;
        rightc.gridx = 0;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.insets = indent;
        rightPanel.add(new VPRLabel("Fill:"),rightc);

        rightc.gridx = 2;
        rightc.anchor = GridBagConstraints.CENTER;
        rightc.insets = reg;
        fillColor = new ColorButton(vertex.getFillColor(),"edit-vertex-fill-color",listener);
        rightPanel.add(fillColor,rightc);

        rightc.gridy = 3;
        rightc.gridx = 0;
        rightc.anchor = GridBagConstraints.WEST;
        rightc.insets = indent;
        rightPanel.add(new VPRLabel("Text:"),rightc);

        rightc.gridx = 2;
        rightc.anchor = GridBagConstraints.CENTER;
        rightc.insets = reg;
        fontColor = new ColorButton(vertex.getFontColor(),"edit-vertex-font-color",listener);
        rightPanel.add(fontColor,rightc);

        //Save Type button
        rightc.gridy = 4;
        rightc.gridx = 0;
        rightc.gridwidth = 4;
        rightc.insets = new Insets(5,5,5,5);
        rightc.fill = GridBagConstraints.BOTH;
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL),rightc);

        rightc.gridy = 5;
        rightPanel.add(new VPButton("Save Type","save-type",listener),rightc);
        rightc.gridy = 6;
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL),rightc);

        //OK and Cancel button section
        rightc.gridy = 7;
        rightc.gridwidth = 1;
        rightPanel.add(new VPButton("OK","ok",listener),rightc);

        rightc.gridx = 1;
        rightc.gridwidth = 3;
        rightPanel.add(new VPButton("Cancel","cancel",listener),rightc);
        add(rightPanel,superc);

        //adding the lower horizontal separator
        superc.gridy = 3;
        superc.gridwidth = 3;
        superc.gridx = 0;
        superc.insets = new Insets(5,5,5,5);
    	add(new JSeparator(JSeparator.HORIZONTAL),superc);

    	//adding the preview panel
        superc.gridy = 4;
        superc.fill = GridBagConstraints.NONE;
        // The preview and every edit work on the vertex itself rather than a copy, so changes are
        // already applied by the time OK or Cancel is pressed.
        currentElement = vertex;
        // The rename is made on the vertex's own renderer type as soon as the dialog is built,
        // before any edit.
        currentElement.getRenderer().getType().setName("Unsaved type");
        previewPanel = new PreviewPanel(parent,currentElement);
        add(previewPanel,superc);
        // The preview is registered after currentElement is set, so it receives every event sent
        // by update.
        addTypeChangeListener(previewPanel);


    }

    public void addTypeChangeListener(TypeChangeListener typeListener) {
        typeChangeListeners.add(typeListener);

    }

    /**
     * Listeners are called in the order they were added, on the calling thread, each with the same
     * event object.
     */
    public void fireTypeChange(TypeChangeEvent event) {
       for(int i = 0; i < typeChangeListeners.size();i++) {
    		((TypeChangeListener) typeChangeListeners.get(i)).typeChanged(event);
       }
    }

    private void update() {
    	// The event carries the dialog, the graph read from the parent at construction and the
    	// edited element, and a new one is built on each call.
    	fireTypeChange(new TypeChangeEvent(thisDialog,pGraph,currentElement));

    }
	/**
	 * Maps a combo label to a Font style constant, so "Bold" gives Font.BOLD; any label other than
	 * the three known ones yields Font.PLAIN.
	 */
	public int getFontStyle(String s) {
		int style = Font.PLAIN;
		if (s.equals("Plain")) {
			style = Font.PLAIN;
		} else if (s.equals("Bold")) {
			style = Font.BOLD;
		} else if (s.equals("Italic")) {
			style = Font.ITALIC;
		}

		return style;
	}

	/**
	 * Parses the digits before the first space, so "14 Point" gives 14; a string without a space
	 * or with a non-numeric prefix throws.
	 */
	public int getFontPoint(String s) {
		return Integer.parseInt(s.substring(0,s.indexOf(" ")));

	}

	/** The selected font family; with none selected (a ctrl-click takes it away), the vertex's own. */
	private String getFontFamily() {
		return fontFamilies.getSelectedValue() != null ? fontFamilies.getSelectedValue().toString() : ((PathwayVertex) currentElement).getFont().getFamily();
	}


	/**
	 * One instance handles the buttons, the combo boxes and the font list, telling sources apart
	 * by action command or by comparing the event source with the fields.
	 */
	private class Listener implements ActionListener,ItemListener,ListSelectionListener {
    	public void actionPerformed(ActionEvent event) {
    		String command = event.getActionCommand();

    		if (command.equals("edit-vertex-outline-color")) {
				// The chooser starts from the vertex's current outline color; the returned color
				// is shown on the button, stored on the vertex and pushed to listeners, and the
				// two branches below do the same for fill and text.
				Color color = VPSettings.getVPColorChooser(thisDialog,"Select Outline Color",vertex.getOutlineColor());
				outlineColor.changeColor(color);
				((PathwayVertex) currentElement).setOutlineColor(color);
          	    update();
    		} else if (command.equals("edit-vertex-fill-color")) {
    			Color color = VPSettings.getVPColorChooser(thisDialog,"Select Fill Color",vertex.getFillColor());
    			fillColor.changeColor(color);
    			((PathwayVertex) currentElement).setFillColor(color);
          	    update();
    		} else if (command.equals("edit-vertex-font-color")) {
    			Color color = VPSettings.getVPColorChooser(thisDialog,"Select Font Color",vertex.getFontColor());
  			    fontColor.changeColor(color);
          	    ((PathwayVertex) currentElement).setFontColor(color);
          	    update();
    		} else if (command.equals("ok")) {
    			// OK hands the edited element to the caller's listener; the dialog's own listeners
    			// are not called here.
    			typeChangeListener.typeChanged(new TypeChangeEvent(this,parent.getPathwayGraph(), currentElement));
    		} else if (command.equals("save-type")) {
    			// This is a relative path, so the chooser starts in etc/types/vertex under the
    			// working directory.
    			File defaultPath = new File("etc" + File.separator + "types" + File.separator + "vertex");

				JFileChooser chooser = VPSettings.getVPFileChooser(defaultPath,parent);
				chooser.addChoosableFileFilter(new FileExtensionFilter("type"));

				int result = chooser.showSaveDialog(parent);
				// The selected file is read whatever the outcome, but it is used only when the
				// user approved the save.
				File selectedFile = chooser.getSelectedFile();
				if (result == JFileChooser.APPROVE_OPTION) {
					SaveType.saveType(parent,Type.VERTEX,vertex.getType(),selectedFile);
				}

    		} else if (command.equals("cancel")) {
    			// Cancel passes null instead of an event to the caller's listener.
    			typeChangeListener.typeChanged(null);
    		}

    	}

// Function:	itemStateChanged()
// Explanation:	Listener for the drop down boxes in the edit vertex dialog.
//				Determines which combo box is responsible and changes the
// 				font or the shape of the edited vertex accordingly.
    	public void itemStateChanged(ItemEvent event) {

    		// A JComboBox fires one event for the deselected item and one for the selected item,
    		// so each change runs this twice; both runs read the current selections and build the
    		// same font.
    		if (event.getSource() == fontStyle) {
    			// The font always combines all three controls, so changing the style keeps the
    			// chosen family and size: Bold with "14 Point" gives a bold 14-point font.
    			Font font = new Font(getFontFamily(),getFontStyle(fontStyle.getSelectedItem().toString()),getFontPoint(fontPoint.getSelectedItem().toString()));
				((PathwayVertex) currentElement).setFont(font);
          	    update();
    		}
    		if (event.getSource() == fontPoint) {
    			Font font = new Font(getFontFamily(),getFontStyle(fontStyle.getSelectedItem().toString()),getFontPoint(fontPoint.getSelectedItem().toString()));
				((PathwayVertex) currentElement).setFont(font);
          	    update();
    		}
    		if (event.getSource() == vertexShape) {
    			String shape = vertexShape.getSelectedItem().toString();
    			// Each shape uses the same bounds (x 5, y 10, width 5, height 10), so only the
    			// outline differs; the round rectangle adds corner arcs of 5 by 5.
    			if (shape.equals("Ellipse")) {
    				((VertexRenderer) currentElement.getRenderer()).setGeneralPath(new GeneralPath(new Ellipse2D.Double(5,10,5,10)));
    				((PathwayVertex) currentElement).setShape(shape);
    			} else if (shape.equals("Round Rectangle")) {
    				((VertexRenderer) currentElement.getRenderer()).setGeneralPath(new GeneralPath(new RoundRectangle2D.Double(5,10,5,10,5,5)));
    				((PathwayVertex) currentElement).setShape(shape);
    			} else if (vertexShape.getSelectedItem().toString().equals("Rectangle")) {
    				((VertexRenderer) currentElement.getRenderer()).setGeneralPath(new GeneralPath(new Rectangle2D.Double(5,10,5,10)));
    				((PathwayVertex) currentElement).setShape(shape);
    			}
          	    // Listeners are notified even when the label matched none of the three branches.
          	    update();

    		}
    	}

// Function:	valueChanged()
// Explanation:	Listener for the list where the fonts are selected.
// 				Builds a new font from the selected family, style and
//				size and applies it to the edited vertex.
    	public void valueChanged(ListSelectionEvent event) {
    		// The selection is not checked for still adjusting, so dragging through names applies
    		// each one in turn.
    		if (event.getSource() == fontFamilies) {

    			Font font = new Font(getFontFamily(),getFontStyle(fontStyle.getSelectedItem().toString()),getFontPoint(fontPoint.getSelectedItem().toString()));
				((PathwayVertex) currentElement).setFont(font);
          	    update();

    		}
    	}


    }

}
