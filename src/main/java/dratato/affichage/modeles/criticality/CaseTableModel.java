/*
 * Holds the cases matching the frame's current criteria and shows, on demand, the cases of one
 * evaluation as rows of identification, label and core type. remplirTableau loads the cases from
 * the factory, swaps each case's evaluation key for the full evaluation object held by the
 * criteria combo model, and hands the same collection to the export model. The evaluation table
 * then calls getListEvaluations and getSatisfyingCasesCountForEval to build its rows, and showEval
 * or emptySelection when its selection changes, so remplirTableau must run first. Its own row
 * selection enables or disables the result page's display and balance buttons.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.criticality.CriticalityPanel;
import dratato.metier.cases.CollectionConvoyeursCases;
import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.cases.FabriqueCases;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.evaluations.CollectionConvoyeursEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;

import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class CaseTableModel extends DefaultTableModel implements ListSelectionListener{
//----------------------------------------------------------------------------	
	CollectionConvoyeursCases ccvCases = new CollectionConvoyeursCases();
	/**
	 * Only the frame constructor makes this vector the model's data vector, which is what lets
	 * getValueAt read vData while addRow and removeAllElements change the same rows.
	 */
	private Vector vData = new Vector();
	/**
	 * Shares ccvCases with this model: remplirTableau passes each newly loaded collection to it.
	 */
	CaseExportTableModel caseExportTableModel = new CaseExportTableModel(this);
	private static final String[] cols_header = {"Case Identification", "Case Label", "Core Type"};
    CriticalityPanel frame;

//----------------------------------------------------------------------------
	public CaseTableModel(){
	}//end CaseTableModel

	public CaseTableModel(CriticalityPanel _frame){
		this();
		frame = _frame;
		setColumnIdentifiers(cols_header);
		if (vData != null) setDataVector(vData, columnIdentifiers);	
	}//end CaseTableModel

//----------------------------------------------------------------------------
	public void emptySelection(){
		getDataVector().removeAllElements();
		fireTableStructureChanged();
	}//end emptySelection
	//----------------------------------------------------------------------------
	public Class getColumnClass(int c) {
		// The type comes from row 0, and getValueAt only ever returns a String, so every column
		// renders as text.
		return getValueAt(0,c).getClass();
	}//end getColumnClass

//----------------------------------------------------------------------------
	public int getColumnCount() {
		if (columnIdentifiers == null) return 0;
		return columnIdentifiers.size();
	}//end getColumnCount

//----------------------------------------------------------------------------
	public String getColumnName(int col) {
		return (String)columnIdentifiers.elementAt(col);
	}//end getColumnName

//----------------------------------------------------------------------------
	public CaseExportTableModel getExportModel(){
		return caseExportTableModel;
	}//end getExportModel

//----------------------------------------------------------------------------
	public CollectionConvoyeursEvaluations getListEvaluations(){
		CollectionConvoyeursEvaluations ccvEvaluations = new CollectionConvoyeursEvaluations();

		//Gather the set of evaluations involved in this selection
		for (int i=0;i<ccvCases.size();i++){
			ConvoyeurCases cvrCases = ccvCases.elementAt(i);

			//get the evaluation related to this case
			ConvoyeurEvaluations cvrEval = ccvEvaluations.get(cvrCases.getEval().getClef());
			if(cvrEval == null) ccvEvaluations.addElement(cvrCases.getEval());
		}

		return ccvEvaluations;
	}//end getListEvaluations

//----------------------------------------------------------------------------
	public CriticalityPanel getParentFrame(){
		return frame;
	}//end getParentFrame

//-------------------------------------------------------------------------
	public CollectionConvoyeursCases getResults(){
		return ccvCases;
	}//end getResults

//----------------------------------------------------------------------------
	public int getRowCount() {
		return super.getRowCount();
	}//end getRowCount

//----------------------------------------------------------------------------
    public int getSatisfyingCasesCountForEval(String eval_id) {
    	int result = 0;
    	String exp_key;
	    TreeSet seenKeys = new TreeSet();

    	// Counts distinct experiments rather than cases: a single trailing letter is stripped from
    	// the case id, so ids X-1a, X-1b and X-2 give a count of 2. Case ids must be non-empty,
    	// since charAt reads the last character.
    	for (int i=0;i<ccvCases.size();i++){
	    	ConvoyeurCases c = ccvCases.elementAt(i);
	    	ConvoyeurEvaluations cvrEvaluation = c.getEval();
		    if (cvrEvaluation.getClef().getEvalId().equals(eval_id)){
		    	exp_key = c.getClef().getCaseId();
		    	if (Character.isLetter(exp_key.charAt(exp_key.length()-1)))
		    		exp_key = exp_key.substring(0, exp_key.length()-1);
				if (!seenKeys.contains(exp_key)){
					seenKeys.add(exp_key);
					result++;
				}
	    	      }
	      }
	    return result;
    }//end getSatisfyingCasesCountForEval

//----------------------------------------------------------------------------
	public Object getValueAt(int row, int col) {
		String result = new String();
		// Null cells come back as empty strings; non-null cells must be Strings because of the
		// cast.
		if (vData == null) return result;
		Vector row_data = (Vector)vData.elementAt(row);
		if (row_data.elementAt(col) != null) result=(String)row_data.elementAt(col);
		return result;
	}//end getValueAt

//----------------------------------------------------------------------------
	public boolean isCellEditable(int row, int col) {
		return false;
	}//end isCellEditable

//----------------------------------------------------------------------------
	public void remplirTableau() throws DBConnectionException {
		ConvoyeurCases cvrCases = new ConvoyeurCases();

		FabriqueCases fabriqueCases = FabriqueCases.getInstance();

		//get case list using current criteres
		ccvCases = fabriqueCases.getListCases(frame.getCriticalityCriteres());

		//Replace virtual evaluation keys by complete evaluation objects
		for (int count_cases = 0; count_cases < ccvCases.size(); count_cases++){
			cvrCases = ccvCases.elementAt(count_cases);

			CollectionConvoyeursEvaluations ccvEvaluations = frame.getCriticalityCriteres().evalIdComboModel.getListEvaluations();
			cvrCases.setEval(ccvEvaluations.get(cvrCases.getEval().getClef()));
		}

		//link collection to caseExportTableModel
		caseExportTableModel.setResults(ccvCases);
	}//end remplirTableau
	//----------------------------------------------------------------------------
	public void showEval(String evaluationId){
		// Rebuilds the rows for one evaluation: one row per distinct experiment key, in case
		// order, so several cases sharing an experiment key show as a single row with the first
		// case's label and core type.
		getDataVector().removeAllElements();
        ConvoyeurCases c;
        String exp_key;
	    TreeSet addedCases = new TreeSet();
        for (int i=0;i<ccvCases.size();i++){
	    	c = ccvCases.elementAt(i);
	    	ConvoyeurEvaluations cvrEvaluation = c.getEval();
		    if (cvrEvaluation.getClef().getEvalId().equals(evaluationId)){
		      	exp_key = c.getClef().getExpKey();
		      	if (!addedCases.contains(exp_key)){
			      Vector v = new Vector();
			      v.add(exp_key);
                  v.add(c.getCaseLabel());
                  v.add(c.getCoreType());
			      addRow(v);
    	    	  addedCases.add(exp_key);
		      	}
	    	 }// if
	  	}// for
        // A structure change rather than a data change is fired, so the view also rereads column
        // names and classes.
        fireTableStructureChanged();
	}// end showEval

    public void valueChanged(ListSelectionEvent e) {
    	// Intermediate events during a drag are skipped; only the final selection updates the
    	// buttons.
    	if (e.getValueIsAdjusting()) return;
		ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		// Display and balance stay enabled exactly while at least one case row is selected.
		if (lsm.isSelectionEmpty()) {
	    	frame.getResultPage().jbDisplay.setEnabled(false);
		    frame.getResultPage().jbBalanceData.setEnabled(false);
		}else{
	    	frame.getResultPage().jbDisplay.setEnabled(true);
		    frame.getResultPage().jbBalanceData.setEnabled(true);
		}
    }// valueChanged

}// end class
