/*
 * Ordered list of ConvoyeurCompositions stored in a raw Vector. FabriqueCompositions fills it in
 * case-then-isotope order, and get searches it by key.
 */
package dratato.metier.compositions;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * List of ConvoyeurCompositions...
 */
public class CollectionConvoyeursCompositions extends CollectionConvoyeurs {

	private Vector v = new Vector();

	public void addElement(ConvoyeurCompositions cvrCompositions) {
		v.addElement(cvrCompositions);
	}

	public ConvoyeurCompositions elementAt(int index) {

		return (ConvoyeurCompositions) v.elementAt(index);
	}
	/**
	 * @return the element with the given key, or null
	 */
	public ConvoyeurCompositions get(ClefCompositions clefCompositions) {

		ConvoyeurCompositions cvrCompositions = null;
		// Scans from the start and returns the first match, or null. If several elements share a
		// key, only the earliest is found, and each lookup costs time proportional to the list
		// size.
		for (int i = 0; i < v.size(); i++) {
			cvrCompositions = (ConvoyeurCompositions) v.elementAt(i);
			if (cvrCompositions.getClef().equals(clefCompositions)) {
				break;
			} else {
				cvrCompositions = null;
			}
		}
		return cvrCompositions;
	}

	/**
	 * @return int
	 */
	public int size() {
		return v.size();
	}
}
