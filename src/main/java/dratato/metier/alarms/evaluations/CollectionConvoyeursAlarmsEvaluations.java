/*
 * Ordered list of alarms evaluations, filled by the evaluations factory, that can be read by
 * position or searched by evaluation key.
 */
package dratato.metier.alarms.evaluations;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Set of ConvoyeurAlarmsEvaluations objects; it's retrieved by the SQL query
 * using the FabriqueAlarmsEvaluations
 * @see dratato.metier.alarms.evaluations.FabriqueAlarmsEvaluations
 */
public class CollectionConvoyeursAlarmsEvaluations extends CollectionConvoyeurs {

    /**
     * Vector of ConvoyeurAlarmsEvaluations objects
     */
    private Vector elements;
    
    /** Constructs a collection of ConvoyeurAlarmsEvaluations */
    public CollectionConvoyeursAlarmsEvaluations() {
        super();
        elements = new Vector();
    }

    public void addElement(ConvoyeurAlarmsEvaluations cvrEvaluations) {
        elements.addElement(cvrEvaluations);
    }
    
    /**
     * Casts back to ConvoyeurAlarmsEvaluations; an index outside 0..size()-1 makes Vector throw
     * ArrayIndexOutOfBoundsException.
     */
    public ConvoyeurAlarmsEvaluations elementAt(int index) {
        return (ConvoyeurAlarmsEvaluations)elements.elementAt(index);
    }
    
    /**
     * Returns the evaluation with the given key, or null if none matches
     */
    public ConvoyeurAlarmsEvaluations get(ClefAlarmsEvaluations clefEvaluations) {
        // The candidate is reset to null after each miss, so a loop that ends without a break
        // returns null; for stored keys A, B, C and a search for B, the loop breaks at index 1 and
        // returns B.
        ConvoyeurAlarmsEvaluations cvrEvaluations = null;

        for (int i = 0; i<elements.size(); i++) {
            cvrEvaluations = (ConvoyeurAlarmsEvaluations)elements.elementAt(i);
            if (cvrEvaluations.getClef().equals(clefEvaluations))
                break;
            else 
                cvrEvaluations = null;
        }
        return cvrEvaluations;
    }
    
    public int size() {
        return elements.size();
    }
    
}
