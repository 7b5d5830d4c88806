/*
 * Shows case keys (ExpKey) by their text, left-aligned like the other text columns of the export
 * tables (the table's default renderer for Object).
 */
package dratato.utils;

import javax.swing.table.DefaultTableCellRenderer;

public class ExpKeyRenderer
    extends DefaultTableCellRenderer
{
}
