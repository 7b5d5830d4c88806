/*
 * A double kept at its full precision: toString (used by exports) writes every digit, while
 * tables and summaries format it. The result pages load this class by name.
 */
package dratato.affichage.modeles;

public class PrecisionDouble
    implements Comparable
{
    private double value;

    public PrecisionDouble(double value)
    {
        this.value = value;
    }

    public double doubleValue()
    {
        return value;
    }

    public int compareTo(Object o)
    {
        return Double.compare(value, ((PrecisionDouble) o).value);
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
