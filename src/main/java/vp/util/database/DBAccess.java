package vp.util.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * Holds one connection and statement in static fields. All methods are static.
 */
public class DBAccess  {

  // connects when the class is first used; getStatement gives the statement of the connection made then or by a later initialize()
  private final static Statement STATEMENT = getAccess();
/** The connection to the database. */
  private static Connection con;
/** A JDBC statement for querying the database */
  private static Statement stmt;

/**
   Constructor for DBAccess.
   DBAccess creates a connection to the database. This
   constructor is private because DBAccess should have a singleton implementation.
   */
  private DBAccess() {
    // Fills the static con and stmt; the instance itself is not kept. Driver, URL, user and
    // password come from the vp.db.* system properties. On failure stmt stays null and
    // isInitialized() returns false.
    try {
      String driver = System.getProperty("vp.db.driver", "oracle.jdbc.driver.OracleDriver");
      String url = System.getProperty("vp.db.url", "jdbc:oracle:thin:@db.example:1521:VPDB");
      Class.forName(driver);
      con = DriverManager.getConnection(url, System.getProperty("vp.db.user", "DB_USER"),
                                        System.getProperty("vp.db.password", "DB_PASSWORD"));
      // Changes persist only through commit(); rollback() discards them.
      con.setAutoCommit(false);
      stmt = con.createStatement();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
    Returns a <code>Statement</code> object for querying the
    database, creating the connection if it does not exist yet.
    @return a <code>Statement</code> value
    */
  private static Statement getAccess() {
    // Runs during class initialization for STATEMENT, before con and stmt are declared. They have
    // no initializers, so the values set here survive.
    if (stmt == null) {
      new DBAccess();
    }
    return stmt;
  }

  public static Statement getStatement() {
    return stmt;
  }

  public static boolean isInitialized() {
    return (stmt != null);
  }

  public static void initialize() {
    getAccess();
  }

  /**
   * Returns null if no connection exists or creation fails.
   */
  public static Statement createAnotherStatement() {
    Statement newStatement = null;
    try {
      newStatement = con.createStatement();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return newStatement;
  }

  // a failed commit is thrown on to the caller: its changes are not saved
  public static void commit() {
    try {
      con.commit();
    } catch (Exception e) {
      e.printStackTrace();
      throw new IllegalStateException("The changes could not be saved", e);
    }
  }

  /**
   * Rollback failures are only printed.
   */
  public static void rollback() {
    try {
      con.rollback();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
