/*
 * Fixed export column catalogue for alarm data: entry i of table_export_header names theme i, and
 * row i of table_export lists that theme's column labels. colCount(2) is 3 for the detector row,
 * and themesCount is 3.
 */
package dratato.export;

public class ExportAlarms extends Export
{
	public static String[] table_export_header =
	{
		"General Items", "Source", "Detector"
	};

	public static String[][] table_export =
	{
		{
			"Identification", "Evaluator",
			"Experimental facility", "Main purpose", "Title",
			"Years experiment performed", "References",
			"Number of cases"
		},
		{
			"Source type", "Source particule", "Source time dependency",
			"Source frequency (Hz)", "Source neutrons strength (n/s)", "Source gamma strength (g/s)",
			"Source geometry"
		},
		{
			"Detector type", "Detector size", "Detector efficiency"
		}
	};

	public static final int colCount(int theme)
	{
		return table_export[theme].length;
	}

	public static final int themesCount()
	{
		return table_export_header.length;
	}
}
