/*
 * Reads one case's three-group values from the ICBG3 table into a ConvoyeurG3, using the
 * application's current connection. getInstance hands out a single lazily created instance that
 * holds no per-call state, so getG3 can be called repeatedly. getG3 builds the query text with
 * single quotes doubled. It then locates every column by name before reading the one expected row
 * and checking that no second row follows.
 */
package dratato.metier.cases;

import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;

/***
 * Loads the three-group values of a case from ICBG3.
 */
public class FabriqueG3 {

	private static FabriqueG3 instance = null;
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private FabriqueG3() {
	}

	/***
	 * Reads the ICBG3 row of a case; fails if more than one row matches.
	 * @return ConvoyeurG3
	 * @param exp_key java.lang.String
	 */
	public ConvoyeurG3 getG3(String exp_key) throws DBConnectionException {

		// Doubling quotes keeps a key such as A'B inside the literal as 'A''B'. A null key appends
		// the text null, so the query asks for EXP_KEY = 'null'.
		String strReq =
				new StringBuffer("select EXP_KEY, FLUX_G31, FLUX_G32, FLUX_G33, FISSION_G31, FISSION_G32, FISSION_G33, CAPTURE_G31, CAPTURE_G32, CAPTURE_G33  from ICBG3 where EXP_KEY = '")
						.append(exp_key == null ? null : exp_key.replace("'", "''"))
						.append("'")
						.toString();
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		DBResult rs = conn.executeSelect(strReq);

		int colFLUX_G31;
		int colFLUX_G32;
		int colFLUX_G33;
		int colFISSION_G31;
		int colFISSION_G32;
		int colFISSION_G33;
		int colCAPTURE_G31;
		int colCAPTURE_G32;
		int colCAPTURE_G33;

		ConvoyeurG3 cvrG3 = new ConvoyeurG3();

		// When executeSelect returns null, reading is skipped and the all-zero ConvoyeurG3 is
		// returned instead of failing.
		if (rs != null) {
			rs.findColumn("EXP_KEY");
			colFLUX_G31 = rs.findColumn("FLUX_G31");
			colFLUX_G32 = rs.findColumn("FLUX_G32");
			colFLUX_G33 = rs.findColumn("FLUX_G33");
			colFISSION_G31 = rs.findColumn("FISSION_G31");
			colFISSION_G32 = rs.findColumn("FISSION_G32");
			colFISSION_G33 = rs.findColumn("FISSION_G33");
			colCAPTURE_G31 = rs.findColumn("CAPTURE_G31");
			colCAPTURE_G32 = rs.findColumn("CAPTURE_G32");
			colCAPTURE_G33 = rs.findColumn("CAPTURE_G33");

			// Only the first row is copied; with no matching row every value stays 0.0.
			if (rs.next()) {
				cvrG3.setFlux_g31(rs.getDouble(colFLUX_G31));
				cvrG3.setFlux_g32(rs.getDouble(colFLUX_G32));
				cvrG3.setFlux_g33(rs.getDouble(colFLUX_G33));
				cvrG3.setFission_g31(rs.getDouble(colFISSION_G31));
				cvrG3.setFission_g32(rs.getDouble(colFISSION_G32));
				cvrG3.setFission_g33(rs.getDouble(colFISSION_G33));
				cvrG3.setCapture_g31(rs.getDouble(colCAPTURE_G31));
				cvrG3.setCapture_g32(rs.getDouble(colCAPTURE_G32));
				cvrG3.setCapture_g33(rs.getDouble(colCAPTURE_G33));
			}

			// A second successful next means a duplicate key. The unchecked exception is not part
			// of the declared DBConnectionException, so callers must catch RuntimeException to
			// handle it.
			if (rs.next()) {
				throw new RuntimeException(
					new StringBuffer("Found more than one row in ICBG3 for EXP_KEY=[")
								.append(exp_key)
								.append("] !!!")
								.toString());
			}
		}

		return cvrG3;
	}
	/***
	 * @return FabriqueG3
	 */
	public static FabriqueG3 getInstance() {
	    // Created on the first call and returned unchanged on every later call.
	    if (instance == null) {
	    		instance = new FabriqueG3();
	    }    
	    return instance;
	}
}
