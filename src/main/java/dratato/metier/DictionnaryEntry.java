package dratato.metier;

/**
 * Entrée d'un dictionnaire de la table ICBDICS : une clef numérique unique dans toute la table,
 * le nom du dictionnaire et la description affichée.
 */
public class DictionnaryEntry {

	private int key;
	private String dicname;
	private String descr;

	public DictionnaryEntry(int key, String dicname, String descr) {
		this.key = key;
		this.dicname = dicname;
		this.descr = descr;
	}

	public int getKey() {
		return key;
	}

	public String getDicname() {
		return dicname;
	}

	public String getDescr() {
		return descr;
	}

	/** Deux entrées sont égales quand elles ont la même clef. */
	public boolean equals(Object obj) {
		return (obj instanceof DictionnaryEntry) && ((DictionnaryEntry) obj).key == key;
	}

	public int hashCode() {
		return key;
	}

	public String toString() {
		return descr;
	}
}
