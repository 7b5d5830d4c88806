/*
 * Table model with one row per evaluation: id, number of satisfying cases, and title. Its child
 * case model is built in the constructor. remplirTableau first refills the child, then reads the
 * child's evaluation list and asks the child for each evaluation's count. The sum goes into
 * totalCases, which is shown in the header of the "# cases" column. Cells are read-only, and null
 * cells read as empty strings.
 */
package dratato.affichage.modeles.alarms;

import dratato.affichage.alarms.AlarmsPanel;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.alarms.evaluations.CollectionConvoyeursAlarmsEvaluations;
import dratato.metier.alarms.evaluations.ConvoyeurAlarmsEvaluations;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class AlarmsEvalTableModel extends DefaultTableModel{
	
	  public  boolean disableSelectionEvents = false;
	  
	  private  AlarmsCaseTableModel fils;

	  private  AlarmsPanel  alarmsPanel   = null;
	  
	  private  Vector   vData = new Vector();
	  
	  
	  private static final String[] cols_header = { "Evaluation Identification",
	                                                		"# cases",
	                                                		"Title"};
	  private  int totalCases = -1;
	  
	  
	  public AlarmsEvalTableModel(AlarmsPanel alarmsPanel) {
	    this.alarmsPanel = alarmsPanel;
	    setColumnIdentifiers(cols_header);
	    if (vData != null) {
	      // DefaultTableModel keeps this vector as its data vector, so getRowCount, which reads
	      // vData, follows the rows that addRow adds.
	      setDataVector(vData, columnIdentifiers);
	    }
	    fils = new AlarmsCaseTableModel(alarmsPanel);
	  }

	  
	  public AlarmsCaseTableModel getCaseTableModel() {
	    return fils;
	  }
	  
	  
	  public java.lang.Class getColumnClass(int c) {
	    
	    // The class comes from the row 0 value, so column 1 reports Integer once rows exist.
	    return getValueAt(0, c).getClass();
	  }

	  
	  public int getColumnCount(){
	    if(columnIdentifiers == null){
	      return 0;
	    } 
	    return columnIdentifiers.size();
	  }
	  
	  
	  public String getColumnName(int col) {
	    if (col != 1) {
	        return cols_header[col];
	      }
	      
	      // For example, a total of 12 gives "# cases (12)". The initial -1 and a total of 0 both
	      // give the plain header.
	      if (totalCases > 0) {
	        return cols_header[col] + " (" + totalCases + ")";
	      } else {
	    
	        return cols_header[col];
	      }
	  }

	  
	  public  AlarmsCaseTableModel getFils(){
		  return fils;
	  }
	  
	  
	  public int getRowCount() {
	    if(vData == null){
	      return 0;
	    } 
	    return vData.size();
	  }
	  
	 
	  
	  public java.lang.Object getValueAt(int row, int col){
	    if(super.getValueAt(row, col) != null){ 
	      return super.getValueAt(row, col);
	    } 
	    
	    return new String();
	  }

	  
	  public boolean isCellEditable(int row, int col){
	    return false;
	  }

	public void remplirTableau() throws DBConnectionException {
		
		fils.remplirTableau();
	    // The flag is raised before the rows are cleared, so selection listeners that check it can
	    // skip the events of the rebuild.
	    disableSelectionEvents = true;
	    getDataVector().removeAllElements();
	    
	    CollectionConvoyeursAlarmsEvaluations ccvEvaluations = fils.getListEvaluations();
	    // The total is reset here so each fill sums its own counts only.
	    totalCases = 0;
	    
	    for (int i = 0; i < ccvEvaluations.size(); i++) {
	      Vector vEval = new Vector();
	      ConvoyeurAlarmsEvaluations cvrEvaluation = ccvEvaluations.elementAt(i);
	      String eval_id = cvrEvaluation.getClef().getEvalId();

	      vEval.add(eval_id);
	      int nbCases = fils.getSatisfyingCasesCountForEval(eval_id);
	      totalCases += nbCases;
	      vEval.add(new Integer(nbCases));
	      vEval.add(cvrEvaluation.getTitle());
	      addRow(vEval);
	    }
	    disableSelectionEvents = false;
	    // A structure change makes the header show the new total.
	    fireTableStructureChanged();
	}

}
