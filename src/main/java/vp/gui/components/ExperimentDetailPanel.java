package vp.gui.components;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import vp.graph.Experiment;
import vp.gui.VPSettings;

/**
 * A text pane displaying Experiment information
 *
 */
public class ExperimentDetailPanel extends JTextPane {

	/**
	 * Constructs a new <b>ExperimentDetailPanel</b> object containing formatted
	 * information for the input <b>Experiment</b> <i>exp</i>, including name, 
	 * description, type, and upload date.
	 * 
	 * @param exp the <b>Experiment</b> for which to display information
	 */
	public ExperimentDetailPanel(Experiment exp) {
		
		// With a null experiment, only the placeholder title has text, but the blank-line
		// separators are still inserted.
		String title = exp != null ? exp.getName() : "No experiment selected";
		String expDescr = exp != null ? exp.getDescription() : "";
		String expType = exp != null ? "Experiment type:  " + exp.getIdType(): "";
		String expUpload = exp != null ? "Uploaded on " + exp.getUploadDate() : "";
		
		//set the font for this JTextPane
		StyledDocument doc = getStyledDocument();
		// The styles must exist before the inserts below, which look them up by name.
		addStyles(doc);
		
		try { 
			// Each block is appended at the current end, so these calls set the display order. A
			// failed insert is printed and the remaining blocks are still added.
			doc.insertString(0, title + "\n\n", doc.getStyle("bold"));
		} catch (BadLocationException e) {e.printStackTrace();}
		
		try {
			doc.insertString(doc.getLength(), expDescr + "\n\n", doc.getStyle("reg"));
		} catch (BadLocationException e) {e.printStackTrace();}
		
		try {
			doc.insertString(doc.getLength(), expType + "\n\n", doc.getStyle("reg"));
		} catch (BadLocationException e) {e.printStackTrace();}
		
		try {
			doc.insertString(doc.getLength(), expUpload, doc.getStyle("italic"));
		} catch (BadLocationException e) {e.printStackTrace();}
		
		// Moves the caret back to the start so the pane opens at the title rather than after the
		// last insert.
		setCaretPosition(0);

	}
	
	/**
	 * Add the formatted styles (regular, italic, or bold R font) to the input
	 * <b>StyledDocument</b> <i>doc</i>
	 * 
	 * @param doc the <b>StyledDocument</b> containing the formatted text of
	 * this panel
	 */
	private void addStyles(StyledDocument doc) {
		Style def = StyleContext.getDefaultStyleContext().
            getStyle(StyleContext.DEFAULT_STYLE);

        Style s = doc.addStyle("reg", def);
        StyleConstants.setFontFamily(s, VPSettings.R_FONT.getFamily());
        StyleConstants.setBold(s,VPSettings.R_FONT.isBold());
        StyleConstants.setFontSize(s,VPSettings.R_FONT.getSize());
        
        s = doc.addStyle("bold", def);
        StyleConstants.setFontFamily(s, VPSettings.R_FONT.getFamily());
        // The "bold" style takes its family from R_FONT but its weight and size from B_FONT.
        StyleConstants.setBold(s,VPSettings.B_FONT.isBold());
        StyleConstants.setFontSize(s,VPSettings.B_FONT.getSize());
        
        s = doc.addStyle("italic", def);
        StyleConstants.setFontFamily(s, VPSettings.R_FONT.getFamily());
        StyleConstants.setBold(s, VPSettings.R_FONT.isBold());
        StyleConstants.setFontSize(s, VPSettings.R_FONT.getSize());
        StyleConstants.setItalic(s,true);

	}
}
