package dratato.graph;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.modeles.ThreeState;
import dratato.export.Export;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.table.TableModel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Spectra and sensitivity plots of the sample cases (all found by an empty search), with the
 * group-integrated values, that is the numbers of the files in stubs/data.
 */
public class PlotPanelsTest {

	static CriticalityPanel cp;

	@BeforeClass
	public static void open() throws Exception {
		SampleDatabase.open();
		cp = new CriticalityPanel();
	}

	static GeneralPlotPanel panel(GeneralPlotPanel p) {
		p.representationType.type1 = 0;
		return p;
	}

	static int row(GeneralPlotPanel p, String label) {
		TableModel m = p.getPlotCasesTableModel();
		for (int i = 0; i < m.getRowCount(); i++)
			if (m.getValueAt(i, 0).equals(label)) return i;
		throw new AssertionError(label);
	}

	/** ticks or unticks a cell, as a click does */
	static void tick(GeneralPlotPanel p, int row, int column, boolean on) {
		p.getPlotCasesTableModel().setValueAt(new ThreeState(true, on), row, column);
	}

	/** the lines of the export of the values tabs */
	static List<String> exported(GeneralPlotPanel p) throws Exception {
		File f = File.createTempFile("values", ".txt");
		new Export().runExport(p.getExportRows(), f, ";");
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void twoCurvesOfTwoCasesAreDrawnAndOneRemoved() throws Exception {
		GeneralPlotPanel p = panel(new SpectraPlotPanel(cp));
		tick(p, row(p, "HEU-MET-FAST-001-001"), 1, true);
		// the subcase row reads its own file
		int subcase = row(p, "LEU-COMP-THERM-011-002a");
		tick(p, subcase, 2, true);
		List<String> lines = exported(p);
		assertEquals("E;Curv 1;Curv 2", lines.get(0));
		assertEquals("1.964E07;6.166E-04;5.452E-06", lines.get(1));
		tick(p, subcase, 2, false);
		lines = exported(p);
		assertEquals(300, lines.size());
		assertEquals("1.964E07;6.166E-04", lines.get(1));
	}

	@Test
	public void aPartitionRegroupsTheCurve() throws Exception {
		GeneralPlotPanel p = panel(new SpectraPlotPanel(cp));
		// a file that cannot be read adds no partition
		assertThrows(IOException.class, () -> p.addEnergyPartition(new File("stubs/data/partitions/missing.txt")));
		p.addEnergyPartition(new File("stubs/data/partitions/3groups.txt"));
		// rows: case > DEFAULT, then > Partition 1
		tick(p, row(p, "HEU-MET-FAST-001-001 > DEFAULT") + 1, 1, true);
		assertEquals("[E;Curv 1, 2.000E07;4.133E00, 1.000E05;5.616E-01]", exported(p).subList(0, 3).toString());
	}

	@Test
	public void theValuesTabsStayWhenTheLastCurveIsRemoved() throws Exception {
		GeneralPlotPanel p = panel(new SpectraPlotPanel(cp));
		p.addEnergyPartition(new File("stubs/data/partitions/3groups.txt"));
		int r = row(p, "HEU-MET-FAST-001-001 > DEFAULT");
		tick(p, r, 1, true);
		tick(p, r, 1, false);
		tick(p, r, 1, true);
		List<String> lines = exported(p);
		assertEquals("[E, 2.000E07, 1.000E05, 6.250E-01, E;Curv 1, 1.964E07;6.166E-04]", lines.subList(0, 6).toString());
	}

	@Test
	public void aSensitivityCurveOfAnAtom() throws Exception {
		SensitivityPlotPanel p = (SensitivityPlotPanel) panel(new SensitivityPlotPanel(cp));
		p.showPlot("HEU-MET-FAST-001-001", row(p, "HEU-MET-FAST-001-001") + 1, "U238", 2, "CAPTURE", 0, true);
		assertEquals("1.964E07;-7.400E-07", exported(p).get(1));
	}
}
