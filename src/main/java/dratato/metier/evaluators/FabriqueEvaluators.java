package dratato.metier.evaluators;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

/**

 * @Class FabriqueEvaluators définit une classe qui va nous permettre de récupérer les nom des evaluateurs de la base
 *
 */
public class FabriqueEvaluators {
	
	private static boolean existing = false;
	private static FabriqueEvaluators existingInstance;  
	public static final String EVALUATORS_TABLE_NAME = AppConstants.getDBSchema()+"ICBEVALUATORS";
	
	// Requette SQL
	private static String req = "select eval_id, evaluator from " + EVALUATORS_TABLE_NAME + " ";

	private FabriqueEvaluators() {
		
	}
	/**
	 * @return L'instance existant de FabriqueEvaluators
	 */
	public static FabriqueEvaluators getInstance() {
		// Lazily creates one shared instance on first call; every later call returns that same
		// object.
		if (!existing) {
			existingInstance = new FabriqueEvaluators();
			existing = true;
		}
		return existingInstance;
	}

	
	/**
	 * @param eval_id
	 * @return la liste des évaluateurs d'une évaluation donnée par son nom
	 */
	public CollectionConvoyeursEvaluators getListEvaluators(String eval_id) {
		
		StringBuffer strReq = new StringBuffer(req);
		// A null or empty eval_id adds no where clause, so every evaluator in the table is
		// returned.
		if ((eval_id != null) && (eval_id.length() != 0)) {
			// les apostrophes sont doublées pour rester dans le littéral SQL
			strReq.append(" where " + EVALUATORS_TABLE_NAME + ".eval_id ='" + eval_id.replace("'", "''") + "' ");
		}
		return getListEvaluators(strReq);
	}
	
	
	/**
	 * @param strReq la requête SQL
	 * @return liste des évaluateurs
	 */
	private CollectionConvoyeursEvaluators getListEvaluators(StringBuffer strReq) {
		
		CollectionConvoyeursEvaluators ccvEvaluators = new CollectionConvoyeursEvaluators();
		   
		DBResult rs = null;
		
		// Uses whatever connection is current at call time, so results follow a connection switch.
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		try {
			
			rs = conn.executeSelect(strReq.toString());
		} catch (DBConnectionException e) {
			System.out.println(e.getMessage());
			DiceErrorHandler.catchError(e);
		}
		if (rs != null) {
			// Column positions are looked up by name once, before the loop, and reused for every
			// row.
			int colEVAL_ID = rs.findColumn("EVAL_ID");
			int colEVALUATOR = rs.findColumn("EVALUATOR");
			
			while (rs.next()) {
				ConvoyeurEvaluators cvrEvaluators = new ConvoyeurEvaluators();
				
				String s_eval_id = rs.getString( colEVAL_ID);
				// The evaluator column is read as an int because it is the number used as the
				// dictionary key for the label.
				int evaluatorId = rs.getInt(colEVALUATOR);
				
				cvrEvaluators.setClef(new ClefEvaluators(s_eval_id, evaluatorId));
				
				ccvEvaluators.addElement(cvrEvaluators);
			}
			return ccvEvaluators;
		} else {
			return ccvEvaluators;
		}
	}

}
