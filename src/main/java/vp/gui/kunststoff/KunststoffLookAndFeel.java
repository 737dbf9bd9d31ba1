package vp.gui.kunststoff;

import javax.swing.UIDefaults;

/**
 * KunststoffLookAndFeel.java
 *
 * The Kunststoff look and feel (com.incors.plaf.kunststoff) with VitaPad's own
 * separator, tool bar separator and file chooser UI classes of this package.
 *
 */

public class KunststoffLookAndFeel extends com.incors.plaf.kunststoff.KunststoffLookAndFeel
{
	public KunststoffLookAndFeel()
	{
		super();
	}

	protected void initClassDefaults(UIDefaults table)
	{
		super.initClassDefaults(table);
		table.put("SeparatorUI", KunststoffSeparatorUI.class.getName());
		table.put("ToolBarSeparatorUI", KunststoffToolBarSeparatorUI.class.getName());
		table.put("FileChooserUI", KunststoffFileChooserUI.class.getName());
	}
}
