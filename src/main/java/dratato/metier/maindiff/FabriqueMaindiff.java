/*
 * Loads main-diff rows from the schema-prefixed ICBMAIN_DIFF table into a
 * CollectionConvoyeursMaindiff through a lazily created shared instance. The static block builds
 * the base select once. The public getListMaindiff appends an optional eval_id filter and hands
 * the text to the private overload. That overload runs the query on the application's current
 * connection and wraps each row's two columns in a ClefMaindiff key. No ordering clause is added,
 * so rows come back in whatever order the database returns.
 */
package dratato.metier.maindiff;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

public class FabriqueMaindiff
{
    private FabriqueMaindiff()
    {
    }

    public static FabriqueMaindiff getInstance()
    {
        if(!existing)
        {
            existingInstance = new FabriqueMaindiff();
            existing = true;
        }
        return existingInstance;
    }

    public CollectionConvoyeursMaindiff getListMaindiff(String eval_id)
    {
        StringBuffer strReq = new StringBuffer(req);
        // A null or empty eval_id leaves the query unfiltered, so every row in the table is
        // returned.
        if(eval_id != null && eval_id.length() != 0)
            // single quotes are doubled so the value stays inside the SQL literal
            strReq.append(new StringBuffer(" where eval_id ='").append(eval_id.replace("'", "''")).append("' ").toString());
        return getListMaindiff(strReq);
    }

    /**
     * A failed select is only printed; rs stays null, so the caller gets an empty collection
     * rather than an exception.
     */
    private CollectionConvoyeursMaindiff getListMaindiff(StringBuffer strReq)
    {
        CollectionConvoyeursMaindiff ccvMaindiff = new CollectionConvoyeursMaindiff();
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
                int colEVAL_ID = rs.findColumn("EVAL_ID");
                int colMAIN_DIFF = rs.findColumn("MAIN_DIFF");
                while(rs.next())
                {
                        ConvoyeurMaindiff element = new ConvoyeurMaindiff();
                        String s_eval_id = rs.getString(colEVAL_ID);
                        int maindiffId = rs.getInt(colMAIN_DIFF);
                        element.setClef(new ClefMaindiff(s_eval_id, maindiffId));
                        ccvMaindiff.addElement(element);
                }

        }
        return ccvMaindiff;
    }

    private static boolean existing = false;
    private static FabriqueMaindiff existingInstance;
    /**
     * Built once at class load from the schema prefix returned by AppConstants.
     */
    public static final String MAINDIFF_TABLE_NAME = new StringBuffer(String.valueOf(AppConstants.getDBSchema())).append("ICBMAIN_DIFF").toString();
    private static String req;

    static 
    {
        req = new StringBuffer("select eval_id, main_diff from ").append(MAINDIFF_TABLE_NAME).append(" ").toString();
    }
}
