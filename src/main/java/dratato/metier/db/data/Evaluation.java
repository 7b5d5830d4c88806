/*
 * Groups the four tables that make up one evaluation: a single row from ICBEVALS and row sets from
 * ICBEVALUATORS, ICBMAIN_DIFF and ICBREFERENCES. get loads each table in that order with the same
 * id as key, and later DBData lookups search the tables in the same order.
 */
package dratato.metier.db.data;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.DBTable;

import java.util.Iterator;

public class Evaluation extends DBData {
	private DBRowContent icbEvalsRow;
	private DBRowsContent icbEvaluatorsRows;
	private DBRowsContent icbMainDiffRows;
	private DBRowsContent icbReferencesRows;

	private Evaluation() {
		super();
		dbContentsVector.add(new DBRowContent(DBTable.ICBEVALS));
		dbContentsVector.add(new DBRowsContent(DBTable.ICBEVALUATORS));
		dbContentsVector.add(new DBRowsContent(DBTable.ICBMAIN_DIFF));
		dbContentsVector.add(new DBRowsContent(DBTable.ICBREFERENCES));
	}


	public static Evaluation create(String eval_id) {
		return new Evaluation();
	}


	public static Evaluation get(DBConnection dbConnection, String eval_id)
		throws DBConnectionException {
		Evaluation result = new Evaluation();
		// A failure in any table stops the loop and propagates, including the exception thrown
		// when ICBEVALS does not return exactly one row.
		for (Iterator it = result.dbContentsVector.iterator(); it.hasNext();) {
			DBContent content = (DBContent) it.next();
			content.querySelect(dbConnection, eval_id);
		}
		return result;
	}
}
