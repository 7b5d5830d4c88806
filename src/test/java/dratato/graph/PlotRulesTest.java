package dratato.graph;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class PlotRulesTest {

	static final File SUBCASE = new File("stubs/data/spectra/LEU/LCT011.002a");

	@Test
	public void fileNamesOfCases() {
		assertEquals(SUBCASE, PlotFiles.getSpectraFile("LEU-COMP-THERM-011-002a"));
		assertEquals(new File("stubs/data/sensitivity/HEU/HMMC001"), PlotFiles.getSensitivityFile("HEU-MET-MISC-001"));
	}

	@Test
	public void aPartitionAboveTheTopGroupAddsNothingThere() {
		SpectraPlot p = new SpectraPlot();
		double[][] t = p.getOriginalTable(SUBCASE, "", 1);
		double top = t[0][0];
		assertEquals(p.calculateNewValue(t, 1e5, top, 1) * (top - 1e5),
				p.calculateNewValue(t, 1e5, 2e7, 1) * (2e7 - 1e5), 1e-9);
	}

	@Test
	public void anAllZeroCurveIsToldAfterAnotherCurve() {
		SpectraPlot p = new SpectraPlot();
		p.getOriginalTable(SUBCASE, "", 1);
		assertFalse(p.curvWithOnlyZeroes);
		// (n,2n) is all zeroes in this file
		p.getOriginalTable(SUBCASE, "", 4);
		assertTrue(p.curvWithOnlyZeroes);
	}
}
