/*
 * Selects, on a double click, every enabled ThreeState cell in the clicked column of the panel's
 * cases table. The click's x position is mapped to a view column and then to a model column, so
 * the right data is reached even when columns have been reordered in the view. Each newly ticked
 * cell is then written back to the table model.
 */
package dratato.graph;

import dratato.affichage.modeles.ThreeState;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** Selects all enabled cases 
 * in the column on which a double click occurs
 */
class ColumnSelectMouseAdapter extends MouseAdapter {

	/** Plot to which the table belongs */
    private final GeneralPlotPanel panel;
    
    /** Constructor.
     * @param panel Plot to which the table belongs
     */
    ColumnSelectMouseAdapter(GeneralPlotPanel panel) {
    	super();
    	this.panel = panel;
    }
    
    /**
     * {@inheritDoc}
     * <p>Selects all enabled cases in a column.
     */
    public void mouseClicked(MouseEvent e) {
		TableColumnModel columnModel = panel.casesTable.getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(e.getX());
		int column = panel.casesTable.convertColumnIndexToModel(viewColumn);
		// Two conditions must hold: the event must be a double click, and the column must not be
		// model column 0. Any other click passes through with no change.
		if (e.getClickCount() == 2 && column != 0) {//Ignore first column
	        TableModel pctm = panel.getPlotCasesTableModel();
            int nbRows = pctm.getRowCount();
            for(int i=0;i<nbRows;i++) {
            	// The cast assumes every cell of this column holds a ThreeState. Any other type
            	// throws ClassCastException partway through the loop, leaving earlier rows already
            	// updated.
            	ThreeState ts = (ThreeState)pctm.getValueAt(i,column);
            	// Only the cells that get ticked are written back (and so plotted)
            	if (ts.isEnabled() && !ts.isSelected()) {
            		ts.setSelected(true);
            		pctm.setValueAt(ts,i,column);
            	}
            }
		}
	}
}
