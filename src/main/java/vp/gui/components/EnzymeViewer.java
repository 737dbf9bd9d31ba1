package vp.gui.components;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionListener;

import vp.graph.DataClass;
import vp.graph.PathwayDecoration;
import vp.graph.PathwayElement;
import vp.gui.VPSettings;
import vp.util.DecorationChangeEvent;
import vp.util.DecorationChangeListener;

/*******************************************************************************
 * Tabbed lists of enzymes by E.C. number and by name
 ******************************************************************************
 */
public class EnzymeViewer extends JTabbedPane implements DecorationChangeListener {
    private JList ecNumberList;
    private JList enzNameList;
    /**
     * These fields are static, so each new viewer replaces them for every instance. The tabs added
     * keep their own scroller.
     */
    private static JScrollPane ecScroller, nameScroller;
    private List enzymes;
    private EventListener listener;
    private DefaultListModel ecModel;
    private DefaultListModel nameModel;

    public static final int ID_VIEW = 0;
    public static final int NAME_VIEW = 1;

    /**
     * Constructor requiring:
     * 1. valid and non-null list of pathway enzymes
     * 2. number of rows to display
     * 3. valid ListSelectionListener implementation
     **/
    public EnzymeViewer( List enzymes, int rows,
            ListSelectionListener listener) {
        this.enzymes = enzymes;

        // Fill ecNumbers and enzymeNames arrays with found values
        List ecNumbers = new ArrayList();
        List enzymeNames = new ArrayList();

        this.listener = listener;
        DataClass current;
        // Position i in both models corresponds to position i in enzymes. addDecoration and
        // removeDecoration keep the three lists aligned.
        for (int i = 0; i < enzymes.size(); i++) {
            current = ((PathwayElement) enzymes.get(i)).getDataClass();
            ecNumbers.add(current.get("ECNumber"));

            enzymeNames.add(current.get("Name"));
        }

        // Prepare ecNumber model/list and scroller
        ecModel = new DefaultListModel();

        for (int i = 0; i < ecNumbers.size(); i++) {
            ecModel.add(ecModel.size(), ecNumbers.get(i));
        }

        ecNumberList = new JList(ecModel);
        ecNumberList.setFont(VPSettings.R_FONT);
        ecNumberList.setVisibleRowCount(rows);
        // Both lists share one listener, so it receives selection events from either tab.
        ecNumberList.addListSelectionListener( listener);

        // Size the scroller to fit a sample string in width and 3 rows in height
        int listWidth = ecNumberList.getFontMetrics(VPSettings.R_FONT).stringWidth("<No compound selected>");
        int listHeight = ecNumberList.getFontMetrics(VPSettings.R_FONT).getHeight();
        ecScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        JViewport view = new JViewport();
        view.setPreferredSize(new Dimension(listWidth, listHeight * 3));
        view.setView(ecNumberList);
        ecScroller.setViewport(view);

        // Prepare enzName model/list and scroller
        nameModel = new DefaultListModel();

        for (int i = 0; i < enzymeNames.size(); i++) {
            nameModel.add(nameModel.size(), enzymeNames.get(i));
        }

        enzNameList = new JList(nameModel);
        enzNameList.setFont(VPSettings.R_FONT);
        enzNameList.setVisibleRowCount(rows);
        enzNameList.addListSelectionListener( listener);
        nameScroller = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Match the viewport size of the E.C. scroller
        JViewport view2 = new JViewport();
        view2.setPreferredSize(view.getPreferredSize());
        view2.setView(enzNameList);
        nameScroller.setViewport(view2);

        setFont(VPSettings.B_FONT);

        addTab("E.C.", ecScroller);
        addTab("Name", nameScroller);
        // The width is fixed at 163. The height is rows times the line height plus 48. Example: a
        // line height of 14 and 5 rows gives 118. Preferred, minimum and maximum are all set, so
        // layouts cannot resize the viewer.
        setPreferredSize(new Dimension(163, listHeight * rows + 48));
        setMinimumSize(new Dimension(163, listHeight * rows + 48));
        setMaximumSize(new Dimension(163, listHeight * rows + 48));

        // Initialize first selection if any enzymes are present
        if (enzymes.size() > 0) ecNumberList.setSelectedIndex(0);
    }

    /**
     * Method to identify which enzyme is selected
     * 
     * @return PathwayDecoration selected in list (or null if none)
     **/
    public PathwayDecoration getSelEnzyme() {
        int s = ecNumberList.getSelectedIndex();
        // The E.C. list's index is used as the index into enzymes; -1 returns null.
        return s >= 0? (PathwayDecoration)enzymes.get(s):null;
    }
    
    // Standard getter methods
    public JList getEcNumberList() {
        return ecNumberList;
    }
    public JList getEnzNameList() {
        return enzNameList;
    }
    
    /**
     * Method used to synchronize the picked list when the tabbed pane
     * undergoes a change of choice.
     **/
    public void changeType(int display) {
        // Copies the selection of the list being left onto the other list, so both tabs show the
        // same enzyme.
        if (display == ID_VIEW) {
            int selection = ecNumberList.getSelectedIndex();
            enzNameList.setSelectedIndex(selection);
        } else if (display == NAME_VIEW) {
            int selection = enzNameList.getSelectedIndex();
            ecNumberList.setSelectedIndex(selection);
        }
    }
    
    // Standard setter methods
    public void setEnzNameList(JList list) {
        enzNameList = list;
    }
    public void setEcNumberList(JList list) {
        ecNumberList = list;
    }
    public List getEnzymes() {
        return this.enzymes;
    }
    public EventListener getListener() {
        return this.listener;
    }
    public void setEnzymes(ArrayList list) {
        this.enzymes = list;
    }
    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    //-------------DecorationChange listener methods--------------------
    // Currently no use for this, but declared to satisfy the parent 
    // interface implementation
    public void decorationsChanged(DecorationChangeEvent de) {
    }

    // Handle case where a new decoration becomes part of the pathway
    public void addDecoration(DecorationChangeEvent de) {
        PathwayDecoration dec = de.getDecoration();
        // The new decoration is appended to enzymes and to both models at the same position, then
        // selected in the E.C. list.
        enzymes.add(dec);
        ecModel.add(ecModel.size(), dec.getDataClass().get("ECNumber"));
        nameModel.add(nameModel.size(), dec.getDataClass().get("Name"));

        ecNumberList.setSelectedIndex(ecModel.size() - 1);
    }

    // Handle case where an decoration is removed from the pathway
    public void removeDecoration(DecorationChangeEvent de) {
        PathwayDecoration dec = de.getDecoration();
        int removeIndex = enzymes.indexOf(dec);
        // A decoration not in this viewer is ignored.
        if (removeIndex < 0) return;
        enzymes.remove(removeIndex);

        ecModel.remove(removeIndex);
        nameModel.remove(removeIndex);

        // Selects the item that moved into the removed slot, or the previous one when the last
        // item was removed. After removing the only item, the index is -1.
        if (ecModel.size() > removeIndex)
            ecNumberList.setSelectedIndex(removeIndex);
        else
            ecNumberList.setSelectedIndex(removeIndex - 1);
    }

}
