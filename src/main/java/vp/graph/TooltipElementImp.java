package vp.graph;

/**
 * Implementation of the TooltipElement interface.
 *
 * @see vp.graph.TooltipElement
 *
 */
public class TooltipElementImp implements TooltipElement {
    /**
     * Indicates if the tool tip should be displayed when the element is selected.
     */
	private boolean tipEnabled = false;

    /**
     * The <code>String</code> used in the Tooltip.
     */
    private String toolTip;

    /**
     * Creates a new instance of <code>TooltipElement</code>
     * with the given tool tip.
     */
    public TooltipElementImp(String toolTip) {
        // Tips start disabled, so hasToolTip stays false until setTipEnabled(true) is called,
        // whatever text is passed here.
        this.toolTip = toolTip;
    }

    /**
     * Gets the <code>Tooltip</code> for this
     * <code>TooltipElement</code>.
     *
     * @return The <code>Tooltip</code> to display when
     * the Tooltip is visible.
     */
    public String getToolTip() {
        return toolTip;
    }

    /**
     * Indicates if the element has a tool tip, and if the tool tip
     * is enabled (should be displayed when the element is selected).
     *
     * @return true if the tool tip is "true" and the element has an
     *         associated tip.
     */
    public boolean hasToolTip() {
        // All three conditions must hold: the text is present, it is not the DEF_TIP placeholder,
        // and the tip is enabled. isTipEnabled can return true while this returns false.
        return (toolTip != null && !DEF_TIP.equals(toolTip) && tipEnabled);
    }

    /**
     * Indicates if a Tooltip should be shown when the element is selected
     */
    public boolean isTipEnabled() {
        return tipEnabled;
    }

    /**
     * Sets whether a Tooltip should be shown when the element is selected
     */
    public void setTipEnabled(boolean flag) {
        tipEnabled = flag;
    }

    /**
     * Sets the Tooltip for this <code>TooltipElement</code>.
     *
     * @param toolTip The <code>String</code> specifying the
     * Tooltip to use for this element.
     */
    public void setToolTip(String toolTip) {
        this.toolTip = toolTip;
    }
}
