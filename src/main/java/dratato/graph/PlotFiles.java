package dratato.graph;

import dratato.utils.Settings;

import java.io.File;

/**
 * Methods to get the building of the file
 * stored in the shared directory for the trajectories
 */
public class PlotFiles {

	/*
	 * Builds the sensitivity File of a given case.
	 */
	public static File getSensitivityFile( String caseId ) {

		// The path is built from the case id. An id with no "-" makes indexOf return -1, and
		// substring then throws.
		StringBuffer strFileName = new StringBuffer();
		strFileName.append( Settings.getString("sensitivity.path") );
		strFileName.append( File.separator );

		int begin = 0;
		int index = begin;	

		String name = caseId.substring( begin, caseId.length() );

		//we begin by getting the first part of the directory to reach
		//after the \\ before the letter
		index = name.indexOf( "-", begin );
		// The directory is the id up to its first "-".
		strFileName.append( name.substring( 0, index ));
		strFileName.append( File.separator );

		//Now we write the first letter of the name of the group file
		strFileName.append( name.charAt( 0 ) );


		begin= 0;
		index = begin;

		//Now we want to get the rest of the name

		while ( ( (index = name.indexOf( "-", begin ))> 0 )

			//If the '-' is directly followed by a number,
			//we don't take it into account
			&& !Character.isDigit(name.charAt( index +1 ) ) ) {

				//If the case is MISC, we just write MC
				if ( name.startsWith( "MISC", (index+1) ) ) {
					strFileName.append( "MC" );
					begin = index + 1 + "MISC".length();

				} else {
					strFileName.append( name.charAt( index +1 ) );
					begin= index +1;
				}
			}
		// If no "-" remained, index is -1 and begin becomes 0.
		begin = index +1;
		
		// The remaining "-" separators become ".", and the tail after the last one is added as is.
		while ( name.indexOf( "-", begin )> 0  ) {
			index = name.indexOf( "-", begin ) + 1;
			strFileName.append( name.substring( begin, index-1 ) + "." );
			begin= index;
		}

		strFileName.append( name.substring( begin, name.length() ) );

		return new File( strFileName.toString() );
	}
	
	/**
	 * Same naming rules as getSensitivityFile, but under spectra.path.
	 */
	public static File getSpectraFile( String caseId) {

		StringBuffer strFileName = new StringBuffer();
		strFileName.append( Settings.getString( "spectra.path" ) );
		strFileName.append( File.separator );

		int begin = 0;
		int index = begin;	

		String name = caseId.substring( begin, caseId.length() );

		//we begin by getting the first part of the directory to reach
		//after the \\ before the letter
		index = name.indexOf( "-", begin );
		strFileName.append( name.substring( 0, index ) );
		strFileName.append( File.separator );

		//Now we write the first letter of the name of the group file
		strFileName.append( name.charAt( 0 ) );


		begin = 0;
		index = begin;

		//Now we want to get the rest of the name

		while ( ( (index = name.indexOf( "-", begin ))> 0 )

			//If the '-' is directly followed by a number,
			//we don't take it into account
			&& !Character.isDigit(name.charAt( index +1 ) ) ) {

				//If the case is MISC, we just write MC
				if ( name.startsWith( "MISC", (index+1) ) ) {
					strFileName.append( "MC" );
					begin = index + 1 + "MISC".length();

				} else {
					strFileName.append( name.charAt( index +1 ) );
					begin = index +1;
				}
			}
		begin= index +1;
		
		while ( name.indexOf( "-", begin )> 0  ) {
			index = name.indexOf( "-", begin ) + 1;
			strFileName.append( name.substring( begin, index-1 ) + "." );
			begin = index;
		}

		strFileName.append( name.substring( begin, name.length() ) );
		return new File( strFileName.toString() );
	}
}
