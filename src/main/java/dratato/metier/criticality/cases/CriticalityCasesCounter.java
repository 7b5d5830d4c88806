package dratato.metier.criticality.cases;

import dratato.affichage.criticality.CriticalityCriteres;
import dratato.metier.AbstractCasesCounter;
import dratato.metier.cases.FabriqueCases;

import javax.swing.JLabel;

/**
 * Permet de récupérer le nombre de cases correspondant à un ensemble de critères
 * donné lors de la construction.
 */
public class CriticalityCasesCounter extends AbstractCasesCounter {

public CriticalityCasesCounter(CriticalityCriteres criteres, JLabel label) {
	super(criteres, label);
}
/**
 * A value of -1 means the count query failed.
 */
protected int countImpl() {
	return FabriqueCases.getInstance().getCountCases((CriticalityCriteres)criteres);
}
}
