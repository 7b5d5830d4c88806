package dratato.graph;

import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.modeles.ThreeState;
import dratato.affichage.modeles.criticality.SensitivityTableModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * This class plots sensitivities, atom by atom, for one or several
 * partitions (energy groups).
 */
public class SensitivityPlotPanel extends GeneralPlotPanel {

	/** Table model (no initializer: it is built while the super constructor runs) */
	private SensitivityTableModel sensitivityTableModel;

    /**
     * Constructor of the class that will plot the curves.
     * 
     * @param criticalityPanel	Grand-parent panel of this panel.
     */
    public SensitivityPlotPanel(CriticalityPanel criticalityPanel) {

        super(criticalityPanel);
    }

    /**
     * Returns the sensitivityTableModel property value.
     * @return 	The table model.
     */
    public SensitivityTableModel getPlotCasesTableModel() {

    	if (sensitivityTableModel == null)  {
            try {
    	    	sensitivityTableModel = new SensitivityTableModel(criticalityPanel, this);
    	    	sensitivityTableModel.addTableModelListener(sensitivityTableModel);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return sensitivityTableModel;
    }

    void showCases() {
    	getPlotCasesTableModel().showCases(false);
    }

    File getPlotFile(String caseId) {

    	File sensitivityFile = PlotFiles.getSensitivityFile(caseId);

    	if (!sensitivityFile.exists()) {
            JOptionPane.showMessageDialog(this,
                    "Cannot find sensitivity data file :"
                    + "\n" + sensitivityFile.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
    		return null;
    	}
    	return sensitivityFile;
    }

    /**
     * Lists the atoms of the sensitivity file of a case (the lines holding a single word)
     * and draws the curves of the atoms the user chooses. If none is chosen, the cell
     * is unticked again.
     *
     * @param deletionHappened	Not used: the plot is always built again on a deletion.
     */
    public void displayAtoms(String caseId, int caseIdNb, int column, String colName, int partitionNb, boolean selected, boolean deletionHappened) {

    	Vector atoms = new Vector();
    	File sensitivityFile = getPlotFile(caseId);

    	if (sensitivityFile != null) {
    		try {
    			BufferedReader br = new BufferedReader(new FileReader(sensitivityFile));
    			for (String line = br.readLine(); line != null; line = br.readLine()) {
    				if (new StringTokenizer(line).countTokens() == 1) {
    					atoms.add(line.trim());
    				}
    			}
    			br.close();
    		} catch (IOException e) {
    			handleException(e);
    		}
    	}

    	JList list = new JList(atoms);
    	if (!atoms.isEmpty() && JOptionPane.showConfirmDialog(this, new JScrollPane(list),
    			"Atoms of " + caseId + " - " + colName, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
    			&& !list.isSelectionEmpty()) {
    		for (Object atom : list.getSelectedValuesList()) {
    			showPlot(caseId, caseIdNb, (String) atom, column, colName, partitionNb, selected);
    		}
    	} else {
    		int row = (caseIdNb - 1)*(ep.getPartitionNb()+1) + partitionNb;
    		((ThreeState) getPlotCasesTableModel().getValueAt(row, column)).setSelected(false);
    		casesTable.repaint();
    	}
    }

    public void showPlot(String caseId, int caseIdNb, String atom, int column, String colName, int partitionNb, boolean toBeShown) {

    	if (toBeShown) {
    		showPlotAdd(caseId, caseIdNb, atom, column, atom + " " + colName, partitionNb);
    	} else {
    		showPlotRemove(caseId, caseIdNb, column, colName, partitionNb);
    	}
    }
}
