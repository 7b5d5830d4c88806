package dratato.metier.evaluators;

import dratato.metier.Convoyeur;
import dratato.metier.Dictionnaries;

/**
 * 
 * Classe associée à CollectionConvoyeursEvaluators
 *
 */
public class ConvoyeurEvaluators extends Convoyeur {
	
	private ClefEvaluators clef;

	public ClefEvaluators getClef() {
		return clef;
	}

	public String getLibelle() {
		
		// The label comes from the dictionary entry for the evaluator number, not from the
		// evaluation id. The key must be set before this is called.
		return Dictionnaries.getInstance().getEntry(clef.getEvaluatorId()).toString(); 
	}

	/**
	 * @param value le clef de l'évaluateur
	 */
	public void setClef(ClefEvaluators value) {
		clef = value;
	}
	/**
	 * la representation sous forme de String de l'évaluateur (classe Convoyeur)
	 * @return Le nom de l'évaluateur concercé
	 */

	public String toString() {
		return getLibelle();
	}
}
