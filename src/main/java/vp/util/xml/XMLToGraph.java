/*
 * Rebuilds a PathwayGraph from a DOM Document laid out the way GraphToXML writes it. setDocument
 * copies the root attributes into a GraphDataClass, then loads every VERTEX element and then every
 * LINK element, in document order. Edges find their endpoints among the vertices already added to
 * the graph, so vertices must be loaded first. Inside each element, values are read by child
 * position through get, which relies on the whitespace between elements being dropped, as the
 * validating parser in XMLFactory.getLoadDocument is set up to do. Malformed numbers or missing
 * endpoints throw out of the load, leaving the graph partly filled.
 */
package vp.util.xml;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.File;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import vp.graph.DataClass;
import vp.graph.Decoration;
import vp.graph.DummyVertex;
import vp.graph.GraphDataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.util.database.DBQuery;
import vp.visual.type.Type;

/**
   XMLToGraph is a class containing methods that map a {@link org.w3c.dom.Document Document}
   containing the DOM elements of an XML Document into a {@link vp.graph.PathwayGraph PathwayGraph}.
   
   @see vp.graph.PathwayGraph
   @see org.w3c.dom.Document
 */
public class XMLToGraph {

    private PathwayGraph pGraph;
    private File file;
    /**
       Loads the Document as a new graph.
       @param doc The Document to be loaded
       @param vGraph The graph to be drawn on
       @result The new graph
       @see org.w3c.dom.Document
       @see vp.graph.PathwayGraph
     */
    public static PathwayGraph loadDocument(Document doc, PathwayGraph vGraph) {
        // The graph passed in is filled and returned; no new graph object is made.
        return setDocument(doc, vGraph);
    }
    /**
       Loads an XML File as a new graph.
       @param file The File to be loaded
       @param pGraph The graph to be drawn on 
       @result The new graph, or null if the file could not be read
       @see java.io.File
       @see vp.graph.PathwayGraph
     */
    public static PathwayGraph loadXMLFile(PathwayGraph pGraph, File file) {
        // A Document that could not be parsed comes back null, and then null is returned and the
        // graph is left untouched.
        Document doc = XMLFactory.getLoadDocument(file);
        return doc == null ? null : setDocument(doc, pGraph);
    }

    private static PathwayGraph setDocument(Document doc, PathwayGraph pGraph) {
        Element root = doc.getDocumentElement();
        // DOM getAttribute returns an empty string for a missing attribute, so these values are
        // never null.
        String pathID = root.getAttribute("id");
        String pathName = root.getAttribute("name");
        String orgName = root.getAttribute("organism");
        String annotation = root.getAttribute("annotation");
        GraphDataClass pathway = new GraphDataClass(pathID);
        pathway.put("id",pathID);
        pathway.put("Name",pathName);
        pathway.put("Organism",orgName);
	pGraph.setGraphDataClass(pathway);
        // The annotation is stored on the graph itself rather than in the GraphDataClass map.
        pGraph.setAnnotation(annotation);
        //Loading Vertices
        NodeList vertices = doc.getElementsByTagName("VERTEX");
        // Vertices are added before any edge is read, since readEdge looks up its endpoints in the
        // graph.
        for (int i=0; i<vertices.getLength(); i++) {
            Element current = (Element)vertices.item(i);
            readVertex(pGraph, current);
        }
        //Loading Edges
        NodeList links = doc.getElementsByTagName("LINK");
        for (int i=0; i<links.getLength(); i++) {
            Element current = (Element)links.item(i);
            readEdge(pGraph, current);
        }
        return pGraph;
    }

    private static void readEdge(PathwayGraph pGraph, Element current) {
        // NumberFormatException from any parse here is not caught, so one malformed LINK stops the
        // load, including all links after it.
        int id = Integer.parseInt(current.getAttribute("id"));
        NodeList data = current.getChildNodes();
        // Indices 0 to 5 follow the order GraphToXML.writeEdge uses: vertexA, vertexB, direction,
        // curvature, linkColor, solid.
        int vertexA = Integer.parseInt(get(data,0));
        int vertexB = Integer.parseInt(get(data, 1));
        String direction = get(data, 2);
        float curvature = Float.parseFloat(get(data, 3));
        int linkColor = Integer.parseInt(get(data, 4));
        String solid = get(data, 5);
        String linkShape;
        // Only N gives a dotted line; Y, or any other text, gives a solid line.
        if (solid.equals("N")) {
            linkShape = Type.DOTTED_LINE;
        }
        else {
            linkShape = Type.SOLID_LINE;
        }

        // new Color(int) ignores the alpha byte, so the stored colour -65536 comes back as opaque
        // red.
        Type tempType = new Type(new Color(linkColor),
                                 linkShape,
                                 "");

        PathwayVertex vA = null;
        PathwayVertex vB = null;
        // Linear scan over all vertices; if an ID occurs twice, the last match wins.
        ListIterator iter = pGraph.getVertexIterator();
        while (iter.hasNext()) {
            PathwayVertex currentV = (PathwayVertex)iter.next();
            if (currentV.getID() == vertexA) vA = currentV;
            if (currentV.getID() == vertexB) vB = currentV;
        }

        DataClass dc = new DataClass("newEdge", pGraph);
        dc.put("id", "newEdge");
        // If either endpoint ID was not found, its variable is still null and this line throws a
        // NullPointerException. The name joins both vertex names, as in A -> B.
        dc.put("Name", vA.getDataClass().get("Name") + " -> " + vB.getDataClass().get("Name"));

        PathwayEdge edge = new PathwayEdge(pGraph,
                                           id,
                                           dc,
                                           tempType,
                                           vA,
                                           vB,
                                           direction);
        edge.setCurvature(curvature);

        /** Load Decoration*/
        NodeList decs = current.getElementsByTagName("DECORATION");
        // getElementsByTagName on the LINK element finds only this link's own decorations.
        for(int j=0; j<decs.getLength(); j++) {
            Node currentE = decs.item(j);
            readDecoration(pGraph, edge, currentE);
        }

        try {
            // Decorations are attached before the edge joins the graph; if addEdge throws, the
            // error is printed and the edge is dropped.
            pGraph.addEdge(edge);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void readDecoration(PathwayGraph pGraph, PathwayEdge edge, Node current) {
        int decID = Integer.parseInt(((Element)current).getAttribute("id"));
        String decClassName = ((Element)current).getAttribute("className");
        NodeList data = current.getChildNodes();
        // Child 0 must be the decDataClass element; children 1 to 6 are the text values that
        // follow it.
        Element decDataClass = (Element)data.item(0);
        String decUniqueID = decDataClass.getAttribute("id");
        // Both IDs come from the same id attribute, so enzID always equals id in the rebuilt data
        // class.
        String decNameID = decDataClass.getAttribute("id");
        String decName = decDataClass.getAttribute("name");
        String decAltName = decDataClass.getAttribute("altName");
	String decAnnotation = decDataClass.getAttribute("annotation");
        String decShape = get(data,1);
        int decOutlineColor = Integer.parseInt(get(data, 2));
        int decFillColor = Integer.parseInt(get(data, 3));
        String decFont = get(data,4);
        int decFontSize = Integer.parseInt(get(data, 5));
        int decFontColor = Integer.parseInt(get(data, 6));
        String expression = null;
        // A seventh index exists only when GraphToXML wrote an expression-value child.
        if (data.getLength()>7)
            expression = get(data, 7);

        String fontName = "";
        int fontStyle = 0;
        StringTokenizer stkr = new StringTokenizer(decFont,"_");
        // Expects name and style tokens in pairs, and the last pair wins; Dialog_1 gives name
        // Dialog and style 1. A name that itself holds an underscore makes the style parse fail.
        while (stkr.hasMoreTokens()) {
            fontName = stkr.nextToken();
            fontStyle = Integer.parseInt(stkr.nextToken());
        }

        GeneralPath drawPath;

        // Unrecognised shape names fall back to a square; every shape is 10 by 10 at offset 5,5.
        if (decShape.equals("Ellipse")) {
            drawPath = new GeneralPath(new Ellipse2D.Double(5,5,10,10));
        }
        else if (decShape.equals("Round Rectangle")) {
            drawPath = new GeneralPath(new RoundRectangle2D.Double(5,5,10,10,2.5,2.5));
        }
        else {
            //default is Square
            drawPath = new GeneralPath(new Rectangle2D.Double(5,5,10,10));
        }

        Type tempType = new Type(new Color(decOutlineColor),
                                 new Color(decFillColor),
                                 new Color(decFontColor),
                                 new Font(fontName,
                                          fontStyle,
                                          decFontSize),
                                 drawPath,
                                 decShape,
                                 "",
                                 "");

        // The class name comes from the DECORATION element, so the Enzyme name written by
        // GraphToXML is restored.
        DataClass dc = new DataClass(decUniqueID, pGraph);
        dc.setClassName(decClassName);
        dc.put("id", decUniqueID);
        dc.put("Name", decName);
        dc.put("enzID", decNameID);
        dc.put("ECNumber", decAltName);
	dc.put("annotation", decAnnotation);
        PathwayDecoration d = new PathwayDecoration(pGraph,
                                                    decID,
                                                    dc,
                                                    tempType,
                                                    edge,
                                                    1);

        Decoration exp = null;
        if (expression!=null) {
            DataClass expValue = new DataClass(expression, pGraph);
            // The expression becomes a second decoration with its own ID from DBQuery; the text
            // itself is the id of its data class.
            exp = new PathwayDecoration(pGraph, DBQuery.getUniqueID(), expValue, edge, -1);
        }
        try {
            // If adding the main decoration throws, the expression decoration is not added either.
            edge.addDecoration(d);
            if (exp!=null) {
                edge.addDecoration(exp);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the vertDataClass attributes by tag name and the ten values by position, then adds
     * either a dummy or a full vertex to the graph.
     */
    private static void readVertex (PathwayGraph pGraph, Element current) {

        int vertexID = Integer.parseInt(current.getAttribute("id"));
        NodeList data = current.getChildNodes();

	// The data-class element is found by tag name rather than by position.
	NodeList data2 = current.getElementsByTagName("vertDataClass");
	Element vertDataClass = (Element)data2.item(0);
	String vertDataID = vertDataClass.getAttribute("id");
	String vertDataName = vertDataClass.getAttribute("name");
	String vertDataAnnotation = vertDataClass.getAttribute("annotation");

        // Indices start at 1 because child 0 is vertDataClass, matching the order
        // GraphToXML.writeVertex uses.
        int xposition = Integer.parseInt(get(data,1));
        int yposition = Integer.parseInt(get(data,2));
        String vertShape = get(data,3);
        int vertOutlineColor = Integer.parseInt(get(data,4));
        int vertFillColor = Integer.parseInt(get(data,5));
        String vertFont = get(data,6);
        int vertFontSize = Integer.parseInt(get(data,7));
        int vertFontColor = Integer.parseInt(get(data,8));

        int onLink = Integer.parseInt(get(data,9));
        float onLinkPosition = Float.parseFloat(get(data,10));

        String fontName = "";
        int fontStyle = 0;
        // Same pairwise name and style split as for decorations; a vertex font name that contains
        // a dot is kept whole.
        StringTokenizer stkr = new StringTokenizer(vertFont,"_");
        while (stkr.hasMoreTokens()) {
            fontName = stkr.nextToken();
            fontStyle = Integer.parseInt(stkr.nextToken());
        }

        GeneralPath drawPath;
        if (vertShape.equals("Ellipse")) {
            drawPath = new GeneralPath(new Ellipse2D.Double(5,5,10,10));
        }
        else if (vertShape.equals("Round Rectangle")) {
            drawPath = new GeneralPath(new RoundRectangle2D.Double(5,5,10,10,2.5,2.5));
        }
        else {
            //default is Square
            drawPath = new GeneralPath(new Rectangle2D.Double(5,5,10,10));
        }

        Type tempType = new Type(new Color(vertOutlineColor),
                                 new Color(vertFillColor),
                                 new Color(vertFontColor),
                                 new Font(fontName,
                                          fontStyle,
                                          vertFontSize
                                          ),
                                 drawPath,
                                 vertShape,
                                 "",
                                 "");

        DataClass c = new DataClass(vertDataID, pGraph);
        c.put("id", vertDataID);
        c.put("Name", vertDataName);
	c.put("annotation", vertDataAnnotation);
        PathwayVertex v=null;

        // A vertex named Dummy becomes a DummyVertex built only from its position and on-link
        // values, and its ID is set afterwards.
        if (vertDataName.equals("Dummy")) {
            v = new DummyVertex (pGraph, xposition,yposition,onLink,onLinkPosition);
            v.setID(vertexID);
        }
        else {
            v = new PathwayVertex(pGraph,
				  vertexID,
				  c,
				  tempType,
				  xposition,
				  yposition,
                                  onLink,
                                  onLinkPosition
                                  );
        }

        try {
            // A vertex that addVertex rejects is printed and skipped; edges that name it will then
            // fail the lookup in readEdge.
            pGraph.addVertex(v);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PathwayGraph getGraph() {
        return pGraph;
    }

    /**
     * Returns the text of the index-th child, which must have a Text node as its first child; an
     * empty element has no first child, so the call throws NullPointerException.
     */
    private static String get(NodeList data, int index) {
        if (( (Text)data.item(index).getFirstChild() ).getNodeValue()!=null) {
            return ( (Text)data.item(index).getFirstChild() ).getNodeValue();
        }
        else {
            return "";
        }
    }

}
