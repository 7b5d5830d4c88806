/*
 * Turns the Criticality search criteria into SQL over ICBCASES joined with ICBEVALS and runs it on
 * the current connection. buildRequest gathers one condition per criterion, drops the null and
 * blank ones, joins the rest with AND or OR, and appends them to either the count query or the
 * list query. getCountCases reports that count and returns -1 when the query fails. getListCases
 * turns each row into a case through readCase. A second pass then gives every subcase the label of
 * its main case, read from the database when the main case is not among the results. getDistinct
 * feeds the lists of core and assembly types, and the single instance is created on the first call
 * to getInstance.
 */
package dratato.metier.cases;

import dratato.DratatoApp;
import dratato.Trace;
import dratato.affichage.Criteres;
import dratato.affichage.composants.InputNumApp;
import dratato.affichage.composants.JListApp;
import dratato.affichage.criticality.CriticalityCriteres;
import dratato.metier.Dictionnaries;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.evaluations.ClefEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Fabrique de cases pour l'affichage <i>Criticality</i> : construit les requetes sur ICBCASES
 * et ses tables annexes a partir des criteres de recherche. Utilisee comme un singleton.
 */
public class FabriqueCases
{
    /**
     * Becomes true on the first getInstance call. existingInstance is only set from then on.
     */
    private static boolean existing = false;

    // Reference a l'instance unique de FabriqueCases
    private static FabriqueCases existingInstance;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private FabriqueCases()
    {
    }

    /**
     * Both base queries end with the join between cases and evaluations, so every criterion
     * appended later starts with "AND".
     */
    private static String reqCount = "SELECT COUNT(*) FROM ICBCASES, ICBEVALS WHERE ICBCASES.EVAL_ID = ICBEVALS.EVAL_ID ";

    /**
     * Selects every ICBCASES column because readCase reads them by name, and getListCases also
     * reads EVAL_ID from the same row.
     */
    private static String req = "SELECT ICBCASES.* FROM ICBCASES, ICBEVALS WHERE ICBCASES.EVAL_ID = ICBEVALS.EVAL_ID ";

    /**
     * Experiment key of the case (subcase letter dropped): ICBCALCS, ICBSEPMAT and ICBG3 are keyed
     * by it, ICBCOMPS, ICBMODMAT and ICBCLADMAT by the full case id.
     */
    private static final String EXP_KEY = "REGEXP_REPLACE(ICBCASES.EXP_KEY, '[A-Za-z]$', '')";

    /**
     * countOnly picks the COUNT(*) query and leaves out the ORDER BY.
     */
    private String buildRequest(CriticalityCriteres criteres, boolean countOnly)
    {
        StringBuffer strReq;
        // The count and list queries share all the conditions built below and differ only in their
        // head and in the ORDER BY.
        if (countOnly) strReq = new StringBuffer(reqCount);
        else strReq = new StringBuffer(req);
        // Recuperation des conditions, la condition sur EVAL_ID doit etre la premiere
        List conditionsList = new ArrayList();
        // The chosen evaluation is quoted as a literal with single quotes doubled, so a selection
        // O'X becomes 'O''X'.
        if (!criteres.evalId.isSelectionEmpty())
            conditionsList.add("ICBCASES.EVAL_ID = '" + String.valueOf(criteres.evalId.getSelectedItem()).replace("'", "''") + "'");
        // A criterion may give null. The joining loop below skips nulls, so such a criterion adds
        // nothing to the query.
        conditionsList.add(criteres.evalId_FissileMat.buildCondition("ICBCASES.EVAL_ID"));
        conditionsList.add(criteres.evalId_Form.buildCondition("ICBCASES.EVAL_ID"));
        conditionsList.add(criteres.evalId_Spectrum.buildCondition("ICBCASES.EVAL_ID"));
        conditionsList.add(criteres.evalId_Subcritical.buildCondition("ICBEVALS.SUBCRITICAL"));
        // Evaluator, main difficulty and reference tables are matched through the evaluation id,
        // not the case key, and no extra condition is passed.
        conditionsList.add(criteres.evalEvaluator.buildExistCondition("ICBEVALUATORS", "ICBEVALS.EVAL_ID", "EVAL_ID", null, "ICBEVALUATORS.EVALUATOR"));
        conditionsList.add(criteres.evalMainDiff.buildExistCondition("ICBMAIN_DIFF", "ICBEVALS.EVAL_ID", "EVAL_ID", null, "ICBMAIN_DIFF.MAIN_DIFF"));
        conditionsList.add(criteres.evalFacility.buildCondition("ICBEVALS.FACILITY"));
        conditionsList.add(criteres.evalPurpose.buildCondition("ICBEVALS.PURPOSE"));
        conditionsList.add(criteres.evalTitle.buildCondition("ICBEVALS.TITLE"));
        // Both year columns go to the criterion as one comma-separated argument.
        conditionsList.add(criteres.evalYears.buildCondition("ICBCASES.EXP_YEARS,ICBCASES.EXP_YEARS_END"));
        conditionsList.add(criteres.evalReferences.buildExistCondition("ICBREFERENCES", "ICBEVALS.EVAL_ID", "EVAL_ID", null, "ICBREFERENCES.REFERENCE"));

        conditionsList.add(criteres.fuelForm.buildCondition("ICBCASES.FUEL_FORM"));
        conditionsList.add(criteres.fuelMaterialsUranium.buildCondition("ICBEVALS.MAT_U"));
        conditionsList.add(criteres.fuelMaterialsPlutonium.buildCondition("ICBEVALS.MAT_PU"));
        conditionsList.add(criteres.fuelMaterialsMixed.buildCondition("ICBEVALS.MAT_MIXED"));
        conditionsList.add(criteres.fuelMaterialsSpecial.buildCondition("ICBEVALS.MAT_SPECIAL"));
        conditionsList.add(criteres.fuelConcentration.buildCondition("ICBCASES.FUEL_CONC"));
        // An isotope list and the value typed under it make one condition on the same ICBCOMPS row
        conditionsList.add(compositionCondition(criteres.fuelCompositionIsotopeU, criteres.fuelCompositionPercentWeightU, "ICBCOMPS.ISOTOPE LIKE 'U%'", "ICBCOMPS.WEIGHTPC"));
        conditionsList.add(compositionCondition(criteres.fuelCompositionIsotopePu, criteres.fuelCompositionPercentWeightPu, "ICBCOMPS.ISOTOPE LIKE 'PU%'", "ICBCOMPS.WEIGHTPC"));
        // ICBCOMPS is matched on the full case key, subcase letter included.
        conditionsList.add(criteres.fuelCompositionIsotopes.buildExistCondition("ICBCOMPS", "ICBCASES.EXP_KEY", "EXP_KEY", null, "ICBCOMPS.ISOTOPE"));
        conditionsList.add(criteres.fuelPuURatio.buildCondition("ICBCASES.PU_U_RATIO"));

        // Moderator and cladding tables are also matched on the full case key.
        conditionsList.add(criteres.fuelModerator.buildExistCondition("ICBMODMAT", "ICBCASES.EXP_KEY", "EXP_KEY", null, "ICBMODMAT.MODERATOR"));
        conditionsList.add(criteres.fuelModeratorType.buildCondition("ICBCASES.MOD_RAT_TYPE"));
        conditionsList.add(criteres.fuelModeratorFR.buildCondition("ICBCASES.MOD_FUEL_RATIO"));
        conditionsList.add(criteres.fuelModeratorFissRatio.buildCondition("ICBCASES.MOD_FISSILE_RATIO"));
        conditionsList.add(criteres.fuelCladdingMat.buildExistCondition("ICBCLADMAT", "ICBCASES.EXP_KEY", "EXP_KEY", null, "ICBCLADMAT.CLADDING"));
        conditionsList.add(criteres.caseReflector.buildCondition("ICBCASES.REFLECTOR"));
        conditionsList.add(criteres.caseNabsSolid.buildCondition("ICBCASES.NABS_SOL"));
        conditionsList.add(criteres.caseNabsSoluble.buildCondition("ICBCASES.NABS_LIQ"));
        conditionsList.add(criteres.nabsConcentration.buildCondition("ICBCASES.NABS_LIQ_CONC"));
        // The separator table is matched on the stripped key: for case ABC-002B the regexp yields
        // ABC-002, so the subcase finds its experiment's rows.
        conditionsList.add(criteres.sepMaterials.buildExistCondition("ICBSEPMAT", EXP_KEY, "EXP_KEY", null, "ICBSEPMAT.SEPARATOR"));

        conditionsList.add(criteres.geometryCoreType.buildCondition("ICBCASES.CORE_TYPE"));
        conditionsList.add(criteres.fuelFissileUnits.buildCondition("ICBCASES.FISSILE_UNITS"));
        conditionsList.add(criteres.geometryAssmType.buildCondition("ICBCASES.ASSM_TYPE"));
        conditionsList.add(criteres.geometryPitchType.buildCondition("ICBCASES.PITCH_TYPE"));
        conditionsList.add(criteres.geometryPitchSize.buildCondition("ICBCASES.PITCH_SIZE"));
        conditionsList.add(criteres.fuelUnitGeometry.buildCondition("ICBCASES.GEOMETRY"));

        conditionsList.add(criteres.EALF.buildCondition("ICBCASES.EALF"));
        conditionsList.add(criteres.AFGE.buildCondition("ICBCASES.AFGE"));
        // Each flux, fission and capture bound is a separate EXISTS on ICBG3, so in AND mode two
        // bounds may be met by different ICBG3 rows of the same key.
        conditionsList.add(criteres.fluxSpectrum1.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.FLUX_G31"));
        conditionsList.add(criteres.fluxSpectrum2.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.FLUX_G32"));
        conditionsList.add(criteres.fluxSpectrum3.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.FLUX_G33"));
        conditionsList.add(criteres.fissionSpectrum1.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.FISSION_G31"));
        conditionsList.add(criteres.fissionSpectrum2.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.FISSION_G32"));
        conditionsList.add(criteres.fissionSpectrum3.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.FISSION_G33"));
        conditionsList.add(criteres.captureSpectrum1.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.CAPTURE_G31"));
        conditionsList.add(criteres.captureSpectrum2.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.CAPTURE_G32"));
        conditionsList.add(criteres.captureSpectrum3.buildExistCondition("ICBG3", EXP_KEY, "EXP_KEY", null, "ICBG3.CAPTURE_G33"));
        // With no default restriction, a typed fission or capture value with no isotope chosen can
        // match the column on any ICBCOMPS row of the case.
        conditionsList.add(compositionCondition(criteres.neutronBalanceIsotopeFission, criteres.fuelCompositionPercentFission, null, "ICBCOMPS.FISSIONS"));
        conditionsList.add(compositionCondition(criteres.neutronBalanceIsotopeCapture, criteres.fuelCompositionPercentCapture, null, "ICBCOMPS.CAPTURES"));
        conditionsList.add(criteres.temperature.buildCondition("ICBCASES.TEMPERATURE"));

        conditionsList.add(criteres.keff.buildCondition("ICBCASES.KEFF"));
        conditionsList.add(criteres.keffUncertainty.buildCondition("ICBCASES.UNCERTAINTY"));
        conditionsList.add(criteres.confidenceInterval.buildCondition("ICBCASES.CONFIDENCE_INTERVAL"));

        conditionsList.add(criteres.caseCodeName.buildExistCondition("ICBCALCS", EXP_KEY, "EXP_KEY", null, "ICBCALCS.CODENAME"));
        conditionsList.add(criteres.caseLibrary.buildExistCondition("ICBCALCS", EXP_KEY, "EXP_KEY", null, "ICBCALCS.LIBRARY"));
        conditionsList.add(criteres.calculatedKeff.buildExistCondition("ICBCALCS", EXP_KEY, "EXP_KEY", null, "ICBCALCS.CODE_KEFF"));
        conditionsList.add(criteres.calculatedKeffUncertainty.buildExistCondition("ICBCALCS", EXP_KEY, "EXP_KEY", null, "ICBCALCS.CODE_DKEFF"));

        // Conditions are joined in list order. With A, B and C left in AND mode the clause is "A
        // AND B AND C", and the operator is added only before the second and later ones.
        StringBuffer conditionsClause = new StringBuffer();
        int nbAddedConditions = 0;
        // Mode 2 joins the criteria with OR. Every other mode joins them with AND.
        String boolOperator = (criteres.getMode() == Criteres.OR) ? "OR" : "AND";
        for (Iterator it = conditionsList.iterator(); it.hasNext();)
        {
            // Conditions are trimmed before joining. One that is empty after trimming is logged to
            // the console and not counted.
            String cond = (String) it.next();
            if (cond != null) {
                cond = cond.trim();
                if (cond.length() > 0) {
                    if (nbAddedConditions > 0)
                        conditionsClause.append(" " + boolOperator + " ");
                    conditionsClause.append(cond);
                    nbAddedConditions++;
                }
                else System.out.println("A ConditionProducer has returned an empty string !");
            }
        }
        // The base queries end with a space after the join, so the criteria are appended straight
        // after it with a leading AND.
        switch (nbAddedConditions)
        {
            case 0 :
                // With no criterion, the count is replaced by a count of every ICBCASES row
                // without the join. The list query keeps its join.
                if (countOnly)
                    strReq = new StringBuffer("SELECT COUNT(*) FROM ICBCASES");
                break;
            case 1 :
                // A single condition needs no brackets because nothing else is joined with it.
                strReq.append("AND " + conditionsClause.toString());
                break;
            // Several criteria are bracketed so that an OR stays inside the filter
            default :
                strReq.append("AND (");
                strReq.append(conditionsClause.toString());
                strReq.append(")");
        }
        // Only the list query is sorted, by evaluation and then by case key.
        if (!countOnly)
            strReq.append(" ORDER BY ICBCASES.EVAL_ID, ICBCASES.EXP_KEY ");
        Trace.message(strReq.toString());
        return strReq.toString();
    }

    /**
     * EXISTS on ICBCOMPS for the isotopes chosen in a list, with the value typed for them;
     * defaultIsotopes stands for the list when nothing is chosen in it and a value is typed.
     */
    private String compositionCondition(JListApp isotopes, InputNumApp value,
                                        String defaultIsotopes, String column)
    {
        // With no value typed, only the chosen isotopes are tested.
        if (value.isEmpty())
            return isotopes.buildExistCondition("ICBCOMPS", "ICBCASES.EXP_KEY", "EXP_KEY", null, "ICBCOMPS.ISOTOPE");
        // With a value typed, the isotope list becomes the extra condition of the same EXISTS. If
        // it gives null, the default is used; for uranium that is "ICBCOMPS.ISOTOPE LIKE 'U%'".
        String isotopesCondition = isotopes.buildCondition("ICBCOMPS.ISOTOPE");
        return value.buildExistCondition("ICBCOMPS", "ICBCASES.EXP_KEY", "EXP_KEY",
                                         isotopesCondition != null ? isotopesCondition : defaultIsotopes, column);
    }

    /**
     * Returns the number of cases matching the criteria, or -1 when the query fails.
     */
    public int getCountCases(CriticalityCriteres criteres)
    {
        // Stays -1 when executeSelect throws, which is how callers tell a failed count from a real
        // one.
        int result = -1;
        String strReq = buildRequest(criteres, true);
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try {
            DBResult rs = conn.executeSelect(strReq);
            // The result of next is not checked because a COUNT(*) without GROUP BY always returns
            // exactly one row.
            rs.next();
            result = rs.getInt(1);
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    // Donne l'instance de la fabrique
    public static FabriqueCases getInstance()
    {
        // Lazy creation: the first call builds the instance and every later call returns the same
        // one.
        if (!existing)
        {
            existingInstance = new FabriqueCases();
            existing = true;
        }
        return existingInstance;
    }

    public Vector getListAssmType()
    {
        // The distinct ASSM_TYPE values, sorted by the database.
        return getDistinct("ASSM_TYPE");
    }

    public Vector getListCoreType()
    {
        // The distinct CORE_TYPE values, sorted by the database.
        return getDistinct("CORE_TYPE");
    }

    /**
     * Returns the distinct non-null values of an ICBCASES column. The Vector is empty when the
     * query fails or returns no rows.
     */
    private Vector getDistinct(String column)
    {
        Vector v = new Vector();
        DBResult rs = null;
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try {
            // The column name is spliced into the SQL. The callers here pass only fixed literal
            // names.
            rs = conn.executeSelect("select distinct " + column + " from ICBCASES where " + column + " is not null order by " + column);
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
            e.printStackTrace();
        }
        // rs is still null after a failed query, so the method returns an empty Vector instead of
        // failing.
        if (rs != null) {
            while (rs.next()) {
                v.addElement(rs.getString(1));
            }
        }
        return v;
    }

    /**
     * Builds the list query from the criteria. Database errors are passed on to the caller.
     */
    public CollectionConvoyeursCases getListCases(CriticalityCriteres criteres) throws DBConnectionException
    {
        CollectionConvoyeursCases ccvCases = new CollectionConvoyeursCases();
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        // Unlike the count, a failure here is thrown to the caller rather than logged.
        DBResult rs = conn.executeSelect(buildRequest(criteres, false));
        if (rs != null)
        {
            while (rs.next())
            {
                ConvoyeurCases cvrCases = readCase(rs);
                // Each case gets an evaluation object that holds only its key
                cvrCases.setEval(new ConvoyeurEvaluations(new ClefEvaluations(rs.getString("EVAL_ID"))));
                // Cases are kept in the order the ORDER BY returns them.
                ccvCases.addElement(cvrCases);
            }
        }
        // Pass 2 : les subcases reprennent le CASE_LABEL de leur case principal
        for (int i = 0; i < ccvCases.size(); i++)
        {
            // The labels are copied only after all rows are read, so a main case found anywhere in
            // the result can serve its subcases.
            ConvoyeurCases cvrCase = ccvCases.elementAt(i);
            if (cvrCase.getClef().isSubcase())
            {
                // getShortClefCases drops the subcase letter, so ABC-002B looks up ABC-002 among
                // the cases already loaded.
                ConvoyeurCases mainCase = ccvCases.get(cvrCase.getClef().getShortClefCases());
                // The main case may have been filtered out by the criteria, so it is read again
                // directly by its key.
                if (mainCase == null)
                    mainCase = getMainCaseData(cvrCase.getClef().getExpKey());
                // When no row matches, getMainCaseData returns an empty case and that object's
                // label is copied.
                cvrCase.setCaseLabel(mainCase.getCaseLabel());
            }
        }
        return ccvCases;
    }

    /**
     * Reads one case from ICBCASES by exact EXP_KEY; an empty object when there is none.
     */
    private ConvoyeurCases getMainCaseData(String shortExpKey)
    {
        DBResult rs = null;
        DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
        try {
            // Exact match on the key, with single quotes doubled as in buildRequest.
            rs = conn.executeSelect("select * from ICBCASES where EXP_KEY ='" + String.valueOf(shortExpKey).replace("'", "''") + "'");
        } catch (DBConnectionException e) {
            Trace.warning(e.getMessage());
            e.printStackTrace();
        }
        // Starts as an empty case, so the caller gets an object even when the query fails or finds
        // nothing.
        ConvoyeurCases cvrCases = new ConvoyeurCases();
        // If several rows share the key, the loop keeps the last one read.
        if (rs != null)
            while (rs.next())
                cvrCases = readCase(rs);
        return cvrCases;
    }

    /**
     * Fills a case from the current ICBCASES row.
     */
    private ConvoyeurCases readCase(DBResult rs)
    {
        // Dictionary-coded columns are turned into entries here, so the dictionaries must already
        // be loaded for the current connection.
        Dictionnaries dic = Dictionnaries.getInstance();
        // The key keeps the full EXP_KEY, subcase letter included, which is what isSubcase tests
        // in getListCases.
        ConvoyeurCases c = new ConvoyeurCases(new ClefCases(rs.getString("EXP_KEY")));
        c.setCaseLabel(rs.getString("CASE_LABEL"));
        c.setExp_years(rs.getString("EXP_YEARS"));
        c.setExp_years_end(rs.getString("EXP_YEARS_END"));
        c.setKeff(rs.getDouble("KEFF"));
        c.setKeff_uncertainty(rs.getDouble("UNCERTAINTY"));
        c.setConfidenceInterval(rs.getString("CONFIDENCE_INTERVAL"));
        c.setPu_u_ratio(rs.getDouble("PU_U_RATIO"));
        c.setMod_fissile_ratio(rs.getDouble("MOD_FISSILE_RATIO"));
        c.setMod_fuel_ratio(rs.getDouble("MOD_FUEL_RATIO"));
        // getEntry(Integer) returns null both for a null column and for a code missing from the
        // dictionaries.
        c.setMod_rat_type(dic.getEntry(rs.getInteger("MOD_RAT_TYPE")));
        c.setNabs_liq(dic.getEntry(rs.getInteger("NABS_LIQ")));
        c.setNabs_sol(dic.getEntry(rs.getInteger("NABS_SOL")));
        c.setNabs_liq_conc(rs.getDouble("NABS_LIQ_CONC"));
        c.setReflector(dic.getEntry(rs.getInteger("REFLECTOR")));
        c.setEalf(rs.getDouble("EALF"));
        c.setAfge(rs.getDouble("AFGE"));
        c.setTemperature(rs.getDouble("TEMPERATURE"));
        c.setFuel_conc(rs.getDouble("FUEL_CONC"));
        // FISSILE_UNITS is kept as a raw Integer, not a dictionary entry.
        c.setFissile_units(rs.getInteger("FISSILE_UNITS"));
        c.setFuel_form(dic.getEntry(rs.getInteger("FUEL_FORM")));
        c.setGeometry(dic.getEntry(rs.getInteger("GEOMETRY")));
        c.setPitch_type(dic.getEntry(rs.getInteger("PITCH_TYPE")));
        c.setPitch_size(rs.getDouble("PITCH_SIZE"));
        // Core and assembly types stay as plain strings, the same values getListCoreType and
        // getListAssmType offer.
        c.setCoreType(rs.getString("CORE_TYPE"));
        c.setAssmType(rs.getString("ASSM_TYPE"));
        return c;
    }
}
