/*
 * Builds criticality-case HTML summaries from one shared template that is read once from the
 * classpath. parseHTMLTemplate splits the template into common lines and the lines of the subcases
 * block, and caches both arrays in static fields so every instance reuses them. The constructor
 * passes the connection and case key to Summary, and getCase loads the case through
 * SchemaCriticality. With no arguments, main writes one debug summary. Given a directory, it
 * writes one HTML file per case key found in the database and logs each outcome.
 */
package dratato.summaries;

import dratato.Trace;
import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionManager;
import dratato.metier.db.connection.DBResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;


public class SummaryCriticality extends Summary
{
	/**
	 * Common template lines, including the marker line that stands for the subcases block. Stays
	 * null until the first getter call parses the template.
	 */
	private static TemplateLine [] templateLines;
	/**
	 * Lines between the subcases begin and end markers, filled by the same parse that fills
	 * templateLines.
	 */
	private static TemplateLine [] templateLinesSubcases;
	private static final String HTML_TEMPLATE = "summary_criticality.html";

	public SummaryCriticality(DBConnection conn, String exp_key) throws SummaryException 
	{
		super(conn, exp_key);
	}


	public TemplateLine [] getTemplateLines() throws SummaryException
	{
		// Either getter runs the single parse that fills both arrays, so the other getter then
		// finds its array ready.
		if (templateLines == null)
		{
			parseHTMLTemplate();
		}
		return templateLines;
	}

	public TemplateLine [] getTemplateLinesSubcases() throws SummaryException
	{
		if (templateLinesSubcases == null)
		{
			parseHTMLTemplate();
		}

		return templateLinesSubcases;
	}


	/**
	 * Example: lines A, <!--subcases-->, B, C, <!--endsubcases-->, D give common lines A, the
	 * case/subcases insert line and D, and subcase lines B and C. A begin marker with no later end
	 * marker is accepted, and every line after it goes to the subcases list.
	 */
	private static void parseHTMLTemplate() throws SummaryException
	{
		Trace.message("readHTMLTemplate");

		InputStream is = Summary.class.getResourceAsStream("/"+HTML_TEMPLATE);

		if (is == null)
		{
			throw new SummaryException("Can't find resource ["+HTML_TEMPLATE+"] !");
		}
		LineNumberReader reader = new LineNumberReader(new InputStreamReader(is));
		Vector commonLinesVect = new Vector();
		Vector subcasesLinesVect = new Vector();

		boolean isInSubcasesPart = false;
		int iLine = 1;

		String s;
		try (reader)
		{
			while ((s = reader.readLine()) != null)
			{
				if (s.indexOf(TemplateLine.TAG_SUBCASES_PART_BEGIN) >= 0)
				{
					if (!isInSubcasesPart)
					{
						// The begin-marker line stays in the common list, where TemplateLine.parse
						// turns it into the fixed insert line.
						commonLinesVect.add(TemplateLine.parse(s));
						isInSubcasesPart = true;
					}
					else
					{
						throw new TemplateSyntaxException("Two tags ["+TemplateLine.TAG_SUBCASES_PART_BEGIN+"]");
					}
				}
				else if (s.indexOf(TemplateLine.TAG_SUBCASES_PART_END) >= 0)
				{
					if(isInSubcasesPart)
					{
						// The end-marker line itself is dropped from both lists.
						isInSubcasesPart = false;
					}
					else
					{
						throw new TemplateSyntaxException("Tag ["+TemplateLine.TAG_SUBCASES_PART_END+
							"] without previous ["+TemplateLine.TAG_SUBCASES_PART_BEGIN+"]");
					}
				}
				else
				{
					TemplateLine tl = TemplateLine.parse(s);
					if (isInSubcasesPart)
					{
						subcasesLinesVect.add(tl);
					}
					else
					{
						commonLinesVect.add(tl);
					}
				}
				iLine++;
			}
		}
		catch (IOException e)
		{
			throw new SummaryException("Can't read resource ["+HTML_TEMPLATE+"] :\n"+ e.getMessage());
		}
		catch (TemplateSyntaxException e)
		{
			throw new SummaryException("Can't parse resource ["+HTML_TEMPLATE+
				"] :\n error at line "+iLine +"\n"+e.getMessage());
		}
		
		// The arrays are assigned only after the whole file has parsed. A failed parse leaves both
		// fields null, so the next getter call tries again.
		templateLines = new TemplateLine[commonLinesVect.size()];
		for (int i = 0; i < templateLines.length; i++) templateLines[i] = (TemplateLine)commonLinesVect.get(i);
		templateLinesSubcases = new TemplateLine[subcasesLinesVect.size()];
		for (int i = 0; i < templateLinesSubcases.length; i++) templateLinesSubcases[i] = (TemplateLine)subcasesLinesVect.get(i);
	}



	public static void main(String[] args)
	{
		// Without arguments: build a single debug summary
		if (args.length == 0)
		{
			try 
			{
				DBConnectionManager cm = DBConnectionManager.getInstance();
				DBConnection conn = cm.getCurrentConnection();

				File tmpHtml = new File("d:\\summaryDebug.html");

				Summary summary = new SummaryCriticality(conn, "U233-SOL-THERM-011-028");

				summary.buildHTML(tmpHtml);

				System.out.println(tmpHtml + " written");

			} catch (Throwable t) {
				t.printStackTrace();
			}
			System.exit(0);
		}

		if (args.length != 1)
		{
			System.out.println("Summary <path>");
			System.exit(1);
		}

		// TreeSet sorts the case keys and drops duplicates, so summaries are written in key order.
		// If the query fails, the set stays empty and no summaries are written.
		TreeSet casesSet = new TreeSet();

		try
		{
			String req = "select exp_key from icbcases";
			DBResult rs = DBConnectionManager.getInstance().getCurrentConnection().executeSelect(req);
			int iCol = rs.findColumn("exp_key");
			while (rs.next())
			{
				casesSet.add(rs.getString(iCol));
			}
		}
		catch (Throwable t)
		{
			System.out.println("Can't get cases list !");
			t.printStackTrace();
		}

		File logFile = new File(
			System.getProperty("user.dir") + File.separator + "summaries_log.txt"
		);
		PrintWriter log = null;
		try
		{
			log = new PrintWriter(new FileOutputStream(logFile));
		}
		catch (IOException e)
		{
			System.out.println("Can't create log !");
			System.exit(1);
		}

		int i = 1;
		int nbCases = casesSet.size();
		Iterator it = casesSet.iterator();
		
		while (it.hasNext())
		{
			String exp_key = (String)it.next();

			// Each case is written as <key>.html inside the directory given as the only argument.
			File destFile = new File(args[0] + File.separator + exp_key + ".html");
			if (i == 1)
			{
				System.out.println("Summaries generated in "+ destFile.getParentFile());
			}

			System.out.print( exp_key +" "+ i +"/"+ nbCases +" : ");
			log.print( exp_key +" "+ i +"/"+ nbCases +" : ");

			// A failure on one case is printed and logged, and the loop goes on to the next case.
			try
			{
				Summary summary = new SummaryCriticality(
					DBConnectionManager.getInstance().getCurrentConnection(),
					exp_key
				);
				summary.buildHTML(destFile);
				System.out.println("OK");
				log.println("OK");
			}
			catch (SummaryException e)
			{
				System.out.println("SummaryException : "+ e.getMessage());
				log.println("SummaryException : "+ e.getMessage());
			}
			catch (Throwable t)
			{
				System.out.println(t.getClass() + " : "+ t.getMessage());
				log.println(t.getClass() + " : "+ t.getMessage());
				t.printStackTrace(log);
			}

			i++;
			// i has already been incremented here, so the log is flushed after the 9th, 19th, 29th
			// case and so on.
			if (i % 10 == 0) log.flush();
		}
		log.close();
		System.exit(0);
	}


	/**
	 * Case data for this summary type is loaded through SchemaCriticality.
	 */
	protected Case getCase(DBConnection conn, String exp_key) throws DBConnectionException, SchemaException
	{
		return new SchemaCriticality().getCase(conn, exp_key);
	}

	protected Vector getSubcases(DBConnection conn, String exp_key) throws DBConnectionException
	{
		return new SchemaCriticality().getSubcases(conn, exp_key);
	}
}
