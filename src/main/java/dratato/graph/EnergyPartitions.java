/*
 * Reads energy bound files into double arrays and keeps one per partition in this list, addressed
 * by a 1-based number. Each file is read twice, first to count its lines and then to parse the
 * first token of each line. A closing low-energy bound is appended as the array's last element.
 */
package dratato.graph;

import dratato.utils.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * An object used to store the energy structure that will be used during the plot of trajectories
 */
public class EnergyPartitions extends Vector {

/** The total number of partitions in the Vector */
	private int partitionNb;


	//-------------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------------
	public EnergyPartitions() {
		super();
		partitionNb = 0;
	}
	
	//-------------------------------------------------------------------------
	// Accesseurs
	//-------------------------------------------------------------------------
	public void addEnergyPartition( File file ) throws IOException {
		StringTokenizer st = null;
		int l = 0;

		try {
			BufferedReader br = null;
			String line = "";
			int valuesNb = 0;
			int i = 0;

			// The first pass only counts lines so the array can be sized before parsing; the file
			// needs at least one line, or index valuesNb - 1 below is -1.
			br = new BufferedReader( new FileReader( file ) );
			line = br.readLine();
			while ( line != null ) {
				valuesNb++;
				line = br.readLine();
			}
			br.close();

			// One extra slot holds the closing bound chosen below.
			double valuesTable[] = new double[valuesNb + 1];

			br = new BufferedReader( new FileReader( file ) );
			for ( l = 0; l < valuesNb; l++ ) {
				line = br.readLine();
				// Every line must hold a token; only the first space-separated value is kept.
				st = new StringTokenizer( line, " " );
				valuesTable[l] = Double.parseDouble( st.nextToken() );
			}
			br.close();

			// If the last value of the file is bigger than 10-5 eV, then 10-5 eV is added.
			if ( valuesTable[valuesNb - 1] > 0.00001 ) {
				valuesTable[valuesNb] = 0.00001;
			}
			else {
				valuesTable[valuesNb] = valuesTable[valuesNb - 1];
			}
			this.add( valuesTable );
		} catch ( IOException e ) {
			System.err.println( e.getMessage() );
			throw e;
		}
		// Reached only when no exception was thrown, so the count matches the number of stored
		// arrays.
		partitionNb++;
	}

	public double[] getEnergyPartition( int nb ) {
		// Numbers start at 1, so nb 1 returns element 0.
		return (double[])this.elementAt( nb -1);
	}
	
	public int getPartitionNb() {
		return partitionNb;
	}

	//-------------------------------------------------------------------------
	// Main
	//-------------------------------------------------------------------------
	public static void main( String[] args ) throws IOException {

		EnergyPartitions ep = new EnergyPartitions();

		StringBuffer strFileName = new StringBuffer();
		strFileName.append( Settings.getString( "spectra.path" ) );
		strFileName.append( File.separator );
		strFileName.append( "..\\newE\\newE.txt" );
		File groupFile = new File( strFileName.toString() );
		ep.addEnergyPartition( groupFile );
		ep.getEnergyPartition( 1 );
	}
}
