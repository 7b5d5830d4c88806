/*
 * Shows Double and PrecisionDouble cells right-aligned, with at most <precision> decimals; values
 * below 1e-4 or from 1e6 up are written in scientific notation so they do not show as 0 or as long
 * rows of digits. The static methods give the same text for summaries and joined cells.
 */
package dratato.utils;

import dratato.DratatoApp;
import dratato.affichage.modeles.Percentage;
import dratato.affichage.modeles.PrecisionDouble;

import java.text.DecimalFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class DoubleRenderer
    extends DefaultTableCellRenderer
{
    private int precision;

    public DoubleRenderer(int precision)
    {
        this.precision = precision;
        setHorizontalAlignment(RIGHT);
    }

    protected void setValue(Object value)
    {
        if (value instanceof PrecisionDouble)
            setText(renderPrecisionDouble((PrecisionDouble) value, precision));
        else if (value instanceof Double)
            setText(render(((Double) value).doubleValue(), precision));
        else
            super.setValue(value);
    }

    private static String render(double d, int precision)
    {
        StringBuffer pattern = new StringBuffer("0.");
        for (int i = 0; i < precision; i++)
            pattern.append('#');
        double abs = Math.abs(d);
        // Example with precision 6: 0.998765 -> "0.998765", 2.5E-7 -> "2.5E-7", 1.2E10 -> "1.2E10".
        if (abs != 0 && (abs < 1e-4 || abs >= 1e6))
            pattern.append("E0");
        return new DecimalFormat(pattern.toString()).format(d);
    }

    public static String renderPrecisionDouble(PrecisionDouble d, int precision)
    {
        return render(d.doubleValue(), precision);
    }

    public static String renderPercentage(Percentage p)
    {
        return DratatoApp.DOUBLE_DECIMAL_FORMAT.format(p.doubleValue()) + " %";
    }
}
