/*
 * Identifies a detector by the pair of case id and detector number. Two keys are equal only when
 * both parts match: ("A", 1) equals ("A", 1) but not ("A", 2) or ("B", 1).
 * CollectionConvoyeursDetector.get relies on this equality to find a detector.
 */
package dratato.metier.detectors;

/**
 * Classe intï¿½grant les donnï¿½es caractï¿½risant un detector dans les exï¿½mples. <br>
 * 2 donnï¿½es permettent d'identifier un detector :<br>
 * CaseId, DetNo.<br>
 * 
 */
public class ClefDetector {

	/** Nom de l'exemple auquel ce détecteur est rattaché */
	private String caseId;

	/** Numï¿½ro du detecteur pour l'exemple concernï¿½ */
	private int detNo;

	/**
	 * Constructeur.
	 * 
	 * @param caseId
	 *            Nom de l'exemple auquel ce détecteur est rattaché
	 * @param detNo
	 *            Numéro du détecteur pour cet exemple
	 */
	public ClefDetector(String caseId, int detNo) {
		this.caseId = caseId;
		this.detNo = detNo;
	}

	/**
	 * Dï¿½termine si la clef donnï¿½e en argument est ï¿½gale ï¿½ la clef courante.
	 * 
	 * @param obj
	 *            Objet ï¿½ comparer avec la clef courante.
	 * @return true si <code>obj</code> contient les mêmes exemple et numéro de détecteur que
	 *         la clef courante.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ClefDetector) {
			ClefDetector k = (ClefDetector) obj;
			// The case id is compared with String.equals, so the match is exact and
			// case-sensitive. The int detector numbers are compared by value.
			return (k.caseId.equals(this.caseId) && k.detNo == this.detNo);
		}

		// Any object that is not a ClefDetector, null included, is unequal.
		return false;
	}

	/**
	 * @return Nom de l'exemple auquel le détecteur correspond.
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * @return Numï¿½ro du detecteur pour l'exemple courant.
	 */
	public int getDetNo() {
		return detNo;
	}

}
