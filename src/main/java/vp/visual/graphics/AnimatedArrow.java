package vp.visual.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.Timer;

import vp.graph.PathwayGraph;

/**
 * Draws a gray dashed line from locations[0] to locations[1] and requests a repaint every 20 ms
 * through its timer.
 */
public class AnimatedArrow extends AnimatedElement{
    private static AnimatedArrow instance;
    private Color color;
    private Point loc2, loc1;

    /**
     * Constructor
     * @param pGraph
     * @param locations
     */
    private AnimatedArrow(PathwayGraph pGraph, Point[] locations){
        this.pGraph = pGraph;
        this.locations = locations;
        this.delay = 20;
        // Only the first two points are read, so locations needs at least two entries. A null
        // point makes paint draw nothing.
        loc1 = locations[0];
        loc2 = locations[1];
        color = Color.GRAY;
        timer = new Timer(delay, this);
        timer.start();
    }

    /**
     * Creates a new AnimatedArrow and stores it as the current instance.
     * @param pGraph
     * @param locations
     * @return
     */
    public static AnimatedArrow getInstance(PathwayGraph pGraph, Point[] locations){
       // Every call builds a new arrow and starts its timer. An earlier arrow keeps its own timer
       // running until kill is called on it.
       instance = new AnimatedArrow(pGraph, locations);
       return instance;
    }

    /**
     * Paints the animated arrow.
     * @param g2
     * @param count
     */
    public void paint(Graphics2D g2, int count){
        if (loc1 == null || loc2 == null) { // no intersection found with one of the vertices
            return;
        }
        float dash[] = {5.0f};
        g2.setColor(color);
        // Using count as the dash phase shifts the 5-pixel dash pattern as count changes, so the
        // dashes appear to travel along the line.
        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5.0f, dash, count));
        g2.drawLine(loc1.x, loc1.y, loc2.x, loc2.y);
    }

    /**
     * Stops the animation and removes the single instance of this AnimatedArrow.
     */
    public void kill(){
        super.kill();
        instance = null;
    }
}
