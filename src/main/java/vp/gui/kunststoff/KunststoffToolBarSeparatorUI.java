/*
 * Gives toolbar separators their own shared UI instance. It paints exactly like
 * KunststoffSeparatorUI, because paint only delegates to it.
 */
package vp.gui.kunststoff;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class KunststoffToolBarSeparatorUI extends KunststoffSeparatorUI {

  private static final KunststoffToolBarSeparatorUI toolBarSeparatorUI = new KunststoffToolBarSeparatorUI();

  public static ComponentUI createUI( JComponent c ) {
    return toolBarSeparatorUI;
  }

  public void paint( Graphics g, JComponent c ) {
    super.paint(g, c);
  }
}
