package dratato.connection;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * <p>
 * 
 * This kind of exception is thrown when a {@link DBConnection} method failed.
 * <p>
 * 
 * The following static methods are added regarding to the following RMI specs
 * :
 * 
 * <pre>
 * 	 Common exception thrown by call of Method Invocation and Remote Registry Access :
 * 			(1) SecurityException - An operation was disallowed by the local security manager. See the java.lang.SecurityException class for more information. 
 * 			(2) RemoteException - If remote communication with the registry failed. This exception is thrown as a java.rmi.ConnectException, which is a subclass of RemoteException. 
 * 
 * 	Exceptions thrown only by Method Invocation :
 * 			(3) NotBoundException - If reference could not be found. 
 * </pre>
 * 
 */

public class DBConnectionException extends Exception {

  public static final long serialVersionUID = 1L;

  /**
   * default constructor
   * 
   * @param message
   *          the message to display
   */
  public DBConnectionException(String message) {
    super(message);
  }

  /**
   * constructor
   * 
   * @param message
   *          the message to display
   * @param t
   *          the throwable to use with the message
   */
  public DBConnectionException(String message, Throwable t) {
    // Only the text of t is kept, not the cause chain. Example: "Query failed
    // java.sql.SQLException: reason".
    super(new StringBuffer().append(message).append(" ").append(t.toString())
        .toString());
  }

  /**
   * Creates a {@link DBConnectionException} regarding to a
   * {@link java.rmi.NotBoundException}
   * 
   * @param message
   *          the message you want to display
   * @param nbe
   *          the {@link java.rmi.NotBoundException} you have catched
   * @return a new {@link DBConnectionException}
   */
  public static DBConnectionException catchNotBound(String message,
      NotBoundException nbe) {
    // Shared layout of the catch* factories: the message line, then the class line such as "class
    // java.rmi.NotBoundException", then the detail message if there is one.
    StringBuffer buffer = new StringBuffer();
    buffer.append(new StringBuffer().append(message).append("\n").toString());
    buffer.append(new StringBuffer().append(nbe.getClass()).append("\n")
        .toString());
    if (nbe.getMessage() != null) {
      buffer.append(nbe.getMessage());
    }
    return new DBConnectionException(buffer.toString());
  }

  /**
   * Creates a {@link DBConnectionException} regarding to a
   * {@link java.rmi.RemoteException}
   * 
   * @param message
   *          the message you want to display
   * @param re
   *          the {@link java.rmi.RemoteException} you have catched
   * @return a new {@link DBConnectionException}
   */
  public static DBConnectionException catchRemote(String message,
      RemoteException re) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(new StringBuffer().append(message).append("\n").toString());
    buffer.append(new StringBuffer().append(re.getClass()).append("\n")
        .toString());
    if (re.getMessage() != null) {
      buffer.append(re.getMessage());
    }
    return new DBConnectionException(buffer.toString());
  }

  /**
   * Creates a {@link DBConnectionException} regarding to a
   * {@link java.lang.SecurityException}
   * 
   * @param message
   *          the message you want to display
   * @param se
   *          the {@link java.lang.SecurityException} you have catched
   * @return a new {@link DBConnectionException}
   */
  public static DBConnectionException catchSecurity(String message,
      SecurityException se) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(new StringBuffer().append(message).append("\n").toString());
    buffer.append(new StringBuffer().append(se.getClass()).append("\n")
        .toString());
    if (se.getMessage() != null) {
      buffer.append(se.getMessage());
    }
    return new DBConnectionException(buffer.toString());
  }

  /**
   * Creates a {@link DBConnectionException} regarding to a
   * {@link java.sql.SQLException}
   * 
   * @param message
   *          the message you want to display
   * @param sqle
   *          the {@link java.sql.SQLException} you have catched
   * @return a new {@link DBConnectionException} describing the
   *         {@link java.sql.SQLException}
   */
  public static DBConnectionException catchSQL(String message,
      SQLException sqle) {

    StringBuffer buffer = new StringBuffer();
    buffer.append(message);
    if (sqle != null) {
      buffer.append(" :\n");
      buffer.append(new StringBuffer().append(sqle.getClass().toString())
          .append("\n").toString());
      if (sqle.getMessage() != null) {
        buffer.append(new StringBuffer().append("reason : ")
            .append(sqle.getMessage()).append("\n").toString());
      }
      // A null SQL state and an error code of 0 are left out of the text.
      if (sqle.getSQLState() != null) {
        buffer.append(new StringBuffer().append("XOPEN state : ")
            .append(sqle.getSQLState()).append("\n").toString());
      }
      if (sqle.getErrorCode() != 0) {
        buffer.append(new StringBuffer().append("error code : ")
            .append(sqle.getErrorCode()).append("\n").toString());
      }
    }
    return new DBConnectionException(buffer.toString());
  }

  /**
   * Creates a {@link DBConnectionException} regarding to a {@link java.lang.Throwable}
   * object
   * 
   * @param message
   *          the message you want to display
   * @param t
   *          the {@link java.lang.Throwable} object you want to catch
   * @return a new {@link DBConnectionException}
   */
  public static DBConnectionException catchThrowable(final String message,
      Throwable t) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(new StringBuffer().append(message).append("\n").toString());
    buffer.append(new StringBuffer().append(t.getClass()).append("\n")
        .toString());
    if (t.getMessage() != null) {
      buffer.append(t.getMessage());
    }
    return new DBConnectionException(buffer.toString());
  }

  /**
   * get the message to display, with lines longer than 100 characters
   * wrapped on word boundaries.
   * 
   * @return the message
   */
  public String getMessage() {
    // Empty lines vanish because StringTokenizer skips empty tokens, and every kept line,
    // including the last, ends with "\n".
    StringBuffer newMessage = new StringBuffer();
    int nbchar;
    StringTokenizer st = new StringTokenizer(super.getMessage(), "\n");
    String line;
    while (st.hasMoreTokens()) {
      line = st.nextToken();
      // Lines of exactly 100 characters pass unchanged.
      if (line.length() > 100) {
        nbchar = 0;
        final StringTokenizer st2 = new StringTokenizer(line, " ");
        while (st2.hasMoreTokens()) {
          final String tk = st2.nextToken();
          // Counts each word plus its trailing space. Example: words of 60 and 50 characters give
          // 61, and 61+50 > 100, so the second word starts a new line. A word longer than 100
          // characters is never split.
          if (nbchar + tk.length() > 100) {
            newMessage.append("\n");
            nbchar = 0;
          }
          newMessage.append(tk);
          newMessage.append(" ");
          nbchar += tk.length() + 1;
        }
      } else {
        newMessage.append(line);
      }
      newMessage.append("\n");
    }
    return newMessage.toString();
  }
}
