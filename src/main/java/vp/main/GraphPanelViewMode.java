package vp.main;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import vp.graph.DataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayVertex;
import vp.gui.dialogs.CompoundDisplayPanel;
import vp.gui.dialogs.EnzymeDisplayPanel;
import vp.gui.dialogs.GeneDisplayPanel;
import vp.gui.dialogs.PathwayDisplayPanel;

/**
 * Represents the behavior of the <code>GraphPanel</code> when in view-mode.
 * Moving the pointer over an enzyme decoration shows its tip; clicking a
 * vertex or decoration shows its data in the display panel.
 *
 */
public class GraphPanelViewMode extends GraphPanelMode {

  private Cursor defaultCursor, handCursor;
  private PathwayDecoration active;
  private DataClass enzyme, compound;

  /**
   * Constructs a GraphPanelViewMode for the specified GraphPanel.
   */
  public GraphPanelViewMode(GraphPanel gPanel) {
    super(gPanel);
    this.gPanel = gPanel;
    this.mainFrame = gPanel.getMainFrame();
    active = null;
    pGraph = gPanel.getPathwayGraph();
    handCursor = new Cursor(Cursor.HAND_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  }

  /**
   * Constructs a GraphPanelViewMode without a GraphPanel; the GraphPanel it is given to sets its panel.
   */
  public GraphPanelViewMode() {
    handCursor = new Cursor(Cursor.HAND_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseMoved(MouseEvent e) {
    PathwayVertex pv = pGraph.getSelectedVertex(e.getX(), e.getY());
    PathwayDecoration pd = pGraph.getSelectedDecoration(e.getX(), e.getY());

    if (pv != null) {
      gPanel.setCursor(handCursor);
    } else if (pd != null && pd.getDataClass().getClassName().equals("Enzyme")) {
      gPanel.setCursor(handCursor);
      if (active != null && active != pd) {
        active.setTipEnabled(false);
      }
      pd.setTipEnabled(true);
      active = pd;
      pGraph.repaint();
    } else {
      if (active != null) {
        active.setTipEnabled(false);
        pGraph.repaint();
        active = null;
      }
      gPanel.setCursor(defaultCursor);
    }
    return this;
  }

  /**
   * Graphics rendering for the canvas while in this mode.
   */
  public void paint(Graphics2D g2) {
    gPanel.getPathwayGraph().paint(g2);
  }

  /**
   * <CODE>MouseEvent</CODE> handling.
   */
  public GraphPanelMode mouseClicked(MouseEvent e) {
    PathwayVertex pv = pGraph.getSelectedVertex(e.getX(), e.getY());
    PathwayDecoration pd = pGraph.getSelectedDecoration(e.getX(), e.getY());

    if (pv != null) {
      compound = pv.getDataClass();
      mainFrame.clearDisplayPanel();
      mainFrame.addToDisplayPanel(new CompoundDisplayPanel(mainFrame, pv.getDataClass()));
    } else if (pd != null) {
      if (pd.getDataClass().getClassName().equals("Enzyme")) {
        enzyme = pd.getDataClass();
        mainFrame.clearDisplayPanel();
        mainFrame.addToDisplayPanel(new EnzymeDisplayPanel(mainFrame, enzyme));
      } else if (pd.getDataClass().getClassName().equals("Gene")) {
        mainFrame.clearDisplayPanel();
        mainFrame.addToDisplayPanel(new GeneDisplayPanel(mainFrame, pd.getDataClass()));
      }
    } else {
      mainFrame.addToDisplayPanel(new PathwayDisplayPanel(mainFrame));
    }

    return this;
  }

  /*
   * Fetches the reaction of the current enzyme and stores its substrates
   * and products in the enzyme's data.  Not called anywhere.
   */
  private void loadEnzymeData() {
    BufferedReader br = null;
    PrintWriter pw = null;
    URL url = null;

    try {
      url =
        new URL(
          "http://www.genome.ad.jp/dbget-bin/www_bget?enzyme+"
            + enzyme.get("ECNumber"));
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }

    try {
      br = new BufferedReader(new InputStreamReader(url.openStream()));
    } catch (IOException e1) {
      e1.printStackTrace();
    }

    String s;
    String reaction;
    String allSubstrates;
    String allProducts;
    int i;

    try {
      while ((s = br.readLine()) != null) {
        if (s.indexOf("REACTION</A>") != -1) {
          reaction = s.substring(s.indexOf("REACTION</A>") + 12);
          reaction = reaction.trim();

          StringTokenizer stkr = new StringTokenizer(reaction, "=");

          allSubstrates = stkr.nextToken();
          allProducts = stkr.nextToken();

          allSubstrates = allSubstrates.replace('+', '&');
          allSubstrates = allSubstrates.replaceAll(" & ", "@");
          allSubstrates = allSubstrates.replace('&', '+');

          StringTokenizer subtkr = new StringTokenizer(allSubstrates, "@");
          List substrates = new ArrayList();

          i = 0;
          while (subtkr.hasMoreTokens()) {
            substrates.add(subtkr.nextToken());
            i++;
          }
          enzyme.put("Substrates", substrates);

          allProducts = allProducts.replace('+', '&');
          allProducts = allProducts.replaceAll(" & ", "@");
          allProducts = allProducts.replace('&', '+');

          StringTokenizer protkr = new StringTokenizer(allProducts, "@");
          List products = new ArrayList();

          i = 0;
          while (protkr.hasMoreTokens()) {
            products.add(protkr.nextToken());
            i++;
          }
          enzyme.put("Products", products);

          break;
        }
      }
    } catch (IOException e2) {
      e2.printStackTrace();
    }
  }
}
