/*
 * RMI-capable contract for a database connection that runs SELECT queries and can be closed.
 */
package dratato.metier.db.connection;

import java.rmi.Remote;

public interface DBConnection extends Remote {

	static final long serialVersionUID = 1L;

	/**
	 * Close the connection.
	 */
	void close();

	/** Execute the given query as a SELECT statement. */
	DBResult executeSelect(String query) throws DBConnectionException;
}
