/*
 * Loads detectors from the ICBDETECTORS table, prefixed with the configured schema, into a
 * CollectionConvoyeursDetector. The public getListDetectors builds the SQL: a fixed select-all
 * base, an optional EXP_KEY filter, and an ordering. It then hands the text to the private
 * overload, which runs it on the current connection and maps every row to a ConvoyeurDetector.
 * Database errors are passed to DiceErrorHandler, and the caller gets an empty collection instead
 * of an exception.
 */
package dratato.metier.detectors;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.utils.AppConstants;

/**
 * Crée et manipule les détecteurs.
 * 
 * 
 */
public class FabriqueDetector {

	/** Instance unique de la fabrique */
	private static FabriqueDetector instance = null;

	/** Nom de la table réunissant les détecteurs pour tous les exemples. */
	public static final String DETECTORS_TABLE_NAME = AppConstants.getDBSchema() + "ICBDETECTORS";
	
	/** Requï¿½te de base */
	private static String req = new StringBuffer()
			.append("select * from ").append(DETECTORS_TABLE_NAME).toString();

	/**
	 * Constructeur privé.
	 */
	private FabriqueDetector() {
	}

	/**
	 * Retourne l'instance unique de la fabrique (singleton)
	 * 
	 * @return L'instance de la fabrique.
	 */
	public static FabriqueDetector getInstance() {
		// Created on the first call and reused afterwards.
		if (instance == null)
			instance = new FabriqueDetector();
		return instance;
	}

	/**
	 * A null or empty caseId drops the where clause, so the detectors of every case are returned.
	 * Otherwise apostrophes are doubled, so A'B becomes A''B. For example, caseId X gives select *
	 * from <schema>ICBDETECTORS where EXP_KEY = 'X' order by EXP_KEY, <schema>ICBDETECTORS.DET_NO.
	 */
	public CollectionConvoyeursDetector getListDetectors(String caseId) {
		StringBuffer strReq = new StringBuffer(req);
		if (caseId != null && caseId.length() != 0) {
			// Apostrophes doublées dans la clef
			strReq.append(new StringBuffer().append(" where EXP_KEY = '").append(caseId.replace("'", "''")).append("' ").toString());
		}
		// The ordering is appended after the optional filter, so it is always present. Rows come
		// grouped by case, then by detector number.
		strReq.append(new StringBuffer().append(" order by ").
				append("EXP_KEY, ").
				append(DETECTORS_TABLE_NAME).append(".DET_NO ").toString());

		// Each call builds a new collection. Callers asking for the same key never share an
		// instance.
		return getListDetectors(strReq);
	}

	private CollectionConvoyeursDetector getListDetectors(StringBuffer strReq) {
		//CrÃ©ation de la collection
		CollectionConvoyeursDetector ccvDetector = new CollectionConvoyeursDetector();
		DBResult rs = null;
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		try {
			rs = conn.executeSelect(strReq.toString());
		}
		catch (DBConnectionException e) {
			// After the error is handled, rs stays null. The method then falls through and returns
			// the empty collection.
			DiceErrorHandler.catchError(e);
		}
		if (rs != null) {
			// Parsing de la requï¿½te
			int colEXP_KEY = rs.findColumn("EXP_KEY");
			int colDET_NO = rs.findColumn("DET_NO");
			int colDET_TYPE = rs.findColumn("DET_TYPE");
			int colDET_SIZE = rs.findColumn("DET_SIZE");
			int colDET_EFFICIENCY = rs.findColumn("DET_EFFICIENCY");
			// Each row becomes one detector keyed by that row's own EXP_KEY and DET_NO. Rows are
			// added in result order.
			while (rs.next()) {
				//Crï¿½ation du convoyeur
			    ConvoyeurDetector cvr = new ConvoyeurDetector();
				//Clef du convoyeur
				String s_caseId = rs.getString(colEXP_KEY);
				int detNo = rs.getInt(colDET_NO);
				cvr.setClef(new ClefDetector(s_caseId, detNo));

				//Chargement des diffï¿½rentes caractï¿½ristiques
 				DictionnaryEntry detType = Dictionnaries.getInstance().getEntry(rs.getInteger(colDET_TYPE));
				// The type is stored as the dictionary entry that Dictionnaries returns for the
				// integer read from DET_TYPE.
				cvr.setDetType(detType);
				cvr.setDetSize(rs.getDouble(colDET_SIZE));
				cvr.setDetEfficiency(rs.getDouble(colDET_EFFICIENCY));
			
				//Ajout ï¿½ la collection de convoyeurs
				ccvDetector.addElement(cvr);
			}
		}

		return ccvDetector;
	}
}
