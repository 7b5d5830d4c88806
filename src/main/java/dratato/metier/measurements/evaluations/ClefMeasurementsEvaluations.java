/*
 * Wraps one evaluation id as a key whose equality is decided by that id string alone.
 */
package dratato.metier.measurements.evaluations;

/**
 * Description d'une Evaluation Fondamentaux.<br>
 */
public class ClefMeasurementsEvaluations {
  private String evalId;
  /**
   * Constructeur de la classe ClefMeasurementsEvaluations.
   */
  public ClefMeasurementsEvaluations(String evalId) {
    this.evalId = evalId;
  }
  
  /**
   * Matches only another key of this type with an equal id; the other key's id is dereferenced, so
   * a null id there throws.
   */
  public boolean equals(Object obj) {
    if (obj instanceof ClefMeasurementsEvaluations) {
      ClefMeasurementsEvaluations other = (ClefMeasurementsEvaluations) obj;
  		return (other.evalId.equals(this.evalId));
    } else {
    	return false;
    }
  
  }
  
  public String getEvalId() {
  	return evalId;
  }
}
