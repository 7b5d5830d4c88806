/*
 * Lists a none-selected entry from DiceListModel followed by four fixed codes added as they are,
 * with no dash, so getSize is 5 once filled.
 */
package dratato.affichage.modeles.measurements;

import dratato.affichage.modeles.DiceListModel;

import java.util.Vector;

public class MeasurementsEvalIdListModel4 extends DiceListModel {

	private String[] table_data = {"FISS", "CAPT", "NTOF", "TRANS"};
	private Vector data;
	
	public MeasurementsEvalIdListModel4(){
		remplirListe();
	}
	
	
	public Object getElementAt(int value){
		if (data != null) return data.elementAt(value);
		else return null;
	}
	
	
	
	public int getSize(){
		if (data != null) return data.size();
		else return 0;
	}
	
	
	public void remplirListe(){
		data = new Vector();
		data.addElement(getItemNoneSelected());
		for(int i = 0; i < table_data.length; i++){
			// Codes go in unchanged, so FISS stays FISS.
			data.addElement(table_data[i]);		
		}
	}

}
