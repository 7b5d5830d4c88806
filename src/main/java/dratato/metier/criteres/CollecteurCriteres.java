/*
 * Keeps criteria in numbered slots. A caller reserves a slot with getRegistered and later replaces
 * its contents with updateElementAt. Every update or clear rebuilds the model's data from the
 * non-empty slots only. The model is built from the parent frame, and each refresh hands it a new
 * outer vector, so it never sees the slot numbers.
 */
package dratato.metier.criteres;

import dratato.DratatoFrame;
import dratato.affichage.modeles.ListeCriteresModel;

import java.util.Vector;

public class CollecteurCriteres
{
    public CollecteurCriteres(DratatoFrame parentFrame)
    {
        listeCriteresModel = new ListeCriteresModel(parentFrame);
    }

    /**
     * Outer vector whose elements are the per-slot criteria vectors. A slot's index is its
     * register number, and slots are never removed, so indexes stay stable.
     */
    Vector liste = new Vector();
    public ListeCriteresModel listeCriteresModel;


    /**  Empties every registered criteria vector and refreshes the model. */
    public void clearCollecteur()
    {
        for (int i = 0; i < liste.size(); i++)
        {
            Vector v = (Vector) liste.elementAt(i);
            // Empties each slot in place instead of replacing it, so every slot stays registered
            // and anyone holding a slot vector sees it empty.
            v.removeAllElements();
        }
        updateModel();
    }

    /**
     * Gets the liste attribute of the CollecteurCriteres object
     *
     * @return   The liste value
     */
    public Vector getListe()
    {
        return liste;
    }

    /**
     * Registers a new empty criteria vector.
     *
     * @return   The index of the registered vector
     */
    public int getRegistered()
    {
        // The new index equals the old size, so the first registration returns 0 and the next
        // returns 1.
        int registerNumber = liste.size();
        Vector element = new Vector();
        liste.add(element);

        return registerNumber;
    }

    /**
     * Returns the size of this collector.
     *
     * @return   The size value
     */
    public int getSize()
    {
        return liste.size();
    }

    /**
     * Replaces the criteria vector at the given index and refreshes the model.
     *
     * @param registerNumber  The index returned by getRegistered
     * @param element        The new criteria vector
     */
    public void updateElementAt(int registerNumber, Vector element)
    {
        // An index at or past the size is skipped silently, but the model is still refreshed
        // below.
        if (liste != null && registerNumber < liste.size())
        {
            liste.setElementAt(element, registerNumber);
        }
        updateModel();
    }

    /**  Pushes the non-empty criteria vectors to the model. */
    public void updateModel()
    {
        Vector listeCriteres = new Vector();
        for (int i = 0; i < liste.size(); i++)
        {
            Vector v = (Vector) liste.elementAt(i);
            // Empty slots are skipped; for example, slots [a], [], [b] give the model a list of
            // two vectors.
            if (v.size() != 0)
                listeCriteres.add(v);
        }
        listeCriteresModel.setData(listeCriteres);
    }

}
