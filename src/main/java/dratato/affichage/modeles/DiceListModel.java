/*
 * Base of the criteria list models: index 0 of each list holds the "none selected" item, which
 * the list criteria never turn into a value; remplirListe (re)loads the list.
 */
package dratato.affichage.modeles;

import javax.swing.AbstractListModel;

public abstract class DiceListModel
    extends AbstractListModel
{
    private static final String ITEM_NONE_SELECTED = "(none selected)";

    public Object getItemNoneSelected()
    {
        return ITEM_NONE_SELECTED;
    }

    /**
     * Charge le contenu de la liste.
     */
    public abstract void remplirListe();
}
