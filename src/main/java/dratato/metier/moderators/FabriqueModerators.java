/*
 * Loads case/moderator pairs from the schema-prefixed ICBMODMAT table into a
 * CollectionConvoyeursModerators through a lazily created shared instance. The static block builds
 * the base select. getListModerators(String) adds an optional exp_key filter and a fixed sort,
 * then the private overload runs the text on the application's current connection. Each row's
 * integer moderator code is resolved through the shared Dictionnaries instance into a
 * DictionnaryEntry, which becomes part of the ClefModerators key.
 */
package dratato.metier.moderators;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

public class FabriqueModerators
{
    private FabriqueModerators()
    {
    }

    public static FabriqueModerators getInstance()
    {
        if(!existing)
        {
            existingInstance = new FabriqueModerators();
            existing = true;
        }
        return existingInstance;
    }

    public CollectionConvoyeursModerators getListModerators(String caseId)
    {
        StringBuffer strReq = new StringBuffer(req);
        // A null or empty caseId skips the where clause, so moderators for every case come back.
        if(caseId != null && caseId.length() != 0)
            // single quotes are doubled so the value stays inside the SQL literal
            strReq.append(new StringBuffer(" where exp_key = '").append(caseId.replace("'", "''")).append("' ").toString());
        // The sort is appended after the optional filter and orders rows ascending by exp_key,
        // then by moderator, so all rows for case A come before those for case B.
        strReq.append(new StringBuffer(" order by ").append(MODERATORS_TABLE_NAME).append(".exp_key, moderator ").toString());
        return getListModerators(strReq);
    }

    /**
     * A failed select is only printed; rs stays null and an empty collection is returned.
     */
    private CollectionConvoyeursModerators getListModerators(StringBuffer strReq)
    {
        CollectionConvoyeursModerators ccvModerators = new CollectionConvoyeursModerators();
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
                int colMODERATOR = rs.findColumn("MODERATOR");
                while(rs.next())
                {
                        ConvoyeurModerators cvrModerators = new ConvoyeurModerators();
                        String caseId = rs.getString(colEXP_KEY);
                        DictionnaryEntry moderator = Dictionnaries.getInstance().getEntry(rs.getInteger(colMODERATOR));
                        cvrModerators.setClef(new ClefModerators(caseId, moderator));
                        ccvModerators.addElement(cvrModerators);
                }

        }
        return ccvModerators;
    }

    private static boolean existing = false;
    private static FabriqueModerators existingInstance;
    public static final String MODERATORS_TABLE_NAME = new StringBuffer(String.valueOf(AppConstants.getDBSchema())).append("ICBMODMAT").toString();
    private static String req;

    static 
    {
        // No trailing space is added here, because each clause appended later begins with its own
        // space.
        req = new StringBuffer("select exp_key, moderator from ").append(MODERATORS_TABLE_NAME).toString();
    }
}
