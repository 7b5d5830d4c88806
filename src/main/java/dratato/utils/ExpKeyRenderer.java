/*
 * Shows case keys (ExpKey) by their text, in bold, as the key column of the export tables.
 */
package dratato.utils;

import java.awt.Font;

import javax.swing.table.DefaultTableCellRenderer;

public class ExpKeyRenderer
    extends DefaultTableCellRenderer
{
    public ExpKeyRenderer()
    {
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
