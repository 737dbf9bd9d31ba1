package vp.main;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import vp.gui.VPSettings;
import vp.gui.components.DialogHeader;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.util.IconFactory;
import vp.util.database.DBConstants;

/**
 * OpeningScreen.java
 *
 * The welcome window shown at start-up.  Once the main frame has loaded the
 * element classes it shows the frame with an empty pathway and lets the user
 * start a new pathway or open a pathway file.
 *
 */

public class OpeningScreen extends JDialog
{
	public OpeningScreen(final MainFrame parent)
	{
		super(parent, "VitaPad");
		
		ActionListener listener = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				dispose();
				// Any command other than "new" opens a file.
				if (event.getActionCommand().equals("new"))
					parent.onNew();
				else
					parent.onLoadFile();
			}
		};
		final VPButton newButton = new VPButton("New Pathway", "new", listener);
		// Both buttons stay disabled until the class lists exist, so neither action can run before
		// loading ends.
		newButton.setEnabled(false);
		final VPButton openButton = new VPButton("Open Pathway File", "load-file", listener);
		openButton.setEnabled(false);
		
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().setBackground(VPSettings.Colors.SIDE_PANEL);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(10,10,10,10);
		getContentPane().add(new DialogHeader(IconFactory.getVPIcon(), "VitaPad"), gbc);
		VPPanel buttons = new VPPanel();
		buttons.setLayout(new FlowLayout());
		buttons.setBackground(VPSettings.Colors.SIDE_PANEL);
		buttons.add(newButton);
		buttons.add(openButton);
		gbc.gridy = 1;
		getContentPane().add(buttons, gbc);
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		
		// waits for the main frame's start-up thread to load the element classes
		Runnable wait = new Runnable()
		{
			public void run()
			{
				// Polls every 100 ms until all three class lists are loaded, with no time limit.
				// An interrupt ends the wait and leaves both buttons disabled.
				while (parent.getClasses(DBConstants.VERTEX) == null || parent.getClasses(DBConstants.EDGE) == null || parent.getClasses(DBConstants.DECORATION) == null)
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				// The frame and buttons are changed on the event thread, not on this waiting
				// thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						parent.showNewGraph();
						parent.setVisible(true);
						// Brings the dialog back above the main frame that was just made visible.
						toFront();
						newButton.setEnabled(true);
						openButton.setEnabled(true);
					}
				});
			}
		};
		new Thread(wait).start();
	}
}
