/*
 * Growable list of ConvoyeurMaindiff items with positional access and lookup by ClefMaindiff key.
 */
package dratato.metier.maindiff;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursMaindiff
extends CollectionConvoyeurs
{
    private Vector v;

    public CollectionConvoyeursMaindiff()
    {
        v = new Vector();
    }

    public void addElement(ConvoyeurMaindiff cvrMaindiff)
    {
        v.addElement(cvrMaindiff);
    }

    public ConvoyeurMaindiff elementAt(int index)
    {
        return (ConvoyeurMaindiff)v.elementAt(index);
    }

    /**
     * Linear scan from index 0 that returns the first item whose key equals the argument; every
     * stored item needs a non-null key.
     */
    public ConvoyeurMaindiff get(ClefMaindiff clefMaindiff)
    {
        ConvoyeurMaindiff cvrMaindiff = null;
        for(int i = 0; i < v.size(); i++)
        {
            cvrMaindiff = (ConvoyeurMaindiff)v.elementAt(i);
            if(cvrMaindiff.getClef().equals(clefMaindiff))
                break;
            // Cleared after each miss so a search that finds nothing returns null rather than the
            // last item examined.
            cvrMaindiff = null;
        }

        return cvrMaindiff;
    }

	public int size()
	{
		return v.size();
	}
}
