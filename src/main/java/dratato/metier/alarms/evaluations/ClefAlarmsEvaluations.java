/*
 * Key of an alarms evaluation that holds only its identifier; two keys are equal when their
 * identifiers match, and evaluation collections use this to find an entry.
 */
package dratato.metier.alarms.evaluations;

/**
 * <b>ClefAlarmsEvaluations
 * <p> the class describes a key of Evaluation element   </b>
 */
public class ClefAlarmsEvaluations {
    
    private String evalId;
    
    /**
     * Builds a ClefAlarmsEvaluations from its identifier
     */
    public ClefAlarmsEvaluations(String evalId) {
        this.evalId = evalId;
    }
    
    /**
     * Return true if the two objects are equal (two objects are 
     * equal if their evaluation identifiers are equal)
     */
    public boolean equals(Object obj) {
        if (obj instanceof ClefAlarmsEvaluations) {
            ClefAlarmsEvaluations other = (ClefAlarmsEvaluations)obj;
            // Uses case-sensitive String equality, and the other key's evalId must be non-null.
            return (other.evalId.equals(evalId));
        }
        return false;
    }
    
     public String getEvalId() {
        return evalId;
    }
}
