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
		double sum = p.calculateNewValue(t, 1e5, top, 1) * Math.log(top / 1e5);
		assertEquals(sum, p.calculateNewValue(t, 1e5, 2e7, 1) * Math.log(2e7 / 1e5), 1e-9);
		assertEquals(sum, new Plot().calculateNewValue(t, 1e5, 2e7, 1) * Math.log(2e7 / 1e5), 1e-9);
	}

	/** per unit lethargy, a bin over two whole groups gets their sum over its lethargy width */
	@Test
	public void groupAveragedValuesAreWeightedByLethargy() {
		SpectraPlot p = new SpectraPlot();
		double[][] t = p.getOriginalTable(SUBCASE, "", 1);
		double[][] perLethargy = p.getTypeTable(t, 1, 0);
		double expected = (t[1][0] + t[1][1]) / Math.log(t[0][0] / t[0][2]);
		assertEquals(expected, p.calculateNewValue(perLethargy, t[0][2], t[0][0], 1), 1e-12);
		assertEquals(expected, new Plot().calculateNewValue(perLethargy, t[0][2], t[0][0], 1), 1e-12);
	}

	/** group-integrated values: a bin takes the share of each group that it covers */
	@Test
	public void groupIntegratedValuesAreSharedByWidth() {
		SpectraPlot p = new SpectraPlot();
		double[][] t = p.getOriginalTable(SUBCASE, "", 1);
		// 1 MeV of the first group, 1.787E7 to 1.964E7 eV
		double share = t[1][0] * 1e6 / (t[0][0] - t[0][1]);
		assertEquals(share, p.calculateNewValue(t, 1.8e7, 1.9e7, 0), 1e-12);
		assertEquals(share, new Plot().calculateNewValue(t, 1.8e7, 1.9e7, 0), 1e-12);
		// every group, the last one down to 1E-5 eV
		double all = 0;
		for (double v : t[1]) all += v;
		assertEquals(all, p.calculateNewValue(t, 1e-5, 2e7, 0), 1e-9);
		assertEquals(all, new Plot().calculateNewValue(t, 1e-5, 2e7, 0), 1e-9);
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
