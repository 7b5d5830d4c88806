/*
 * Reads a criticality case from the ICB tables into a Case: every column of the case's rows (and
 * of its evaluation's rows) under its lower-case name, repeated rows as Vectors. Columns holding
 * ICBDICS keys are replaced by the entry's description. The weight percents of ICBCOMPS are also
 * given per element (isotope_u/weightpc_u, isotope_pu/weightpc_pu).
 */
package dratato.summaries;

import dratato.metier.DictionnaryEntry;
import dratato.metier.Dictionnaries;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBResult;

import java.math.BigDecimal;
import java.util.Vector;

public class SchemaCriticality
{
	/**
	 * Tables read for a case: name, key column (EVAL_ID or EXP_KEY), then the columns holding ICBDICS keys.
	 */
	private static final String[][] TABLES = {
		{"ICBEVALS", "EVAL_ID", "FACILITY", "PURPOSE", "MAT_U", "MAT_PU", "MAT_MIXED", "MAT_SPECIAL"},
		{"ICBEVALUATORS", "EVAL_ID", "EVALUATOR"},
		{"ICBMAIN_DIFF", "EVAL_ID", "MAIN_DIFF"},
		{"ICBREFERENCES", "EVAL_ID"},
		{"ICBCASES", "EXP_KEY", "MOD_RAT_TYPE", "NABS_LIQ", "NABS_SOL", "REFLECTOR", "FUEL_FORM", "GEOMETRY", "PITCH_TYPE"},
		{"ICBCALCS", "EXP_KEY", "CODENAME", "LIBRARY"},
		{"ICBCOMPS", "EXP_KEY"},
		{"ICBG3", "EXP_KEY"},
		{"ICBMODMAT", "EXP_KEY", "MODERATOR"},
		{"ICBSEPMAT", "EXP_KEY", "SEPARATOR"},
		{"ICBCLADMAT", "EXP_KEY", "CLADDING"}};

	private Vector tables = new Vector();

	public SchemaCriticality()
	{
		for (int i = 0; i < TABLES.length; i++)
		{
			DBTable table = new DBTable(TABLES[i][0]);
			for (int j = 2; j < TABLES[i].length; j++)
				table.addField(new DBField(TABLES[i][j], "numeric", "references", "icbdics"));
			tables.add(table);
		}
	}

	/**
	 * @return the case, null if ICBCASES has no row of this key.
	 */
	public Case getCase(DBConnection conn, String exp_key) throws DBConnectionException, SchemaException
	{
		String key = exp_key.replace("'", "''");
		DBResult rs = conn.executeSelect("SELECT EVAL_ID FROM ICBCASES WHERE EXP_KEY = '" + key + "'");
		if (!rs.next())
			return null;
		String evalId = rs.getString(1);
		Case c = new Case(exp_key, evalId);

		for (int t = 0; t < TABLES.length; t++)
		{
			DBTable table = (DBTable)tables.get(t);
			String keyColumn = TABLES[t][1];
			String value = keyColumn.equals("EVAL_ID") ? evalId.replace("'", "''") : key;
			String order = table.getName().equals("ICBREFERENCES") ? " ORDER BY LINE_NO" : "";
			rs = conn.executeSelect("SELECT * FROM " + table.getName() + " WHERE " + keyColumn + " = '" + value + "'" + order);
			while (rs.next())
			{
				for (int col = 1; col <= rs.getColumnsCount(); col++)
				{
					String name = rs.getColumnName(col);
					// exp_key and eval_id are already in the case.
					if (name.equals("EXP_KEY") || name.equals("EVAL_ID"))
						continue;
					Object o = rs.getObject(col);
					if (o != null && table.containsField(name) && table.getField(name).isReferenceICBDICS())
					{
						DictionnaryEntry entry = Dictionnaries.getInstance().getEntry(((BigDecimal)o).intValue());
						if (entry == null)
							throw new SchemaException(table.getName() + "." + name + " : no ICBDICS entry " + o);
						o = entry.getDescr();
					}
					c.addKeyValuePair(name.toLowerCase(), o);
				}
				if (table.getName().equals("ICBCOMPS"))
				{
					String element = rs.getString(rs.findColumn("ISOTOPE")).toUpperCase();
					String suffix = element.startsWith("PU") ? "_pu" : element.startsWith("U") ? "_u" : null;
					if (suffix != null)
					{
						c.addKeyValuePair("isotope" + suffix, rs.getObject(rs.findColumn("ISOTOPE")));
						c.addKeyValuePair("weightpc" + suffix, rs.getObject(rs.findColumn("WEIGHTPC")));
					}
				}
			}
		}
		return c;
	}

	/**
	 * @return the keys of the subcases of a case: the case key followed by one letter, sorted.
	 */
	public Vector getSubcases(DBConnection conn, String exp_key) throws DBConnectionException
	{
		Vector keys = new Vector();
		DBResult rs = conn.executeSelect("SELECT EXP_KEY FROM ICBCASES WHERE EXP_KEY LIKE '"
			+ exp_key.replace("'", "''") + "_' ORDER BY EXP_KEY");
		while (rs.next())
		{
			String subcase = rs.getString(1);
			if (Character.isLetter(subcase.charAt(subcase.length() - 1)))
				keys.add(subcase);
		}
		return keys;
	}
}
