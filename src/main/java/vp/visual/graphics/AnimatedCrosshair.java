/*
 * Draws a two-colored crosshair centered on one point, animated by a frame count. The constructor
 * starts a Swing timer that fires every 25 ms, and the inherited actionPerformed responds by
 * spawning a thread that repaints the graph. paint draws a single frame for whatever count it is
 * given. It maps that count into a 40-step cycle of four 10-step phases, in which the two colors
 * trade places between the outer ends and the middle of each arm.
 */
package vp.visual.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.swing.Timer;

import vp.graph.PathwayGraph;
import vp.gui.VPSettings;

public class AnimatedCrosshair extends AnimatedElement {
    private static AnimatedCrosshair instance;
    /**
     * The two colors swap between the arm ends and the arm middle from one phase to the next.
     */
    private Color colorA, colorB;
    private Point loc;
    private int size;
    /**
     * These are recomputed from loc and size at the start of every paint, so they only hold the
     * box of the last frame drawn.
     */
    private int startX, endX, startY, endY;

    /**
     * Constructor
     * @param pGraph
     * @param locations 
     */
    private AnimatedCrosshair(PathwayGraph pGraph, Point[] locations){
        this.pGraph = pGraph;
        this.locations = locations;
        this.delay = 25;
        // Only the first location is used. An empty array fails here with an index exception, and
        // a null first point makes paint fail.
        loc = locations[0];
        // This is the full arm length in pixels. Half of it, 10, is both how far each phase
        // reaches along an arm and how many counts a phase lasts.
        size = 20;
        colorB = VPSettings.Colors.D_BLUE;
        colorA = VPSettings.Colors.L_BLUE;

        // Each tick leads to a graph repaint on a new thread. The animation runs until kill stops
        // this timer.
        timer = new Timer(delay, this);
        timer.start();
    }

    /**
     * Creates a new AnimatedCrosshair and stores it as the current instance.
     * @param pGraph
     * @param locations
     * @return
     */
    public static AnimatedCrosshair getInstance(PathwayGraph pGraph, Point[] locations){
       // Each call builds a new crosshair with its own running timer and replaces the stored
       // instance.
       instance = new AnimatedCrosshair(pGraph, locations);
       return instance;
    }

    /**
     * Paints the AnimatedCrosshair
     * @param g2
     * @param count
     */
    public void paint(Graphics2D g2, int count){
        // With size 20 the four phases cover counts 0-9, 10-19, 20-29 and 30-39. For example, a
        // count of 57 becomes 17, which falls in the second phase.
        count = count%40; //limits range to 40
        startX = loc.x - size/2;
        startY = loc.y - size/2;
        endX = loc.x + size/2;
        endY = loc.y + size/2;

        g2.setStroke(new BasicStroke(1.5f));

        // The colorB end pieces grow inward by count pixels while colorA fills the rest of each
        // arm, so at count 0 the whole cross is colorA.
        if(count < size/2){ //B->A
            g2.setColor(colorB);
            g2.drawLine(startX, loc.y, startX + count, loc.y); //left
            g2.drawLine(endX, loc.y, endX - count, loc.y); //right
            g2.drawLine(loc.x, startY, loc.x, startY + count); //top
            g2.drawLine(loc.x, endY, loc.x, endY - count); //bottom

            g2.setColor(colorA);
            g2.drawLine(startX + count, loc.y, endX - count, loc.y);
            g2.drawLine(loc.x, startY + count, loc.x, endY - count);
        }else if(count < size){ //shrink A
            // This rebases the count to 0-9. colorA now grows in from the ends over a colorB
            // middle, so count 17 gives 7-pixel colorA ends with colorB between startX+7 and
            // endX-7.
            count -= size/2;

            g2.setColor(colorA);
            g2.drawLine(startX, loc.y, startX + count, loc.y); //left
            g2.drawLine(endX, loc.y, endX - count, loc.y); //right
            g2.drawLine(loc.x, startY, loc.x, startY + count); //top
            g2.drawLine(loc.x, endY, loc.x, endY - count); //bottom

            g2.setColor(colorB);
            g2.drawLine(startX + count, loc.y, endX - count, loc.y);
            g2.drawLine(loc.x, startY + count, loc.x, endY - count);
        }else if (count < size + size/2) {//grow A
            count -= size;
            // The count is rebased to 0-9 and then reversed to run from 10 down to 1, so the
            // colorA ends shrink back. Count 20 gives ends that meet at the center, and count 29
            // gives 1-pixel ends.
            count = 10 - count;

            g2.setColor(colorA);
            g2.drawLine(startX, loc.y, startX + count, loc.y); //left
            g2.drawLine(endX, loc.y, endX - count, loc.y); //right
            g2.drawLine(loc.x, startY, loc.x, startY + count); //top
            g2.drawLine(loc.x, endY, loc.x, endY - count); //bottom

            g2.setColor(colorB);
            g2.drawLine(startX + count, loc.y, endX - count, loc.y);
            g2.drawLine(loc.x, startY + count, loc.x, endY - count);
        } else { //fade out B
            // This uses the same reversal as the previous phase with the colors swapped. The
            // colorB ends shrink from the full arm to 1 pixel, and then the cycle restarts with an
            // all-colorA cross.
            count -= size + size/2;
            count = 10 - count;

            g2.setColor(colorB);
            g2.drawLine(startX, loc.y, startX + count, loc.y); //left
            g2.drawLine(endX, loc.y, endX - count, loc.y); //right
            g2.drawLine(loc.x, startY, loc.x, startY + count); //top
            g2.drawLine(loc.x, endY, loc.x, endY - count); //bottom

            g2.setColor(colorA);
            g2.drawLine(startX + count, loc.y, endX - count, loc.y);
            g2.drawLine(loc.x, startY + count, loc.x, endY - count);
        }

        // Restores a 1-pixel stroke so that later painting on the same Graphics2D does not inherit
        // the 1.5 width.
        g2.setStroke(new BasicStroke(1f));

    }

}
