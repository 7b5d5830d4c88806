/*
 * Loads case-to-cladding pairings from the ICBCLADMAT table, optionally filtered by case, into a
 * CollectionConvoyeursCladdings. The public method builds the SQL text from the static base query
 * and passes it to the private method. That method runs the query on the current connection,
 * resolves each cladding code through Dictionnaries and wraps each row in a ConvoyeurCladdings.
 * getInstance creates a single instance on first use.
 */
package dratato.metier.claddings;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

public class FabriqueCladdings {
	private static boolean existing = false;
	private static FabriqueCladdings existingInstance;
	/**
	 * Computed once at class load with the schema prefix, so later changes to the schema setting
	 * do not affect it.
	 */
	public static final String CLADDINGS_TABLE_NAME = new StringBuffer(String.valueOf(AppConstants.getDBSchema())).append("ICBCLADMAT").toString();
	private static String req = new StringBuffer("select EXP_KEY, cladding from ").append(CLADDINGS_TABLE_NAME).toString();

	/***
	 * constructor comment.
	 */
	private FabriqueCladdings() {
		super();
	}
	/***
	 * @return FabriqueCladdings
	 */
	public static FabriqueCladdings getInstance() {

		if (!existing) {
			existingInstance = new FabriqueCladdings();
			existing = true;
		}
		return existingInstance;
	}
	/**
	 * 
	 * @param caseId = null pour charger toute la population
	 * 
	 */
	public CollectionConvoyeursCladdings getListCladdings(String caseId) {
		StringBuffer strReq = new StringBuffer(req);
		// Both null and an empty string load every case; quotes are doubled so the key stays
		// inside the literal.
		if ((caseId != null) && (caseId.length() != 0)) {
			strReq.append(new StringBuffer(" where EXP_KEY = '").append(caseId.replace("'", "''")).append("' ").toString()); // le filtre case
		}
		// Ordering by case, then cladding, keeps each case's rows adjacent in the returned list.
		strReq.append(" order by EXP_KEY, cladding ");

		return getListCladdings(strReq);
	}

	private CollectionConvoyeursCladdings getListCladdings(StringBuffer strReq) {
		// Variables
		CollectionConvoyeursCladdings ccvCladdings = new CollectionConvoyeursCladdings();
		ConvoyeurCladdings cvrCladdings;

		DBResult rs = null;
		// Connexion
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		// Requete
		try {
			// A failed query goes to the error handler; rs stays null and an empty collection is
			// returned.
			rs = conn.executeSelect(strReq.toString());
		} catch (DBConnectionException e) {
			System.out.println(e.getMessage());
			DiceErrorHandler.catchError(e);
		}
		// Traitement du RésultatSet
		if (rs != null) {
			// 1 : ini position des colonnes du RESULTSET (TABLE jdbc)
			int colEXP_KEY = rs.findColumn("EXP_KEY");
			int colCLADDING = rs.findColumn("CLADDING");

			// 2 : recup.ance des objets -> Claddings
			String caseId;
			DictionnaryEntry cladding;

			while (rs.next()) {
				cvrCladdings = new ConvoyeurCladdings();

				// creation de l'objet
				caseId = rs.getString(colEXP_KEY);
				// The cladding column holds an integer code, which is turned into a
				// DictionnaryEntry by a dictionary lookup for every row.
				cladding = Dictionnaries.getInstance().getEntry(rs.getInteger(colCLADDING));

				cvrCladdings.setClef(new ClefCladdings(caseId, cladding));

				// ajout dans la liste
				ccvCladdings.addElement(cvrCladdings);
			}
			return ccvCladdings;
		} else {
			return ccvCladdings;
		}
	}
}
