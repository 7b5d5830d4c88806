/*
 * Holder for one ClefModerators key, assigned after construction through setClef.
 */
package dratato.metier.moderators;

public class ConvoyeurModerators
{

    private ClefModerators clef;

    public ClefModerators getClef()
    {
        return clef;
    }

    public void setClef(ClefModerators value)
    {
        clef = value;
    }
}
