/*
 * Runs a subclass's doNonUI on a background thread while a glass pane, a progress bar and alert
 * text are shown on the parent frame, then runs doUI on the Swing event thread. The constructor
 * only builds the thread, so start must be called to run it. The bar's pace comes from the
 * VPProperties estimate for the task, and the measured time is reported back afterwards, so each
 * run refines the next estimate. A RuntimeException from doNonUI is kept in failure and handled by
 * finished instead of doUI.
 */
package vp.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import vp.main.MainFrame;

public abstract class VPSwingWorker {
  private GlassPane glassPane;

  private int max;
  private int min;
  private int timePer;
  private Component aComponent;

  private ThreadVar threadVar;

  private Thread thread;
  private MainFrame parent;
  private String task;
  private boolean repaint;
  private float step;
  private long startTime;
  private RuntimeException failure;

  /**
   * Synchronized so that the worker's finally block and interrupt, called from another thread,
   * read and clear the reference under one lock.
   */
  private static class ThreadVar {
    private Thread thread;

    ThreadVar(Thread t) {
      thread = t;
    }

    synchronized Thread get() {
      return thread;
    }

    synchronized void clear() {
      thread = null;
    }
  }

  /**
   * Defaults are a range of 0 to 95, a timePer of 1, and repainting on.
   */
  public VPSwingWorker (MainFrame parent, Component aComponent, String task) {
    this (parent, aComponent, task, 0, 95, 1, true);
  }

  public VPSwingWorker (MainFrame parent, Component aComponent, String task, int min, int max) {
    this (parent, aComponent, task, min, max, 1, true);
  }

  public VPSwingWorker (MainFrame parent, Component aComponent, String task, int min, int max, int timePer) {
    this (parent, aComponent, task, min, max, timePer, true);
  }

  public VPSwingWorker (MainFrame parent, Component aComponent, String task, int min, int max, boolean repaint) {
    this (parent, aComponent, task, min, max, 1, repaint);
  }

  public VPSwingWorker (MainFrame parent, Component aComponent, String task, int min, int max, int timePer, boolean repaint) {
    this.parent = parent;
    this.task = task;
    this.max = max;
    this.min = min;
    this.timePer = timePer;
    this.repaint = repaint;
    setAComponent (aComponent);

    final Runnable doFinished = new Runnable() {
      public void run() {
        finished();
      }
    };

    Runnable doConstruct = new Runnable() {
      public void run() {
        // Clearing in finally means an interrupt after the work ends finds no thread. finished is
        // queued only when construct returns, and interrupt also clears the thread, so a later
        // start does nothing.
        try {
          construct();
        } finally {
          threadVar.clear();
        }

        SwingUtilities.invokeLater (doFinished);
      }
    };

    Thread t = new Thread (Thread.currentThread().getThreadGroup(), doConstruct);
    threadVar = new ThreadVar (t);
  }

  private void activateGlassPane() {
    GlassPane aPane = GlassPane.mount (getAComponent(), true);
    setGlassPane (aPane);
    if (getGlassPane() != null) {
      getGlassPane().setVisible (true);
    }
  }

  private void construct() {
    activateGlassPane();
    // construct runs on the worker thread, so these Swing updates are handed to the event thread.
    SwingUtilities.invokeLater (new Runnable() {
      public void run() {
        parent.getProgBar().setValue (min);
        parent.getProgBar().setVisible (true);
        parent.getAlertField().setVisible (true);
        parent.getAlertField().setText (StringTable.retrieve (task));
      }
    });

    //Timer ticks in multiples of 15 ms; step scales the increment to the expected duration
    int initDelay = VPProperties.getTime (task)*timePer/max;
    // For an estimate of 5000 ms with timePer 1 and max 95, initDelay is 52, delay becomes the
    // next multiple of 15 above it, 60, and step is about 1.15, which is truncated to 1 when
    // added.
    int delay = 15*(initDelay/15+1);

    // The bar gains step per delay, which is one unit per initDelay ms, so over the expected time
    // it gains about max units.
    step = (float)delay/initDelay;
    ActionListener listener = new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        // The check comes before adding, so the value can pass max by one step.
        if (parent.getProgBar().getValue()<=max)
          parent.getProgBar().setValue (parent.getProgBar().getValue()+(int)step);
      }
    };
    Timer timer = new Timer (delay, listener);
    timer.start();
    startTime = System.currentTimeMillis();
    try {
      doNonUI();
    } catch (RuntimeException e) {
      failure = e;
    }
    long stopTime = System.currentTimeMillis();
    // Dividing by timePer stores a time per unit, which the delay formula multiplies back by
    // timePer.
    VPProperties.reportTime (task, (int)((stopTime-startTime)/timePer));
    timer.stop();
  }

  private void deactivateGlassPane() {
    if (getGlassPane() != null) {
      getGlassPane().setVisible (false);
    }
  }
  /**
   * Performs the work on the background thread.
   */
  abstract protected void doNonUI() throws RuntimeException;

  abstract protected void doUI() throws RuntimeException;

  /**
   * Rethrowing failure sends it to the catch, which prints it and skips doUI. The finally block
   * still restores focus and, with repaint on, hides the bar and keeps the alert visible only on
   * failure, so the "failed" text stays.
   */
  protected void finished() {
    try {
      if (repaint) {
        deactivateGlassPane();
      }
      if (failure != null) {//the work failed: say so instead of showing its results
        parent.getAlertField().setText (StringTable.retrieve (task)+" failed");
        throw failure;
      }
      doUI();
    } catch (RuntimeException e) {
      e.printStackTrace();
      return;
    } finally {
      if (getAComponent() != null) {
        getAComponent().requestFocus();
      }
      if (repaint) {
        parent.getAlertField().setVisible (failure != null);
        parent.getProgBar().setVisible (false);
      }
    }
  }

  protected Component getAComponent() {
    return aComponent;
  }

  protected GlassPane getGlassPane() {
    return glassPane;
  }

  public void interrupt() {
    Thread t = threadVar.get();
    if (t != null) {
      t.interrupt();
    }
    threadVar.clear();
  }

  protected void setAComponent (Component newAComponent) {
    aComponent = newAComponent;
  }

  protected void setGlassPane (GlassPane newGlassPane) {
    glassPane = newGlassPane;
  }

  public void start() {
    Thread t = threadVar.get();
    if (t != null) {
      t.start();
    }
  }
}
