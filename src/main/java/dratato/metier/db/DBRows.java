package dratato.metier.db;

/**
 * A selection of fields within a table, holding several rows for one key.
 */
public class DBRows {

	private DBField[] fields;

	public DBRows(DBTable table, DBField[] fields) {
		this.fields = fields;
	}

	public DBField[] getFields() {
		return fields;
	}

	public DBEditor getEditor() {
		return new DBRowsEditor(this);
	}
}
