/*
 * Loads every row of a table that matches a key and stores the rows column by column: each field
 * maps to a Vector holding one value per row. querySelect appends one value to every column for
 * each result row, so all columns keep the same length, and getNbRows and the row accessors depend
 * on that. Rows from repeated querySelect calls accumulate, because nothing clears the vectors.
 */
package dratato.metier.db.data;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.db.DBField;
import dratato.metier.db.DBTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class DBRowsContent extends DBContent {
	private DBTable table;
	private HashMap valuesMap;

	public DBRowsContent(DBTable table) {
		this.table = table;
		valuesMap = new HashMap();
		for (int i = 0; i < table.getFields().length; i++) {
			valuesMap.put(table.getFields()[i], new Vector());
		}
	}

	/**
	 * Reads the row count from any one column, which relies on all columns having equal length;
	 * the table needs at least one field.
	 */
	private int getNbRows() {
		DBField f = (DBField) valuesMap.keySet().iterator().next();
		Vector columnVect = (Vector) valuesMap.get(f);
		return columnVect.size();
	}

	/**
	 * Rebuilds rows from the columns, ordering each array's values as in fields; for example,
	 * fields {LINE_NO, REFERENCE} over two loaded rows yield two two-element arrays.
	 */
	public Vector getRowsValues(DBField[] fields) {
		Vector result = new Vector();
		for (int i = 0; i < this.getNbRows(); i++) {
			result.add(this.getRowValues(fields, i));
		}
		return result;
	}

	private Object[] getRowValues(DBField[] fields, int iRow) {
		Object[] result = new Object[fields.length];
		for (int i = 0; i < fields.length; i++) {
			Vector columnVect = (Vector) valuesMap.get(fields[i]);
			result[i] = columnVect.get(iRow);
		}
		return result;
	}

	/**
	 * True only when every requested field is a column here; an empty array returns true.
	 */
	public boolean hasFields(DBField[] fields) {
		for (int i = 0; i < fields.length; i++) {
			if (!valuesMap.containsKey(fields[i])) {
				return false;
			}
		}
		return true;
	}

	public void querySelect(DBConnection dbConnection, String keyValue)
		throws DBConnectionException {

		StringBuffer SQLBuffer = new StringBuffer();
		DBField field;
		SQLBuffer.append("select ");
		int nbAdded = 0;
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

		int nbRows = dbResult.getRowsNumber();
		for (int i = 0; i < nbRows; i++) {
			for (Iterator it = valuesMap.keySet().iterator();
				it.hasNext();
				) {
				field = (DBField) it.next();
				Vector vect = (Vector) valuesMap.get(field);
				vect.add(
						field.getJavaValue(
								dbResult.getValue(i, field.getName())));
			}
		}
	}
	
}
