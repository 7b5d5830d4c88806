/*
 * Loads isotope compositions of cases by joining ICBCOMPS with ICBISO on the isotope code,
 * optionally restricted to one case or to uranium and plutonium isotopes. Each public method
 * appends its filters and ordering to the static base query. That query already ends in a where
 * clause, so every added filter begins with and. The private method runs the finished text on the
 * current connection and turns each row into a ConvoyeurCompositions with its own ConvoyeurCases
 * and Isotopes. getInstance creates a single instance on first call.
 */
package dratato.metier.compositions;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.cases.ClefCases;
import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.isotopes.Isotopes;
import dratato.utils.AppConstants;

/**
 * On peut décider de charger toute la population ou
 * de la filtrer par le numéro du Case ...
 */
public class FabriqueCompositions {
	private static boolean existing = false;
	private static FabriqueCompositions existingInstance;
	public static final String COMPOSITIONS_TABLE_NAME = new StringBuffer(String.valueOf(AppConstants.getDBSchema())).append("ICBCOMPS").toString();
	/**
	 * ICBCOMPS.ISOTOPE is compared with UPPER of ICBISO.ISOTOPE, so only codes stored upper-case
	 * in ICBCOMPS find their ICBISO row. The inner join drops compositions with no match. The
	 * ISOTOPE column is qualified because both tables have one.
	 */
	private static String req = new StringBuffer("select exp_key, ").append(COMPOSITIONS_TABLE_NAME).append(".ISOTOPE, percent, fissions, captures, weightpc, weight, fissile_flag, fuel_flag ").append(" from ").append(COMPOSITIONS_TABLE_NAME).append(", ").append(AppConstants.getDBSchema()).append("ICBISO ").append(" where ").append(COMPOSITIONS_TABLE_NAME).append(".ISOTOPE = UPPER(").append(AppConstants.getDBSchema()).append("ICBISO.ISOTOPE) ").toString();

	/***
	 * constructor comment.
	 */
	private FabriqueCompositions() {
		super();
	}

	public static FabriqueCompositions getInstance() {

		if (!existing) {
			existingInstance = new FabriqueCompositions();
			existing = true;
		}
		return existingInstance;
	}
	/**
	 * 
	 * @param caseId = null pour charger toute la population
	 * 
	 */
	public CollectionConvoyeursCompositions getListCompositions(String caseId) {

		StringBuffer strReq = new StringBuffer(req);
		// Null or empty loads all cases; a key such as A'B is sent as 'A''B'.
		if ((caseId != null) && (caseId.length() != 0)) {
			strReq.append(new StringBuffer(" and EXP_KEY = '").append(caseId.replace("'", "''")).append("' ").toString()); // le filtre case
		}
		// Ordering by case, then isotope, keeps each case's compositions together in the
		// collection.
		strReq.append(new StringBuffer(" order by EXP_KEY, ").append(COMPOSITIONS_TABLE_NAME).append(".ISOTOPE ").toString());

		return getListCompositions(strReq);
	}
	/**
	 * 
	 * @param strReq la requete complete a executer
	 * 
	 */
	private CollectionConvoyeursCompositions getListCompositions(StringBuffer strReq) {

		// Variables
		CollectionConvoyeursCompositions ccvCompositions = new CollectionConvoyeursCompositions();
		ConvoyeurCompositions cvrCompositions;

		DBResult rs = null;
		// Connexion
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		// Requete
		try {
			// On failure the error goes to the error handler and rs stays null, so an empty
			// collection is returned.
			rs = conn.executeSelect(strReq.toString());
		} catch (DBConnectionException e) {
			System.out.println(e.getMessage());
			DiceErrorHandler.catchError(e);
		}
		// Traitement du RésultatSet
		if (rs != null) {

			// 1 : ini position des colonnes du RESULTSET (TABLE jdbc)
			int colEXP_KEY = rs.findColumn("EXP_KEY");
			int colISOTOPE = rs.findColumn("ISOTOPE");
			int colPERCENT = rs.findColumn("PERCENT");
			int colFISSIONS = rs.findColumn("FISSIONS");
			int colCAPTURES = rs.findColumn("CAPTURES");
			int colWEIGHTPC = rs.findColumn("WEIGHTPC");
			int colWEIGHT = rs.findColumn("WEIGHT");
			int colFISSILE_FLAG = rs.findColumn("FISSILE_FLAG");
			int colFUEL_FLAG = rs.findColumn("FUEL_FLAG");

			// 2 : recup. des objets -> Compositions
			String s_caseId;
			String s_partition;
			String s_codeIsotope;

			String fissile;
			String fuel;

			while (rs.next()) {

				cvrCompositions = new ConvoyeurCompositions();

				// creation de l'objet
				s_caseId = rs.getString(colEXP_KEY);
				// Partition is not read from the query; every key carries the constant DEPRECATED.
				s_partition = "DEPRECATED";
				s_codeIsotope = rs.getString(colISOTOPE);

				cvrCompositions.setClef(new ClefCompositions(s_caseId, s_partition, s_codeIsotope));
				// Each row gets a fresh ConvoyeurCases holding only the case key, so rows of the
				// same case share no instance.
				cvrCompositions.setCases(new ConvoyeurCases(new ClefCases(cvrCompositions.getClef().getCaseId())));

				cvrCompositions.setAtomicDensity(rs.getDouble(colPERCENT));
				cvrCompositions.setFissions(rs.getDouble(colFISSIONS));
				cvrCompositions.setCaptures(rs.getDouble(colCAPTURES));
				cvrCompositions.setPercentWeight(rs.getDouble(colWEIGHTPC));

				// A new Isotopes is created for each row, and the WEIGHT column is then written
				// into it.
				cvrCompositions.setIsotope(new Isotopes(s_codeIsotope));
				cvrCompositions.getIsotope().setWeight(rs.getDouble(colWEIGHT));

				// les flags sont stockes en base sous forme de chaine ("F" = vrai)
				fissile = rs.getString(colFISSILE_FLAG);
				fuel = rs.getString(colFUEL_FLAG);
				// Only the exact string F sets a flag. Null, a lower-case f or any other value
				// leaves the setter uncalled.
				if (fissile != null && fissile.equals("F")) {
					cvrCompositions.getIsotope().setFissileFlag(true);
				}
				if (fuel != null && fuel.equals("F")) {
					cvrCompositions.getIsotope().setFuelFlag(true);
				}

				// ajout element ds le vecteur...
				ccvCompositions.addElement(cvrCompositions);
			}
			return ccvCompositions;
		} else {
			return ccvCompositions;
		}
	}

	/**
	 * Compositions limitees aux isotopes de l'uranium et du plutonium.
	 * @param caseId = null pour charger toute la population
	 */
	public CollectionConvoyeursCompositions getListCompositionsUPu(String caseId) {

		StringBuffer strReq = new StringBuffer(req);
		// Keeps codes beginning with U or PU, so it relies on upper-case codes. This filter is
		// appended before the case filter, and both attach to the base where clause with and.
		strReq.append(new StringBuffer(" and (").append(COMPOSITIONS_TABLE_NAME).append(".ISOTOPE like 'U%' or ").append(COMPOSITIONS_TABLE_NAME).append(".ISOTOPE like 'PU%') ").toString());
		if ((caseId != null) && (caseId.length() != 0)) {
			strReq.append(new StringBuffer(" and EXP_KEY = '").append(caseId.replace("'", "''")).append("' ").toString()); // le filtre case
		}
		strReq.append(new StringBuffer(" order by EXP_KEY, ").append(COMPOSITIONS_TABLE_NAME).append(".ISOTOPE ").toString());

		return getListCompositions(strReq);
	}
}
