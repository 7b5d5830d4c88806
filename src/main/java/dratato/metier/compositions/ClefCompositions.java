/*
 * Composite key of case, partition and isotope code identifying one ConvoyeurCompositions.
 * Equality over all three fields drives CollectionConvoyeursCompositions.get.
 */
package dratato.metier.compositions;

public class ClefCompositions {

	private String caseId;
	private String partition;
	private String codeIsotope;

	/**
	 * ClefCompositions constructor.
	 */
	public ClefCompositions(String caseId, String partition, String codeIsotope) {

		super();
		this.caseId = caseId;
		this.partition = partition;
		this.codeIsotope = codeIsotope;
	}
	/**
	 * Two keys are equal when case, partition and isotope are equal.
	 */
	public boolean equals(java.lang.Object obj) {
		if (obj instanceof ClefCompositions) {
			ClefCompositions k = (ClefCompositions) obj;
			// FabriqueCompositions always sets partition to DEPRECATED, so keys it builds differ
			// only by case and isotope. A null field in the other key throws NullPointerException.
			if (k.caseId.equals(caseId) && k.partition.equals(partition) && k.codeIsotope.equals(codeIsotope)) {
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
	public String getCaseId() {
		return caseId;
	}
	/**
	 * @return java.lang.String
	 */
	public String getCodeIsotope() {
		return codeIsotope;
	}
	/**
	 * @return java.lang.String
	 */
	public String getPartition() {
		return partition;
	}
}
