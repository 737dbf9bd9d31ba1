/*
 * Builds a Swing panel for adding a link between two pathway elements, or editing an existing one,
 * and commits the result to the pathway graph when OK is pressed. Each endpoint is either a vertex
 * or a point on an existing link; a point on a link is stood in for by a DummyVertex placed at the
 * spinner-chosen position. The inner Listener handles every button, combo box, spinner and list
 * event. Changes to type, data class and direction are applied to one working edge, and the
 * preview panel is notified through the dialog's type-change listeners. The graph stays locked
 * from construction until OK or Cancel is handled.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComboBox;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
import vp.graph.Decoration;
import vp.graph.DummyVertex;
import vp.graph.PathwayEdge;
import vp.graph.PathwayElement;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.VPSettings;
import vp.gui.components.DialogHeader;
import vp.gui.components.ExpandableVPRLabel;
import vp.gui.components.PreviewPanel;
import vp.gui.components.TypeViewer;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.main.MainFrame;
import vp.util.DecorationChangeEvent;
import vp.util.DecorationChangeListener;
import vp.util.EditEdgeList;
import vp.util.GraphUtilities;
import vp.util.IconFactory;
import vp.util.StringBreaker;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.visual.type.Type;
import vp.util.database.DBQuery;

/**
 * Edit panel for one link; the edit flag chosen at construction decides whether OK inserts a new
 * edge or reports changes to the supplied listeners.
 */
public class AddEdgeDialog extends VPPanel
{
    private MainFrame parent;
    private PathwayElement vgeA;  // either: PathwayVertex or PathwayEdge
    private PathwayElement vgeB;
    private Listener listener;
    private JComboBox directionBox;
    private AddEdgeDialog thisDialog;
    private PreviewPanel pl;

    /**
     * Only created when the matching endpoint is a PathwayEdge; otherwise these stay null and
     * stateChanged is never triggered for that end.
     */
    private JSpinner linkPos1;
    private JSpinner linkPos2;

    /**
     * True when an existing link is being edited; oldLink must then be non-null, because the
     * constructor reads its data class and direction.
     */
    private boolean edit;
    /**
     * Set on the first direction selection after construction; OK in edit mode only pushes the
     * direction when this is true.
     */
    private boolean directionChanged;
    private PathwayEdge oldLink;
    private TypeChangeListener typeChangeListener;
    private DecorationChangeListener decorationChangeListener;

    private VPPanel typeImagePanel;
    private TypeViewer tview;
    private PathwayGraph pGraph;
    /**
     * Has no setter inside the dialog; only setDecChanged changes it, and OK in edit mode sends
     * decorations only when it is true.
     */
    private boolean decChanged;
    private DataClass dataClass;
    /**
     * Working edge that holds the chosen type, data class and direction; when adding, this same
     * object is inserted into the graph on OK.
     */
    private PathwayEdge currentElement;
    /**
     * Only the preview panel is registered by the constructor; update() notifies every entry in
     * insertion order.
     */
    private List typeChangeListeners;
    /**
     * Actual endpoint vertices: the element itself when it is a vertex, or a DummyVertex sitting
     * on the link when it is an edge.
     */
    private PathwayVertex vertexA, vertexB;

    public AddEdgeDialog(MainFrame parent, PathwayElement vgeA, PathwayElement vgeB)
    {
       // Add mode: no old link and no external listeners, so both listener fields start null.
       this(parent, vgeA, vgeB, false, null, null, null);
    }

    public AddEdgeDialog(MainFrame parent, PathwayElement vgeA, PathwayElement vgeB, PathwayEdge oldLink, EventListener vpListener)
    {
       // Edit mode: the same listener object is used for both type and decoration changes, so it
       // must implement both interfaces.
       this(parent, vgeA, vgeB, true, oldLink, vpListener, vpListener);
    }

    public AddEdgeDialog(MainFrame parent, PathwayElement vgeA,
                          PathwayElement vgeB, boolean edit, PathwayEdge oldLink,
                          EventListener typeListener, EventListener decListener)
    {
        String displayString;
        this.parent = parent;
        this.vgeA = vgeA;
        this.vgeB = vgeB;
        this.edit = edit;
        this.oldLink = oldLink;
        // The casts throw ClassCastException if a non-null listener does not implement the
        // matching interface; null passes through.
        typeChangeListener = (TypeChangeListener) typeListener;
        decorationChangeListener = (DecorationChangeListener) decListener;
        thisDialog = this;

        listener = new Listener();

        directionChanged = false;

        pGraph = parent.getPathwayGraph();
        typeChangeListeners = new ArrayList();

        if (edit)
        {
            dataClass = oldLink.getDataClass();
        }
        else
        {
            dataClass = GraphUtilities.HEADLESS_EDGE;
        }

        // Locks the graph while the dialog is open; only the ok and cancel branches of the
        // Listener unlock it.
        pGraph.setLocked(true);

        setLayout(new GridBagLayout());
        setBackground(VPSettings.Colors.SIDE_PANEL);

        GridBagConstraints superc = new GridBagConstraints();
        superc.anchor = GridBagConstraints.WEST;
        superc.insets = new Insets(5, 5, 5, 6);

        // Header panel
        VPPanel p = new DialogHeader(IconFactory.getEdgeIcon(), "Describe the link using the menus below");

        superc.gridwidth = 3;
        add(p, superc);
        superc.gridy = 1;
        superc.fill = GridBagConstraints.BOTH;
        JSeparator jsep = new JSeparator(JSeparator.HORIZONTAL);
        add(jsep, superc);

        // left panel with visual types and direction
        superc.gridy = 2;
        superc.gridwidth = 1;
        superc.fill = GridBagConstraints.NONE;
        superc.anchor = GridBagConstraints.CENTER;

        VPPanel leftPanel = new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints leftc = new GridBagConstraints();
        leftc.anchor = GridBagConstraints.CENTER;

        leftPanel.add(new VPBLabel("Visual Types"), leftc);
        leftc.gridy = 1;

        typeImagePanel = new VPPanel();
        typeImagePanel.setBackground(VPSettings.Colors.SIDE_PANEL);

        // The type viewer gets the Listener as its callback, so type selections come back through
        // valueChanged and actionPerformed.
        tview = new TypeViewer(parent, GraphUtilities.getHeadlessElements(pGraph.getAvailableEdgeTypes(), Type.EDGE),
                               edit, oldLink, listener);
        typeImagePanel.add(tview);
        leftPanel.add(typeImagePanel, leftc);
        leftc.gridy = 2;
        leftc.insets = new Insets(4, 5, 5, 4);

        // direction box
        String direction;
        String[] directions = new String[] {"Forward", "Backward", "Both Ways", "Neither"};
        directionBox = new JComboBox(directions);
        directionBox.setFont(VPSettings.R_FONT);
        if (edit)
        {
            direction = oldLink.getDirection();
            // On a non-editable JComboBox, a direction string not among the four entries leaves
            // the current selection unchanged.
            directionBox.setSelectedItem(direction);
        }
        else directionBox.setSelectedItem("Forward");
        // The listener is attached only after the initial selection is set, because update() uses
        // currentElement, which is not built until near the end of the constructor.
        directionBox.addItemListener(listener);

        leftPanel.add(directionBox, leftc);

        add(leftPanel, superc);

        superc.gridx = 1;
        superc.fill = GridBagConstraints.BOTH;
        superc.insets = new Insets(5, 6, 5, 6);

        jsep = new JSeparator(JSeparator.VERTICAL);
        add(jsep, superc);

        // right panel
        superc.gridx = 2;
        superc.insets = new Insets(5, 5, 5, 5);

        VPPanel rightPanel = new VPPanel();
        rightPanel.setLayout(new GridBagLayout());
        rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints rightc = new GridBagConstraints();
        rightc.anchor = GridBagConstraints.CENTER;

        rightc.gridwidth = 2;
        rightc.insets = new Insets(0, 0, 0, 0);
        rightPanel.add(new VPBLabel("Endpoints"), rightc);
        rightc.gridy = 1;
        rightc.anchor = GridBagConstraints.WEST;

        p = new VPPanel();
        p.setBackground(VPSettings.Colors.SIDE_PANEL);
        p.setLayout(new GridBagLayout());
        if (vgeA instanceof PathwayVertex)
        {
            displayString = StringBreaker.breakStringForLabel((String) vgeA.getDataClass().get("Name"));
            p.add(new VPBLabel("1.: "));
            p.add(new ExpandableVPRLabel(parent, displayString, 18));
            vertexA = (PathwayVertex) vgeA;
        }
        else if (vgeA instanceof PathwayEdge)
        {
            p.add(new VPBLabel("1.: Link Pos.: "));
            // Position along the link from 0.0 to 1.0, starting at 0.5 and stepping by 0.1.
            linkPos1 = new JSpinner(new SpinnerNumberModel(0.5, 0.0, 1.0, 0.1));
            // Keeps the default height and doubles the default width of the spinner.
            linkPos1.setPreferredSize(new Dimension(linkPos1.getPreferredSize().width * 2,
                                         linkPos1.getPreferredSize().height));
            linkPos1.addChangeListener(listener);
            p.add(linkPos1);
            double linkp = ((Number) linkPos1.getValue()).doubleValue();
            Point2D.Double dummyPos = ((PathwayEdge) vgeA).getLinkPosition(linkp);
            // The point from getLinkPosition is truncated by the int casts, e.g. (120.7, 40.2)
            // becomes (120, 40); the dummy also records the link's ID and the fraction.
            vertexA = new DummyVertex(pGraph, (int) dummyPos.x, (int) dummyPos.y, ((PathwayEdge) vgeA).getID(), linkp);
        }

        rightPanel.add(p, rightc);
        rightc.gridy = 2;
        rightc.insets = new Insets(0, 0, 0, 0);

        p = new VPPanel();
        p.setBackground(VPSettings.Colors.SIDE_PANEL);
        p.setLayout(new GridBagLayout());
        if (vgeB instanceof PathwayVertex)
        {
            displayString = StringBreaker.breakStringForLabel((String) vgeB.getDataClass().get("Name"));
            p.add(new VPBLabel("2.: "));
            p.add(new ExpandableVPRLabel(parent, displayString, 18));
            vertexB = (PathwayVertex) vgeB;
        }
        else if (vgeB instanceof PathwayEdge)
        {
            p.add(new VPBLabel("2.: Link Pos.: "));
            linkPos2 = new JSpinner(new SpinnerNumberModel(0.5, 0.0, 1.0, 0.1));
            linkPos2.setPreferredSize(new Dimension(linkPos2.getPreferredSize().width * 2,
                                         linkPos2.getPreferredSize().height));
            linkPos2.addChangeListener(listener);
            p.add(linkPos2);
            double linkp = ((Number) linkPos2.getValue()).doubleValue();
            Point2D.Double dummyPos = ((PathwayEdge) vgeB).getLinkPosition(linkp);
            vertexB = new DummyVertex(pGraph, (int) dummyPos.x, (int) dummyPos.y, ((PathwayEdge) vgeB).getID(), linkp);

        }
        rightPanel.add(p, rightc);
        rightc.gridy = 3;
        rightc.fill = GridBagConstraints.BOTH;
        rightc.insets = new Insets(5, 0, 5, 0);
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);

        rightc.gridy = 4;
        rightc.insets = new Insets(5, 5, 5, 5);

        rightPanel.add(new VPButton("Edit Visual Properties", "edit-edge-properties", listener), rightc);
        rightc.gridy = 5;
        rightPanel.add(new VPButton("Add Enzyme(s)", "decorate-edge", listener), rightc);
        rightc.gridy = 6;
        rightc.insets = new Insets(5, 0, 5, 0);
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL), rightc);
        rightc.gridy = 7;
        rightc.gridwidth = 1;
        rightc.insets = new Insets(5, 5, 5, 5);
        rightPanel.add(new VPButton("OK", "ok", listener), rightc);

        rightc.gridx = 1;
        rightPanel.add(new VPButton("Cancel", "cancel", listener), rightc);

        add(rightPanel, superc);

        superc.gridy = 3;
        superc.gridx = 0;
        superc.gridwidth = 3;
        superc.fill = GridBagConstraints.BOTH;
        superc.insets = new Insets(4, 6, 5, 5);

        add(new JSeparator(JSeparator.HORIZONTAL), superc);

        superc.gridy = 4;
        superc.anchor = GridBagConstraints.CENTER;
        superc.fill = GridBagConstraints.NONE;
        superc.insets = new Insets(5, 6, 5, 5);

        // When adding, a new edge with the placeholder ID -2 is built from the current selections;
        // OK assigns it a unique ID before insertion. When editing, oldLink itself is the working
        // edge.
        currentElement = (oldLink == null ?
                          new PathwayEdge(pGraph, -2,
                                          dataClass,
                                          tview.getSelectedType(), vertexA,
                                          vertexB, directionBox.getSelectedItem().toString())
                          : oldLink);

        pl = new PreviewPanel(parent, currentElement, new Dimension(200, 20));
        add(pl, superc);

        // Switches the viewer to image view after construction; valueChanged switches it to name
        // view when a list entry is picked.
        tview.changeType(TypeViewer.IMAGE_VIEW);
        // Registered last, so the preview only receives changes made after the panel exists.
        addTypeChangeListener(pl);

    } // CLOSE AddEdgeDialog Constructor ********************************************

    public void addTypeChangeListener(TypeChangeListener tcl)
    {
        typeChangeListeners.add(tcl);
    }

    /**
     * Calls each registered listener synchronously, in the order it was added.
     */
    public void fireTypeChange(TypeChangeEvent event)
    {
        for (int i = 0; i < typeChangeListeners.size(); i++)
        {
            ((TypeChangeListener) typeChangeListeners.get(i)).typeChanged(event);
        }
    }

    /**
     * Copies the current viewer type, the data class and the combo box direction into the working
     * edge, then tells listeners such as the preview so they redraw.
     */
    private void update()
    {
        currentElement.setType(tview.getSelectedType());
        currentElement.setDataClass(dataClass);
        currentElement.setDirection(directionBox.getSelectedItem().toString());

        fireTypeChange(new TypeChangeEvent(thisDialog, pGraph, currentElement));
    }

////// Event Handlers **********************************************************

    private class Listener implements ActionListener, ItemListener, ListSelectionListener, TypeChangeListener, ChangeListener
    {
      public void actionPerformed(ActionEvent event)
      {
          String command = event.getActionCommand();

          if (command.equals("ok"))
          {
              if (edit)
              {
                  // Assumes the type listener passed in for editing is an EditEdgeList; only that
                  // class has changeDirection.
                  if (directionChanged) ((EditEdgeList) typeChangeListener).changeDirection(directionBox.getSelectedItem().toString());
                  if (decChanged) decorationChangeListener.decorationsChanged(
                                      new DecorationChangeEvent(this, pGraph, oldLink.getDecList()));
                  // The type change is always reported on OK in edit mode, whether or not anything
                  // changed.
                  typeChangeListener.typeChanged(new TypeChangeEvent(this, pGraph,
                              tview.getSelectedElement()));
              }
             else
             {
                 // set stored edge type
                 dataClass.setStoredType(currentElement.getType());

                 // update graph's stack
                 parent.getStack().store(pGraph);
                 // A vertex endpoint is normally already in the graph; a DummyVertex on a link is
                 // not, so it gets a fresh ID and is added before the edge that refers to it.
                 if (!pGraph.containsVertex(vertexA))
                 {
                     vertexA.setID(DBQuery.getUniqueID());
                     // A failed add is only printed; the code carries on to add the edge anyway.
                     try {pGraph.addVertex(vertexA);} catch (Exception e) {e.printStackTrace();}
                 }
                 if (!pGraph.containsVertex(vertexB))
                 {
                     vertexB.setID(DBQuery.getUniqueID());
                     try {pGraph.addVertex(vertexB);} catch (Exception e) {e.printStackTrace();}
                 }
                 // Re-applies the endpoints because stateChanged may have replaced vertexA or
                 // vertexB with a new DummyVertex after currentElement was built.
                 currentElement.setVertexA(vertexA);
                 currentElement.setVertexB(vertexB);
                 // Replaces the placeholder ID -2 with a unique one just before insertion.
                 currentElement.setID(DBQuery.getUniqueID());

                 try {pGraph.addEdge(currentElement);} catch (Exception e) {e.printStackTrace();}

            } // CLOSE else

            // Shared cleanup after OK, the same as for Cancel: unlock the graph, close the panel,
            // and clear highlights and animations.
            pGraph.setLocked(false);
            parent.clearEditPanel();
            pGraph.clearHighlightedElements();
            pGraph.removeAllAnimatedElements();
        }
        else if (command.equals("cancel"))
        {
            // Cancel discards all selections; the graph is left as it was apart from being
            // unlocked.
            pGraph.setLocked(false);
            parent.clearEditPanel();
            pGraph.clearHighlightedElements();
            pGraph.removeAllAnimatedElements();
        }
        else if (command.equals("change-type"))
        {
            tview.changeType(TypeViewer.IMAGE_VIEW);
            update();
        }
        else if (command.equals("edit-edge-properties"))
        {
            // The properties dialog gets a new PathwayEdge built from the working edge, plus this
            // Listener as its callback; it returns through typeChanged.
            parent.addToEditPanel(new EditEdgeDialog(parent, directionBox.getSelectedItem().toString(),
                                  new PathwayEdge(currentElement), this));
        }
        else if (command.equals("decorate-edge"))
        {
            // Builds a separate edge with a unique ID for the decoration dialog, so decorations
            // are added to it rather than to the working edge.
            PathwayEdge pe = null;

            String dir = directionBox.getSelectedItem().toString();

            if (edit)
            {
                pe = new PathwayEdge(pGraph, DBQuery.getUniqueID(),
                                        (DataClass) oldLink.getObject(), tview.getSelectedType(),
                                        oldLink.getVertexA(),
                                        oldLink.getVertexB(), dir);
                // In edit mode, the existing decorations of the old link are copied onto the new
                // edge one by one; any failure is printed and skipped.
                ListIterator decIter = oldLink.getDecorationIterator();
                while (decIter.hasNext())
                {
                    try {pe.addDecoration((Decoration) decIter.next());} catch (Exception e) {e.printStackTrace();}
                }
            }
            else
            {
                pe = new PathwayEdge(pGraph, DBQuery.getUniqueID(), GraphUtilities.HEADLESS_EDGE,
                                 tview.getSelectedType(), vertexA, vertexB, dir);

                // In add mode with no external listener, an EditEdgeList holding the new edge is
                // created once and used as both decoration and type listener; repeated clicks
                // reuse it.
                if (decorationChangeListener == null)
                {
                    decorationChangeListener = new EditEdgeList(pGraph);
                    ((EditEdgeList) decorationChangeListener).add(pe);
                    typeChangeListener = (TypeChangeListener) decorationChangeListener;
                }
            }

            // Passes the dialog itself so the decoration dialog can reach its listener and flag
            // accessors.
            parent.addToEditPanel(new DecorateEdgeDialog(parent, thisDialog, pe));
        }
    }

    public void itemStateChanged(ItemEvent event)
    {
        // A combo box change fires a DESELECTED event and then a SELECTED one; filtering on
        // SELECTED runs update() once per change.
        if (event.getSource() == directionBox && event.getStateChange() == ItemEvent.SELECTED)
        {
            update();
            directionChanged = true;
        }
    }

    /**
     * A pick in the type list shows names instead of images and pushes the new type into the
     * working edge.
     */
    public void valueChanged(ListSelectionEvent event)
    {
        tview.changeType(TypeViewer.NAME_VIEW);
        update();
    }

    // a link position spinner: the end on that link moves to the new position
    public void stateChanged(ChangeEvent event)
    {
        // The spinner that fired picks which link to use: linkPos1 maps to vgeA, anything else to
        // vgeB.
        PathwayEdge link = (PathwayEdge) (event.getSource() == linkPos1 ? vgeA : vgeB);
        double linkp = ((Number) ((JSpinner) event.getSource()).getValue()).doubleValue();
        Point2D.Double dummyPos = link.getLinkPosition(linkp);
        // A new dummy vertex is built on each spin, e.g. moving from 0.5 to 0.6 replaces the
        // endpoint with a vertex at getLinkPosition(0.6); it is only attached to the edge when OK
        // is pressed.
        PathwayVertex dummy = new DummyVertex(pGraph, (int) dummyPos.x, (int) dummyPos.y, link.getID(), linkp);
        if (event.getSource() == linkPos1) vertexA = dummy;
        else vertexB = dummy;
    }

    public void typeChanged(TypeChangeEvent event)
    {
        // A null event means the properties dialog returned without changes, so only the
        // re-display below runs.
        if (event != null)
        {
            typeImagePanel.remove(tview);
            PathwayElement newElement = event.getElement();
            // The viewer is rebuilt in edit mode around the returned element so that its type
            // shows as selected; update() then copies that type into the working edge.
            tview = new TypeViewer(parent, GraphUtilities.getHeadlessElements(pGraph.getAvailableEdgeTypes(), Type.EDGE),
                                   true, newElement, listener);
            typeImagePanel.add(tview);
            update();
        }
        // Runs whether or not there was a change: the edit panel is handed back to this dialog
        // after the sub-dialog finishes.
        parent.addToEditPanel(thisDialog);
    }

} // CLOSE private inner class Listener

    /**
     * Returns the listener that receives the final type change on OK; in add mode it stays null
     * unless decorate-edge or the setter supplies one.
     */
    public TypeChangeListener getTypeChangeListener()
    {
        return typeChangeListener;
    }

    public PathwayElement getVgeA()
    {
        return vgeA;
    }

    public PathwayElement getVgeB()
    {
        return vgeB;
    }

    /**
     * Replaces the listener told on OK; in edit mode it must also be an EditEdgeList if the
     * direction may change.
     */
    public void setTypeChangeListener(TypeChangeListener listener)
    {
        typeChangeListener = listener;
    }

    /**
     * Changing an endpoint element here does not rebuild vertexA or the spinners; those stay as
     * built by the constructor or stateChanged.
     */
    public void setVgeA(PathwayElement element)
    {
        vgeA = element;
    }

    public void setVgeB(PathwayElement element)
    {
        vgeB = element;
    }

    public boolean isDecChanged()
    {
        return decChanged;
    }

    /**
     * OK in edit mode sends the old link's decorations only when this flag is true.
     */
    public void setDecChanged(boolean b)
    {
        decChanged = b;
    }

    public DecorationChangeListener getDecorationChangeListener()
    {
        return decorationChangeListener;
    }

    /**
     * Replaces the listener that OK in edit mode tells about decorations.
     */
    public void setDecorationChangeListener(DecorationChangeListener listener)
    {
        decorationChangeListener = listener;
    }

} // CLOSE AddEdgeDialog class
