/*
 * Runs the jobs of the Physics Measurements tab on the sample database. The database is opened
 * once, but a new MeasurementsPanel is built before each test, so selections and removals do not
 * carry over between tests. The helpers select list items by text, join a table column into one
 * string, tick check boxes found by component name, and export a table model to a temporary file.
 * The tests check searching, AND/OR counting, removing cases, the PDF, the summary, the detail
 * export and a database change.
 */
package dratato.affichage.measurements;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.affichage.Criteres;
import dratato.affichage.modeles.measurements.MeasurementsCaseExportTableModel;
import dratato.export.Export;
import dratato.metier.measurements.cases.FabriqueMeasurementsCases;
import dratato.utils.Settings;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the Physics Measurements tab, run on the sample database through MeasurementsPanel.
 */
public class MeasurementsPanelTest {

	/**
	 * A fresh panel, with its criteria and result page, for each test, so no reset is needed
	 * afterwards.
	 */
	private MeasurementsPanel panel;
	private MeasurementsCriteres criteres;
	private MeasurementsResultPage page;

	@BeforeClass
	public static void openDatabase() throws Exception {
		SampleDatabase.open();
	}

	@Before
	public void buildPanel() {
		panel = new MeasurementsPanel();
		criteres = panel.getMeasurementsCriteres();
		page = panel.getResultPage();
	}

	/**
	 * Adds each item whose text matches to the current selection; text that matches nothing is
	 * ignored.
	 */
	private static void select(JList list, String item) {
		ListModel m = list.getModel();
		for (int i = 0; i < m.getSize(); i++)
			if (item.equals(m.getElementAt(i).toString()))
				list.addSelectionInterval(i, i);
	}

	/** searches and selects the evaluation of the given row (LLNL-... before NIST-...) */
	private void searchAndShow(int evalRow) {
		// Runs the search and selects one evaluation row, which fills caseTable with that
		// evaluation's cases; row 0 is LLNL-... and row 1 is NIST-....
		panel.search();
		page.evalTable.setRowSelectionInterval(evalRow, evalRow);
	}

	/**
	 * Joins the values of one column with spaces, so that a list of ids can be compared as a
	 * single string; a null cell shows as "null".
	 */
	private static String column(TableModel m, int col) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m.getRowCount(); i++)
			sb.append(m.getValueAt(i, col)).append(' ');
		return sb.toString().trim();
	}

	/**
	 * Throws NullPointerException when no check box has that name.
	 */
	private void tick(String name, boolean on) {
		find(page, name).setSelected(on);
	}

	/**
	 * Searches the component tree depth first and returns the first JCheckBox whose getName equals
	 * name, or null when there is none.
	 */
	private static JCheckBox find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (child instanceof JCheckBox && name.equals(child.getName()))
				return (JCheckBox) child;
			if (child instanceof Container) {
				JCheckBox cb = find((Container) child, name);
				if (cb != null)
					return cb;
			}
		}
		return null;
	}

	/**
	 * Writes the model with ";" as separator, reads the lines back, and deletes the file before
	 * returning.
	 */
	private static List<String> export(TableModel m) throws Exception {
		File f = File.createTempFile("meas", ".csv");
		new Export().runExport(m, f, ";");
		List<String> lines = Files.readAllLines(f.toPath());
		f.delete();
		return lines;
	}

	@Test
	public void searchFormListsAndLiveCount() throws Exception {
		assertEquals(3, criteres.measurementsEvalIdComboModel.getSize()); // "" and the two evaluations
		assertEquals("NIST-", criteres.evalIdFacility.getModel().getElementAt(1));
		select(criteres.caseSourceParticle, "Neutron");
		javax.swing.JLabel label = ((MeasurementsSearchPage) panel.getComponent(0)).getCasesCounterLabel();
		// The count is computed in the background; the test polls every 100 ms for up to ten
		// seconds until the text ends with "found".
		for (int i = 0; i < 100 && !label.getText().endsWith("found"); i++)
			Thread.sleep(100);
		// neutron sources: NIST-...-001, -002, LLNL-...-001, -002
		assertEquals("4 cases found", label.getText());
	}

	@Test
	public void twoCriteriaAndOr() throws Exception {
		select(criteres.evalIdFacility, "NIST-");
		select(criteres.caseSourceParticle, "Neutron");
		assertEquals(2, FabriqueMeasurementsCases.getInstance().getCountCases(criteres));
		criteres.setMode(Criteres.OR);
		// With OR, the two sets of matching cases are joined, so the count grows from 2 to 5.
		assertEquals(5, FabriqueMeasurementsCases.getInstance().getCountCases(criteres));
	}

	@Test
	public void searchWithAndWithoutResults() throws Exception {
		select(criteres.evalIdFacility, "NIST-");
		select(criteres.caseSourceParticle, "Neutron");
		searchAndShow(0);
		assertTrue(page.isVisible());
		assertEquals("NIST-CF-U235-FISS-001", page.evalTable.getValueAt(0, 0));
		assertEquals("NIST-CF-U235-FISS-001-001 NIST-CF-U235-FISS-001-002", column(page.caseTable.getModel(), 0));
		criteres.resetCriteres();
		select(criteres.evalIdFacility, "NIST-");
		select(criteres.caseSourceParticle, "Gamma");
		// Fills the evaluation table directly instead of calling search; Gamma matches no NIST
		// case, so the table stays empty.
		panel.getEvalTableModel().remplirTableau();
		assertEquals(0, panel.getEvalTableModel().getRowCount());
	}

	@Test
	public void removeSubcaseAndKeepOnly() throws Exception {
		searchAndShow(1);
		assertEquals("NIST-CF-U235-FISS-001-001 NIST-CF-U235-FISS-001-002", column(page.caseTable.getModel(), 0));
		page.caseTable.setRowSelectionInterval(1, 1);
		// Removing row 1 drops case -002 from the NIST list.
		page.removeSelectedCasesFromList();
		assertEquals("NIST-CF-U235-FISS-001-001", column(page.caseTable.getModel(), 0));
		page.evalTable.setRowSelectionInterval(0, 0);
		page.caseTable.setRowSelectionInterval(0, 0);
		// Keep-only acts on the LLNL evaluation now selected; the removal made in NIST stays in
		// place, as the exported ids show.
		page.keepOnlySelectedCasesInList();
		assertEquals("LLNL-DT-BE-NTOF-001-001", column(page.caseTable.getModel(), 0));
		// the subcase -002a went with its case
		page.getButtonView().doClick();
		assertEquals("LLNL-DT-BE-NTOF-001-001 NIST-CF-U235-FISS-001-001",
				column(panel.getCaseTableModel().getExportModel(), 0));
	}

	@Test
	public void evaluationPdf() throws Exception {
		Settings.getString(Settings.PDF_PATH); // the first read loads the user's file (pdf.path: stubs/data/pdf)
		Settings.setString(Settings.PDF_VIEWER, "true");
		searchAndShow(1);
		// The viewer setting is set above so that displaying the PDF of the selected NIST
		// evaluation can run without an error dialog.
		page.displayEvaluationPDF(); // an error would need a dialog
	}

	@Test
	public void caseSummary() throws Exception {
		searchAndShow(1);
		// Row 1 is case -002, whose title and details the summary must contain.
		page.caseTable.setRowSelectionInterval(1, 1);
		File f = File.createTempFile("meas", ".html");
		page.displayCaseSummary(f, false);
		// Each expected string is passed as the assertion message, so a failure names the missing
		// text.
		String html = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		f.delete();
		for (String s : new String[] {"<title>NIST-CF-U235-FISS-001-002</title>", "S. Ivanov", "Source in iron shell",
				"1986 - 1987", "U-235 foil", "Cf-252 source", "Fission chamber", "made-up"})
			assertTrue(s, html.contains(s));
	}

	@Test
	public void viewAndExportData() throws Exception {
		select(criteres.evalIdFacility, "LLNL-");
		searchAndShow(0);
		// "Identification" is ticked at start
		tick("Detector type", true);
		page.getButtonView().doClick();
		MeasurementsCaseExportTableModel m = panel.getCaseTableModel().getExportModel();
		// one row per detector: 001 one, 002 two
		assertEquals(3, m.getRowCount());
		List<String> lines = export(page.caseExportTable.getModel());
		assertEquals("Identification;Detector type", lines.get(0));
		assertEquals("LLNL-DT-BE-NTOF-001-002;He-3 counter", lines.get(3));
		// without detector columns, one row per case again
		tick("Detector type", false);
		page.getButtonView().doClick();
		// The same model object m is refilled by the new view, which goes back to 2 rows.
		assertEquals(2, m.getRowCount());
		assertEquals("LLNL-DT-BE-NTOF-001;2;Neutron time-of-flight through beryllium with a D-T source",
				export(page.evalTable.getModel()).get(1));
		// LLNL-... has no varying parameter: an empty cell, and the next column stays in line
		m.setColumnHeaders(new Vector(Arrays.asList(new String[] {"Varying parameter across cases", "Identification"})));
		// The missing value still takes its cell, so the id stays in the second column.
		assertEquals("[, LLNL-DT-BE-NTOF-001-001]", m.getDataVector().elementAt(0).toString());
	}

	@Test
	public void databaseChangeShowsResetSearchPage() throws Exception {
		select(criteres.caseDetector, "Fission chamber");
		searchAndShow(0);
		// databaseChanged must clear the detector selection, reload the evaluation combo with 3
		// entries and hide the result page.
		panel.databaseChanged();
		assertTrue(criteres.caseDetector.isSelectionEmpty());
		assertEquals(3, criteres.measurementsEvalIdComboModel.getSize());
		assertFalse(page.isVisible());
	}
}
