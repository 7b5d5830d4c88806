/*
 * A value in percent, shown in summaries with a "%" sign (DoubleRenderer.renderPercentage).
 */
package dratato.affichage.modeles;

public class Percentage
{
    private double value;

    public Percentage(double value)
    {
        this.value = value;
    }

    public double doubleValue()
    {
        return value;
    }
}
