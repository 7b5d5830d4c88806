/*
 * Loads target rows for experiment cases from the database and wraps each row as a
 * ConvoyeurTargets keyed by its case id and its target dictionary entry. The public getListTargets
 * builds the query text, optionally filtered on one case and always ordered by EXP_KEY then
 * TARGET. The private overload runs that text on the application's current connection and turns
 * the rows into the returned collection.
 */
package dratato.metier.target;

import dratato.DiceErrorHandler;
import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;
import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;

public class FabriqueTargets
{
	private static FabriqueTargets instance = null;
	
	private static String req = "select EXP_KEY, TARGET " +
	                            "from ICBTRGTMAT";

	
	private FabriqueTargets() 
	{
		
	}
	
	/**
	 * @return FabriqueTargets
	 */
	public static FabriqueTargets getInstance()
	{
		// Created lazily on the first call; every later call returns that same instance.
		if (null == instance)
		{
			instance = new FabriqueTargets();
		}

		return instance;
	}
	
	
	/**
	 * @param caseId
	 * 
	 * @return Collection of ConvoyeurTargets
	 */
	public CollectionConvoyeursTargets getListTargets(String caseId)
	{
		
		StringBuffer strReq = new StringBuffer(req);
		
		// A null or empty caseId adds no filter, so every row is read; an id such as O'B becomes
		// where EXP_KEY = 'O''B'.
		if(caseId!=null && caseId.length() != 0)
		{
			// filtre sur le cas demande (apostrophes doublees)
			strReq.append(new StringBuffer().append(" where EXP_KEY = '")
			            .append(caseId.replace("'", "''")).append("' ").toString());
		}
		
		strReq.append(" order by EXP_KEY, TARGET ");
		return getListTargets(strReq);
	}
	
	
	
	
	/**
	 * @param strReq
	 * 
	 * @return CollectionConvoyeursTargets
	 */
	private CollectionConvoyeursTargets getListTargets(StringBuffer strReq)
	{
		CollectionConvoyeursTargets ccvTargets = new CollectionConvoyeursTargets();
		
		DBResult rs = null;
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		
		try
		{
			rs = conn.executeSelect(strReq.toString());
		}
		catch (DBConnectionException e)
		{
			// After a query failure the error goes to the handler, rs stays null, and an empty
			// collection is returned.
			DiceErrorHandler.catchError(e);
		}
		
		if(rs != null)
		{
			int colEXP_KEY		= rs.findColumn("EXP_KEY");	
			int colTARGET = rs.findColumn("TARGET");
			
			while (rs.next())
			{
				ConvoyeurTargets cvrTargets = new ConvoyeurTargets();
				
				String  caseId  = rs.getString(colEXP_KEY);
				// Column positions are looked up once before the loop; each row's integer TARGET
				// is turned into its dictionary entry to build the key.
				DictionnaryEntry target = Dictionnaries.getInstance().getEntry(rs.getInteger(colTARGET));
				
				cvrTargets.setClef(new ClefTargets(caseId, target));
				ccvTargets.addElement(cvrTargets);
				
			}
		}
		
		return ccvTargets;
	}
		
}
