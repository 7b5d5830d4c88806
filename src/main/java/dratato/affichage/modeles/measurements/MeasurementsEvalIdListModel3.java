/*
 * Lists a none-selected entry from DiceListModel followed by nine fixed codes, each with a
 * trailing dash (U235 becomes U235-), so getSize is 10 once filled.
 */
package dratato.affichage.modeles.measurements;

import dratato.affichage.modeles.DiceListModel;

import java.util.Vector;

public class MeasurementsEvalIdListModel3 extends DiceListModel {

	
	private String[] table_data = {"U235", "U238", "NP237", "PU239",
			"BE", "PB", "MG", "MGO", "MULT"};
	private Vector data;
	
	public MeasurementsEvalIdListModel3(){
		remplirListe();
	}
		
	
	public Object getElementAt(int value){
		if (data != null) return data.elementAt(value);
		else return null;
	}
	
	
	public int getSize(){
		// Zero while data is unset, otherwise the none entry plus one per code.
		if (data != null) return data.size();
		else return 0;
	}
	
	
	public void remplirListe(){
		data = new Vector();
		data.addElement(getItemNoneSelected());
		for(int i = 0; i < table_data.length; i++){
			data.addElement(new StringBuffer().append(table_data[i]).append("-").toString());		
		}
	}

	
}
