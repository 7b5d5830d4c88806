/*
 * Provides the core types from the case factory as a list model, with the none-selected item
 * inserted at index 0 so real entries start at index 1. The list is loaded in the constructor;
 * while data is unset, the model reports size zero and null elements.
 */
package dratato.affichage.modeles;

import dratato.metier.cases.FabriqueCases;

import java.util.Vector;

public class CoreTypeListModel extends DiceListModel{
//----------------------------------------------------------------------------	
	private Vector data;

//----------------------------------------------------------------------------
	public CoreTypeListModel(){
		remplirListe();
	}//end CoreTypeListModel
	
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

		//get core type list from the factory
		data = fabriqueCases.getListCoreType();

		//add the "none selected" item to the front of this list
		data.insertElementAt(getItemNoneSelected(), 0);
	}
}
