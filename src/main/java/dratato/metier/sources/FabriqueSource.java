/*
 * Loads the sources of one experiment, or of all experiments, from the schema-prefixed ICBSOURCES
 * table. The public getListSources builds the select and its order clause, then the private
 * overload runs it on the current connection and maps each row to a ConvoyeurSource, resolving the
 * code columns through Dictionnaries.
 */
package dratato.metier.sources;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.utils.AppConstants;

/**
 * Description de la fabrique des sources.<br>
 */
public class FabriqueSource {
	/**
	 * Built lazily: the first getInstance call creates it and later calls return the same object.
	 */
	private static FabriqueSource instance = null;



	public static final String SOURCES_TABLE_NAME = AppConstants
			.getDBSchema()
			+ "ICBSOURCES";

	/**
	 * Selects every column; rows are then read by column name, so columns not named in the loop
	 * are never read.
	 */
	private static String req = "select * from " + SOURCES_TABLE_NAME;

	private FabriqueSource() {
	}

	public static FabriqueSource getInstance() {
		if (instance == null) {
			instance = new FabriqueSource();
		}
		return instance;
	}

	/**
	 * Retourne la liste des sources liées à une expérience.
	 */
	public CollectionConvoyeursSource getListSources(String caseId) {
		StringBuffer strReq = new StringBuffer(req);
		// A null or empty case id adds no filter, so every source is returned. An apostrophe is
		// doubled, for instance O'K becomes O''K, which keeps the id inside the quoted literal.
		if (caseId != null && caseId.length() != 0) {
			// les apostrophes sont doublées pour ne pas sortir du littéral SQL
			strReq.append(" where EXP_KEY = '" + caseId.replace("'", "''") + "' ");
		}
		// The order clause must follow the optional where; results come grouped by experiment,
		// then by ascending source number.
		strReq.append(" order by EXP_KEY, "
				+ SOURCES_TABLE_NAME + ".SRC_NO ");
		return getListSources(strReq);
	}

	/**
	 * Retourne l'ensemble des sources à partir de la requête passée en
	 * paramètre.
	 * 
	 * @param strReq
	 */
	private CollectionConvoyeursSource getListSources(StringBuffer strReq) {
		CollectionConvoyeursSource ccvSource = new CollectionConvoyeursSource();

		DBResult rs = null;
		DBConnection conn = DratatoApp.getConnectionManager()
				.getCurrentConnection();
		// On a connection error the handler is called, rs stays null and an empty collection is
		// returned.
		try {
			rs = conn.executeSelect(strReq.toString());
		} catch (DBConnectionException e) {
			DiceErrorHandler.catchError(e);
		}
		if (rs != null) {
			int colEXP_KEY = rs.findColumn("EXP_KEY");
			int colSRC_NO = rs.findColumn("SRC_NO");
			int colSRC_TYPE = rs.findColumn("SRC_TYPE");
			int colSRC_PARTICLE = rs.findColumn("SRC_PARTICLE");
			int colSRC_TIME_DEP = rs.findColumn("SRC_TIME_DEP");
			int colSRC_FREQUENCY = rs.findColumn("SRC_FREQUENCY");
			int colSRC_STRENGTH_N = rs.findColumn("SRC_STRENGTH_N");
			int colSRC_STRENGTH_G = rs.findColumn("SRC_STRENGTH_G");
			int colSRC_GEOMETRY = rs.findColumn("SRC_GEOMETRY");

			while (rs.next()) {
				ConvoyeurSource cvr = new ConvoyeurSource();
				String s_caseId = rs.getString(colEXP_KEY);
				int srcNo = rs.getInt(colSRC_NO);
				cvr.setClef(new ClefSource(s_caseId, srcNo));
				// Unlike the purpose lookup in the evaluations fabrique, each code column is
				// passed to getEntry without a null check.
				DictionnaryEntry srcType = Dictionnaries.getInstance().getEntry(rs.getInteger(colSRC_TYPE));				
				cvr.setSrcType(srcType);	
				DictionnaryEntry srcParticle = Dictionnaries.getInstance().getEntry(rs.getInteger(colSRC_PARTICLE));
				cvr.setSrcParticle(srcParticle);
				DictionnaryEntry srcTimeDep = Dictionnaries.getInstance().getEntry(rs.getInteger(colSRC_TIME_DEP));				
				cvr.setSrcTimeDep(srcTimeDep);
				cvr.setSrcFrequency(rs.getDouble(colSRC_FREQUENCY));
				cvr.setSrcStrengthNeutrons(rs.getDouble(colSRC_STRENGTH_N));
				cvr.setSrcStrengthGammas(rs.getDouble(colSRC_STRENGTH_G));
				DictionnaryEntry srcGeometry = Dictionnaries.getInstance().getEntry(rs.getInteger(colSRC_GEOMETRY));
				cvr.setSrcGeometry(srcGeometry);
				ccvSource.addElement(cvr);
			}
		}
		return ccvSource;
	}
}
