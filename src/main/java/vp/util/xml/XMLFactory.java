package vp.util.xml;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
   XMLFactory is a class that provides methods to generate and
   save {@link org.w3c.dom.Document Documents} as XML Files.

   @see org.w3c.dom.Document
 */
public class XMLFactory {

    private XMLFactory() {}

    /**
       Returns a Document to be saved.
       @result The saved Document
       @see org.w3c.dom.Document
     */
    public static Document getSaveDocument() {
        // Builds an empty document whose root is GRAPH, with a doctype naming Graph.dtd. If the
        // builder cannot be created, the exception is printed and null is returned.
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            DOMImplementation implement = builder.getDOMImplementation();

            factory.setValidating(false);

            DocumentType docType = implement.createDocumentType("GRAPH", "", "Graph.dtd");

            doc = implement.createDocument("", "GRAPH", docType);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }

    /**
       Returns a Document to be loaded from file.
       @param file The file to be loaded
       @result The loaded Document, or null if the file could not be read
       @see org.w3c.dom.Document
       @see java.io.File
     */
    public static Document getLoadDocument(File file) {
        // Returns null when the file cannot be read or parsed, after printing the exception.
        Document doc = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            // Whitespace in element content is dropped only when validating against the DTD. The
            // loader reads children by position, so the indentation added on save must not appear
            // as text nodes.
            factory.setValidating(true);
            factory.setIgnoringElementContentWhitespace(true);
            // the DTD is still loaded from its file for validation, but external general and parameter entities are not resolved
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The external DTD may be fetched only through file: URLs.
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "file");

            DocumentBuilder builder = factory.newDocumentBuilder();

            builder.setErrorHandler(null);
            builder.setEntityResolver(null);

            doc = builder.parse(file);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return doc;
    }
}
