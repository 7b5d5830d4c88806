/*
 * Edits a ThreeState cell with the given check box. Only enabled cells are editable (the table
 * models decide), so the value handed back is an enabled ThreeState.
 */
package dratato.affichage.modeles;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class ThreeStateEditor
    extends DefaultCellEditor
{
    public ThreeStateEditor(JCheckBox checkBox)
    {
        super(checkBox);
    }

    public Component getTableCellEditorComponent(
        JTable table,
        Object value,
        boolean isSelected,
        int row,
        int column)
    {
        // The check box editor of DefaultCellEditor takes a Boolean.
        return super.getTableCellEditorComponent(table, Boolean.valueOf(((ThreeState) value).isSelected()), isSelected, row, column);
    }

    public Object getCellEditorValue()
    {
        return new ThreeState(true, ((Boolean) super.getCellEditorValue()).booleanValue());
    }
}
