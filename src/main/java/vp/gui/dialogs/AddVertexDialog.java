package vp.gui.dialogs;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.VPSettings;
import vp.gui.components.DialogFactory;
import vp.gui.components.DialogHeader;
import vp.gui.components.ExpandableVPRLabel;
import vp.gui.components.PreviewPanel;
import vp.gui.components.TypeViewer;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.main.MainFrame;
import vp.util.EditVertexList;
import vp.util.GraphUtilities;
import vp.util.IconFactory;
import vp.util.StringBreaker;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.visual.type.Type;
import vp.util.database.DBQuery;

/**
 * A panel to describe a vertex in a dialog box.
 */
public class AddVertexDialog extends VPPanel {

	/**
	 * The graph
	 */
	private PathwayGraph pGraph;

	/**
	 * The parent frame
	 */
	private MainFrame parent;

	/**
	 * The coordinate position of the vertex if it is added
	 */
	private int xPosition, yPosition;

	/**
	 * The listener attached to the panel
	 */
	private Listener listener;

	private ExpandableVPRLabel vertexText;

	/**
	 * The preview panel
	 */
	private PreviewPanel pl;

	/**
	 * A reference to this dialog
	 */
	private AddVertexDialog thisDialog;

	private DataClass dataClass;

	private String label;

	private boolean edit;

	private boolean dataClassChanged;

	private PathwayVertex oldVertex;

	private TypeChangeListener typeChangeListener;

	private TypeViewer tview;

	private VPPanel leftPanel;

	private boolean done;

	private List typeChangeListeners;

	private PathwayVertex currentElement;

	/**
	 * The constructor
	 */
	public AddVertexDialog(MainFrame parent, int xPosition, int yPosition) {
		// Add mode: there is no old vertex or outside listener, and the coordinates place the new
		// vertex.
		this(parent, xPosition, yPosition, false, null, null);
	}

	/**
	 * The constructor for editing.
	 */
	public AddVertexDialog(MainFrame parent, PathwayVertex oldVertex, TypeChangeListener typeChangeListener) {
		// Edit mode: the 0, 0 position is never used, because the preview works on the old vertex
		// itself.
		this(parent, 0, 0, true, oldVertex, typeChangeListener);
	}

	/**
	 * The constructor
	 */
	public AddVertexDialog(MainFrame parent, int xPosition, int yPosition, boolean edit, PathwayVertex oldVertex, TypeChangeListener typeChangeListener) {
		// The parent frame
		this.parent = parent;

		// The coordinate position of the vertex if it is added
		this.xPosition = xPosition;
		this.yPosition = yPosition;

		// Edit
		this.edit = edit;

		// Edit vertex
		this.oldVertex = oldVertex;

		// The type change listener
		this.typeChangeListener = typeChangeListener;

		// The list of type change listeners to be notified
		typeChangeListeners = new ArrayList();

		// This is me
		thisDialog = this;

		// Set the graph
		pGraph = parent.getPathwayGraph();

		// If it is editing, we do not want the old vertex to be highlighted
		if (edit) {
			// Edit mode needs a non-null old vertex. Clearing its texture paint stops it showing
			// as highlighted while it is edited.
			dataClass = oldVertex.getDataClass();
			oldVertex.setTexturePaint(null);
		} else {
			dataClass = GraphUtilities.UNSELECTED_VERTEX;
		}

		// Set only when Select Compound is pressed in edit mode; OK then hands the new data class
		// to the EditVertexList listener.
		dataClassChanged = false;

		// The listener
		listener = new Listener();

		// The label of the vertex
		label = (String)dataClass.get("Name");

		// Lock the graph so no other edits are done
		pGraph.setLocked(true);

		// Set the layout
		setLayout(new GridBagLayout());

		// Color it
		setBackground(VPSettings.Colors.SIDE_PANEL);

		// GridBagConstraints
		GridBagConstraints superc = new GridBagConstraints();
		superc.anchor = GridBagConstraints.WEST;
		superc.insets = new Insets(5, 5, 5, 5);

		// The panel
		VPPanel p = new DialogHeader(IconFactory.getPencilIcon(), "Describe the vertex using the menus below");
		superc.gridwidth = 3;
		add(p, superc);

		// Add a separator
		superc.gridy = 1;
		superc.fill = GridBagConstraints.BOTH;
		JSeparator jsep = new JSeparator(SwingConstants.HORIZONTAL);
		add(jsep, superc);

		// (LEFT PANEL)
		// First, add the shapes
		superc.gridy = 2;
		superc.gridwidth = 1;
		superc.anchor = GridBagConstraints.CENTER;
		leftPanel = new VPPanel();
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		leftPanel.add(new VPBLabel("Visual Types"));
		leftPanel.add(Box.createVerticalStrut(5));
		tview = new TypeViewer(parent, GraphUtilities.getHeadlessElements(pGraph.getAvailableVertexTypes(), Type.VERTEX), edit, oldVertex, listener);
		leftPanel.add(tview);
		add(leftPanel, superc);

		// Subpanel to divide the left and right
		superc.gridx = 1;
		jsep = new JSeparator(SwingConstants.VERTICAL);
		add(jsep, superc);

		// Second, add the label and modify the vertex
		superc.gridx = 2;
		VPPanel rightPanel = new VPPanel();
		rightPanel.setLayout(new GridBagLayout());
		rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints rightc = new GridBagConstraints();
		rightc.anchor = GridBagConstraints.CENTER;
		rightc.gridwidth = 2;
		rightPanel.add(new VPBLabel("Compound"), rightc);

		// Add the text field
		rightc.gridy = 1;
		rightc.insets = new Insets(2, 5, 1, 5);
		vertexText = new ExpandableVPRLabel(parent, StringBreaker.breakStringForLabel(label), 22);
		rightPanel.add(vertexText, rightc);

		// Add a separator
		rightc.gridy = 2;
		rightc.fill = GridBagConstraints.BOTH;
		rightc.insets = new Insets(5, 5, 5, 5);
		rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);

		// Add the buttons
		rightc.gridy = 3;
		rightPanel.add(new VPButton("Select Compound", "select-compound", listener), rightc);
		rightc.gridy = 4;
		rightPanel.add(new VPButton("Edit Visual Properties", "edit-vertex-properties", listener), rightc);

		// Add a separator
		rightc.gridy = 5;
		rightPanel.add(new JSeparator(SwingConstants.HORIZONTAL), rightc);

		// Add the buttons
		rightc.gridy = 6;
		rightc.gridwidth = 1;
		rightPanel.add(new VPButton("OK", "ok", listener), rightc);
		rightc.gridx = 1;
		rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);

		// Add right panel for the label and select compound buttons
		add(rightPanel, superc);

		// Add a separator
		superc.gridy = 3;
		superc.gridx = 0;
		superc.gridwidth = 3;
		superc.fill = GridBagConstraints.BOTH;
		superc.insets = new Insets(10, 5, 5, 5);
		jsep = new JSeparator(SwingConstants.HORIZONTAL);
		add(jsep, superc);

		// Third, add the preview
		superc.gridy = 4;
		superc.anchor = GridBagConstraints.CENTER;
		superc.fill = GridBagConstraints.NONE;
		superc.insets = new Insets(9, 5, 5, 5);
		// Preview Panel
		currentElement = (oldVertex == null) ? new PathwayVertex(pGraph, -2, dataClass, tview.getSelectedType(), xPosition, yPosition, -1, -1.0) : oldVertex ;
		// In edit mode the preview wraps the old vertex, so changes apply to it directly. In add
		// mode a temporary vertex with ID -2 is built, and OK replaces that ID with
		// DBQuery.getUniqueID().
		pl = new PreviewPanel(parent, currentElement);
		add(pl, superc);

		// Change type to the default one
		tview.changeType(TypeViewer.IMAGE_VIEW);
		// The preview is registered last, so update() and fireTypeChange redraw it whenever the
		// type or data class changes.
		addTypeChangeListener(pl);
	}

	public void addTypeChangeListener(TypeChangeListener tcl) {
		typeChangeListeners.add(tcl);
	}

	/**
	 * Listeners are notified in the order they were added.
	 */
	public void fireTypeChange(TypeChangeEvent event) {
		for (int i = 0; i < typeChangeListeners.size(); i++) {
			((TypeChangeListener)typeChangeListeners.get(i)).typeChanged(event);
		}
	}

	/**
	 * Replaces the data class, re-breaks its name for the label and pushes both into the preview
	 * through update().
	 */
	public void setDataClass(DataClass dataClass) {
		this.dataClass = dataClass;
		label = (String)dataClass.get("Name");
		vertexText.resetText(StringBreaker.breakStringForLabel(label));
		update();
	}

	/**
	 * Copies the selected type and data class into the current element before notifying, so
	 * listeners see the new state.
	 */
	private void update() {
		currentElement.setType(tview.getSelectedType());
		currentElement.setDataClass(dataClass);
		fireTypeChange(new TypeChangeEvent(thisDialog, pGraph, currentElement));
	}

	/**
	 * The listener class
	 */
	private class Listener implements ActionListener, ListSelectionListener, TypeChangeListener {

		public void actionPerformed(ActionEvent event) {
			String command = event.getActionCommand();
			// Add the vertex
			if (command.equals("ok")) {
				// OK needs a name that is neither empty nor "Not selected". Otherwise an error
				// dialog is shown and the graph stays locked with this dialog open.
				if (!dataClass.get("Name").equals("Not selected") && ((String)dataClass.get("Name")).length() != 0) {

					// Unlock
					pGraph.setLocked(false);

					// Cache the type so it can be used once the data is transferred.
					dataClass.setStoredType(currentElement.getRenderer().getType());

					// Store this state
					parent.getStack().store(pGraph);

					// Add a vertex or edit the current view
					if (edit) {
						// Edit the dataclass
						if (dataClassChanged) {
							((EditVertexList)typeChangeListener).changeDataClass(dataClass);
						}
						// The caller's listener gets the edited element so it can apply the new
						// type.
						typeChangeListener.typeChanged(new TypeChangeEvent(this, pGraph, currentElement));
					} else {
						// Add the vertex
						currentElement.setID(DBQuery.getUniqueID());
						// A failure to add is only printed; the edit panel is still cleared and
						// the graph is already unlocked.
						try {
							pGraph.addVertex(currentElement);
						} catch (Exception e) { e.printStackTrace(); }
					}

					// Clear the side panel
					parent.clearEditPanel();

					// Remove the animated elements
					pGraph.removeAllAnimatedElements();
				} else {
					String title = "Error";
					String header = "No entity selected!";
					String body = "Please select an entity from \nthe database or create a new one.";
					DialogFactory.createDialog(parent, IconFactory.getErrorIcon(), title, header, body, DialogFactory.OK_ONLY);
				}
			}
			// Cancel
			else if (command.equals("cancel")) {
				// Unlock
				pGraph.setLocked(false);

				parent.clearEditPanel();
				pGraph.removeAllAnimatedElements();
				pGraph.clearHighlightedElements();
			} else if (command.equals("select-compound")) {
				parent.addToEditPanel(new SelectCompoundDialog(parent, thisDialog));
				if (edit) {
					// Only edit mode tracks this, because add mode always builds the vertex from
					// the current data class.
					dataClassChanged = true;
				}
			} else if (command.equals("change-type")) {
				tview.changeType(TypeViewer.IMAGE_VIEW);
				update();
			} else if (command.equals("edit-vertex-properties")) {
				// The properties dialog edits a copy of the current element; the result comes back
				// through typeChanged.
				parent.addToEditPanel(new EditVertexDialog(parent, label, new PathwayVertex(currentElement), this));
			}
		}

		public void valueChanged(ListSelectionEvent event) {
			tview.changeType(TypeViewer.NAME_VIEW);
			update();
		}

		/**
		 * A non-null event rebuilds the type viewer around the returned element, so it shows the
		 * edited properties. Either way this dialog is put back in the edit panel.
		 */
		public void typeChanged(TypeChangeEvent event) {
			if (event != null) {
				leftPanel.remove(tview);
				PathwayElement newElement = event.getElement();
				tview = new TypeViewer(parent, GraphUtilities.getHeadlessElements(pGraph.getAvailableVertexTypes(), Type.VERTEX), true, newElement, listener);
				leftPanel.add(tview);
				update();
			}
			parent.addToEditPanel(thisDialog);
		}
	}

	/**
	 * The paint method
	 */
	protected void paintComponent(Graphics g) {
		// Every paint switches the viewer to image view. The done flag requests one extra repaint
		// after the first paint only, so painting does not loop.
		super.paintComponent(g);
		tview.changeType(TypeViewer.IMAGE_VIEW);
		if (!done) {
			repaint();
			done = true;
		}
	}
}
