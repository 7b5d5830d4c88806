/*
 * Ordered list of detectors, filled row by row by the detector factory, that can be read by
 * position or searched by detector key.
 */
package dratato.metier.alarms.detectors;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Set of ConvoyeurDetector objects; it's retrieved by the SQL query
 * using the FabriqueDetector
 * @see dratato.metier.alarms.detectors.FabriqueDetector
 */
public class CollectionConvoyeursDetector extends CollectionConvoyeurs {

    /**
     * Vector of ConvoyeurDetector objects
     */
    private Vector elements;
    
    /** Builds a collection of ConvoyeurDetector */
    public CollectionConvoyeursDetector() {
        super();
        elements = new Vector();
    }

    public void addElement(ConvoyeurDetector cvrDetector) {
        elements.addElement(cvrDetector);
    }
    
    public ConvoyeurDetector elementAt(int index) {
        // The element is cast back to ConvoyeurDetector; an index outside 0..size()-1 makes Vector
        // throw ArrayIndexOutOfBoundsException.
        return (ConvoyeurDetector)elements.elementAt(index);
    }
    
    /**
     * Returns the detector with the given key, or null if none matches
     */
    public ConvoyeurDetector get(ClefDetector clefDetector) {
    	ConvoyeurDetector cvr;

    	for (int i = 0; i<elements.size(); i++) {
    		cvr = (ConvoyeurDetector) elements.elementAt(i);
    		// Scans in insertion order and returns the first detector whose key matches on both
    		// case and number; every stored detector must have a non-null key or this call throws.
    		if (cvr.getClef().equals(clefDetector))
    				return cvr;
    	}
    	return null; 
    }
    
    public int size() {
        return elements.size();
    }
    
}
