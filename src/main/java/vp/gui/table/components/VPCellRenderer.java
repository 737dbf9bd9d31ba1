/*
 * Renders table cells whose values are VPTableComponent panels. It paints stripe or highlight
 * backgrounds and selection borders onto each panel, then places either that panel or a separately
 * registered one in itself through a one-cell GridLayout, and returns itself. The registered panel
 * comes from render(), which VPTableComponent calls when its icon is rolled over or selected, and
 * it stays in effect for every later paint until render(null). Repaint, revalidate and
 * property-change notifications are overridden to do nothing, as DefaultTableCellRenderer does for
 * the same reason.
 */
package vp.gui.table.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vp.gui.VPSettings;
import vp.gui.table.VPTable;

public class VPCellRenderer extends JLabel implements TableCellRenderer {
    
    /**
     * Panel for the cell being painted right now; it is overwritten on each call.
     */
    private VPTableComponent vptc;
    /**
     * Panel registered through render(). While it is non-null, it replaces vptc in the one cell
     * whose row and column match its own.
     */
    private VPTableComponent newVptc = null;
    private int rRow;
    private int rCol;
    private final Color bluish = VPSettings.Colors.LM_BLUE;
    private final Color highlight = VPSettings.Colors.SKY_BLUE;
    
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column){
        
        
        if (value instanceof VPTableComponent) {
            vptc = (VPTableComponent)value;
            
            
            // The selected row gets an outline that reads as one box: column 0 is open on the
            // right, the last column is open on the left, and middle columns have only top and
            // bottom edges.
            if (((VPTable)table).hasSelectedCell() && row == ((VPTable)table).getSelectedCell().row){
                vptc.setBackground(highlight);
                if (column == 0){
                    vptc.setSelectedBorder(true, true, true, false);
                } else if (column == table.getColumnCount()-1){
                    vptc.setSelectedBorder(true, false, true, true);
                } else {
                    vptc.setSelectedBorder(true, false, true, false);
                }
            } else {
                // Borders are cleared here because the same panel objects are painted again later
                // and keep their flags.
                vptc.setSelectedBorder(false, false, false, false);
            }
            
            //if highlighted or selected row
            if ((((VPTable)table).hasHighlightedCell() && row == ((VPTable)table).getHighlightedCell().row)
            || (((VPTable)table).hasSelectedCell() && row == ((VPTable)table).getSelectedCell().row)){
                // Highlighted or selected rows override the stripe. Otherwise even rows are white
                // and odd rows bluish, so row 3 gets bluish and row 4 white.
                vptc.setBackground(highlight);
                //else if even row
            } else if (row % 2 == 0){
                vptc.setBackground(Color.white);
                //else odd row background
            } else {
                vptc.setBackground(bluish);
            }
            
            //if newVptc has been set
            if (newVptc != null){
                //if current row to be rendered equals the row of newVptc
                if (row == newVptc.getRow()){
                    //set hightlight color on newVptc
                    newVptc.setBackground(highlight);
                    //draw the border
                    if (((VPTable)table).hasSelectedCell() && ((VPTable)table).getSelectedCell().row == row){
                        // On the selected row the registered panel gets only a left edge in column
                        // 0 and top and bottom edges elsewhere.
                        if (column == 0){
                            newVptc.setSelectedBorder(true, true, true, false);
                        } else {
                            newVptc.setSelectedBorder(true, false, true, false);
                        }
                    }
                    //if the column matches render newVptc
                    if (column == newVptc.getColumn()){
                        // Only the cell at newVptc's own row and column shows it; the other cells
                        // of that row fall back to their own panel.
                        this.specialRender();
                        //else render regular
                    } else {
                        this.regularRender();
                    }
                    //the row was not a match, re-render regular
                } else {
                    this.regularRender();
                }
                //or just render vptc
            } else {
                this.regularRender();
            }
        }
        
        // For values that are not VPTableComponent nothing is changed, so the child added by the
        // previous call is shown again.
        return this;
    }
    
    //receive component
    public void render(VPTableComponent newVptc){
        // The panel is kept across calls until replaced; null switches the special rendering off.
        this.newVptc = newVptc;
    }
    
    //draw newVptc
    public void specialRender(){
        // Children are cleared first so the label holds exactly one child, and the 1x1 GridLayout
        // stretches it over the whole cell.
        this.removeAll();
        this.setLayout(new GridLayout(1,1));
        this.add(newVptc);
    }
    //or draw vptc
    public void regularRender(){
        this.removeAll();
        this.setLayout(new GridLayout(1,1));
        this.add(vptc);
    }
    
    //property changes, revalidation and repaints are ignored
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) { }
    public void firePropertyChange(String propertyName, byte oldValue, byte newValue) { }
    public void firePropertyChange(String propertyName, char oldValue, char newValue) { }
    public void firePropertyChange(String propertyName, double oldValue, double newValue) { }
    public void firePropertyChange(String propertyName, float oldValue, float newValue) { }
    public void firePropertyChange(String propertyName, int oldValue, int newValue) { }
    public void firePropertyChange(String propertyName, long oldValue, long newValue) { }
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) { }
    public void firePropertyChange(String propertyName, short oldValue, short newValue) { }
    
    
    /**
     * revalidate and repaint do nothing, while validate still delegates to JLabel, so the child
     * just added can still be laid out.
     */
    public void revalidate(){}
    public void validate(){ super.validate(); }
    public void repaint(){}
    public void repaint(int x, int y, int width, int height){}
    public void repaint(long tm){}
}
