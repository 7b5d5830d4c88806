/*
 * Holds a list of table contents and answers lookups by searching that list in insertion order.
 * Subclasses fill dbContentsVector; single fields are looked up only in DBRowContent entries and
 * row sets only in DBRowsContent entries.
 */
package dratato.metier.db.data;

import dratato.metier.db.DBField;
import dratato.metier.db.DBRows;

import java.util.Iterator;
import java.util.Vector;

public class DBData {
	protected Vector dbContentsVector;

	public DBData() {
		dbContentsVector = new Vector();
	}

	/**
	 * Returns the value from the first single-row content that has the field, and throws if none
	 * has it.
	 */
	public Object getFieldValue(DBField field) {
		Iterator it = dbContentsVector.iterator();
		while (it.hasNext()) {
			DBContent content = (DBContent) it.next();
			if (content instanceof DBRowContent) {
				DBRowContent rowContent = (DBRowContent) content;
				if (rowContent.hasField(field)) {
					return rowContent.getFieldValue(field);
				}
			}
		}
		throw new RuntimeException("DBData.getFieldValue : field not found !");
	}

	/**
	 * Uses the first multi-row content that holds every field of dbRows.
	 */
	public Vector getRowsValues(DBRows dbRows) {
		Iterator it = dbContentsVector.iterator();
		while (it.hasNext()) {
			DBContent content = (DBContent) it.next();
			if (content instanceof DBRowsContent) {
				DBRowsContent rowsContent = (DBRowsContent) content;
				if (rowsContent.hasFields(dbRows.getFields())) {
					return rowsContent.getRowsValues(dbRows.getFields());
				}
			}

		}
		throw new RuntimeException("DBData.getRowsValues : rows not found !");
	}

}
