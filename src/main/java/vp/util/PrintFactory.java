/*
 * Prints a BufferedImage as a single page, or renders a preview of that page. Either way the image
 * is stretched to fill the printable area, without keeping its aspect ratio. print() shows the
 * system dialog, and the job then calls back into print(Graphics, PageFormat, int).
 */
package vp.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

public class PrintFactory implements Printable {

  private BufferedImage printImage;

  public static void printImage(BufferedImage printImage) {
    PrintFactory printFactory = new PrintFactory(printImage);
    printFactory.print();
  }

  public static BufferedImage getPreviewImage(BufferedImage previewImage) {
    PrintFactory printFactory = new PrintFactory(previewImage);
    return printFactory.getPrintImage();
  }

  PrintFactory(BufferedImage printImage) {
    this.printImage = printImage;
  }

  public void print() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(this);
    if (printJob.printDialog()) {
      try {
        printJob.print();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Draws onto a page-sized image built from the default page format. It translates by the margins
   * the same way the print callback does, so the preview matches the printed layout.
   */
  public BufferedImage getPrintImage() {
    PrinterJob printJob = PrinterJob.getPrinterJob();
    printJob.setPrintable(this);
    PageFormat pf = printJob.defaultPage();
    BufferedImage pageImage = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D pig = pageImage.createGraphics();
    pig.translate(pf.getImageableX(), pf.getImageableY());
    pig.drawImage(printImage, 0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight(),
        0, 0, printImage.getWidth(), printImage.getHeight(), null);
    return pageImage;
  }

  public int print(Graphics g, PageFormat pf, int pi) {
    // Only page index 0 exists, so the job prints exactly one page.
    if (pi > 0) {
      return Printable.NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;
    g2.translate(pf.getImageableX(), pf.getImageableY());
    g2.drawImage(printImage, 0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight(),
        0, 0, printImage.getWidth(), printImage.getHeight(), null);
    return Printable.PAGE_EXISTS;
  }
}
