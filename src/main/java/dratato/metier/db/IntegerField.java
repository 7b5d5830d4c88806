package dratato.metier.db;

import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class IntegerField extends DBField {
/**
 * 
 * @param SQLName java.lang.String
 * @param label java.lang.String
 */
public IntegerField(String SQLName, String label)
{
	super(SQLName, label);	
}

/**
 * Each call returns a new editor on its own text field.
 */
public TableCellEditor getCellEditor() {
	
	return new DefaultCellEditor(new JTextField());
}

public DBEditor getEditor() {

	return new IntegerFieldEditor(this);
}
/**
 * Converts the value read from the database (a BigDecimal) to an Integer.
 */
public Object getJavaValue(Object dbObject) {

	if (dbObject == null)
		return null;

	// Only BigDecimal is accepted. intValue drops the fraction, so 3.9 becomes 3, and values
	// outside int range wrap.
	if (dbObject instanceof BigDecimal)
		return new Integer(((BigDecimal)dbObject).intValue());
	else
		throw new RuntimeException("Unexpected class for IntegerField : "+dbObject.getClass().toString());
}

public Object XXXXrandomValue() {

	// Yields 0 to 9; for example, a random 0.73 times 10 truncates to 7.
	return new Integer((int)(Math.random()*10));
}
}
