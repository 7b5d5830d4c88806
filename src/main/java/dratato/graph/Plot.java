package dratato.graph;

import dratato.graph.sgt.dm.SGTMetaData;
import dratato.graph.sgt.dm.SimpleLine;
import dratato.graph.sgt.swing.JPlotLayout;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/*
 * Represents one plot.
 * A plot may contain one or several trajectories.
 */
public class Plot extends GeneralPlot {

	public SpectraPlotPanel plotPanel;
	public JPlotLayout layout_;
	public File fileNewE = null;
	/** The plotted column of the group file, used to plot the right curv. */
	private int column;

	private final String X_TITLE = "E-up";
	private final String X_TITLE_UNIT = "eV, logarithmic scale";

	/** The first line to begin to read the group file. */
	private static final int DATA_FIRST_LINE_NB = 7;

	/**
	 * Default value of the number of "groups" in a group file; it will probably
	 * never change.
	 */
	private static final int DEFAULT_GRP_NB = 299;
	
	final static int nbFields = 6;

	private boolean firstCourb = true;
	private float[][] newData;
	private int nbNewE = 0;

	//-------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------
	public Plot() {
		super();
	}
	
	public Plot( SpectraPlotPanel plotPanel ) {
		super();

		this.plotPanel = plotPanel;

		// layout_ is always null at this point, so a new layout is always built.
		if ( layout_ == null )
			layout_ = new JPlotLayout( false, false, false, "data", null, false, plotPanel );

		// Batch mode holds redraws until all setup calls are done, then setBatch(false) redraws
		// once.
		layout_.setBatch( true );
		layout_.setTitles( "", "", "" );
		layout_.setTitleHeightP( 0.2, 0.2 );
		this.setLayout( new BorderLayout() );
		this.add( layout_, BorderLayout.CENTER );
		this.setVisible( true );
		layout_.setBatch( false );
	}

	//-------------------------------------------------------------------------
	// Accesseurs
	//-------------------------------------------------------------------------
	public void addTrajectory( File groupFile, int column, String colName, int partitionNb, int type1, int type2 ) {

		double[][] originalTable = null;
		double[][] newTable = null;
		double[][] typeTable = null;
		double[][] representationTable = null;

		//Default case
		originalTable = getOriginalTable( groupFile, column );
		// The dialog shows and nothing is added to spectraValues or the layout.
		if ( curvWithOnlyZeroes ) {
			JOptionPane.showMessageDialog( this, "This curv has only zeroes", "Information",JOptionPane.INFORMATION_MESSAGE );
			return;
		}
		if ( partitionNb == 0 ) {
			// The raw default table is stored only once per plot panel, however many default
			// curves are added.
			if ( !plotPanel.alreadyDefault ) {
				plotPanel.spectraValues.addPartition( partitionNb, originalTable );
				plotPanel.alreadyDefault = true;
			}
			typeTable = getTypeTable( originalTable, type1, type2 );
			representationTable = getRepresentationTable( typeTable );
			if ( !plotPanel.recreatingTable )
				plotPanel.spectraValues.addSpectraValues( partitionNb, typeTable );
		}
		else {
			//case partition choosed by the user
			typeTable = getTypeTable( originalTable, type1, type2 );
			newTable = getNewTable( typeTable, partitionNb, type1 );
			representationTable = getRepresentationTable( newTable );
			if ( !plotPanel.recreatingTable )
				plotPanel.spectraValues.addSpectraValues( partitionNb, newTable );

		}
		layout_.setBatch( true );

		String Ytitle = colName;

		// The suffix "- Def." appears only when user partitions exist, so default curves can be
		// told apart from them.
		if ( partitionNb == 0 && plotPanel.ep.getPartitionNb() > 0 ) {
			Ytitle = Ytitle + " - Def.";
		}
		else if ( partitionNb > 0 ) {
			Ytitle = Ytitle + " - Part." + partitionNb;
		}
		SimpleLine data = new SimpleLine( representationTable[0], representationTable[1], groupFile.getName() + " " + Ytitle );
		// We set as Id the name of the group file
		data.setId( groupFile.getName() );
		SGTMetaData meta = new SGTMetaData( X_TITLE, X_TITLE_UNIT, false, false );
		data.setXMetaData( meta );
		meta = new SGTMetaData( "", "", false, false );
		data.setYMetaData( meta );
		layout_.addData( data, data.getTitle() );
		// X values are stored as natural logs, so the range ends are turned back to energies with
		// exp before display.
		plotPanel.plotBounds.setXMinValue( df.format( Math.exp( layout_.getRange().getXRange().start ) ) );
		plotPanel.plotBounds.setXMaxValue( df.format( Math.exp( layout_.getRange().getXRange().end ) ) );
		plotPanel.plotBounds.setYMinValue( df.format( layout_.getRange().getYRange().start ) );
		plotPanel.plotBounds.setYMaxValue( df.format( layout_.getRange().getYRange().end ) );

		layout_.setBatch( false );
	}

	/**
	 * Energies in table[0] fall from index 0 to DEFAULT_GRP_NB-1, and table[1][k] belongs to the
	 * group from table[0][k] down to table[0][k+1]. i becomes the first bound below rightE and j
	 * the last bound above leftE.
	 */
	public double calculateNewValue(double[][] table, double leftE, double rightE, int type1) {

		int i = 0;
		int j = DEFAULT_GRP_NB-1;
		double sum = 0;
		double defaultRightValue = table[0][i];
		while ( defaultRightValue >= rightE && i < DEFAULT_GRP_NB-1 ) {
			i++;
			defaultRightValue = table[0][i];
		}
		double defaultLeftValue = table[0][j];
		while ( defaultLeftValue <= leftE && j > 0 ) {
			j--;
			defaultLeftValue = table[0][j];
		}
		double length = rightE - leftE;
		// i > j means no group bound lies inside the interval, so the value of the one group
		// containing it is returned unchanged, or on the linear scale its share of the group width.
		if ( i > j ) {
			//if the new partition is included in one group
			if ( type1 == 0 ) {
				return table[1][i-1] * length / ( table[0][i-1] - table[0][i] );
			}
			return table[1][i-1];
		}
		else {
			if ( type1 == 1 ) {
				//logarithmic scale: each group weighs its lethargy width ln(Eup/Elow) inside the interval
				if ( i > 0 ) {
					sum += table[1][i - 1] * Math.log( rightE / table[0][i] );
				}
				sum += table[1][j] * Math.log( table[0][j] / leftE );
				while ( i != j ) {
					sum += table[1][i] * Math.log( table[0][i] / table[0][i + 1] );
					i++;
				}
				sum /= Math.log( rightE / leftE );
				return sum;
			}
			else if ( type1 == 0 ) {
				//linear scale
				if ( i > 0 ) {
					// Here the edge groups add the share of their value matching the fraction of
					// their width that overlaps, and whole groups are added in full with no
					// division.
					sum += table[1][i-1] * (rightE-table[0][i])/(table[0][i-1]-table[0][i]);
				}
				if ( j < DEFAULT_GRP_NB-1 ) {
					sum += table[1][j] * (table[0][j]-leftE)/(table[0][j]-table[0][j+1]);
				}
				else {
					// the last group goes down to 0.00001
					sum += table[1][j] * (table[0][j]-Math.max(leftE, 0.00001))/(table[0][j]-0.00001);
				}
				while ( i != j ) {
					sum += table[1][i];
					i++;
				}
				return sum;
			}
		}
		return sum;
	}

	public double[][] getNewTable( double[][] table, int partitionNb, int type1 ) {

		double[] partition = plotPanel.ep.getEnergyPartition( partitionNb );
		int l = partition.length;
		// With n bounds there are n-1 intervals, each keyed by its upper energy.
		double[][] nTable = new double[2][l - 1];
		double rightE = 0;
		double leftE = 0;
		for ( int i = 0; i < l - 1; i++ ) {
			rightE = partition[i];
			leftE = partition[i + 1];
			nTable[0][i] = partition[i];
			nTable[1][i] = calculateNewValue( table, leftE, rightE, type1 );

		}
		return nTable;
	}
	
	public double[][] getOriginalTable( File groupFile, int col ) {

		BufferedReader br = null;
		String line = null;
		StringTokenizer st = null;
		double[][] valuesTable = new double[2][DEFAULT_GRP_NB];
		// each curv is checked on its own
		curvWithOnlyZeroes = true;
		try {
			br = new BufferedReader( new FileReader( groupFile ) );
			// After this loop, line holds the seventh line, the first data row.
			for ( int l = 0; l < DATA_FIRST_LINE_NB; l++ ) {
				line = br.readLine();
			}
			for ( int l = 0; l < DEFAULT_GRP_NB; l++ ) {
				st = new StringTokenizer( line, " " );
				//we don't use the first token of the line :
				//it's just the nb of the group
				st.nextToken();
				valuesTable[0][l] = Double.parseDouble( st.nextToken().toString() );
				//we look for the col-1 value of the group file
				for ( int j = 1; j < col; j++ ) {
					st.nextToken();
				}

				valuesTable[1][l] = Double.parseDouble( st.nextToken() );
				if ( curvWithOnlyZeroes && valuesTable[1][l] != 0 ) {
					curvWithOnlyZeroes = false;
				}
				line = br.readLine();
			}
			br.close();
			return valuesTable;
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return valuesTable;
	}
	/**
	 * We have to change the representation of the table : the problem is that
	 * JPlotLayout adds lines between points. So to have a curv and not a
	 * succession of lines, we have to create a new table with double points for
	 * each X.
	 * @param: "normal" table
	 * @return: long table for representation
	 */
	public double[][] getRepresentationTable( double[][] table ) {
		// Every point takes two X entries, plus two closing entries at log(0.00001). For 2 points,
		// size is 6.
		int size = 2 * table[0].length + 2;
		double[][] rTable = new double[2][size];
		rTable[0][0] = 0;
		rTable[0][size - 2] = Math.log(0.00001);
		rTable[0][size - 1] = Math.log(0.00001);
		rTable[1][size - 1] = 0;
		for ( int i = 0; i < table[0].length; i++ ) {
			// Zero energies are skipped, since their log is undefined; their slots keep 0.
			if ( table[0][i] != 0 ) {
				rTable[0][2 * i] = Math.log(table[0][i]);
				rTable[0][2 * i + 1] = Math.log(table[0][i]);
				rTable[1][2 * i + 1] = table[1][i];
				rTable[1][2 * i + 2] = table[1][i];
			}
		}
		return rTable;
	}

	public double[][] getTypeTable( double[][] table, int type1, int type2 ) {

		double[][] tTable = new double[table.length][table[0].length];
		double sumY = 0;

		if ( type1 == 0 && type2 == 0 ) {
			// For type 0/0 the input array itself is returned, not a copy.
			tTable = table;
		}
		else if ( type1 == 0 && type2 == 1 ) {
			for ( int i = 0; i < tTable[0].length; i++ ) {
				sumY += table[1][i];
			}
			for ( int i = 0; i < tTable[0].length; i++ ) {
				tTable[0][i] = table[0][i];
				// Each value becomes a fraction of the total; an all-zero total would give NaN.
				tTable[1][i] = table[1][i] / sumY;
			}
		}
		else if ( type1 == 1 && type2 == 0 ) {
			for ( int i = 0; i < tTable[0].length - 1; i++ ) {
				tTable[0][i] = table[0][i];
				// Each value is divided by its group's log width, ln(Ehigh/Elow). The last group
				// uses 0.00001 as its lower bound.
				tTable[1][i] = table[1][i] / Math.log(table[0][i] / table[0][i + 1]);
			}
			tTable[0][tTable[0].length - 1] = table[0][tTable[0].length - 1];
			tTable[1][tTable[0].length - 1] = table[1][tTable[0].length - 1] / Math.log(table[0][tTable[0].length - 1] / 0.00001);

		}
		else if ( type1 == 1 && type2 == 1 ) {
			for ( int i = 0; i < tTable[0].length; i++ ) {
				sumY += table[1][i];
			}
			for ( int i = 0; i < tTable[0].length - 1; i++ ) {
				tTable[0][i] = table[0][i];
				tTable[1][i] = table[1][i] / ( sumY * Math.log(table[0][i] / table[0][i + 1]));
			}
			tTable[0][tTable[0].length - 1] = table[0][tTable[0].length - 1];
			tTable[1][tTable[0].length - 1] = table[1][tTable[0].length - 1] / ( sumY * Math.log(table[0][tTable[0].length - 1] / 0.00001));


		}
		return tTable;
	}

	//-------------------------------------------------------------------------
	// Main
	//-------------------------------------------------------------------------
	public static void main( String[] args ) {
	}
}
