/*
 * Holds all data of one case: scalar properties, dictionary entries, an evaluation, and
 * collections of compositions, calculations, moderators, separators and claddings plus a G3
 * object. The scalars are filled through setters; the dependent collections stay null until the
 * static getCaseDependencies methods run over a CollectionConvoyeursCases and fetch them from the
 * matching factories. Each such method updates the cases in place and returns the same list, so
 * calls can be chained. Calculations, G3 and separators are looked up by the experiment key, which
 * drops a subcase letter, while compositions, moderators and claddings use the full case id.
 */
package dratato.metier.cases;

import dratato.Trace;
import dratato.metier.DictionnaryEntry;
import dratato.metier.calculations.CollectionConvoyeursCalculations;
import dratato.metier.calculations.FabriqueCalculations;
import dratato.metier.claddings.CollectionConvoyeursCladdings;
import dratato.metier.claddings.FabriqueCladdings;
import dratato.metier.compositions.CollectionConvoyeursCompositions;
import dratato.metier.compositions.ConvoyeurCompositions;
import dratato.metier.compositions.FabriqueCompositions;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.evaluations.ConvoyeurEvaluations;
import dratato.metier.moderators.CollectionConvoyeursModerators;
import dratato.metier.moderators.FabriqueModerators;
import dratato.metier.separators.CollectionConvoyeursSeparators;
import dratato.metier.separators.FabriqueSeparators;
import dratato.metier.Convoyeur;

public class ConvoyeurCases extends Convoyeur {

    /**
     * Identity of the case; CollectionConvoyeursCases.get compares it, so it must be set before
     * the case is searched for.
     */
    private ClefCases clef;
    /**
     * Null after the no-arg constructor; getCaseDependenciesEval replaces it with the result of
     * its getEvaluationDependencies, so it must be set first.
     */
    private ConvoyeurEvaluations eval;
    private String caseLabel;
    private double pu_u_ratio;
    private double mod_fissile_ratio;
    private double mod_fuel_ratio;
    private DictionnaryEntry nabs_liq;
    private DictionnaryEntry nabs_sol;
    private double nabs_liq_conc;
    private DictionnaryEntry reflector;
    private double ealf;
    private double afge;
    private double prod_abs_ratio;
    private double keff;
    private double keff_uncertainty;
    private String confidenceInterval;
    private double temperature;
    private String exp_years;
    private String exp_years_end;
    private double fuel_conc;
    /**
     * An Integer, so unlike the double fields, which default to 0.0, it can be null when never
     * set.
     */
    private Integer fissile_units;
    private DictionnaryEntry geometry;
    private DictionnaryEntry pitch_type;
    private double fuel_radius;
    private double clad_radius;
    private double pitch_size;
    private String coreType;
    private String assmType;
    private double edge_dist;
    private double fuel_thick;
    private double clad_thick;
    private double clad_radius_out;
    private double mod_rat;
    private DictionnaryEntry mod_rat_type;
    private DictionnaryEntry fuel_form;
    /**
     * These collections and cvrG3 are null until set, either directly or by the
     * getCaseDependencies methods.
     */
    private CollectionConvoyeursCompositions ccvCompositions;
    private CollectionConvoyeursCalculations ccvCalculations;
    private CollectionConvoyeursModerators ccvModerators;
    private CollectionConvoyeursSeparators ccvSeparators;
    private CollectionConvoyeursCladdings ccvCladdings;
    private ConvoyeurG3 cvrG3;

    /**
     * Leaves every field at its default: null references and 0.0 doubles.
     */
    public ConvoyeurCases() {
    }

    public ConvoyeurCases(ClefCases clef) {
        setClef(clef);
    }

    /**
     * Returns the first composition whose isotope code equals the argument ignoring case, so "x1"
     * matches "X1". When none matches or compositions were never loaded it returns a new empty
     * ConvoyeurCompositions, never null, so callers read defaults instead of checking for null.
     */
    public ConvoyeurCompositions findCompositionByIsotope(String codeIsotope) {
        ConvoyeurCompositions cvrComp_ret = new ConvoyeurCompositions();
        ConvoyeurCompositions comp;
        if (ccvCompositions != null) {
            for (int i = 0; i < ccvCompositions.size(); i++) {
                comp = ccvCompositions.elementAt(i);
                // Each element's key must be non-null, and a null isotope code throws
                // NullPointerException.
                if (comp.getClef().getCodeIsotope().equalsIgnoreCase(codeIsotope)) return comp;
            }
            return cvrComp_ret;
        } else {
            return cvrComp_ret;
        }
    }

    public double getAfge() {
        return afge;
    }

    public String getAssmType() {
        return assmType;
    }

    /**
     * Null until getCaseDependenciesCalculations or setCalculations has run.
     */
    public CollectionConvoyeursCalculations getCalculations() {
        return ccvCalculations;
    }

    /**
     * Issues one query per case, keyed by the experiment key; subcases such as "X12a" and "X12b"
     * both load the rows stored under "X12".
     */
    public static CollectionConvoyeursCases getCaseDependenciesCalculations(CollectionConvoyeursCases listCase) {
        Trace.message("Complement Calculations");
        FabriqueCalculations fabriqueCalculations = FabriqueCalculations.getInstance();
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            cvrCases.setCalculations(fabriqueCalculations.getListCalculations(cvrCases.getClef().getExpKey()));
        }
        return listCase;
    }

    /**
     * One query per case, keyed by the full case id including any subcase letter.
     */
    public static CollectionConvoyeursCases getCaseDependenciesCladdings(CollectionConvoyeursCases listCase) {
        Trace.message("Complement Claddings");
        FabriqueCladdings fabriqueCladdings = FabriqueCladdings.getInstance();
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            cvrCases.setCladdings(fabriqueCladdings.getListCladdings(cvrCases.getClef().getCaseId()));
        }
        return listCase;
    }

    /**
     * Loads compositions through getListCompositionsUPu with the full case id;
     * findCompositionByIsotope then searches the result.
     */
    public static CollectionConvoyeursCases getCaseDependenciesCompositions(CollectionConvoyeursCases listCase) {
        Trace.message("Complement Compositions");
        FabriqueCompositions fabriqueCompositions = FabriqueCompositions.getInstance();
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            cvrCases.setCompositions(fabriqueCompositions.getListCompositionsUPu(cvrCases.getClef().getCaseId()));
        }
        return listCase;
    }

    /**
     * Every case in the list must already have an eval, or getEval().getEvaluationDependencies()
     * throws NullPointerException.
     */
    public static CollectionConvoyeursCases getCaseDependenciesEval(CollectionConvoyeursCases listCase) {
        Trace.message("Complement Evaluations");
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            cvrCases.setEval(cvrCases.getEval().getEvaluationDependencies());
        }
        return listCase;
    }

    /**
     * Uses the experiment key; a DBConnectionException for one case is printed and the loop
     * continues, leaving that case's G3 as it was.
     */
    public static CollectionConvoyeursCases getCaseDependenciesG3(CollectionConvoyeursCases listCase) {
        Trace.message("Complement G3");
        FabriqueG3 fabriqueG3 = FabriqueG3.getInstance();
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            try {
                cvrCases.setG3(fabriqueG3.getG3(cvrCases.getClef().getExpKey()));
            } catch (DBConnectionException e) {
                e.printStackTrace();
            }
        }
        return listCase;
    }

    /**
     * Keyed by the full case id, so a subcase letter is part of the lookup.
     */
    public static CollectionConvoyeursCases getCaseDependenciesModerators(CollectionConvoyeursCases listCase) {
        Trace.message("Complement Moderators");
        FabriqueModerators fabriqueModerators = FabriqueModerators.getInstance();
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            cvrCases.setModerators(fabriqueModerators.getListModerators(cvrCases.getClef().getCaseId()));
        }
        return listCase;
    }

    /**
     * Keyed by the experiment key, like calculations and G3, so a subcase reads the separators of
     * its parent id.
     */
    public static CollectionConvoyeursCases getCaseDependenciesSeparators(CollectionConvoyeursCases listCase) {
        Trace.message("Complement Separators");
        FabriqueSeparators fabriqueSeparators = FabriqueSeparators.getInstance();
        for (int i = 0; i < listCase.size(); i++) {
            ConvoyeurCases cvrCases = listCase.elementAt(i);
            cvrCases.setSeparators(fabriqueSeparators.getListSeparators(cvrCases.getClef().getExpKey()));
        }
        return listCase;
    }

    public String getCaseLabel() {
        return caseLabel;
    }

    public double getClad_radius() {
        return clad_radius;
    }

    public double getClad_radius_out() {
        return clad_radius_out;
    }

    public double getClad_thick() {
        return clad_thick;
    }

    /**
     * Null until getCaseDependenciesCladdings or setCladdings has run.
     */
    public CollectionConvoyeursCladdings getCladdings() {
        return ccvCladdings;
    }

    public ClefCases getClef() {
        return clef;
    }

    /**
     * May be null; findCompositionByIsotope handles that case itself.
     */
    public CollectionConvoyeursCompositions getCompositions() {
        return ccvCompositions;
    }

    public String getConfidenceInterval() {
        return confidenceInterval;
    }

    public String getCoreType() {
        return coreType;
    }

    public double getEalf() {
        return ealf;
    }

    public double getEdge_dist() {
        return edge_dist;
    }

    /**
     * Null for a case built with either constructor until setEval is called.
     */
    public ConvoyeurEvaluations getEval() {
        return eval;
    }

    public String getExp_years() {
        return exp_years;
    }

    public String getExp_years_end() {
        return exp_years_end;
    }

    /**
     * May return null when the value was never set.
     */
    public Integer getFissile_units() {
        return fissile_units;
    }

    public double getFuel_conc() {
        return fuel_conc;
    }

    public DictionnaryEntry getFuel_form() {
        return fuel_form;
    }

    public double getFuel_radius() {
        return fuel_radius;
    }

    public double getFuel_thick() {
        return fuel_thick;
    }

    /**
     * Null until setG3 or getCaseDependenciesG3 provides one.
     */
    public ConvoyeurG3 getG3() {
        return cvrG3;
    }

    public DictionnaryEntry getGeometry() {
        return geometry;
    }

    public double getKeff() {
        return keff;
    }

    public double getKeff_uncertainty() {
        return keff_uncertainty;
    }

    public double getMod_fissile_ratio() {
        return mod_fissile_ratio;
    }

    public double getMod_fuel_ratio() {
        return mod_fuel_ratio;
    }

    public double getMod_rat() {
        return mod_rat;
    }

    public DictionnaryEntry getMod_rat_type() {
        return mod_rat_type;
    }

    /**
     * Null until getCaseDependenciesModerators or setModerators has run.
     */
    public CollectionConvoyeursModerators getModerators() {
        return ccvModerators;
    }

    public DictionnaryEntry getNabs_liq() {
        return nabs_liq;
    }

    public double getNabs_liq_conc() {
        return nabs_liq_conc;
    }

    public DictionnaryEntry getNabs_sol() {
        return nabs_sol;
    }

    public double getPitch_size() {
        return pitch_size;
    }

    public DictionnaryEntry getPitch_type() {
        return pitch_type;
    }

    public double getProd_abs_ratio() {
        return prod_abs_ratio;
    }

    public double getPu_u_ratio() {
        return pu_u_ratio;
    }

    public DictionnaryEntry getReflector() {
        return reflector;
    }

    /**
     * Null until getCaseDependenciesSeparators or setSeparators has run.
     */
    public CollectionConvoyeursSeparators getSeparators() {
        return ccvSeparators;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setAfge(double value) {
        afge = value;
    }

    public void setAssmType(String value) {
        assmType = value;
    }

    /**
     * Set per case by getCaseDependenciesCalculations.
     */
    public void setCalculations(CollectionConvoyeursCalculations value) {
        ccvCalculations = value;
    }

    public void setCaseLabel(String value) {
        caseLabel = value;
    }

    public void setClad_radius(double value) {
        clad_radius = value;
    }

    public void setClad_radius_out(double value) {
        clad_radius_out = value;
    }

    public void setClad_thick(double value) {
        clad_thick = value;
    }

    public void setCladdings(CollectionConvoyeursCladdings value) {
        ccvCladdings = value;
    }

    /**
     * Changing the key of a case already in a CollectionConvoyeursCases changes which key get will
     * find it under.
     */
    public void setClef(ClefCases value) {
        clef = value;
    }

    /**
     * Replaces the list searched by findCompositionByIsotope; null makes that method return an
     * empty composition.
     */
    public void setCompositions(CollectionConvoyeursCompositions value) {
        ccvCompositions = value;
    }

    public void setConfidenceInterval(String newConfidenceInterval) {
        confidenceInterval = newConfidenceInterval;
    }

    public void setCoreType(String value) {
        coreType = value;
    }

    public void setEalf(double value) {
        ealf = value;
    }

    public void setEdge_dist(double value) {
        edge_dist = value;
    }

    /**
     * Also called by getCaseDependenciesEval with the evaluation's dependencies.
     */
    public void setEval(ConvoyeurEvaluations value) {
        eval = value;
    }

    public void setExp_years(String value) {
        exp_years = value;
    }

    public void setExp_years_end(String newExp_years_end) {
        exp_years_end = newExp_years_end;
    }

    public void setFissile_units(Integer value) {
        fissile_units = value;
    }

    public void setFuel_conc(double value) {
        fuel_conc = value;
    }

    public void setFuel_form(DictionnaryEntry value) {
        fuel_form = value;
    }

    public void setFuel_radius(double value) {
        fuel_radius = value;
    }

    public void setFuel_thick(double value) {
        fuel_thick = value;
    }

    /**
     * Called by getCaseDependenciesG3 for each case whose lookup succeeded.
     */
    public void setG3(ConvoyeurG3 newCvrG3) {
        cvrG3 = newCvrG3;
    }

    public void setGeometry(DictionnaryEntry value) {
        geometry = value;
    }

    public void setKeff(double value) {
        keff = value;
    }

    public void setKeff_uncertainty(double value) {
        keff_uncertainty = value;
    }

    public void setMod_fissile_ratio(double value) {
        mod_fissile_ratio = value;
    }

    public void setMod_fuel_ratio(double value) {
        mod_fuel_ratio = value;
    }

    public void setMod_rat(double value) {
        mod_rat = value;
    }

    public void setMod_rat_type(DictionnaryEntry value) {
        mod_rat_type = value;
    }

    /**
     * Set by getCaseDependenciesModerators from a lookup on the full case id.
     */
    public void setModerators(CollectionConvoyeursModerators value) {
        ccvModerators = value;
    }

    public void setNabs_liq(DictionnaryEntry value) {
        nabs_liq = value;
    }

    public void setNabs_liq_conc(double value) {
        nabs_liq_conc = value;
    }

    public void setNabs_sol(DictionnaryEntry value) {
        nabs_sol = value;
    }

    public void setPitch_size(double value) {
        pitch_size = value;
    }

    public void setPitch_type(DictionnaryEntry value) {
        pitch_type = value;
    }

    public void setProd_abs_ratio(double value) {
        prod_abs_ratio = value;
    }

    public void setPu_u_ratio(double value) {
        pu_u_ratio = value;
    }

    public void setReflector(DictionnaryEntry value) {
        reflector = value;
    }

    /**
     * Set by getCaseDependenciesSeparators from a lookup on the experiment key.
     */
    public void setSeparators(CollectionConvoyeursSeparators value) {
        ccvSeparators = value;
    }

    public void setTemperature(double value) {
        temperature = value;
    }
}
