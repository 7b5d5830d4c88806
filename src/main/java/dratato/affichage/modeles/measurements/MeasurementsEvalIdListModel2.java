/*
 * Lists a none-selected entry from DiceListModel followed by five fixed codes, each with a dash
 * appended, so 1/E is listed as 1/E- and getSize gives 6 once filled.
 */
package dratato.affichage.modeles.measurements;

import dratato.affichage.modeles.DiceListModel;

import java.util.Vector;

public class MeasurementsEvalIdListModel2 extends DiceListModel {

	
	private String[] table_data = {"1/E", "DT", "CF", "AM", "ALPHAN"};
	private Vector data;
	
	public MeasurementsEvalIdListModel2(){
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
		// A fresh vector on each call, so refilling never duplicates entries.
		data = new Vector();
		data.addElement(getItemNoneSelected());
		for(int i = 0; i < table_data.length; i++){
			data.addElement(new StringBuffer().append(table_data[i]).append("-").toString());		
		}
	}

	
}
