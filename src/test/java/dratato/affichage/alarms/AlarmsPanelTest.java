/*
 * Tests the Alarms tab against the sample database, opened once for the class. The tests cover the
 * search form lists and live count, AND/OR criteria, searching, removing and keeping cases, the
 * PDF view, the HTML case summary, the data view with CSV export, and the reset on a database
 * change. Each test gets a fresh AlarmsPanel and works directly on its criteria lists and tables
 * from the test thread. The expected counts and identifiers are those of the sample data.
 */
package dratato.affichage.alarms;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.affichage.Criteres;
import dratato.affichage.modeles.alarms.AlarmsCaseExportTableModel;
import dratato.export.Export;
import dratato.metier.alarms.cases.FabriqueAlarmsCases;
import dratato.utils.Settings;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the Alarms tab, run on the sample database through AlarmsPanel.
 */
public class AlarmsPanelTest {

	private AlarmsPanel panel;
	private AlarmsCriteres criteres;
	private AlarmsResultPage page;

	@BeforeClass
	public static void openDatabase() throws Exception {
		// Installs the connection manager into DratatoApp, so the business classes answer without
		// the main window.
		SampleDatabase.open();
	}

	@Before
	public void buildPanel() {
		// A new panel for each test keeps the selections and removals of one test from carrying
		// over to the next.
		panel = new AlarmsPanel();
		criteres = panel.getAlarmsCriteres();
		page = panel.getResultPage();
	}

	/** selects the list item whose text is given */
	private static void select(JList list, String item) {
		ListModel m = list.getModel();
		// addSelectionInterval adds to the current selection, so two calls on one list select both
		// items. An item that is not in the list selects nothing, without any error.
		for (int i = 0; i < m.getSize(); i++)
			if (item.equals(m.getElementAt(i).toString()))
				list.addSelectionInterval(i, i);
	}

	/** searches and selects the evaluation of the given row */
	private void searchAndShow(int evalRow) {
		panel.search();
		// The case table assertions that follow depend on this row selection.
		page.evalTable.setRowSelectionInterval(evalRow, evalRow);
	}

	private static String column(javax.swing.table.TableModel m, int col) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m.getRowCount(); i++)
			sb.append(m.getValueAt(i, col)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void searchFormListsAndLiveCount() throws Exception {
		assertEquals(3, criteres.alarmsEvalIdComboModel.getSize()); // "" and the two evaluations
		assertEquals("REAC-", criteres.evalIdSource.getModel().getElementAt(1));
		assertEquals(4, criteres.evalFacility.getModel().getSize());
		select(criteres.caseSourceParticle, "Gamma");
		javax.swing.JLabel label = ((AlarmsSearchPage) panel.getComponent(0)).getCasesCounterLabel();
		// The count changes after the selection without the test waiting for it, so the test polls
		// for up to 10 s until the label ends with "found".
		for (int i = 0; i < 100 && !label.getText().endsWith("found"); i++)
			Thread.sleep(100);
		// gamma sources: REAC-...-002a and ACC-...-002
		assertEquals("2 cases found", label.getText());
	}

	@Test
	public void twoCriteriaAndOr() throws Exception {
		select(criteres.evalIdSource, "REAC-");
		select(criteres.caseSourceParticle, "Gamma");
		// With AND, one case matches both criteria. In OR mode, 4 cases match either criterion.
		assertEquals(1, FabriqueAlarmsCases.getInstance().getCountCases(criteres));
		criteres.setMode(Criteres.OR);
		assertEquals(4, FabriqueAlarmsCases.getInstance().getCountCases(criteres));
	}

	@Test
	public void searchWithAndWithoutResults() throws Exception {
		select(criteres.evalIdSource, "REAC-");
		select(criteres.caseDetector, "Fission chamber");
		searchAndShow(0);
		assertTrue(page.isVisible());
		assertEquals("REAC-CONC-DOSE-001", page.evalTable.getValueAt(0, 0));
		assertEquals("REAC-CONC-DOSE-001-002", column(page.caseTable.getModel(), 0));
		criteres.resetCriteres();
		select(criteres.evalIdSource, "ACC-");
		select(criteres.caseDetector, "Fission chamber");
		// remplirTableau refills the evaluation table directly, without showing the result page.
		panel.getEvalTableModel().remplirTableau();
		assertEquals(0, panel.getEvalTableModel().getRowCount());
	}

	@Test
	public void removeSubcaseAndKeepOnly() throws Exception {
		searchAndShow(1); // ACC-..., REAC-...
		assertEquals("REAC-CONC-DOSE-001-001 REAC-CONC-DOSE-001-002", column(page.caseTable.getModel(), 0));
		page.caseTable.setRowSelectionInterval(1, 1);
		// Only row 1 of the case table, the 002 case, is removed.
		page.removeSelectedCasesFromList();
		assertEquals("REAC-CONC-DOSE-001-001", column(page.caseTable.getModel(), 0));
		// Switches to the ACC evaluation and keeps only its first case.
		page.evalTable.setRowSelectionInterval(0, 0);
		page.caseTable.setRowSelectionInterval(0, 0);
		page.keepOnlySelectedCasesInList();
		assertEquals("ACC-AIR-SPEC-001-001", column(page.caseTable.getModel(), 0));
		// the subcase went with its case
		tick("Identification");
		page.getButtonView().doClick();
		// The export covers the cases kept across both evaluations: ACC's kept case and REAC's
		// remaining one.
		assertEquals("ACC-AIR-SPEC-001-001 REAC-CONC-DOSE-001-001",
				column(panel.getCaseTableModel().getExportModel(), 0));
	}

	@Test
	public void evaluationPdf() throws Exception {
		Settings.getString(Settings.PDF_PATH); // the first read loads the user's file (pdf.path: stubs/data/pdf)
		// The Unix command true exits at once, so viewing the PDF opens no window.
		Settings.setString(Settings.PDF_VIEWER, "true");
		searchAndShow(1);
		page.displayEvaluationPDF(); // an error would need a dialog
	}

	@Test
	public void caseSummary() throws Exception {
		searchAndShow(1);
		page.caseTable.setRowSelectionInterval(1, 1);
		File f = File.createTempFile("alarm", ".html");
		page.displayCaseSummary(f, false);
		// The summary is decoded as UTF-8 before its texts are searched.
		String html = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		f.delete();
		for (String s : new String[] {"Reactor pulses behind concrete walls", "P. Durand", "1996-09-30",
				"Reflector thickness", "Valduc", "Pulsed", "Fission chamber", "made-up"})
			assertTrue(s, html.contains(s));
	}

	private void tick(String name) {
		// A missing box name leaves find returning null, so this line throws.
		find(page, name).setSelected(true);
	}

	/**
	 * Searches the component tree depth first and matches check boxes by component name.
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

	@Test
	public void viewAndExportData() throws Exception {
		select(criteres.evalIdSource, "REAC-");
		searchAndShow(0);
		// "Identification" is ticked at start
		for (String s : new String[] {"Experimental facility", "Source particule", "Detector type"})
			tick(s);
		page.getButtonView().doClick();
		AlarmsCaseExportTableModel m = panel.getCaseTableModel().getExportModel();
		assertEquals("[Identification, Experimental facility, Source particule, Detector type]", m.listHeaders.toString());
		// one row per detector: 001 one, 002 and 002a (detectors of their experiment 002) two
		assertEquals(5, m.getRowCount());
		assertEquals("Neutron", m.getValueAt(0, 2));
		assertEquals("Fission chamber", m.getValueAt(2, 3).toString());
		// A shallow copy, so inserting the header row does not change the model's own data.
		Vector rows = (Vector) m.getDataVector().clone();
		rows.insertElementAt(m.listHeaders, 0);
		File f = File.createTempFile("alarms", ".csv");
		new Export().runExport(rows, f, ";");
		assertEquals("REAC-CONC-DOSE-001-002;Valduc;Neutron;He-3 counter",
				Files.readAllLines(f.toPath()).get(2));
		f.delete();
		// without detector columns, one row per case again
		find(page, "Detector type").setSelected(false);
		page.getButtonView().doClick();
		// With the detector column unticked, there is one row per case again: 3 rows.
		assertEquals(3, m.getRowCount());
	}

	@Test
	public void databaseChangeResets() throws Exception {
		select(criteres.caseDetector, "Fission chamber");
		searchAndShow(0);
		panel.databaseChanged();
		panel.displaySearchPage();
		// After the reset, the detector selection is empty, no collected criteria are left, the
		// evaluation combo is back to 3 entries and the result page is hidden.
		assertTrue(criteres.caseDetector.isSelectionEmpty());
		assertEquals(0, criteres.collecteur.listeCriteresModel.getSize());
		assertEquals(3, criteres.alarmsEvalIdComboModel.getSize());
		assertFalse(page.isVisible());
	}
}
