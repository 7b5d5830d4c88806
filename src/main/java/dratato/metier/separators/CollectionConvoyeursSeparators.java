/*
 * Growable list of ConvoyeurSeparators items with positional access and lookup by ClefSeparators
 * key.
 */
package dratato.metier.separators;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursSeparators
extends CollectionConvoyeurs
{
    private Vector v;

    public CollectionConvoyeursSeparators()
    {
        v = new Vector();
    }

    public void addElement(ConvoyeurSeparators cvrSeparators)
    {
        v.addElement(cvrSeparators);
    }

    public ConvoyeurSeparators elementAt(int index)
    {
        return (ConvoyeurSeparators)v.elementAt(index);
    }

    /**
     * Linear scan that returns the first item whose key equals the argument; each stored item
     * needs a non-null key.
     */
    public ConvoyeurSeparators get(ClefSeparators clefSeparators)
    {
        ConvoyeurSeparators cvrSeparators = null;
        for(int i = 0; i < v.size(); i++)
        {
            cvrSeparators = (ConvoyeurSeparators)v.elementAt(i);
            if(cvrSeparators.getClef().equals(clefSeparators))
                break;
            // Reset after each miss so an unsuccessful search returns null, not the last item
            // examined.
            cvrSeparators = null;
        }

        return cvrSeparators;
    }

	public int size()
	{
		return v.size();
	}
}
