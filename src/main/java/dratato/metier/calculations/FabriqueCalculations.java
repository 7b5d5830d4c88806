/*
 * Loads calculation results from the database for one case, or for all cases when no id is given.
 * getListCalculations(String) builds the SQL from the base query, an optional filter and a fixed
 * sort, then the private overload runs it on the current connection and turns each row into a
 * ConvoyeurCalculations keyed by case id, code name and library. A failed query is logged and
 * yields an empty collection, so callers never receive null. One shared instance is handed out by
 * getInstance.
 */
package dratato.metier.calculations;

import dratato.DratatoApp;
import dratato.Trace;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

public class FabriqueCalculations {

    private static boolean existing = false;
    private static FabriqueCalculations existingInstance;
    /**
     * Both table names carry the schema prefix from AppConstants, read once when the class is
     * initialised.
     */
    public static final String CALCULATIONS_TABLE_NAME = AppConstants.getDBSchema() + "ICBCALCS", CASES_TABLE_NAME = AppConstants.getDBSchema() + "ICBCASES";
    private static String req = "select " + CALCULATIONS_TABLE_NAME + ".EXP_KEY, codename, library, code_keff, code_dkeff, " + "keff " + "from " + CALCULATIONS_TABLE_NAME + ", " + CASES_TABLE_NAME;

    private FabriqueCalculations() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static FabriqueCalculations getInstance() {
        if (!existing) {
            existingInstance = new FabriqueCalculations();
            existing = true;
        }
        return existingInstance;
    }

    public CollectionConvoyeursCalculations getListCalculations(String caseId) {
        StringBuffer strReq = new StringBuffer(req);
        // A null or empty id appends nothing, so the query runs over both tables with no WHERE
        // clause and returns rows for all cases.
        if (caseId == null || caseId.length() == 0) {
            ;
        } else {
            // quotes are doubled so the id stays inside the SQL literal
            strReq.append((new StringBuffer(" WHERE ")).append(CALCULATIONS_TABLE_NAME).append(".EXP_KEY = '").append(caseId.replace("'", "''")).append("' ").toString());
            strReq.append((new StringBuffer(" AND ")).append(CALCULATIONS_TABLE_NAME).append(".EXP_KEY = ").append(CASES_TABLE_NAME).append(".EXP_KEY").toString());
        }
        // Results come back sorted by code name, then library.
        strReq.append(" order by codename, library ");
        return getListCalculations(strReq);
    }

    private CollectionConvoyeursCalculations getListCalculations(StringBuffer strReq) {
        CollectionConvoyeursCalculations ccvCalculations = new CollectionConvoyeursCalculations();
        DBResult rs = null;
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try {
            rs = conn.executeSelect(strReq.toString());
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
            e.printStackTrace();
        }
        if (rs != null) {
            // Column positions are looked up by name once, before the row loop.
            int colEXP_KEY = rs.findColumn("EXP_KEY");
            int colCODENAME = rs.findColumn("CODENAME");
            int colLIBRARY = rs.findColumn("LIBRARY");
            int colCODE_KEFF = rs.findColumn("CODE_KEFF");
            int colCODE_DKEFF = rs.findColumn("CODE_DKEFF");
            int colKEFF = rs.findColumn("KEFF");
            while (rs.next()) {
                ConvoyeurCalculations cvrCalculations = new ConvoyeurCalculations();
                String caseId = rs.getString(colEXP_KEY);
                DictionnaryEntry codeName = Dictionnaries.getInstance().getEntry(rs.getInteger(colCODENAME));
                DictionnaryEntry library = Dictionnaries.getInstance().getEntry(rs.getInteger(colLIBRARY));
                cvrCalculations.setClef(new ClefCalculations(caseId, codeName, library));
                cvrCalculations.setCodeKeff(rs.getDouble(colCODE_KEFF));
                cvrCalculations.setCodeKeffUncertainty(rs.getDouble(colCODE_DKEFF));
                // Example: CODE_KEFF 1.002 and KEFF 1.000 give 1.002; a KEFF of 0 gives Infinity
                // or NaN, since double division does not throw.
                cvrCalculations.setKeffsDivision(rs.getDouble(colCODE_KEFF) / rs.getDouble(colKEFF));
                ccvCalculations.addElement(cvrCalculations);
            }
            return ccvCalculations;
        } else {
            return ccvCalculations;
        }
    }
}
