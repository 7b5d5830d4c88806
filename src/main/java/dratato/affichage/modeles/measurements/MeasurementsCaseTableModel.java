/*
 * Holds the cases loaded for the panel's criteria and shows one read-only row per experiment key
 * of the evaluation passed to showEval. remplirTableau must run first: it fetches the cases,
 * attaches to each one the matching evaluation from the criteria's combo model, and passes the
 * collection to the export model. The evaluation table reads getListEvaluations and
 * getSatisfyingCasesCountForEval from that same collection. removeCase edits both the collection
 * and the rows, while emptySelection clears only the rows.
 */
package dratato.affichage.modeles.measurements;

import dratato.affichage.measurements.MeasurementsPanel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.measurements.cases.CollectionConvoyeursMeasurementsCases;
import dratato.metier.measurements.cases.ConvoyeurMeasurementsCases;
import dratato.metier.measurements.cases.FabriqueMeasurementsCases;
import dratato.metier.measurements.evaluations.CollectionConvoyeursMeasurementsEvaluations;
import dratato.metier.measurements.evaluations.ConvoyeurMeasurementsEvaluations;

import java.util.TreeSet;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

	public class MeasurementsCaseTableModel extends DefaultTableModel {

		/**
		 * Starts empty and is replaced by remplirTableau; before that the evaluation list is empty
		 * and every count is zero.
		 */
		CollectionConvoyeursMeasurementsCases ccvCases = new CollectionConvoyeursMeasurementsCases();
		
		/**
		 * Handed to setDataVector in the constructor, which makes it the model's row vector, so
		 * getValueAt reads the same rows that addRow fills and getDataVector clears.
		 */
		private Vector vData = new Vector();
		  
		  
		  MeasurementsCaseExportTableModel caseExportTableModel = new MeasurementsCaseExportTableModel(this);
		  private static final String[] cols_header = { "Case Identification",
		      															"Case Label"};
		  
		  private MeasurementsPanel measurementsPanel;
		  
		  
		  public MeasurementsCaseTableModel(MeasurementsPanel measurementsPanel) {
		    this.measurementsPanel = measurementsPanel;
		    setColumnIdentifiers(cols_header);
		    if (vData != null) {
		      setDataVector(vData, columnIdentifiers);
		    }
		  }
		  
		  
	  public void emptySelection() {
	    getDataVector().removeAllElements();
	    fireTableStructureChanged();
	  }
	  
	  public java.lang.Class getColumnClass(int c) {
	    // The class comes from row 0, whose cells getValueAt returns as Strings, so every column
	    // reports String.
	    return getValueAt(0, c).getClass();
	  }
	  
	  public int getColumnCount() {
	    if (columnIdentifiers == null) {
	      return 0;
	    }
	    return columnIdentifiers.size();
	  }
	  
	 
	  public String getColumnName(int col) {
	    return (String) columnIdentifiers.elementAt(col);
	  }
	  
	  public MeasurementsCaseExportTableModel getExportModel() {
	    return caseExportTableModel;
	  }
	
	public CollectionConvoyeursMeasurementsEvaluations getListEvaluations() {
	    CollectionConvoyeursMeasurementsEvaluations ccvEvaluations = new CollectionConvoyeursMeasurementsEvaluations();
	    // Keeps the first evaluation seen for each key, in case order; for example, cases under
	    // evaluations A, B, A give the list A, B.
	    for (int i = 0; i < ccvCases.size(); i++) {
	      ConvoyeurMeasurementsCases cvrCases = ccvCases.elementAt(i);
	      
	      ConvoyeurMeasurementsEvaluations cvrEval = ccvEvaluations.get(cvrCases.getEval().getClef());
	      if (cvrEval == null) {
	        ccvEvaluations.addElement(cvrCases.getEval());
	      }
	    }
	    return ccvEvaluations;
	  }
	  
	  public MeasurementsPanel getParentFrame() {
	    return measurementsPanel;
	  }
	  
	  public CollectionConvoyeursMeasurementsCases getResults() {
	    return ccvCases;
	  }
	  
	  public int getRowCount() {
	    return super.getRowCount();
	  }
	  
	  public int getSatisfyingCasesCountForEval(String eval_id) {
	    int result = 0;
	    TreeSet ts = new TreeSet();
	    for (int i = 0; i < ccvCases.size(); i++) {
	      ConvoyeurMeasurementsCases c = ccvCases.elementAt(i);
	      ConvoyeurMeasurementsEvaluations cvrEvaluation = c.getEval();
	      if (cvrEvaluation.getClef().getEvalId().equals(eval_id)) {
	        String exp_key = c.getClef().getCaseId();
	        
	        // Drops one trailing letter so that lettered variants count once: case ids 12a, 12b
	        // and 12 all reduce to 12 and add 1 to the result.
	        if (Character.isLetter(exp_key.charAt(exp_key.length() - 1))) {
	          exp_key = exp_key.substring(0, exp_key.length() - 1);
	        }
	        if (!ts.contains(exp_key)) {
	          ts.add(exp_key);
	          result++;
	        }
	      }
	    }
	    return result;
	  }
	  
	  public java.lang.Object getValueAt(int row, int col) {
	    String s = new String();
	    
	    if(vData == null){
			return s; 
	    } 
	    
	    Vector v = (Vector) vData.elementAt(row);
	    
	    if(v.elementAt(col) != null){
			s  = (String) v.elementAt(col);
	    } 
	    
	    return s;
	  }
	
	  public boolean isCellEditable(int row, int col) {
	    return false;
	  }
	  
	  public void removeCase(String expKeyToRemove) {
	    // A row shows getExpKey, so every case of that key goes, subcases included.
	    for (int i = ccvCases.size() - 1; i >= 0; i--) {
	      if (ccvCases.elementAt(i).getClef().getExpKey().equalsIgnoreCase(expKeyToRemove))
	        ccvCases.removeElementAt(i);
	    }
	    // The row is found by its key: rows hold only the shown evaluation's cases.
	    for (int i = 0; i < getRowCount(); i++) {
	      if (expKeyToRemove.equalsIgnoreCase((String) getValueAt(i, 0))) {
	        // The row leaves the data vector directly, so the deletion event is fired by hand;
	        // only the first match goes because showEval adds each key once.
	        getDataVector().removeElementAt(i);
	        fireTableRowsDeleted(i, i);
	        return;
	      }
	    }
	  }
	  
	  public void remplirTableau() throws DBConnectionException {
		  ConvoyeurMeasurementsCases cvrCases = new ConvoyeurMeasurementsCases();
		  FabriqueMeasurementsCases fabriqueMeasurementsCases = FabriqueMeasurementsCases.getInstance();
		  ccvCases = fabriqueMeasurementsCases.getListCases(measurementsPanel.getMeasurementsCriteres());
	    
	      for (int count_cases = 0; count_cases < ccvCases.size(); count_cases++) {
	          cvrCases = ccvCases.elementAt(count_cases);
	          CollectionConvoyeursMeasurementsEvaluations ccvEvaluations = measurementsPanel.getMeasurementsCriteres().measurementsEvalIdComboModel.getListEvaluations();
	          // Swaps each case's evaluation for the object with the same key in the combo model's
	          // list, which the evaluation table later reads titles from.
	          cvrCases.setEval(ccvEvaluations.get(cvrCases.getEval().getClef()));
	      }
	    caseExportTableModel.setResults(ccvCases);
	  }
	  
	  public void showEval(String evaluationId) {
	    getDataVector().removeAllElements();
		TreeSet ts = new TreeSet();
		
	    for (int i = 0; i < ccvCases.size(); i++) {
	      ConvoyeurMeasurementsCases c = ccvCases.elementAt(i);
	      ConvoyeurMeasurementsEvaluations cvrEvaluation = c.getEval();
	      // Only cases of the chosen evaluation are shown; a key repeated across its cases yields
	      // one row, labeled from the first such case in collection order.
	      if (cvrEvaluation.getClef().getEvalId().equals(evaluationId)) {
	        String exp_key = c.getClef().getExpKey();
	        if (!ts.contains(exp_key)) {
	 
	          Vector v = new Vector();
	          v.add(exp_key);
	          v.add(c.getCaseLabel());
	          addRow(v);
	          ts.add(exp_key);
	        }
	      }
	    }
	    fireTableStructureChanged();
	  }


	
}
