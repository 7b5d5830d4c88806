/*
 * Builds a list model whose first entry comes from getItemNoneSelected, followed by four fixed
 * codes, each with a hyphen appended. The constructor fills the vector once, and the two getters
 * read it.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.modeles.DiceListModel;

import java.util.Vector;

public class CriticalityEvalIdListModel2 extends DiceListModel{

    private String[] table_data = {"MET","COMP","SOL", "MISC"};

    private Vector data;

    public CriticalityEvalIdListModel2() {

        remplirListe();
    }

    public Object getElementAt(int value) {
        if(data != null){
            // Index 0 is the none-selected entry, so the code at table_data[i] sits at index i +
            // 1.
            return data.elementAt(value);
        }
        return null;
    }

    public int getSize() {
        if(data != null){
            return data.size();
        }
        return 0;
    }

    public void remplirListe(){
        data = new Vector();
        data.addElement(getItemNoneSelected());
        for (int i=0;i<table_data.length;i++){
            data.addElement(table_data[i] + "-");
        }
    }

}
