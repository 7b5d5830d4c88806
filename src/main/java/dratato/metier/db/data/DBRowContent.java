/*
 * Loads exactly one row of a table by its key and keeps each column's value in a map keyed by
 * field. The constructor seeds every table field with null, so hasField is already true before any
 * query. querySelect builds a select over those fields, runs it and replaces each null with the
 * converted result value.
 */
package dratato.metier.db.data;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.db.DBField;
import dratato.metier.db.DBTable;

import java.util.HashMap;
import java.util.Iterator;

public class DBRowContent extends DBContent {
	private DBTable table;
	private HashMap valuesMap;

	public DBRowContent(DBTable table) {
		this.table = table;
		valuesMap = new HashMap();
		for (int i = 0; i < table.getFields().length; i++) {
			valuesMap.put(table.getFields()[i], null);
		}
	}

	/**
	 * Returns null both before querySelect has run and when the field is absent; hasField tells
	 * the two apart.
	 */
	public Object getFieldValue(DBField field) {
		return valuesMap.get(field);
	}

	public boolean hasField(DBField field) {
		return valuesMap.containsKey(field);
	}

	public void querySelect(DBConnection dbConnection, String keyValue)
		throws DBConnectionException {
		StringBuffer SQLBuffer = new StringBuffer();
		DBField field;
		SQLBuffer.append("select ");
		int nbAdded = 0;
		// Column order follows HashMap iteration, which is unspecified; this does no harm because
		// values are read back by column name.
		for (Iterator it = valuesMap.keySet().iterator();
			it.hasNext();
			) {
			field = (DBField) it.next();
			if (nbAdded > 0) {
				SQLBuffer.append(",");
			}
			SQLBuffer.append(field.getName());
			nbAdded++;
		}
		SQLBuffer.append(" from ");
		SQLBuffer.append(table.getName());
		SQLBuffer.append(" where ");
		SQLBuffer.append(table.getKeyField().getName());
		SQLBuffer.append("='");
		// quotes are doubled so the key stays inside the SQL literal
		SQLBuffer.append(keyValue == null ? null : keyValue.replace("'", "''"));
		SQLBuffer.append("'");
		System.out.println(SQLBuffer.toString());
		DBResult dbResult = dbConnection.executeSelect(SQLBuffer.toString());
		// Zero matches and several matches both throw before the update loop, so the map keeps its
		// previous values.
		if (dbResult.getRowsNumber() != 1) {
			throw new RuntimeException("Query has returned "
					+ dbResult.getRowsNumber()
					+ " rows, 1 expected");
		}
		for (Iterator it = valuesMap.keySet().iterator(); it.hasNext();) {
			field = (DBField) it.next();
			valuesMap.put(field,
					field.getJavaValue(
							dbResult.getValue(0, field.getName())));
		}

	}

}
