/*
 * Loads case/separator pairs from the schema-prefixed ICBSEPMAT table into a
 * CollectionConvoyeursSeparators through a lazily created shared instance. The static block builds
 * a select whose EXP_KEY column is qualified with the full table name. getListSeparators(String)
 * adds an optional filter and a sort, and the private overload runs the text on the application's
 * current connection. Each row's integer separator code is resolved through Dictionnaries into a
 * DictionnaryEntry that is stored in the ClefSeparators key.
 */
package dratato.metier.separators;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

public class FabriqueSeparators
{
    private FabriqueSeparators()
    {
    }

    public static FabriqueSeparators getInstance()
    {
        if(!existing)
        {
            existingInstance = new FabriqueSeparators();
            existing = true;
        }
        return existingInstance;
    }

    public CollectionConvoyeursSeparators getListSeparators(String caseId)
    {
        StringBuffer strReq = new StringBuffer(req);
        // A null or empty caseId leaves out the where clause, so separators for every case are
        // returned.
        if(caseId != null && caseId.length() != 0)
            // single quotes are doubled so the value stays inside the SQL literal
            strReq.append(new StringBuffer(" where ").append(AppConstants.getDBSchema()).append("ICBSEPMAT.EXP_KEY = '").append(caseId.replace("'", "''")).append("' ").toString());
        // Sorts by case key, then separator, after any filter; the qualified column name is
        // rebuilt here from the schema prefix.
        strReq.append(new StringBuffer(" order by ").append(AppConstants.getDBSchema()).append("ICBSEPMAT.EXP_KEY, separator ").toString());
        return getListSeparators(strReq);
    }

    /**
     * A failed select is only printed; rs stays null and an empty collection comes back.
     */
    private CollectionConvoyeursSeparators getListSeparators(StringBuffer strReq)
    {
        CollectionConvoyeursSeparators ccvSeparators = new CollectionConvoyeursSeparators();
        DBResult rs = null;
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try
        {
                rs = conn.executeSelect(strReq.toString());
        }
        catch(DBConnectionException e)
        {
                System.out.println(e.getMessage());
                DiceErrorHandler.catchError(e);
        }
        if(rs != null)
        {
                int colEXP_KEY = rs.findColumn("EXP_KEY");
                int colSEPARATOR = rs.findColumn("SEPARATOR");
                while(rs.next())
                {
                        ConvoyeurSeparators element = new ConvoyeurSeparators();
                        String caseId = rs.getString(colEXP_KEY);
                        DictionnaryEntry separator = Dictionnaries.getInstance().getEntry(rs.getInteger(colSEPARATOR));
                        element.setClef(new ClefSeparators(caseId, separator));
                        ccvSeparators.addElement(element);
                }

        }
        return ccvSeparators;
    }

    private static boolean existing = false;
    private static FabriqueSeparators existingInstance;
    public static final String SEPARATORS_TABLE_NAME = new StringBuffer(String.valueOf(AppConstants.getDBSchema())).append("ICBSEPMAT").toString();
    private static String req;

    static 
    {
        // Qualifying EXP_KEY with the table name matches the qualified form used by the filter and
        // sort clauses.
        req = new StringBuffer("select ").append(SEPARATORS_TABLE_NAME).append(".EXP_KEY, separator ").append(" from ").append(SEPARATORS_TABLE_NAME).toString();
    }
}
