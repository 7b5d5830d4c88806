package dratato.graph;

import dratato.DiceErrorHandler;
import dratato.graph.sgt.dm.SGTMetaData;
import dratato.graph.sgt.dm.SimpleLine;
import dratato.graph.sgt.swing.JPlotLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This class is responsible for putting the averaged values of the curves
 * requested by the user for the spectra plots.
 */
 public class SpectraPlot extends GeneralPlot
 {
		public GeneralPlotPanel spectraPlotPanel ;

            public JPlotLayout layout_;
            public File fileNewE = null;
              
            private int column ;
	
            private final String  X_TITLE                = "E-up";
            private final String  X_TITLE_UNIT           = "eV, logarithmic scale"; 	  

            private static final int    DATA_FIRST_LINE_NB       = 7;
            private static final int    DEFAULT_GRP_NB           = 299; 
            static final int            nbFields                 = 6;
	
	    		private boolean                 firstCourb               = true;

	    		private float[][]   	        newData;
	    		private int                     nbNewE                   = 0;

	        public SpectraPlot()
		{

		}

	        public SpectraPlot(  GeneralPlotPanel  plotPanel  )
		{
                   this.spectraPlotPanel = plotPanel ;
                   
            // add a JPlotLayout ready for data
            if( null == layout_ )
                  {
                      layout_ = new JPlotLayout( false, false, false, "data", null, false, plotPanel );
                  }
                  layout_.setBatch( true );
                  layout_.setTitles( "", "", "" );
    	      layout_.setTitleHeightP( 0.1,0.1);
                  layout_.setAutoRange(true, true);
    	      layout_.setBatch( false );
    	
    	      GridBagLayout gbLayout = new GridBagLayout();
    	      GridBagConstraints c = new GridBagConstraints();
    	
    	      c.gridwidth = GridBagConstraints.REMAINDER;     
    	      c.fill      = GridBagConstraints.HORIZONTAL;
    	      c.insets    = new Insets( 0, 0, 0, 0 ); // top, left, bottom, right.
    	
    	      gbLayout.setConstraints( layout_, c );
    	
        	
    	      this.setLayout( new BorderLayout() );
    	
    	      this.add( layout_ );
    	
    	      layout_.setMinimumSize( new Dimension( 267, 200 ));
    	      layout_.setPreferredSize( new Dimension( 267, 200 ));		

		}

        	/**
        	 * Reads one column of a group file (or of an atom's block of a sensitivity file),
        	 * reshapes it by type1/type2 and, for partitionNb above 0, regroups it onto that
        	 * energy partition before adding it as a step curve.
        	 */
        	public void addTrajectory( File groupFile, String atom, int column, String colName, int partitionNb, int type1, int type2 )
        	{
            		double [][] dataLinear;
	
                              String		Ytitle;
                              SimpleLine data;
                			SGTMetaData meta;

			dataLinear  = getOriginalTable( groupFile, atom, column );
			// curvWithOnlyZeroes is set by getOriginalTable; an all-zero column is reported and
			// nothing is drawn or stored.
			if( curvWithOnlyZeroes )
			{
				JOptionPane.showMessageDialog( this,
								"This curv has only zeroes",
								"Information",
								JOptionPane.INFORMATION_MESSAGE );
				return ;
			}
			double[][] arrayTmp = null;
			double[][] arrayNewE = null;
			double[][] dataToDraw = null;

			if( partitionNb == 0 )
			{
				// The default partition is stored only once per panel, whatever column is drawn
				// first.
				if( false == spectraPlotPanel.alreadyDefault)
				{
					spectraPlotPanel.spectraValues.addPartition(partitionNb, dataLinear);
					spectraPlotPanel.alreadyDefault = true;
				}
				arrayTmp = getTypeTable( dataLinear, type1, type2 );
				dataToDraw = getRepresentationTable( arrayTmp );
				// While the table is being rebuilt the values are not added again, so they are not
				// stored twice.
				if( false == spectraPlotPanel.recreatingTable )
					spectraPlotPanel.spectraValues.addSpectraValues(partitionNb, arrayTmp);
			}
			else
			{
				arrayTmp = getTypeTable(dataLinear, type1, type2);
				arrayNewE = getNewTable( arrayTmp, partitionNb, type1 );
				
				dataToDraw = getRepresentationTable( arrayNewE );
				if( false == spectraPlotPanel.recreatingTable )
					spectraPlotPanel.spectraValues.addSpectraValues(partitionNb, arrayNewE);
			}

			layout_.setBatch( true );

			Ytitle     = colName;

			if( partitionNb == 0 && spectraPlotPanel.ep.getPartitionNb() > 0 )
				Ytitle += " - Def." ;
			else if( partitionNb > 0 )
				Ytitle += " - Part." + partitionNb ;
	                    
                   // title : file.name + column.name                  
                   data  = new SimpleLine( dataToDraw[0], dataToDraw[1],  groupFile.getName()+" "+Ytitle );
                   data.setId(groupFile.getName());    
                      
                   // x axis title - unit
                   meta = new SGTMetaData( X_TITLE, X_TITLE_UNIT, false, false );
                   data.setXMetaData( meta );
                            // y title - unit                                
                                meta = new SGTMetaData( "", "", false, false );  
                                data.setYMetaData ( meta );              

    	                            layout_.addData( data, data.getTitle() );
    	                            
				
				// The x axis holds natural logarithms of energy, so the range is turned back into
				// eV with exp before being shown.
				spectraPlotPanel.plotBounds.setXMinValue( df.format( Math.exp(layout_.getRange().getXRange().start) ) );
				spectraPlotPanel.plotBounds.setXMaxValue( df.format( Math.exp(layout_.getRange().getXRange().end) ) );		
				
				spectraPlotPanel.plotBounds.setYMinValue( df.format( layout_.getRange().getYRange().start ) );
				spectraPlotPanel.plotBounds.setYMaxValue( df.format( layout_.getRange().getYRange().end ) );			
    	                   
                   layout_.setBatch( false );	

		}
                        
        	/**
        	 * Averages or sums the original groups over the new bin from leftE up to rightE.
        	 * Energies in dataLinear[0] decrease with the index, so i walks down from the top and
        	 * j walks up from the bottom.
        	 */
        	public double calculateNewValue ( double dataLinear[][], double leftE, double rightE, int type1)
        	{
			int i = 0, j = DEFAULT_GRP_NB - 1;
			double newValue = 0.0;
			
			double actualValueR = dataLinear[0][i];
			
			while(actualValueR >= rightE && i < DEFAULT_GRP_NB-1)
			{
				i++;
				actualValueR = dataLinear[0][i];
			}
			
			double actualValueL = dataLinear[0][j];
			
			while( actualValueL <= leftE && j > 0 )
			{
				j--;
				 actualValueL = dataLinear[0][j];
			}
			
			double divisor = rightE - leftE;
			
			// i > j means the new bin lies inside a single original group: its average is returned
			// unchanged, its integral takes the bin's share of the group width.
			if( i > j)
				return type1 == 0 ? dataLinear[1][i-1] * divisor / (dataLinear[0][i-1] - dataLinear[0][i]) : dataLinear[1][i-1];
			else
			{
				if( type1 == 1 ) // per unit lethargy: lethargy-width weighted average
				{
					// Partial groups at both edges are weighted by the lethargy width ln(Eup/Elow)
					// that falls inside the bin. For example, a bin from 1 to 4 eV gets ln(4) of
					// weight in total, and the sum is divided by ln(4).
					if( i > 0 )
						newValue += dataLinear[1][i-1] * Math.log(rightE / dataLinear[0][i]);
					newValue += dataLinear[1][j]   * Math.log(dataLinear[0][j] / leftE);					
					
					while( i != j )
					{
						newValue += dataLinear[1][i] * Math.log(dataLinear[0][i] / dataLinear[0][i+1]);
						i++;
					}
					
					newValue /= Math.log(rightE / leftE);

				}
				else if( type1 == 0 ) // bin integrated: partial bins are prorated and summed
				{
					// The edge guards keep i-1 and j+1 inside the array; the last group goes down to
					// 1e-5 eV. A partial group adds its value times the part of its width inside the bin.
					if( i > 0 )
						newValue += dataLinear[1][i-1] * (rightE - dataLinear[0][i] ) / (dataLinear[0][i-1] - dataLinear[0][i]);
					if( j < DEFAULT_GRP_NB - 1 )
						newValue += dataLinear[1][j] * (dataLinear[0][j] - leftE ) / ( dataLinear[0][j] - dataLinear[0][j+1] );
					else
						newValue += dataLinear[1][j] * (dataLinear[0][j] - Math.max( leftE, 1.0e-5 ) ) / ( dataLinear[0][j] - 1.0e-5 );
					
					while( i != j )
					{
						newValue += dataLinear[1][i];
						i++;
					}
				}
			}
			
			return newValue;
                  
        	}
        
        	/**
        	 * Each new group takes newE[i] as its upper energy and newE[i+1] as its lower one, so
        	 * n boundaries give n-1 groups.
        	 */
        	public double[][] getNewTable ( double dataLinear[][], int partitionNb, int type1)
        	{
			double[] newE=null;
		
			newE  = spectraPlotPanel.ep.getEnergyPartition( partitionNb );
		
			int newNbE = newE.length;
		
			double[][] dataNewE = new double[2][newNbE-1];
			double rightE = 0.0, leftE = 0.0;
		
			for( int i=0;i<newNbE-1;i++ )
			{
				rightE = newE[i];
				leftE = newE[i+1];
			
				dataNewE[0][i] = newE[i];
				dataNewE[1][i] = calculateNewValue( dataLinear, leftE, rightE, type1);
			}

			return dataNewE;
        	}
        
        	/**
        	 * Reads DEFAULT_GRP_NB data lines after DATA_FIRST_LINE_NB header lines, or after the
        	 * line holding the atom's name when atom is not empty (sensitivity file). Token 2 is
        	 * the energy and token col+1 is the value, so col counts from 1. A short file or a bad
        	 * number throws an exception that is not caught here.
        	 */
        	public double[][] getOriginalTable( File groupFile, String atom, int col)
        	{
                          
                 BufferedReader br = null;
                 String line       = null; 
                 StringTokenizer st= null;
                              
                 double [][] valuesTable= new double[2][ DEFAULT_GRP_NB ];
                 // each curv is checked on its own
                 curvWithOnlyZeroes = true;

                 try
                 {

                 br = new BufferedReader( new FileReader( groupFile ));
                 // skip the header lines, or the lines up to the atom's block
                 if (atom.length() > 0) { while (!br.readLine().trim().equals(atom)); line=br.readLine(); }
                 else for (int l=0;l<DATA_FIRST_LINE_NB;l++){line=br.readLine();}	    				
                 
                  for( int l=0; l<DEFAULT_GRP_NB ;l++)
                            {
	                            	st = new StringTokenizer(line, " ");
	                            	st.nextToken();//to skip the group number
	                            	valuesTable[0][l]=Double.parseDouble(st.nextToken());
	                           	    for (int j=1; j<col;j++)
					         st.nextToken();//to reach the correct column
		                                valuesTable[1][l]=Double.parseDouble(st.nextToken()); // < the column we want to decode

				   if( (curvWithOnlyZeroes == true) && (valuesTable[1][l] != 0.0) )
					curvWithOnlyZeroes = false;                                         		
		                                line=br.readLine();
                            }			  		
                 	
                 br.close();

                 }catch(IOException e)
                 {
                	 DiceErrorHandler.catchError(e);
                 }
			return valuesTable;
        	}
        	
        	/**
        	 * Turns n groups into 2n+2 points that draw a step curve: each energy appears twice so
        	 * the value changes at a vertical edge. The last two points drop to zero at log(1e-5).
        	 */
        	public double[][] getRepresentationTable (double dataLinear[][])
        	{
			
			int newNbE = dataLinear[0].length*2;
			
			double[][] dataNewE = new double[2][newNbE+2];

			dataNewE[0][0] = 0.0;
						  
			dataNewE[0][newNbE] = Math.log( 1.0e-5 );
			dataNewE[0][newNbE+1] = Math.log( 1.0e-5 );
			dataNewE[1][newNbE+1] = 0.0; 
			
			// each group becomes a horizontal step on a logarithmic energy axis
			for( int i=0;i<dataLinear[0].length;i++ )
			{
				// A zero energy has no logarithm, so its points stay at 0.
				if( dataLinear[0][i] != 0.0 )
				{
					dataNewE[0][i*2]   = Math.log(dataLinear[0][i]);
					dataNewE[0][i*2+1] = Math.log(dataLinear[0][i]);
				
					dataNewE[1][i*2+1] = dataLinear[1][i];
					dataNewE[1][i*2+2] = dataLinear[1][i];
				}
			}
					

			return dataNewE;
        	}
        	
        	/**
        	 * type1 1 divides each value by its lethargy width ln(E_i/E_i+1); the last group uses
        	 * 1e-5 eV as its lower edge. type2 1 divides by the sum of the raw values. For
        	 * example, a group from 2 to 1 eV with value 0.693 gives 1.0.
        	 */
        	public double[][] getTypeTable ( double dataLinear[][], int type1, int type2)
        	{
        		double dataNewE[][] = new double[ dataLinear.length ][ dataLinear[0].length ];
        		double sumY = 0.0;
        		
        		//raw values
        		if (type1 == 0 && type2 == 0)
				return dataLinear;
        		//values normalized to their sum
        		else if (type1 == 0 && type2 == 1)
        		{
        			for (int i = 0; i<dataNewE[0].length;i++)
				{
					sumY += dataLinear[1][i];
				}
        			for (int i = 0; i<dataNewE[0].length;i++)
					{
						dataNewE[0][i] = dataLinear[0][i];
						dataNewE[1][i] = dataLinear[1][i] / sumY;
					}
        		}
			//values per unit lethargy
        		else if (type1 == 1 && type2 ==0)
        		{
        			for (int i = 0; i<dataNewE[0].length-1;i++)
				{
					dataNewE[0][i] = dataLinear[0][i];
				 	dataNewE[1][i] = dataLinear[1][i] / Math.log( dataLinear[0][i]/dataLinear[0][i+1] );
				}
        			dataNewE[0][dataNewE[0].length-1] = dataLinear[0][dataNewE[0].length-1];
				dataNewE[1][dataNewE[0].length-1] = dataLinear[1][dataNewE[0].length-1] / Math.log( dataLinear[0][dataNewE[0].length-1]/1.0e-5 );
			}
        		//normalized values per unit lethargy
        		else if( type1 == 1 && type2 ==1)
        		{
        			for (int i = 0; i<dataNewE[0].length;i++)
			        {
				        sumY += dataLinear[1][i];
			        }
				for (int i = 0; i<dataNewE[0].length-1;i++)
				{
					dataNewE[0][i] = dataLinear[0][i];
					dataNewE[1][i] = dataLinear[1][i] / (sumY * Math.log( dataLinear[0][i]/dataLinear[0][i+1] ));
				}
				dataNewE[0][dataNewE[0].length-1] = dataLinear[0][dataNewE[0].length-1];
				dataNewE[1][dataNewE[0].length-1] = dataLinear[1][dataNewE[0].length-1] / (sumY * Math.log( dataLinear[0][dataNewE[0].length-1]/1.0e-5 ));
			}



		return dataNewE;
        		 
        	}
        	public static void main( String[] args )
        	{
                }
      
}
