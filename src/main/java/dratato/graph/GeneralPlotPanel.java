package dratato.graph;

import dratato.affichage.composants.JButtonApp;
import dratato.export.Export;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * A Graphical Panel. Displays trajectories.
 * 
 */
public class GeneralPlotPanel extends JPanel {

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
			
		PlotPanel plotPanel;
			
		/**
		 * Builds a {@link PlotBounds} component. Displays the bounds of the
		 * {@link PlotPanel}.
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
	
	
	//-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------
    
    /**
     * Builds an empty {@link GeneralPlotPanel}.
     */
    GeneralPlotPanel() {
    	
    	super();
    	// Both child panels are made here, so the reset methods below can never find them null.
    	cursorPosition = new CursorPosition( this );
        plotBounds = new PlotBounds( this );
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
}
