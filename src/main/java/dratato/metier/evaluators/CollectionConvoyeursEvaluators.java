/*
 * Keeps an ordered list of evaluator carriers and finds one by its key.
 */
package dratato.metier.evaluators;

import dratato.metier.CollectionConvoyeurs;

import java.util.Vector;

/**
 * 
 * Class que gère des collections des clefs d'évaluateurs comme une collection des couples 'cles'-'Évaluateurs'
 */



public class CollectionConvoyeursEvaluators extends CollectionConvoyeurs {
	
	/**
	 * Raw Vector; elements are cast to ConvoyeurEvaluators when read, and duplicates are kept.
	 */
	private Vector v = new Vector();

	public CollectionConvoyeursEvaluators() {
	}

	public void addElement(ConvoyeurEvaluators cvrEvaluators) {
		v.addElement(cvrEvaluators);
	}

	public ConvoyeurEvaluators elementAt(int index) {
		return (ConvoyeurEvaluators)v.elementAt(index);
	}

	/**
	 * Scans in insertion order and returns the first carrier whose key equals the argument, or
	 * null when none does or the list is empty.
	 */
	public ConvoyeurEvaluators get(ClefEvaluators clefEvaluators) {
		ConvoyeurEvaluators cvrEvaluators = null;
		for (int i = 0; i < v.size(); i++) {
			cvrEvaluators = (ConvoyeurEvaluators)v.elementAt(i);
			if (cvrEvaluators.getClef().equals(clefEvaluators))
				break;
			else
				cvrEvaluators = null;
		}
		return cvrEvaluators;
	}

	public int size() {
		return v.size();
	}
}
