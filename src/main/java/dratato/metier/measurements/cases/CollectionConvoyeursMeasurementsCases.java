/*
 * Holds case convoyeurs in insertion order in a private Vector. It offers indexed access and
 * removal, size, and lookup by ClefMeasurementsCases. The static getCaseDependencies methods of
 * ConvoyeurMeasurementsCases walk it by index to attach evaluations, targets, sources and
 * detectors to each case.
 */
package dratato.metier.measurements.cases;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Ensemble de cases. Ces exemples doivent correspondre ï¿½ uniquement des donnï¿½es
 * exemple.
 * 
 */
public class CollectionConvoyeursMeasurementsCases extends CollectionConvoyeurs {

	/** Vecteur des convoyeurs d'exemples */
	private Vector v = new Vector();

    /**
     * Ajoute un ï¿½lï¿½ment dans la collection d'exemples.
     * 
     * @param cvrCases
     *            Convoyeur d'exemple ï¿½ ajouter ï¿½ la collection.
     * @see Vector#addElement(Object)
     */
    public void addElement(ConvoyeurMeasurementsCases cvrCases) {
        // No duplicate check is made. Two cases with equal keys can both be stored.
        this.v.addElement(cvrCases);
    }

    /**
     * Retourne le convoyeur se trouvant ï¿½ l'index indiquï¿½ par
     * <code>index</code>.
     * 
     * @param index
     *            Index du convoyeur ï¿½ retourner.
     * @return Exemple se trouvant ï¿½ l'index demandï¿½.
     * @see Vector#elementAt(int)
     */
    public ConvoyeurMeasurementsCases elementAt(int index) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException from the Vector.
        return (ConvoyeurMeasurementsCases) this.v.elementAt(index);
    }

    /**
     * Retourne le convoyeur dont la clef est <code>clef</code>.
     * 
     * @param clefCases
     *            Clef du convoyeur et recherchï¿½ et retournï¿½.
     * @return Convoyeur correspondant ï¿½ la clef passï¿½e en argument ou
     *         <code>null</code> s'il n'a pas ï¿½tï¿½ trouvï¿½.
     */
    public ConvoyeurMeasurementsCases get(ClefMeasurementsCases clefCases) {
    	// Linear scan; each stored case needs a non-null key. cvrCases is reset to null after
    	// every miss. It therefore ends as the first matching case when the loop breaks, or as
    	// null when the loop runs out; an empty collection also gives null.
    	ConvoyeurMeasurementsCases cvrCases = null;
        for (int i = 0; i < this.v.size(); i++) {
            cvrCases = (ConvoyeurMeasurementsCases) v.elementAt(i);
            if (cvrCases.getClef().equals(clefCases)) {
                break;
            }
            cvrCases = null;
        }

        return cvrCases;
    }

    /**
     * Supprime le convoyeur situï¿½ ï¿½ l'index <code>index</code>.
     * 
     * @param index
     *            Index du convoyeur ï¿½ supprimer.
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
