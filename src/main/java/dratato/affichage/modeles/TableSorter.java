/*
 * A table model showing another model's rows in sorted order; a click on a column header of the
 * table sorts on that column, a second click reverses the order. The order is computed by the
 * JDK's TableRowSorter, but kept in this model, so whoever reads it (the export of the
 * measurements page) reads the rows as shown. Cells of one class are compared with compareTo,
 * others by their text; empty cells come first.
 */
package dratato.affichage.modeles;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class TableSorter
    extends AbstractTableModel
    implements TableModelListener
{
    private static final Comparator COMPARATOR = new Comparator() {
        public int compare(Object a, Object b)
        {
            if (a.getClass() == b.getClass() && a instanceof Comparable)
                return ((Comparable) a).compareTo(b);
            return a.toString().compareTo(b.toString());
        }
    };

    private TableModel     model;
    private TableRowSorter sorter;

    public TableSorter(TableModel model)
    {
        this.model = model;
        sorter = new TableRowSorter(model) {
            public Comparator getComparator(int column)
            {
                return COMPARATOR;
            }

            protected boolean useToString(int column)
            {
                return false;
            }
        };
        model.addTableModelListener(this);
    }

    public int getRowCount()
    {
        return model.getRowCount();
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(sorter.convertRowIndexToModel(row), column);
    }

    public void tableChanged(TableModelEvent e)
    {
        // New columns drop the sort; new rows are sorted on the same column.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
        {
            sorter.modelStructureChanged();
            fireTableStructureChanged();
        }
        else
        {
            sorter.allRowsChanged();
            fireTableDataChanged();
        }
    }

    /**
     * Trie sur la colonne dont l'en-tete est clique.
     */
    public void addMouseListenerToHeaderInTable(final JTable table)
    {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                int column = table.convertColumnIndexToModel(table.getTableHeader().columnAtPoint(e.getPoint()));
                if (column < 0)
                    return;
                sorter.toggleSortOrder(column);
                fireTableDataChanged();
            }
        });
    }
}
