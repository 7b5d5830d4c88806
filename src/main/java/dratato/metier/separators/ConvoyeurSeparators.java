/*
 * Item extending Convoyeur that carries one ClefSeparators key, assigned after construction
 * through setClef.
 */
package dratato.metier.separators;

import dratato.metier.Convoyeur;

public class ConvoyeurSeparators
extends Convoyeur
{

    private ClefSeparators clef;

    public ClefSeparators getClef()
    {
        return clef;
    }

    public void setClef(ClefSeparators value)
    {
        clef = value;
    }
}
