package vp.graph;

/**
 * Specialized GraphElement that supports the use of a
 * Tool Tip. The <code>getToolTip</code> method should
 * yield the <code>String</code> to display as the tool tip.
 *
 * @see vp.graph.GraphElement
 * @see vp.graph.TooltipElementImp
 */
public interface TooltipElement extends GraphElement {
    /**
     * Interface fields are implicitly public, static and final. TooltipElementImp treats this text
     * as having no tip, so hasToolTip returns false for it.
     */
    final String DEF_TIP = "<No tooltip assigned>";

    /**
     * Gets the <code>Tooltip</code> for this
     * <code>TooltipElement</code>.
     */
    public String getToolTip();

    /**
     * Indicates if a Tooltip should be shown when the element is selected
     */
    public boolean hasToolTip();

    /**
     * Indicates if a Tooltip should be shown when the element is selected
     */
    public boolean isTipEnabled();

    /**
     * Sets whether a Tooltip should be shown when the element is selected
     */
    public void setTipEnabled(boolean flag);

    /**
     * Sets the tooltip for this <code>TooltipElement</code>.
     *
     * @param toolTip The <code>String</code> specifying the
     * tooltip to use for this element.
     *
     */
    public void setToolTip(String toolTip);
}
