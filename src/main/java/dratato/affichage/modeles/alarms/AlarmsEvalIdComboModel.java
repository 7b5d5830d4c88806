/*
 * Fills a combo box model with an empty entry followed by the evaluation id of each evaluation
 * that FabriqueAlarmsEvaluations lists. The collection read is kept, so getListEvaluations returns
 * the list from the latest fill. Calling fillComboModel again rebuilds the entries.
 */
package dratato.affichage.modeles.alarms;

import dratato.metier.alarms.evaluations.CollectionConvoyeursAlarmsEvaluations;
import dratato.metier.alarms.evaluations.ConvoyeurAlarmsEvaluations;
import dratato.metier.alarms.evaluations.FabriqueAlarmsEvaluations;

import javax.swing.DefaultComboBoxModel;

public class AlarmsEvalIdComboModel extends DefaultComboBoxModel {
	private CollectionConvoyeursAlarmsEvaluations ccvEvaluations = new CollectionConvoyeursAlarmsEvaluations();
	
	
	public AlarmsEvalIdComboModel() {
		fillComboModel();
	}
	
	
	public void fillComboModel() {
		removeAllElements();
	    // The empty string stays at index 0, so the ids follow in the order of the collection.
	    insertElementAt("", 0);
	    getData();
	}
	
	
	private void getData() {
	    FabriqueAlarmsEvaluations fabriqueAlarmsEvaluations = FabriqueAlarmsEvaluations.getInstance();
	    // The field is replaced on each fill, so the list it held before is dropped.
	    ccvEvaluations = fabriqueAlarmsEvaluations.getListEvaluations();
	    for (int i = 0; i < ccvEvaluations.size(); i++) {
	    	ConvoyeurAlarmsEvaluations cvrEvaluation = ccvEvaluations.elementAt(i);
	      addElement(cvrEvaluation.getClef().getEvalId());
	    }
	}
	  
	public CollectionConvoyeursAlarmsEvaluations getListEvaluations() {
		return ccvEvaluations;
	}
	
	
}
