/*
 * Growable list of ConvoyeurModerators items with positional access and lookup by ClefModerators
 * key.
 */
package dratato.metier.moderators;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursModerators
extends CollectionConvoyeurs
{
    private Vector v;

    public CollectionConvoyeursModerators()
    {
        v = new Vector();
    }

    public void addElement(ConvoyeurModerators cvrModerators)
    {
        v.addElement(cvrModerators);
    }

    public ConvoyeurModerators elementAt(int index)
    {
        return (ConvoyeurModerators)v.elementAt(index);
    }

    /**
     * Linear scan that returns the first item whose key equals the argument; each stored item
     * needs a non-null key.
     */
    public ConvoyeurModerators get(ClefModerators clefModerators)
    {
        ConvoyeurModerators cvrModerators = null;
        for(int i = 0; i < v.size(); i++)
        {
            cvrModerators = (ConvoyeurModerators)v.elementAt(i);
            if(cvrModerators.getClef().equals(clefModerators))
                break;
            // Reset after each miss so an unsuccessful search returns null, not the last item
            // examined.
            cvrModerators = null;
        }
        return cvrModerators;
    }

	public int size()
	{
		return v.size();
	}
}
