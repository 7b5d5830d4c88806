/*
 * Base for one table's loaded data, filled by a select query on a key value.
 */
package dratato.metier.db.data;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;

public abstract class DBContent {
	public abstract void querySelect(DBConnection dbConnection, String keyValue)
		throws DBConnectionException;
}
