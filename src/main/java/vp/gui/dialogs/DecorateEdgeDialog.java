/*
 * A Swing panel that lets the user attach, retype, edit and delete enzyme decorations on one
 * pathway edge. The edge's decoration list is shown in an EnzymeViewer on the right, and a
 * TypeViewer with a PreviewPanel sits on the left. The inner Listener receives every button,
 * list-selection and type-change event. Adding or removing a decoration fires decoration events to
 * the enzyme viewer; then update() reads the selected enzyme, applies or reloads its visual type
 * and fires a type change to the preview. On OK a new edge is built from the edited edge's fields
 * and the decoration list, and is handed back through a fresh AddEdgeDialog when the referrer is
 * one.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
import vp.graph.Decoration;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.gui.VPSettings;
import vp.gui.components.DialogHeader;
import vp.gui.components.EnzymeViewer;
import vp.gui.components.PreviewPanel;
import vp.gui.components.TypeViewer;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.main.MainFrame;
import vp.util.DecorationChangeEvent;
import vp.util.DecorationChangeListener;
import vp.util.GraphUtilities;
import vp.util.IconFactory;
import vp.util.TypeChangeEvent;
import vp.util.TypeChangeListener;
import vp.visual.type.Type;
import vp.util.database.DBQuery;

/**
 * Dialog box to edit existing decoration elements or add new 
 * decoration elements to an edge.
 */
public class DecorateEdgeDialog extends VPPanel {
    /**
     * Receivers of fireTypeChange; they are added only through the private add method, so in the
     * shown code this holds just the preview panel decpl.
     */
    private List typeChangeListeners;
    /**
     * Receivers of the add and remove decoration events; they are added only through the private
     * add method, so in the shown code this holds just the enzyme viewer.
     */
    private List decorationChangeListeners;
    private MainFrame parent;
    private PathwayEdge link;
    private Listener listener;
    private PreviewPanel pl, decpl;
    /**
     * Panel shown again on Cancel; when it is an AddEdgeDialog, OK also reads its vertices and
     * listeners.
     */
    private JComponent referrer;
    /**
     * Lets the inner Listener pass this panel where "this" would mean the listener itself.
     */
    private DecorateEdgeDialog thisDialog;
    private VPPanel leftPanel;
    private VPPanel typeViewerPanel; 
    private VPPanel enzymeViewerPanel; 
    private TypeViewer tview;
    private PathwayGraph pGraph;
    /**
     * List returned by the edge's getDecList; removeDecoration takes entries out of it, and OK
     * adds each entry to the new edge.
     */
    private List decorations;
    private EnzymeViewer eview;
    /**
     * Enzyme selected in eview, refreshed by each update(); null when nothing is selected.
     */
    private PathwayDecoration currentElement;
    private DataClass dataClass;

    public DecorateEdgeDialog(MainFrame parent, JComponent referrer, PathwayEdge link) {
    	this.parent=parent;
        this.referrer=referrer; 
        this.link=link;
        listener = new Listener();
        thisDialog=this;
    	pGraph=parent.getPathwayGraph();
        typeChangeListeners= new ArrayList();
        decorationChangeListeners = new ArrayList();
        decorations=link.getDecList();

        // The enzyme viewer is built before the layout because its selection seeds currentElement
        // for the preview further down.
        eview=new EnzymeViewer(decorations,3,listener);
        addDecorationChangeListener(eview);
        
        setLayout(new GridBagLayout());
        setBackground(VPSettings.Colors.SIDE_PANEL);
    	GridBagConstraints superc = new GridBagConstraints();
    	superc.anchor=GridBagConstraints.WEST; 
        superc.insets=new Insets(5, 5, 3, 3); 
    	VPPanel header = new DialogHeader(IconFactory.getEdgeIcon(), "Add enzymes using the menus below");
        superc.gridwidth=3;
        add(header, superc);
        superc.gridy=1;
        superc.insets=new Insets(5, 5, 5, 3); 
        superc.fill=GridBagConstraints.BOTH;
        add(new JSeparator(JSeparator.HORIZONTAL),superc); 
        superc.gridy=2; 
        superc.gridwidth=1;
        superc.anchor=GridBagConstraints.CENTER;
        superc.fill=GridBagConstraints.NONE;
        
        // left panel
        leftPanel=new VPPanel();
        leftPanel.setLayout(new GridBagLayout());
        leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints leftc = new GridBagConstraints(); 
        leftc.anchor=GridBagConstraints.CENTER;
        
        leftPanel.add(new VPBLabel("Visual Types"));        
        leftc.gridy=1;
        
        typeViewerPanel=new VPPanel();
        typeViewerPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        // currentElement has not been assigned yet at this point, so the first type viewer is
        // built with a null element.
        tview=new TypeViewer(parent,GraphUtilities.getHeadlessElements(pGraph.getAvailableDecorationTypes(),Type.DECORATION), true, 
        		currentElement,listener);

        typeViewerPanel.add(tview);
        leftPanel.add(typeViewerPanel,leftc);
        leftc.insets=new Insets(5, 0, 5, 0); 
        leftc.gridy=2; 
        leftc.fill=GridBagConstraints.BOTH;
        leftPanel.add(new JSeparator(JSeparator.HORIZONTAL),leftc);
        leftc.gridy=3; 
        leftc.fill=GridBagConstraints.NONE;
         
        // Both branches yield getSelEnzyme(), so the preview starts empty when no enzyme is
        // selected.
        currentElement=eview.getSelEnzyme()!=null?eview.getSelEnzyme():null;        
        Dimension decplDim=new Dimension(100,41);
        decpl=new PreviewPanel(parent,currentElement, decplDim);
        leftPanel.add(decpl,leftc);
        tview.changeType(TypeViewer.IMAGE_VIEW);
        // Registering the preview makes every fireTypeChange, and so every update(), redraw it.
        addTypeChangeListener(decpl);
      
        add(leftPanel,superc); 
        superc.gridx=1;
        superc.fill=GridBagConstraints.BOTH;
        superc.insets=new Insets(5, 5, 5, 5);
        add(new JSeparator(JSeparator.VERTICAL),superc);
        superc.gridx=2; superc.insets=new Insets(0, 3, 5, 4);
        superc.fill=GridBagConstraints.NONE;

        // right panel
        VPPanel rightPanel=new VPPanel();
        rightPanel.setLayout(new GridBagLayout());
        rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        GridBagConstraints rightc = new GridBagConstraints(); 
        rightc.anchor=GridBagConstraints.CENTER;
        rightc.gridwidth=4;
        rightc.insets=new Insets(0, 5, 0, 5);
        rightPanel.add(new VPBLabel("Enzymes"),rightc);
        rightc.gridy=1;
        enzymeViewerPanel=new VPPanel();
        enzymeViewerPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
        enzymeViewerPanel.add(eview);
        rightc.insets=new Insets(0, 5, 0, 5); 
        rightPanel.add(enzymeViewerPanel,rightc);
        rightc.gridy=2;
        rightc.fill=GridBagConstraints.BOTH;
        rightc.insets=new Insets(5, 5, 6, 5);
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL),rightc);
        rightc.gridy=3;
   
        // Each button's second argument is the action command that Listener.actionPerformed
        // matches.
        rightPanel.add(new VPButton("Select Enzyme","select-enzyme",listener),rightc);
        rightc.gridy=4; 
        rightc.gridwidth=2;
        rightPanel.add(new VPButton("Edit","edit-decoration-properties",listener),rightc);        
        rightc.gridx=2;
        rightPanel.add(new VPButton("Delete","delete-enzyme",listener),rightc);  
        rightc.gridy=5; 
        rightc.gridx=0;
        rightc.gridwidth=4;
     
        rightPanel.add(new JSeparator(JSeparator.HORIZONTAL),rightc);
        rightc.gridy=6; 
        rightc.gridwidth=1;
        rightPanel.add(new VPButton("OK", "ok", listener),rightc);       
        rightc.gridwidth=3; 
        rightc.gridx=1;
        rightPanel.add(new VPButton("Cancel", "cancel", listener),rightc);
        add(rightPanel,superc);        
    }
    /**
     * Method addTypeChangeListener.
     * @param typeChangeListener
     */
    private void addTypeChangeListener(TypeChangeListener typeChangeListener){
        typeChangeListeners.add(typeChangeListener);
    }    
    /**
     * Method fireTypeChange.
     * @param event
     */
    public void fireTypeChange(TypeChangeEvent event){
        // The loop reads size() on each pass and calls listeners in the order they were
        // registered.
        for (int i=0;i<typeChangeListeners.size();i++){
        	((TypeChangeListener)typeChangeListeners.get(i)).typeChanged(event);
        }
    }   
    /**
     * Method addDecorationChangeListener.
     * @param decorationChangeListener
     */
    private void addDecorationChangeListener(DecorationChangeListener decorationChangeListener){
        decorationChangeListeners.add(decorationChangeListener);
    }    
    /**
     * Method fireAddDecoration.
     * @param event
     */
    public void fireAddDecoration(DecorationChangeEvent event){
        for (int i=0;i<decorationChangeListeners.size();i++){
        	((DecorationChangeListener)decorationChangeListeners.get(i)).addDecoration(event);
        }
    }    
    public void fireRemoveDecoration(DecorationChangeEvent event){
        for (int i=0;i<decorationChangeListeners.size();i++){
        	((DecorationChangeListener)decorationChangeListeners.get(i)).removeDecoration(event);
        }
    }
    /**
     * Method update.
     */
    private void update(){
        // The default path copies the type viewer's selection onto the selected enzyme.
        update(false);
    }    
    /**
     * Method update.
     */
    private void update(boolean storedType){
        // With storedType false, the enzyme takes the type picked in the type viewer. With true,
        // its own type is kept and the type viewer is rebuilt around it, with validate() redoing
        // the layout. The event fires even when no enzyme is selected and then carries null.
        currentElement=eview.getSelEnzyme();        
        if (currentElement!=null){
        	if (!storedType)
        		currentElement.setType(tview.getSelectedType());
        	else{
        		typeViewerPanel.remove(tview);
                tview=new TypeViewer(parent,GraphUtilities.getHeadlessElements(pGraph.getAvailableDecorationTypes(),Type.DECORATION), true, 
                		currentElement,listener);	
                typeViewerPanel.add(tview);
                thisDialog.validate();
        	}
        }
        fireTypeChange(new TypeChangeEvent(thisDialog,pGraph,currentElement));
    }    
    /**
     * Method addDecoration.
     * @param dec
     */
    public void addDecoration(PathwayDecoration dec){
        // The new decoration gets a fresh database ID, the currently picked visual type, this edge
        // as its parent, and its ECNumber value as its label. The viewer is notified before
        // update() reads its selection.
        dec.setID(DBQuery.getUniqueID());
        dec.setType(tview.getSelectedType());
    	dec.setParent(link);
    	dec.setLabel((String)dec.getDataClass().get("ECNumber"));
        fireAddDecoration(new DecorationChangeEvent(thisDialog,pGraph,dec));
        update();
    }    
    /**
     * Method removeDecoration.
     */
    private void removeDecoration(PathwayDecoration dec){
        // Listeners are notified while the decoration is still in the list, and only afterwards is
        // it removed.
        fireRemoveDecoration(new DecorationChangeEvent(thisDialog,pGraph,dec));
    	decorations.remove(dec);
        update();
    }     
    /**
     * Handles the button, list selection and type change events of this dialog.
     */
    private class Listener implements ActionListener,ListSelectionListener,TypeChangeListener{
        /**
         * Method actionPerformed.
         * @param event
         */
        public void actionPerformed(ActionEvent event){
            String command=event.getActionCommand();
            if (command.equals("ok")){
            	// The OK result is a new edge with a fresh ID that copies the data object, type,
            	// both vertices and direction of the edited edge; this branch does not change the
            	// original edge.
            	PathwayEdge returnLink = new PathwayEdge(pGraph, DBQuery.getUniqueID(), (DataClass)link.getObject(), link.getType(), link.getVertexA(), link.getVertexB(), link.getDirection());
            	for (int i=0;i<decorations.size();i++){
            		// A decoration whose add throws has its stack trace printed and is skipped,
            		// and the remaining decorations are still copied.
            		try{returnLink.addDecoration((Decoration)decorations.get(i));}
            		catch(Exception e){e.printStackTrace();}	
            	}  
            	// When the referrer is not an AddEdgeDialog, the edge is built but no other panel
            	// is shown.
            	if (referrer instanceof AddEdgeDialog){
            		AddEdgeDialog aed=(AddEdgeDialog)referrer;
            		// The edge dialog is rebuilt with the referrer's two vertices and listeners
            		// but holding the new edge, and it is flagged with setDecChanged(true).
            		AddEdgeDialog newAed=new AddEdgeDialog(parent, aed.getVgeA(),aed.getVgeB(),true,
            				returnLink,aed.getTypeChangeListener(),aed.getDecorationChangeListener());
            		newAed.setDecChanged(true);
                	parent.addToEditPanel(newAed);
            	}
            	
            		
            }
            else if(command.equals("cancel")){
        		// Cancel only shows the referrer again; it does not undo removals already made
        		// from the decoration list.
        		parent.addToEditPanel(referrer); 
        	}

            else if (command.equals("change-type")){
            	tview.changeType(TypeViewer.IMAGE_VIEW);
            	update();
            }
            else if (command.equals("select-enzyme")){
            	// Replaces the edit panel with an enzyme picker that is given this dialog.
            	parent.addToEditPanel(new SelectEnzymeDialog(parent,thisDialog));
            }
            else if (command.equals("delete-enzyme")){
            	// removeDecoration already ends with update(); this call runs it again after the
            	// viewer has been told of the removal.
            	removeDecoration(eview.getSelEnzyme());
            	update();
            }
            else if (command.equals("edit-decoration-properties")){
            	// The label is the selected enzyme's ECNumber, or "Dec:" when none is selected.
            	// With no current element the editor gets the type viewer's selected element;
            	// otherwise it gets a new PathwayDecoration built from the current one.
            	String label=eview.getSelEnzyme()!=null?(String)eview.getSelEnzyme().getDataClass().get("ECNumber"):"Dec:";
            	PathwayDecoration decToEdit = (currentElement==null?(PathwayDecoration)tview.getSelectedElement():new PathwayDecoration(currentElement));
                // This listener is passed to the editor as its callback.
                parent.addToEditPanel(new EditDecorationDialog(parent,label,decToEdit,this));
            }


        }
        /**
         * Method valueChanged.
         * @param event
         */
        public void valueChanged(ListSelectionEvent event){
            // A click in the type name list switches to name view and applies that type to the
            // selected enzyme. A click in either enzyme list switches the enzyme view and calls
            // update(true), which keeps the enzyme's stored type and shows it in a rebuilt type
            // viewer.
            if ( (tview!=null) && (event.getSource()==tview.getTypeNameList())){
            	tview.changeType(TypeViewer.NAME_VIEW);
            	update();
            }
            else if ( (eview!=null) && (event.getSource()==eview.getEcNumberList())){
            	eview.changeType(EnzymeViewer.ID_VIEW);
            	update(true);
            }
            else if ( (eview!=null) && (event.getSource()==eview.getEnzNameList())){
            	eview.changeType(EnzymeViewer.NAME_VIEW);
            	update(true);
            }
        }
        /**
         * Method typeChanged.
         * @param event
         */
        public void typeChanged(TypeChangeEvent event){
        	// A non-null event rebuilds the type viewer around the event's element and applies its
        	// selection through update(). In every case this dialog is put back into the edit
        	// panel, so a null event only redisplays it.
        	if (event!=null){
        		typeViewerPanel.remove(tview);
                tview=new TypeViewer(parent,GraphUtilities.getHeadlessElements(pGraph.getAvailableDecorationTypes(),Type.DECORATION), true, 
                		event.getElement(),listener);	
                typeViewerPanel.add(tview);
                update();
        	}
        	parent.addToEditPanel(thisDialog);

        }
    } // End of Listener Class
}
