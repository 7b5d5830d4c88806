package dratato.graph;

import dratato.DiceErrorHandler;
import dratato.affichage.composants.JButtonApp;
import dratato.affichage.criticality.CriticalityPanel;
import dratato.affichage.criticality.CriticalityResultPage;
import dratato.affichage.modeles.ThreeState;
import dratato.affichage.modeles.ThreeStateEditor;
import dratato.affichage.modeles.ThreeStateRenderer;
import dratato.export.Export;
import dratato.export.ExportAppException;
import dratato.export.ExportFileChooserAccessory;
import dratato.utils.Settings;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RepaintManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.log4j.Logger;
/**
 * A Graphical Panel. Displays trajectories.
 * 
 */
public abstract class GeneralPlotPanel extends JPanel implements ActionListener {

    /** Initializes the class logger */
    private static final Logger logger = Logger.getLogger(GeneralPlotPanel.class);

	/**
	 * Small titled panel showing the cursor's X and Y as text, laid out in two rows of label and
	 * value.
	 */
	public static class CursorPosition extends JPanel {

		/** The enclosing {@link GeneralPlotPanel}. */
		private final GeneralPlotPanel	owner;

		/** Label of the x coordinate of the cursor. */
		private JLabel xCursorLabel;
		/** x coordinate of the cursor. */
		private JLabel xCursorValue;
		/** Label of the y coordinate of the cursor. */
		private JLabel yCursorLabel;
		/** y coordinate of the cursor. */
		private JLabel yCursorValue;
		
		/**
		 * Constructs a {@link CursorPosition} component for a specific
		 * {@link GeneralPlotPanel}.
		 *
		 * @param	owner
		 * 			The enclosing {@link GeneralPlotPanel}.
		 */
		public CursorPosition( GeneralPlotPanel owner ) {
			
			super();

			// Assignments
			this.owner = owner;
			
			// Initializations
			xCursorLabel = null;
			xCursorValue = null;
			yCursorLabel = null;
			yCursorValue = null;

			// Configures the label border
			setBorder( new TitledBorder( "Cursor Position" ) );
				
			// Defines a layout for the component and adds it to the panel
			GridBagLayout       gridbag = new GridBagLayout();
			// One constraints object is reused for every child, so each field is set again before
			// each setConstraints call.
			GridBagConstraints       c  = new GridBagConstraints();
			setLayout( gridbag );
				
			xCursorLabel = new JLabel( "X = ", JLabel.RIGHT );
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;  // Needed for the component to fill the container horizontally
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( xCursorLabel, c );
			add( xCursorLabel );
			xCursorValue = new JLabel( "", JLabel.LEFT );
			c.gridx = 1;
			c.gridy = 0;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( xCursorValue, c );
			add( xCursorValue );

			yCursorLabel = new JLabel( "Y = ", JLabel.RIGHT );
			c.gridx = 0;
			c.gridy = 1;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( yCursorLabel, c );
			add( yCursorLabel );
			yCursorValue = new JLabel( "", JLabel.LEFT );
			c.gridx = 1;
			c.gridy = 1;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( yCursorValue, c );
			add(yCursorValue);
		}


		/**
		 * Gets the x coordinate of the cursor.
		 *
		 * @return	The x coordinate of the cursor; a String, possibly empty
		 *			if the x coordinate is not set.
		 */
		public String getXValue() {
			return xCursorValue.getText();
		}
			
			
		/**
		 * Gets the y coordinate of the cursor.
		 *
		 * @return	The y coordinate of the cursor; a String, possibly empty
		 *          if the y coordinate is not set.
		 */
		public String getYValue() {
			return yCursorValue.getText();
		}
		
		
		/**
		 * Sets the x coordinate of the cursor.
		 *
		 * @param	value
		 *			A String representing a double value of the x
		 *			coordinate of the cursor.
		 */
		public void setXValue( String value ) {
			xCursorValue.setText( value );
		}
		
		
		/**
		 * Sets the y coordinate of the cursor.
		 *
		 * @param	value
		 *			A String representing a double value of the y
		 *			coordinate of the cursor.
		 */
		public void setYValue( String value ) {
			yCursorValue.setText( value );
		}
			
	} //--- End of Inner CursorPosition ---//
	
	/** Represents a panel for the bounds of the plot. */
	public static class PlotBounds extends JPanel {
			
		/** The enclosing {@link GeneralPlotPanel}. */
		private final GeneralPlotPanel	owner;
			
		/** Label of the minimum of X. */
		private JLabel xMin;
		/** Label of the maximum of X. */
		private JLabel xMax;
		/** Label of the minimum of Y. */
		private JLabel yMin;
		/** Label of the maximum of Y. */
		private JLabel yMax;
	
		/** Minimum of X. */
		private JTextField  xMinValue;
		/** Maximum of X. */
		private JTextField  xMaxValue;
		/** Minimum of Y. */
		private JTextField  yMinValue;
		/** Maximum of Y. */
		private JTextField  yMaxValue;
			
		SpectraPlotPanel plotPanel;
			
		/**
		 * Builds a {@link PlotBounds} component. Displays the bounds of the
		 * {@link SpectraPlotPanel}.
		 *
		 * @param	owner
		 *			The enclosing {@link GeneralPlotPanel}.
		 */
		public PlotBounds( GeneralPlotPanel owner ) {
			
			super();
			// Assignments
			this.owner = owner;
			// Initializations
			plotPanel = null;
			xMin = null;
			xMax = null;
			yMin = null;
			yMax = null;
			xMinValue = null;
			xMaxValue = null;
			yMinValue = null;
			yMaxValue = null;			
			// Configures the label border
			setBorder( new TitledBorder( "Plot Bounds" ) );
			// Defines a layout for the component and adds it to the panel
			GridBagLayout       gridbag = new GridBagLayout();
			// The labels get weightx 0 and the text fields 1, so extra width goes only to the
			// fields; X bounds sit on row 0 and Y bounds on row 1.
			GridBagConstraints       c  = new GridBagConstraints();
			setLayout( gridbag );
			
			// Minimum of X
			xMin = new JLabel( "Xmin = ", JLabel.RIGHT );
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( xMin, c );
			add( xMin );
			xMinValue = new JTextField( "", JTextField.LEFT );
			c.gridx = 1;
			c.gridy = 0;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( xMinValue, c );
			add( xMinValue );
			
			// Maximum of X
			xMax = new JLabel( "Xmax = ", JLabel.RIGHT );
			c.gridx = 2;
			c.gridy = 0;
			c.weightx = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( xMax, c );
			add( xMax );
			xMaxValue = new JTextField( "", JTextField.LEFT );
			c.gridx = 3;
			c.gridy = 0;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( xMaxValue, c );
			add( xMaxValue );
	
			// Minimum of Y
			yMin = new JLabel( "Ymin = ", JLabel.RIGHT );
			c.gridx = 0;
			c.gridy = 1;
			c.weightx = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( yMin, c );
			add( yMin );
			// JLabel.LEFT is passed where the JTextField constructor takes a column count, so it
			// sets the field's preferred width, not its alignment.
			yMinValue = new JTextField( "", JLabel.LEFT );
			c.gridx = 1;
			c.gridy = 1;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( yMinValue, c );
			add( yMinValue );
	
			// Maximum of Y
			yMax = new JLabel( "Ymax = ", JLabel.RIGHT );
			c.gridx = 2;
			c.gridy = 1;
			c.weightx = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( yMax, c );
			add( yMax );
			yMaxValue = new JTextField( "", JLabel.LEFT );
			c.gridx = 3;
			c.gridy = 1;
			c.weightx = 1.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			gridbag.setConstraints( yMaxValue, c );
			add( yMaxValue );
		}
			
		/** Gets the maximum of X.		 */
		public String getXMaxValue() {
			// Returns raw user text; callers parse it and must handle empty or non-numeric input.
			return xMaxValue.getText();
		}
		/** Gets the minimum of X. */
		public String getXMinValue() {
			return xMinValue.getText();
		}
		/** Gets the maximum of Y. */
		public String getYMaxValue() {
			return yMaxValue.getText();
		}
		/** Gets the minimum of Y. */
		public String getYMinValue() {
			return yMinValue.getText();
		}
		/** Sets the maximum of X. */
		public void setXMaxValue( String value ) {
			xMaxValue.setText( value );
		}
		/** Sets the minimum of X. */
		public void setXMinValue( String value ) {
			xMinValue.setText( value );
		}
		/** Sets the maximum of Y. */
		public void setYMaxValue( String value ) {
			yMaxValue.setText( value );
		}
		/** Sets the minimum of Y.*/
		public void setYMinValue( String value ) {
			yMinValue.setText( value );
		}
			
	} //--- End of Inner PlotBounds ---//

	/** Represents a table of the plot values. */
	static class DataTable extends JTable {

		/** The enclosing {@link GeneralPlotPanel}. */
		private final GeneralPlotPanel	owner;

		/**
		 * Constructs a {@link DataTable} component for a specific
		 * {@link GeneralPlotPanel}.
		 *
		 * @param owner
		 *            The enclosing {@link GeneralPlotPanel}.
		 * @param table 
		 * 			  Data for all the trajectories of the current plotPanel.           
		 * @param columns 
		 *            Headers of all the columns.
		 */
		DataTable( GeneralPlotPanel owner, Object[][] table, Object[] columns ) {			
			// The table copies nothing: cells come straight from the given array, with one header
			// per column.
			super(table, columns);
			this.owner = owner;
		}
	} //--- End of Inner DataTable ---//

    /** The currently updated cursor position panel. */
    public CursorPosition   cursorPosition = null;
    
    /** The currently updated plot bounds panel. */
    public PlotBounds       plotBounds = null;
    
    /** Tool to export the data in panel to a file */
    protected Export export;

    /**
     * A button to export the data from the plot.
     */
    protected JButtonApp exportData = null;
	
	/**
	 * True if all the trajectories of the current plot are currently being re-generated.
	 * False if not.
	 */
	protected boolean recreatingTable = false;
	
	
	/** Energy partitions added to the plot */
	public EnergyPartitions ep = null;

	/** Parent node */
	private CriticalityResultPage parentPanel		= null;
	
	/** Grand-parent node */
	CriticalityPanel criticalityPanel		= null;
	
	/** Right panel */
	private Right right 							= null;
	
	/** Add energy partition button */
	private JButtonApp energyPartition				= null;
	
	/** Reset Zoom button */
	private JButtonApp resetZoom					= null;
	
	/** Print this plot button */
	private JButtonApp printThisPlot				= null;
	
	/** Plot buttons panel */
	private JPanel plotButtons						= null;
	
	/** Panel containing spectra values */
	public SpectraValues spectraValues				= null;

	/** Panel containing representation types */
	public RepresentationType representationType	= null;

    /* Panel containing the table of the curves to be plotted and the plot of the spectra curves.
     * It is divided into 2 parts, top panel containing scrollCasesTable component, 
     * bottom panel containing plot component.
     */
	private Left left								= null;
	
	/** Table of the cases that can be plotted */
	JTable casesTable								= null;
	
	/** Scroll pane containing the table of the curves to be plotted */
	private JScrollPane scrollCasesTable			= null;
	
	/** Object to plot the values */
	public SpectraPlot plot							= null;

	/** variable to know if it is the first curve to be plotted */
	public boolean firstCurv						= true;
	
	/** variable to know if the default curve is after the added partition */
	public boolean alreadyDefault					= false;
	
	/* Vector which contains CaseCurv elements. A CaseCurv contains the informations
	 * needed by the plot obect to draw a curve.
	 */
	private Vector curvsList						= null;
	
	private DecimalFormat df;

	//-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------
    
    /**
     * Builds an empty {@link GeneralPlotPanel}.
     * 
     * @param criticalityPanel	Grand-parent panel of this panel.
     */
    GeneralPlotPanel(CriticalityPanel criticalityPanel) {

        super();
    	// Both child panels are made here, so the reset methods below can never find them null.
    	cursorPosition = new CursorPosition( this );
        plotBounds = new PlotBounds( this );
        
        this.criticalityPanel = criticalityPanel;

        // Creates an energy partitions object
        ep = new EnergyPartitions();
        
        // Show only 3 digits after the mantissa with exponent with 2 digits
        df = new DecimalFormat("0.000E00");
        
        // Creates an Export object
        export = new Export();

        // Organizes this panel using a GridBagLayout
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        // Creates left panel
        left = new Left(this, this);
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(left, c);
        this.add(left);

		// Creates right panel
        right = new Right(this, this);
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(right, c);
        this.add(right);
    }
	
	//-------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------
	
	 /**
     * Reset the panel displaying the cursor values.
     */
    public void resetCursor() {
    	
    	cursorPosition.setXValue("");
    	cursorPosition.setYValue("");
    }
	
	 /*
     * Reset the panel displaying the values extreme and cursor.
     */
    
    public void resetInfos() {
    	
	    // Clears both panels; resetCursor clears only the cursor values.
	    cursorPosition.setXValue("");
	    cursorPosition.setYValue("");
	    plotBounds.setXMinValue("");
	    plotBounds.setXMaxValue("");
	    plotBounds.setYMinValue("");
	    plotBounds.setYMaxValue("");
    }

    /**
     * Returns the model of the table of the cases that can be plotted.
     * @return 	The table model.
     */
    public abstract TableModel getPlotCasesTableModel();

    /**
     * Builds the rows of the cases table again, one more per partition.
     */
    abstract void showCases();

    /**
     * Returns the data file of a case, or null (the user is told) if it is missing.
     * @param caseId	Case identification.
     * @return 	The file.
     */
    abstract File getPlotFile(String caseId);

/*------------------------------------------------------------------------------------------------*/
    
    /**
     * Performs the action corresponding to the generated ActionEvent.
     * 
     * <UL>
     * <LI> called by the plotButtons panel,
     * </UL>
     * 
     * @param event	Generated ActionEvent.
     */
    public void actionPerformed(ActionEvent event) {

    	// ADD ENERGY PARTITION BUTTON
    	if (event.getSource() == energyPartition)  addEnergyPartitionDialog();
    	
    	// EXPORT DATA BUTTON
    	if (event.getSource() == exportData) exportData();
    	
    	// RESET ZOOM BUTTON
    	if (event.getSource() == resetZoom && plot != null && plot.layout_ != null) {  
    		  
    		  plot.layout_.resetZoom();  
    		  plot.layout_.setClipping(false);
    	}
    	
    	// PRINT THIS PLOT BUTTON
    	if (event.getSource() == printThisPlot && plot != null && plot.layout_ != null) {  	

    		PrinterJob printJob = PrinterJob.getPrinterJob();
    		printJob.setPrintable(plot.layout_);
    		printJob.setJobName("Plot");

    		if (printJob.printDialog() == true) {
    			try {
					//Save the previous background color.
		        	java.awt.Color saveColor = plot.layout_.getBackground();

		        	//Set the background to white before printing.
		        	if (!saveColor.equals(java.awt.Color.white)) {
		        	  plot.layout_.setBackground(java.awt.Color.white);
		        	}

		        	plot.layout_.setPageAlign(0, 1); //Align top

					// We flip double buffering off before printing and back on after.
		        	RepaintManager currentManager = RepaintManager.currentManager(plot.layout_);
		        	// Double buffering is turned off while printing so the page is painted
		        	// straight to the printer graphics, and it is turned back on right after. If
		        	// print() throws, the exception skips this step, so buffering stays off and
		        	// the background stays white.
		        	currentManager.setDoubleBufferingEnabled(false);
		        	printJob.print();
		        	currentManager.setDoubleBufferingEnabled(true);

		        	plot.layout_.setBackground(saveColor);
		        	
        		} catch (PrinterException e) {
            		logger.error("Error printing: " + e);
        		}
    		}
    	}
    }

    /**
     * Reads an energy partition file from the file system and adds it
     * to the energy partitions.
     */
    public void addEnergyPartitionDialog() {

    	JFileChooser fc = new JFileChooser();
    	fc.setDialogTitle("Add energy partition");
    	fc.setCurrentDirectory(new File(Settings.getString("partitions.path")));

    	int returnVal = fc.showDialog(this, "Add");

    	if (returnVal == JFileChooser.APPROVE_OPTION) {
    		try {
    			addEnergyPartition(fc.getSelectedFile());
    		} catch (IOException e) {
    			handleException(e);
    		}
    	}
    }

    /**
     * Adds the energy partition of a file: its rows in the cases table, its values tab, and
     * the curves drawn again.
     */
    void addEnergyPartition(File file) throws IOException {

    	int row = 0;
    	Iterator it = null;
    	CaseCurv cc = null;
    	
    	ep.addEnergyPartition(file);
    		
    	// Refresh the cases table
		showCases(); 	
			
    	// Add the information to spectraValues class
		spectraValues.addPartition(ep.getPartitionNb(), ep.getEnergyPartition(ep.getPartitionNb()));

		// Set while the curves are drawn again, so their values are not added a second time;
		// it must be cleared again at the end of the block.
		recreatingTable = true;
			
		// Update the table showing the curves to be plotted
		if (curvsList != null && !curvsList.isEmpty()) {			
			// Reset so that re-ticking the first stored curve goes through the "first curve"
			// path and builds a new plot, instead of adding to the old one.
			firstCurv = true;		
			it = curvsList.iterator();
			while (it.hasNext()) {
				cc = (CaseCurv) it.next();
				// Compute the line index needing to be selected in the table
				row = (cc.caseIdNb - 1)*(ep.getPartitionNb()+1) + cc.partitionNb;
				// The cell is ticked again on the rebuilt table and the curve (with its atom)
				// drawn again, without going back through the table model.
				((ThreeState) getPlotCasesTableModel().getValueAt(row, cc.column)).setSelected(true);
				showPlotAdd(cc.caseId, cc.caseIdNb, cc.atom, cc.column, cc.colName, cc.partitionNb);
			}
		}		
				
		recreatingTable = false;
    }

    /**
     * Exports data present in GUI in a file open as CSV format for a spreadsheet.
     */
    public void exportData() {

        // Select the path of the exported file
		JFileChooser fc = new JFileChooser(Settings.getString("export.last_path"));
		fc.setDialogTitle("Select path and export data file");
		ExportFileChooserAccessory accessory = new ExportFileChooserAccessory();
		accessory.setColumnsSeparator(Settings.getString("export.columns_separator"));
		fc.setAccessory(accessory);
		int choice = fc.showDialog(this, "Select");

		if (choice == JFileChooser.APPROVE_OPTION)
		{
			// Save export settings
			Settings.setString("export.last_path",
					fc.getCurrentDirectory().getAbsolutePath());
			Settings.setString("export.columns_separator",
					accessory.getColumnsSeparator());
			
			// Build data to export
			Vector listExport = getExportRows();

			// Export
			try
			{
				export.runExport(listExport, fc.getSelectedFile(), accessory.getColumnsSeparator());
				Settings.setString("export.last_path",
						fc.getCurrentDirectory().getAbsolutePath());
				Settings.setString("export.columns_separator",
						accessory.getColumnsSeparator());
				JOptionPane.showMessageDialog(this, fc.getSelectedFile() + " exported.",
						"DICE Export", JOptionPane.INFORMATION_MESSAGE);
			} catch (ExportAppException eae) {
				JOptionPane.showMessageDialog(this, "Exporting " + fc.getSelectedFile() + " failed !\n"
						+ eae.getMessage(), "DICE Export", JOptionPane.ERROR_MESSAGE);
			}
		}	
    }

    /**
     * Returns the rows of the values tabs, as exported.
     */
    Vector getExportRows() {

    	DataTable st = null;

		Vector listExport = new Vector();
		// Starts at 1 because tab 0 is the empty placeholder panel that addPartition inserts
		// when it creates the tabbed pane.
		for (int i = 1; i < spectraValues.spectraData.getTabCount(); i++) {
			
			// Every tab from index 1 onward is a DataTable, so this cast holds as long as only
			// addPartition and addSpectraValues add tabs.
			st = (DataTable) spectraValues.spectraData.getComponentAt(i);

			for (int j = 0; j < st.getRowCount(); j++) {

				Vector v = new Vector();

				for (int k = 0; k < st.getColumnCount(); k++) {
					v.add(st.getValueAt(j, k));
				}

				listExport.add(v);
			}
		}
		return listExport;
    }
    
    /**
     * Creates the table of cases in a table model.
     * 
     * @return 	The table of cases.
     */
    private JTable getCasesTable() {
    	
        if (casesTable == null)  {
            try {
            	casesTable = new JTable(getPlotCasesTableModel());
            	casesTable.validate();
            	casesTable.setVisible(true);
            	casesTable.getTableHeader().setBackground(Color.orange);
            	TableColumn column = casesTable.getColumnModel().getColumn(0);
            	column.setPreferredWidth(210);
            	casesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            	casesTable.setShowGrid(false);
            	casesTable.setSelectionBackground(new Color(175,148,154));
            	casesTable.setRowSelectionAllowed(true);
            	casesTable.setDefaultRenderer(ThreeState.class, new ThreeStateRenderer());
        		
            	JCheckBox checkBox = new JCheckBox();
        		checkBox.setBackground(Color.blue);
        		checkBox.setForeground(Color.white);
        		checkBox.setBorderPainted(true);
        		ThreeStateEditor threeStateEditor = new ThreeStateEditor(checkBox);
        		casesTable.setDefaultEditor(ThreeState.class, threeStateEditor);
        		casesTable.setColumnSelectionAllowed(false);
        		
        		MouseAdapter listMouseListener = new ColumnSelectMouseAdapter(this);
        	      
        	      JTableHeader th = casesTable.getTableHeader();  
        	      th.addMouseListener (listMouseListener);    	
            	
            } catch (java.lang.Throwable exc) {
                handleException(exc);
            }
        }
        return casesTable;
    }

    /**
     * Handle any undefined exception.
     * 
     * @param exception	Exception thrown.
     */
	void handleException(java.lang.Throwable exception) {
		DiceErrorHandler.catchError(exception);
	}

    /**
     * Sets the parentPanel property value.
     * @param parentPnl Parent panel value to set.
     */
    public void setParentPanel(CriticalityResultPage parentPnl) {

    	parentPanel = parentPnl;
    }

    public void showPlotAdd(String caseId, int caseIdNb, String atom, int column, String colName, int partitionNb) {
    	
    	File spectraFile = null;
    	
    	spectraFile = getPlotFile(caseId);
    	
    	if (spectraFile != null) {
    		
    		// when the default curve is selected :
    		if (firstCurv) {
    			
    			// The first curve always gets a new SpectraPlot, which replaces the empty one
    			// created by Left.
    			plot = new SpectraPlot(this);
    			
    			plot.addTrajectory(spectraFile, atom, column, colName, partitionNb, representationType.type1, representationType.type2);
    			
				// The divider is moved to the middle so the plot, which was hidden at start-up,
				// becomes visible.
				left.setDividerLocation(0.5);
				left.setBottomComponent(plot);
				this.repaint();				
				
    			firstCurv = false;
    			curvsList = new Vector();
    			curvsList.addElement(new CaseCurv(caseId, caseIdNb, atom, column, colName, partitionNb, representationType.type1, representationType.type2));
    			
    		} else {
    			    			
    			// add the new spectra to the plot and to the right panel
    			plot.addTrajectory(spectraFile, atom, column, colName, partitionNb, representationType.type1, representationType.type2);
        		
				// Reset the cursor position label
				resetCursor();

				// Add the curve to the list
				curvsList.addElement(new CaseCurv(caseId, caseIdNb, atom, column, colName, partitionNb, representationType.type1, representationType.type2));
    		}
    	}
    }
    
    /**
     * Empties the values tabs but for the energies of the added partitions.
     */
    void resetValues() {
    	spectraValues.removeAll();
    	spectraValues.spectraData = null;
    	spectraValues.nextCurv = 1;
    	alreadyDefault = false;
    	for (int i = 1; i <= ep.getPartitionNb(); i++) {
    		spectraValues.addPartition(i, ep.getEnergyPartition(i));
    	}
    }

    public void showPlotRemove(String caseId, int caseIdNb, int column, String colName, int partitionNb) {

    	File spectraFile = null;
    	
    	// test if the curve to be remove is in the list of curvs to be shown
    	if (curvsList != null && !curvsList.isEmpty()) {
    		Iterator it = curvsList.iterator();
    		while (it.hasNext()) {
    			CaseCurv cc = (CaseCurv) it.next();
    			// Every curve matching this case, column and partition is removed, so duplicate
    			// entries all go together.
    			if (cc.caseId.equals(caseId) && cc.column == column && cc.partitionNb == partitionNb) {
    		    	it.remove();
    			}
    		}
    		
    		// Now show the remaining curvs
    		if (!curvsList.isEmpty()) {    			
    			
    			// The values tabs are built again with the remaining curves only
    			resetValues();
    			
    			it = curvsList.iterator();
    			
    			// The plot is rebuilt from scratch from the remaining curves rather than having
    			// one trajectory taken out of it.
    			plot = new SpectraPlot(this);
    			CaseCurv cc = null;
    			
    			while (it.hasNext()) {
    				cc = (CaseCurv) it.next();
        			// getPlotFile reports a missing file in a dialog and returns null, and that
        			// null is passed straight on to addTrajectory.
        			plot.addTrajectory(getPlotFile(cc.caseId), cc.atom, cc.column, cc.colName, cc.partitionNb, cc.type1, cc.type2);
    			}
    			
				left.setDividerLocation(230);
				left.add(plot, JSplitPane.BOTTOM);
				
				this.repaint();
				
				// Reset the cursor position label
				resetCursor();
				
    		} else {

    			// When no curve is left, an empty plot is shown, the bottom pane is pushed out of
    			// view, and the state is reset so that the next selection is treated as a first
    			// curve again.
    			plot = new SpectraPlot();
    			
				left.setDividerLocation(1000);
				left.add(plot, JSplitPane.BOTTOM);
    			
    			resetValues();
				this.repaint();
        		firstCurv = true;
        		
				// Reset the displayed information
    			resetInfos();
    		}
    	} 	
    }
    
    /**
	 * Panel containing the following buttons :
     * <P><UL>
     *		<LI> Add energy parition,</LI>
     *		<LI> Export data,</LI>
     *		<LI> Reset zoom,</LI>
     *		<LI> Print this plot.</LI>
     * </UL></P>
     */
	static class PlotButtons extends JPanel {

		/** Add energy partition button label */
        private final String ADD_PARTITION_LABEL = "Add energy partition";
		/** Reset zoom button label */
        private final String RESET_ZOOM_LABEL = "Reset Zoom";
		/** Print this plot button label */
        private final String PRINT_THIS_PLOT_LABEL = "Print this plot...";
		/** Export data button label */
        private final String EXPORT_DATA_LABEL = "Export data";
		/** Outer class object */
        private final GeneralPlotPanel owner;
		/**
		 * Constructor.
		 * @param parent Outer class object
		 */
        public PlotButtons (final GeneralPlotPanel parent, GeneralPlotPanel plotPanel) {
        	// Four buttons fill a 2x2 grid in the order they are added.
        	super(new GridLayout(2,2));
        	owner = parent;

			// Add the buttons to buttons panel

			//Add energy partition
			owner.energyPartition = new JButtonApp(ADD_PARTITION_LABEL);
			owner.energyPartition.addActionListener(plotPanel);
			add(owner.energyPartition);

			//Reset zoom button
			owner.resetZoom =
            	new JButtonApp(RESET_ZOOM_LABEL);
        	owner.resetZoom.addActionListener(plotPanel);
        	add(owner.resetZoom);
        	
        	//Print this plot button
        	owner.printThisPlot =
            	new JButtonApp(PRINT_THIS_PLOT_LABEL);
        	owner.printThisPlot.addActionListener(plotPanel);
        	add(owner.printThisPlot);

			//Export data button
			owner.exportData = new JButtonApp(EXPORT_DATA_LABEL);
			owner.exportData.addActionListener(plotPanel);
			add(owner.exportData);
        }
	}
	
	static class RepresentationType extends JPanel implements ItemListener {
		
		/** First label */
        static final String LABEL1 = "Group-integrated values";
        /** Second label */
        static final String LABEL2 = "Group-averaged values";
        /** Third label */
        static final String LABEL3 = "Normalised to the overall reaction rate";
        /** Fourth label */
        static final String LABEL4 = "Normalised to 1";
        /** Representations type */
        int type1, type2;
		/** Outer class object */
        private final GeneralPlotPanel owner;

		/** constructor */
        public RepresentationType(GeneralPlotPanel parent) {
        	
        	owner = parent;
        	type1=1;
        	type2=0;
        	
        	setBorder(new TitledBorder("Representation type"));

        	GridBagLayout gridbag = new GridBagLayout();
        	GridBagConstraints c = new GridBagConstraints();
        	setLayout(gridbag);
        		
        	// Position in this list matters: itemStateChanged maps LABEL2 to type1=1 and LABEL1 to
        	// type1=0, and the initial type1=1 matches the first item shown.
        	String[] comboBoxItems1 = { LABEL2, LABEL1 }; // index 0 -> LABEL2 -> type=1; index 1 -> LABEL1 -> type=0
        	JComboBox c1 = new JComboBox(comboBoxItems1);
            c1.setEditable(false);           
    		c1.addItemListener(this);
    		        		
    		c.gridx = 0;
    		c.gridy = 0;
    		c.weightx = 1.0;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		gridbag.setConstraints(c1, c);
        	this.add(c1);
        	
        	// The initial type2=0 matches LABEL3, the first item shown.
        	String[] comboBoxItems2 = { LABEL3, LABEL4 }; // index 0 -> LABEL3 -> type=0; index 1 -> LABEL4 -> type=1
        	JComboBox c2 = new JComboBox(comboBoxItems2);
            c2.setEditable(false);           
    		c2.addItemListener(this);
    		
    		c.gridx = 0;
    		c.gridy = 1;
    		c.weightx = 1.0;
    		c.fill = GridBagConstraints.HORIZONTAL;
    		gridbag.setConstraints(c2, c);
        	this.add(c2);
        }
        
        /**
         * ItemEvent fires for both selection and deselection. Testing the label against the
         * current value makes repeated events harmless. The new types apply only to curves added
         * afterwards.
         */
        public void itemStateChanged(ItemEvent e) {

			if (e.getItem().equals(LABEL1) && type1 != 0) {
				type1 = 0;
			}
			if (e.getItem().equals(LABEL2) && type1 != 1) {
				type1 = 1;
			}
			if (e.getItem().equals(LABEL3) && type2 != 0) {
				type2 = 0;
			}
			if (e.getItem().equals(LABEL4) && type2 != 1) {
				type2 = 1;
			}
		}
	}
	
	/**
	 * Panel containing the values read in the spectra data file.
     */
	static class SpectraValues extends JPanel {

		/** Partition tab title prefix */
		private final String PARTITION_LABEL = "Partition ";

		int nextCurv;
		
		/** Tabbed pane containing the tables of the curves data */
		public JTabbedPane spectraData;
		
		/** Outer class object */
        private final GeneralPlotPanel owner;

		/** constructor */
        SpectraValues (GeneralPlotPanel parent) {
        	
        	owner = parent;

        	nextCurv = 1;

        	spectraData = null;
        	
        	setBorder(new TitledBorder("Spectra values"));
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        }
        
        public void addPartition(int partitionNb, double[] table) {
        	
        	DataTable st = null;
        	int length = 0;

    		if (partitionNb != 0) {
    			// For added partitions the last bound is dropped, so the table gets one row per
    			// group instead of one row per boundary. For the default partition every value is
    			// kept.
    			length = table.length - 1;
    		} else {
    			length = table.length;
    		}
    		
    		// Row 0 holds the column title "E" and the values follow in rows 1 to length.
    		Object[][] table2 = new Object[length+1][1];
    		
			table2[0][0] = new String("E");
			
        	for (int i = 1; i < length+1; i++) {
        		table2[i][0] = owner.df.format(new Double(table[i-1]));
        	}

			Object[] columns = { "E" };
        	
        	st = new DataTable(owner, table2, columns);
        	
        	String title = "";
        	if (partitionNb == 0) {
        		title = "DEFAULT";
        	} else {
        		title = PARTITION_LABEL + partitionNb;
        	}
        	
        	// The tabbed pane is created lazily with an empty placeholder as tab 0, which
        	// exportData skips.
        	if (spectraData == null) {
        		spectraData = new JTabbedPane(JTabbedPane.TOP);
        		JPanel jp = new JPanel();
        		jp.setName("");
        		spectraData.add(jp);
        	}
        	
        	st.setName(title);
        	
        	spectraData.add(st);
        	spectraData.setSelectedComponent(st);
        	
        	JScrollPane jsp = new JScrollPane(spectraData, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        	
        	// The panel is rebuilt with a fresh scroll pane around the same tabbed pane each time.
        	removeAll();
        	add(jsp);
        	revalidate();
        }
        
    	public void addSpectraValues(int partitionNb, double[][] table) {
        	
    		boolean found = false;
    		int index = 0;
    		
    		for (int i = 0; i < spectraData.getTabCount() && !found; i++) {
    			if (partitionNb == 0) {
    				// The tab is found by matching the end of its name. With 10 or more
    				// partitions, "Partition 11" also ends with "1", so the first match in tab
    				// order wins.
    				if (spectraData.getComponentAt(i) != null && spectraData.getComponentAt(i).getName().endsWith("DEFAULT")) {
    					index = i;
    					found = true;
    				}
    			} else if (spectraData.getComponentAt(i) != null && spectraData.getComponentAt(i).getName().endsWith(new Integer(partitionNb).toString())) {
    				index = i;
    				found = true;
    			}
    		}
    		
        	if (!found) {
        		JOptionPane.showMessageDialog(this, "A new partition has to be added.", "Error", JOptionPane.ERROR_MESSAGE);
        		return;
        	}

        	DataTable st = (DataTable) spectraData.getComponentAt(index);
        	
    		// One extra column is added for the new curve, and the existing columns are copied
    		// over because the DataTable has to be replaced to add a column.
    		Object[][] table2 = new Object[st.getRowCount()][st.getColumnCount()+1];

    		for (int i = 0; i < table2.length; i++) {
    			for (int j = 0; j < table2[0].length-1; j++) {
    				table2[i][j] = st.getValueAt(i,j);
    			}
    		}
    		
			// Row 0 holds the column titles and is also used as the header row of the new table.
			table2[0][table2[0].length-1] = new String("Curv " + nextCurv);
			nextCurv ++;
			
        	for (int i = 1; i < table2.length; i++) {
        		// Only row 1 of table, which holds the curve values, is shown. There must be at
        		// least getRowCount()-1 values, or an index exception is thrown.
        		table2[i][table2[0].length-1] = owner.df.format(new Double(table[1][i-1]));
        	}
        	
        	Object[] columns = new Object[table2[0].length];
        	
        	for (int i = 0; i < table2[0].length; i++) {
        		columns[i] = new String(table2[0][i].toString());
        	}
        	
        	DataTable st2 = new DataTable(owner, table2, columns);
        	
        	String title = "";
        	if (partitionNb == 0) {
        		title = "DEFAULT";
        	} else {
        		title = PARTITION_LABEL + partitionNb;
        	}

        	st2.setName(title);

        	// The tab is replaced at the same index so the tab order, which exportData and the
        	// name lookup depend on, stays the same.
        	spectraData.removeTabAt(index);
        	spectraData.add(st2, index);
        	spectraData.setSelectedComponent(st2);
    	}
        
        public void addPartition(int partitionNb, double[][] table) {
        	
        	// Only row 0 (the energy bounds) is used to build the partition table.
        	double[] table2 = new double[table[0].length];
        	
        	for (int i = 0; i < table[0].length; i++) {
        		table2[i] = table[0][i];
        	}
        	addPartition(partitionNb, table2);
        }
	}
	
	static class Left extends JSplitPane {
		/** Outer class object */
	    private final GeneralPlotPanel owner;
		
		/** constructor */
	    public Left(GeneralPlotPanel parent, GeneralPlotPanel plotPanel) {
	    	super(JSplitPane.VERTICAL_SPLIT);
	    		    	
	    	owner = parent;

	    	// Creates scroll pane containing table of cases that can be plotted.
	    	owner.scrollCasesTable = 
	    		new JScrollPane(owner.getCasesTable(),JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    	
	    	// A large divider location pushes the plot out of view until the first curve is shown.
	    	setDividerLocation(1000);
	    	setDividerSize(10);
	    	setOneTouchExpandable(true);
	    	setBorder(BorderFactory.createRaisedBevelBorder());
	    	
	    	// A placeholder plot, so the bottom pane is never empty before any curve is chosen.
	    	owner.plot = new SpectraPlot();
	    	
	    	setTopComponent(owner.scrollCasesTable);
	    	setBottomComponent(owner.plot);
	    }
	}
	
	static class Right extends JPanel {
		/** Outer class object */
	    private final GeneralPlotPanel owner;
	    
		/** constructor */
	    public Right(GeneralPlotPanel parent, GeneralPlotPanel plotPanel) {
	    	
	    	owner = parent;

			// Organizes this panel using a GridBagLayout
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			setLayout(gridbag);

			// Creates plot buttons panel
			PlotButtons plotButtons = new PlotButtons(parent, plotPanel);
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.weighty = 0;
			c.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(plotButtons, c);
			this.add(plotButtons);

			// Creates spectra values panel
			owner.spectraValues = new SpectraValues(parent);
			c.gridx = 0;
			c.gridy = 1;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(owner.spectraValues, c);
			this.add(owner.spectraValues);
			
			// Creates representation types panel
			owner.representationType = new RepresentationType(owner);
			c.gridx = 0;
			c.gridy = 2;
			c.weightx = 1.0;
			c.weighty = 0;
			c.ipady = 0;
			c.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(owner.representationType, c);
			this.add(owner.representationType);

			// Creates cursor position panel
			c.gridx = 0;
			c.gridy = 3;
			c.weightx = 1.0;
			c.weighty = 0;
			c.ipady = 0;
			c.fill = GridBagConstraints.BOTH;
			// cursorPosition and plotBounds belong to the base class and must already exist when
			// Right is built, because the panel is added to the layout straight away.
			gridbag.setConstraints(owner.cursorPosition, c);
			this.add(owner.cursorPosition);
	    	
		    // Creates plot bounds panel
			c.gridx = 0;
			c.gridy = 4;
			c.weightx = 1.0;
			c.weighty = 0;
			c.fill = GridBagConstraints.BOTH;
			gridbag.setConstraints(owner.plotBounds, c);
			this.add(owner.plotBounds);	    	
	    }
	}
}
