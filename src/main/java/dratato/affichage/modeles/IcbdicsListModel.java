/*
 * The entries of one dictionary of table ICBDICS (through Dictionnaries), after the "none
 * selected" item. Loaded at construction and again by remplirListe after a database change.
 */
package dratato.affichage.modeles;

import dratato.metier.Dictionnaries;

import java.util.Vector;

public class IcbdicsListModel
    extends DiceListModel
{
    private String dicName;
    private Vector data = new Vector();

    /**
     * @param dicName
     *            Le nom du dictionnaire (colonne DICNAME).
     */
    public IcbdicsListModel(String dicName)
    {
        this.dicName = dicName;
        remplirListe();
    }

    public Object getElementAt(int index)
    {
        return data.elementAt(index);
    }

    public int getSize()
    {
        return data.size();
    }

    public void remplirListe()
    {
        int oldSize = data.size();
        data = Dictionnaries.getInstance().getAllEntries(dicName);
        data.insertElementAt(getItemNoneSelected(), 0);
        fireContentsChanged(this, 0, Math.max(oldSize, data.size()) - 1);
    }
}
