package dratato.metier.db;

import javax.swing.table.TableCellEditor;

/**
 * Database description of a table column: its SQL name, its label and the editors used to
 * change its value.
 */
public abstract class DBField {

	private String name;

	private String label;

	private DBTable table;

	public DBField(String SQLName, String label) {
		this.name = SQLName;
		this.label = label;
	}

	/**
	 * @return The SQL name of the column (ex : EVAL_ID)
	 */
	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public void setTable(DBTable table) {
		this.table = table;
	}

	/**
	 * Converts the value read from the database to the value shown in the editors; the default
	 * keeps it as it is.
	 */
	public Object getJavaValue(Object dbObject) {
		return dbObject;
	}

	/**
	 * Editor of one cell of this field in a rows table.
	 */
	public abstract TableCellEditor getCellEditor();

	/**
	 * Editor of this field alone, null if the field has none.
	 */
	public abstract DBEditor getEditor();
}
