/*
 * Repaints the watched PathwayGraph after each edge or vertex addition or removal, and does
 * nothing on the before-events.
 */
package vp.graph;

public class VisualGraphListener implements GraphListener
{

    private PathwayGraph pg;

    public VisualGraphListener(PathwayGraph pg)
    {
        this.pg = pg;
    }

    public void beforeEdgeAdded(GraphEvent event) { }

    public void beforeEdgeRemoved(GraphEvent event) { }

    public void beforeVertexAdded(GraphEvent event) { }

    public void beforeVertexRemoved(GraphEvent event) { }

    public void afterEdgeAdded(GraphEvent event) {
        pg.repaint();
    }

    public void afterEdgeRemoved(GraphEvent event) {
        pg.repaint();
    }

    /**
     * The added element must be a PathwayVertex, because it is cast and rescaled before the
     * repaint.
     */
    public void afterVertexAdded(GraphEvent event) {
        ((PathwayVertex)event.getElement()).rescale();
        pg.repaint();
    }

    public void afterVertexRemoved(GraphEvent event) {
        pg.repaint();
    }
}
