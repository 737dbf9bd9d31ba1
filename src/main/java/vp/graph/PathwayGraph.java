package vp.graph;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import vp.gui.dialogs.PathwayDisplayPanel;
import vp.main.MainFrame;
import vp.util.EditEdgeList;
import vp.util.EditVertexList;
import vp.util.SaveType;
import vp.util.database.DBConstants;
import vp.util.database.DBQuery;
import vp.visual.GraphRenderer;
import vp.visual.VPGraphRenderer;
import vp.visual.graphics.AnimatedElement;
import vp.visual.paint.DecorationPainterFactory;
import vp.visual.paint.EdgePainterFactory;
import vp.visual.paint.VertexPainterFactory;
import vp.visual.type.Type;

/**
 * <code>PathwayGraph</code> is Viewpoint's implementation of the Graph interface.
 * It contains a set of general methods useful for a graph in Viewpoint,
 * Viewpoint-specific information and methods relating to that information
 * and methods allowing this class to communicate with a visual component.
 *
 * @see vp.graph.AbstractGraph
 * @see vp.graph.Graph
 * @see vp.visual.GraphRenderer
 * @see vp.visual.VPGraphRenderer
 *
 */
public class PathwayGraph extends AbstractGraph implements GraphRenderer
{

	/**
	 * Set only through setExperimentData(boolean) and read by isExperimentData. The Map overload
	 * of setExperimentData does not touch this flag.
	 */
	private boolean isExperimentData;

    /**
     * Boolean flag to represent whether the edges in this <code>Graph</code> are represented by
     * Genes instead of Enzymes.
     */
    private boolean isGeneData = false;

	/**
	 * The experiment used to color this graph
	 */
	private Experiment experiment;

    /**
     * A <code>GraphDataClass</code> containing metadata about this graph.
     *
     * @see vp.graph.DataClass
     */
    private GraphDataClass graphData;

    /**
     * The parent <code>MainFrame</code>.
     *
     * @see vp.main.MainFrame
     */
    private MainFrame parent;

    /**
     * A collection of classes for which one of this graph's <code>DataClass</code>es does not
     * have a default <code>Type</code>.
     *
     * @see vp.visual.type.Type
     */
    private Map localTypes;

    /**
     * List of <code>PathwayVertex</code>es that are currently selected.
     *
     * @see vp.graph.PathwayVertex
     */
    private EditVertexList highlightedVertices;

    /**
     * List of selected <code>PathwayEdge</code>s.
     *
     * @see vp.graph.PathwayEdge
     */
    private EditEdgeList highlightedEdges;

    /**
     * List of <code>DataClass</code>es that have been created since the last save
     * <code>Operation</code> was pushed onto the undo stack.
     *
     * @see vp.graph.DataClass
     * @see vp.undo.Operation
     */
    private List newDataClasses;

    /**
     * List of types available to be assigned to vertices.
     */
    private List availableVertexTypes;

    /**
     * List of types available to be assigned to edges.
     */
    private List availableEdgeTypes;

    /**
     * List of types available to be assigned to decorations.
     */
    private List availableDecorationTypes;

    /**
     * List of vertex classes. This is just a special case of local type.
     *
     * @see vp.util.database.DBQuery#getClasses(String, int)
     */
    private List vertexClasses;

    /**
     * List of edge classes. This is just a special case of local type.
     *
     * @see vp.util.database.DBQuery#getClasses(String, int)
     */
    private List edgeClasses;

    /**
     * List of decoration classes. This is just a special case of local type.
     *
     * @see vp.util.database.DBQuery#getClasses(String, int)
     */
    private List decorationClasses;

    /**
     * Mapping from classes to class names.
     */
    private Map classNames;

    /**
     * Mapping from classes to table names.
     */
    private Map tableNames;

    /**
     * Mapping from classes to default types. This map represents classes that
     * have default types locally for this <code>Graph</code> and not globally.
     */
    private Map defaultTypes;

    /**
     * A <code>VPGraphRenderer</code> implementation that handles rendering for this <code>Graph</code>.
     *
     * @see vp.visual.GraphRenderer
     * @see vp.visual.VPGraphRenderer
     */
    private VPGraphRenderer renderer;

    /**
     * Construct a new <code>PathwayGraph</code> associated with the given
     * <code>MainFrame</code> and having the given unique database identifier.
     * Additionally, initialize all lists, mappings and references.
     * @param parent    the parent <code>MainFrame</code> containing this <code>Graph</code>
     * @param id        a unique identifier in the database for this <code>Graph</code>
     * @param gdcl      the <code>DataClass</code> containing metadata for this <code>Graph</code>
     *
     * @see vp.main.MainFrame
     * @see vp.graph.DataClass
     * @see vp.util.database.DBQuery#getUniqueID()
     */
    public PathwayGraph(MainFrame parent, int id, GraphDataClass gdcl)
    {

        // set class variables
        this.parent = parent;
        // id and obj are inherited from AbstractGraph, and obj and graphData refer to the same
        // object. When gdcl is null, localTypes stays null until setGraphDataClass receives
        // non-null data, so getLocalType and setLocalType depend on that happening first.
        this.id = id;
        this.obj = gdcl;
        this.graphData = gdcl;

        // create local types mapping
        if (gdcl != null)
            this.localTypes = DBQuery.getLocalTypes(gdcl.getObjectID());

        /*
            initialization
        */
        vertexList = new ArrayList();
        edgeList = new ArrayList();
        // The listeners list must exist before addGraphListener is called at the end of this
        // constructor.
        listeners = new ArrayList();
        newDataClasses = new ArrayList();
        highlightedEdges = new EditEdgeList(this);
        highlightedVertices = new EditVertexList(this);

        // initialize the classes of vertices (0), edges (1) and decorations (2)
        vertexClasses = initClasses(DBConstants.VERTEX);
        edgeClasses = initClasses(DBConstants.EDGE);
        decorationClasses = initClasses(DBConstants.DECORATION);

        // Order matters here. These three maps iterate the class lists built just above. The
        // available-type lists below read defaultTypes, so they must come after it.
        tableNames = initTableNames();
        defaultTypes = initDefaultTypes();
        classNames = initClassNames();

        // initialize the various lists of available types
        availableVertexTypes = initAvailableVertexTypes();
        availableEdgeTypes = initAvailableEdgeTypes();
        availableDecorationTypes = initAvailableDecorationTypes();

        // The renderer is created before the VisualGraphListener is registered. That listener
        // repaints through this graph, and this graph delegates repainting to the renderer.
        renderer = new VPGraphRenderer(this);
        addGraphListener(new VisualGraphListener(this));
    }

    /**
     * Returns a list of classes of the given element type that are used in this
     * <code>Graph</code>.
     *
     * @param elementType   the element type
     * @return              a list of classes used in this graph
     *
     * @see vp.util.database.DBQuery#getClasses(String, int)
     */
    private List initClasses(int elementType)
    {
        // Local classes come first, followed by any global class not already present. For example,
        // local [3, 5] and global [5, 7] give [3, 5, 7]. The list returned by getClasses is
        // appended to, so it must be mutable. Duplicates within the local list are kept.
        List classes = DBQuery.getClasses((String)graphData.get("id"), elementType);
        List globalClasses = parent.getClasses(elementType);
        for (int i = 0; i < globalClasses.size(); i++)
        {
            Integer classID = (Integer)globalClasses.get(i);
            if (!classes.contains(classID))
                classes.add(classID);
        }
        return classes;
    }

    /**
     * Initialize a mapping from classes to table names locally in this
     * <code>Graph</code>. If there is no local relationship, return the global
     * one.
     *
     * @return  a mapping from classes to table names
     *
     * @see vp.util.database.DBQuery#getTableName(String, Integer)
     */
    private Map initTableNames()
    {
        // For each class the graph-specific name wins, and the frame-wide name is used only when
        // the local lookup returns null. A class listed under more than one element type is looked
        // up again and overwritten with the same result. If neither lookup finds a name, the map
        // holds null for that class.
        Map tableNames = new HashMap();
        for (int i = 0; i < vertexClasses.size(); i++)
        {
            Integer classID = (Integer)vertexClasses.get(i);
            String name = DBQuery.getTableName((String)graphData.get("id"), classID);
            if (name == null) // check global relation
                name = parent.getTableName(classID);
            tableNames.put(classID, name);
        }
        for (int i = 0; i < edgeClasses.size(); i++)
        {
            Integer classID = (Integer)edgeClasses.get(i);
            String name = DBQuery.getTableName((String)graphData.get("id"), classID);
            if (name == null) // check global relation
                name = parent.getTableName(classID);
            tableNames.put(classID, name);
        }
        for (int i = 0; i < decorationClasses.size(); i++)
        {
            Integer classID = (Integer)decorationClasses.get(i);
            String name = DBQuery.getTableName((String)graphData.get("id"), classID);
            if (name == null) // check global relation
                name = parent.getTableName(classID);
            tableNames.put(classID, name);
        }
        return tableNames;
    }

    /**
     * Initialize a mapping from classes to class names locally in this
     * <code>Graph</code>. If there is no local relationship, return the global
     * one.
     *
     * @return  a mapping from classes to class names
     *
     * @see vp.util.database.DBQuery#getClassName(String, Integer)
     */
    private Map initClassNames()
    {
        // Uses the same local-then-global lookup as initTableNames, applied to class names.
        Map classNames = new HashMap();
        for (int i = 0; i < vertexClasses.size(); i++)
        {
            Integer classID = (Integer)vertexClasses.get(i);
            String name = DBQuery.getClassName((String)graphData.get("id"), classID);
            if (name == null) // check global relation
                name = parent.getClassName(classID);
            classNames.put(classID, name);
        }
        for (int i = 0; i < edgeClasses.size(); i++)
        {
            Integer classID = (Integer)edgeClasses.get(i);
            String name = DBQuery.getClassName((String)graphData.get("id"), classID);
            if (name == null) // check global relation
                name = parent.getClassName(classID);
            classNames.put(classID, name);
        }
        for (int i = 0; i < decorationClasses.size(); i++)
        {
            Integer classID = (Integer)decorationClasses.get(i);
            String name = DBQuery.getClassName((String)graphData.get("id"), classID);
            if (name == null) // check global relation
                name = parent.getClassName(classID);
            classNames.put(classID, name);
        }
        return classNames;
    }

    /**
     * Initialize a mapping from classes to default types locally in this
     * <code>Graph</code>. If there is no local relationship, return the global
     * one.
     *
     * @return  a mapping from classes to default types
     *
     * @see vp.util.database.DBQuery#getDefaultType(String, int)
     * @see vp.visual.type.Type
     */
    private Map initDefaultTypes()
    {
        // A class with no local default type falls back to the frame's default. If both are null,
        // null is stored and later appears as an entry in the available-type lists.
        Map defaultTypes = new HashMap();
        for (int i = 0; i < vertexClasses.size(); i++)
        {
            Integer classID = (Integer)vertexClasses.get(i);
            Type type = DBQuery.getDefaultType((String)graphData.get("id"), classID.intValue());
            if (type == null)
                type = parent.getDefaultType(classID);
            defaultTypes.put(classID, type);
        }
        for (int i = 0; i < edgeClasses.size(); i++)
        {
            Integer classID = (Integer)edgeClasses.get(i);
            Type type = DBQuery.getDefaultType((String)graphData.get("id"), classID.intValue());
            if (type == null)
                type = parent.getDefaultType(classID);
            defaultTypes.put(classID, type);
        }
        for (int i = 0; i < decorationClasses.size(); i++)
        {
            Integer classID = (Integer)decorationClasses.get(i);
            Type type = DBQuery.getDefaultType((String)graphData.get("id"), classID.intValue());
            if (type == null)
                type = parent.getDefaultType(classID);
            defaultTypes.put(classID, type);
        }
        return defaultTypes;
    }

    /**
     * Return a list of available vertex types, including both default types and any
     * additional simple types that may be used. The default types are initialized first.
     *
     * @return  a list of available vertex types
     */
    private List initAvailableVertexTypes()
    {
        // Positions 0 to n-1 hold the default types of vertexClasses in the same order, and any of
        // them may be null. The types from SaveType follow after them.
        List types = new ArrayList();
        for (int i = 0; i < vertexClasses.size(); i++)
            types.add(defaultTypes.get(vertexClasses.get(i)));
        types.addAll(SaveType.getVertexTypes());
        return types;
    }

    /**
     * Return a list of available edge types, including both default types and any
     * additional simple types that may be used. The default types are initialized first.
     *
     * @return  a list of available edge types
     */
    private List initAvailableEdgeTypes()
    {
        // Uses the same layout as the vertex list: edge class defaults in class order, then
        // SaveType's edge types.
        List types = new ArrayList();
        for (int i = 0; i < edgeClasses.size(); i++)
            types.add(defaultTypes.get(edgeClasses.get(i)));
        types.addAll(SaveType.getEdgeTypes());
        return types;
    }

    /**
     * Return a list of available decoration types, including both default types and any
     * additional simple types that may be used. The default types are initialized first.
     *
     * @return  a list of available decoration types
     */
    private List initAvailableDecorationTypes()
    {
        // Uses the same layout as the vertex list: decoration class defaults in class order, then
        // SaveType's decoration types.
        List types = new ArrayList();
        for (int i = 0; i < decorationClasses.size(); i++)
            types.add(defaultTypes.get(decorationClasses.get(i)));
        types.addAll(SaveType.getDecorationTypes());
        return types;
    }

    /**
     * Add a new <code>DataClass</code> to the list of <code>DataClass</code>es created
     * since the last save <code>Operation</code>.
     *
     * @param dcl   the new <code>DataClass</code>
     *
     * @see vp.graph.DataClass
     * @see vp.undo.Operation
     */
    public void addNewDataClass(DataClass dcl)
    {
        newDataClasses.add(dcl);
    }

    /**
     * Return the list of available decoration types for this <code>Graph</code>.
     *
     * @return  a list of available decoration types
     *
     * @see #availableDecorationTypes
     */
    public List getAvailableDecorationTypes()
    {
        // Returns the field itself, so a caller that modifies the list modifies this graph's list.
        return availableDecorationTypes;
    }

    /**
     * Update the list of available decoration types for this <code>Graph</code>.
     *
     * @see #availableDecorationTypes
     * @see #initAvailableDecorationTypes()
     */
    public void updateAvailableDecorationTypes()
    {
        // Rebuilds from the current decorationClasses and defaultTypes, neither of which is
        // reloaded here. Only changes to SaveType's list show up after this call.
        availableDecorationTypes = initAvailableDecorationTypes();
    }

    /**
     * Return the list of available edge types for this <code>Graph</code>.
     *
     * @return  a list of available edge types
     *
     * @see #availableEdgeTypes
     */
    public List getAvailableEdgeTypes()
    {
        return availableEdgeTypes;
    }

    /**
     * Update the list of available edge types for this <code>Graph</code>.
     *
     * @see #availableEdgeTypes
     * @see #initAvailableEdgeTypes()
     */
    public void updateAvailableEdgeTypes()
    {
        // Like updateAvailableDecorationTypes, this does not reload class defaults.
        availableEdgeTypes = initAvailableEdgeTypes();
    }

    /**
     * Return the list of available vertex types for this <code>Graph</code>.
     *
     * @return  a list of available vertex types
     *
     * @see #availableVertexTypes
     */
    public List getAvailableVertexTypes()
    {
        return availableVertexTypes;
    }

    /**
     * Update the list of available vertex types for this <code>Graph</code>.
     *
     * @see #availableVertexTypes
     * @see #initAvailableVertexTypes()
     */
    public void updateAvailableVertexTypes()
    {
        // Like updateAvailableDecorationTypes, this does not reload class defaults.
        availableVertexTypes = initAvailableVertexTypes();
    }

    /**
     * Removes a <code>DataClass</code> from the list of <code>DataClass</code>es created
     * since the last save <code>Operation</code>.
     *
     * @param dcl   the new <code>DataClass</code>
     *
     * @see vp.graph.DataClass
     * @see vp.undo.Operation
     */
    public void removeNewDataClass(DataClass dcl)
    {
        // Matching uses equals, and only the first matching entry is removed.
        newDataClasses.remove(dcl);
    }

    /**
     * Return the list of <code>DataClass</code>es created since the last save operation.
     *
     * @return  the list containing new <code>DataClass</code>es.
     *
     * @see vp.graph.DataClass
     * @see vp.undo.Operation
     */
    public List getNewDataClasses()
    {
        // Returns the field itself, not a copy.
        return newDataClasses;
    }

    /**
     * Return the local <code>Type</code> for the given <code>DataClass</code>.
     *
     * @param   classID     the unique ID of the <code>DataClass</code>
     * @return              the local <code>Type</code> associated with the given class
     *
     * @see vp.graph.DataClass
     * @see vp.visual.type.Type
     */
    public Type getLocalType(int classID)
    {
        // Returns null for a class that has no local type.
        return (Type)localTypes.get(new Integer(classID));
    }

    /**
     * Set the local <code>Type</code> for the given <code>DataClass</code>.
     *
     * @param classID   the unique ID of the <code>DataClass</code>
     * @param type      the new local <code>Type</code> of the given class
     *
     * @see vp.graph.DataClass
     * @see vp.visual.type.Type
     */
    public void setLocalType(int classID, Type type)
    {
        localTypes.put(new Integer(classID), type);
    }

    /**
     * Return the <code>DataClass</code> containing metadata for this <code>Graph</code>.
     *
     * @return  a <code>DataClass</code> containing information about this <code>Graph</code>
     *
     * @see vp.graph.DataClass
     * @see vp.graph.GraphDataClass
     */
    public GraphDataClass getGraphDataClass()
    {
        return graphData;
    }

    /**
     * Set the <code>GraphDataClass</code> for this <code>Graph</code>.
     * If the class is not null, also initialize the local types
     *
     * @param graphData  a <code>DataClass</code> containing information about this <code>Graph</code>
     *
     * @see vp.graph.DataClass
     * @see vp.graph.GraphDataClass
     */
    public void setGraphDataClass(GraphDataClass graphData)
    {
        this.graphData = graphData;
        // A null argument still replaces graphData but keeps the previous localTypes. Class lists,
        // names and default types are not recomputed for the new data.
        if (graphData != null)
            this.localTypes = DBQuery.getLocalTypes(graphData.getObjectID());
    }

    /**
     * Returns a list of all selected edges.
     *
     * @return a <code>List</code> containing all selected edges.
     *
     * @see vp.graph.Edge
     */
    public EditEdgeList getHighlightedEdges()
    {
        return highlightedEdges;
    }

    /**
     * Returns a <code>List</code> of all selected <code>Vertex</code>es.
     *
     * @return a <code>List</code> of all selected <code>Vertex</code>es.
     *
     * @see vp.graph.Vertex
     */
    public EditVertexList getHighlightedVertices()
    {
        return highlightedVertices;
    }

    /**
     * Removes all selected vertices, edges and decorations.
     *
     * @see vp.graph.GraphElement
     * @see vp.graph.Vertex
     * @see vp.graph.Edge
     * @see vp.graph.Decoration
     */
    public void clearHighlightedElements()
    {
        // The renderer keeps highlight state of its own, so it is cleared alongside the two
        // selection lists.
        highlightedEdges.clear();
        highlightedVertices.clear();
        renderer.clearHighlightedElements();
    }

    /**
     * Return the parent <code>MainFrame</code> that contains this <code>Graph</code>.
     *
     * @return  the parent <code>MainFrame</code>
     *
     * @see vp.main.MainFrame
     */
    public MainFrame getParent()
    {
        return parent;
    }

    /**
     * Add a <code>Container</code> that will repaint all of its containing <code>Component</code>s.
     *
     * @param c a <code>Container</code> to repaint.
     *
     * @see vp.visual.GraphRenderer
     */
    public void addContainer(Container c)
    {
        renderer.addContainer(c);
    }

    /**
     * Return a list of all <code>Container</code>s that will repaint all of
     * their containing <code>Component</code>s.
     *
     * @return a <code>List</code> of <code>Container</code>s to repaint.
     *
     * @see vp.visual.GraphRenderer
     */
    public List getContainers()
    {
        return renderer.getContainers();
    }

    /**
     * Return the <code>Decoration</code> present at screen position
     * <code>(x,y)</code>. If no <code>Decoration</code> is located
     * at that point, returns <code>null</code>.
     *
     * @param x x-coordinate of an on-screen point.
     * @param y y-coordinate of an on-screen point.
     * @return A <code>Decoration</code> located at (x,y) or
     * <code>null</code> if no <code>Decoration</code> is present.
     *
     * @see vp.graph.PathwayDecoration
     * @see vp.visual.GraphRenderer
     */
    public PathwayDecoration getSelectedDecoration(int x, int y)
    {
        return renderer.getSelectedDecoration(x, y);
    }

    /**
     * Return the <code>Edge</code> present at screen position
     * <code>(x,y)</code>. If no <code>Edge</code> is located at that point,
     * returns <code>null</code>.
     *
     * @param x x-coordinate of an on-screen point.
     * @param y y-coordinate of an on-screen point.
     * @return An <code>Edge</code> located at (x,y) or <code>null</code>
     * if no <code>Edge</code> is present.
     *
     * @see vp.graph.PathwayEdge
     * @see vp.visual.GraphRenderer
     */
    public PathwayEdge getSelectedEdge(int x, int y)
    {
        return renderer.getSelectedEdge(x, y);
    }

    /**
     * Return the maximum size of the graph, as a <code>Dimension</code> object.
     *
     * @return a <code>Dimension</code> object indicating the graph's maximum size.
     * @see vp.visual.GraphRenderer
     */
    public Dimension getMaxSize()
    {
        return renderer.getMaxSize();
    }

    /**
     * Return the <code>Vertex</code> present at screen position
     * <code>(x,y)</code>. If no <code>Vertex</code> is located at the point,
     * return <code>null</code>. If multiple <code>Vertex</code>es share the
     * same location, return any one of them.
     *
     * @param x x-coordinate of an on-screen point.
     * @param y y-coordinate of an on-screen point.
     * @return A <code>Vertex</code> located at (x,y) or <code>null</code>
     * if no <code>Vertex</code> is present.
     *
     * @see vp.graph.Vertex
     * @see vp.visual.GraphRenderer
     */
    public PathwayVertex getSelectedVertex(int x, int y)
    {
        return renderer.getSelectedVertex(x, y);
    }

    /**
     * Return the current <code>DecorationPainterFactory</code>
     * used to draw decorations.
     *
     * @return The <code>DecorationPainterFactory</code> used to draw decorations.
     *
     * @see vp.visual.paint.DecorationPainterFactory
     */
    public DecorationPainterFactory getDecorationPainterFactory()
    {
        return renderer.getDecorationPainterFactory();
    }

    /**
     * Return the current <code>EdgePainterFactory</code>
     * used to draw edges.
     *
     * @return The <code>EdgePainterFactory</code> used to draw edges.
     *
     * @see vp.visual.paint.EdgePainterFactory
     */
    public EdgePainterFactory getEdgePainterFactory()
    {
        return renderer.getEdgePainterFactory();
    }

    /**
     * Return the current <code>VertexPainterFactory</code>
     * used to draw vertices.
     *
     * @return The <code>VertexPainterFactory</code> used to draw vertices.
     *
     * @see vp.visual.paint.VertexPainterFactory
     */
    public VertexPainterFactory getVertexPainterFactory()
    {
        return renderer.getVertexPainterFactory();
    }

    /**
     * Indicates whether or not events should be ignored. If
     * this method returns<br>
     * true, all mouse events received by a
     * GraphRenderer will be ignored.
     *
     * @return true if mouse events should be ignored.
     *
     * @see vp.visual.GraphRenderer
     */
    public boolean isLocked()
    {
        return renderer.isLocked();
    }

    /**
     * Paints the <code>Graph</code> onto a <code>Graphics2D</code>
     * object.
     *
     * @param g2 A Graphics2D object describing the current graphics
     * context.
     *
     * @see vp.visual.GraphRenderer
     */
    public void paint(Graphics2D g2)
    {
        renderer.paint(g2);
    }

    /**
     * Remove a <code>Container</code> that will repaint all of its containing
     * <code>Component</code>es.
     *
     * @param c a <code>Container</code> to repaint
     *
     * @see vp.visual.GraphRenderer
     */
    public void removeContainer(Container c)
    {
        renderer.removeContainer(c);
    }

    /**
     * Repaints the <code>Graph</code> onto the associated <code>Component</code>.
     *
     * @see vp.visual.GraphRenderer
     */
    public void repaint()
    {
        renderer.repaint();
    }

    /**
     * Passes the given experiment data to the renderer of this <code>Graph</code>.
     *
     * @param data a <code>Map</code> of experiment data
     *
     * @see vp.visual.GraphRenderer
     */
    public void setExperimentData(Map data)
    {
        renderer.setExperimentData(data);
    }

    /**
     * Set the <code>Graph</code> to ignore (<code>true</code>) or to respond (<code>false</code>)
     * to user events (generally mouse).
     *
     * @param locked boolean indication whether the <code>Graph</code> to respond to events
     *
     * @see vp.visual.GraphRenderer
     */
    public void setLocked(boolean locked)
    {
        renderer.setLocked(locked);
    }

    /**
     * Sets the current <code>DecorationPainterFactory</code>
     * used to draw decorations.
     *
     * @param dpf A <code>DecorationPainterFactory</code>
     * used to draw decorations.
     *
     * @see vp.visual.paint.DecorationPainterFactory
     */
    public void setDecorationPainterFactory(DecorationPainterFactory dpf)
    {
        renderer.setDecorationPainterFactory(dpf);
    }

    /**
     * Sets the current <code>EdgePainterFactory</code> used to draw edges.
     *
     * @param epf A <code>EdgePainterFactory</code> used to draw edges.
     *
     * @see vp.visual.paint.EdgePainterFactory
     */
    public void setEdgePainterFactory(EdgePainterFactory epf)
    {
        renderer.setEdgePainterFactory(epf);
    }

    /**
     * Sets the current <code>VertexPainterFactory</code>
     * used to draw vertices.
     *
     * @param vpf A <code>VertexPainterFactory</code>
     * used to draw vertices.
     *
     * @see vp.visual.paint.VertexPainterFactory
     */
    public void setVertexPainterFactory(VertexPainterFactory vpf)
    {
        renderer.setVertexPainterFactory(vpf);
    }

    /**
     * Removes all <code>AnimatedElement</code>s from the canvas.
     *
     * @see vp.visual.graphics.AnimatedElement
     * @see vp.visual.GraphRenderer
     */
    public void removeAllAnimatedElements()
    {
        renderer.removeAllAnimatedElements();
    }

	public Experiment getExperiment() {
		return experiment;
	}

    /**
     * Sets the expression data of this <code>Graph</code> and updates it accordingly.
     * First, this method accesses each edge in the <code>Graph</code> and each enzyme decoration
     * in the edge. The enzyme decoration is removed and replaced with a gene decoration
     * and the expression data corresponding to the gene is added to create the new decoration.
     * A decoration that has no expression data stays as it is.
     */
    public void setExpressionDataByGene(Map exp, VPGradient gradient, Experiment experiment)
    {
        // used to round the expression values to two fraction digits
        DecimalFormat nf = (DecimalFormat)DecimalFormat.getInstance();
        // Allows at most two fraction digits and no grouping separator, so 1234.5678 becomes
        // "1234.57" and 2.0 becomes "2". The instance uses the default locale's number symbols.
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);

        // Replacement edges are collected here and swapped in only after the loop. removeEdge and
        // addEdge change edgeList, which the loop walks by index.
        List edgesToAdd = new ArrayList();
        List edgesToDelete = new ArrayList();

        // iterate through each edges
        for (int j = 0; j < edgeList.size(); j++)
        {

            // construct the new edge
            PathwayEdge oldEdge = (PathwayEdge)edgeList.get(j);
            // Every edge is rebuilt with a fresh unique ID but keeps its data class, type, end
            // vertices and direction. Decorations are attached to the new edge, never the old one.
            PathwayEdge newEdge = new PathwayEdge(oldEdge.getGraph(),
                                                  DBQuery.getUniqueID(),
                                                  oldEdge.getDataClass(),
                                                  oldEdge.getType(),
                                                  oldEdge.getVertexA(),
                                                  oldEdge.getVertexB(),
                                                  oldEdge.getDirection());

            // array for new decorations
            ArrayList newDecs = new ArrayList();
            ArrayList enzymes = new ArrayList();

            // iterate through each decoration in the edge
            ListIterator decIter = oldEdge.getDecorationIterator();
            while (decIter.hasNext())
            {
                PathwayDecoration currDec = (PathwayDecoration)decIter.next();
                String className = currDec.getDataClass().getClassName();
                // Lets the check after the branches tell whether this decoration produced any
                // expression decorations.
                int decsBefore = newDecs.size();

                // replace enzyme decorations with decorations for their genes
                if (className != null && className.equals("Enzyme"))
                {
                    // add the old enzyme decoration to the list
                    DataClass enzClass = currDec.getDataClass();
                    enzymes.add(enzClass);
                    // check for all expression tuples with the given EC number
                    if (exp.containsKey(enzClass.get("ECNumber")))
                    {
                        // make a pathway decoration for each gene
                        HashMap expValueMap = (HashMap)exp.get(enzClass.get("ECNumber"));
                        // For enzymes, exp maps an EC number to a map from gene DataClass to that
                        // gene's value. Each gene yields a gene decoration and a value decoration,
                        // and the enzyme decoration itself is not copied.
                        Iterator geneIter = expValueMap.keySet().iterator();
                        while (geneIter.hasNext()) {
                            DataClass gene = (DataClass)geneIter.next();
                            String geneValue = expValueMap.get(gene).toString();

                            // round the value
                            try {
                                // A value that does not parse becomes "N/A". VPGradient.getType
                                // cannot parse that string either, so the value is drawn in the
                                // null color.
                                geneValue = nf.format(Double.parseDouble(geneValue));
                            }
                            catch (NumberFormatException nfe) {
                                geneValue = "N/A";
                            }
                            // create the DataClass holding the expression value
                            DataClass valueClass = new DataClass("expValue", this);
                           valueClass.setClassName("Expression");
                            valueClass.put("Name", geneValue);

                            // create the decorations
                            PathwayDecoration pwgene = new PathwayDecoration(this, DBQuery.getUniqueID(), gene, newEdge, 1);

                            // The gene decoration sits at relative position 1 and its value
                            // decoration at -1 on the same edge.
                            PathwayDecoration gValue = new PathwayDecoration(this, DBQuery.getUniqueID(), valueClass,
                                                                                gradient.getType(geneValue), newEdge, -1);

                            newDecs.add(pwgene);
                            newDecs.add(gValue);
                        }
                    }
                }
                else if (className != null && className.equals("Gene"))
                {
                    DataClass geneClass = currDec.getDataClass();
                    // check for all expression tuples with the given gene
                    if (exp.containsKey(geneClass.get("Name")))
                    {
                        // For genes, exp maps a gene name directly to a value. A single exp map
                        // can therefore carry both shapes, keyed by EC number or by gene name.
                        String geneValue = exp.get(geneClass.get("Name")).toString();
                        // round the value
                        try {
                            geneValue = nf.format(Double.parseDouble(geneValue));
                        }
                        catch (NumberFormatException nfe) {
                            geneValue = "N/A";
                        }
                        // create the DataClass holding the expression value
                        DataClass valueClass = new DataClass("expValue", this);
                        valueClass.setClassName("Expression");
                        valueClass.put("Name", geneValue);

                        // create the decorations
                        PathwayDecoration pwgene = new PathwayDecoration(this, DBQuery.getUniqueID(), geneClass, newEdge, 1);

                        PathwayDecoration gValue = new PathwayDecoration(this, DBQuery.getUniqueID(), valueClass,
                                                                            gradient.getType(geneValue), newEdge, -1);

                        newDecs.add(pwgene);
                        newDecs.add(gValue);
                    }
                }

                // a decoration without values stays on the link; the values of an earlier experiment do not
                if (newDecs.size() == decsBefore && className != null && !className.equals("Expression"))
                    newDecs.add(new PathwayDecoration(this, DBQuery.getUniqueID(), currDec.getDataClass(),
                                                      currDec.getType(), newEdge, currDec.getRelPosition()));
            }

            // add each of the new decorations
            for (int i = 0; i < newDecs.size(); i++)
            {
                if (newEdge != null)
                {
                    try
                    {
                        // A decoration that fails to attach is reported and skipped, and the
                        // remaining decorations still go onto the edge.
                        newEdge.addDecoration((PathwayDecoration)newDecs.get(i));
                    }
                    catch (Exception e) {e.printStackTrace();}
                }

            }

            edgesToDelete.add(oldEdge);
            edgesToAdd.add(newEdge);
        }

        // delete the old edges and add the new edges
        for (int i = 0; i < edgesToDelete.size(); i++) {
            // Failures are printed and the loop continues, so one failing edge does not stop the
            // other edges from being removed or added.
            try {
                removeEdge((PathwayEdge)edgesToDelete.get(i));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < edgesToAdd.size(); i++) {
            try {
                addEdge((PathwayEdge)edgesToAdd.get(i));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        repaint();
        // Set even when exp matched no decoration, because every edge has been rebuilt by this
        // point.
        isGeneData = true;

		setExperimentData(true);
		setExperiment(experiment);
		// Adds a new display panel on every call.
		parent.addToDisplayPanel(new PathwayDisplayPanel(parent));
	}

	/**
	 * Only setExpressionDataByGene calls this, so getExperiment returns null until that method has
	 * run.
	 */
	private void setExperiment(Experiment experiment) {
		this.experiment = experiment;

	}

	public boolean isExperimentData() {
		return isExperimentData;
	}

    public boolean isGeneData() {
        return isGeneData;
    }

    public void setGeneData(boolean isGeneData) {
        this.isGeneData = isGeneData;
    }

    /**
     * Adds the given <code>AnimatedElement</code> to the canvas.
     *
     * @param ae The <code>AnimatedElement</code>to add
     *
     * @see vp.visual.graphics.AnimatedElement
     * @see vp.visual.GraphRenderer
     */
    public void addAnimatedElement(AnimatedElement ae) {
        renderer.addAnimatedElement(ae);
    }

	/**
	 * Only sets the flag. Unlike setExperimentData(Map), this does not reach the renderer.
	 */
	public void setExperimentData(boolean b) {
		isExperimentData = b;
	}

    /**
     * Set the default <code>Type</code> of the <code>DataClass</code>
     * associated with the given <code>classID</code>.
     *
     * @param classID             the unique identifier of the <code>DataClass</code>
     * @param type                the default <code>Type</code>
     *
     * @see vp.graph.DataClass
     * @see vp.visual.type.Type
     */
    public void setDefaultType(int classID, Type type) {
        // The type is stored in the renderer only. This graph's defaultTypes map and
        // available-type lists are left unchanged.
        renderer.setDefaultType(classID, type);
    }

    public Type getDefaultType(int classID) {
        return null;
    }

    public String getAnnotation() {
        // The annotation is kept in the graph data under "annotation", so graphData must be set
        // before this is called.
        return (String) graphData.get("annotation");
    }

    public void setAnnotation(String annotation) {
        graphData.put("annotation", annotation);
    }

    public void clearAll()
    {
        // Selections are cleared first so they do not keep references to elements removed below.
        highlightedEdges.clear();
        highlightedVertices.clear();
        // Iterates over copies because removeVertex and removeEdge shrink vertexList and edgeList
        // during the loop.
        List allVerts = new ArrayList(vertexList);
        for (int i = 0; i < allVerts.size(); i++)
            removeVertex((PathwayVertex)allVerts.get(i));
        List allEdges = new ArrayList(edgeList);
        for (int i = 0; i < allEdges.size(); i++)
            removeEdge((PathwayEdge)allEdges.get(i));
    }

    /**
     * Return a list of the vertices connected to the given <code>Vertex</code>
     * by an edge.
     *
     * @param vertex    the <code>Vertex</code> to find neighbors for
     * @return          a list of neighboring <code>Vertex</code>es
     *
     * @see vp.graph.Vertex
     * @see vp.graph.Edge
     */
    public List getNeighborList(Vertex vertex)
    {

        // A vertex joined by several edges is added once per edge, so the returned list can
        // contain duplicates.
        List neighbors = new ArrayList();

        // iterate through all of the edges and collect the vertices opposite the given one
        ListIterator iter = getEdgeIterator();
        while (iter.hasNext())
        {
            Edge e = (Edge)iter.next();
            // if this edge is connected to this vertex
            if (e.getVertexA() == vertex || e.getVertexB() == vertex) {
                    neighbors.add(e.getOppositeVertex(vertex));
            }
        }

        return neighbors;
    }

    public void swapEnzymesForGenes(boolean repaint)
    {
        // Replaces every edge whose data class has a "Genes" list with a new edge that carries one
        // decoration per gene at relative position 1. The old edge's decorations are not carried
        // over. Edges without a gene list are kept unchanged. Unlike setExpressionDataByGene,
        // exceptions from removeEdge and addEdge are not caught here.
        List edgesToAdd = new ArrayList();
        // Old and new edges are swapped only after the loop, for the same reason as in
        // setExpressionDataByGene.
        List edgesToDelete = new ArrayList();
        // iterate through each edges
        for (int i = 0; i < edgeList.size(); i++)
        {
            // construct the new edge
            PathwayEdge oldEdge = (PathwayEdge)edgeList.get(i);
            PathwayEdge newEdge = new PathwayEdge(oldEdge.getGraph(),
                                                  DBQuery.getUniqueID(),
                                                  oldEdge.getDataClass(),
                                                  oldEdge.getType(),
                                                  oldEdge.getVertexA(),
                                                  oldEdge.getVertexB(),
                                                  oldEdge.getDirection());

            ArrayList enzymes = new ArrayList();


            // add a decoration for each gene of the edge's enzyme
            DataClass enzyme = newEdge.getDataClass();
            List genes = (List)enzyme.get("Genes");
            if (genes == null) // a link drawn by the user has no gene list: it stays as it is
                continue;
            ListIterator giter = genes.listIterator();
            while (giter.hasNext () )
            {
                DataClass current = (DataClass)giter.next();
                PathwayDecoration pwe = new PathwayDecoration(this, DBQuery.getUniqueID(), current, newEdge, 1);
                newEdge.addDecoration(pwe);
            }

            edgesToDelete.add(oldEdge);
            edgesToAdd.add(newEdge);
        }

        // delete the old edges and add the new edges
        for (int i = 0; i < edgesToDelete.size(); i++)
            removeEdge((PathwayEdge)edgesToDelete.get(i));
        for (int i = 0; i < edgesToAdd.size(); i++)
            addEdge((PathwayEdge)edgesToAdd.get(i));

        // Passing false lets a caller batch several changes and repaint once at the end.
        if (repaint)
            repaint();
        isGeneData = true;
    }
}
