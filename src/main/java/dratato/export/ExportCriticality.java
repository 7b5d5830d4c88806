/*
 * Fixed export column catalogue for criticality data, built like the alarm one. Entry i of
 * table_export_header names a theme, and row i of table_export holds that theme's column labels,
 * so both arrays must keep the same order and length.
 */
package dratato.export;

public class ExportCriticality extends Export
{
	public static String[] table_export_header =
	{
		"General Items", "Fuel", "Moderator", "Cladding material",
		"Reflector material", "Neutron absorbing mat.",
		"Separation material", "Geometry",
		"Energy and spectra", "Benchmark Keff and uncertainty",
		"Calculations"
	};

	/**
	 * Rows differ in length, from 1 for single-column themes such as Cladding material to 12 for
	 * Energy and spectra.
	 */
	public static String[][] table_export =
	{
		{
			"Identification", "Evaluator", "Varying parameter across cases",
			"Experimental facility", "Main purpose", "Title",
			"Years experiment performed", "References",
			"Number of cases"
		},
		{
			"Fuel form", "Fuel material - Uranium material",
			"Fuel material - Plutonium material",
			"Fuel material - Mixed of fuel material",
			"Fuel material - Special fuel material", "Fuel concentration (g/l)",
			"Fuel compositions (isotope wt%)", "Pu/(U+Pu) ratio"
		},
		{
			"Moderator material", "Moderation ratio type", "Moderator to fuel ratio",
			"Moderator to fissile ratio"
		},
		{
			"Cladding material"
		},
		{
			"Reflector material"
		},
		{
			"Solid poison", "Soluble poison", "Concentration (g/l)"
		},
		{
			"Separation material"
		},
		{
			"Core geometry", "Number of fissile units",
			"Assembly geometry", "Pitch type",
			"Pitch size (cm)", "Fuel unit geometry"
		},
		{
			"Energy of Average Neutron Lethargy causing Fission (eV)",
			"Average Fission Group Energy (eV)",
			"Percent of flux below 0.625 eV", "Percent of flux between 0.625 eV and 100 keV", "Percent of flux above 100 keV",
			"Percent of fission below 0.625 eV", "Percent of fission between 0.625 eV and 100 keV", "Percent of fission above 100 keV",
			"Percent of capture below 0.625 eV", "Percent of capture between 0.625 eV and 100 keV", "Percent of capture above 100 keV",
			"Neutron gas temperature (\u00b0K)"
		},
		{
			"Benchmark Keff", "Benchmark Keff uncertainty (1 sigma)",
			"Confidence interval"
		},
		{
			"Calculations"
		}
	};

	public static final int colCount(int theme)
	{
		// Example: colCount(1) returns 8 for the Fuel row, and an index outside 0 to 10 throws
		// ArrayIndexOutOfBoundsException.
		return table_export[theme].length;
	}

	public static final int themesCount()
	{
		// Counts headers rather than rows; both number 11, which keeps every theme index valid for
		// colCount.
		return table_export_header.length;
	}
}
