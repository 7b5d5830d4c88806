package dratato.metier.measurements.cases;

import dratato.affichage.measurements.MeasurementsCriteres;
import dratato.metier.AbstractCasesCounter;

import javax.swing.JLabel;

/**
 * Permet de récupérer le nombre de cases correspondant à un ensemble de critères
 * donné lors de la construction.
 */
public class MeasurementsCasesCounter extends AbstractCasesCounter {

public MeasurementsCasesCounter(MeasurementsCriteres criteres, JLabel label) {
	super(criteres, label);
}
/**
 * The cast holds because the constructor only accepts MeasurementsCriteres. A value of -1 means
 * the count query failed.
 */
protected int countImpl() {
	return FabriqueMeasurementsCases.getInstance().getCountCases((MeasurementsCriteres)criteres);
}
}
