package dratato.metier.db;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.table.TableCellEditor;

/**
 * Field type for flag columns stored as a number; its leaf edits the number.
 */
public class BooleanField extends IntegerField {

	public BooleanField(String SQLName, String label, int trueValue) {
		super(SQLName, label);
	}

	public TableCellEditor getCellEditor() {
		return new DefaultCellEditor(new JCheckBox());
	}
}
