/*
 * Runs criticality searches against the sample database through the criteria of a single
 * CriticalityPanel. The panel and criteria are static and built once, and
 * CriticalityResultPageTest reuses them. Each test selects list items by their text and reads the
 * case ids found. The found helper also checks that the case counter agrees with the list of
 * cases. After each test the mode goes back to AND and the criteria are reset, so the result of
 * one test does not depend on the others.
 */
package dratato.affichage.criticality;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.affichage.Criteres;
import dratato.metier.cases.CollectionConvoyeursCases;
import dratato.metier.cases.FabriqueCases;

import java.awt.HeadlessException;
import java.util.Vector;

import javax.swing.JList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The criticality search on the sample database, with the criteria of a CriticalityPanel.
 */
public class CriticalitySearchTest {

	/**
	 * Static and package-visible so that the result page test can share the same panel and search.
	 */
	static CriticalityPanel panel;
	static CriticalityCriteres criteres;

	@BeforeClass
	public static void open() throws Exception {
		SampleDatabase.open();
		panel = new CriticalityPanel();
		criteres = panel.getCriticalityCriteres();
	}

	@After
	public void clear() {
		// The mode is reset as well as the criteria because one test switches to OR.
		criteres.setMode(Criteres.AND);
		criteres.resetCriteres();
	}

	/** selects the item shown as text, as a click in the list does */
	static void select(JList list, String text) {
		// addSelectionInterval adds to the current selection instead of replacing it; every item
		// whose text matches is selected, and text that matches nothing changes nothing.
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (list.getModel().getElementAt(i).toString().equals(text))
				list.addSelectionInterval(i, i);
	}

	/** the case ids found, and checks that the counter finds as many */
	static String found() throws Exception {
		// Gets the cases from the factory, checks that getCountCases gives the same number, and
		// returns the ids in Vector.toString form, for example "[A, B]".
		CollectionConvoyeursCases cases = FabriqueCases.getInstance().getListCases(criteres);
		Vector ids = new Vector();
		for (int i = 0; i < cases.size(); i++)
			ids.add(cases.elementAt(i).getClef().getCaseId());
		assertEquals(cases.size(), FabriqueCases.getInstance().getCountCases(criteres));
		return ids.toString();
	}

	@Test
	public void twoCriteriaAreCombinedWithAndOrOr() throws Exception {
		select(criteres.evalId_Form, "COMP-");
		// the separators are keyed by experiment key: the subcase -002a has those of -002
		select(criteres.sepMaterials, "Borated steel plate");
		assertEquals("[LEU-COMP-THERM-011-002, LEU-COMP-THERM-011-002a]", found());
		criteres.evalId_Form.clearSelection();
		select(criteres.evalId_FissileMat, "HEU-");
		// Under AND, no HEU case has the borated steel separator, so nothing is found; under OR
		// the two sets are joined.
		assertEquals("[]", found());
		criteres.setMode(Criteres.OR);
		assertEquals("[HEU-MET-FAST-001-001, HEU-MET-FAST-001-002, LEU-COMP-THERM-011-002, LEU-COMP-THERM-011-002a]", found());
	}

	@Test
	public void anIsotopeAndItsValueHoldOnTheSameComposition() throws Exception {
		select(criteres.fuelCompositionIsotopeU, "U235");
		criteres.fuelCompositionPercentWeightU.tfValueMin.setText("50");
		// updateSelection is called after setText so that the criterion picks up the typed minimum
		// of 50.
		criteres.fuelCompositionPercentWeightU.updateSelection();
		assertEquals("[HEU-MET-FAST-001-001, HEU-MET-FAST-001-002]", found());
	}

	@Test
	public void theCounterLabelShowsTheNumberFound() throws Exception {
		select(criteres.geometryCoreType, "Fast");
		// The label is updated in the background, so the test polls every 100 ms, at most 50
		// times, before asserting.
		for (int i = 0; i < 50 && !panel.getSearchPage().getCasesCounterLabel().getText().equals("2 cases found"); i++)
			Thread.sleep(100);
		assertEquals("2 cases found", panel.getSearchPage().getCasesCounterLabel().getText());
	}

	@Test
	public void searchShowsTheEvaluationsFoundOrWarns() throws Exception {
		select(criteres.evalId_FissileMat, "PU-");
		panel.search();
		assertTrue(panel.getResultPage().isVisible());
		assertEquals(1, panel.getEvalTableModel().getRowCount());
		assertEquals("PU-SOL-THERM-004", panel.getEvalTableModel().getValueAt(0, 0));
		// The single PU evaluation row holds its id in column 0 and the Integer 2 in column 1.
		assertEquals(Integer.valueOf(2), panel.getEvalTableModel().getValueAt(0, 1));

		panel.getResultPage().jbReturnSearchPage.doClick();
		assertTrue(panel.getSearchPage().isVisible());

		criteres.evalId_FissileMat.clearSelection();
		select(criteres.evalId_FissileMat, "U233-");
		// U233- finds nothing, so search opens the no-results box, which throws HeadlessException
		// in a headless run.
		try {
			panel.search();
			fail("no results box not shown");
		} catch (HeadlessException e) {
		}
	}

	@Test
	public void databaseChangeClearsTheCriteria() {
		select(criteres.evalEvaluator, "J. Smith");
		// One selection adds one line to the collecteur's list; databaseChanged must empty it,
		// reload the evaluation combo with 4 entries and show the search page again.
		assertEquals(1, criteres.collecteur.listeCriteresModel.getSize());
		panel.databaseChanged();
		assertEquals(0, criteres.collecteur.listeCriteresModel.getSize());
		assertEquals(4, criteres.evalIdComboModel.getSize());
		assertTrue(panel.getSearchPage().isVisible());
	}
}
