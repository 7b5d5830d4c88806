/*
 * Offers every evaluation id from the evaluation factory as a combo box model, preceded by an
 * empty entry. The full evaluation collection is kept alongside the ids so CaseTableModel can swap
 * the evaluation keys on its cases for complete evaluation objects.
 */
package dratato.affichage.modeles;

import dratato.metier.evaluations.CollectionConvoyeursEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;
import dratato.metier.evaluations.FabriqueEvaluations;

import javax.swing.DefaultComboBoxModel;

public class EvalIdComboModel extends DefaultComboBoxModel {
//----------------------------------------------------------------------------
	private CollectionConvoyeursEvaluations ccvEvaluations = new CollectionConvoyeursEvaluations();
	
//----------------------------------------------------------------------------
	public EvalIdComboModel(){
		//fill the combo box
		fillComboModel();
	}//end EvalIdComboModel
	
//----------------------------------------------------------------------------
	public void fillComboModel(){
		removeAllElements();
		//add empty string ("", ) to the front of this list
		insertElementAt("", 0);
		
		//Get evaluation list
		getData();
	}//end fillComboModel
	
//----------------------------------------------------------------------------
	private void getData(){
		// Replaces the kept collection with the factory's list before the ids are added, so
		// getListEvaluations and the combo entries come from the same collection.
		FabriqueEvaluations fabriqueEvaluations = FabriqueEvaluations.getInstance();

		//get evaluation list from the factory
		ccvEvaluations = fabriqueEvaluations.getListEvaluations();

	  for (int i=0;i<ccvEvaluations.size();i++){
		    ConvoyeurEvaluations cvrEvaluation = ccvEvaluations.elementAt(i);
		    // Ids are added in collection order after the empty entry, so combo index i+1 matches
		    // collection element i.
		    addElement(cvrEvaluation.getClef().getEvalId());
		  }
	}//end getData
	
//----------------------------------------------------------------------------
	public CollectionConvoyeursEvaluations getListEvaluations(){
		return ccvEvaluations;
	}//end getListEvaluations
}//end class
