/*
 * Loads detectors from the detectors table into a CollectionConvoyeursDetector. The public method
 * builds the SQL text, filtered by case when one is given, and passes it to a private method. That
 * method runs the text on the application's current connection and turns each row into a
 * ConvoyeurDetector with its key, dictionary type, size and efficiency. getInstance creates one
 * shared instance on first use.
 */
package dratato.metier.alarms.detectors;

import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.utils.AppConstants;

/**
 * FabriqueDetector is used to retrieve the detectors
 * of an evaluation case.<br>
 * 
 * FabriqueDetector is a singleton and cannot be instanciated
 * from outside the class, see
 * @see #getInstance
 */
public class FabriqueDetector {
   
    private static FabriqueDetector instance         = null;

    // Detector's table
    public static final String    DETECTORS_TABLE_NAME 
    	= AppConstants.getDBSchema() + "IABDETECTORS";
	
    /** Base request to retrieve detectors */
    private static String req = "select * from " + DETECTORS_TABLE_NAME;
    
    /**
     * Prevents instanciation of this class from outside
     * the class
     */
    private FabriqueDetector() {
    }
    
    public static FabriqueDetector getInstance() {
        // The instance is created on the first call and the same one is returned on every later
        // call.
        if (instance == null) {
            instance = new FabriqueDetector();
        }
        return instance;
    }

    /**
	 * Request to retrieve the list of detectors used by the facility
	 * @param caseId The evaluation case identifier
	 * @return A CollectionConvoyeursDetector object (extended
	 * from CollectionConvoyeurs), containing the detectors used
	 * by the facility of case evaluation
	 */
    public CollectionConvoyeursDetector getListDetectors(String caseId) throws DBConnectionException {
        StringBuffer strReq = new StringBuffer(req);
        // A null or empty caseId adds no where clause, so every detector of every case is
        // returned.
        if (caseId != null && caseId.length() != 0) {
            // quotes are doubled so the value stays inside the SQL literal
         	strReq.append(new StringBuffer().append(" where EXP_KEY = '")
         		.append(caseId.replace("'", "''")).append("' ").toString());
        }

        // Rows are sorted by case and then by detector number; for caseId O'K the request is the
        // base select, then where EXP_KEY = 'O''K', then order by EXP_KEY and the table-qualified
        // DET_NO.
        strReq.append(new StringBuffer().append(" order by EXP_KEY, ")
			.append(DETECTORS_TABLE_NAME).append(".DET_NO ").toString());
        return getListDetectors(strReq);
    }
    
    /** 
	 * Private request handler
	 * Builds the detectors according to the SQL query string
	 * @param strReq The compiled execution request
	 * @return A CollectionConvoyeursDetector object (extended 
	 * from CollectionConvoyeurs), containing the list of detectors
	 * corresponding to the request
	 */
    private CollectionConvoyeursDetector getListDetectors( StringBuffer strReq) throws DBConnectionException {
		CollectionConvoyeursDetector ccvDetector =
			new CollectionConvoyeursDetector();
		DBResult rs = null;
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		try {
			// If the query fails, the error is printed and passed on to the caller.
			rs = conn.executeSelect(strReq.toString());
		} catch (DBConnectionException e) {
			System.out.println(e.getMessage());
			throw e;
		}
		if (rs != null) {
			// Column positions are looked up by name once, before the loop, instead of on every
			// row.
			int colEXP_KEY = rs.findColumn("EXP_KEY");
			int colDET_NO = rs.findColumn("DET_NO");
			int colDET_TYPE = rs.findColumn("DET_TYPE");
			int colDET_SIZE = rs.findColumn("DET_SIZE");
			int colDET_EFFICIENCY = rs.findColumn("DET_EFFICIENCY");
			
			while (rs.next()) {
			    ConvoyeurDetector cvr = new ConvoyeurDetector();

				// create key
			    String s_caseId = rs.getString(colEXP_KEY);
			    int detNo = rs.getInt(colDET_NO);
			    cvr.setClef(new ClefDetector(s_caseId, detNo));
			    
				// The numeric DET_TYPE code is replaced by its shared dictionary entry rather than
				// stored as a number.
				DictionnaryEntry detType = Dictionnaries.getInstance().getEntry(
						rs.getInteger(colDET_TYPE));
				cvr.setDetType(detType);

				cvr.setDetSize(rs.getDouble(colDET_SIZE));
				cvr.setDetEfficiency(rs.getDouble(colDET_EFFICIENCY));

				ccvDetector.addElement(cvr);
			}
			return ccvDetector;
		}
		return ccvDetector;
	}

}
