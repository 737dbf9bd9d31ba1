/*
 * Paints JSeparator components as two adjacent one-pixel lines: a blue shadow line and a white
 * highlight beside it, inset 5 px from each end. A single stateless instance serves every
 * separator. Preferred thickness is 2 px on the cross axis.
 */
package vp.gui.kunststoff;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

import vp.gui.VPSettings;

public class KunststoffSeparatorUI extends BasicSeparatorUI {
  /**
   * Shared by all separators; this works because the class keeps no per-component state.
   */
  private static final KunststoffSeparatorUI separatorUI = new KunststoffSeparatorUI();

  public static ComponentUI createUI(JComponent c) {
    return separatorUI;
  }

  public Dimension getPreferredSize(JComponent c) {
    if (((JSeparator)c).getOrientation() == JSeparator.VERTICAL) {
      return new Dimension(2, 0);
    } else {
      return new Dimension(0, 2);
    }
  }

  public Dimension getMaximumSize(JComponent c) {
    // Returning null makes JComponent fall back to its default sizing, for both the maximum and
    // the minimum.
    return null;
  }

  public Dimension getMinimumSize(JComponent c) {
    return null;
  }

  public void paint(Graphics g, JComponent c) {
    Dimension s = c.getSize();
    UIManager.getLookAndFeelDefaults();
    Color shadow = VPSettings.Colors.M_BLUE;
    Color highlight = Color.white;

    if (((JSeparator)c).getOrientation() == JSeparator.VERTICAL) {
      // Centres the 2 px pair. For example, width 2 gives x = 0, so the lines land at 0 and 1.
      int x = s.width / 2 - 1;
      g.setColor(shadow);
      // The 5 px insets mean a separator shorter than 10 px gets lines drawn backwards or not at
      // all.
      g.drawLine(x, 5, x, s.height-5);
      g.setColor(highlight);
      g.drawLine(x+1, 5, x+1, s.height-5);
    } else {
      int y = s.height / 2 - 1;
      g.setColor(shadow);
      g.drawLine(5, y, s.width-5, y);
      g.setColor(highlight);
      g.drawLine(5, y+1, s.width-5, y+1);
    }
  }
}
