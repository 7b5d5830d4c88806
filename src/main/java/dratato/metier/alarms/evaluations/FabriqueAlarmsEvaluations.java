/*
 * Reads alarms evaluations from the evaluations table, either all of them ordered by identifier or
 * a single one by its identifier. Both public requests start from the same base select and append
 * their own clause. They then pass the text to a private method, which queries the application's
 * current connection and maps each row to a ConvoyeurAlarmsEvaluations, resolving facility and
 * purpose codes through the shared dictionaries. Evaluators, references and main-diffs are not
 * loaded here.
 * One instance is created on first use and then shared.
 */
package dratato.metier.alarms.evaluations;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.Dictionnaries;
import dratato.utils.AppConstants;

/**
 * Factory retrieving the alarms evaluations from the database.<br>
 * 
 * FabriqueAlarmsEvaluations is a singleton and cannot be instanciated
 * from outside the class, see
 * @see #getInstance
 */
public class FabriqueAlarmsEvaluations {

    /**
     * Becomes true once the single instance exists, so getInstance builds it only on the first
     * call.
     */
    private static boolean existing         = false;
    private static FabriqueAlarmsEvaluations existingInstance;

    // Table Evaluations
    public static final String ALARMS_EVALS_TABLE_NAME = 
    	AppConstants.getDBSchema() + "IABEVALS";

    /**
     * The trailing where 1=1 lets callers append either an and condition or an order by without
     * checking whether a where clause is already present.
     */
    private static String evalReq = 
    	new StringBuffer().append("Select ").append(ALARMS_EVALS_TABLE_NAME).append(".EVAL_ID, ")
    	.append("TITLE, FACILITY, ALARMS_PURPOSE, NUMBER_CASES, DATE_APPROVED, DATE_REVISED ").append(" from ")
    	.append(ALARMS_EVALS_TABLE_NAME).append(" ").append(" where 1=1 ").toString();
    
    /** Prevents instanciation of this class from outside
     * the class
     */
    private FabriqueAlarmsEvaluations() {
    }
    
    /**
     * Request to retrieve a case
	 * @param paramEvalId The case identifier
	 * @return A ConvoyeurAlarmsEvaluations object for this case
     */
    public ConvoyeurAlarmsEvaluations getEvaluation(String paramEvalId) {
        // A null identifier is appended as the text null, so the filter becomes eval_id = 'null'
        // rather than being dropped.
        StringBuffer strReq = new StringBuffer(evalReq);
        //requete
        // quotes are doubled so the value stays inside the SQL literal
        strReq.append(new StringBuffer().append(" and ")
               .append(ALARMS_EVALS_TABLE_NAME).append(".eval_id = '")
               .append(paramEvalId == null ? null : paramEvalId.replace("'", "''")).append("'").toString());

        CollectionConvoyeursAlarmsEvaluations ccvEvaluations =
            getListEvaluations(strReq);

        // If no row matches, or the query failed, the collection is empty and null is returned;
        // if several rows match, only the first is returned.
        return ccvEvaluations.size() == 0 ? null : ccvEvaluations.elementAt(0);
    }
    
    /** Get the object for getting request cases */
    public static FabriqueAlarmsEvaluations getInstance() {
        if (!existing) {
            existingInstance = new FabriqueAlarmsEvaluations();
            existing = true;
        }
        return existingInstance;
    }
    
    /** 
	 * Request to retrieve the list of cases
	 * @return A CollectionConvoyeursAlarmsEvaluations including all cases
     */
    public CollectionConvoyeursAlarmsEvaluations getListEvaluations() {
        StringBuffer strReq = new StringBuffer(evalReq);
        //requete
        strReq.append(new StringBuffer().append(" order by ")
                      .append(ALARMS_EVALS_TABLE_NAME).append(".EVAL_ID ").toString());

        return getListEvaluations(strReq);
    }
    
    /** 
	 * Private request handler
	 * Composes cases according to the SQL query string
	 * @return A CollectionConvoyeursAlarmsEvaluations with the cases
	 * matching the request
     */
    private CollectionConvoyeursAlarmsEvaluations getListEvaluations(StringBuffer req) {
        CollectionConvoyeursAlarmsEvaluations ccvEvaluations =
            new CollectionConvoyeursAlarmsEvaluations();
        // A null or empty request returns an empty collection without using the connection.
        if (req == null || req.length() == 0) {
            return ccvEvaluations;
        } else {
            DBResult rs = null;
            
            DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
            try {
                // A database error goes to the error handler; rs stays null and the caller receives
                // an empty collection.
                rs = conn.executeSelect(req.toString());
            } catch (DBConnectionException e) {
                System.out.println(e.getMessage());
                DiceErrorHandler.catchError(e);
            }
            if (rs != null) {
                // retrieve index of column
                int colEVAL_ID = rs.findColumn("EVAL_ID");
                int colTITLE = rs.findColumn("TITLE");
                int colFACILITY = rs.findColumn("FACILITY");
                int colALARMS_PURPOSE = rs.findColumn("ALARMS_PURPOSE");
                int colNUMBER_CASES = rs.findColumn("NUMBER_CASES");
                int colDATE_APPROVED = rs.findColumn("DATE_APPROVED");
                int colDATE_REVISED = rs.findColumn("DATE_REVISED");
                // create ConvoyeurEvaluation
                while (rs.next()) {
                    ConvoyeurAlarmsEvaluations cvrEvaluations =
                        new ConvoyeurAlarmsEvaluations();

                    // create key
                    String s_evalId = rs.getString(colEVAL_ID);
                    cvrEvaluations.setClef(new ClefAlarmsEvaluations(s_evalId));

                    cvrEvaluations.setTitle(rs.getString(colTITLE));

                    Integer facility = rs.getInteger(colFACILITY);
                    Integer alarms_purpose = rs.getInteger(colALARMS_PURPOSE);

                    // Null codes leave facility and purpose unset, so their getters return null
                    // and the dictionary is never asked to look up null.
                    if (facility != null) {
                        cvrEvaluations.setFacility(Dictionnaries.getInstance().getEntry(facility));
                    }

                    if (alarms_purpose != null) {
                        cvrEvaluations.setPurpose(Dictionnaries.getInstance().getEntry(alarms_purpose));
                    }
                    
                    Integer number_cases = rs.getInteger(colNUMBER_CASES);
                    cvrEvaluations.setNumber_cases(number_cases);
                    cvrEvaluations.setDate_approved(rs.getDate(colDATE_APPROVED));
                    cvrEvaluations.setDate_revised(rs.getDate(colDATE_REVISED));
                    
                    ccvEvaluations.addElement(cvrEvaluations);
                }
                
                return ccvEvaluations;
            }
            return ccvEvaluations;
        }
    }

}
