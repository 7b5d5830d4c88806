/*
 * Base for one table's loaded data, filled by a select query on a key value.
 */
package dratato.metier.db.data;

import dratato.connection.DBConnection;
import dratato.connection.DBConnectionException;

public abstract class DBContent {
	public abstract void querySelect(DBConnection dbConnection, String keyValue)
		throws DBConnectionException;
}
