/*
 * Wraps one JDBC connection opened through DriverManager from a driver class name, a URL and an
 * optional user and password, and runs SELECT statements whose rows come back as a DBResult. Both
 * constructors copy the parameters and open the connection at once. As a result, a failure to load
 * the driver or to connect is thrown from the constructor as a DBConnectionException.
 * executeSelect reopens the connection once when a statement cannot be created, and appends every
 * query it receives to a file shared by all instances.
 */
package dratato.metier.db.connection.jdbc;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionParameters;
import dratato.metier.db.connection.DBResult;
import dratato.utils.Logger;
import dratato.utils.ProgressHandler;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.AccessControlException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBCConnection implements DBConnection {

  /**
   * These settings are kept after construction so that open can reconnect with the same values
   * from executeSelect.
   */
  private String driverClassName, url, user, password;

  private Connection jdbcConnection;

  /**
   * The field is static, so all instances write to one dice_queries.sql file in the working
   * directory, opened on the first executeSelect.
   */
  private static PrintStream logStream;
  
  
  public JDBCConnection(DBConnectionParameters connectionParameters) throws DBConnectionException {
    driverClassName = connectionParameters.getDriverClassName();
    url = connectionParameters.getUrl();
    user = connectionParameters.getUser();
    password = connectionParameters.getPassword();
    open();
  }

  public JDBCConnection(DBConnectionParameters connectionParameters, ProgressHandler progressHandler) throws DBConnectionException {
    driverClassName = connectionParameters.getDriverClassName();
    url = connectionParameters.getUrl();
    user = connectionParameters.getUser();
    password = connectionParameters.getPassword();
    open();
  }

  public void close() {
    try {
      // On SQLException the stack trace is printed and jdbcConnection keeps its value.
      Logger.log("jdbc", "JDBCConnection.close");
      jdbcConnection.close();
      jdbcConnection = null;
    }
    catch (SQLException e) {
      e.printStackTrace();
    }
  }

  public DBResult executeSelect(String SQL) throws DBConnectionException {
    try {
      // Query logging is best effort: any failure, such as being unable to create the file, prints
      // only the exception class, and the query still runs.
      if(logStream == null)
        logStream = new PrintStream(new FileOutputStream("dice_queries.sql"));
      logStream.println(SQL);
    }
    catch (Throwable t) {
      System.out.println(t.getClass().toString());
    }
    Statement st;
    try {
      Logger.log("jdbc", "JDBCConnection.executeSelect: createStatement");
      st = jdbcConnection.createStatement();
    }
    catch (SQLException e) {
      Logger.log("jdbc", "executeSelect : SQLException");
      // A failed createStatement is treated as a lost connection: open replaces jdbcConnection
      // with a new one and the statement is tried once more, and a second failure is thrown.
      open();
      try {
        Logger.log("jdbc", "JDBCConnection.executeSelect: createStatement 2");
        st = jdbcConnection.createStatement();
      }
      catch (SQLException e2) {
        throw DBConnectionException.catchSQL("Can't create statement", e2);
      }
    }
    ResultSet rs;
    try {
      Logger.log("jdbc", "JDBCConnection.executeSelect: executeQuery");
      rs = st.executeQuery(SQL);
    }
    catch (SQLException e) {
      try {
        // The statement is released before the exception leaves; a close error is only printed, so
        // the query error is the one thrown.
        st.close();
      }
      catch (SQLException e2) {
        e2.printStackTrace();
      }
      throw DBConnectionException.catchSQL(new StringBuffer("Can't execute query [").append(SQL).append("]")
          .toString(), e);
    }
    DBResult result;
    try {
      Logger.log("jdbc", "JDBCConnection.executeSelect: build result");
      // The DBResult is built from rs while it is still open, because the result set and the
      // statement are closed right after.
      result = new DBResult(rs);
    }
    catch (SQLException e) {
      try {
        st.close(); // closes its result set too
      }
      catch (SQLException e2) {
        e2.printStackTrace();
      }
      throw DBConnectionException.catchSQL("Can't get query result", e);
    }
    try {
      Logger.log("jdbc", "JDBCConnection.executeSelect: close result set");
      rs.close();
    }
    catch (SQLException e) {
      throw DBConnectionException.catchSQL("Can't close result set", e);
    }
    try {
      Logger.log("jdbc", "JDBCConnection.executeSelect: close statement");
      st.close();
    }
    catch (SQLException e) {
      throw DBConnectionException.catchSQL("Can't close statement", e);
    }
    return result;
  }

  private boolean isAlwaysValid() {
    try {
      if (jdbcConnection.isClosed()) {
        return false;
      }
    }
    catch (SQLException e) {
      return false;
    }
    return true;
  }

  private void open() throws DBConnectionException {
    try {
      Logger.log("jdbc", "JDBCConnection.open: class forName");
      // Loading the driver class runs its static initializer, which is how JDBC drivers register
      // themselves with DriverManager.
      Class.forName(driverClassName);
    }
    catch (ClassNotFoundException e) {
      throw new DBConnectionException(
          new StringBuffer("Can't load driver [").append(driverClassName).append("]").toString());
    }
    catch (Throwable t) {
      throw DBConnectionException.catchThrowable(
          new StringBuffer("Can't load driver [").append(driverClassName).append("]").toString(), t);
    }
    try {
      Logger.log("jdbc", "JDBCConnection.open: DriverManager.getConnection");
      // A null or empty user connects with the URL alone; otherwise the user and password are
      // passed as given.
      if(user == null || user.length() <= 0)
        jdbcConnection = DriverManager.getConnection(url);
      else
        jdbcConnection = DriverManager.getConnection(url, user, password);
    }
    catch (SQLException e) {
      throw DBConnectionException.catchSQL(
          new StringBuffer("Can't connect [").append(url).append("]").toString(), e);
    }
    catch (java.lang.UnsatisfiedLinkError e) {
      throw DBConnectionException.catchThrowable(
          new StringBuffer("Can't connect [").append(url).append("]").toString(), e);
    }
    catch (AccessControlException e) {
      throw DBConnectionException.catchThrowable(
          new StringBuffer("Can't connect [").append(url).append("]").toString(), e);
    }
    catch (Throwable t) {
      // Every other failure, errors included, is wrapped the same way, so open only ever throws
      // DBConnectionException.
      throw DBConnectionException.catchThrowable(
          new StringBuffer("Can't connect [").append(url).append("]").toString(), t);
    }
  }

}
