/*
 * Wraps a case identifier and derives related keys from its text. A trailing letter marks a
 * subcase. getExpKey strips that letter, and getShortClefCases wraps the stripped id in a new key,
 * or returns this key itself when there is no letter. getEvalId cuts the last four characters, or
 * five for a subcase. Equality compares the full identifier only.
 */
package dratato.metier.alarms.cases;

/**
 * Classe intégrant les données caractérisant un exemple dans les exemples. 
 * Cette clef permet d'identifier de manière unique un exemple dans les exemples. 
 * Il y a 1 donnée permettant d'identifier une exemple : case_id.
 * 
 */
public class ClefAlarmsCases {

	/**
     * Identifiant de l'exemple dans le dénombrement (ex HEU-MET-FAST-001-011)
     */
	private String caseId;

	/**
	 * Constructeur.
	 * 
	 * @param caseId
	 *            Identifiant de l'exemple.
	 */
	public ClefAlarmsCases(String caseId) {
		this.caseId = caseId;
	}

	/**
	 * Détermine si la clef donnée en argument est égale à la clef courante.
	 * 
	 * @param obj
	 *            Objet à comparer avec la clef courante.
	 * @return true si <code>obj</code> contient les meme données (case_id) que
	 *         la clef courante.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ClefAlarmsCases) {
			ClefAlarmsCases k = (ClefAlarmsCases) obj;
			// Only caseId is compared, so an id ending in B and the same id without B are
			// different keys. Compare the results of getShortClefCases to match at experiment
			// level.
			return (k.caseId.equals(this.caseId));
		}
		return false;
	}

	/**
	 * @return Attribut caseId
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * Renvoie la cle de l'expérience, i.e. la clef générale sans la lettre
	 * qui détermine une sous-caractéristique (ex: dans HEU-MET-FAST-001-002B,
	 * retourne HEU-MET-FAST-001-002 
	 * 
	 * @return la clef du case (sans sous-caractéristique) associée au convoyeur
	 */
	public String getExpKey() {
		if (isSubcase()) {
			// Exactly one character is removed. For example, ABC-002B gives ABC-002.
			return caseId.substring(0, caseId.length() - 1);
		}

		return caseId;
	}

	/**
	 * Renvoie la clef du case (sans la 'sous-caractéristique' si elle existe)
	 * puis en fait un objet {@link ClefAlarmsCases}.
	 * 
	 * @return la clef du case dont le convoyeur est issu
	 */
	public ClefAlarmsCases getShortClefCases() {
		if (isSubcase()) {
			return new ClefAlarmsCases(getExpKey());
		}

		// When there is no subcase letter, the same instance is returned, not a copy.
		return this;
	}

	/**
	 * Retourne vrai si ce convoyeur correspond à une sous-caractéristique 
	 * (caractérisé par une lettre en fin d'expérience, i.e. par example, dans HEU-MET-FAST-001-010C,
	 * C est la sous-caractéristique)
	 * @return true si l'identifiant se termine par une lettre
	 */
    public boolean isSubcase() {
		// Only the last character is tested. An empty caseId throws
		// StringIndexOutOfBoundsException because index -1 is read.
		return Character.isLetter(caseId.charAt(caseId.length() - 1));
	}

    /**
     * Retourne l'Evaluation dont le case est issu
     */
	public String getEvalId() {
		if (isSubcase()) {
			// Trace: HEU-MET-FAST-001-010C has 21 characters and loses 5, leaving
			// HEU-MET-FAST-001. HEU-MET-FAST-001-010 has 20 and loses 4, giving the same result.
			// An id shorter than the cut throws StringIndexOutOfBoundsException.
			return caseId.substring(0, caseId.length() - 5);
		}
		
		return caseId.substring(0, caseId.length() - 4);
	}

}
