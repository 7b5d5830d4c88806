/*
 * Holds case convoyeurs in insertion order in a private Vector. It offers indexed access and
 * removal, size, and lookup by ClefAlarmsCases. The static getCaseDependencies methods of
 * ConvoyeurAlarmsCases walk it by index to attach evaluations, sources and detectors
 * to each case.
 */
package dratato.metier.alarms.cases;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Ensemble de cases. Ces exemples doivent correspondre à uniquement des données
 * exemple.
 * 
 */
public class CollectionConvoyeursAlarmsCases extends CollectionConvoyeurs {

	/** Vecteur des convoyeurs d'exemples */
	private Vector v = new Vector();

    /**
     * Ajoute un élément dans la collection d'exemples.
     * 
     * @param cvrCases
     *            Convoyeur d'exemple à ajouter à la collection.
     * @see Vector#addElement(Object)
     */
    public void addElement(ConvoyeurAlarmsCases cvrCases) {
        // No duplicate check is made. Two cases with equal keys can both be stored.
        this.v.addElement(cvrCases);
    }

    /**
     * Retourne le convoyeur se trouvant à l'index indiqué par
     * <code>index</code>.
     * 
     * @param index
     *            Index du convoyeur à retourner.
     * @return Exemple se trouvant à l'index demandé.
     * @see Vector#elementAt(int)
     */
    public ConvoyeurAlarmsCases elementAt(int index) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException from the Vector.
        return (ConvoyeurAlarmsCases) this.v.elementAt(index);
    }

    /**
     * Retourne le convoyeur dont la clef est <code>clef</code>.
     * 
     * @param clefCases
     *            Clef du convoyeur et recherché et retourné.
     * @return Convoyeur correspondant à la clef passée en argument ou
     *         <code>null</code> s'il n'a pas été trouvé.
     */
    public ConvoyeurAlarmsCases get(ClefAlarmsCases clefCases) {
    	// Linear scan; each stored case needs a non-null key. cvrCases is reset to null after
    	// every miss. It therefore ends as the first matching case when the loop breaks, or as
    	// null when the loop runs out; an empty collection also gives null.
    	ConvoyeurAlarmsCases cvrCases = null;
        for (int i = 0; i < this.v.size(); i++) {
            cvrCases = (ConvoyeurAlarmsCases) v.elementAt(i);
            if (cvrCases.getClef().equals(clefCases)) {
                break;
            }
            cvrCases = null;
        }

        return cvrCases;
    }

    /**
     * Supprime le convoyeur situé à l'index <code>index</code>.
     * 
     * @param index
     *            Index du convoyeur à supprimer.
     * @see Vector#remove(int)
     */
    public void removeElementAt(int index) {
        // Later elements shift down by one. Indexes taken before the removal point one too far for
        // everything after it.
        this.v.remove(index);
    }

    /**
     * Retourne la taille de la collection d'exemples.
     * 
     * @return Taille de la collection d'exemples.
     * @see Vector#size()
     */
    public int size() {
        return this.v.size();
    }
}
