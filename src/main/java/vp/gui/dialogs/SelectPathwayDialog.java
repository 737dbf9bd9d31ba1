/*
 * Builds a panel where the user searches the database for a pathway by text, picks one match from
 * a list, and hands it back to the dialog that opened the panel. The Find button and the search
 * field send "find-pathway" to one shared Listener, which fills the list model from
 * DBQuery.findPathway. OK reads the list selection and passes it to the referrer's setPathway, and
 * Cancel asks the main frame to clear its edit panel. The list model is the only state the buttons
 * share: Clear empties it and OK reads its selection.
 */
package vp.gui.dialogs;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import vp.graph.GraphDataClass;
import vp.gui.VPSettings;
import vp.gui.components.DialogFactory;
import vp.gui.components.DialogHeader;
import vp.gui.components.VPBLabel;
import vp.gui.components.VPButton;
import vp.gui.components.VPPanel;
import vp.gui.components.VPTextField;
import vp.main.MainFrame;
import vp.util.IconFactory;
import vp.util.database.DBQuery;

public class SelectPathwayDialog extends VPPanel 
{
  private MainFrame parent;
  private NewPathwayDialog referrer;
  private Listener listener;

  private JList pathwayList;
  /**
   * Backing model for pathwayList; findPathway and the clear branch replace its contents.
   */
  private DefaultListModel pathways;
  private VPTextField search;

  /**
   * Set on each OK press from the list selection, so it is null when OK was pressed with nothing
   * selected.
   */
  private GraphDataClass selectedPathway;

  public SelectPathwayDialog(MainFrame parent, NewPathwayDialog referrer)
  {
    this.parent = parent;
    this.referrer = referrer;
    this.listener = new Listener();

    setLayout(new GridBagLayout());
    GridBagConstraints superc=new GridBagConstraints();
    superc.anchor = GridBagConstraints.WEST;
    superc.insets = new Insets(5,5,5,5);
    // The header and the separator below it span all three columns of grid row 2, which holds the
    // list, a vertical separator and the controls.
    superc.gridwidth = 3;
    VPPanel p = new DialogHeader(IconFactory.getVPIcon(),"Search for a defined " +
							"pathway");
    add(p,superc);
    superc.gridy = 1;
    superc.fill = GridBagConstraints.BOTH;
    add(new JSeparator(JSeparator.HORIZONTAL),superc);
    superc.gridy=2;
    superc.gridwidth=1;
    superc.anchor=GridBagConstraints.WEST;
    VPPanel leftPanel=new VPPanel(); 
    leftPanel.setLayout(new BoxLayout(leftPanel,BoxLayout.Y_AXIS));
    leftPanel.add(new VPBLabel("Pathways"));
    pathways=new DefaultListModel();
    pathwayList=new JList(pathways); 
    pathwayList.setFont(VPSettings.R_FONT);
    // The list is sized to fit the text "<No pathway selected>" plus 20 px padding. The height
    // comes from the list's preferred size while its model is still empty.
    int pathWidth = pathwayList.getFontMetrics(VPSettings.R_FONT).stringWidth("<No pathway selected>")+20; 

    pathwayList.setVisibleRowCount(6);
    JScrollPane pathScroller=new JScrollPane(pathwayList,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    pathScroller.setPreferredSize(new Dimension(pathWidth,
						pathwayList.getPreferredSize().height));
    leftPanel.add(pathScroller);
    add(leftPanel,superc);
    superc.gridx=1;
    add(new JSeparator(JSeparator.VERTICAL),superc);
    superc.gridx=2;
    VPPanel rightPanel=new VPPanel();
    rightPanel.setLayout(new GridBagLayout());
    GridBagConstraints rightc = new GridBagConstraints();
    rightc.anchor=GridBagConstraints.WEST;
    rightc.fill=GridBagConstraints.BOTH;
    rightc.gridwidth=4;
    rightc.insets=new Insets(0,5,5,5);
    rightPanel.add(new VPBLabel("Search"),rightc);
    rightc.gridy=1;
    // The field is built with the same action command as the Find button, so its events take the
    // same search branch.
    search=new VPTextField("find-pathway",listener);
    rightPanel.add(search,rightc);
    rightc.gridy=2;
    rightc.insets=new Insets(5,5,5,5);
    // Find and Clear each span two of the four columns, and weightx 1.0 lets them share any spare
    // width.
    rightc.gridwidth=2;
    rightc.weightx=1.0;
    rightPanel.add(new VPButton("Find","find-pathway",listener),rightc);
    rightc.gridx=2;
    rightPanel.add(new VPButton("Clear","clear",listener),rightc);
    rightc.gridy=3;
    rightc.gridx=0;
    rightc.gridwidth=4;
    rightPanel.add(new JSeparator(JSeparator.HORIZONTAL),rightc);
    rightc.gridy=4;
    rightc.gridwidth=1;
    // weightx is reset so the OK and Cancel row does not stretch. OK takes one column and Cancel
    // takes the other three.
    rightc.weightx=0;
    rightPanel.add(new VPButton("OK","ok",listener),rightc);
    rightc.gridx=1;
    rightc.gridwidth=3;
    rightPanel.add(new VPButton("Cancel","cancel",listener),rightc);
    add(rightPanel,superc);
  }
  
  private void findPathway(String searchString)
  {
    // Clearing first makes each search replace the earlier results instead of adding to them. A
    // search with no matches leaves the list empty.
    pathways.clear();
     
    ArrayList matches=DBQuery.findPathway(searchString);
    for(int i=0; i<matches.size(); i++)
    {
      // The OK branch casts the selection to GraphDataClass, so the entries are expected to be of
      // that type.
      pathways.addElement(matches.get(i));
    }
  }

  private class Listener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      String command=event.getActionCommand();
      if(command.equals("find-pathway"))
      {
        findPathway(search.getText());
	// The empty check runs after the search has replaced the model, so an error dialog with only
	// an OK button appears exactly when nothing matched.
	if(pathways.isEmpty())
	{
	  String title = "Error";
	  String header = "Pathway not found!";
	  String body = "The pathway you are searching for \n" +
			"is not in out database. \n" +
			"Please enter a different search \n" +
			"or add a new compound.";
	  DialogFactory.createDialog(parent,IconFactory.getErrorIcon()
			  	,title,header,body,DialogFactory.OK_ONLY);
	}
      }
      else if(command.equals("clear"))
      {
        // Empties both the results and the query text, which also drops any selection.
        pathways.clear();
	search.setText("");
      }
      else if(command.equals("ok"))
      {
	// JList returns null here when no row is selected, and that case is routed to the error
	// dialog.
	selectedPathway = (GraphDataClass) pathwayList.getSelectedValue();
	if(selectedPathway == null)
	{
	  String title = "Error";
	  String header = "No pathway selected!";
	  String body = "No pathway has been selected. \n" +
			"Please select one from the database \n" +
			"or cancel and create a new one.";
	  DialogFactory.createDialog(parent,IconFactory.getErrorIcon()
			  	,title,header,body,DialogFactory.OK_ONLY);
	}
	else
	{
	  // Only a non-null selection reaches the referrer.
	  referrer.setPathway(selectedPathway);
	}
      }
      else if(command.equals("cancel"))
      {
        parent.clearEditPanel();
      }
    }//actionPerformed
  }//listener
}
