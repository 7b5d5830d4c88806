/*
 * A fixed list model for a criteria list: the constructor runs remplirListe, which builds data
 * from table_data, and getSize and getElementAt read that Vector, giving 0 and null while it is
 * unset.
 */
package dratato.affichage.modeles.alarms;

import dratato.affichage.modeles.DiceListModel;

import java.util.Vector;

public class AlarmEvalIdListModel2 extends DiceListModel{

	private String[] table_data = {"CONC", "AIR"};
	private Vector data;
	
	public AlarmEvalIdListModel2(){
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
		// A new Vector on each call replaces the old list, so calling again never duplicates
		// entries.
		data = new Vector();
		// Index 0 is the "none selected" item; each code follows with a trailing "-" appended.
		data.addElement(getItemNoneSelected());
		for(int i = 0; i < table_data.length; i++){
			// The list ends as three entries: the none-selected item, "CONC-" and "AIR-".
			data.addElement(new StringBuffer().append(table_data[i]).append("-").toString());		
		}
	}
}
