/*
 * Holds one detector: its key, its type as a dictionary entry, its size and its efficiency, each
 * set by FabriqueDetector from one ICBDETECTORS row. The no-argument constructor leaves the key
 * null. setClef must therefore be called before the detector is searched for in a
 * CollectionConvoyeursDetector.
 */
package dratato.metier.detectors;

import dratato.metier.Convoyeur;
import dratato.metier.DictionnaryEntry;

/**
 * Convoyeur portant les données d'un détecteur.
 */
public class ConvoyeurDetector extends Convoyeur {

	/** Clef du convoyeur detectors */
	private ClefDetector clef;

	/**
	 * Entrée du dictionnaire donnant le type de détecteur.
	 */
	private DictionnaryEntry detType;

	/** Taille du detecteur */
	private double detSize;

	/** Efficacitï¿½ du detecteur */
	private double detEfficiency;
	
	/**
	 * Constructeur par dï¿½faut.
	 */
	public ConvoyeurDetector() {
		super();
	}

	/**
	 * Constructeur.
	 * 
	 * @param clef
	 *            Clef.
	 */
	public ConvoyeurDetector(ClefDetector clef) {
		super();
		setClef(clef);
	}

	/**
	 * @return Clef.
	 */
	public ClefDetector getClef() {
		return clef;
	}

	/**
	 * @param value
	 *            Clef à fixer.
	 */
	public void setClef(ClefDetector value) {
		clef = value;
	}

	/**
	 * Holds the raw DET_EFFICIENCY value. No range is enforced, and 0.0 remains until a value is
	 * set.
	 */
	public double getDetEfficiency() {
		return detEfficiency;
	}
	public void setDetEfficiency(double detEfficiency) {
		this.detEfficiency = detEfficiency;
	}
	/**
	 * Holds the raw DET_SIZE value. It is 0.0 until a value is set.
	 */
	public double getDetSize() {
		return detSize;
	}
	public void setDetSize(double detSize) {
		this.detSize = detSize;
	}
	public DictionnaryEntry getDetType() {
		return detType;
	}
	/**
	 * Stores the entry as given, including null.
	 */
	public void setDetType(DictionnaryEntry detType) {
		this.detType = detType;
	}

}
