/*
 * Table model over a list of RowUpdate entries, one per loaded row plus any added ones. Dropping a
 * row only marks its entry as deleted, so the list never shrinks; every method that takes a row
 * index walks the list and skips deleted entries. Visible row i is therefore the i-th entry not
 * yet deleted. Each change fires a Swing table event.
 */
package dratato.metier.db;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DBRowsEditorTableModel extends AbstractTableModel {

	private DBField[] fields;

	/**
	 * Holds deleted entries as well as live ones, in insertion order.
	 */
	private Vector rows; // RowUpdate

	public DBRowsEditorTableModel(DBField[] fields, Vector rowsVector) {
		this.fields = fields;

		rows = new Vector();
		for (int i = 0; i < rowsVector.size(); i++) {
			Object[] rowsObjects = (Object[]) rowsVector.get(i);
			rows.add(new RowUpdate(rowsObjects, rowsObjects));
		}
	}

	public void addNewRow() {
		// The values array has one null slot per column.
		rows.add(new RowUpdate(null, new Object[getColumnCount()]));
		fireTableDataChanged();
	}

	/**
	 * Example: with entries [A, B deleted, C], deleteRow(1) marks C. An index past the last live
	 * row changes nothing and fires no event.
	 */
	public void deleteRow(int iRow) {

		int i = 0;
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			RowUpdate ru = (RowUpdate) it.next();
			if (ru.isDeleted())
				continue;

			if (i == iRow) {
				ru.delete();
				fireTableDataChanged();
				return;
			}

			i++;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex) {
		return fields[columnIndex].getClass();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return fields.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int col) {
		return fields[col].getLabel();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {

		// Counted anew on each call by a full pass over the list.
		int nbValidRows = 0;

		Iterator it = rows.iterator();
		while (it.hasNext()) {
			RowUpdate ru = (RowUpdate) it.next();
			if (ru.isDeleted()) // is deleted we don't count it
				continue;
			nbValidRows++;
		}

		return nbValidRows;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col) {

		// An index at or past the row count reaches the end of the list and throws.
		int i = 0;
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			RowUpdate ru = (RowUpdate) it.next();
			if (ru.isDeleted())
				continue;

			if (i == row)
				return ru.getValueAt(col);

			i++;
		}

		throw new RuntimeException("getValueAt() : row not found !");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable, including new rows.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		int i = 0;
		Iterator it = rows.iterator();
		while (it.hasNext()) {
			RowUpdate ru = (RowUpdate) it.next();
			if (ru.isDeleted())
				continue;

			if (i == rowIndex) {
				ru.setValueAt(aValue, columnIndex);
				// The event carries the visible index, not the position in the list.
				fireTableCellUpdated(rowIndex, columnIndex);
				return;
			}

			i++;
		}

		throw new RuntimeException("setValueAt() : row not found !");

	}

}
