/*
 * Plain mutable record with public fields and no behaviour, describing one drawn curve;
 * GeneralPlotPanel keeps one per curve and replays the list to redraw the plot.
 */
package dratato.graph;

public class CaseCurv {

	public String caseId;
	/**
	 * One-based, because GeneralPlotPanel computes the table row as (caseIdNb - 1) * (partition
	 * count + 1) + partitionNb.
	 */
	public int caseIdNb;
	public String atom;
	public int column;
	public String colName;
	public int partitionNb;
	public int type1;
	public int type2;
	
	//-------------------------------------------------------------------------
	// Constructor
	//-------------------------------------------------------------------------
	
	public CaseCurv( String caseId, int caseIdNb, String atom, int column, String colName, int partitionNb, int type1, int type2 ) {
		this.caseId = caseId;
		this.caseIdNb = caseIdNb;
		this.atom = atom;
		this.column = column;
		this.colName = colName;
		this.partitionNb = partitionNb;
		this.type1 = type1;
		this.type2 = type2;
	}
}
