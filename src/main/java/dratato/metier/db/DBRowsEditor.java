/*
 * Shows the rows selected by a DBRows as an editable table with buttons to drop the selected rows
 * and to append a blank row. setDBData must run first: it loads the row values into a
 * DBRowsEditorTableModel, takes a snapshot of them, hooks a listener that reports every model
 * change through eventSender, and gives each column its field's cell editor. isModified and
 * getModifs compare that snapshot with the rows now held by the table. The Swing parts are built
 * lazily by their getters, and initialize assembles them when the panel is constructed.
 */
package dratato.metier.db;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * This is a "spreadsheet" table editor for {@link DBRows}
 * objects.
 */
public class DBRowsEditor extends javax.swing.JPanel implements DBEditor {

	private javax.swing.JButton jButtonDropSelectedRows = null;
	private javax.swing.JButton jButtonInsertNewRow = null;
	private javax.swing.JPanel jPanelActions = null;
	private javax.swing.JScrollPane jScrollPane = null;
	private javax.swing.JTable scrollPaneTable = null;

	// The rows this object is intended to update ...
	private DBRows dbRows;

	private int nbColumns;

	/**
	 * Snapshot of getRows() taken in setDBData; it stays null until then, which keeps isModified
	 * false.
	 */
	private Vector initialRows;

	private Vector newRows;

	/**
	 * Only the DBRows constructor creates it; after the no-arg constructor it stays null.
	 */
	private DBElementChangeSender eventSender;

	private class Row {
		private Object[] values;

		public Row(Object[] initialValues) {
			values = new Object[nbColumns];
			for (int i = 0; i < nbColumns; i++)
				values[i] = initialValues[i];
		}

		public Row() {
			values = new Object[nbColumns];
		}

		public Object getValue(int col) {
			return values[col];
		}

		public void setValue(int col, Object newValue) {
			values[col] = newValue;
		}
	}

	public DBRowsEditor() {
		super();
		initialize();
	}

	public DBRowsEditor(DBRows dbRows) {
		super();

		// Created before initialize so the sender exists as soon as the panel is built.
		eventSender = new DBElementChangeSender(this);
		this.dbRows = dbRows;

		initialize();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dratato.metier.db.DBEditor#addListener(dratato.metier.db.DBElementChangeListener)
	 */
	public void addListener(
			DBElementChangeListener listenertoAdd) {
		eventSender.addListener(listenertoAdd);
	}

	/**
	 * Return the jButtonDropSelectedRows property value.
	 * 
	 * @return javax.swing.JButton
	 */
	
	private JButton getJButtonDropSelectedRows() {
		// Lazy getter: the button is built on the first call and the same instance is returned
		// afterwards; a failure is only logged, so the field may be left null or half configured.
		if (jButtonDropSelectedRows == null) {
			try {
				jButtonDropSelectedRows = new javax.swing.JButton();
				jButtonDropSelectedRows.setName("JButtonDropSelectedRows");
				jButtonDropSelectedRows.setText("Drop selected row(s)");
				jButtonDropSelectedRows.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						onDropSelectedRows();
					}
				});
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jButtonDropSelectedRows;
	}

	/**
	 * Return the jButtonInsertNewRow property value.
	 * 
	 * @return javax.swing.JButton
	 */
	
	private JButton getJButtonInsertNewRow() {
		if (jButtonInsertNewRow == null) {
			try {
				jButtonInsertNewRow = new javax.swing.JButton();
				jButtonInsertNewRow.setName("JButtonInsertNewRow");
				jButtonInsertNewRow.setText("Insert new row");
				jButtonInsertNewRow.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						onInsertNewRow();
					}
				});
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jButtonInsertNewRow;
	}

	/**
	 * Return the jPanelActions property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	
	private JPanel getJPanelActions() {
		if (jPanelActions == null) {
			try {
				jPanelActions = new javax.swing.JPanel();
				jPanelActions.setName("JPanelActions");
				jPanelActions.setLayout(new java.awt.FlowLayout());
				// The recursive getJPanelActions() call returns the panel already stored in the
				// field on the line above, so it does not rebuild it.
				getJPanelActions().add(getJButtonDropSelectedRows(),
						getJButtonDropSelectedRows().getName());
				getJPanelActions().add(getJButtonInsertNewRow(),
						getJButtonInsertNewRow().getName());
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jPanelActions;
	}

	/**
	 * Return the jScrollPane property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			try {
				jScrollPane = new javax.swing.JScrollPane();
				jScrollPane.setName("JScrollPane");
				jScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				jScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// getScrollPaneTable() calls back into getJScrollPane() to set the header; that
				// inner call returns the pane already stored in the field, so neither getter
				// recurses endlessly, whichever one runs first.
				getJScrollPane().setViewportView(getScrollPaneTable());
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jScrollPane;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dratato.metier.db.DBEditor#getModifs()
	 */
	public String getModifs() {
		// Example: "Evaluator : [[A. Martin]] -> [[A. Martin], [J. Smith]]"
		if (!isModified())
			return "[not modified !]";
		StringBuffer result = new StringBuffer();
		// Labels are taken in the order of dbRows.getFields(), the same array setDBData passes to
		// the model for its columns.
		DBField[] fields = dbRows.getFields();
		for (int i = 0; i < fields.length; i++)
			result.append(i == 0 ? "" : ", ").append(fields[i].getLabel());
		// Both sides are Vectors of row Vectors, so they print as nested bracket lists, as in the
		// example above.
		result.append(" : ").append(initialRows).append(" -> ").append(getRows());
		return result.toString();
	}

	/**
	 * @return the rows shown, each as a vector of its values
	 */
	private Vector getRows() {
		// Builds a new Vector of row Vectors read through the model, so equals in isModified
		// compares cell values one by one. Deleted rows are left out because the model does not
		// count them.
		Vector result = new Vector();
		for (int i = 0; i < getScrollPaneTable().getRowCount(); i++) {
			Vector row = new Vector();
			for (int j = 0; j < getScrollPaneTable().getModel().getColumnCount(); j++)
				row.add(getScrollPaneTable().getModel().getValueAt(i, j));
			result.add(row);
		}
		return result;
	}

	/**
	 * Ends a cell edit in progress, so that the rows model holds its value.
	 */
	private DBRowsEditorTableModel getRowsModel() {
		// Commits a cell edit that is still open, so its value is in the model before rows are
		// dropped or added. The cast only works once setDBData has installed a
		// DBRowsEditorTableModel.
		if (getScrollPaneTable().isEditing())
			getScrollPaneTable().getCellEditor().stopCellEditing();
		return (DBRowsEditorTableModel) getScrollPaneTable().getModel();
	}

	public void onDropSelectedRows() {
		int[] selected = getScrollPaneTable().getSelectedRows();
		// Example: with rows 1 and 3 selected, deleting 3 first leaves row 1 at index 1; deleting
		// 1 first would move the old row 3 to index 2.
		DBRowsEditorTableModel model = getRowsModel();
		// from the last one, so that the indexes of the others still point at the same rows
		for (int i = selected.length - 1; i >= 0; i--)
			model.deleteRow(selected[i]);
	}

	public void onInsertNewRow() {
		// The new row goes at the end with every cell empty; the model's change event reaches the
		// listener set in setDBData.
		getRowsModel().addNewRow();
	}

	/**
	 * Return the scrollPaneTable property value.
	 * 
	 * @return javax.swing.JTable
	 */
	
	private JTable getScrollPaneTable() {
		if (scrollPaneTable == null) {
			try {
				scrollPaneTable = new javax.swing.JTable();
				scrollPaneTable.setName("ScrollPaneTable");
				getJScrollPane().setColumnHeaderView(
						scrollPaneTable.getTableHeader());
				scrollPaneTable.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return scrollPaneTable;
	}

	/**
	 * Only prints the trace; nothing is rethrown, so the lazy getters return whatever their field
	 * holds.
	 */
	private void handleException(java.lang.Throwable exception) {

		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	private void initialize() {
		try {
			setName("RowsUpdateEditor");
			setLayout(new java.awt.BorderLayout());
			setSize(555, 398);
			// The buttons sit below the table; the scroll pane takes the remaining space in the
			// BorderLayout.
			add(getJPanelActions(), "South");
			add(getJScrollPane(), "Center");
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dratato.metier.db.DBEditor#isModified()
	 */
	public boolean isModified() {
		// Example: after dropping one row the two Vectors differ in size, so this returns true;
		// setting a changed cell back to its first value makes it false again.
		return initialRows != null && !initialRows.equals(getRows());
	}

	/**
	 * Uses the no-arg constructor, so the frame shows only the empty table and its buttons; with
	 * no DBRows, setDBData cannot be called.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			DBRowsEditor rowsEditor = new DBRowsEditor();
			frame.setContentPane(rowsEditor);
			frame.setSize(rowsEditor.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dratato.metier.db.DBEditor#setDBData(DBData)
	 */
	public void setDBData(dratato.metier.db.data.DBData dbData) {

		// Each element is an Object[] of one row's values, in the order of dbRows' fields; the
		// model casts each element to Object[].
		Vector rowsVector = dbData.getRowsValues(dbRows);
		DBField[] fields = dbRows.getFields();
		getScrollPaneTable().setModel(
				new DBRowsEditorTableModel(fields, rowsVector));
		// The snapshot is taken before the listener is added, so loading the data fires no change
		// event.
		initialRows = getRows();
		getScrollPaneTable().getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
			public void tableChanged(javax.swing.event.TableModelEvent e) {
				// Every model event (cell update, added row, dropped row) sends the fixed snapshot
				// together with a freshly read copy of the current rows.
				eventSender.fireFieldValueChanged(initialRows, getRows());
			}
		});

		// Setting the model rebuilt the columns from it in field order, so column i is fields[i]
		// at this point.
		for (int i = 0; i < fields.length; i++) {
			TableColumn tc = getScrollPaneTable().getColumnModel().getColumn(i);
			tc.setCellEditor(fields[i].getCellEditor());
		}

	}

}
