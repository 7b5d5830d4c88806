/*
 * Holds one alarms evaluation: its key, title, case count, approval and revision dates and the
 * dictionary entries for facility and purpose, which the evaluations factory fills from one table
 * row. Its evaluators, references and main-diffs are not loaded with it. getEvaluationDependencies
 * fetches the three lists from their own factories, using the key's identifier, and stores them on
 * this object. Until that call the collections are null, so callers that need them must set a key
 * and call it first.
 */
package dratato.metier.alarms.evaluations;

import dratato.metier.Convoyeur;
import dratato.metier.DictionnaryEntry;
import dratato.metier.evaluators.CollectionConvoyeursEvaluators;
import dratato.metier.evaluators.FabriqueEvaluators;
import dratato.metier.maindiff.CollectionConvoyeursMaindiff;
import dratato.metier.maindiff.FabriqueMaindiff;
import dratato.metier.references.CollectionConvoyeursReferences;
import dratato.metier.references.FabriqueReferences;

import java.util.Date;

/**
 * <b> This class, derived from Convoyeur, represents an evaluation's case.
 * It contains the evaluators and the references of the case.
 * <p>
 * The class's creation is based on the FabriqueAlarmsEvaluations;
 * the evaluators and references are loaded by getEvaluationDependencies.
 * </b>
 */
public class ConvoyeurAlarmsEvaluations extends Convoyeur {
    
    /** The case key */
    private ClefAlarmsEvaluations clef;
    
    private String title;
    private Integer number_cases;
    
    private DictionnaryEntry facility;
    private DictionnaryEntry purpose;
    
    private Date date_approved;
    private Date date_revised;
    
    /** The evaluators   */
    private CollectionConvoyeursEvaluators ccvEvaluators;
    
    /** The references	 */
    private CollectionConvoyeursReferences ccvReferences;
    
    /** The main-diffs */
    private CollectionConvoyeursMaindiff ccvMaindiff;
    
    /** Instanciates the alarms evaluation in its void state */
    public ConvoyeurAlarmsEvaluations() {
        super();
        clef          = null;
        ccvEvaluators = null;
        ccvReferences = null;
    }
    
    /** Instanciates the alarms evaluation from a key */
    public ConvoyeurAlarmsEvaluations(ClefAlarmsEvaluations clef) {
        this();
        setClef(clef);
    }

    /** Instanciates the alarms evaluation from a key and a title */
    public ConvoyeurAlarmsEvaluations(ClefAlarmsEvaluations clef, String title) {
        this(clef);
        setTitle(title);
    }

    /**
     * Returns true if two ConvoyeurAlarmsEvaluations objects
     * are equal (i.e. if their keys are equal)
     */
    public boolean equals(ConvoyeurAlarmsEvaluations eval) {
        // The parameter type is ConvoyeurAlarmsEvaluations, so this overloads Object.equals rather
        // than overriding it, and comparisons made through an Object reference still use identity;
        // both keys must be set or this throws NullPointerException.
        return (getClef().equals(eval.getClef()));
    }
    
    /** 
     * Returns the evaluation key
     */
    public ClefAlarmsEvaluations getClef() {
        return clef;
    }

    /**
     * Loads the evaluators, references and main-diffs of this evaluation
     */
    public ConvoyeurAlarmsEvaluations getEvaluationDependencies() {
        // Runs three queries, one in each factory, all keyed by the same evaluation identifier; if
        // no key has been set, getClef() returns null and the call throws.
        FabriqueEvaluators fabriqueEvaluators =
            FabriqueEvaluators.getInstance();
        setEvaluators(fabriqueEvaluators.getListEvaluators(getClef().getEvalId()));

        FabriqueReferences fabriqueReferences =
            FabriqueReferences.getInstance();
        setReferences(fabriqueReferences.getListReferences(getClef().getEvalId()));

        ccvMaindiff = FabriqueMaindiff.getInstance().getListMaindiff(getClef().getEvalId());

        // Returns this so the call can be chained, as in
        // getEvaluation(id).getEvaluationDependencies().
        return this;
    }

    public Date getDate_approved() {
        return date_approved;
    }
    
    public Date getDate_revised() {
        return date_revised;
    }
    
    public CollectionConvoyeursEvaluators getEvaluators() {
        return ccvEvaluators;
    }
    
    /**
     * Null when the FACILITY column was null, because the factory sets it only for a non-null
     * code; getPurpose behaves the same way.
     */
    public DictionnaryEntry getFacility() {
        return facility;
    }
    
    /**
     * The laboratory of an alarms evaluation is its experimental facility.
     */
    public DictionnaryEntry getLaboratory() {
        return facility;
    }
    
    public CollectionConvoyeursMaindiff getMaindiff() {
        return ccvMaindiff;
    }
    
    /** Returns number of cases */
    public Integer getNumber_cases() {
        return number_cases;
    }
    
    public DictionnaryEntry getPurpose() {
        return purpose;
    }
    
    public CollectionConvoyeursReferences getReferences() {
        return ccvReferences;
    }
    
    /** Returns the case title */
    public String getTitle() {
        return title;
    }
    
    public void setClef(ClefAlarmsEvaluations value) {
        clef = value;
    }

    public void setDate_approved(Date value) {
        date_approved = value;
    }
    
    public void setDate_revised(Date value) {
        date_revised = value;
    }
    
    /**
     * Stores the evaluators of the evaluation
     */
    public void setEvaluators(CollectionConvoyeursEvaluators value) {
        // Replaces any list already stored; getEvaluationDependencies stores through this setter
        // and through setReferences.
        ccvEvaluators = value;
    }
    
    public void setFacility(DictionnaryEntry value) {
        facility = value;
    }
    
    /** Stores the number of cases */
    public void setNumber_cases(Integer number_cases) {
        this.number_cases = number_cases;
    }
    
    public void setPurpose(DictionnaryEntry value) {
        purpose = value;
    }
    
    public void setReferences(CollectionConvoyeursReferences value) {
        ccvReferences = value;
    }
    
    /** Stores the case title */
    public void setTitle(String value) {
        title = value;
    }
    
}
