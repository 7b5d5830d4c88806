/*
 * Lists the cases matching the frame's current criteria as plot selection rows, with one
 * ThreeState cell per reaction column. Each case takes one row when the plot panel has no
 * partitions, otherwise a DEFAULT row followed by one row per partition. A cell is editable only
 * when the case's spectra file exists and can be read. When a cell is updated, tableChanged works
 * back from the row index to the case and partition and asks the plot panel to show or hide that
 * spectrum.
 */
package dratato.affichage.modeles;

import dratato.DiceErrorHandler;
import dratato.DratatoFrame;
import dratato.graph.PlotFiles;
import dratato.graph.PlotPanel;
import dratato.metier.cases.CollectionConvoyeursCases;
import dratato.metier.cases.ConvoyeurCases;
import dratato.metier.cases.FabriqueCases;
import dratato.metier.db.connection.DBConnectionException;

import java.io.File;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class PlotCasesTableModel extends DefaultTableModel implements TableModelListener {
//----------------------------------------------------------------------------
	private static final String[] cols_header = {"Case Identification", "FLUX", "CAPTURE", "FISSION", "(n,2n)", "PRODUCT"};
    CollectionConvoyeursCases ccvCases = new CollectionConvoyeursCases();
	private DratatoFrame frame;
    private PlotPanel plotPanel;
	Vector vData = new Vector();
	/**
	 * Matches the header length: column 0 holds the case label and columns 1 to 5 hold ThreeState
	 * cells.
	 */
	private static final int NB_COL=6;

//----------------------------------------------------------------------------	
	public PlotCasesTableModel(DratatoFrame _frame, PlotPanel _plotPanel){
		frame = _frame;
        plotPanel=_plotPanel;
		setColumnIdentifiers(cols_header);		
		if (vData != null) setDataVector(vData, columnIdentifiers);

		try{
			fillTable();
		}catch(DBConnectionException e){
			// If the cases cannot be loaded the error is reported and the constructor returns
			// before showCases, leaving the table with no rows.
			DiceErrorHandler.catchError(e);
			return;
		}

        showCases(true);
	}//end PlotCasesTableModel
	
//----------------------------------------------------------------------------	
	public void fillTable() throws DBConnectionException{
        ConvoyeurCases cvrCases = new ConvoyeurCases();
		FabriqueCases fabriqueCases = FabriqueCases.getInstance();

		//get case list using current criteres
		ccvCases = fabriqueCases.getListCases(frame.getCriteres());
       	// Rows are not rebuilt here; showCases must run to turn the new collection into rows.
       	fireTableStructureChanged();
	}//end fillTable

//----------------------------------------------------------------------------	
        static Class stringClass;
        static Class threeStateClass;
        /**
         * Column classes are looked up by name once and cached in static fields shared by all
         * instances.
         */
        public Class getColumnClass(int c) {
		if (c==0){
            Class cls = stringClass;
            if (cls == null) {
                try {
                cls = Class.forName("java.lang.String");
                } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
                }
                stringClass = cls;
                }
            return cls;
        }
		else{
            Class cls = threeStateClass;
            if (cls == null) {
                try {
                cls = Class.forName("dratato.affichage.modeles.ThreeState");
                } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
                }
                threeStateClass = cls;
           }
        return cls;

        }
	}//end getColumnClass


//----------------------------------------------------------------------------	
	public int getColumnCount() {
		if (columnIdentifiers == null) return 0;
		return columnIdentifiers.size();
	}//end getColumnCount

//----------------------------------------------------------------------------	
	public String getColumnName(int col) {
		return (String)columnIdentifiers.elementAt(col);
	}//end getColumnName

//----------------------------------------------------------------------------	
	public int getRowCount() {
		if (vData == null) return 0;
		return vData.size();
	}//end getRowCount

//----------------------------------------------------------------------------	
	public Object getValueAt(int row, int col) {
		Object value = super.getValueAt(row,col);
		if (value != null)
			return value;
		else
			return new String();
	}//end getValueAt

//----------------------------------------------------------------------------	
	public boolean isCellEditable(int row, int col) {
		// Column 0 is never editable; reaction cells follow their ThreeState's enabled flag.
		if (col < 1)
			return false;
		ThreeState state= (ThreeState)getValueAt(row,col);
		return state.isEnabled();
	}//end isCellEditable

//----------------------------------------------------------------------------
    public void showCases(boolean changePlot){
        ConvoyeurCases c;
        getDataVector().removeAllElements();

        // handling plots
        int partitionNb=0;
        // Without ep there are no partitions, so each case gets a single row.
        if (plotPanel.ep!=null)
    	    partitionNb=plotPanel.ep.getPartitionNb();

        for (int i=0;i<ccvCases.size();i++){
      	    c = (ConvoyeurCases)ccvCases.elementAt(i);

            // With partitionNb 2 a case yields three rows: KEY > DEFAULT, then Partition 1 and
            // Partition 2 labels that leave out the key.
            for (int j=0;j<=partitionNb;j++){
        	    Vector v = new Vector();
        	    if ((j==0) && (partitionNb==0))
        		    v.add(c.getClef().getExpKey());
        	    else{
        		    if (j==0)
        			    v.add(c.getClef().getExpKey()+" > DEFAULT");
        		    else
        			    v.add("                                                 > Partition "+j);
        		  }
        	  // Plotting is allowed only if the case's spectra file exists and is readable; the
        	  // same flag goes to all five reaction cells of the row.
        	  File f = PlotFiles.getSpectraFile(c.getClef().getCaseId());
        	  boolean canPlot = true;
        	  if (!(f.exists() && f.canRead())) canPlot = false;

        	   for (int k=1;k<NB_COL; k++)
        		v.add(new ThreeState(canPlot, false));
        	   addRow(v);
        	}
        }// for i-th case
        // With changePlot false the rows are replaced without any table event being fired.
        if (changePlot) fireTableStructureChanged();
    }// end showCases

//----------------------------------------------------------------------------
	public void tableChanged(TableModelEvent e) {
	    if (e.getType()==TableModelEvent.UPDATE){
	     	  // get caseId
		   int row = e.getFirstRow();
		   // Row arithmetic assumes the layout built by showCases with the current partition
		   // count, and needs plotPanel.ep to be set. With 2 partitions, partitionLine is 3; row 7
		   // gives partition 1, its case's DEFAULT row at 6 and caseIdNb 3.
		   int partitionLine=plotPanel.ep.getPartitionNb()+1;
		   int partition=row%partitionLine;
		   String caseId = getValueAt(row-partition,0).toString();
		   if (partitionLine>1){
		   	// Cuts the label just before the space that precedes >, so KEY > DEFAULT gives KEY.
		   	caseId=caseId.substring(0,caseId.indexOf(">")-1);
		   }
		   // get case number
		   int caseIdNb=row/partitionLine+1;
		   // get column name
		   String colName=cols_header[e.getColumn()];
		   // manage display of the requested spectra
			int column=e.getColumn();
			   ThreeState toBeShown = (ThreeState)getValueAt(row,column);
			   plotPanel.showPlot(caseId,caseIdNb,column,colName,partition,toBeShown.isSelected());
		   return;
		}//end if
	}//end tableChanged

}// end class
