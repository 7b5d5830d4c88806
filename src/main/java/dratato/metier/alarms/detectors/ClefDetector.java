/*
 * Value key that identifies one detector by its case identifier and its detector number together;
 * detector collections compare keys with equals to find a detector.
 */
package dratato.metier.alarms.detectors;

/**
 * <b>ClefDetector
 * <p> the class describes a detector key  </b>
 */
public class ClefDetector {

    /** The case ID  */
    private String caseId;
    /** The number of detector  */
    private int    detNo;
    
    /**
     * Builds a ClefDetector from its case identifier and detector number
     */
    public ClefDetector(String caseId, int detNo) {
        this.caseId = caseId;
        this.detNo  = detNo;
    }
    
    /**
     * Return true if the two objects are equal (two objects are equal if
     * their case identifiers and detector numbers are equal)
     */
    public boolean equals(Object obj) {
        if (obj instanceof ClefDetector) {
            ClefDetector other = (ClefDetector)obj;
            // Both fields must match, so ("C1", 2) equals ("C1", 2) but not ("C1", 3); the other
            // key's caseId must be non-null or the call throws NullPointerException.
            return (other.caseId.equals(caseId) && other.detNo == detNo);
        }
        return false;
    }
    
    public String getCaseId() {
        return caseId;
    }
    
    public int getDetNo() {
        return detNo;
    }
    
}
