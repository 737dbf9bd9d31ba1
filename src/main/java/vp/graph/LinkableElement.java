package vp.graph;

/**
 * A <CODE>LinkableElement</CODE> is an element which is able to 
 * provide the user access to an URL link.
 */


public interface LinkableElement extends GraphElement {

    /**
     * Marks an element without a link. hasLink in LinkableElementImp treats it the same as null.
     */
    public final static String DEFAULT_LINK = "";

    //-------------------------------------------------------------------------
    /**
     * Returns the URL link of the element.
     * 
     * @return the URL link of the element.
     */

    public String getLink();

    //-------------------------------------------------------------------------
    /**
     * Returns a boolean value indicating whether the element should have a link
     * associated to it.
     * 
     * @return true if the node has a URL link associated to it.
     */
    public boolean hasLink();
    
    //-------------------------------------------------------------------------
    /**
     * Returns whether the hyperlink of the element is enabled or not.
     * 
     * @return whether the hyperlink of the element is enabled or not.
     */
    public boolean getLinkEnabled();
    
    //-------------------------------------------------------------------------
    /**
     * Turns on/off the access to the link assigned to the element.
     * 
     * @param flag The new status of the hyperlink.
     */
    public void setLinkEnabled(boolean flag);

    //-------------------------------------------------------------------------
    /**
     * Sets the URL link for the element.
     * 
     * @param link   The new URL link.
     */

    public void setLink(String link);

  } // End of interface LinkableElement
