/*
 * Specialises PlotCasesTableModel with six fixed column headers. A case counts as plottable only
 * when the file that PlotFiles gives for its id exists and can be read.
 */
package dratato.affichage.modeles.criticality;

import dratato.affichage.criticality.CriticalityPanel;
import dratato.graph.PlotFiles;
import dratato.graph.SpectraPlotPanel;

import java.io.File;

public class SpectraTableModel extends PlotCasesTableModel
{
	public SpectraTableModel(CriticalityPanel cp, SpectraPlotPanel spp)
	{
		super(cp, spp);
	}

	@Override
	public String[] getColumnHeaders()
	{
		return new String[] { "Case Identification", "FLUX", "CAPTURE", "FISSION", "(n,2n)", "PRODUCT" };
	}

	@Override
	public boolean canPlot(String caseId)
	{
		File f = PlotFiles.getSpectraFile(caseId);
		return f.exists() && f.canRead();
	}
}
