/*
 * Item holding a ClefMaindiff key; its label and toString come from the dictionary entry for the
 * key's main-diff id, so setClef must run first.
 */
package dratato.metier.maindiff;

import dratato.metier.Dictionnaries;
import dratato.metier.Convoyeur;

public class ConvoyeurMaindiff
extends Convoyeur
{

    private ClefMaindiff clef;

    public ClefMaindiff getClef()
    {
        return clef;
    }

	public String getLibelle()
	{
		return Dictionnaries.getInstance().getEntry(clef.getMaindiff()).toString();
	}

    public void setClef(ClefMaindiff value)
    {
        clef = value;
    }

    public String toString()
    {
        return getLibelle();
    }
}
