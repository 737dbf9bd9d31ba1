package vp.gui.components;

import java.awt.Dimension;
import java.util.StringTokenizer;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

import vp.gui.VPSettings;
import vp.main.MainFrame;

/*******************************************************************************
 * Informational text area for nodes and pathways undergoing a change in annotation
 ******************************************************************************
 */
public class AnnotationArea extends JTextArea {
    // Instance fields
    private MainFrame mainFrame;       // Parent frame
    /**
     * Kept so the anonymous Runnable in noteChange can reach this area, since `this` there is the
     * Runnable.
     */
    private AnnotationArea thisArea;       // This area, for the note change task
    private int visLines;                  // Minimum number of visible lines
    private int rowHeight;                 // Height of font for a single character
    
    // Constructor
    public AnnotationArea( MainFrame parent) {
        this(parent, ""); 
    }

    // Constructor
    public AnnotationArea( MainFrame parent, String annotation ) {
        mainFrame = parent;
        thisArea = this;
        // This is the starting height in rows. checkLines only ever raises it.
        visLines = 4;
        
        setBackground(parent.getDisplayPanel().getBackground());
        setFont(VPSettings.R_FONT);
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setText(annotation);
        // The font height plus 3 px of spacing per row. Example: a height of 15 gives rowHeight
        // 18, so 4 rows gives a preferred height of 72 px.
        rowHeight = getFontMetrics(VPSettings.R_FONT).getHeight() + 3;
        setPreferredSize(new Dimension(275, rowHeight*visLines));
    }
    
    /**
     * Changes properties so that annotation area can be edited.
     **/
    public void setAnnotate() {
        setBackground(VPSettings.Colors.SKY_BLUE);
        setBorder(new CompoundBorder(new LineBorder(VPSettings.Colors.D_BLUE),
                                     new EmptyBorder(5,5,5,5)));
        setEditable(true);
    }
    
    /**
     * Changes properties so that annotation area cannot be edited.
     **/
    public void setSave() {
        setBackground(mainFrame.getDisplayPanel().getBackground());
        setBorder(null);
        setEditable(false);
    }
    
    /**
     * Method to fire whenever a note change occurs.
     **/
    public void noteChange() {
        // The row count runs later on the event thread, after events already queued, so it
        // measures the text as laid out at that point.
        SwingUtilities.invokeLater(new Runnable() {
             public void run() {
                StringTokenizer stkr = new StringTokenizer(getWrappedText(),"\n");
                int lines = stkr.countTokens();
                thisArea.checkLines(lines);
              }
        });
    }
    
    /**
     * Evaluates whether a set of line rows reaches a predefined minimum.
     **/
    protected void checkLines(int lines) {
        // The area only grows. A count below the current visLines leaves the preferred size
        // unchanged.
        if (lines >= visLines) {
            visLines = lines;
            setPreferredSize(new Dimension(275, rowHeight*visLines));
        }
    }
    
    /**
     * Helper method used when parsing through text for both a line termination
     * and non-termination wrap.
     **/
    private String getWrappedText() {
        int len = getDocument().getLength();
        // Spare capacity of 10% for the spaces and newlines added per row.
        StringBuffer buf = new StringBuffer((int)(len*1.1));
        int end = 0;
        for (int offset = 0; offset < len; offset = end) {
            try {
                // getRowEnd gives the last offset inside the visual row. Adding 1 makes the end
                // exclusive, clamped to the document length.
                end = Utilities.getRowEnd(this, offset);
                // A value of -1 means the row end cannot be computed, for example before layout.
                // The text gathered so far is returned.
                if (end < 0) break;
                end = Math.min(end+1, len);
                String line = getDocument().getText(offset, end-offset);
                // A space before each hard newline keeps blank lines as a token, since
                // StringTokenizer skips empty tokens and would otherwise not count them.
                line = line.replaceAll("\n"," \n");
                buf.append(line);
                // A row ending in a soft wrap gets a newline, so each visual row becomes one
                // token.
                if (!line.endsWith("\n")) 
                    buf.append("\n");
            } catch (BadLocationException e1) {
                e1.printStackTrace();
                break;      // Bail out of loop immediately, may
                            // cause errant text, but safe.
            }
        }
        return buf.toString();
    }
    
    public MainFrame getMainFrame() {
        return mainFrame;
    }
    public void setMainFrame(MainFrame frame) {
        mainFrame = frame;
    }
    public int getRowHeight() {
        return rowHeight;
    }
    public int getVisLines() {
        return visLines;
    }
    public void setRowHeight(int height) {
        rowHeight = height;
    }
    public void setVisLines(int lines) {
        visLines = lines;
    }
}
