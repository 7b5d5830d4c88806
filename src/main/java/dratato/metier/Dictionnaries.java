package dratato.metier;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.utils.AppConstants;

import java.util.HashMap;
import java.util.Vector;

/**
 * Les dictionnaires de la base (table ICBDICS), chargés en une fois à chaque connexion.
 * Les clefs sont uniques dans toute la table : une entrée se retrouve par sa seule clef.
 */
public class Dictionnaries {

	private static Dictionnaries instance = new Dictionnaries();

	/** clef (Integer) -> DictionnaryEntry */
	private HashMap entries = new HashMap();
	/** entrées dans l'ordre de la table */
	private Vector allEntries = new Vector();

	public static Dictionnaries getInstance() {
		return instance;
	}

	/**
	 * Recharge tous les dictionnaires depuis la connexion donnée.
	 */
	public synchronized void load(DBConnection connection) throws DBConnectionException {
		DBResult rs = connection.executeSelect("SELECT DIC_ID, DICNAME, DESCR FROM "
				+ AppConstants.getDBSchema() + "ICBDICS ORDER BY DICNAME, DESCR");
		HashMap newEntries = new HashMap();
		Vector newAllEntries = new Vector();
		while (rs.next()) {
			DictionnaryEntry entry = new DictionnaryEntry(rs.getInt(1), rs.getString(2), rs.getString(3));
			newEntries.put(new Integer(entry.getKey()), entry);
			newAllEntries.addElement(entry);
		}
		entries = newEntries;
		allEntries = newAllEntries;
	}

	/**
	 * @return l'entrée de clef <code>key</code>, null si elle n'existe pas.
	 */
	public DictionnaryEntry getEntry(int key) {
		return (DictionnaryEntry) entries.get(new Integer(key));
	}

	/**
	 * @return l'entrée de clef <code>key</code>, null si la clef est nulle ou inconnue.
	 */
	public DictionnaryEntry getEntry(Integer key) {
		return key == null ? null : getEntry(key.intValue());
	}

	/**
	 * @return un nouveau vecteur des entrées du dictionnaire <code>dicname</code>.
	 */
	public Vector getAllEntries(String dicname) {
		Vector v = new Vector();
		for (int i = 0; i < allEntries.size(); i++) {
			DictionnaryEntry entry = (DictionnaryEntry) allEntries.elementAt(i);
			if (entry.getDicname().equals(dicname))
				v.addElement(entry);
		}
		return v;
	}
}
