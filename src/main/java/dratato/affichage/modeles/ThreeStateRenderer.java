/*
 * Draws a ThreeState cell as a centred check box, greyed out when the cell is not enabled.
 */
package dratato.affichage.modeles;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ThreeStateRenderer
    extends JCheckBox
    implements TableCellRenderer
{
    public ThreeStateRenderer()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column)
    {
        // DefaultCellEditor asks the renderer with the editor's Boolean value
        ThreeState state = value instanceof Boolean ? new ThreeState(true, (Boolean) value) : (ThreeState) value;
        setEnabled(state.isEnabled());
        setSelected(state.isSelected());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
