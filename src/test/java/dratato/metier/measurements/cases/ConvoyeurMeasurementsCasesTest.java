package dratato.metier.measurements.cases;

import static org.junit.Assert.*;

import dratato.SampleDatabase;

import org.junit.Test;

/**
 * A measurements subcase completed with its evaluation, targets, sources and detectors.
 */
public class ConvoyeurMeasurementsCasesTest {

	@Test
	public void caseDependenciesShowDictionaryDescriptions() throws Exception {
		SampleDatabase.open();
		CollectionConvoyeursMeasurementsCases list = new CollectionConvoyeursMeasurementsCases();
		list.addElement(FabriqueMeasurementsCases.getInstance().getCase(new ClefMeasurementsCases("NIST-CF-U235-FISS-001-002a")));
		ConvoyeurMeasurementsCases.getCaseDependenciesEval(list);
		ConvoyeurMeasurementsCases.getCaseDependenciesTargets(list);
		ConvoyeurMeasurementsCases.getCaseDependenciesSources(list);
		ConvoyeurMeasurementsCases.getCaseDependenciesDetectors(list);
		ConvoyeurMeasurementsCases c = list.elementAt(0);
		assertEquals("S. Ivanov", c.getEval().getEvaluators().elementAt(0).toString());
		// targets by full case id, sources and detectors by experiment key (subcase letter dropped)
		assertEquals("Pu-239 foil", c.getTargets().elementAt(0).getClef().getIsotope().toString());
		assertEquals("Cf-252 source", c.getSources().elementAt(0).getSrcType().toString());
		assertEquals("Fission chamber", c.getDetectors().elementAt(0).getDetType().toString());
	}
}
