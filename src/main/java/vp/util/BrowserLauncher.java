package vp.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * BrowserLauncher.java
 *
 * Opens a web page in the user's browser: through java.awt.Desktop where it
 * supports browsing, otherwise by running the command named by the BROWSER
 * environment variable, or xdg-open, with the URL as its argument.
 *
 */

public class BrowserLauncher
{
	public static void openURL(String url) throws IOException
	{
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
		{
			try
			{
				Desktop.getDesktop().browse(new URI(url));
			}
			catch (URISyntaxException e)
			{
				throw new IOException(e);
			}
			return;
		}
		String browser = System.getenv("BROWSER");
		if (browser == null || browser.length() == 0)
			browser = "xdg-open";
		new ProcessBuilder(new String[] {browser, url}).inheritIO().start();
	}
}
