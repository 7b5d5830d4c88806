/*
 * Builds a list model whose first entry comes from getItemNoneSelected, followed by four fixed
 * codes stored as written, with no hyphen added. The constructor fills the vector once, and the
 * getters read it.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.modeles.DiceListModel;

import java.util.Vector;

public class CriticalityEvalIdListModel3 extends DiceListModel{

    private String[] table_data = {"FAST","INTER","THERM","MIXED"};

    private Vector data;

    public CriticalityEvalIdListModel3() {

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
            data.addElement(table_data[i]);
        }
    }

}
