/*
 * Builds ConvoyeurEvaluations objects from rows of the ICBEVALS table through one shared factory
 * instance. Both public lookups start from the same base select, append either an eval_id filter
 * or an ordering, and pass the text to a private method that runs it on the application's current
 * connection. That method maps each row to a convoyeur, resolving coded columns through
 * Dictionnaries; the evaluator, maindiff and reference collections stay null until
 * ConvoyeurEvaluations.getEvaluationDependencies is called. A failed query is reported to the
 * error handler and yields an empty collection rather than an exception.
 */
package dratato.metier.evaluations;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.Dictionnaries;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

import java.util.Date;

/**
 * Traiter les donn&eacute;es provenant de la table ICBEVALS
 */
public class FabriqueEvaluations {
  /**
   * Records whether existingInstance has been created; getInstance tests this flag, not the
   * instance.
   */
  private static boolean existing = false;
  private static FabriqueEvaluations existingInstance;

  /**
   * Computed once at class load: the value of AppConstants.getDBSchema() followed by ICBEVALS.
   */
  public static final String EVALS_TABLE_NAME = AppConstants.getDBSchema() + "ICBEVALS";

  /**
   * The always-true where 1=1 lets callers append " and ..." conditions or an order by clause
   * without checking whether a where clause exists.
   */
  private static String evalReq =  "Select " +  EVALS_TABLE_NAME + ".EVAL_ID, TITLE, FACILITY, PURPOSE, MAT_U, MAT_PU, MAT_MIXED, " +
                                   "MAT_SPECIAL, DATE_APPROVED, DATE_REVISED, NUMBER_CASES " +
                                   " from " + EVALS_TABLE_NAME + " " +
                                   " where 1=1 ";

  private FabriqueEvaluations() {
  }

  /**
   * R&eacute;cup&eacute;rer l'objet evaluation correspondant &agrave; la cl&eacute; donn&eacute;e
   * @param String eval_id : cl evaluation
   */
  public ConvoyeurEvaluations getEvaluation(String paramEvalId) {
    //initialiser un StringBuffer contenant la requéte SQL
    StringBuffer strReq = new StringBuffer(evalReq);
    // doubler les apostrophes pour que la cle reste un litteral SQL
    String evalIdLiteral = paramEvalId == null ? null : paramEvalId.replace("'", "''");
    // Apostrophes are doubled, so an id of O'B becomes 'O''B' in the SQL; a null id is
    // concatenated as the text null.
    strReq.append(" and " + EVALS_TABLE_NAME + ".eval_id = '"+evalIdLiteral+"'") ;

    // Appler le méthode getListEvaluations
    CollectionConvoyeursEvaluations ccvEvaluations = getListEvaluations(strReq);

    // Only the first matching row is returned; no match gives null.
    return ccvEvaluations.size() == 0 ? null : ccvEvaluations.elementAt(0);
  }

  /**
   * Cr&eacute;er une instance de la Classe FabriqueEvaluations
   */
  public static FabriqueEvaluations getInstance() {
    // The first call creates the instance and sets the flag; later calls return that same object.
    if (!existing) {
        existingInstance = new FabriqueEvaluations();
        existing = true;
    }

    return existingInstance;
  }


 /**
   * R&eacute;cup&eacute;rer la liste des &eacute;valuations
   */
  public CollectionConvoyeursEvaluations getListEvaluations() {
    //initialiser un StringBuffer contenant la requéte SQL
    StringBuffer strReq = new StringBuffer(evalReq);
    // The full list has no filter and is ordered by EVAL_ID.
    strReq.append(" order by " + EVALS_TABLE_NAME + ".EVAL_ID ");

    return getListEvaluations(strReq);
 }

 /**
   * R&eacute;cup&eacute;rer la liste des &eacute;valuations correspond&eacute;e &agrave; la chaine de caractere SQL donn&eacute;e
   * @param StringBuffer chaine SQL
   */
   private CollectionConvoyeursEvaluations getListEvaluations(StringBuffer req) {
      CollectionConvoyeursEvaluations ccvEvaluations = new CollectionConvoyeursEvaluations();

      // Null or empty query text returns an empty collection without touching the connection.
      if (req == null || req.length() == 0) {
         return ccvEvaluations;
      }

      // Déclarer un pointeur à ResultSet
      DBResult rs = null;
      // DB Connection

      DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();

      try {
        // Création et exécution d'une requéte SQL
        rs = conn.executeSelect(req.toString());
      } catch (DBConnectionException e) {
        // On a failed select the message is printed and the error goes to DiceErrorHandler; rs
        // stays null, so the caller gets an empty collection.
        System.out.println(e.getMessage());
        DiceErrorHandler.catchError(e);
      }

      if (rs != null) {
         // Column positions are looked up by name once, before the loop, and reused for every row.
         int colEVAL_ID         = rs.findColumn("EVAL_ID");
         int colTITLE           = rs.findColumn("TITLE");
         int colFACILITY        = rs.findColumn("FACILITY");
         int colPURPOSE         = rs.findColumn("PURPOSE");
         int colMAT_U           = rs.findColumn("MAT_U");
         int colMAT_PU          = rs.findColumn("MAT_PU");
         int colMAT_MIXED       = rs.findColumn("MAT_MIXED");
         int colMAT_SPECIAL     = rs.findColumn("MAT_SPECIAL");
         int colDATE_APPROVED   = rs.findColumn("DATE_APPROVED");
         int colDATE_REVISED    = rs.findColumn("DATE_REVISED");
         int colNUMBER_CASES    = rs.findColumn("NUMBER_CASES");

         while (rs.next()) {
            //Composer un objet de type ConvoyeurEvaluations
            ConvoyeurEvaluations cvrEvaluations = new ConvoyeurEvaluations();

            //Composer l'objet ClefEvaluations
            String s_evalId         = rs.getString(colEVAL_ID);
            // The key wraps EVAL_ID; ClefEvaluations equality compares this string.
            cvrEvaluations.setClef(new ClefEvaluations(s_evalId));

            String s_title          = rs.getString(colTITLE);
            cvrEvaluations.setTitle(s_title);

            // Le Comment n'est plus utilisé.
            cvrEvaluations.setComment("Deprecated");

           // The six coded columns are read as Integer so that a SQL NULL stays distinguishable
           // from a code.
           Integer facility =  rs.getInteger(colFACILITY);
           Integer purpose  =  rs.getInteger(colPURPOSE);
           Integer mat_u =  rs.getInteger(colMAT_U);
           Integer mat_pu  =  rs.getInteger(colMAT_PU);
           Integer mat_mixed  =  rs.getInteger(colMAT_MIXED);
           Integer mat_special  =  rs.getInteger(colMAT_SPECIAL);

           // A null code leaves the field null; otherwise the code is replaced by its
           // DictionnaryEntry.
           if (facility != null) {
             cvrEvaluations.setFacility(Dictionnaries.getInstance().getEntry(facility));
           }

           if (purpose != null) {
             cvrEvaluations.setPurpose(Dictionnaries.getInstance().getEntry(purpose));
           }

           if (mat_u != null) {
             cvrEvaluations.setMat_u(Dictionnaries.getInstance().getEntry(mat_u));
           }

           if (mat_pu != null) {
             cvrEvaluations.setMat_pu(Dictionnaries.getInstance().getEntry(mat_pu));
           }

           if (mat_mixed != null) {
             cvrEvaluations.setMat_mixed(Dictionnaries.getInstance().getEntry(mat_mixed));
           }

           if (mat_special != null) {
             cvrEvaluations.setMat_special(Dictionnaries.getInstance().getEntry(mat_special));
           }

           // Dates and the case count are stored as read, possibly null.
           Date d_date_approved = rs.getDate(colDATE_APPROVED);
           cvrEvaluations.setDate_approved(d_date_approved);

           Date d_date_revised  = rs.getDate(colDATE_REVISED);
           cvrEvaluations.setDate_revised(d_date_revised);

           Integer number_cases = rs.getInteger(colNUMBER_CASES);
           cvrEvaluations.setNumber_cases(number_cases);

           //Composer une collection de ConvoyeurEvaluations
           ccvEvaluations.addElement(cvrEvaluations);
         }

         return ccvEvaluations;
     }

     // Reached when the query failed, returning the still-empty collection.
     return ccvEvaluations;
  }
}
