package vp.gui.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import vp.main.MainFrame;
import vp.util.IconFactory;

/**
 * VPFileChooser.java
 *
 * The VPFileChooser subclasses a JFileChooser in order to add methods specific
 * to its operation, such as an overriden approveSelection() method that warns
 * the user when file selection will override another file.
 *
 */

public class VPFileChooser extends JFileChooser implements ActionListener
{
	private MainFrame parent;
	
	public VPFileChooser(MainFrame parent)
	{
		this.parent = parent;
	}
	
	//Overrides JFileChooser's paintComponent() method in order to perform anti-aliasing on text
	protected void paintComponent(Graphics g) 
	{
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);
    }
    
    //Overrides JFileChooser's approveSelection() method to provide a dialog for verifying override
	public void approveSelection()
    {
    	if (getDialogType() == SAVE_DIALOG && getSelectedFile().exists() )
		{
			String title = "Exit";
			String header = "Replace file?";
			String body = "A file of this name \nalready exists. \n\nDo you wish to override?";
			DialogFactory.createDialog(parent,IconFactory.getErrorIcon(),title,header,body,
	  			DialogFactory.OK_CANCEL,"approve","refuse",this);	
		}
	  	else
	  		super.approveSelection();	
    }
    
    //Implement ActionListener to provide functionality
    public void actionPerformed(ActionEvent e)
    {
    	String command = e.getActionCommand();
    	
    	// These call super directly so that the overwrite check is not run a second time. Any
    	// other command is ignored.
    	if(command.equals("approve"))
    		super.approveSelection();
    	else if(command.equals("refuse"))
    		super.cancelSelection();
    }
}
