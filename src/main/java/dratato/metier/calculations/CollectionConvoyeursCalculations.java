/*
 * Ordered list of ConvoyeurCalculations kept in a private Vector, filled by addElement in
 * insertion order and searched by key with get.
 */
package dratato.metier.calculations;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

public class CollectionConvoyeursCalculations extends CollectionConvoyeurs {

    private Vector v = new Vector();

    public void addElement(ConvoyeurCalculations cvrCalculations) {
        v.addElement(cvrCalculations);
    }

    public ConvoyeurCalculations elementAt(int index) {
        return (ConvoyeurCalculations) v.elementAt(index);
    }

    /**
     * Linear scan returning the first element whose key equals the argument, or null when none
     * match; every stored element must have a non-null key.
     */
    public ConvoyeurCalculations get(ClefCalculations clefCalculations) {
        ConvoyeurCalculations cvrCalculations = null;
        for (int i = 0; i < v.size(); i++) {
            cvrCalculations = (ConvoyeurCalculations) v.elementAt(i);
            if (cvrCalculations.getClef().equals(clefCalculations)) {
                break;
            } else {
                cvrCalculations = null;
            }
        }
        return cvrCalculations;
    }

    public int size() {
        return v.size();
    }
}
