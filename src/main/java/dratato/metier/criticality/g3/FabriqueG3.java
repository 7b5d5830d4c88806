/*
 * Reads the one ICBG3 row for an experiment key through the application's current database
 * connection and copies its nine flux, fission and capture columns into a ConvoyeurG3. A lazily
 * created singleton is reached through getInstance. getG3 builds the SQL text, runs it, looks up
 * column indexes by name, then reads at most one row. When no row matches, the convoyeur comes
 * back with all values at 0.0. A second matching row aborts with a RuntimeException.
 */
package dratato.metier.criticality.g3;

import dratato.DratatoApp;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;

public class FabriqueG3 {

	/** Instance unique de la fabrique */
	private static FabriqueG3 instance = null;

	/**
	 * Constructeur privé.
	 */
	private FabriqueG3() {
	}

	/**
	 * Apostrophes in exp_key are doubled, so a key such as A'B becomes 'A''B' inside the SQL
	 * literal. A null key is appended as the text null, so the query looks for the literal key
	 * null. A DBConnectionException from the select propagates to the caller.
	 */
	public ConvoyeurG3 getG3(String exp_key) throws DBConnectionException {
		// CrÃ©ation de la requÃªte (apostrophes doublées dans la clef)
		String strReq = new StringBuffer()
					.append("select EXP_KEY, FLUX_G31, FLUX_G32, FLUX_G33, FISSION_G31, FISSION_G32, FISSION_G33, CAPTURE_G31, CAPTURE_G32, CAPTURE_G33 ").
					append(" from ICBG3 where EXP_KEY = '").append(exp_key == null ? null : exp_key.replace("'", "''")).append("'")
					.toString();
		DBConnection conn = DratatoApp.getConnectionManager().getCurrentConnection();
		// A null result skips all parsing and returns the convoyeur with its values still at 0.0.
		DBResult rs = conn.executeSelect(strReq);

		// CrÃ©ation du convoyeur
		ConvoyeurG3 cvrG3 = new ConvoyeurG3();

		// Result parsing
		if (rs != null) {
			// Parsing de la requÃªte
			rs.findColumn("EXP_KEY");
			// Column indexes are looked up once by name, before any row is read, and reused for
			// the single row.
			int colFLUX_G31 = rs.findColumn("FLUX_G31");
			int colFLUX_G32 = rs.findColumn("FLUX_G32");
			int colFLUX_G33 = rs.findColumn("FLUX_G33");

			int colFISSION_G31 = rs.findColumn("FISSION_G31");
			int colFISSION_G32 = rs.findColumn("FISSION_G32");
			int colFISSION_G33 = rs.findColumn("FISSION_G33");

			int colCAPTURE_G31 = rs.findColumn("CAPTURE_G31");
			int colCAPTURE_G32 = rs.findColumn("CAPTURE_G32");
			int colCAPTURE_G33 = rs.findColumn("CAPTURE_G33");


			// On rÃ©cupÃ¨re les rÃ©sultats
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
			// This runs after the first next(), so it only succeeds if a second row matches. A
			// duplicate key is reported as an error rather than having its second row silently
			// ignored.
			if (rs.next()) {
				throw new RuntimeException(
					new StringBuffer().append("Found more than one row in ICBG3 for EXP_KEY=[").append(exp_key).append("] !!!")
					.toString());
			}
		}
		return cvrG3;
	}

	/**
	 * Retourne l'instance unique de la fabrique (singleton)
	 * 
	 * @return L'instance de la fabrique.
	 */
	public static FabriqueG3 getInstance() {
		// Created on the first call and returned unchanged on every later call.
		if (instance == null) instance = new FabriqueG3();
		return instance;
	}

}
