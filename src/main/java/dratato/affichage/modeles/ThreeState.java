/*
 * A check box cell of the plot tables: selected or not, and enabled only when the case has data
 * to plot. The table models load this class by name.
 */
package dratato.affichage.modeles;

public class ThreeState
{
    private boolean enabled;
    private boolean selected;

    public ThreeState(boolean enabled, boolean selected)
    {
        this.enabled = enabled;
        this.selected = selected;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
