/*
 * Builds and runs the VitaPad main window, which shows one pathway graph at a time and routes menu
 * and toolbar commands to it. The constructor wires up a graph editor, toolbar, menu and undo
 * stack. It then starts a background thread that opens the database and caches the element class
 * IDs, with each class's name, table name and default type, in maps that the getters read.
 * showGraph rebuilds the content pane around a graph: the editor sits on the left of a split pane,
 * and an edit panel and a display panel sit on the right. File loading, database loading, undo and
 * redo all reach showGraph. The inner Listener maps action-command strings to handler calls and
 * also handles the window closing.
 */
package vp.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vp.graph.GraphDataClass;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.gui.VPSettings;
import vp.gui.components.DialogFactory;
import vp.gui.components.VPPanel;
import vp.gui.dialogs.AddEdgeDialog;
import vp.gui.dialogs.AddVertexDialog;
import vp.gui.dialogs.LoadFlatFileDialog;
import vp.gui.dialogs.NewPathwayDialog2;
import vp.gui.dialogs.PathwayDetailsDialog;
import vp.gui.dialogs.PathwayDisplayPanel;
import vp.gui.dialogs.SelectDBPathwayDialog;
import vp.gui.dialogs.SelectExperimentDialog;
import vp.gui.kunststoff.KunststoffLookAndFeel;
import vp.gui.table.components.TableViewer;
import vp.util.EditEdgeList;
import vp.util.EditVertexList;
import vp.util.FileExtensionFilter;
import vp.util.GraphUtilities;
import vp.util.GraphicsFactory;
import vp.util.IconFactory;
import vp.util.PrintFactory;
import vp.util.UndoRedoStack;
import vp.util.VPProperties;
import vp.util.VPSwingWorker;
import vp.util.database.DBAccess;
import vp.util.database.DBConstants;
import vp.util.database.DBQuery;
import vp.util.graphviz.GraphvizToGraph;
import vp.util.xml.GraphToXML;
import vp.util.xml.XMLToGraph;
import vp.visual.type.Type;

public class MainFrame extends JFrame 
{

	/**
	 * Data class used by showNewGraph for the next blank graph; when it is null,
	 * GraphUtilities.TEMP_GRAPH_CLASS is used instead.
	 */
	private GraphDataClass currentGraphDataClass;
	
	private JSplitPane split;
	
	/**
	 * Holds this frame so the anonymous Runnable and the swing worker can refer to it, because
	 * inside them "this" means the inner object; the loader thread also locks on it.
	 */
	private MainFrame thisFrame;
	private static MainFrame currentFrame;
	
	private VPPanel displayPanel;
	private VPPanel editPanel;
	
	/**
	 * Graph currently on screen; it is null until showGraph first runs.
	 */
	private PathwayGraph pGraph;
	private GraphEditor gEdit;
	private GraphPanel gPanel;	
	private Listener listener;
	private MainMenu menu;
	private GraphToolBar toolBar;
	private UndoRedoStack stack;
	
	/**
	 * Lists of Integer class IDs, one list per element kind, filled by the loader thread started
	 * in the constructor.
	 */
	private List vertexClasses;
	private List edgeClasses;
	private List decorationClasses;
	
	/**
	 * Keyed by the same Integer class IDs as the lists above, holding table name, default Type and
	 * class name respectively.
	 */
	private Map tableNames;
	private Map defaultTypes;
	private Map classNames;
	
	/**
	 * Whatever addToEditPanel last installed, or null after clearEditPanel; onMoveMode checks it
	 * to decide whether to keep the panel.
	 */
	private JComponent currEditComponent;
	
	
	public MainFrame()
	{
		super("VitaPad");
		
		try
		{
			// Set before any component is built so that the components pick up this look and feel;
			// on failure the trace is printed and Swing keeps its current look and feel.
			UIManager.setLookAndFeel(new KunststoffLookAndFeel());
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		thisFrame = this;
		
		// initialize components
		listener = new Listener();
		// The editor is built around a scroll pane that wraps this panel, and the panel, toolbar
		// and edit state are then read back from the editor rather than kept from here.
		GraphPanel initPanel = new GraphPanel(this, new GraphPanelEditMode());
		GraphScrollPane gsp = new GraphScrollPane(initPanel);
		gEdit = new GraphEditor(this, gsp);
		gPanel = gEdit.getGraphPanel();	
		toolBar = gEdit.getGraphToolBar();
		stack = new UndoRedoStack(this);	
		classNames = new HashMap();
		tableNames = new HashMap();
		defaultTypes = new HashMap();
		//menu
		menu = new MainMenu(this);	
		setJMenuBar(menu);
		ImageIcon icon = new ImageIcon(IconFactory.getVPIcon());
		setIconImage(icon.getImage());
		//settings
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(listener);
		Dimension smallSize = new Dimension(1000,700);
		setSize(smallSize);
		setLocation(200,200);
		
		// this spawns a new thread to initialize database connection and load the element classes.
		Runnable dbconnect = new Runnable()
		{			
			public void run()
			{
				// the classes are read by getClasses() only once all of them are loaded
				synchronized (thisFrame) {
				DBAccess.initialize();
				// Each list holds Integer IDs; the three loops below cache the name, table and
				// default type for every ID, so the getters work for vertex, edge and decoration
				// classes alike.
				vertexClasses = DBQuery.getClasses("_DEFPATH",DBConstants.VERTEX);
				edgeClasses = DBQuery.getClasses("_DEFPATH",DBConstants.EDGE);
				decorationClasses = DBQuery.getClasses("_DEFPATH",DBConstants.DECORATION);
				for (int i=0; i< vertexClasses.size(); i++)
				{
					Integer classID = (Integer)vertexClasses.get(i);
					classNames.put(classID,DBQuery.getClassName("_DEFPATH",classID));
					tableNames.put(classID,DBQuery.getTableName("_DEFPATH",classID));
					defaultTypes.put(classID,DBQuery.getDefaultType("_DEFPATH",classID.intValue()));
				}
				
				for (int i=0; i< edgeClasses.size(); i++)
				{
					Integer classID = (Integer)edgeClasses.get(i);
					classNames.put(classID,DBQuery.getClassName("_DEFPATH",classID));
					tableNames.put(classID,DBQuery.getTableName("_DEFPATH",classID));
					defaultTypes.put(classID,DBQuery.getDefaultType("_DEFPATH",classID.intValue()));
				}
				
				for (int i=0; i< decorationClasses.size(); i++)
				{
					Integer classID = (Integer)decorationClasses.get(i);
					classNames.put(classID,DBQuery.getClassName("_DEFPATH",classID));
					tableNames.put(classID,DBQuery.getTableName("_DEFPATH",classID));
					defaultTypes.put(classID,DBQuery.getDefaultType("_DEFPATH",classID.intValue()));
				}
				}
			}
		};	
		Thread db = new Thread(dbconnect);
		db.start();
		// The priority is set after start, so the thread begins at the default priority.
		db.setPriority(Thread.MIN_PRIORITY);
		
		// opening screen
		new OpeningScreen(this);
		
	}
	
	// starts VitaPad from the working directory, which holds vp.properties and the etc folder
	public static void main(String[] args)
	{
		// The working directory is the properties base path, and it is read before the frame
		// exists so the constructor and its parts see the settings.
		VPProperties.setFilePath(System.getProperty("user.dir"));
		VPProperties.readProperties();
		// Creates the frame on the event dispatch thread, because Swing components must be built
		// and used there.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new MainFrame();
			}
		});
	}
	// displays graph
	public void showGraph(PathwayGraph pGraph)
	{
		this.pGraph = pGraph;
		
		// Everything is removed, including an earlier split pane or table view, so each call
		// builds the layout from scratch and always ends in view mode.
		getContentPane().removeAll();
		repaint();
		pGraph.setExperimentData(false);
		gEdit.setPathwayGraph(pGraph);
		getContentPane().add(toolBar,BorderLayout.NORTH);
		VPPanel sidebox = new VPPanel();
		sidebox.setLayout(new GridBagLayout());
		// GridBagLayout copies the constraints when a component is added, so changing gbc after
		// adding the edit panel only affects the display panel.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		
		editPanel = new VPPanel();
		// Preferred, minimum and maximum are all 390x370, so the edit panel keeps a fixed size
		// whatever dialog it holds.
		editPanel.setPreferredSize(new Dimension(390,370));
		editPanel.setMaximumSize(new Dimension(390,370));
		editPanel.setMinimumSize(new Dimension(390,370));
		editPanel.setBorder(new TitledBorder(new EtchedBorder(VPSettings.Colors.M_BLUE,Color.gray),"Edit Panel",TitledBorder.CENTER,TitledBorder.DEFAULT_POSITION, new Font("Palatino Linotype",Font.BOLD,14), VPSettings.Colors.D_BLUE));
		editPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
		sidebox.add(editPanel,gbc);
		// With weighty 2 and fill BOTH, the display panel takes all spare vertical space in the
		// side box.
		gbc.weighty = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.BOTH;
		
		displayPanel = new VPPanel();
		displayPanel.setPreferredSize(new Dimension(390,228));
		displayPanel.setLayout(new BorderLayout());
		displayPanel.setBorder(new TitledBorder(new EtchedBorder(VPSettings.Colors.M_BLUE,Color.gray),"Display Panel",TitledBorder.CENTER,TitledBorder.DEFAULT_POSITION, new Font("Palatino Linotype",Font.BOLD,14), VPSettings.Colors.D_BLUE));
		displayPanel.setBackground(VPSettings.Colors.SIDE_PANEL); 
		displayPanel.add(new PathwayDisplayPanel(this));
		
	
		sidebox.add(displayPanel, gbc);
		
		split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,gEdit,sidebox);
		split.setOneTouchExpandable(true);
		split.setContinuousLayout(true);
		// A resize weight of 1 gives all extra width to the graph editor when the frame grows,
		// while the side box keeps its width.
		split.setResizeWeight(1);
		
		getContentPane().add(split,BorderLayout.CENTER);
		getAlertField().setVisible(false);
		getProgBar().setVisible(false);
		// Toolbar, menu and panel mode are set together so the selected buttons match the view
		// mode the new graph opens in.
		toolBar.getViewButton().setSelected(true);
		menu.getViewModeButton().setSelected(true);
		gPanel.setViewMode();
		
		validate();
	}
	

	public Listener getListener()
	{
		return listener;
	}
	// returns graph editor
	public GraphEditor getGraphEditor()
	{
		return gEdit;
	}
	
	public GraphPanel getGraphPanel()
	{
		return gPanel;
	}
	
	public PathwayGraph getPathwayGraph()
	{
		return pGraph;
	}
	
	public GraphDataClass getGraphDataClass()
	{
		return currentGraphDataClass;
	}
	
	public void setGraphDataClass(GraphDataClass currentGraphDataClass)
	{
		this.currentGraphDataClass = currentGraphDataClass;
	}
	
	/**
	 * Holds only one component: the previous one is removed, so opening a dialog here replaces
	 * whatever dialog was open before.
	 */
	public void addToEditPanel(JComponent jc)
	{
		editPanel.removeAll();
		editPanel.add(jc);
		editPanel.repaint();
		validate();
		currEditComponent = jc;
	}
	
	public void addToDisplayPanel(JComponent jc)
	{
		displayPanel.removeAll();
		displayPanel.add(jc);
		displayPanel.repaint();
		validate();
	}
	
	public void clearEditPanel()
	{
		editPanel.removeAll();
		editPanel.repaint();
		validate();
		currEditComponent = null;
		// the dialog that locked the graph is gone, and with it its OK and Cancel that unlock it
		pGraph.setLocked(false);
	}
	
	public void clearDisplayPanel()
	{
		displayPanel.removeAll();
		displayPanel.repaint();
		validate();
	}
	
	// this opens a new pathway
	protected void onNew()
	{
		new NewPathwayDialog2(this);
	}
	
	public void showNewGraph()
	{
		// Each new graph gets a fresh ID from DBQuery, so this needs the database; the graph is
		// shown at once and replaces the current one.
		PathwayGraph pg = currentGraphDataClass != null ? new PathwayGraph(this,DBQuery.getUniqueID(),currentGraphDataClass) : new PathwayGraph(this,DBQuery.getUniqueID(),GraphUtilities.TEMP_GRAPH_CLASS);
		try
		{
			showGraph(pg);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	// this opens a pathway from the database
	private void onLoadFromDB()
	{
		if (getPathwayGraph() != null)
			getPathwayGraph().removeAllAnimatedElements();
		// Any running animation is stopped first so it does not go on over the graph while the
		// user picks a pathway.
		addToEditPanel(new SelectDBPathwayDialog(this));
	}
	// this opens a pathway from a file
	protected void onLoadFile()
	{
		if (getPathwayGraph() != null)
			getPathwayGraph().removeAllAnimatedElements();
		File defaultPath = new File(new StringBuffer().append("etc").append(File.separator).append("files").append(File.separator).toString());
		JFileChooser chooser = VPSettings.getVPFileChooser(defaultPath, this);
		chooser.addChoosableFileFilter(new FileExtensionFilter("xml"));		
		int result = chooser.showOpenDialog(this);
		File selectedFile = chooser.getSelectedFile();
		if (result == JFileChooser.APPROVE_OPTION)
		{	
			// Clearing the stack means undo cannot go back to the pathway that was open before the
			// load.
			stack.clear();
			toolBar.getEnzymeButton().setEnabled(false);
			toolBar.getGeneButton().setEnabled(false);
			// A blank graph is shown first and the XML is read into it, so if reading fails the
			// user is left with an empty pathway and not the old one.
			showNewGraph();
			PathwayGraph loadedGraph = XMLToGraph.loadXMLFile(pGraph,selectedFile);
			if (loadedGraph == null)
			{
				DialogFactory.createDialog(this,IconFactory.getErrorIcon(),"Error","File not opened!","The file could not be read \nas a pathway.",DialogFactory.OK_ONLY);
				return;
			}
			try
			{
				showGraph(loadedGraph);			
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	
	} 
	
	public void loadDBGraph(GraphDataClass graphData)
	{
		stack.clear();
		showNewGraph();
		// Declared final so the anonymous worker can use it.
		final GraphvizToGraph gvtg = new GraphvizToGraph(pGraph,graphData);
		VPSwingWorker query = new VPSwingWorker(thisFrame,gPanel,"queryDatabase")
			{
				protected void doNonUI() throws RuntimeException
				{
					// Only the database query goes in doNonUI; building the graph, laying it out
					// and showing it go in doUI, which touches Swing components.
					gvtg.query();
				}			
				
				protected void doUI() throws RuntimeException
				{
					gvtg.generateGraph();				
					try 
					{
						// If this throws FileNotFoundException, the trace is printed and the graph
						// is still shown, just without the layout step finishing.
						gvtg.runAlgorithm();
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					showGraph(gvtg.getGraph());	
				}
		};			
		query.start();	
	}
	
	private void onLoadExperiment()
	{
		getPathwayGraph().removeAllAnimatedElements();
		addToEditPanel(new SelectExperimentDialog(this));
	}

	public void onSaveFile()
	{
		File defaultPath = new File(new StringBuffer().append("etc").append(File.separator).append("files").append(File.separator).toString());
		JFileChooser chooser = new JFileChooser(defaultPath);	
		chooser.addChoosableFileFilter(new FileExtensionFilter("xml"));
		int result = chooser.showSaveDialog(this);
		File selectedFile = chooser.getSelectedFile();
		// Cancelling the chooser does nothing; the error dialog appears only when the user
		// approved a file and GraphToXML reported false.
		if (result == JFileChooser.APPROVE_OPTION && !GraphToXML.saveXMLFile(pGraph,selectedFile))
			DialogFactory.createDialog(this,IconFactory.getErrorIcon(),"Error","File not saved!","The pathway could not be \nsaved whole in this file.",DialogFactory.OK_ONLY);
	}

	public void onSaveImage()
	{
		File defaultPath = new File(new StringBuffer().append("etc").append(File.separator).append("images").append(File.separator).toString());
		JFileChooser chooser = new JFileChooser(defaultPath);
		chooser.addChoosableFileFilter(new FileExtensionFilter("png"));
		int result = chooser.showSaveDialog(this);
		File selectedFile = chooser.getSelectedFile();
		if (result == JFileChooser.APPROVE_OPTION) 
		{
			// The image is the size of the graph panel; a zero width or height makes the
			// BufferedImage constructor throw IllegalArgumentException, which is not caught here.
			BufferedImage bi = new BufferedImage(gPanel.getWidth(),gPanel.getHeight(),BufferedImage.TYPE_INT_RGB);
			Graphics2D big = bi.createGraphics();
			// TYPE_INT_RGB has no alpha and starts all black, so the background is filled white
			// before the graph is painted over it.
			big.setColor(Color.white);
			big.fillRect(0,0,gPanel.getWidth(),gPanel.getHeight());
			pGraph.paint(big);	
			try
			{
				ImageIO.write(bi,"png", selectedFile);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void onSaveFileIntoDB()
	{
		String title = "Not enabled";
		String header = "Feature not yet enabled!";
		String body = "This feature has not yet been \nenabled.   Please check future\nversions for availability";
		
		DialogFactory.createDialog(this,IconFactory.getVPIcon(),title,header,body,DialogFactory.OK_ONLY);
	}     
	
	public void onPrint()
	{
		// Unlike onSaveImage, this image is the size of the whole editor, not the graph panel, and
		// it is filled white for the same reason.
		BufferedImage bi = new BufferedImage(gEdit.getWidth(),gEdit.getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics2D big = bi.createGraphics();
		big.setColor(Color.white);
		big.fillRect(0,0,gEdit.getWidth(),gEdit.getHeight());
		pGraph.paint(big);
		PrintFactory.printImage(bi);	
	}
	
	private void onPrintPreview()
	{
		String title = "Not enabled";
		String header = "Feature not yet enabled!";
		String body = "This feature has not yet been \nenabled.   Please check future\nversions for availability";
		
		DialogFactory.createDialog(this,IconFactory.getVPIcon(),title,header,body,DialogFactory.OK_ONLY);
	}
	
	private void onExit()
	{
		String title = "Exit";
		String header = "Exit VitaPad";
		String body = "Do you wish to exit?";
		// The dialog is given the "system-exit" command and this listener; that command, handled
		// in actionPerformed, writes the properties and ends the JVM.
		DialogFactory.createDialog(this,IconFactory.getVPIcon(),title,header,body,DialogFactory.OK_CANCEL, "system-exit", null, listener);
	}
	
	private void onSelectAllCompounds()
	{
		EditVertexList highlightedVertices = pGraph.getHighlightedVertices();
		// The old highlight set is replaced, not added to, and each vertex gets the highlight
		// texture so the selection is visible after the repaint.
		highlightedVertices.clear();
		highlightedVertices.addAll(pGraph.getVertexList());
		for (int i=0; i<highlightedVertices.size(); i++)
			((PathwayVertex) highlightedVertices.get(i)).setTexturePaint(GraphicsFactory.getTexturePaint());
		pGraph.repaint();
	}
	
	private void onSelectAllLinks()
	{
		EditEdgeList highlightedEdges = pGraph.getHighlightedEdges();
		highlightedEdges.clear();
		highlightedEdges.addAll(pGraph.getEdgeList());
		for (int i=0; i<highlightedEdges.size(); i++)
			((PathwayEdge) highlightedEdges.get(i)).setTexturePaint(GraphicsFactory.getTexturePaint());
		pGraph.repaint();
	}
	
	// allows editing of data from a table.  Each pathway element represents a row in the table.
	private void onTableView()
	{
		// Only the left side of the split is swapped; the edit and display panels stay, and
		// onGraphView later restores the layout through showGraph.
		split.remove(gEdit);
		TableViewer tv = new TableViewer(this,pGraph);
		split.setLeftComponent(tv);
		validate();
	}
	// switches back from the table view to the graph view
	private void onGraphView()
	{
		try
		{
			showGraph(pGraph);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	// mode for viewing the graph
	private void onViewMode()
	{
		// Each mode handler runs only when the panel is not already in that mode, so pressing the
		// active mode again keeps the current selection and edit panel.
		if (!(gPanel.getCurrentMode() instanceof GraphPanelViewMode))
		{
			// clearEditPanel also unlocks the graph, and toolbar and menu buttons are both set so
			// they stay in step with the panel's mode.
			clearEditPanel();
			getPathwayGraph().removeAllAnimatedElements();
			getPathwayGraph().clearHighlightedElements();
			toolBar.getViewButton().setSelected(true);
			menu.getViewModeButton().setSelected(true);			
			gPanel.setViewMode();
		}
	}
	// mode allows selecting and editing of elements
	private void onEditMode()
	{
		if (!(gPanel.getCurrentMode() instanceof GraphPanelEditMode))
		{
			// Unlike the other modes, edit mode keeps the highlighted elements, so a selection
			// made earlier survives the switch.
			clearEditPanel();
			getPathwayGraph().removeAllAnimatedElements();
			toolBar.getSelectButton().setSelected(true);
			menu.getEditModeButton().setSelected(true);		
			gPanel.setEditMode();
		}
	}
	// mode allows addition of vertice(s)
	private void onVertexMode()
	{
		if (!(gPanel.getCurrentMode() instanceof GraphPanelVertexMode))
		{
			clearEditPanel();
			getPathwayGraph().removeAllAnimatedElements();
			getPathwayGraph().clearHighlightedElements();
			toolBar.getVertexButton().setSelected(true);
			menu.getVertexModeButton().setSelected(true);			
			gPanel.setVertexMode();
		}
	}
	// mode allows addition of edge(s)
	private void onEdgeMode()
	{
		if (!(gPanel.getCurrentMode() instanceof GraphPanelEdgeMode))
		{
			clearEditPanel();
			getPathwayGraph().removeAllAnimatedElements();
			getPathwayGraph().clearHighlightedElements();
			toolBar.getEdgeButton().setSelected(true);
			menu.getEdgeModeButton().setSelected(true);			
			gPanel.setEdgeMode();
		}
	}
	// mode allows user to move elements around in display panel
	private void onMoveMode()
	{
		if (!(gPanel.getCurrentMode() instanceof GraphPanelMoveMode))
		{
			// A flat-file load dialog stays open across a switch into move mode, so elements can
			// be arranged while it is still in use.
			if (!(currEditComponent instanceof LoadFlatFileDialog))
				clearEditPanel();
			getPathwayGraph().removeAllAnimatedElements();
			getPathwayGraph().clearHighlightedElements();
			toolBar.getMoveButton().setSelected(true);
			menu.getMoveModeButton().setSelected(true);			
			gPanel.setMoveMode();
		}
	}
	// allows user to edit a selected vertex or edge
	private void onEditSelected()
	{
		EditVertexList highlightedVertices = pGraph.getHighlightedVertices();
		EditEdgeList highlightedEdges = pGraph.getHighlightedEdges();
		// Only the first highlighted vertex or edge is copied into the dialog, along with the
		// whole list; if both kinds are highlighted, the edge dialog replaces the vertex dialog
		// because addToEditPanel holds one component.
		if (highlightedVertices.size() > 0)
			addToEditPanel(new AddVertexDialog(this,0,0,true,new PathwayVertex(highlightedVertices.getVertex(0)),highlightedVertices));
		if (highlightedEdges.size() > 0)
			addToEditPanel(new AddEdgeDialog(this,(PathwayVertex)highlightedEdges.getEdge(0).getVertexA(),(PathwayVertex)highlightedEdges.getEdge(0).getVertexB(),true,new PathwayEdge(highlightedEdges.getEdge(0)),highlightedEdges,highlightedEdges));
		toolBar.getEditButton().setSelected(false);
	}
	// allows user to delete a selected vertex or edge
	private void onDeleteSelected()
	{
		// The graph is stored before anything is removed, so one undo brings back the whole
		// deletion.
		stack.store(pGraph);
		EditVertexList highlightedVertices = pGraph.getHighlightedVertices();
		EditEdgeList highlightedEdges = pGraph.getHighlightedEdges();
		if (highlightedVertices.size() > 0)
		{
			for (int i=0; i<highlightedVertices.size(); i++)
			{
				PathwayVertex current = highlightedVertices.getVertex(i);
				try 
				{
					// A removal that throws is printed and skipped, and the loop goes on with the
					// remaining elements.
					pGraph.removeVertex(current);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		if (highlightedEdges.size() > 0)
		{
			for (int i=0; i<highlightedEdges.size(); i++)
			{
				PathwayEdge current = highlightedEdges.getEdge(i);
				try 
				{
					pGraph.removeEdge(current);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		toolBar.getDeleteButton().setSelected(false);
	}
	
	private void onPathwayDetails()
	{
		getPathwayGraph().removeAllAnimatedElements();
		addToEditPanel(new PathwayDetailsDialog(this));
	}
	
	private void onLoadFlatFile()
	{
		if (getPathwayGraph() != null)
		{
			getPathwayGraph().removeAllAnimatedElements();
		}
		
		addToEditPanel(new LoadFlatFileDialog(this));
	}
	
	public void undo()
	{
		// The stack returns the graph to restore; a fresh blank graph is shown first, then the
		// restored one replaces it, which also resets the view to view mode.
		PathwayGraph pg = stack.undo(pGraph);
		showNewGraph();
		showGraph(pg);
		// The button is deselected so that it does not stay pressed after the action.
		toolBar.getUndoButton().setSelected(false);
	}
	
	public void redo()
	{
		PathwayGraph pg = stack.redo(pGraph);
		showNewGraph();
		showGraph(pg);
		toolBar.getRedoButton().setSelected(false);
	}
	
	private class Listener implements WindowListener, ActionListener
	{
		
		/**
		 * Dispatches on the exact action-command string; a command with no matching branch is
		 * ignored.
		 */
		public void actionPerformed(ActionEvent event)
		{
			String command = event.getActionCommand();
			if (command.equals("new"))
			{
				onNew();	
			}
			else if (command.equals("load-file"))
			{
				onLoadFile();
			}
			else if (command.equals("load-from-db"))
			{
				onLoadFromDB();
			}
			else if (command.equals("load-flat-file"))
			{
				onLoadFlatFile();
			}
			else if (command.equals("load-experiment"))
			{
				onLoadExperiment();
			}
			else if (command.equals("save-file"))
			{
				onSaveFile();
			}
			else if (command.equals("save-image"))
			{
				onSaveImage();
			}
			else if (command.equals("save-file-into-db"))
			{
				onSaveFileIntoDB();
			}
			else if (command.equals("print"))
			{
				onPrint();
			}
			else if (command.equals("print-preview"))
			{
				onPrintPreview();
			}
			else if (command.equals("exit"))
			{
				onExit();
			}
			else if (command.equals("select-all-compounds"))
			{
				onSelectAllCompounds();
			}
			else if (command.equals("select-all-links"))
			{
				onSelectAllLinks();
			}
			else if (command.equals("table-view"))
			{
				onTableView();
			}
			else if (command.equals("graph-view"))
			{
				onGraphView();
			}
			else if (command.equals("view-mode"))
			{
				onViewMode();
			}
			else if (command.equals("edit-mode"))
			{
				onEditMode();
			}
			else if (command.equals("vertex-mode"))
			{
				onVertexMode();
			}
			else if (command.equals("edge-mode"))
			{
				onEdgeMode();
			}
			else if (command.equals("move-mode"))
			{
				onMoveMode();
			}
			else if (command.equals("system-exit"))
			{
				// Properties are written before System.exit, since nothing runs after it.
				VPProperties.writeProperties();
				System.exit(0);
			}
			else if (command.equals("edit-selected"))
			{
				onEditSelected();
			}
			else if (command.equals("delete-selected"))
			{
				onDeleteSelected();
			}
			else if (command.equals("undo"))
			{
				undo();
			}
			else if (command.equals("redo"))
			{
				redo();
			}
			else if (command.equals("pathway-details"))
			{
				onPathwayDetails();
			}
			else if (command.equals("zoom-in"))
			{
				String title = "Not enabled";
				String header = "Feature not yet enabled!";
				String body = "This feature has not yet been \nenabled.   Please check future\nversions for availability";
				
				DialogFactory.createDialog(thisFrame,IconFactory.getVPIcon(), title, header, body, DialogFactory.OK_ONLY);
				// Zoom only shows the not-enabled notice, and the button is released so it does
				// not look active.
				toolBar.getZoomInButton().setSelected(false);
				
			}
			else if (command.equals("zoom-out"))
			{
				String title = "Not enabled";
				String header = "Feature not yet enabled!";
				String body = "This feature has not yet been \nenabled.   Please check future\nversions for availability";
				
				DialogFactory.createDialog(thisFrame,IconFactory.getVPIcon(), title, header, body, DialogFactory.OK_ONLY);
				toolBar.getZoomOutButton().setSelected(false);
			}
		}
		
		public void windowOpened(WindowEvent event) {}
		
		/**
		 * Because the close operation is DO_NOTHING_ON_CLOSE, this is the only path from the
		 * window's close box, and it goes through the same confirm dialog as the menu.
		 */
		public void windowClosing(WindowEvent event) 
		{
			onExit();
		}
		
		public void windowClosed(WindowEvent event) {}
		
		public void windowIconified(WindowEvent event) {}
		
		public void windowDeiconified(WindowEvent event) {}
		
		public void windowActivated(WindowEvent event) {}
		
		public void windowDeactivated(WindowEvent event) {}
	}

	public VPPanel getDisplayPanel()
	{
		return displayPanel;
	}
	
	
	public VPPanel getEditPanel()
	{
		return editPanel;
	}
	
	
	/**
	 * Only the field changes; the next showGraph builds new panels and overwrites both references.
	 */
	public void setDisplayPanel(VPPanel panel)
	{
		displayPanel = panel;
	}
	
	public void setEditPanel(VPPanel panel)
	{
		editPanel = panel;
	}
	
	public void captureScreenClip(Rectangle clipSize, File clipFile)
	{
		// The full graph is painted at editor size first, then the clip rectangle is copied out of
		// that image.
		BufferedImage screenBi = new BufferedImage(gEdit.getWidth(),gEdit.getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics2D screenBig = screenBi.createGraphics();
		screenBig.setColor(Color.white);
		screenBig.fillRect(0,0,gEdit.getWidth(),gEdit.getHeight());
		pGraph.paint(screenBig);	
		BufferedImage bi = new BufferedImage(clipSize.width,clipSize.height,BufferedImage.TYPE_INT_RGB);
		Graphics2D big = bi.createGraphics();
		big.setColor(Color.white);
		big.fillRect(0,0,bi.getWidth(),bi.getHeight());
		// Source and destination are the same size, so the copy is one to one: a clip of x 50, y
		// 30, width 200 and height 100 copies source pixels 50 to 250 across and 30 to 130 down
		// into a 200 by 100 image.
		big.drawImage(screenBi,0,0,clipSize.width,clipSize.height,clipSize.x,clipSize.y,clipSize.x+clipSize.width,clipSize.y+clipSize.height,this);			
		try
		{
			ImageIO.write(bi,"png", clipFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}
	
	public JTextField getAlertField()
	{
		return toolBar.getAlertField();
	}
	
	public VPPanel getAlertPanel()
	{
		return toolBar.getAlertPanel();
	}
	
	public JProgressBar getProgBar()
	{
		return toolBar.getProgBar();
	}
	
	public UndoRedoStack getStack()
	{
		return stack;
	}
	
	public GraphToolBar getToolBar()
	{
		return toolBar;
	}
	
	public void setToolBar(GraphToolBar bar)
	{
		toolBar = bar;
	}
	
	public vp.visual.type.Type getDefaultType(int classID)
	{
		// new Integer compares equal by value to the keys stored from the loader's Integer IDs; an
		// unknown class ID gives null.
		return (vp.visual.type.Type)defaultTypes.get(new Integer(classID));
	}
	
	public void setDefaultType(int classID, vp.visual.type.Type type)
	{
		defaultTypes.put(new Integer(classID),type);
	}
	
	public String getTableName(int classID)
	{
		return (String)tableNames.get(new Integer(classID));
	}
	
	public String getClassName(int classID)
	{
		return (String)classNames.get(new Integer(classID));
	}
	
	/**
	 * Synchronized on the frame, the same lock the loader thread holds while filling the lists; an
	 * element type other than VERTEX, EDGE or DECORATION gives null.
	 */
	public synchronized List getClasses(int elementType)
	{
		switch(elementType)
		{
			case DBConstants.VERTEX:
				return vertexClasses;
			case DBConstants.EDGE:
				return edgeClasses;
			case DBConstants.DECORATION:
				return decorationClasses;
			default:
				return null;
		}
	}
	
	public JComponent getCurrEditComponent()
	{
		return currEditComponent;
	}
	
}
