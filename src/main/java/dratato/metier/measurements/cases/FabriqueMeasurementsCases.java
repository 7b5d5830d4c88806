/*
 * Builds SQL queries from measurement search criteria and turns rows of the cases table, joined to
 * the evaluations table, into case carrier objects. One shared instance from getInstance serves
 * both counting, through getCountCases as used by MeasurementsCasesCounter, and listing, through
 * the getListCases overloads and getCase. Each listing path ends in the private
 * getListCases(String), which runs the query on the application's current connection and maps each
 * row. It then gives every subcase the label of its main case, running a separate query for that
 * main case when it is not among the results.
 */
package dratato.metier.measurements.cases;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.measurements.MeasurementsCriteres;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.measurements.evaluations.ClefMeasurementsEvaluations;
import dratato.metier.measurements.evaluations.ConvoyeurMeasurementsEvaluations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Fabrique de cases pour l'affichage <i>Measurements</i>
 */

public class FabriqueMeasurementsCases {
    private static final Logger logger = Logger.getLogger(FabriqueMeasurementsCases.class);
	/**
	 * Set to true by getInstance once existingInstance has been created; nothing else writes
	 * either field.
	 */
	private static boolean existing = false;
	private static FabriqueMeasurementsCases existingInstance;

	/**
	 * The trailing space lets a WHERE clause be appended directly; with no conditions,
	 * buildRequest uses a simpler count without the join instead.
	 */
	private static String reqCount = "SELECT COUNT(*) FROM ICBCASES_FUND " +
		"INNER JOIN ICBEVALS_FUND ON ICBCASES_FUND.EVAL_ID = ICBEVALS_FUND.EVAL_ID ";
	/**
	 * The selected column names must match those looked up with findColumn in
	 * getListCases(String).
	 */
	private static String req = "SELECT ICBCASES_FUND.EXP_KEY, ICBCASES_FUND.EVAL_ID, CASE_LABEL, EXP_YEARS, EXP_YEARS_END, COMMT FROM ICBCASES_FUND "
		+ "INNER JOIN ICBEVALS_FUND ON ICBCASES_FUND.EVAL_ID = ICBEVALS_FUND.EVAL_ID ";

/**
 * Constructeur privé (pattern <i>singleton</i>)
 */
private FabriqueMeasurementsCases() {
}
/**
 * Échappe les apostrophes d'une valeur insérée dans une chaîne SQL.
 */
private static String escapeQuotes(Object value) {
	// Doubles each single quote so the value stays inside its SQL literal, e.g. d'eau becomes
	// d''eau; a null value becomes the text null.
	return String.valueOf(value).replace("'", "''");
}
/**
 * Constructeur de la requete en fonction de criteres 
 * @param criteres 
 * @param countOnly indique si l'on veut compter les cases ou bien les récupérer
 */
private String buildRequest(MeasurementsCriteres criteres, boolean countOnly) {
	
	// The base query decides whether the result is a single count or the case columns.
	StringBuffer strReq;
	if (countOnly)
		strReq = new StringBuffer(reqCount);
	else
		strReq = new StringBuffer(req);
	// Each criterion adds one entry; entries may be null or blank, and the loop below filters them
	// out.
	List conditionsList = new ArrayList();
	// The evaluation list adds a condition only when an item is selected, and then compares by
	// equality.
	if (!criteres.evalId.isSelectionEmpty())
		conditionsList.add("ICBCASES_FUND.EVAL_ID = '"+escapeQuotes(criteres.evalId.getSelectedItem())+"'");
	
	// Each criterion object writes its own SQL fragment for the given column; the fragment is
	// treated as opaque text when it is joined below.
	conditionsList.add(criteres.evalIdFacility.buildCondition("ICBCASES_FUND.EVAL_ID"));
	conditionsList.add(criteres.evalIdSourceType.buildCondition("ICBCASES_FUND.EVAL_ID"));
	conditionsList.add(criteres.evalIdTargetMaterial.buildCondition("ICBCASES_FUND.EVAL_ID"));
	conditionsList.add(criteres.evalIdExperimentType.buildCondition("ICBCASES_FUND.EVAL_ID"));
    // Evaluator and reference criteria link the side table through ICBEVALS_FUND.EVAL_ID to
    // EVAL_ID. The source, detector and target criteria below link through ICBCASES_FUND.EXP_KEY
    // to EXP_KEY instead.
    conditionsList.add(criteres.evalEvaluator.buildExistCondition(
    		"ICBEVALUATORS", "ICBEVALS_FUND.EVAL_ID", "EVAL_ID", 
    		null, 
    		"ICBEVALUATORS.EVALUATOR"));
	conditionsList.add(criteres.evalPurpose.buildCondition("ICBEVALS_FUND.MEASUREMENTS_PURPOSE"));
	conditionsList.add(criteres.evalTitle.buildCondition("ICBEVALS_FUND.TITLE"));
	conditionsList.add(criteres.evalYears.buildCondition("ICBCASES_FUND.EXP_YEARS, ICBCASES_FUND.EXP_YEARS_END"));
    conditionsList.add(criteres.evalReferences.buildExistCondition(
    		"ICBREFERENCES", 
    		"ICBEVALS_FUND.EVAL_ID", 
    		"EVAL_ID", 
    		null, 
    		"ICBREFERENCES.REFERENCE"));
	conditionsList.add(criteres.caseSourceParticle.buildExistCondition(
    		"ICBSOURCES", 
    		"ICBCASES_FUND.EXP_KEY", 
    		"EXP_KEY", 
    		null, 
    		"ICBSOURCES.SRC_PARTICLE"));
	conditionsList.add(criteres.caseSourceTimeDependency.buildExistCondition(
    		"ICBSOURCES", 
    		"ICBCASES_FUND.EXP_KEY", 
    		"EXP_KEY", 
    		null, 
    		"ICBSOURCES.SRC_TIME_DEP"));
    conditionsList.add(criteres.caseSourceFrequency.buildExistCondition(
    		"ICBSOURCES", 
    		"ICBCASES_FUND.EXP_KEY", 
    		"EXP_KEY", 
    		null, 
    		"ICBSOURCES.SRC_FREQUENCY"));
    conditionsList.add(criteres.caseSourceStrengthNeutrons.buildExistCondition(
    		"ICBSOURCES", 
    		"ICBCASES_FUND.EXP_KEY", 
    		"EXP_KEY", 
    		null, 
    		"ICBSOURCES.SRC_STRENGTH_N"));
    conditionsList.add(criteres.caseSourceStrengthGammas.buildExistCondition(
    		"ICBSOURCES", 
    		"ICBCASES_FUND.EXP_KEY", 
    		"EXP_KEY", 
    		null, 
    		"ICBSOURCES.SRC_STRENGTH_G"));
    conditionsList.add(criteres.caseSourceGeometry.buildExistCondition(
    		"ICBSOURCES", 
    		"ICBCASES_FUND.EXP_KEY", 
    		"EXP_KEY", 
    		null, 
    		"ICBSOURCES.SRC_GEOMETRY"));
	conditionsList.add(criteres.caseDetector.buildExistCondition(
    		"ICBDETECTORS",
    		"ICBCASES_FUND.EXP_KEY",
    		"EXP_KEY",
    		null,
    		"ICBDETECTORS.DET_TYPE"));
	conditionsList.add(criteres.caseDetectorSize.buildExistCondition(
    		"ICBDETECTORS",
    		"ICBCASES_FUND.EXP_KEY",
    		"EXP_KEY",
    		null,
    		"ICBDETECTORS.DET_SIZE"));
	conditionsList.add(criteres.caseDetectorEfficiency.buildExistCondition(
    		"ICBDETECTORS",
    		"ICBCASES_FUND.EXP_KEY",
    		"EXP_KEY",
    		null,
    		"ICBDETECTORS.DET_EFFICIENCY"));
	conditionsList.add(criteres.caseTargetMaterial.buildExistCondition(
    		"ICBTRGTMAT",
    		"ICBCASES_FUND.EXP_KEY",
    		"EXP_KEY",
    		null,
    		"ICBTRGTMAT.TARGET"));
	
    StringBuffer conditionsClause = new StringBuffer();
    int mode = criteres.getMode();
    // Any mode other than Criteres.OR joins conditions with AND.
    String boolOperator = (mode==Criteres.OR) ? "OR" : "AND" ;
    
    int nbAddedConditions = 0;
	Iterator it = conditionsList.iterator();
	while (it.hasNext()) {
		String cond = (String) it.next();
        // A null fragment means the criterion is unused and is skipped silently.
        if (cond == null) continue;
		cond = cond.trim();
		// A blank fragment is also skipped, but it is logged as an error.
		if (cond.length() <= 0) {
            logger.error("A ConditionProducer has returned an empty string !");
			continue;
        }
		// The operator goes only between conditions, so none leads the clause.
		if (nbAddedConditions > 0) {
            conditionsClause.append(new StringBuffer().append(" ").append(boolOperator).append(" ").toString());
        }
		conditionsClause.append(cond);
		nbAddedConditions++;
	}

    // Example: fragments A and B in OR mode give WHERE (A OR B), while a single fragment A gives
    // WHERE A with no parentheses.
    switch (nbAddedConditions) {
    case 0:
    	// With no conditions, the count is taken on the cases table alone without the join, and a
    	// listing keeps the full joined query with no WHERE.
    	if (countOnly)
    		strReq = new StringBuffer("SELECT COUNT(*) FROM ICBCASES_FUND");
        break;
    
    case 1:
        strReq.append(new StringBuffer().append("WHERE ").append(conditionsClause.toString()).toString());
        break;
    
    default:
        strReq.append("WHERE (");
        strReq.append(conditionsClause.toString());
        strReq.append(")");
        break;
    }
    
    // Listing results are ordered by evaluation and then by case key; counts take no ORDER BY.
    if (!countOnly)
    	strReq.append(" ORDER BY ICBCASES_FUND.EVAL_ID, ICBCASES_FUND.EXP_KEY ");

	Trace.message(strReq.toString());
	return strReq.toString();
}
public int getCountCases(MeasurementsCriteres criteres) {
	// Stays -1 when the query fails and DiceErrorHandler has handled the exception.
	int result = -1;
	String strReq = buildRequest(criteres, true);
	DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
	try {
		DBResult rs = conn.executeSelect(strReq);
		// The count is read from the first column of the first row.
		rs.next();
		result = rs.getInt(1);
	} catch (DBConnectionException e)
	{
		DiceErrorHandler.catchError(e);
	}
	return result;
}
/**
 * Récupére l'instance unique (pattern <i>singleton</i>)
 * 
 * @return L'instance unique de fabrique de cases
 */
public static FabriqueMeasurementsCases getInstance() {
	// Only the first call creates the instance; later calls return that same object.
	if (!existing) {
		existingInstance = new FabriqueMeasurementsCases();
		existing = true;
	}
	return existingInstance;
}
public ConvoyeurMeasurementsCases getCase(ClefMeasurementsCases clefCase)
	throws DBConnectionException
{
	StringBuffer strReq = new StringBuffer(req);
	// Uses a prefix match on the short key, so every case whose key begins with it is loaded;
	// ccv.get then picks the entry that matches clefCase.
	strReq.append(new StringBuffer().append("AND EXP_KEY like '").append(escapeQuotes(clefCase.getShortClefCases().getExpKey())).append("%'").toString());
	

	CollectionConvoyeursMeasurementsCases ccv = getListCases(strReq.toString());
	return ccv.get(clefCase);
}
public CollectionConvoyeursMeasurementsCases getListCases(MeasurementsCriteres criteres) throws DBConnectionException {
	String strReq = buildRequest(criteres, false);
	return getListCases(strReq);
}
/**
 * Récupère toutes les cases, triées par EXP_KEY.
 */
public CollectionConvoyeursMeasurementsCases getListCases() throws DBConnectionException {
	
	StringBuffer strReq = new StringBuffer(req);
	
	// The leading space keeps the clause apart from the join text, which ends in a space.
	strReq.append(" order by ICBCASES_FUND.EXP_KEY ");

	return getListCases(strReq.toString());
}
private CollectionConvoyeursMeasurementsCases getListCases(String strReq)
        throws DBConnectionException
{
    

    CollectionConvoyeursMeasurementsCases ccvCases = new CollectionConvoyeursMeasurementsCases();
    DBResult rs = null;

    DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
    rs = conn.executeSelect(strReq);
    
    // If no result set comes back, the collection stays empty and the subcase pass below has
    // nothing to do.
    if (rs != null) {
        long chrono3 = System.currentTimeMillis();
        
        // Column positions are looked up once, so each row is read by index.
        int colEVAL_ID = rs.findColumn("EVAL_ID");
        int colEXP_KEY = rs.findColumn("EXP_KEY");
        int colCASE_LABEL = rs.findColumn("CASE_LABEL");
        int colEXP_YEARS = rs.findColumn("EXP_YEARS");
        int colEXP_YEARS_END = rs.findColumn("EXP_YEARS_END");
        int colCOMMT = rs.findColumn("COMMT");
        
        while (rs.next()) {
            ConvoyeurMeasurementsCases cvrCases = new ConvoyeurMeasurementsCases();
            String evalId = rs.getString(colEVAL_ID);
            // The evaluation carrier built here holds only its key; no other evaluation data is
            // loaded.
            ConvoyeurMeasurementsEvaluations elementeval = new ConvoyeurMeasurementsEvaluations(new ClefMeasurementsEvaluations(evalId));
            cvrCases.setEval(elementeval);
            String s_caseId = rs.getString(colEXP_KEY);
            cvrCases.setClef(new ClefMeasurementsCases(s_caseId));
            cvrCases.setCaseLabel(rs.getString(colCASE_LABEL));
            cvrCases.setExp_years(rs.getString(colEXP_YEARS));
            cvrCases.setExp_years_end(rs.getString(colEXP_YEARS_END));
            cvrCases.setComment(rs.getString(colCOMMT));

            ccvCases.addElement(cvrCases);
        }
        // The time spent mapping rows is sent to Trace.
        long chrono4 = System.currentTimeMillis();
		Trace.message(new StringBuffer().append("While loop -> ").append(chrono4 - chrono3).append("ms").toString());
    }

    /**************************************************************************************/
    /* The case label of all subcases is set to the case label found for the main case    */
    /**************************************************************************************/
    for (int i = 0; i < ccvCases.size(); i++) {
    	ConvoyeurMeasurementsCases cvrCase = ccvCases.elementAt(i);
    	// Only subcases are changed; main cases keep the label read from their own row.
    	if (cvrCase.getClef().isSubcase()) {
    		ConvoyeurMeasurementsCases mainCase = ccvCases.get(cvrCase.getClef().getShortClefCases());
    		// A main case can be missing when the criteria matched the subcase but not its main
    		// case. In that case it is read directly from the database by its short key.
    		if (mainCase == null) {
    			/*************************************************************/
    			/* If the main case wasn't found in the collection, then it  */
    			/* is retrieved now from the database.                       */
    			/*************************************************************/
    			mainCase = getMainCaseData(cvrCase.getClef().getShortClefCases().getExpKey());
    		}
    		// The subcase's own CASE_LABEL from its row is overwritten by the main case's label.
    		cvrCase.setCaseLabel(mainCase.getCaseLabel());
    	}
    }
    
    return ccvCases;
}
/**
 * Never returns null: if the query throws, the error goes to DiceErrorHandler and a fresh carrier
 * is returned. If several rows match, the last one wins, and no evaluation is set on the result.
 */
private ConvoyeurMeasurementsCases getMainCaseData(String shortExpKey) {
	DBResult rs = null;

	// Matches the short key exactly, unlike the prefix LIKE used in getCase.
	String strReq = new StringBuffer()
    	.append("select EXP_KEY, CASE_LABEL, EXP_YEARS, EXP_YEARS_END, DETECTOR, COMMT from ICBCASES_FUND where EXP_KEY ='")
    	.append(escapeQuotes(shortExpKey))
    	.append("'").toString();
    
    DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
    try {
		rs = conn.executeSelect(strReq);
	} catch (DBConnectionException e) {
		DiceErrorHandler.catchError(e);
	}

    ConvoyeurMeasurementsCases cvrCases = new ConvoyeurMeasurementsCases();

    if (rs != null) {
        while (rs.next()) {
            String s_caseId = rs.getString("EXP_KEY");
            cvrCases.setClef(new ClefMeasurementsCases(s_caseId));
            cvrCases.setCaseLabel(rs.getString("CASE_LABEL"));
            cvrCases.setExp_years(rs.getString("EXP_YEARS"));
            cvrCases.setExp_years_end(rs.getString("EXP_YEARS_END"));
            cvrCases.setComment(rs.getString("COMMT"));
        }
    }
	return cvrCases;
}
}
