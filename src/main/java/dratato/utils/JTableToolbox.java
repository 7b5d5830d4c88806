/*
 * Helpers for the result tables.
 */
package dratato.utils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class JTableToolbox
{
    /**
     * Donne a chaque colonne la largeur de son en-tete ou de sa plus large cellule. Sur une table
     * vide, seuls les en-tetes comptent : aucune cellule n'est lue (des modeles lisent la ligne 0
     * pour donner la classe d'une colonne).
     */
    public static void sizeAllColumnsWidthToFit(JTable table)
    {
        for (int c = 0; c < table.getColumnCount(); c++)
        {
            TableColumn column = table.getColumnModel().getColumn(c);
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer == null)
                renderer = table.getTableHeader().getDefaultRenderer();
            Component comp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c);
            int width = comp.getPreferredSize().width;
            for (int r = 0; r < table.getRowCount(); r++)
            {
                comp = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
                width = Math.max(width, comp.getPreferredSize().width);
            }
            column.setPreferredWidth(width + table.getIntercellSpacing().width + 6);
        }
    }

    /**
     * Le viewport redessine toute la vue a chaque defilement (pas de copie de pixels).
     */
    public static void viewportSetScrollMode(JViewport viewport)
    {
        viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    }
}
