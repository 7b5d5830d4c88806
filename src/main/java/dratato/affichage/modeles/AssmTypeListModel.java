/*
 * Provides the assembly types from the case factory as a list model, with the none-selected item
 * inserted at index 0 so real entries start at index 1. The list is loaded in the constructor;
 * until data is set, the model reports size zero and null elements.
 */
package dratato.affichage.modeles;

import dratato.metier.cases.FabriqueCases;

import java.util.Vector;

public class AssmTypeListModel extends DiceListModel{
//----------------------------------------------------------------------------	
	private Vector data;

//----------------------------------------------------------------------------
	public AssmTypeListModel(){
		remplirListe();
	}//end AssmTypeListModel
	
//----------------------------------------------------------------------------	
	public Object getElementAt(int value){
		if (data != null) return data.elementAt(value);
		return null;
	}//end getElementAt

	
//----------------------------------------------------------------------------	
	public int getSize(){
		if (data != null) return data.size();
		return 0;
	}//end getSize

	
//----------------------------------------------------------------------------
	public void remplirListe(){
		 // Calling this again replaces data with the factory's current result and reinserts the
		 // none-selected item at the front.
		 FabriqueCases fabriqueCases = FabriqueCases.getInstance();

		//get assembly type list from the factory
		data = fabriqueCases.getListAssmType();

		//add the "none selected" item to the front of this list
		data.insertElementAt(getItemNoneSelected(), 0);
	}
}
