/*
 * Describes a text column. Its table cell editor is a plain text field, and its record editor is a
 * StringFieldEditor bound to this field.
 */
package dratato.metier.db;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class StringField extends DBField { 
/**
 * 
 * @param SQLName java.lang.String
 * @param label java.lang.String
 */
public StringField(String SQLName, String label)
{
	super(SQLName, label);
}

public TableCellEditor getCellEditor() {

	return new DefaultCellEditor(new JTextField());
}

public DBEditor getEditor() {

	return new StringFieldEditor(this);
}

public Object XXXXrandomValue() {

	return new String("Abc");

}
}
