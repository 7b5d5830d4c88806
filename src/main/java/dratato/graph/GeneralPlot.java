package dratato.graph;

import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * Shared base of the plot panels, holding the number format and the only-zeroes flag set while a
 * curve is read.
 */
public class GeneralPlot extends JPanel {

	protected DecimalFormat df;
	
	/** Set to true if the curv was built with only zeroes. */
	protected boolean curvWithOnlyZeroes = true;
	
	//-------------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------------
	GeneralPlot() {
		super();
		// defines the format of doubles
		df = new DecimalFormat( "0.0000E00" );
	}
}
