package vp.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * GlassPane.java
 *
 * A transparent glass pane laid over a window while a VPSwingWorker runs.
 * While visible it shows a wait cursor and swallows mouse and key input.
 * VPSwingWorker mounts and shows it from its worker thread, so changes to
 * the Swing tree are handed to the event dispatch thread, in order.
 *
 */

public class GlassPane extends JComponent
{
	public GlassPane()
	{
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		MouseAdapter blocker = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				e.consume();
			}
		};
		addMouseListener(blocker);
		addMouseMotionListener(blocker);
		addMouseWheelListener(blocker);
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				e.consume();
			}

			public void keyReleased(KeyEvent e)
			{
				e.consume();
			}

			public void keyTyped(KeyEvent e)
			{
				e.consume();
			}
		});
		setFocusTraversalKeysEnabled(false);
	}

	/**
	 * Shows or hides the pane; when shown it takes the keyboard focus so
	 * that key strokes do not reach the window below.
	 */
	public void setVisible(final boolean visible)
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					setVisible(visible);
				}
			});
			return;
		}
		super.setVisible(visible);
		if (visible)
			requestFocusInWindow();
	}

	/**
	 * Finds the window (or other root pane container) that holds
	 * startComponent and returns its GlassPane; if it has none, installs a
	 * new one when create is true. Returns null if there is no container,
	 * or no GlassPane and create is false.
	 */
	public static GlassPane mount(Component startComponent, boolean create)
	{
		Component c = startComponent;
		while (c != null && !(c instanceof RootPaneContainer))
			c = c.getParent();
		if (c == null)
			return null;
		final RootPaneContainer container = (RootPaneContainer) c;
		if (container.getGlassPane() instanceof GlassPane)
			return (GlassPane) container.getGlassPane();
		if (!create)
			return null;
		final GlassPane pane = new GlassPane();
		Runnable install = new Runnable()
		{
			public void run()
			{
				container.setGlassPane(pane);
			}
		};
		if (SwingUtilities.isEventDispatchThread())
			install.run();
		else
			SwingUtilities.invokeLater(install);
		return pane;
	}
}
