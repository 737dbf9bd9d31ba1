/*
 * Distinct int codes 0, 1 and 2 for vertices, edges and decorations.
 */
package vp.util.database;

public class DBConstants {
  public final static int VERTEX = 0;
  public final static int EDGE = 1;
  public final static int DECORATION = 2;

  private DBConstants() {}
}
