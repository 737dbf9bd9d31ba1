/*
 * Shows a modal preview of an image before printing, with Print and Cancel buttons. The
 * constructor wraps a panel sized to the image in a scroll pane and centres the dialog over its
 * parent. It then registers the listener and shows the dialog. Print calls the parent's onPrint
 * and then disposes, while Cancel and the window close box just dispose. The panel paints the
 * image converted to grayscale.
 */
package vp.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vp.main.MainFrame;

public class PrintPreviewDialog extends JDialog {
  
  private MainFrame parent;
  private Listener listener;
  private BufferedImage image;

  public PrintPreviewDialog(MainFrame parent, BufferedImage image) {
    // Passing true makes the dialog modal, so show() at the end of this constructor blocks until
    // the dialog is closed.
    super(parent, "Print Preview", true);
    this.parent = parent;
    this.image = image;
    this.listener = new Listener();
    Font boldFont = new Font("Palatino Linotype", Font.BOLD, 14);
    
    JPanel p = new JPanel();
    final PreviewImagePanel pip = new PreviewImagePanel();
    JScrollPane jsp = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
	                              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    JViewport jv = new JViewport();
    jv.setView(pip);
    jsp.setViewport(jv);
    
    Border b1 = new EtchedBorder();
    Border b2 = new EmptyBorder(10, 10, 10, 10);
    // The empty 10-pixel border sits outside the etched one.
    jsp.setBorder(new CompoundBorder(b2, b1));
    jsp.setPreferredSize(new Dimension(700, 500));
    
    p.add(jsp, BorderLayout.CENTER);
    
    getContentPane().add(p, BorderLayout.CENTER);
    p = new JPanel();
    p.setLayout(new FlowLayout());
    
    JButton print = new JButton("Print");
    print.setActionCommand("print");
    print.addActionListener(this.listener);
    print.setFont(boldFont);
    p.add(print);
    
    JButton cancel = new JButton("Cancel");
    cancel.setActionCommand("cancel");
    cancel.addActionListener(this.listener);
    cancel.setFont(boldFont);
    p.add(cancel);
    
    getContentPane().add(p, BorderLayout.SOUTH);
    pack();
    
    setResizable(false);
    // Centres horizontally over the parent and vertically too, but clamps y at 0. For example, a
    // parent at y 0 with height 400 and a dialog of height 600 gives 0 + 200 − 300 = −100, which
    // becomes 0.
    setLocation(parent.getBounds().x + parent.getBounds().width / 2 - 
	        getBounds().width / 2,
		Math.max(0,
		    parent.getBounds().y + parent.getBounds().height / 2 -
	            getBounds().height / 2));
	// Must be registered before show(), because show() on a modal dialog does not return until the
	// dialog closes.
	addWindowListener(this.listener);
	show();
  }
  
  private class Listener implements ActionListener, WindowListener {


    public void actionPerformed(ActionEvent event) {
      String command = event.getActionCommand();
      // The dialog passes no image to onPrint; it only triggers the parent's printing and then
      // closes itself.
      if (command.equals("print")) {
	parent.onPrint();
	dispose();
      } else if (command.equals("cancel")) {
	dispose();
      }
    }

    public void windowOpened(WindowEvent event) {
    }

    /**
     * Closing the window disposes the dialog, freeing it just as Cancel does.
     */
    public void windowClosing(WindowEvent event) {
      dispose();
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }
  }
  
  private class PreviewImagePanel extends JPanel {

    PreviewImagePanel() {
      // Preferred size equals the image size, so the scroll bars reach every part of the image.
      setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
    }

    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D)g;

      // Each paint converts the current image to the gray colour space and stores the result back
      // in the field. It fills a red rectangle of the image's size, then draws the gray image over
      // it at the origin.
      ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
      ColorConvertOp op = new ColorConvertOp(cs, null);
      image = op.filter(image, null);
      g2.setColor(Color.red);
      g2.fillRect(0, 0, image.getWidth(), image.getHeight());
      g2.drawImage(image, 0, 0, null);
    }
  }
}
