/*
 * Holds the GUI's shared fonts, color palette and organism table, and builds file and color
 * choosers with a temporary look. Each chooser method first records the current UIManager entries
 * through tempChangeUI and installs the VPSettings colors and fonts. It then creates the chooser
 * and starts a thread that writes the recorded entries back after a short pause. The nested Colors
 * class supplies the palette, with SIDE_PANEL as the background both choosers use.
 */
package vp.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import vp.gui.components.VPColorChooser;
import vp.gui.components.VPFileChooser;
import vp.main.MainFrame;

/*******************************************************************************
 * GUI helper class and settings
 ******************************************************************************
 */
public class VPSettings {
    /**
     * All four fonts share this family; if it is not installed, AWT substitutes a fallback family.
     */
    private static final String FONT_FAM = "Palatino Linotype";
    public static final String NEW_LINE = "\n";
    
    /**
     * Point sizes are bold 13 and 12 for B and SB, and plain 12 and 10 for R and SR.
     */
    public static final Font B_FONT = new Font(FONT_FAM, Font.BOLD, 13);
    public static final Font SB_FONT = new Font(FONT_FAM, Font.BOLD, 12);
    public static final Font R_FONT = new Font(FONT_FAM, Font.PLAIN, 12);
    public static final Font SR_FONT = new Font(FONT_FAM, Font.PLAIN, 10);
    
    /**
     * Maps each full species name to its two-letter code, such as Mus musculus to Mm; it is filled
     * once in the static block.
     */
    public static final Map ORGS_MAP = new HashMap();
    public static final List ORGANISMS;

    
    static {
        ORGS_MAP.put("Homo sapiens","Hs");
        ORGS_MAP.put("Rattus norvegicus","Rn");
        ORGS_MAP.put("Mus musculus","Mm");
        // The list is built from the map's keys, so it follows HashMap iteration order rather than
        // the order of the puts, and any add or remove on it throws UnsupportedOperationException.
        ORGANISMS = Collections.unmodifiableList(new ArrayList(ORGS_MAP.keySet()));
    }
    
    
    
    // Disable constructor
    private VPSettings() {}
    
    /**
     * Returns a Point that allows a child (e.g., dialog) to be 
     * centered on a parent (e.g., JPanel), if that panel belongs to a frame.
     **/
    public static Point centerChildPoint(Component parent, Component child) {
        // Example: a parent at x 100 with width 400 and a child of width 200 give 100 + 200 - 100
        // = 200, so the child's left edge sits 100 pixels inside the parent's.
        int xPos = parent.getBounds().x + (parent.getBounds().width)/2 - child.getBounds().width/2;
        int yPos = parent.getBounds().y + (parent.getBounds().height)/2 - child.getBounds().height/2;
        return new Point(xPos,yPos);
    }
    
    /** 
     * Returns a non-modal JFileChooser with a custom appearance.
     */
    public static JFileChooser getVPFileChooser(File defaultPath, final MainFrame parent) {
        // Collects each changed UIManager key with the value it had before, for the restore thread
        // below.
        final Hashtable hash = new Hashtable();
        
        // Each call saves the old entry before overwriting it, so no key may repeat here, since a
        // second call would save the temporary value as the original.
        tempChangeUI("ToolBarUI", "javax.swing.plaf.metal.MetalToolBarUI",hash);
        
        tempChangeUI("ToolBar.background",new ColorUIResource(Colors.SIDE_PANEL),hash);
        tempChangeUI("Panel.background",new ColorUIResource(Colors.SIDE_PANEL),hash);
        tempChangeUI("ToolBar.font",SB_FONT,hash);
        tempChangeUI("ComboBox.font",SB_FONT,hash);
        tempChangeUI("Button.font",SB_FONT,hash);
        tempChangeUI("List.font",SB_FONT,hash);
        tempChangeUI("Panel.font",SB_FONT,hash);
        tempChangeUI("TextField.font",R_FONT,hash);
        tempChangeUI("TextArea.font",R_FONT,hash);
        tempChangeUI("Label.font",SB_FONT,hash);
        tempChangeUI("ToggleButton.font",SB_FONT,hash);
        
        
        // Swing components read UIManager defaults while they are constructed, so the chooser must
        // be created only after all the entries above are in place.
        VPFileChooser chooser = new VPFileChooser(parent); 
        chooser.setCurrentDirectory(defaultPath);
        
        // reset UIManager values afterward (non-modal problem)
        Runnable reset = new Runnable() {
            public void run() {
                // The pause gives the chooser time to finish building with the temporary entries;
                // if the thread is interrupted, the trace is printed and the entries are restored
                // at once.
                try { Thread.sleep(200); }
                catch (InterruptedException e) {e.printStackTrace();}
                Iterator iter = hash.keySet().iterator();
                Object next;
                while (iter.hasNext()) {
                    next = iter.next(); 
                    UIManager.put(next,hash.get(next));
                }
            }
        };
        // The chooser is built with the temporary VPSettings colors and fonts
        // in the UIManager.  A separate thread waits briefly and then puts the
        // previous UIManager values back, so later components are not built
        // with the chooser's appearance.
        Thread resetter = new Thread(reset);
        resetter.start();
        return chooser;
    }
    
    
    
    
    /** 
     * Shows a color chooser dialog with a custom appearance and returns
     * the chosen color.
     */
    public static Color getVPColorChooser(final JComponent component, 
                                          String title, Color color) {
        // Uses the same save and restore scheme as getVPFileChooser, adding slider, spinner and
        // radio button entries for the color chooser's panels.
        final Hashtable hash = new Hashtable();
        tempChangeUI("ToolBarUI", "javax.swing.plaf.metal.MetalToolBarUI",hash);
        tempChangeUI("ToolBar.background",new ColorUIResource(Colors.SIDE_PANEL),hash);
        tempChangeUI("Panel.background",new ColorUIResource(Colors.SIDE_PANEL),hash);
        tempChangeUI("ToolBar.font",SB_FONT,hash);
        tempChangeUI("ComboBox.font",SB_FONT,hash);
        tempChangeUI("Button.font",SB_FONT,hash);
        tempChangeUI("List.font",SB_FONT,hash);
        tempChangeUI("Panel.font",SB_FONT,hash);
        tempChangeUI("TextField.font",R_FONT,hash);
        tempChangeUI("TextArea.font",R_FONT,hash);
        tempChangeUI("Label.font",SB_FONT,hash);
        tempChangeUI("ToggleButton.font",SB_FONT,hash);
        
        tempChangeUI("Slider.background",Colors.SIDE_PANEL,hash);
        tempChangeUI("Spinner.font",R_FONT,hash);
        tempChangeUI("RadioButtonUI", "javax.swing.plaf.metal.MetalRadioButtonUI",hash);
        tempChangeUI("RadioButton.background",Colors.SIDE_PANEL,hash);
        
        
        
        // reset UIManager values afterward(non-modal problem)
        Runnable reset = new Runnable() {
            public void run() {
                try { Thread.sleep(200); }
                catch (InterruptedException e) {e.printStackTrace();}
                Iterator iter = hash.keySet().iterator();
                Object next;
                while (iter.hasNext()) {
                    next = iter.next(); 
                    UIManager.put(next,hash.get(next));
                }
            }
        };
        // This thread starts before the dialog is shown, so the entries are restored about 200 ms
        // later whether or not the dialog is still open.
        Thread resetter = new Thread(reset);
        resetter.start();
        
        return VPColorChooser.showDialog(
                                 component,
                                 title,
                                 color);
    }

    
    
    /**
     * Because of the static nature of the UIManager, I've used this to facilitate
     * temporary changes versus coding out the entire hash representation.
     **/
    private static void tempChangeUI(Object key, Object value, Hashtable hash) {
        // Hashtable refuses null values, so a key with no current UIManager entry makes this put
        // throw NullPointerException.
        hash.put(key,UIManager.get(key));
        UIManager.put(key,value);
    }
    
    
    
    
    /**
     * Color definitions enclosed within this inner class.
     **/
    public static class Colors {
        private Colors() {}
        
        public static final Color D_RED = new Color(128, 0, 0);
        public static final Color M_RED = new Color(192, 0, 0);
        public static final Color M_GREEN = new Color(0, 192, 0);
        
        public static final Color AQUA = new Color(220, 220, 255);
        public static final Color L_BLUE = new Color(240, 240, 245);
        public static final Color LM_BLUE = new Color(220, 220, 240);
        public static final Color SKY_BLUE = new Color(210, 235, 255);
        public static final Color M_BLUE = new Color(190, 190, 240);
        public static final Color MD_BLUE = new Color(130, 130, 200);
        public static final Color D_BLUE = new Color(32, 32, 100);
        
        /**
         * An alpha of 0 makes CLEAR fully transparent, while C_GRAY and C_SKY_BLUE use alphas of
         * 84 and 112 out of 255.
         */
        public static final Color CLEAR = new Color(255, 255, 255, 0);
        public static final Color C_GRAY = new Color(224, 224, 224, 84);
        public static final Color C_SKY_BLUE = new Color(200,255,255,112);
        
        public static final Color BEIGE = new Color(245, 245, 220);
        public static final Color M_YELLOW = new Color(218, 165, 32);
        
        /**
         * SIDE_PANEL is an alias for BEIGE, and both choosers, DialogFactory and DialogHeader read
         * their background through it, so changing it here changes them all.
         */
        public static final Color SIDE_PANEL = BEIGE;
    }
}
