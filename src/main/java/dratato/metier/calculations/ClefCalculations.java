/*
 * Key for one calculation result, made of a case id plus code-name and library dictionary entries,
 * set only in the constructor; CollectionConvoyeursCalculations.get compares these keys to find a
 * result.
 */
package dratato.metier.calculations;

import dratato.metier.DictionnaryEntry;

public class ClefCalculations {

    private String caseId;
    private DictionnaryEntry codeName;
    private DictionnaryEntry library;

    public ClefCalculations(String caseId, DictionnaryEntry codeName, DictionnaryEntry library) {
        this.caseId = caseId;
        this.codeName = codeName;
        this.library = library;
    }

    /**
     * True only when case id, code name and library are each equal; a null part in the compared
     * key throws NullPointerException instead of returning false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof ClefCalculations) {
            ClefCalculations other = (ClefCalculations) obj;
            if (other.caseId.equals(caseId) && other.codeName.equals(codeName) && other.library.equals(library)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public String getCaseId() {
        return caseId;
    }

    public DictionnaryEntry getCodeName() {
        return codeName;
    }

    public DictionnaryEntry getLibrary() {
        return library;
    }
}
