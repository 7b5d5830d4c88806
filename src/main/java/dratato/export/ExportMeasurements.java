/*
 * Holds the labels for a measurement export: one heading per theme and, at the same index, that
 * theme's item labels; colCount and themesCount read their sizes from these arrays.
 */
package dratato.export;

public class ExportMeasurements extends Export
{
	public static String table_export_header [] =
	{
			"General Items",
			"Source",
			"Detector"
	};
	
	/**
	 * Row i belongs to heading i, so both arrays must keep the same length and order.
	 */
	public static String table_export [][] =
	{
			// General Tab
			{
				"Identification",
				"Target material",
				"Evaluator",
				"Main purpose",
				"Title",
				"Years experiment performed",
				"References",
				"Number of cases",
				"Case Label"
			},
			// Source Tab
			{
				"Source type",
				"Source particle",
				"Source time dependency",
				"Source frequency (Hz)",
				"Source neutrons strength (n/s)",
				"Source gamma strength (g/s)",
				"Source geometry"
			},
			// Detector Tab
			{
				"Detector type",
				"Detector size",
				"Detector efficiency"
			}
	};
	
	/**
	 * The theme must be 0 to themesCount() - 1, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static final int colCount(int theme)
	{
		return ExportMeasurements.table_export[theme].length;
	}
	
	public static final int themesCount()
	{
		return ExportMeasurements.table_export_header.length;
	}
}
