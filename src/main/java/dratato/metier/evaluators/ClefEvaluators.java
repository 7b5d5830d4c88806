/*
 * Pairs an evaluation id with an evaluator number to identify one evaluator entry; equals holds
 * only when the argument is also such a key with an equal id and an equal number.
 */
package dratato.metier.evaluators;

// Class qui gère la couple clé d'un évaluateur
public class ClefEvaluators {
	private String evalId;
	private int evaluatorId;

	public ClefEvaluators(String evalId, int evaluatorId) {
		this.evalId = evalId;
		this.evaluatorId = evaluatorId;
	}
	public boolean equals(Object obj) {
		if (obj instanceof ClefEvaluators) {
			ClefEvaluators other = (ClefEvaluators)obj;
			return other.evalId.equals(evalId) && other.evaluatorId == evaluatorId;
		}
		return false;
	}

	public String getEvalId() {
		return evalId;
	}

	public int getEvaluatorId() {
		return evaluatorId;
	}
}
