/*
 * Holds one isotope's contribution to a case: its key, a ConvoyeurCases built from the key's case,
 * four numeric values, and an Isotopes object carrying weight and the fissile and fuel flags.
 * FabriqueCompositions fills it from one joined row. Numeric fields default to 0.0 and object
 * fields to null until set.
 */
package dratato.metier.compositions;

import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.isotopes.Isotopes;

public class ConvoyeurCompositions {

	private ClefCompositions clef;
	private ConvoyeurCases cases;

	// valeurs... 
	private double atomicDensity = 0.0;
	private double fissions = 0.0;
	private double captures = 0.0;

	// le pourcentage en poids
	private double percentWeight = 0.0;

	// l'isotope...
	private Isotopes isotope;
	
	/**
	 * Composition constructor.
	 */
	public ConvoyeurCompositions() {
		super();
	}

	/**
	 * Leaves cases and isotope null, so getCases and getIsotope return null until their setters
	 * run.
	 */
	public ConvoyeurCompositions(ClefCompositions clef) {
		super();
		this.clef = clef;
	}
	/**
	 * @return double
	 */
	public double getAtomicDensity() {
		return atomicDensity;
	}
	/**
	 * @return double
	 */
	public double getCaptures() {
		return captures;
	}
	/**
	 * @return dratato.metier.cases.ConvoyeurCases
	 */
	public ConvoyeurCases getCases() {
		return cases;
	}
	/**
	 * @return dratato.metier.compositions.ClefCompositions
	 */
	public ClefCompositions getClef() {
		return clef;
	}

	
	/**
	 * @return double
	 */
	public double getFissions() {
		return fissions;
	}
	/**
	 * @return dratato.metier.isotopes.Isotopes
	 */
	public Isotopes getIsotope() {
		return isotope;
	}
	
	/**
	 * @return double
	 */
	public double getPercentWeight() {
		return percentWeight;
	}

	public void setAtomicDensity(double value) {
		this.atomicDensity = value;
	}

	public void setCaptures(double value) {
		captures = value;
	}

	public void setCases(ConvoyeurCases value) {
		cases = value;
	}

	public void setClef(ClefCompositions value) {
		clef = value;
	}

	public void setFissions(double value) {
		fissions = value;
	}

	public void setIsotope(Isotopes value) {
		isotope = value;
	}

	public void setPercentWeight(double value) {
		percentWeight = value;
	}
}
