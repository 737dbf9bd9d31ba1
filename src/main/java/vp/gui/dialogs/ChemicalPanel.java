/*
 * Shows a compound image at a fixed size, with the bottom of the image trimmed, whatever space the
 * layout offers.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import vp.gui.VPSettings;
import vp.gui.components.VPPanel;
import vp.util.GraphicsFactory;

public class ChemicalPanel extends VPPanel {

	BufferedImage image;

	public ChemicalPanel(BufferedImage image) {
		this.image = image;
		int w, h;
		w = image.getWidth();
		h = image.getHeight() - 20;
		setMinimumSize(new Dimension(w, h));
		setMaximumSize(new Dimension(w, h));
		setPreferredSize(new Dimension(w, h));
		setBackground(VPSettings.Colors.SIDE_PANEL);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;
		image = GraphicsFactory.makeTransparent(image);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Source and destination rectangles match, so nothing is scaled; only the bottom 25 rows
		// are dropped, while the panel height is the image height minus 20.
		g2.drawImage(image, 0, 0, image.getWidth(), image.getHeight() - 25, 0, 0, image.getWidth(), image.getHeight() - 25, this);
		revalidate();
	}
}
