/*
 * Reads rows from the schema-prefixed ICBEVALS_FUND table and turns each into a
 * ConvoyeurMeasurementsEvaluations. Both public lookups copy the shared evalReq text, append their
 * own clause and pass it to the private getListEvaluations, which runs it on the application's
 * current connection and maps the columns by name.
 */
package dratato.metier.measurements.evaluations;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.Dictionnaries;
import dratato.utils.AppConstants;

import java.util.Date;

/**
 * Description de la fabrique Measurements Evaluations.<br>
 */
public class FabriqueMeasurementsEvaluations {
	/**
	 * The flag records whether the single instance exists; once set it stays true, so later
	 * getInstance calls reuse the same object.
	 */
	private static boolean existing = false;
	private static FabriqueMeasurementsEvaluations existingInstance;
	public static final String MEASUREMENTS_EVALS_TABLE_NAME = AppConstants
			.getDBSchema()
			+ "ICBEVALS_FUND";

	/**
	 * The trailing where 1=1 lets callers append " and ..." conditions without checking whether a
	 * where clause is already present.
	 */
	private static String evalReq =

	"select " + MEASUREMENTS_EVALS_TABLE_NAME
			+ ".EVAL_ID, TITLE, MEASUREMENTS_PURPOSE, NUMBER_CASES, DATE_APPROVED, DATE_REVISED "
			+ " from "
			+ MEASUREMENTS_EVALS_TABLE_NAME + " "
			+ " where 1=1 ";


	private FabriqueMeasurementsEvaluations() {
	}
	
	/**
	 * Returns the first row matching the id, or null if no row matches; a null id is concatenated
	 * as the text null inside the quotes.
	 */
	public ConvoyeurMeasurementsEvaluations getEvaluation(String paramEvalId) {
	  StringBuffer strReq = new StringBuffer(evalReq);
	  // les apostrophes sont doublées pour ne pas sortir du littéral SQL
	  String evalId = paramEvalId == null ? null : paramEvalId.replace("'", "''");
	  strReq.append(" and " + MEASUREMENTS_EVALS_TABLE_NAME +".eval_id = '" + evalId+ "'");
	  CollectionConvoyeursMeasurementsEvaluations ccvEvaluations = getListEvaluations(strReq);
	  return ccvEvaluations.size() == 0 ? null : ccvEvaluations.elementAt(0);
	}

	public static FabriqueMeasurementsEvaluations getInstance() {
		if (existing == false) {
			existingInstance = new FabriqueMeasurementsEvaluations();
			existing = true;
		}
		return existingInstance;
	}

	/**
	 * Retourne la liste des mesures évaluées
	 */
	public CollectionConvoyeursMeasurementsEvaluations getListEvaluations() {
		StringBuffer strReq = new StringBuffer(evalReq);
		strReq.append(" order by " + MEASUREMENTS_EVALS_TABLE_NAME + ".EVAL_ID "); 
		return getListEvaluations(strReq);
	}


	
	/**
	 * Retourne la liste des évaluations à partir de la requête passée en paramètre.
	 * 
	 * @param req
	 */
	private CollectionConvoyeursMeasurementsEvaluations getListEvaluations(
			StringBuffer req) {
		CollectionConvoyeursMeasurementsEvaluations ccvEvaluations = new CollectionConvoyeursMeasurementsEvaluations();

		// A null or empty request yields an empty collection without touching the database.
		if (req == null || req.length() == 0) {
			return ccvEvaluations;
		}

		DBResult rs = null;
		DBConnection conn = DratatoApp.getConnectionManager()
				.getCurrentConnection();
		// A connection error goes to the error handler and rs stays null, so the caller gets an
		// empty collection rather than an exception.
		try {
			rs = conn.executeSelect(req.toString());
		} catch (DBConnectionException e) {
			DiceErrorHandler.catchError(e);
		}
		if (rs != null) {
			// Column positions are found once by name, so the row loop does not depend on the
			// column order of the select.
			int colEVAL_ID = rs.findColumn("EVAL_ID");
			int colTITLE = rs.findColumn("TITLE");
			int colMEASUREMENTS_PURPOSE = rs.findColumn("MEASUREMENTS_PURPOSE");
			int colNUMBER_CASES = rs.findColumn("NUMBER_CASES");
			int colDATE_APPROVED = rs.findColumn("DATE_APPROVED");
			int colDATE_REVISED = rs.findColumn("DATE_REVISED");

			while (rs.next()) {
				ConvoyeurMeasurementsEvaluations cvrEvaluations = new ConvoyeurMeasurementsEvaluations();
				String s_evalId = rs.getString(colEVAL_ID);
				cvrEvaluations.setClef(new ClefMeasurementsEvaluations(s_evalId));
				cvrEvaluations.setTitle(rs.getString(colTITLE));
				Integer measurements_purpose = rs.getInteger(colMEASUREMENTS_PURPOSE);
				// Only a non-null code is looked up in the dictionary; otherwise purpose stays
				// null.
				if (measurements_purpose != null) {
					cvrEvaluations.setPurpose(Dictionnaries.getInstance().getEntry(measurements_purpose));
				}
				Date d_date_approved = rs.getDate(colDATE_APPROVED);
				cvrEvaluations.setDate_approved(d_date_approved);
				Date d_date_revised = rs.getDate(colDATE_REVISED);
				cvrEvaluations.setDate_revised(d_date_revised);
				Integer number_cases = rs.getInteger(colNUMBER_CASES);
				cvrEvaluations.setNumber_cases(number_cases);
				ccvEvaluations.addElement(cvrEvaluations);
			}
		}
		return ccvEvaluations;
	}

}
