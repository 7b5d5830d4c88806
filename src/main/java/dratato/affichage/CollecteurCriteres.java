/*
 * Keeps one vector of selected criteria per registered component and republishes the non-empty
 * ones to a ListeCriteresModel. A component obtains its slot number from getRegistered, and
 * updateElementAt later replaces that slot. Each change then rebuilds the model, which SearchPage
 * shows in its selection viewer list. Slots are emptied, never removed, so register numbers stay
 * valid for the collector's whole life.
 */
package dratato.affichage;

import dratato.affichage.modeles.ListeCriteresModel;

import java.util.Vector;

//------------------------------------------------------------------------------

public class CollecteurCriteres
{
    /**
     * Slot i belongs to the component that received register number i from getRegistered.
     */
    Vector liste = new Vector();

    public ListeCriteresModel listeCriteresModel;

    //--------------------------------------------------------------------------

    public CollecteurCriteres(ThemePanel themePanel)
    {
        // This same model instance is handed to the JList in SearchPage, so setData here is what
        // refreshes the viewer.
        listeCriteresModel = new ListeCriteresModel(themePanel);
    }

    //--------------------------------------------------------------------------

    public void clearCollecteur()
    {
        // On supprime les liens entre les composants et le collecteur
        for( int i = 0; i < liste.size(); i++ )
        {
            Vector v = (Vector)(liste.elementAt(i));
            // The slot is emptied rather than removed so other components' register numbers keep
            // pointing at their own slots.
            v.removeAllElements();
        }

        // All slots are now empty, so the viewer model becomes an empty list.
        updateModel();
    }

    //--------------------------------------------------------------------------

    public Vector getListe()
    {
        // Returns the internal vector itself, so changes made through it affect the collector
        // directly.
        return liste;
    }

    //--------------------------------------------------------------------------

    public int getRegistered()
    {
        // On récupère le numero d'enregistrement
        int registerNumber = liste.size();

        // On ajoute un vecteur de liens à l'objet appelant
        Vector element = new Vector();
        // The number is the size before the add, so the first caller gets 0, the second 1, and so
        // on.
        liste.add(element);

        // On retourne le numero d'enregistrement
        return registerNumber;
    }

    //--------------------------------------------------------------------------

    public int getSize()
    {
        return liste.size();
    }

    //--------------------------------------------------------------------------

    public void updateElementAt(int registerNumber, Vector element)
    {
        if( liste != null && registerNumber <= liste.size() )
            liste.setElementAt(element, registerNumber);

        // The model is rebuilt even when the slot was not replaced.
        updateModel();
    }

    //--------------------------------------------------------------------------

    public void updateModel()
    {
        // Recopie des critères utilisateur sélectionnés non vides
        Vector listeCriteres = new Vector();
        for( int i = 0; i < liste.size(); i++ )
        {
            Vector v = (Vector)(liste.elementAt(i));
            // For example, slots [[a], [], [b, c]] give the model [[a], [b, c]], so unused
            // components do not appear in the viewer.
            if( v.size() != 0 )
                listeCriteres.add(v);
        }

        listeCriteresModel.setData(listeCriteres);
    }

    //--------------------------------------------------------------------------
}

//------------------------------------------------------------------------------
