/*
 * HTML summary of a case, written from a template: the common lines are written for the case, and
 * at the CASE / SUBCASES line the subcases block is written once for the case and once for each of
 * its subcases. Subclasses give the template lines and read the cases.
 */
package dratato.summaries;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public abstract class Summary
{
	/** The case first, then its subcases. */
	private Vector cases = new Vector();

	public Summary(DBConnection conn, String exp_key) throws SummaryException
	{
		try
		{
			Case c = getCase(conn, exp_key);
			if (c == null)
				throw new SummaryException("Case [" + exp_key + "] not found !");
			cases.add(c);
			Vector subcases = getSubcases(conn, exp_key);
			for (int i = 0; i < subcases.size(); i++)
				cases.add(getCase(conn, (String)subcases.get(i)));
		}
		catch (DBConnectionException e)
		{
			throw new SummaryException("Can't read case [" + exp_key + "] :\n" + e.getMessage());
		}
		catch (SchemaException e)
		{
			throw new SummaryException("Can't read case [" + exp_key + "] :\n" + e.getMessage());
		}
	}

	public void buildHTML(File file) throws SummaryException
	{
		TemplateLine[] lines = getTemplateLines();
		TemplateLine[] linesSubcases = getTemplateLinesSubcases();
		Case c = (Case)cases.get(0);
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(file));
			for (int i = 0; i < lines.length; i++)
			{
				out.println(lines[i].getHTMLOutput(c));
				if (lines[i].isCaseSubcasesLine())
				{
					for (int j = 0; j < cases.size(); j++)
						for (int k = 0; k < linesSubcases.length; k++)
							out.println(linesSubcases[k].getHTMLOutput((Case)cases.get(j)));
				}
			}
			out.close();
		}
		catch (IOException e)
		{
			throw new SummaryException("Can't write [" + file + "] :\n" + e.getMessage());
		}
	}

	public abstract TemplateLine[] getTemplateLines() throws SummaryException;

	public abstract TemplateLine[] getTemplateLinesSubcases() throws SummaryException;

	protected abstract Case getCase(DBConnection conn, String exp_key) throws DBConnectionException, SchemaException;

	/**
	 * @return the keys of the subcases of the case, in the order of the summary.
	 */
	protected abstract Vector getSubcases(DBConnection conn, String exp_key) throws DBConnectionException;
}
