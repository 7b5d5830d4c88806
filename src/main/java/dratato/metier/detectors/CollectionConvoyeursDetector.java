/*
 * Keeps detectors in insertion order in a private Vector and offers indexed access, size, and
 * lookup by ClefDetector. FabriqueDetector fills it one row at a time, so the order follows that
 * query's sort by EXP_KEY and then DET_NO.
 */
package dratato.metier.detectors;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Ensemble de dï¿½tecteurs.
 * 
 */
public class CollectionConvoyeursDetector extends CollectionConvoyeurs {

	/** Vecteur des convoyeurs dï¿½tecteurs */
	private Vector v = new Vector();

    /**
     * Ajoute un ï¿½lï¿½ment dans la collection de dï¿½tecteurs.
     * 
     * @param cvrDetector
     *            Convoyeur dï¿½tecteur ï¿½ ajouter ï¿½ la collection.
     * @see Vector#addElement(Object)
     */
    public void addElement(ConvoyeurDetector cvrDetector) {
        // No duplicate check is made, so two detectors with the same key can both be stored.
        this.v.addElement(cvrDetector);
    }

    /**
     * Retourne le convoyeur se trouvant ï¿½ l'index indiquï¿½ par
     * <code>index</code>.
     * 
     * @param index
     *            Index du convoyeur ï¿½ retourner.
     * @return Dï¿½tecteur se trouvant ï¿½ l'index demandï¿½.
     * @see Vector#elementAt(int)
     */
    public ConvoyeurDetector elementAt(int index) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException from the Vector.
        return ((ConvoyeurDetector) this.v.elementAt(index));
    }

    /**
     * Retourne le convoyeur dont la clef est <code>clef</code>.
     * 
     * @param clefDetector
     *            Clef du convoyeur et recherchï¿½ et retournï¿½.
     * @return Convoyeur correspondant ï¿½ la clef passï¿½e en argument ou
     *         <code>null</code> s'il n'a pas ï¿½tï¿½ trouvï¿½.
     */
    public ConvoyeurDetector get(ClefDetector clefDetector) {
        ConvoyeurDetector cvr;
        // Linear scan from index 0. With duplicate keys the earliest added detector is returned,
        // and null comes back when nothing matches. Every stored detector needs a non-null key,
        // because getClef().equals is called on each one in turn.
        for (int i = 0; i < this.v.size(); i++) {
            cvr = (ConvoyeurDetector) v.elementAt(i);
            if (cvr.getClef().equals(clefDetector)) {
                return cvr;
            }
        }

        return null;
    }

    /**
     * Retourne la taille de la collection de dï¿½tecteurs.
     * 
     * @return Taille de la collection de dï¿½tecteurs.
     * @see Vector#size()
     */
    public int size() {
        return this.v.size();
    }
}
