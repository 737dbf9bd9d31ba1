/*
 * Lets the user define a colour gradient over the numeric values of an experiment and then hands
 * it back to the panel that opened this one. The constructor flattens the experiment map into a
 * sorted list of numbers, which fixes the initial min and max. It then builds a vertical slider in
 * hundredths of a value, a strip marking where each data value falls, the gradient bar, a preview
 * vertex and the colour and range controls. Moving the slider or changing the min or max colour
 * rebuilds a temporary vertex in the matching colour and sends it to the registered type-change
 * listeners. OK and Cancel both return the edit panel to the referrer.
 */
package vp.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.graph.VPGradient;
import vp.gui.VPSettings;
import vp.gui.components.ColorButton;
import vp.gui.components.DialogFactory;
import vp.gui.components.DialogHeader;
import vp.gui.components.GradientLabel;
import vp.gui.components.PreviewPanel;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPRLabel;
import vp.gui.components.VPTextField;
import vp.main.MainFrame;
import vp.util.GraphUtilities;
import vp.util.IconFactory;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.visual.type.Type;

/**
 * When the experiment holds no numeric values, the panel stays empty: only the error dialog is
 * shown and the referrer is put back.
 */
public class EditGradientDialog extends VPPanel {

	/**
	 * Sorted Doubles parsed from the experiment data. The first and last entries give the initial
	 * min and max.
	 */
	private ArrayList expValues;
	private ValueLabel valueLabel;
	/**
	 * Reference to the outer panel, so the inner classes can use it as the colour chooser's parent
	 * and as the event source.
	 */
	private EditGradientDialog thisDialog;
	private ColorButton nullColorButton;
	private Color nullColor;
	private JComponent referrer;
	private JSlider gradValue;
	private VPBLabel slideValue;
	private ColorButton maxColorButton;
	private ColorButton minColorButton;
	private Color maxColor;
	private Color minColor;
	private VPTextField maxField;
	private VPTextField minField;
	private PreviewPanel pp;
	private GradientLabel gradLabel;
	/**
	 * Start as the data extremes and change later when the Min and Max fields are edited. Every
	 * slider and value-strip computation maps through these two values.
	 */
	private double max;
	private double min;
	private Map expData;
	private PathwayGraph pGraph;
	private MainFrame parent;
	private Listener listener;
	/**
	 * Receivers of type-change events, called in the order added. The constructor adds only the
	 * preview panel.
	 */
	private List typeChangeListeners;
	private PathwayElement currentElement;
	
	/**
	 * Tick label for the slider: centred text in the small settings font.
	 */
	private class SliderLabel extends JLabel {
		public SliderLabel(String string) {
			super(string, SwingConstants.CENTER);
			setFont(VPSettings.SR_FONT);
		}
		protected void paintComponent(Graphics g) {
			// The rendering hint must be set before super.paintComponent draws the text, or the
			// text is drawn without antialiasing.
			Graphics2D g2 = (Graphics2D) g;
			// Draw the text antialiased
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			super.paintComponent(g);
		}
	}
	
	/**
	 * Strip beside the slider, with one small mark for each data value at the height matching that
	 * value. It is redrawn whenever min or max changes.
	 */
	private class ValueLabel extends JLabel {
		public ValueLabel(ArrayList values) {
			setIcon(new ImageIcon(getImage(values)));
		}
		public void redraw(ArrayList values) {
			setIcon(new ImageIcon(getImage(values)));
		}
		/**
		 * Builds a 10-pixel-wide transparent image as tall as the gradient bar. Each value gets a
		 * 10 by 3 rectangle outline, so max sits at the top and min near the bottom.
		 */
		private BufferedImage getImage(ArrayList values) {
			BufferedImage rImage = new BufferedImage(10, 
					gradLabel.getSize().height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D rig = rImage.createGraphics();
			rig.setColor(VPSettings.Colors.CLEAR);
			rig.fillRect(0, 0, rImage.getWidth(), rImage.getHeight());
			rig.setColor(VPSettings.Colors.M_BLUE);
			for (int i = 0; i < values.size(); i++) {
				// Example with min 0.5 and max 2.0: value 1.25 gives 1 - 0.75/1.5 = 0.5, so the
				// mark is drawn halfway down. When max equals min the division yields NaN, which
				// casts to 0, so every mark lands on the top row.
				double percent = 1 - ((((Double)values.get(i)).doubleValue() - min) / (max - min));
				int vHeight = (int) ((gradLabel.getSize().height - 3) * percent);
				rig.drawRect(0, vHeight, 9, 2);
			}
			return rImage;
		}
	}
	
	/**
	 * Parses the data, then either reports that it has no values or lays out the header, the left
	 * panel (slider, value strip, gradient, preview, buttons) and the right panel (colours,
	 * values, OK and Cancel).
	 */
	public EditGradientDialog(MainFrame parent, Map expData, JComponent referrer) {
		this.parent = parent;
		this.expData = expData;
		this.referrer = referrer;
		pGraph = parent.getPathwayGraph();
		thisDialog = this;
		listener = new Listener();
		minColor = Color.YELLOW;
		maxColor = Color.RED;
		nullColor = Color.GRAY;
		typeChangeListeners = new ArrayList();
		// The experiment map's values may be single entries or nested HashMaps. Nested maps are
		// read one level deep, and every entry is turned into text and parsed as a Double.
		ArrayList preExpValues = new ArrayList(expData.values());
		expValues = new ArrayList();
		for (int i = 0; i < preExpValues.size(); i++) {
			if (preExpValues.get(i) instanceof HashMap) {
				HashMap valueMap = (HashMap) preExpValues.get(i);
				for (Iterator iter = valueMap.values().iterator(); iter.hasNext();) {
					Object o = iter.next();
					try {
						Double dble = new Double(String.valueOf(o));
						expValues.add(dble);
					} catch(NumberFormatException nfe) {
						//if the text cannot be turned into a double
						//then don't add it to the list.
					}
				}
			} else {
				try {
					Double dble = new Double(String.valueOf(preExpValues.get(i)));
					expValues.add(dble);
				} catch(NumberFormatException nfe) {
					//if the text cannot be turned into a double
					//then don't add it to the list.
				}
			}
		}
		// Sorting puts the smallest value first and the largest last, which the min and max
		// assignments below rely on.
		Collections.sort(expValues);
		if (expValues.size() <= 0) {
			// The referrer is restored before the error dialog opens, so the user lands back where
			// they started.
			parent.addToEditPanel(referrer);
			String title = "Error";
			String header = "No values found!";
			String body = "There are no data values in this  \nexperiment for the current pathway.\nPlease select a different \npathway or experiment";
			DialogFactory.createDialog(parent, IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
		} else {
			min = ((Double)expValues.get(0)).doubleValue();
			max = ((Double)expValues.get(expValues.size() - 1)).doubleValue();
			setLayout(new GridBagLayout());
			setBackground(VPSettings.Colors.SIDE_PANEL);
			GridBagConstraints superc = new GridBagConstraints();
			superc.anchor = GridBagConstraints.WEST;
			superc.insets = new Insets(6, 5, 5, 8);
			// header label (icon / title)
			VPPanel p = new DialogHeader(IconFactory.getVPIcon(), "Define the gradient to use");
			//add to superc
			superc.gridwidth = 3;
			add(p, superc);
			//line under the header
			superc.gridy = 1;
			superc.fill = GridBagConstraints.BOTH;
			superc.insets = new Insets(5, 5, 5, 5);
			add(new JSeparator(JSeparator.HORIZONTAL), superc);
			//left panel
			superc.gridy = 2;
			superc.gridwidth = 1;
			superc.anchor = GridBagConstraints.WEST;
			VPPanel leftPanel = new VPPanel();
			leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
			leftPanel.setLayout(new GridBagLayout());
			GridBagConstraints leftc = new GridBagConstraints();
			leftc.anchor = GridBagConstraints.WEST;
			leftc.fill = GridBagConstraints.BOTH;
			leftc.insets = new Insets(5, 5, 5, 5);
			gradLabel = new GradientLabel(minColor, maxColor);
			// the slider counts in hundredths of a value
			gradValue = new JSlider(JSlider.VERTICAL, (int) Math.round(min * 100), (int) Math.round(max * 100), 
					(int) Math.round(min * 100) + (int) Math.round((max - min) * 100 / 2));
			// Example with min 0.5 and max 2.0: the range is 50 to 200, and the start is 50 +
			// round(150 / 2) = 125, the midpoint.
			gradValue.addChangeListener(listener);
			gradValue.setBackground(VPSettings.Colors.SIDE_PANEL);
			gradValue.setPreferredSize(new Dimension(100, 160));
			DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
			nf.setMaximumFractionDigits(3);
			nf.setNegativePrefix("-");
			Hashtable labels = new Hashtable(4);
			// Labels go at the min, the max and three quarter-points between them. For 0.5 to 2.0
			// the keys are 50, 88, 125, 163 and 200, because 87.5 and 162.5 round up, and each key
			// is shown with at most three fraction digits.
			for (double d = min; d <= max; d += (max - min) / 4.0) {
				labels.put(new Integer((int) Math.round(d * 100)),
						new SliderLabel(""+nf.format(d)));
				// all values equal: the step is zero, one label is enough
				if (max == min) {
					break;
				}
			}
			gradValue.setLabelTable(labels);
			gradValue.setPaintLabels(true);
			// Integer division splits the range into about twelve minor ticks. For a range of 150
			// the spacing is 12.
			gradValue.setMinorTickSpacing((int) Math.round((max - min) * 100) / 12);
			gradValue.setPaintTicks(true);
			leftPanel.add(gradValue, leftc);
			leftc.gridx = 1;
			valueLabel = new ValueLabel(expValues);
			leftPanel.add(valueLabel, leftc);
			leftc.gridx = 2;
			leftPanel.add(gradLabel, leftc);
			leftc.gridy = 1;
			leftc.gridx = 0;
			leftc.gridwidth = 3;
			leftc.anchor = GridBagConstraints.CENTER;
			leftc.fill = GridBagConstraints.NONE;
			// The preview starts in the colour of the slider's initial midpoint.
			currentElement = extractVertex();
			pp = new PreviewPanel(parent, currentElement, new Dimension(75, 40));
			// Registering the preview here is how slider and colour changes reach it through
			// fireTypeChange.
			typeChangeListeners.add(pp);
			leftPanel.add(pp, leftc);
			leftc.gridy = 2;
			leftc.fill = GridBagConstraints.BOTH;
			leftPanel.add(new JSeparator(JSeparator.HORIZONTAL), leftc);
			leftc.gridy = 3;
			leftc.gridwidth = 1;
			leftPanel.add(new VPButton("Save Type", "save-gradient", listener), leftc);
			leftc.gridx = 1;
			leftc.gridwidth = 2;
			leftPanel.add(new VPButton("Load", "load-gradient", listener), leftc);
			//add to superc
			add(leftPanel, superc);
			//vertical line to divide the panels
			superc.gridx = 1;
			add(new JSeparator(JSeparator.VERTICAL), superc);
			// right panel
			superc.gridx = 2;
			superc.insets = new Insets(5, 10, 5, 5);
			VPPanel rightPanel = new VPPanel();
			// Create widgets panel
			
			rightPanel.setLayout(new GridBagLayout());
			rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
			GridBagConstraints rightc = new GridBagConstraints();
			rightc.anchor = GridBagConstraints.WEST;
			// Color Label
			rightc.gridwidth = 4;
			Insets reg = new Insets(0,0,0,0);
			Insets indent = new Insets(0,20,0,5);
			rightc.insets = reg;
			rightPanel.add(new VPBLabel("Colors"), rightc);
			// Min color
			rightc.gridy = 1;
			rightc.gridwidth = 2;
			rightc.insets = indent;
			rightPanel.add(new VPRLabel("Min: "), rightc);
			rightc.gridx = 2;
			rightc.insets = reg;
			minColorButton = new ColorButton(minColor, "edit-min-color", listener);
			rightPanel.add(minColorButton, rightc);
			// Max color
			rightc.gridy = 2;
			rightc.gridx = 0;
			rightc.insets = indent;
			rightPanel.add(new VPRLabel("Max: "), rightc);
			rightc.gridx = 2;
			rightc.insets = reg;
			maxColorButton = new ColorButton(maxColor, "edit-max-color", listener);
			rightPanel.add(maxColorButton, rightc);
			// Mid Gradient
			rightc.gridy = 3;
			rightc.gridx = 0;
			rightc.insets = indent;
			rightPanel.add(new VPRLabel("Mid: "), rightc);
			rightc.gridx = 2;
			rightc.insets = reg;
			rightPanel.add(new VPRLabel("N/A"), rightc);
			// Null Color
			rightc.gridy = 4;
			rightc.gridx = 0;
			rightc.insets = indent;
			rightPanel.add(new VPRLabel("No Value: "), rightc);
			rightc.gridx = 2;
			rightc.insets = reg;
			nullColorButton = new ColorButton(nullColor, "edit-null-color", listener);
			rightPanel.add(nullColorButton, rightc);
			
			// Values
			rightc.gridy = 5;
			rightc.gridx = 0;
			rightc.gridwidth = 4;
			rightPanel.add(new VPBLabel("Values"), rightc);
			rightc.gridy = 6;
			rightc.gridwidth = 2;
			rightc.insets = indent;
			rightPanel.add(new VPRLabel("Min: "), rightc);
			rightc.gridx = 2;
			rightc.insets = reg;
			rightc.fill = GridBagConstraints.HORIZONTAL;
			// The field shows min in the locale's number format, but the listener reads it back
			// with Double.valueOf. Any text that does not parse that way leaves min unchanged.
			minField = new VPTextField(nf.format(min), "set-gradient-min",
					listener);
			minField.setHorizontalAlignment(SwingConstants.RIGHT);
			rightPanel.add(minField, rightc);
			// Max
			rightc.gridy = 7;
			rightc.gridx = 0;
			rightc.insets = indent;
			rightPanel.add(new VPRLabel("Max: "), rightc);
			rightc.gridx = 2;
			rightc.insets = reg;
			maxField = new VPTextField(nf.format(max), "set-gradient-max", 
					listener);
			maxField.setHorizontalAlignment(SwingConstants.RIGHT);
			rightPanel.add(maxField, rightc);
			// Buttons
			rightc.gridy = 8;
			rightc.gridx = 0;
			rightc.gridwidth = 4;
			rightc.insets = new Insets(5, 5, 5, 5);
			rightc.fill = GridBagConstraints.BOTH;
			rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);
			rightc.gridy = 9;
			rightc.gridwidth = 1;
			rightPanel.add(new VPButton("OK", "ok", listener), rightc);
			rightc.gridx = 1;
			rightc.gridwidth = 3;
			rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);
			add(rightPanel, superc);
		}
	}
	
	/**
	 * Sends the same event to each listener in turn, on the calling thread.
	 */
	public void fireTypeChange(TypeChangeEvent event) {
		for (int i = 0; i < typeChangeListeners.size(); i++) {
			((TypeChangeListener) typeChangeListeners.get(i)).typeChanged(event);
		}
	}
	
	/**
	 * Rebuilds the preview vertex from the current slider position and gradient colours, then
	 * notifies the listeners. It runs after slider moves and after min or max colour edits.
	 */
	private void update() {
		currentElement = extractVertex();
		fireTypeChange(new TypeChangeEvent(thisDialog, pGraph, currentElement));
	}
	
	/**
	 * Maps the slider position to a colour on the gradient bar and wraps it in a throwaway 10 by
	 * 10 rectangle vertex that is not attached to any graph.
	 */
	private PathwayVertex extractVertex() {
		// Inverted like the value strip, so the top of the slider gives 0. For range 50 to 200 at
		// value 125, percent is 1 - 75/150 = 0.5.
		double percent = 1 - ((double) (gradValue.getValue() - gradValue.getMinimum()) / (gradValue.getMaximum() - gradValue.getMinimum()));
		Color c = gradLabel.getColorAtValue(percent);
		Type newType = new Type(Color.BLACK, c,  
				Color.BLACK, VPSettings.R_FONT, 
				new GeneralPath(new Rectangle2D.Double(5d, 5d, 10d, 10d)),
				"Rectangle", "temp", "temp");
		PathwayVertex tempVert = new PathwayVertex(null, -1, 
				GraphUtilities.HEADLESS_VERTEX, newType, 0, 0);
		// Converts hundredths back to the data value, so 125 becomes the label "1.25".
		tempVert.setLabel(String.valueOf(gradValue.getValue() / 100.0));
		return tempVert;
	}
	
	/**
	 * Handles the buttons, colour buttons and text fields through their action command strings,
	 * and the slider through change events.
	 */
	private class Listener implements ActionListener, ChangeListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if (command.equals("ok")) {
				// Only a SelectExperimentDialog referrer receives the gradient. Note that max is
				// passed before min in this constructor call.
				if (referrer instanceof SelectExperimentDialog)
					((SelectExperimentDialog)referrer).setGradient(
							new VPGradient(minColor, maxColor,
							nullColor, max, min));
				parent.addToEditPanel(referrer);
			} else if (command.equals("cancel")) {
				// Cancel discards every edit and simply restores the referrer.
				parent.addToEditPanel(referrer);
			} else if (command.equals("edit-min-color")) {
				// The chosen colour replaces the min colour, then the button, the gradient bar and
				// the preview are refreshed in that order. The preview reads the bar's colours, so
				// the bar is redrawn before update runs.
				minColor = VPSettings.getVPColorChooser(thisDialog, 
						"Select Minimum Gradient Color", 
						minColor);
				minColorButton.changeColor(minColor);
				gradLabel.redraw(minColor, maxColor);
				update();
			} else if (command.equals("edit-max-color")) {
				maxColor = VPSettings.getVPColorChooser(thisDialog,
						"Select Maximum Gradient Color", 
						maxColor);
				maxColorButton.changeColor(maxColor);
				gradLabel.redraw(minColor, maxColor);
				update();
			} else if (command.equals("edit-null-color")) {
				// The no-value colour is not part of the gradient bar, so only its button is
				// refreshed and no preview update is sent.
				nullColor = VPSettings.getVPColorChooser(thisDialog,
						"Select No Value Color", 
						nullColor);
				nullColorButton.changeColor(nullColor);
			} else if (command.equals("set-gradient-max")) {
				try {
					// On text that fails to parse, the handler returns before touching the slider,
					// so max and the display stay as they were.
					max = (Double.valueOf(maxField.getText())).doubleValue();
				} catch(NumberFormatException nfe) {
					//if the text cannot be turned into a double
					//then the maximum stays.
					return;
				}
				// Moves the slider's top end to the new max in hundredths, keeping the same scale
				// as the constructor.
				gradValue.setMaximum((int) Math.round(max * 100));
				Hashtable labels = new Hashtable(4);
				// Unlike the constructor, these labels use whole numbers only. With min 0.5 and
				// max 10 the step is max(1, (int) 2.375) = 2, giving labels 0, 2, 4, 6, 8 and 10
				// at keys 0 to 1000. The floor of 1 keeps the loop advancing when the range is
				// under 4.
				for (int d = (int) min; d <= (int) max; 
				d += Math.max(1, (int) ((max - min) / 4))) {
					labels.put(new Integer(d * 100),
							new SliderLabel("" + d));
				}
				gradValue.setLabelTable(labels);
				gradValue.setPaintLabels(true);
				gradValue.setMinorTickSpacing((int) Math.round((max - min) * 100) / 12);
				gradValue.setPaintTicks(true);
				// Redraws the value strip, because every mark's height depends on the new max.
				valueLabel.redraw(expValues);
			} else if (command.equals("set-gradient-min")) {
				try {
					min = (Double.valueOf(minField.getText())).doubleValue();
				} catch(NumberFormatException nfe) {
					//if the text cannot be turned into a double
					//then the minimum stays.
					return;
				}
				// Same steps as the max branch, applied to the slider's bottom end and the new
				// min.
				gradValue.setMinimum((int) Math.round(min * 100));
				Hashtable labels = new Hashtable(4);
				for (int d = (int) min; d <= (int) max; 
				d += Math.max(1, (int) ((max - min) / 4))) {
					labels.put(new Integer(d * 100),
							new SliderLabel("" + d));
				}
				gradValue.setLabelTable(labels);
				gradValue.setPaintLabels(true);
				gradValue.setMinorTickSpacing((int) Math.round((max - min) * 100) / 12);
				gradValue.setPaintTicks(true);
				valueLabel.redraw(expValues);
			}
		}
		/**
		 * Fires for every slider value change, including while it is being dragged, so the preview
		 * follows the thumb.
		 */
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() == gradValue) {
				update();
			}
		}
	}
}
