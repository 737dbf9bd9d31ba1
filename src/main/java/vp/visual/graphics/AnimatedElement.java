package vp.visual.graphics;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import vp.graph.PathwayGraph;

/**
 * Subclass constructors must set pGraph, locations, delay and timer. The timer then calls
 * actionPerformed every delay milliseconds.
 */
public abstract class AnimatedElement implements ActionListener, Runnable {
      int delay;
      PathwayGraph pGraph;
      Timer timer;
      Point[] locations;

      /**
       * Invoked by timed events. Spawns an AnimatedElement's update thread.
       * @param e
       */
      public void actionPerformed(ActionEvent e){
          // Each tick starts a new thread whose only work is asking pGraph to repaint.
          Thread thread = new Thread(this);
          thread.start();
       }

      /**
       * Update thread.
       */
      public void run(){
          pGraph.repaint();
       }

       public abstract void paint(Graphics2D g2, int count);

      /**
       * Terminates the timed animation loop.
       */
      public void kill(){
          timer.stop();
       }
   }
