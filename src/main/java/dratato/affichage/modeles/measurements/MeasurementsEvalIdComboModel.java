/*
 * Fills a combo box with a blank entry followed by the id of each evaluation the factory returns,
 * and keeps those evaluations so other models can map a case's evaluation key to the evaluation
 * object. fillComboModel runs in the constructor and can be called again to reload both.
 */
package dratato.affichage.modeles.measurements;

import dratato.metier.measurements.evaluations.CollectionConvoyeursMeasurementsEvaluations;
import dratato.metier.measurements.evaluations.ConvoyeurMeasurementsEvaluations;
import dratato.metier.measurements.evaluations.FabriqueMeasurementsEvaluations;

import javax.swing.DefaultComboBoxModel;

public class MeasurementsEvalIdComboModel extends DefaultComboBoxModel {
	private CollectionConvoyeursMeasurementsEvaluations ccvEvaluations = new CollectionConvoyeursMeasurementsEvaluations();
	
	
	public MeasurementsEvalIdComboModel() {
		fillComboModel();
	}
	
	
	public void fillComboModel() {
		removeAllElements();
	    // The blank sits at index 0, so combo index i+1 holds ccvEvaluations element i.
	    insertElementAt("", 0);
	    getData();
	}
	
	
	private void getData() {
	    FabriqueMeasurementsEvaluations fabriqueMeasurementsEvaluations = FabriqueMeasurementsEvaluations.getInstance();
	    ccvEvaluations = fabriqueMeasurementsEvaluations.getListEvaluations();
	    for (int i = 0; i < ccvEvaluations.size(); i++) {
	    	ConvoyeurMeasurementsEvaluations cvrEvaluation = ccvEvaluations.elementAt(i);
	      addElement(cvrEvaluation.getClef().getEvalId());
	    }
	}
	  
	public CollectionConvoyeursMeasurementsEvaluations getListEvaluations() {
		return ccvEvaluations;
	}
	
	
}
