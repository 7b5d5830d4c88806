/*
 * Tests the result page of a search for every HEU case, reusing the static panel and helpers of
 * CriticalitySearchTest. The class setup runs the search once and selects the first evaluation row
 * and the first case row. All the tests then share that page and that selection. Each test checks
 * one job of the page: the PDF, the HTML summary, the balance file, and the export of detail rows,
 * including cases with missing data.
 */
package dratato.affichage.criticality;

import static org.junit.Assert.*;

import dratato.affichage.modeles.criticality.CaseExportTableModel;
import dratato.export.ExportCriticality;
import dratato.metier.cases.ClefCases;
import dratato.metier.cases.CollectionConvoyeursCases;
import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.evaluations.ClefEvaluations;
import dratato.metier.evaluations.ConvoyeurEvaluations;
import dratato.utils.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The result page of the search of all HEU cases: evaluation PDF, case summary, balance data,
 * view and export of details.
 */
public class CriticalityResultPageTest {

	/**
	 * Set once in the class setup and shared by every test, so no test may change its selection.
	 */
	static CriticalityResultPage page;

	@BeforeClass
	public static void search() throws Exception {
		// Called directly because that class's own setup does not run for this class; it opens the
		// sample database and builds the panel and criteria.
		CriticalitySearchTest.open();
		CriticalitySearchTest.select(CriticalitySearchTest.criteres.evalId_FissileMat, "HEU-");
		CriticalitySearchTest.panel.search();
		page = CriticalitySearchTest.panel.getResultPage();
		// The evaluation row is selected before the case row; the buttons and display methods
		// below act on these selections.
		page.evalTable.setRowSelectionInterval(0, 0);
		page.caseTable.setRowSelectionInterval(0, 0);
	}

	@Test
	public void evaluationPdfIsFoundAndShown() {
		// a missing file or viewer would open an error box (HeadlessException here)
		Settings.setString("pdf.viewer", "true");
		assertTrue(page.jbEditPDF.isEnabled());
		page.displayEvaluationPDF();
	}

	@Test
	public void caseSummaryIsWritten() throws Exception {
		File f = File.createTempFile("summary", ".html");
		page.displayCaseSummary(f, false);
		// The summary file must name the selected case, HEU-MET-FAST-001-001.
		assertTrue(new String(Files.readAllBytes(f.toPath())).contains("HEU-MET-FAST-001-001"));
	}

	@Test
	public void balanceFileOfTheCase() {
		assertTrue(page.jbBalanceData.isEnabled());
		// The case id maps to a folder named after the fissile material and a short name,
		// HEU-MET-FAST-001-001 giving HEU/HMF001.001.
		assertEquals(new File("stubs/data/balance/HEU/HMF001.001"), page.getBalanceFile("HEU-MET-FAST-001-001"));
	}

	@Test
	public void detailsAreViewedAndExported() throws Exception {
		CaseExportTableModel model = CriticalitySearchTest.panel.getCaseTableModel().getExportModel();
		// The single "Calculations" header expands into the five calculation columns seen in the
		// export, and there is one row per calculation.
		model.setColumnHeaders(new Vector(Arrays.asList(new String[] {"Identification", "Evaluator", "Calculations"})));
		// HEU-001 has two calculations, HEU-002 one
		assertEquals(3, model.getRowCount());
		// Works on a copy so that putting the header row at index 0 leaves the model's own data
		// vector unchanged.
		Vector rows = (Vector) model.getDataVector().clone();
		rows.insertElementAt(model.listHeaders, 0);
		File f = File.createTempFile("export", ".txt");
		// Writes each row as one line, with its cells joined by ";".
		new ExportCriticality().runExport(rows, f, ";");
		assertEquals(Arrays.asList(new String[] {
				"Identification;Evaluator;Code Name;Library;Keff;Keff Uncertainty;Keff / Benchmark Keff",
				"HEU-MET-FAST-001-001;J. Smith;MCNP;ENDF/B-VII.1;0.999;3.0E-4;0.999",
				"HEU-MET-FAST-001-001;J. Smith;APOLLO2;JEFF-3.1;1.001;5.0E-4;1.001",
				"HEU-MET-FAST-001-002;J. Smith;MCNP;ENDF/B-VII.1;0.9994;3.0E-4;0.9998999499749874"}),
				Files.readAllLines(f.toPath()));
	}

	@Test
	public void caseWithoutCalculationsOrG3GetsEmptyCells() {
		ConvoyeurCases c = new ConvoyeurCases(new ClefCases("HEU-MET-FAST-001-009"));
		c.setEval(new ConvoyeurEvaluations(new ClefEvaluations("HEU-MET-FAST-001")));
		CollectionConvoyeursCases cases = new CollectionConvoyeursCases();
		cases.addElement(c);
		CaseExportTableModel model = new CaseExportTableModel(CriticalitySearchTest.panel.getCaseTableModel());
		model.setResults(cases);
		model.setColumnHeaders(new Vector(Arrays.asList(new String[] {"Identification", "Calculations"})));
		// A case without calculations still gets five empty cells after its id, so every row has
		// the same number of columns.
		assertEquals("[HEU-MET-FAST-001-009, , , , , ]", model.getDataVector().elementAt(0).toString());
		// a failed three-group load leaves the case without G3 data
		model.setColumnHeaders(new Vector(Arrays.asList(new String[] {"Identification", "Percent of flux below 0.625 eV"})));
		// Clearing G3 after the first fill, then setting the headers again, rebuilds the rows; the
		// flux cell must come out empty instead of failing.
		c.setG3(null);
		model.setColumnHeaders(new Vector(Arrays.asList(new String[] {"Identification", "Percent of flux below 0.625 eV"})));
		assertEquals("[HEU-MET-FAST-001-009, ]", model.getDataVector().elementAt(0).toString());
	}
}
