/*
 * Plots spectra for one or more energy-group partitions inside a criticality panel, reusing the
 * plotting in GeneralPlotPanel. The table model is created on first request and listens to its own
 * changes. showCases has it list the cases, and showPlot adds or removes one curve for a case,
 * column and partition. Each case's data file comes from PlotFiles; a missing name or file is
 * reported in a dialog and gives null.
 */
package dratato.graph;

import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.modeles.criticality.PlotCasesTableModel;
import dratato.affichage.modeles.criticality.SpectraTableModel;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * This class plots spectra for one or several
 * partitions (energy groups).
 */
public class SpectraPlotPanel extends GeneralPlotPanel {

	/** Table model (no initializer: it is built while the super constructor runs) */
	private PlotCasesTableModel	plotCasesTableModel;

    /**
     * Constructor of the class that will plot the curves.
     * 
     * @param criticalityPanel	Grand-parent panel of this panel.
     */
    public SpectraPlotPanel(CriticalityPanel criticalityPanel) {

        super(criticalityPanel);
    }

    /**
     * Returns the parentFrame property value.
     * @return Grand-parent object
     */
    private CriticalityPanel getParentFrame() {
    	return criticalityPanel;
    }
    
    /**
     * Returns the plotCasesTableModel property value.
     * @return 	The table model.
     */
    public PlotCasesTableModel getPlotCasesTableModel() {
    	
    	// Lazy creation: if construction throws, handleException is called and null is returned,
    	// so the next call tries again.
    	if (plotCasesTableModel == null)  {
            try {
	    	    	plotCasesTableModel = new SpectraTableModel (criticalityPanel, this);
	    	    	plotCasesTableModel.addTableModelListener (plotCasesTableModel);
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return plotCasesTableModel;
    }

    void showCases() {
    	getPlotCasesTableModel().showCases(false);
    }

    /**
     * The generic plot code reads the spectra file as the data file for a case.
     */
    File getPlotFile(String caseId) {
    	return getSpectraFile(caseId);
    }
    
    public File getSpectraFile(String caseId) {
    	
    	File spectraFile;
    	
    	spectraFile = PlotFiles.getSpectraFile(caseId);
    	
    	// A name that cannot be built and a file that does not exist get different messages, but
    	// both return null, so callers must check for null.
    	if (spectraFile == null) {
            JOptionPane.showMessageDialog(this,
                    "Cannot build spectra data file name",
                    "Error", JOptionPane.ERROR_MESSAGE);
        	return null;
    	} else if (!spectraFile.exists()) {
            JOptionPane.showMessageDialog(this,
                    "Cannot find spectra data file :"
                    + "\n" + spectraFile.toString(), "Error",
                    JOptionPane.ERROR_MESSAGE);
    		return null;
    	}
    	
    	return spectraFile;
    }
    
    public void showPlot(String caseId, int caseIdNb, int column, String colName, int partitionNb, boolean toBeShown) {

    	// True adds the curve for this case, column and partition; false removes it.
    	if (toBeShown) {
    		showPlotAdd(caseId, caseIdNb, "", column, colName, partitionNb);
    	} else {
    		showPlotRemove(caseId, caseIdNb, column, colName, partitionNb);
    	}
    }

	static class ColorEditor extends DefaultCellEditor {
		/** Selected color */
		Color currentColor;
		/** Outer class object */
		private final SpectraPlotPanel owner;
		/** constructor */
		public ColorEditor(SpectraPlotPanel parent, JButton b) {
			// The check box only satisfies the superclass constructor; the button replaces it as
			// the editing component just below.
			super(new JCheckBox());
			owner = parent;
			currentColor = null;
			editorComponent = b;
			// A single click starts editing.
			setClickCountToStart(1);
            b.addActionListener(new ColorEditorActionListener(this));
		}
		protected void fireEditingStopped() {
			super.fireEditingStopped();
		}
		public Object getCellEditorValue() { 
        	return currentColor; 
		}
        public Component getTableCellEditorComponent(JTable table,  
           Object value, boolean isSelected, int row, int column) { 
        	((JButton)editorComponent).setText(value.toString());
        	currentColor = (Color)value; 
        	return editorComponent; 
		}
    }
}
