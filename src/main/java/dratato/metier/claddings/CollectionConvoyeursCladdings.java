/*
 * Ordered, typed list of ConvoyeurCladdings stored in a raw Vector, with lookup by key.
 */
package dratato.metier.claddings;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * List of ConvoyeurCladdings...
 */
public class CollectionConvoyeursCladdings extends CollectionConvoyeurs {

	/**
	 * Keeps insertion order, which for FabriqueCladdings is the query's case-then-cladding order.
	 */
	private Vector v = new Vector();

	public void addElement(ConvoyeurCladdings cvrCladdings) {
		v.addElement(cvrCladdings);
	}

	public ConvoyeurCladdings elementAt(int index) {

		return (ConvoyeurCladdings) v.elementAt(index);
	}
	/**
	 * @return the element with the given key, or null
	 */
	public ConvoyeurCladdings get(ClefCladdings clefCladdings) {

		ConvoyeurCladdings cvrCladdings = null;
		// Linear scan that returns the first element whose stored key equals the argument, or
		// null. An element with a null key throws NullPointerException when reached.
		for (int i = 0; i < v.size(); i++) {
			cvrCladdings = (ConvoyeurCladdings) v.elementAt(i);
			if (cvrCladdings.getClef().equals(clefCladdings)) {
				break;
			} else {
				cvrCladdings = null;
			}
		}
		return cvrCladdings;
	}

	/**
	 * @return int
	 */
	public int size() {
		return v.size();
	}
}
