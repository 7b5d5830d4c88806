/*
 * Reads the rows of the ICBREFERENCES table, prefixed by the configured schema, through the
 * application's current database connection and turns each row into a ConvoyeurReferences keyed by
 * evaluation id and line number. getInstance lazily creates one shared instance. getListReferences
 * builds the SELECT, optionally filtered on one evaluation, and passes it to the private overload,
 * which runs it and fills the collection.
 */
package dratato.metier.references;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

/**
 * Renvoie l'information aux références à des études.
 */
public class FabriqueReferences
{
  /**
   * Records whether existingInstance has been created, so getInstance builds it only on the first
   * call.
   */
  private static boolean existing = false;
  private static FabriqueReferences existingInstance;
  /** Nom de la table des références */
  public static final String REFERENCES_TABLE_NAME =
    AppConstants.getDBSchema() + "ICBREFERENCES";
  /** Requête principale d'obtention des références.*/
  private static String req = "select eval_id, line_no, reference from " +
    REFERENCES_TABLE_NAME;

  private FabriqueReferences()
  {
    super();
  }
  
  /**
   * @return l'instance unique de FabriqueReferences.
   */
  public static FabriqueReferences getInstance()
  {
    if (existing == false)
    {
      existingInstance = new FabriqueReferences();
      existing = true;
    }
    return (existingInstance);
  }

  /**
   * Renvoie la liste de toutes les références sommaires d'une évaluation donnée.
   * @return la liste de toutes les références d'une évaluation donnée.
   */
  public CollectionConvoyeursReferences getListReferences(String eval_id)
  {
    StringBuffer strReq = new StringBuffer(req);

    // A null or empty eval_id adds no where clause, so the references of every evaluation are
    // returned.
    if ((eval_id != null) && (eval_id.length() != 0))
    {
      // Les apostrophes sont doublées pour rester dans le littéral SQL
      strReq.append(" where eval_id ='").append(eval_id.replace("'", "''")).append("' ");
    }
    
    return getListReferences(strReq);
  }

  /**
   * Construit la liste des références.
   * @param strReq requête pour obtenir la liste des références.
   * @return la liste des références selon les critères de la requête.
   */
  private CollectionConvoyeursReferences getListReferences(StringBuffer strReq)
  {
	  CollectionConvoyeursReferences ccvReferences = new CollectionConvoyeursReferences();

    DBResult rs = null;
    DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
    try
    {
      rs = conn.executeSelect(strReq.toString());
    }
    catch (DBConnectionException e)
    {
      // A failed query goes to the error handler; rs stays null and an empty collection is
      // returned.
      System.out.println(e.getMessage());
      DiceErrorHandler.catchError(e);
    }

    if (rs != null)
    {
      ConvoyeurReferences element;
      // Column positions are looked up once by name before the loop instead of on every row.
      int colEVAL_ID = rs.findColumn("EVAL_ID");
      int colLINE_NO = rs.findColumn("LINE_NO");
      int colREFERENCE = rs.findColumn("REFERENCE");

      while (rs.next())
      {
        element = new ConvoyeurReferences();
        String s_eval_id = rs.getString(colEVAL_ID);
        String s_line = rs.getString(colLINE_NO);
        String s_libelle = rs.getString(colREFERENCE);
        element.setClef(new ClefReferences(s_eval_id, s_line));
        element.setLibelle(s_libelle);

        ccvReferences.addElement(element);
      }
      return ccvReferences;

    }
    return ccvReferences;
  }
  
}
