/*
 * Lays out an enzyme's reaction as a substrate column, an "=" sign and a product column, with "+"
 * labels between consecutive entries. The lists come from the enzyme's "Substrates" and "Products"
 * entries. When substrates are absent, a single "Reaction not available" label is shown instead.
 * Either way, it ends by clearing and hiding the main frame's alert field and progress bar.
 */
package vp.gui.dialogs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;

import vp.graph.DataClass;
import vp.gui.VPSettings;
import vp.gui.components.VPPanel;
import vp.gui.components.VPRLabel;
import vp.main.MainFrame;
import vp.util.StringBreaker;

public class ReactionPanel extends VPPanel {
  
  private long startTime = System.currentTimeMillis();
  
  /**
   * Label for substrate and product names, using the shared R_FONT.
   */
  private class RPLabel extends JLabel {
    
    RPLabel(String label) {
      super(label);
      setFont(VPSettings.R_FONT);
    }
  }
  
  /**
   * Larger bold label used for the "+" and "=" operators.
   */
  private class RPBLabel extends JLabel {
    
    RPBLabel(String label) {
      super(label);
      setFont(new Font("Palatino Linotype", Font.BOLD, 18));
    }
  }
  
  private List products,
               substrates;
  private MainFrame parent;
  private DataClass enzyme;
  
  public ReactionPanel(MainFrame parent, DataClass enzyme) {
    this.enzyme = enzyme;
    this.parent = parent;
    substrates = (List)enzyme.get("Substrates");
    products = (List)enzyme.get("Products");
    
    setLayout(new GridBagLayout());
    setBackground(VPSettings.Colors.SIDE_PANEL);
    
    GridBagConstraints superc = new GridBagConstraints();
    
    // Which layout is built depends only on whether the enzyme has a "Substrates" entry.
    if (substrates != null) {
      superc.anchor = GridBagConstraints.WEST;
      superc.insets = new Insets(0, 5, 0, 10);
      superc.fill = GridBagConstraints.VERTICAL;

      VPPanel leftPanel = new VPPanel();
      leftPanel.setLayout(new GridBagLayout());
      leftPanel.setBackground(VPSettings.Colors.SIDE_PANEL);

      GridBagConstraints leftc = new GridBagConstraints();
      leftc.fill = GridBagConstraints.VERTICAL;
      
      // Substrate i goes in row 2i and a "+" in row 2i+1 except after the last. Three substrates
      // give names in rows 0, 2 and 4 and pluses in rows 1 and 3.
      for(int i = 0; i < substrates.size(); i++) {
	leftc.gridy = 2 * i;
	leftc.anchor = GridBagConstraints.CENTER;
	leftPanel.add(new RPLabel(
	      StringBreaker.breakStringForLabel((String)substrates.get(i))),
	      leftc);
	if (i < substrates.size() - 1) {
	  leftc.gridy ++;
	  leftc.anchor = GridBagConstraints.CENTER;
	  leftPanel.add(new RPBLabel("+"), leftc);
	}
      }

      // The substrates, "=" and products panels fill columns 0, 1 and 2.
      superc.gridx = 0;
      add(leftPanel, superc);

      VPPanel centerPanel = new VPPanel();
      centerPanel.setLayout(new GridBagLayout());
      centerPanel.setBackground(VPSettings.Colors.SIDE_PANEL);
      centerPanel.add(new RPBLabel("="));

      superc.gridx++;
      superc.insets = new Insets(0, 10, 0, 10);
      add(centerPanel, superc);

      VPPanel rightPanel = new VPPanel();
      rightPanel.setLayout(new GridBagLayout());
      rightPanel.setBackground(VPSettings.Colors.SIDE_PANEL);

      GridBagConstraints rightc = new GridBagConstraints();
      rightc.fill = GridBagConstraints.VERTICAL;
      
      // Products use the same row scheme as the substrates: names on even rows and "+" between
      // them.
      for(int i = 0; i < products.size(); i++) {
	rightc.gridy = 2 * i;
	rightc.anchor = GridBagConstraints.CENTER;
	rightPanel.add(new RPLabel(
	      StringBreaker.breakStringForLabel((String)products.get(i))),
	      rightc);
	if (i < products.size() - 1) {
	  rightc.gridy ++;
	  rightc.anchor = GridBagConstraints.CENTER;
	  rightPanel.add(new RPBLabel("+"), rightc);
	}
      }

      superc.gridx++;
      // Only the products column has weightx, so all spare width goes to it.
      superc.weightx = 2.0;
      add(rightPanel, superc);

    } else {
      superc.anchor = GridBagConstraints.WEST;
      superc.fill = GridBagConstraints.BOTH;
      superc.weightx = 2.0;
      add(new VPRLabel("Reaction not available"), superc); 
    }
    // Clears the text before hiding the alert field, so a later reveal does not show a stale
    // message.
    parent.getAlertField().setText("");
    parent.getAlertField().setVisible(false);
    parent.getProgBar().setVisible(false);
  }
}
