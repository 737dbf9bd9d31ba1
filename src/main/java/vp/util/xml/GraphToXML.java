/*
 * Turns a PathwayGraph into a DOM Document and can write that Document to an XML file. The static
 * field doc holds the Document under construction; writeDocument replaces it with a fresh empty
 * Document each call and fills it, and every other method appends to that same field. The root
 * element gets the graph's attributes, then one VERTEX element per vertex, then one LINK element
 * per edge, each with its Enzyme decorations nested inside. Child elements go in a fixed order,
 * because XMLToGraph reads most of them back by position rather than by name. Failures on single
 * vertices or edges are printed and counted, and writing goes on with the rest.
 */
package vp.util.xml;

import java.io.File;
import java.util.ListIterator;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import vp.graph.DataClass;
import vp.graph.GraphDataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayEdge;
import vp.graph.PathwayGraph;
import vp.graph.PathwayVertex;
import vp.visual.type.Type;

/**
   GraphToXML is a class containing methods that map a {@link vp.graph.PathwayGraph PathwayGraph}
   into a {@link org.w3c.dom.Document Document} to display or save
   the Graph as an XML file.

   @see vp.graph.PathwayGraph
   @see org.w3c.dom.Document
 */
public class GraphToXML {

    /**
     * Shared by every method in this class and replaced on each write, so calls must not overlap;
     * a Document returned earlier keeps its content, but the field then points at the newest one.
     */
    private static Document doc;

    private GraphToXML() {}

    /**
       Generates an XML Document out of the graph
       @param pGraph The PathwayGraph to be converted
       @result The converted graph
       @see vp.graph.PathwayGraph
       @see org.w3c.dom.Document
     */
    public static Document generateDocument(PathwayGraph pGraph) {
        // Partial failures from writeDocument are not reported here; the returned Document simply
        // lacks the vertices or links that failed.
        writeDocument(pGraph);
        return doc;
    }

    /**
       Saves the graph as an XML file
       @param pGraph The PathwayGraph to be converted
       @param file The File which the graph is to be saved as
       @result Whether the whole graph was saved
       @see vp.graph.PathwayGraph
       @see java.io.File
     */
    public static boolean saveXMLFile(PathwayGraph pGraph, File file) {
        // The graph is written before the save, and saveDocument runs even when some elements
        // failed, so a partial file is still saved; the result is true only if every element was
        // written and the file was saved.
        boolean complete = writeDocument(pGraph);
        return saveDocument(file) && complete;
    }

    /**
     * Serialises the current doc field, so writeDocument must have run first. Any Exception is
     * printed and turns into false, but TransformerFactoryConfigurationError is an Error and
     * passes straight to the caller.
     */
    private static boolean saveDocument(File file) throws TransformerFactoryConfigurationError{
        try {
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            DOMSource source = new DOMSource(doc);
            StreamResult result = new StreamResult(file);
            t.setOutputProperty(OutputKeys.INDENT,
                                "yes");
            // The indent amount is a namespace-qualified property, which gives each nesting level
            // two spaces of indentation.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
                                "2");
            // The DOCTYPE written to the file names vpxml.dtd as its system identifier, whatever
            // the DocumentType given to the Document in memory.
            t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM,
                                "vpxml.dtd");
            t.transform(source, result);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // returns whether every vertex and link was written
    private static boolean writeDocument(PathwayGraph pGraph) {
        // Stays true only if no vertex or edge threw while being written.
        boolean complete = true;
        // A fresh Document is made on each call, so nothing from an earlier graph is carried over.
        doc = XMLFactory.getSaveDocument();
        Element root = doc.getDocumentElement();
        GraphDataClass pw = pGraph.getGraphDataClass();
        // String.valueOf writes the text "null" when the graph has no id.
        root.setAttribute("id", String.valueOf(pw.get("id")));
        // These casts sit outside the per-element try blocks, so a non-String value throws out of
        // the whole call before any vertex is written.
        root.setAttribute("name", (String) pw.get("Name"));
        root.setAttribute("organism", (String) pw.get("Organism"));
        // The cast binds tighter than ==, so this tests the cast value for null; a missing
        // annotation becomes an empty attribute rather than being left out.
        root.setAttribute("annotation", (String) pw.get("annotation")==null?"":(String) pw.get("annotation"));
        ListIterator iter = pGraph.getVertexIterator();
        // Each vertex gets its own try, so one failure does not stop the rest; an exception
        // partway through writeVertex can leave a partly filled VERTEX element behind.
        while (iter.hasNext()) {
            try {
                PathwayVertex pv = (PathwayVertex)iter.next();
                writeVertex(root, pv);
            }
            catch (Exception e) {
                e.printStackTrace();
                complete = false;
            }
        }
        ListIterator edgeIter = pGraph.getEdgeIterator();
        // Edges are written after all vertices, and each one is caught separately in the same way.
        while (edgeIter.hasNext()) {
            /** Create All the lines and decorations */
            try {
                PathwayEdge pe = (PathwayEdge)edgeIter.next();
                writeEdge(root, pe);
            }
            catch (Exception xe) {
                xe.printStackTrace();
                complete = false;
            }
        }
        return complete;
    }

    /**
     * Writes one LINK element holding six fixed children and then one DECORATION element for each
     * Enzyme decoration.
     */
    private static void writeEdge(Element root, PathwayEdge pe) {
        Element linkNode = doc.createElement("LINK");
        linkNode.setAttribute("id",String.valueOf(pe.getID()));

        Element vertexA = doc.createElement("vertexA");
        Element vertexB = doc.createElement("vertexB");
        Element direction = doc.createElement("direction");
        Element curvature = doc.createElement("curvature");
        Element linkColor = doc.createElement("linkColor");
        Element solid = doc.createElement("solid");

        // The child order vertexA, vertexB, direction, curvature, linkColor, solid must match the
        // indices 0 to 5 that XMLToGraph.readEdge reads.
        add(root,linkNode);
        add(linkNode,vertexA);
        add(linkNode,vertexB);
        add(linkNode,direction);
        add(linkNode,curvature);
        add(linkNode,linkColor);
        add(linkNode,solid);

        // Endpoints are stored as vertex IDs, which the loader matches against the IDs of vertices
        // it has already added.
        add(vertexA,String.valueOf(pe.getVertexA().getID()));
        add(vertexB,String.valueOf(pe.getVertexB().getID()));
        add(direction,pe.getDirection());
        add(curvature,String.valueOf(pe.getCurvature()));
        // Colours are stored as the packed int from getRGB; opaque red, for example, is written as
        // -65536.
        add(linkColor,String.valueOf(pe.getOutlineColor().getRGB()));
        // Only the dotted shape is recorded, as N; every other shape is stored as Y and is read
        // back as a solid line.
        add(solid,Type.DOTTED_LINE.equals(pe.getShape()) ? "N" : "Y");

        // Decorations are appended after the six fixed children, so they never shift those
        // indices.
        ListIterator decIter = pe.getDecorationIterator();
        while(decIter.hasNext()) {
            PathwayDecoration pd = (PathwayDecoration)decIter.next();
            writeDecoration(linkNode, pd);
        }
    }

    private static void writeDecoration(Element linkNode, PathwayDecoration pd) {
        // Decorations whose data class is not named Enzyme are skipped without any trace in the
        // output.
        if (pd.getDataClass().getClassName().equals("Enzyme")) {
            DataClass pdDataClass = pd.getDataClass();

            Element decNode = doc.createElement("DECORATION");
            decNode.setAttribute("id", String.valueOf(pd.getID()));
            decNode.setAttribute("className", pdDataClass.getClassName());

            Element decDataClass = doc.createElement("decDataClass");
            // If these values are not Strings, the cast throws; the caller's catch marks the edge
            // as incomplete, and the LINK element already appended stays in the document.
            decDataClass.setAttribute("id", (String) pdDataClass.get("id"));
            decDataClass.setAttribute("altName", (String) pdDataClass.get("ECNumber"));
	    decDataClass.setAttribute("name", (String) pdDataClass.get("Name"));
            decDataClass.setAttribute("annotation", (String) pdDataClass.get("annotation")==null?"":(String) pdDataClass.get("annotation"));
            Element decShape = doc.createElement("decShape");
            Element decOutlineColor = doc.createElement("decOutlineColor");
            Element decFillColor = doc.createElement("decFillColor");
            Element decFont = doc.createElement("decFont");
            Element decFontSize = doc.createElement("decFontSize");
            Element decFontColor = doc.createElement("decFontColor");

            // Order matters: decDataClass must be child 0 and the style elements children 1 to 6,
            // as readDecoration reads them by position.
            add(linkNode,decNode);
            add(decNode,decDataClass);
            add(decNode,decShape);
            add(decNode,decOutlineColor);
            add(decNode,decFillColor);
            add(decNode,decFont);
            add(decNode,decFontSize);
            add(decNode,decFontColor);

            add(decShape,pd.getShape());
            add(decOutlineColor,String.valueOf(pd.getOutlineColor().getRGB()));
            add(decFillColor,String.valueOf(pd.getFillColor().getRGB()));

            String fontName = pd.getFont().getFontName();
            // The font name is cut at its first dot, then the style number is added after an
            // underscore; a font named Dialog.bold with style 1 is written as Dialog_1.
            int fontEnd = fontName.indexOf(".")==-1?fontName.length():fontName.indexOf(".");
            add(decFont,fontName.substring(0,fontEnd) +"_"+ String.valueOf(pd.getFont().getStyle()));
            add(decFontSize,String.valueOf(pd.getFont().getSize()));
            add(decFontColor,String.valueOf(pd.getFontColor().getRGB()));
            // The expression value is written only when present, as an optional eighth child; the
            // reader checks the child count to find it.
            if (pd.getDataClass().get("Expression")!=null){
                Element expressionValue = doc.createElement("expression-value");
                add(decNode,expressionValue);
                add(expressionValue, (String)pd.getDataClass().get("Expression"));
            }
        }
    }

    /**
     * Writes one VERTEX element with a vertDataClass child carrying its attributes, followed by
     * ten text children for position, style and on-link data.
     */
    private static void writeVertex(Element root, PathwayVertex pv) {
        Type pvType = pv.getType();
        DataClass pvDataClass = pv.getDataClass();
        Element vertexNode = doc.createElement("VERTEX");
        vertexNode.setAttribute("id", String.valueOf(pv.getID()));
	Element vertDataClass = doc.createElement("vertDataClass");
	vertDataClass.setAttribute("id", (String)pvDataClass.get("id"));
        vertDataClass.setAttribute("name", (String) pvDataClass.get("Name"));
        vertDataClass.setAttribute("annotation", (String) pvDataClass.get("annotation")==null?"":(String) pvDataClass.get("annotation"));
        Element xPosition = doc.createElement("xposition");
        Element yPosition = doc.createElement("yposition");
        Element vertShape = doc.createElement("vertShape");
        Element vertOutlineColor = doc.createElement("vertOutlineColor");
        Element vertFillColor = doc.createElement("vertFillColor");
        Element vertFont = doc.createElement("vertFont");
        Element vertFontSize = doc.createElement("vertFontSize");
        Element vertFontColor = doc.createElement("vertFontColor");

        Element onLink = doc.createElement("on-link");
        Element onLinkPosition = doc.createElement("on-link-position");

        // vertDataClass comes first, at index 0, so the reader finds the ten value elements at
        // indices 1 to 10.
        add(root, vertexNode);
	add(vertexNode, vertDataClass);
        add(vertexNode, xPosition);
        add(vertexNode, yPosition);
        add(vertexNode, vertShape);
        add(vertexNode, vertOutlineColor);
        add(vertexNode, vertFillColor);
        add(vertexNode, vertFont);
        add(vertexNode, vertFontSize);
        add(vertexNode, vertFontColor);
        add(vertexNode, onLink);
        add(vertexNode, onLinkPosition);

        add(xPosition, String.valueOf(pv.getXPosition()));
        add(yPosition, String.valueOf(pv.getYPosition()));
        add(vertShape, pvType.getShape());
        add(vertOutlineColor, String.valueOf(pvType.getOutlineColor().getRGB()));
        add(vertFillColor, String.valueOf(pvType.getFillColor().getRGB()));
        // Unlike the decoration font, the vertex font name is written whole, followed by an
        // underscore and the AWT style number.
        add(vertFont, pvType.getFont().getFontName()+"_"+String.valueOf(pvType.getFont().getStyle()));
        add(vertFontSize, String.valueOf(pvType.getFont().getSize()));
        add(vertFontColor, String.valueOf(pvType.getFontColor().getRGB()));

        add(onLink, String.valueOf(pv.getOnLink()));
        add(onLinkPosition, String.valueOf(pv.getOnLinkPosition()));

    }

    private static void add(Element parent, Element child) {
        parent.appendChild(child);
    }

    /**
     * Wraps the string in a text node, which is the single first child that XMLToGraph.get reads
     * back.
     */
    private static void add(Element parent,String child) {
        parent.appendChild(doc.createTextNode(child));
    }
}
