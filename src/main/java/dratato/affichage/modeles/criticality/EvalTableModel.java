/*
 * Builds the evaluation table of the result page and drives the case table beneath it.
 * remplirTableau first reloads the child CaseTableModel, then adds one row per evaluation found
 * among the loaded cases with its id, its count of distinct experiments and its title, summing the
 * counts for the header. Selecting a row shows that evaluation's cases in the child model and
 * enables PDF editing; clearing the selection empties the child and disables PDF editing.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.criticality.CriticalityPanel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.evaluations.CollectionConvoyeursEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;
import dratato.utils.JTableToolbox;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class EvalTableModel extends DefaultTableModel implements ListSelectionListener{
//----------------------------------------------------------------------------	
	private boolean disableSelectionEvents = false;
	CaseTableModel fils;

	CriticalityPanel parent = null;
	Vector vData = new Vector();
	private static final String[] cols_header = {"Evaluation Identification", "# cases", "Title"};
    /**
     * Stays -1 until the first fill; the header adds the total only when it is above zero.
     */
    private int totalCases = -1;
//----------------------------------------------------------------------------
	public EvalTableModel(){
	}//end EvalTableModel

//----------------------------------------------------------------------------
	public EvalTableModel(CriticalityPanel _frame){
		this();
		parent = _frame;
		setColumnIdentifiers(cols_header);
		if (vData != null) setDataVector(vData, columnIdentifiers);	
		fils = new CaseTableModel(_frame);
	}//end EvalTableModel

//----------------------------------------------------------------------------
	public CaseTableModel getCaseTableModel(){
		return fils;
	}//end getCaseTableModel

//----------------------------------------------------------------------------
	public Class getColumnClass(int c) {
		return getValueAt(0,c).getClass();
	}//end getColumnClass

//----------------------------------------------------------------------------
	public int getColumnCount() {
		if (columnIdentifiers == null) return 0;
		return columnIdentifiers.size();
	}//end getColumnCount

//----------------------------------------------------------------------------
	public String getColumnName(int col) {
		if (col != 1) return cols_header[col];
		else{
		  // With a total of 12 the header reads # cases (12); with zero, or before any fill, it is
		  // just # cases.
		  if (totalCases > 0) return cols_header[col]+" ("+totalCases+")";
		  else return cols_header[col];
		}
	}//end getColumnName

//----------------------------------------------------------------------------
	public int getRowCount() {
		// Counts vData, which is the model's data vector only after the frame constructor has run
		// setDataVector.
		if (vData == null) return 0;
		return vData.size();
	}//end getRowCount

//----------------------------------------------------------------------------
	public Object getValueAt(int row, int col) {
	if (super.getValueAt(row, col)!=null)
			return super.getValueAt(row, col);
		else
			return new String();
	}//end getValueAt

//----------------------------------------------------------------------------
	public boolean isCellEditable(int row, int col) {
		return false;
	}//end isCellEditable

//----------------------------------------------------------------------------
	public void remplirTableau() throws DBConnectionException {
		// The child is filled first because the evaluation rows and counts are derived from its
		// case collection.
		fils.remplirTableau();
		disableSelectionEvents = true;
		getDataVector().removeAllElements();

		ConvoyeurEvaluations cvrEvaluation;
		String eval_id;
		int nbCases;

		CollectionConvoyeursEvaluations ccvEvaluations = fils.getListEvaluations();
		totalCases = 0;
		for(int i=0; i<ccvEvaluations.size(); i++){
			Vector vEval = new Vector();
			cvrEvaluation = ccvEvaluations.elementAt(i);
			eval_id = cvrEvaluation.getClef().getEvalId();
			vEval.add(eval_id);
			nbCases=fils.getSatisfyingCasesCountForEval(eval_id);
			totalCases+=nbCases;
			// Counts are stored as Integer, so this column's class, read from row 0, is Integer
			// rather than String.
			vEval.add(new Integer(nbCases));
			vEval.add(cvrEvaluation.getTitle());
			addRow(vEval);
		}
		disableSelectionEvents = false;
		fireTableStructureChanged();
	}// end remplirTableau
	//----------------------------------------------------------------------------
	public void valueChanged(ListSelectionEvent e) {
	    if (e.getValueIsAdjusting()) return;
	    if (disableSelectionEvents) return;
	    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
	    if (lsm.isSelectionEmpty()) {
	    	parent.getResultPage().jbEditPDF.setEnabled(false);
	      	fils.emptySelection();
	    }else {
	    	parent.getResultPage().jbEditPDF.setEnabled(true);
	      	// Only the lowest selected index is used, and column 0 holds the evaluation id passed
	      	// to showEval.
	      	fils.showEval((String)getValueAt(lsm.getMinSelectionIndex(), 0));
	      	// Widths are refit after the child's rows change so the new case text fits.
	      	JTableToolbox.sizeAllColumnsWidthToFit(parent.getResultPage().caseTable);
	    }
	}
//----------------------------------------------------------------------------
}// end class
