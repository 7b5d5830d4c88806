/*
 * Shows integers centred in their cell (the case counts of the evaluation tables).
 */
package dratato.utils;

import javax.swing.table.DefaultTableCellRenderer;

public class CenteredIntegerRenderer
    extends DefaultTableCellRenderer
{
    public CenteredIntegerRenderer()
    {
        setHorizontalAlignment(CENTER);
    }
}
