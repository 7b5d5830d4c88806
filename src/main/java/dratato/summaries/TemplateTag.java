/*
 * Turns a tag name taken from a template comment into HTML for a case. Names starting with '$'
 * give single values and names starting with '@' give lists or tables, while a few names have
 * fixed handling.
 */
package dratato.summaries;

public class TemplateTag
{
	
	static final String TAG_SUBCASES = "SUBCASES";

	String tag;

	private TemplateTag()
	{
	}

	TemplateTag(String tag)
	{
		this.tag = tag;
	}

	public String getHTMLOutput(Case c)
	{			
		if (tag.compareToIgnoreCase(TAG_SUBCASES)==0)
			return "<tr><b>CASE / SUBCASES</b></tr>";
		if (tag.compareToIgnoreCase("$exp_years")==0)
		{
			// Shows a range "start - end" only when an end year exists and differs from the start
			// year.
			if(c.getValue("exp_years_end")!=null && !c.getValue("exp_years").equals(c.getValue("exp_years_end")))
				return c.getHTMLString("exp_years")+" - "+c.getHTMLString("exp_years_end");
			else
				return c.getHTMLString("exp_years");
		}
		else if (tag.compareToIgnoreCase("$reference")==0)
		{
			return c.getHTMLStringsListReference("reference");
		}
		else if (tag.startsWith("$"))
		{
			return c.getHTMLString(tag.substring(1));
		}
		else if (tag.startsWith("@"))
		{
			// These names map to fixed column sets passed to getHTMLStringsArray. Any other '@'
			// name is shown as a list of its own field.
			if (tag.compareToIgnoreCase("@fissions")==0)
				return c.getHTMLStringsArray(new String[]{"isotope","fissions"},1,false);
			if (tag.compareToIgnoreCase("@captures")==0)
				return c.getHTMLStringsArray(new String[]{"isotope","captures"},1,false);
			if (tag.compareToIgnoreCase("@codename")==0)
				return c.getHTMLStringsArray(
					new String[]{"codename","library","code_keff","code_dkeff"},-1,true);
			if (tag.compareToIgnoreCase("@percent")==0)
				return c.getHTMLStringsArray(new String[]{"isotope","percent"},-1,false);
			if (tag.compareToIgnoreCase("@u_wt")==0)
				return c.getHTMLStringsArray(new String[]{"isotope_u","weightpc_u"},-1,false);
			if (tag.compareToIgnoreCase("@pu_wt")==0)
				return c.getHTMLStringsArray(new String[]{"isotope_pu","weightpc_pu"},-1,false);
			return c.getHTMLStringsList(tag.substring(1));
		}
		else
		{
			// Names that start with neither '$' nor '@' are shown in bold as written.
			return "<b>"+tag+"</b>";
		}
	}

	public static TemplateTag parse(String strTag)
	{
		TemplateTag result = new TemplateTag();
		// Drops the leading "<!--" and the trailing "-->", so "<!--@fissions-->" gives
		// "@fissions". Spaces inside the comment are kept.
		result.tag = strTag.substring(4, strTag.length()-3);
		return result;
	}

	public String toString()
	{
		return "["+tag+"]";
	}
}
