package vp.gui.kunststoff;

import com.sun.java.swing.plaf.windows.WindowsFileChooserUI;

import javax.swing.JFileChooser;

public class KunststoffFileChooserUI extends WindowsFileChooserUI {

  public KunststoffFileChooserUI(JFileChooser chooser) {
    super(chooser);
  }
}
