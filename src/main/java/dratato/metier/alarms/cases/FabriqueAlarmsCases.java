/*
 * Builds SQL over the cases table joined to the evaluations table and turns the rows into case
 * carriers for the alarms screens. buildRequest assembles either a count or a full select from the
 * search criteria, joining every non-empty criterion condition with AND or OR. getCountCases and
 * the public getListCases run that text on the current connection from DratatoApp. Every list
 * reader ends in the private getListCases(String), which maps rows to ConvoyeurAlarmsCases and
 * then, in a second pass, gives each subcase the label of its main case. The factory is obtained
 * only through getInstance.
 */
package dratato.metier.alarms.cases;

import dratato.DratatoApp;
import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.alarms.AlarmsCriteres;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.alarms.evaluations.ClefAlarmsEvaluations;
import dratato.metier.alarms.evaluations.ConvoyeurAlarmsEvaluations;
import dratato.metier.db.DBTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class FabriqueAlarmsCases
{
	/*
	 * Cette classe s'occupe de tout ce qui concerne les requetes vers la base de
	 * donnees. Elle est utilisee comme un singleton. Elle permet de recuperer une
	 * collection de cases correspondant aux criteres de recherche.
	 */

    private static boolean existing = false;

    // Reference a l'instance unique de FabriqueAlarmsCases
    private static FabriqueAlarmsCases existingInstance;

    /**
     * Private so that instances come only from getInstance.
     */
    private FabriqueAlarmsCases()
    {
    }

    /**
     * Ends with the join condition and a trailing space so that buildRequest can append "AND ..."
     * directly.
     */
    private static String reqCount = "SELECT COUNT(*) FROM " +
                                  DBTable.IABCASES + "," +
                                  DBTable.IABEVALS +
                                  " WHERE " +
                                  DBTable.IABCASES + ".EVAL_ID = " +
                                  DBTable.IABEVALS + ".EVAL_ID ";

    /**
     * Selects the six columns that getListCases(String) reads by name. getCase and getListCases()
     * reuse it and append their own AND or ORDER BY after the join condition.
     */
    private static String req = "SELECT " +
                                DBTable.IABCASES + ".EXP_KEY, " +
                                DBTable.IABCASES + ".EVAL_ID, " +
                                "CASE_LABEL, " +
                                "EXP_YEARS, " +
                                "EXP_YEARS_END, " +
                                "COMMT " +
                                " FROM " +
                                DBTable.IABCASES + "," +
                                DBTable.IABEVALS +
                                " WHERE " +
                                DBTable.IABCASES + ".EVAL_ID = " +
                                DBTable.IABEVALS + ".EVAL_ID ";

    /**
     * With countOnly true the text starts from reqCount, otherwise from req plus an ORDER BY on
     * EVAL_ID then EXP_KEY. A criterion that yields null adds no condition.
     */
    private String buildRequest(AlarmsCriteres criteres, boolean countOnly)
    {
        // Debut du SELECT
        StringBuffer strReq;
        if (countOnly ) strReq = new StringBuffer(reqCount);
        else strReq = new StringBuffer(req);
        // Recuperation des conditions, la condition sur EVAL_ID doit etre la premiere
        List conditionsList = new ArrayList();
        // Single quotes in the selected id are doubled, so an id O'B becomes the literal 'O''B'.
        if (!criteres.evalId.isSelectionEmpty())
        	conditionsList.add(DBTable.IABCASES + ".EVAL_ID = '"+String.valueOf(criteres.evalId.getSelectedItem()).replace("'", "''")+"'");
        // Each producer returns a condition on the given column, or null or blank when it has
        // nothing to filter.
        conditionsList.add(criteres.evalIdSource.buildCondition(DBTable.IABCASES +".EVAL_ID"));
        conditionsList.add(criteres.evalIdShieldMaterial.buildCondition(DBTable.IABCASES +".EVAL_ID"));
        conditionsList.add(criteres.evalIdExperimentType.buildCondition(DBTable.IABCASES +".EVAL_ID"));
        // The evaluator criterion is built against ICBEVALUATORS, linked to the evaluation row
        // through EVAL_ID, and tested on its EVALUATOR column.
        conditionsList.add(criteres.evalEvaluator.buildExistCondition(DBTable.ICBEVALUATORS.getName(), DBTable.IABEVALS+".EVAL_ID", "EVAL_ID", null, DBTable.ICBEVALUATORS+".EVALUATOR"));
        conditionsList.add(criteres.evalFacility.buildCondition(DBTable.IABEVALS + ".FACILITY"));
        conditionsList.add(criteres.evalPurpose.buildCondition(DBTable.IABEVALS + ".ALARMS_PURPOSE"));
        conditionsList.add(criteres.evalTitle.buildCondition(DBTable.IABEVALS + ".TITLE"));
        // Both year columns go in as one argument, "IABCASES.EXP_YEARS,IABCASES.EXP_YEARS_END".
        conditionsList.add(criteres.evalYears.buildCondition(DBTable.IABCASES + ".EXP_YEARS"+","+DBTable.IABCASES + ".EXP_YEARS_END"));
        conditionsList.add(criteres.evalReferences
                .buildExistCondition(DBTable.ICBREFERENCES.getName(), DBTable.IABEVALS+".EVAL_ID", "EVAL_ID", null, DBTable.ICBREFERENCES+".REFERENCE"));
        // Source and detector criteria are linked to the case through EXP_KEY and name their
        // tables literally, not through DBTable.
        conditionsList.add(criteres.caseSourceParticle.buildExistCondition("IABSOURCES", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABSOURCES.SRC_PARTICLE"));
        conditionsList.add(criteres.caseSourceTimeDependency.buildExistCondition("IABSOURCES", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABSOURCES.SRC_TIME_DEP"));
        conditionsList.add(criteres.caseSourceFrequency.buildExistCondition("IABSOURCES", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABSOURCES.SRC_FREQUENCY"));
        conditionsList.add(criteres.caseSourceStrengthNeutrons.buildExistCondition("IABSOURCES", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABSOURCES.SRC_STRENGTH_N"));
        conditionsList.add(criteres.caseSourceStrengthGammas.buildExistCondition("IABSOURCES", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABSOURCES.SRC_STRENGTH_G"));
        conditionsList.add(criteres.caseSourceGeometry.buildExistCondition("IABSOURCES", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABSOURCES.SRC_GEOMETRY"));
        conditionsList.add(criteres.caseDetector.buildExistCondition("IABDETECTORS", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABDETECTORS.DET_TYPE"));
        conditionsList.add(criteres.caseDetectorSize.buildExistCondition("IABDETECTORS", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABDETECTORS.DET_SIZE"));
        conditionsList.add(criteres.caseDetectorEfficiency.buildExistCondition("IABDETECTORS", "IABCASES.EXP_KEY", "EXP_KEY", null, "IABDETECTORS.DET_EFFICIENCY"));
        StringBuffer conditionsClause = new StringBuffer();
        int nbAddedConditions = 0;
        // Construction des conditions de la requete
        int mode = criteres.getMode();
        // Any mode other than Criteres.OR gives AND.
        String boolOperator = (mode==Criteres.OR)?"OR":"AND";
        for (Iterator it=conditionsList.iterator(); it.hasNext();)
		{
			String cond = (String) it.next();
			// Null conditions are skipped silently and blank ones are skipped with a console
			// message, so nbAddedConditions counts only the appended ones. For example, three
			// non-empty conditions in OR mode give "c1 OR c2 OR c3".
			if (cond != null){
				cond = cond.trim();
				if (cond.length() > 0) {
					if (nbAddedConditions > 0)
						conditionsClause.append (" " + boolOperator + " ");
					conditionsClause.append (cond);
					nbAddedConditions++;
				}
				else System.out.println ("A ConditionProducer has returned an empty string !");  
			}
		}
        // The clause always follows the join condition with AND. With two or more conditions the
        // parentheses keep an OR from cancelling the join: "... WHERE IABCASES.EVAL_ID =
        // IABEVALS.EVAL_ID AND (c1 OR c2)".
        switch (nbAddedConditions)
        {
            case 0 :
            	// With no condition the count is replaced by a count over IABCASES alone, without
            	// the join. A select keeps req unchanged.
            	if (countOnly ) {
            		strReq = new StringBuffer("SELECT COUNT(*) FROM " +
                            DBTable.IABCASES);
            	}
                break;
            case 1 :
                // A single condition needs no parentheses.
                strReq.append("AND " + conditionsClause.toString());
                break;
            default :
                strReq.append("AND (");
                strReq.append(conditionsClause.toString());
                strReq.append(")");
        }
        // Only the select is ordered; a count has one row.
        if (!countOnly ) {
        strReq.append(" ORDER BY " + DBTable.IABCASES + ".EVAL_ID, " + DBTable.IABCASES + ".EXP_KEY ");
        }
        Trace.message(strReq.toString());
        return strReq.toString();
    }
    /**
     * Reads column 1 of the first row. If the query raises DBConnectionException, the error is
     * logged and -1 is returned.
     */
    public int getCountCases( AlarmsCriteres criteres)   {
    	int result = -1;
    	String strReq = buildRequest(criteres, true);
    	DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		try{ 
	    	DBResult rs = conn.executeSelect(strReq);  
			rs.next();
			result = rs.getInt( 1 );  // on a compté sur la premiere colonne
		} catch (DBConnectionException e) {
			Trace.warning(e.getMessage());
			e.printStackTrace();
		}
		return result;
    }

    
    // Donne l'instance de la fabrique
    public static FabriqueAlarmsCases getInstance()
    {
        // The first call creates the instance, and every later call returns that same one.
        if (!existing)
        {
            existingInstance = new FabriqueAlarmsCases();
            existing = true;
        }
        return existingInstance;
    }

    /**
     * Returns the distinct non-null assm_type values of ICBCASES in the order the database gives
     * them. If the query fails the error is logged and the vector comes back empty.
     */
    public Vector getListAssmType() {
        Vector v = new Vector();
        StringBuffer req = new StringBuffer();
        DBResult rs = null;
        req.append("select distinct assm_type from " + DBTable.ICBCASES + " where assm_type is not null ");
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try {
            rs = conn.executeSelect(req.toString());
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
            e.printStackTrace();
        }
        if (rs != null) {
            while (rs.next()) {
                v.addElement(rs.getString(1));
            }
            return v;
        }
        else return v ;
    }

    /**
     * Unlike getCountCases, this method passes a DBConnectionException on to the caller.
     */
    public CollectionConvoyeursAlarmsCases getListCases(AlarmsCriteres criteres) throws DBConnectionException  {
    	String strReq = buildRequest(criteres, false);
    	return getListCases (strReq);
    }
    /**
     * Reads the case with this key. The main case and its subcases are fetched by key prefix, and
     * the one whose key equals clefCase is returned, or null.
     */
    public ConvoyeurAlarmsCases getCase(ClefAlarmsCases clefCase) throws DBConnectionException  {
        // LIKE with a trailing % fetches every key that starts with the short key, so the main
        // case and its subcases all come back. The row with the exact key is then picked from the
        // collection. Quotes in the key are doubled.
        String strReq = req + "AND " + DBTable.IABCASES + ".EXP_KEY like '"
                + clefCase.getShortClefCases().getExpKey().replace("'", "''") + "%'";
        return getListCases(strReq).get(clefCase);
    }
    /**
     * Retourne toutes les cases, triees par EXP_KEY.
     */
    public CollectionConvoyeursAlarmsCases getListCases() throws DBConnectionException  {
        // No criteria are applied, and the rows are sorted by EXP_KEY only, not by EVAL_ID first
        // as in buildRequest.
        return getListCases(req + " ORDER BY " + DBTable.IABCASES + ".EXP_KEY ");
    }
    // Retourne la collection d'AlarmsCases a partir d'une requete
    // construite dynamiquement
    private CollectionConvoyeursAlarmsCases getListCases(String strReq) throws DBConnectionException  {
        CollectionConvoyeursAlarmsCases ccvCases = new CollectionConvoyeursAlarmsCases();
        // Recupere les donnees des cases correspondant a la requete et
        // les stocke dans une CollectionConvoyeursAlarmsCases.
        DBResult rs = null;
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        rs = conn.executeSelect(strReq);
         if (rs != null)
        {
            long chrono3 = System.currentTimeMillis();
            // Column positions are looked up once by name, so the loop reads by index whatever
            // column order strReq uses.
            int colEVAL_ID = rs.findColumn("EVAL_ID");
            int colEXP_KEY = rs.findColumn("EXP_KEY");
            int colCASE_LABEL = rs.findColumn("CASE_LABEL");
            int colEXP_YEARS = rs.findColumn("EXP_YEARS");
            int colEXP_YEARS_END = rs.findColumn("EXP_YEARS_END");
            int colCOMMT = rs.findColumn("COMMT");
            while (rs.next())
            {
                ConvoyeurAlarmsCases cvrCases = new ConvoyeurAlarmsCases();
                String evalId = rs.getString(colEVAL_ID);                   	
               	// The evaluation carrier gets only its key; none of its other fields are read
               	// here.
               	ConvoyeurAlarmsEvaluations elementeval = new ConvoyeurAlarmsEvaluations(new ClefAlarmsEvaluations(evalId));
                cvrCases.setEval(elementeval);
                String s_caseId = rs.getString(colEXP_KEY);
                cvrCases.setClef(new ClefAlarmsCases(s_caseId));
                cvrCases.setCaseLabel(rs.getString(colCASE_LABEL));
                cvrCases.setExp_years(rs.getString(colEXP_YEARS));
                cvrCases.setExp_years_end(rs.getString(colEXP_YEARS_END));
                cvrCases.setComment(rs.getString(colCOMMT));
             
                ccvCases.addElement(cvrCases);
            }
        long chrono4 = System.currentTimeMillis(); 
        // Logs how long the row loop took.
        Trace.message("While loop -> " + (chrono4 - chrono3) + "ms");
        }
        // Pass 2 : les subcases reprennent le CASE_LABEL de leur case principal
        for (int i = 0; i < ccvCases.size(); i++)
        {
            ConvoyeurAlarmsCases cvrCase = ccvCases.elementAt(i);
            ConvoyeurAlarmsCases mainCase;
            // The main case is looked up first by short key within this same result. A second
            // query is made only when it is absent, for example when the criteria matched a
            // subcase but not its main case.
            if (cvrCase.getClef().isSubcase())
            {
                mainCase = ccvCases.get(cvrCase.getClef().getShortClefCases()); 
                if (mainCase == null)
                {
                    mainCase = getMainCaseData(cvrCase.getClef().getExpKey());
                }
                // getMainCaseData never returns null. When no row matches, the subcase gets
                // whatever label a fresh ConvoyeurAlarmsCases holds.
                cvrCase.setCaseLabel(mainCase.getCaseLabel());
            }
        }
        return ccvCases;
    }
    /**
     * Matches EXP_KEY exactly and fills key, label and years; if several rows match, the last one
     * wins. DETECTOR is selected but not read. A query error is logged and rethrown.
     */
    private ConvoyeurAlarmsCases getMainCaseData(String shortExpKey) throws DBConnectionException
    {
        DBResult rs = null;
        String strReq = "select EXP_KEY, CASE_LABEL, EXP_YEARS, EXP_YEARS_END, DETECTOR from IABCASES where EXP_KEY ='"
                + String.valueOf(shortExpKey).replace("'", "''") + "'";
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try {
            rs = conn.executeSelect(strReq);
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
            throw e;
        }
        ConvoyeurAlarmsCases cvrCases = new ConvoyeurAlarmsCases();
        while (rs != null && rs.next())
        {
            String s_caseId = rs.getString("EXP_KEY");
            cvrCases.setClef(new ClefAlarmsCases(s_caseId));
            cvrCases.setCaseLabel(rs.getString("CASE_LABEL"));
            cvrCases.setExp_years(rs.getString("EXP_YEARS"));
            cvrCases.setExp_years_end(rs.getString("EXP_YEARS_END"));
        }
        return cvrCases;
    }
}
