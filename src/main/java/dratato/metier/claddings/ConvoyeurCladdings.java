/*
 * Carries one case-and-cladding pairing, identified only by its ClefCladdings key, which is set at
 * construction or later.
 */
package dratato.metier.claddings;

import dratato.metier.Convoyeur;

public class ConvoyeurCladdings extends Convoyeur {
	private ClefCladdings clef;

	/**
	 * constructor.
	 */
	public ConvoyeurCladdings() {
		super();
	}
	/**
	 * constructor.
	 */
	public ConvoyeurCladdings(ClefCladdings clef) {
		super();
		setClef(clef);
	}

	public ClefCladdings getClef() {
		return clef;
	}

	public void setClef(ClefCladdings value) {
		clef = value;
	}
}
