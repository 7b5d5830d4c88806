/*
 * Key for a case, built from its id; an id ending in a letter counts as a subcase of the id
 * without that letter.
 */
package dratato.metier.cases;

public class ClefCases {

    private String caseId;

    public ClefCases(String caseId) {
        this.caseId = caseId;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ClefCases) {
            ClefCases other = (ClefCases) (obj);
            return other.caseId.equals(caseId);
        } else {
            return false;
        }
    }

    public String getCaseId() {
        return caseId;
    }

    /**
     * Drops one trailing letter: "X12b" gives "X12", while "X12" is returned unchanged. The id
     * must be non-empty or charAt throws.
     */
    public String getExpKey() {
        if (Character.isLetter(caseId.charAt(caseId.length() - 1))) {
            return caseId.substring(0, caseId.length() - 1);
        } else {
            return caseId;
        }
    }

    public ClefCases getShortClefCases() {
        if (isSubcase()) {
            return new ClefCases(getExpKey());
        } else {
            return this;
        }
    }

    public boolean isSubcase() {
        return Character.isLetter(caseId.charAt(caseId.length() - 1));
    }
}
