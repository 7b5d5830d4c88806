package dratato.metier.db;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.table.TableCellEditor;

/**
 * Field type for flag columns stored as a number.
 */
public class BooleanField extends DBField {

	public BooleanField(String SQLName, String label, int trueValue) {
		super(SQLName, label);
	}

	public TableCellEditor getCellEditor() {
		return new DefaultCellEditor(new JCheckBox());
	}

	/**
	 * There is no single editor for a flag: the leaf of this field shows nothing.
	 */
	public DBEditor getEditor() {
		return null;
	}
}
