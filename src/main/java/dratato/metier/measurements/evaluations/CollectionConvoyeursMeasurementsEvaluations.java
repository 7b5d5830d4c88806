/*
 * Holds evaluations in insertion order in a Vector and finds one by key through the key's equals.
 */
package dratato.metier.measurements.evaluations;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * Description de la classe CollectionConvoyeursMeasurementsEvaluations.<p>
 */
public class CollectionConvoyeursMeasurementsEvaluations  extends CollectionConvoyeurs {
  private Vector v = new Vector();
  
  public void addElement(ConvoyeurMeasurementsEvaluations cvrEvaluations) {
    v.addElement(cvrEvaluations);
  }
  
  public ConvoyeurMeasurementsEvaluations elementAt(int index) {
    return (ConvoyeurMeasurementsEvaluations) v.elementAt(index);
  }
  
  /**
   * Linear scan returning the first evaluation whose key equals the given one, or null if none
   * does.
   */
  public ConvoyeurMeasurementsEvaluations get(ClefMeasurementsEvaluations clefEvaluations) {
  	ConvoyeurMeasurementsEvaluations cvrEvaluations = null;
  	for(int i=0; i < v.size(); i++) {
      cvrEvaluations = (ConvoyeurMeasurementsEvaluations) v.elementAt(i);
  		if (cvrEvaluations.getClef().equals(clefEvaluations)) {
  			break;
  		} else {
  			// Resetting on each miss makes the loop end with null, not with the last element, when
  			// nothing matches.
  			cvrEvaluations = null;
  		}
  	}
  	return cvrEvaluations;
  }
  
  public int size() {
    return v.size();
  }
}
