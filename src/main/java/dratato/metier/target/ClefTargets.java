package dratato.metier.target;

import dratato.metier.DictionnaryEntry;

/**
 * @class Description : CLASSE PERMETTANT L'ENRICHISSEMENT DE LA CLASSE TARGETS
 *         AVEC UNE CLE
 * 
 */
public class ClefTargets
{
	private String caseId;

	private DictionnaryEntry isotope;

	/**
	 * CONSTRUCTEUR
	 * 
	 * @param caseId
	 * @param isotope
	 */
	public ClefTargets(String caseId, DictionnaryEntry isotope)
	{
		this.caseId = caseId;
		this.isotope = isotope;
	}

	/**
	 * METHODE PERMETTANT DE COMPARER DEUX ClefTargets
	 * 
	 * @param Object
	 *            obj
	 * 
	 * @return boolean
	 */
	public boolean equals(Object obj)
	{
		// Two keys are equal only when both the case id and the isotope entry are equal; a null
		// caseId or isotope on the compared object throws NullPointerException. No hashCode
		// override goes with this equals.
		if (obj instanceof ClefTargets)
		{
			ClefTargets other = (ClefTargets) obj;
			return other.caseId.equals(caseId) && other.isotope.equals(isotope);
		}
		return false;
	}

	/**
	 * @return a String which is the value of caseId attribute
	 */
	public String getCaseId()
	{
		return caseId;
	}

	/**
	 * @return a DictionnaryEntry which is the value of isotope attribute
	 */
	public DictionnaryEntry getIsotope()
	{
		return this.isotope;
	}

}
