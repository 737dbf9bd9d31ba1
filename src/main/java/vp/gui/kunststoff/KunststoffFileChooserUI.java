/*
 * Uses the Metal file chooser unchanged, as this look and feel's file chooser UI.
 */
package vp.gui.kunststoff;

import javax.swing.plaf.metal.MetalFileChooserUI;

import javax.swing.JFileChooser;

public class KunststoffFileChooserUI extends MetalFileChooserUI {

  public KunststoffFileChooserUI(JFileChooser chooser) {
    super(chooser);
  }
}
