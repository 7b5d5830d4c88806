/*
 * Lists fixed evaluation id prefixes after the none-selected item, each with a hyphen appended,
 * giving eight entries in all. The list is built once in the constructor; size and element lookups
 * read that vector.
 */
package dratato.affichage.modeles;

import java.util.Vector;

public class EvalIdListModel1 extends DiceListModel{
//----------------------------------------------------------------------------	
		private String[] table_data={"PU", "HEU", "IEU", "LEU", "U233", "MIX", "SPEC"};
        private Vector data;

//----------------------------------------------------------------------------	
        public EvalIdListModel1(){
        remplirListe();
	}//end EvalIdListModel1
	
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
					// The hyphen is appended to every entry, so PU is listed as PU- and HEU as
					// HEU-.
					data.addElement(table_data[i] + "-");
				}
        }
}
