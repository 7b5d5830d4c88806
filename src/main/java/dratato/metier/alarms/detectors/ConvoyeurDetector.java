/*
 * Holds one detector of a facility: its key plus its type, size and efficiency, which the detector
 * factory sets one by one after construction.
 */
package dratato.metier.alarms.detectors;

import dratato.metier.Convoyeur;
import dratato.metier.DictionnaryEntry;

/**
 * <b> This class, derived from Convoyeur, describes a detector used in the 
 * facility  </b>
 */
public class ConvoyeurDetector extends Convoyeur {
    
    /** The detector key */
    private ClefDetector clef;
    /** the detector type */
    private DictionnaryEntry detType;
    /** The detector size	*/
    private double detSize;
    /** The detector efficiency */
    private double detEfficiency;
    
    /** Instanciates the detector in its void state */
    public ConvoyeurDetector() {
        super();
        // The key stays null until setClef is called; the detector collection's lookup calls
        // getClef().equals, so a detector added without a key breaks that lookup.
        clef      = null;
    }
    
    /** Instanciates the detector from a key */
    public ConvoyeurDetector(ClefDetector clef) {
        // Calls the no-argument constructor first so the superclass set-up runs before the key is
        // stored.
        this();
        setClef(clef);
    }
    
    public ClefDetector getClef() {
        return clef;
    }
    
    /**
     * Stores the ClefDetector which is used as a pointer
     * to the Detector objects
     * @see dratato.metier.alarms.detectors.ClefDetector
     */
    public void setClef(ClefDetector value) {
        clef = value;
    }

	// Getters/Setters
	public double getDetEfficiency() {
		return detEfficiency;
	}
	public void setDetEfficiency(double detEfficiency) {
		this.detEfficiency = detEfficiency;
	}
	public double getDetSize() {
		return detSize;
	}
	public void setDetSize(double detSize) {
		this.detSize = detSize;
	}
	public DictionnaryEntry getDetType() {
		return detType;
	}
	public void setDetType(DictionnaryEntry detType) {
		this.detType = detType;
	}
}
