package dratato.summaries;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.metier.db.connection.DBConnection;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The criticality case summary written from the template summary_criticality.html.
 */
public class SummaryCriticalityTest {

	@Test
	public void caseWithSubcase() throws Exception {
		DBConnection conn = SampleDatabase.open().getCurrentConnection();
		File f = File.createTempFile("crit", ".html");
		new SummaryCriticality(conn, "LEU-COMP-THERM-011-002").buildHTML(f);
		String html = new String(Files.readAllBytes(f.toPath()), "UTF-8");
		f.delete();
		// dictionary keys replaced by their descriptions, repeated rows listed
		assertTrue(html.contains("<td>Valduc</td>"));
		assertTrue(html.contains("<td>A. Martin<br>K. Tanaka<br></td>"));
		// conditions: field present / absent, value in / not in
		assertTrue(html.contains("Uranium material"));
		assertFalse(html.contains("Plutonium material"));
		assertTrue(html.contains("Enrichment (wt%)"));
		assertFalse(html.contains("Fuel concentration"));
		// the subcases block, once for the case and once for its subcase
		int block = html.indexOf("CASE / SUBCASES");
		int c = html.indexOf("colspan=\"2\">LEU-COMP-THERM-011-002<", block);
		int sub = html.indexOf("colspan=\"2\">LEU-COMP-THERM-011-002a<", c);
		assertTrue(block > 0 && c > block && sub > c);
		assertTrue(html.substring(c, sub).contains("<td>MCNP<br></td><td colspan=2>ENDF/B-VII.1<br></td><td>1.0002&#177;0.00030<br></td>"));
		assertTrue(html.substring(sub).contains("<td>Boral</td>"));
		assertFalse(html.substring(sub).contains("MCNP")); // calculations are rows of the experiment -002
	}

	@Test(expected = SummaryException.class)
	public void unknownCase() throws Exception {
		new SummaryCriticality(SampleDatabase.open().getCurrentConnection(), "LEU-COMP-THERM-011-009");
	}
}
