/*
 * Lists fixed spectrum names after the none-selected item, giving five entries in all. The list is
 * built once in the constructor; size and element lookups read that vector.
 */
package dratato.affichage.modeles;

import java.util.Vector;

public class EvalIdListModel3 extends DiceListModel{
//----------------------------------------------------------------------------
		private String[] table_data={"FAST", "INTER", "THERM", "MIXED"};
        private Vector data;

//----------------------------------------------------------------------------	
        public EvalIdListModel3(){
        remplirListe();
	}//end EvalIdListModel3
	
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
				data = new Vector();
				data.addElement(getItemNoneSelected());
				for (int i=0 ; i < table_data.length ; i++) {
					// Unlike the other prefix lists, entries are added without a hyphen, so FAST
					// is listed as FAST and MIXED as MIXED.
					data.addElement(table_data[i]);
				}
        }
}
