/*
 * Loads the evaluation lists of the criticality, alarms and measurements factories from the sample
 * database and checks their sizes, the order of entries and fields resolved from dictionaries. It
 * also checks that a lookup by an unknown id returns null in each factory.
 */
package dratato.metier.evaluations;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.metier.alarms.evaluations.CollectionConvoyeursAlarmsEvaluations;
import dratato.metier.alarms.evaluations.FabriqueAlarmsEvaluations;
import dratato.metier.measurements.evaluations.CollectionConvoyeursMeasurementsEvaluations;
import dratato.metier.measurements.evaluations.FabriqueMeasurementsEvaluations;

import org.junit.Test;

/**
 * The evaluation lists of the three tabs, read from the sample database.
 */
public class EvaluationListsTest {

	@Test
	public void criticalityEvaluations() throws Exception {
		SampleDatabase.open();
		CollectionConvoyeursEvaluations list = FabriqueEvaluations.getInstance().getListEvaluations();
		assertEquals(3, list.size());
		// Index 1 is the second evaluation in the order the factory returns; the assertions depend
		// on that order staying the same for the sample rows.
		ConvoyeurEvaluations eval = list.elementAt(1);
		assertEquals("LEU-COMP-THERM-011", eval.getClef().getEvalId());
		assertEquals("Valduc", eval.getFacility().toString());
		assertEquals("LEU oxide", eval.getMat_u().getDescr());
		// No plutonium material is set for this evaluation, so the resolved entry is null rather
		// than an empty description.
		assertNull(eval.getMat_pu());
	}

	@Test
	public void alarmsEvaluations() throws Exception {
		SampleDatabase.open();
		CollectionConvoyeursAlarmsEvaluations list = FabriqueAlarmsEvaluations.getInstance().getListEvaluations();
		assertEquals(2, list.size());
		assertEquals("REAC-CONC-DOSE-001", list.elementAt(1).getClef().getEvalId());
		assertEquals("Alarm system response", list.elementAt(1).getPurpose().toString());
	}

	@Test
	public void measurementsEvaluations() throws Exception {
		SampleDatabase.open();
		CollectionConvoyeursMeasurementsEvaluations list = FabriqueMeasurementsEvaluations.getInstance().getListEvaluations();
		assertEquals(2, list.size());
		assertEquals("NIST-CF-U235-FISS-001", list.elementAt(1).getClef().getEvalId());
		assertEquals("Cross section validation", list.elementAt(1).getPurpose().toString());
	}

	@Test
	public void evaluationByIdOrNull() throws Exception {
		SampleDatabase.open();
		assertEquals("Valduc", FabriqueEvaluations.getInstance().getEvaluation("LEU-COMP-THERM-011").getFacility().toString());
		// Each id differs from a listed one only in its last number, so a match on the prefix
		// alone would fail these assertions.
		assertNull(FabriqueEvaluations.getInstance().getEvaluation("LEU-COMP-THERM-999"));
		assertNull(FabriqueAlarmsEvaluations.getInstance().getEvaluation("REAC-CONC-DOSE-999"));
		assertNull(FabriqueMeasurementsEvaluations.getInstance().getEvaluation("NIST-CF-U235-FISS-999"));
	}
}
