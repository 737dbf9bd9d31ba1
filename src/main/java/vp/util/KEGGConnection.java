/*
 * Opens URL connections to paths resolved against one fixed base host. The private constructor
 * only stores the resolved URL in a static field, which getInstance then opens.
 */
package vp.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class KEGGConnection {

  private static URL requestURL;
  private static URL baseURL;
  private static URLConnection connection;

  static {
    try {
      baseURL = new URL("http://www.genome.ad.jp");
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  private KEGGConnection(String request) {
    try {
      requestURL = new URL(baseURL, request);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  public static URLConnection getInstance(String request) {
    new KEGGConnection(request);
    // If opening fails, the stack trace is printed and the connection stored by an earlier call,
    // or null, is returned.
    try {
      connection = requestURL.openConnection();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return connection;
  }

}
