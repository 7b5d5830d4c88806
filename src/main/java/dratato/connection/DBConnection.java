package dratato.connection;

import java.rmi.Remote;

/**
 * <p>
 * 
 * This interface defines a connection object to the database. It should be
 * implemented under a remote protocol such as an rmi connexion (<br>
 * see {@link dratato.connection.rmi.client.RMIConnection}).<br>
 * <br>
 * Method {@link #executeSelect(String)} of such an object may throw <br>
 * {@link DBConnectionException} on fail. <br>
 * <br>
 * <p>
 */

public interface DBConnection extends Remote {
  /**
   * Interface fields are implicitly public static final; serialization uses the ID declared on
   * each implementing class, not this one.
   */
  static final long serialVersionUID = 1L;

  /**
   * Close the connection established by the Database Server to database.
   */
  void close();

  /**
   * Use this method for SELECT SQL clause executions.
   * 
   * @param query
   *          the SQL string to execute
   * @exception DBConnectionException
   *              if the <code>query</code> parameter is invalid.
   * @return the result of the query execution as a <code>DBResult</code>
   *         object.
   */
  DBResult executeSelect(String query) throws DBConnectionException;

}
