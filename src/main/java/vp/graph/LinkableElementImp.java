package vp.graph;

/**
 * Provides the basic <CODE>LinkableElement</CODE>  functionality for GraphElements.
 * A <CODE>LinkableElement</CODE>can be used directly or extended.
 */

public class LinkableElementImp implements LinkableElement {


    private boolean linkEnabled;
    private String link;

    /**
     * Constructs a <CODE>LinkableElement</CODE> object. 
     *
     * @param link   The new URL link.
     */
    public LinkableElementImp(String link) {
	this.link = link;
	// Links start enabled whatever value was passed.
	linkEnabled = true;
    }

 /**
     * Returns the String representing the link
     *
     * @return   the String of the link.
     */
    public String getLink() {
        return link;
    }
  // LinkableElement Stuff -------------------------------------------------

 /**
     * Returns a boolean value indicating whether the element should have a link
     * associated to it.
     * 
     * @return true if the node has a URL link associated to it.
     */
    public boolean hasLink() {
        // All three must hold. A non-empty link that is disabled still gives false.
        return (link != null && !link.equals(DEFAULT_LINK) && linkEnabled);
    }



/**
     * Returns whether the hyperlink of the element is enabled or not.
     * 
     * @return whether the hyperlink of the element is enabled or not.
     */
    public boolean getLinkEnabled() {
        // Reports the flag alone. It is true even when the link is null.
        return linkEnabled;
    }

 /**
     * Turns on/off the access to the link assigned to the element.
     * 
     *  @param flag The new status of the hyperlink.
     */
    public void setLinkEnabled(boolean flag) {
        linkEnabled = flag;
    }
 /**
     * Sets the link of a node.
     *
     * @param link   The new URL link.
     */
    public void setLink(String link) {

        // Leaves the enabled flag unchanged.
        this.link = link;
      } // end setLink



  } // End of class LinkableElementImp
