/*
 * Lists fixed evaluation id prefixes after the none-selected item, each with a hyphen appended,
 * giving five entries in all. The list is built once in the constructor; size and element lookups
 * read that vector.
 */
package dratato.affichage.modeles;

import java.util.Vector;

public class EvalIdListModel2 extends DiceListModel{
//----------------------------------------------------------------------------
		private String[] table_data={"MET", "COMP", "SOL", "MISC"};
        private Vector data;

//----------------------------------------------------------------------------	
        public EvalIdListModel2(){
        remplirListe();
	}//end EvalIdListModel2
	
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
					// The hyphen is appended to every entry, so MET is listed as MET- and COMP as
					// COMP-.
					data.addElement(table_data[i] + "-");
				}
        }
}
