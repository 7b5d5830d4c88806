/*
 * Composite key pairing a case identifier with a cladding dictionary entry.
 * CollectionConvoyeursCladdings.get compares these keys with equals to find a ConvoyeurCladdings.
 */
package dratato.metier.claddings;

import dratato.metier.DictionnaryEntry;

public class ClefCladdings {

	private String caseId;
	private DictionnaryEntry claddingId;

	/**
	 * ClefCladdings constructor.
	 */
	public ClefCladdings(String caseId, DictionnaryEntry claddingId) {

		super();
		this.caseId = caseId;
		this.claddingId = claddingId;
	}
	/**
	 * Two keys are equal when case and cladding are equal.
	 */
	public boolean equals(java.lang.Object obj) {
		if (obj instanceof ClefCladdings) {
			ClefCladdings k = (ClefCladdings) obj;
			// The other key's fields are dereferenced, so comparing against a key whose case or
			// cladding is null throws NullPointerException. Null fields in this key only yield
			// false.
			if (k.caseId.equals(caseId) && k.claddingId.equals(claddingId)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * @return java.lang.String
	 */
	public java.lang.String getCaseId() {
		return caseId;
	}


	/**
	 * @return dratato.metier.DictionnaryEntry
	 */
	public DictionnaryEntry getCladdingId() {
		return claddingId;
	}
}
