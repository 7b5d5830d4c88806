/*
 * Checks that header clicks sort the rows that TableSorter shows, and that the view stays sorted
 * when rows are added to the model. The test reads the rows back through the sorter, not through
 * the model, and simulates clicks by calling the header's mouse listener directly.
 */
package dratato.affichage.modeles;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableSorterTest
{
    /**
     * Calls the last mouse listener on the header, taken to be the one added by
     * addMouseListenerToHeaderInTable. With the default column width of 75, x = 10 falls in column
     * 0 and x = 100 in column 1.
     */
    private static void clickHeader(JTable table, int x)
    {
        JTableHeader header = table.getTableHeader();
        MouseListener[] listeners = header.getMouseListeners();
        listeners[listeners.length - 1].mouseClicked(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
    }

    /**
     * Reads column c in the sorter's row order; each value is followed by a space, so the string
     * ends with a space.
     */
    private static String column(TableSorter sorter, int c)
    {
        StringBuffer sb = new StringBuffer();
        for (int r = 0; r < sorter.getRowCount(); r++)
            sb.append(sorter.getValueAt(r, c)).append(" ");
        return sb.toString();
    }

    @Test
    public void headerClicksSortTheModelAsRead()
    {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Case", "Keff" }, 0);
        model.addRow(new Object[] { "b", new PrecisionDouble(2) });
        model.addRow(new Object[] { "a", new PrecisionDouble(10) });
        model.addRow(new Object[] { "c", null });
        TableSorter sorter = new TableSorter(model);
        JTable table = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(table);

        clickHeader(table, 100); // Keff: numbers, empty first
        // Values are compared as numbers, so 2.0 comes before 10.0, and the null cell comes first
        // in ascending order.
        assertEquals("null 2.0 10.0 ", column(sorter, 1));
        clickHeader(table, 100);
        // A second click on the same column reverses the order, which puts the null last.
        assertEquals("10.0 2.0 null ", column(sorter, 1));
        model.addRow(new Object[] { "d", new PrecisionDouble(5) });
        // The added row takes its place in the current descending order without any new click.
        assertEquals("10.0 5.0 2.0 null ", column(sorter, 1));
        clickHeader(table, 10);
        // A click on a different column sorts that column in ascending order.
        assertEquals("a b c d ", column(sorter, 0));
    }
}
