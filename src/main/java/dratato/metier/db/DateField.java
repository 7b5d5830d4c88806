package dratato.metier.db;

import java.sql.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Field type for SQL date columns.
 */
public class DateField extends DBField {

	public DateField(String SQLName, String label) {
		super(SQLName,label);
	}

	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#getCellEditor()
	 */
	public TableCellEditor getCellEditor() {
		// Dates are edited as plain text, with no date parsing in the editor itself.
		return new DefaultCellEditor(new JTextField());
	}

	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#getEditor()
	 */
	public DBEditor getEditor() {
		return new DateFieldEditor(this);
	}

	/*
	 * Method declared in parent class
	 * 
	 * @see dratato.metier.db.DBField#XXXXrandomValue()
	 */
	public Object XXXXrandomValue() {
		// Returns the current date.
		return new Date(System.currentTimeMillis());
	}

}
