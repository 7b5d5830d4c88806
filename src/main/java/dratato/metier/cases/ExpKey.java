package dratato.metier.cases;

/**
 * Identifiant d'expérience affiché dans les tables ; le tri des colonnes compare le texte.
 */
public class ExpKey implements Comparable {

	private String expKey;

	public ExpKey(String expKey) {
		this.expKey = expKey;
	}

	public int compareTo(Object o) {
		return expKey.compareTo(o.toString());
	}

	public String toString() {
		return expKey;
	}
}
