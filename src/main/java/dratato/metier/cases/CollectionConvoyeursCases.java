/*
 * Insertion-ordered list of ConvoyeurCases in a private Vector, with lookup by ClefCases.
 */
package dratato.metier.cases;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursCases extends CollectionConvoyeurs {

    private Vector v = new Vector();

    public void addElement(ConvoyeurCases cvrCases) {
        v.addElement(cvrCases);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size() - 1.
     */
    public ConvoyeurCases elementAt(int index) {
        return (ConvoyeurCases) v.elementAt(index);
    }

    /**
     * Returns the first case whose key's id equals the argument's id, or null; each stored case
     * needs a non-null key.
     */
    public ConvoyeurCases get(ClefCases clefCases) {
        ConvoyeurCases cvrCases = null;
        for (int i = 0; i < v.size(); i++) {
            cvrCases = (ConvoyeurCases) v.elementAt(i);
            if (cvrCases.getClef().equals(clefCases)) {
                break;
            } else {
                cvrCases = null;
            }
        }
        return cvrCases;
    }

    public int size() {
        return v.size();
    }
}
