package dratato.metier.alarms.cases;

import dratato.affichage.alarms.AlarmsCriteres;
import dratato.metier.AbstractCasesCounter;

import javax.swing.JLabel;

/**
 * Permet de récupérer le nombre de cases correspondant à un ensemble de critères
 * donné lors de la construction.
 */
public class AlarmsCasesCounter extends AbstractCasesCounter {

public AlarmsCasesCounter(AlarmsCriteres criteres, JLabel label) {
	super(criteres, label);
}
/**
 * The cast holds because the constructor only accepts AlarmsCriteres. A value of -1 means
 * the count query failed.
 */
protected int countImpl() {
	return FabriqueAlarmsCases.getInstance().getCountCases((AlarmsCriteres)criteres);
}
}
