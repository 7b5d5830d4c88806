/*
 * Represents one parsed template line: fixed HTML text, an optional condition that decides whether
 * the line is output, and an optional tag whose value replaces a '@' marker in the text. parse
 * strips the condition and tag comments from the raw line, and getHTMLOutput rebuilds the line for
 * a given case.
 */
package dratato.summaries;

public class TemplateLine
{
	static final String TAG_SUBCASES_PART_BEGIN = "<!--subcases-->";
	static final String TAG_SUBCASES_PART_END = "<!--endsubcases-->";
	/**
	 * Fixed text that replaces the subcases begin marker. isCaseSubcasesLine recognises it by
	 * exact match.
	 */
	static final private String CASE_SUBCASES_INSERT_LINE = "<tr><td><b>CASE / SUBCASES</b></td></tr>";

	
	private TemplateCondition condition;
	private String line;
	private TemplateTag tag;

	private TemplateLine(TemplateCondition condition, String line, TemplateTag tag)
	{
		this.condition = condition;
		this.line = line;
		this.tag = tag;
	}

	private TemplateLine(String line)
	{
		this.condition = null;
		this.line = line;
		this.tag = null;
	}

	private TemplateLine(String line, TemplateTag tag)
	{
		this.condition = null;
		this.line = line;
		this.tag = tag;
	}

	public TemplateCondition getCondition()
	{
		return condition;
	}

	/**
	 * A line whose condition fails becomes an empty string. Otherwise the tag output is spliced in
	 * at the first '@' of the stored text.
	 */
	public String getHTMLOutput(Case c)
	{
		if (condition == null || condition.isValidated(c))
		{
			if (tag == null)
			{
				return line;
			}
			else
			{
				int iTag = line.indexOf("@");
				StringBuffer buffer = new StringBuffer();
				buffer.append(line.substring(0,iTag));
				buffer.append(tag.getHTMLOutput(c));
				buffer.append(line.substring(iTag+1));
				return buffer.toString();
			}
		}
		else
		{
			return "";
		}
	}

	public TemplateTag getTag()
	{
		return tag;
	}

	public boolean isCaseSubcasesLine()
	{
		return line.compareTo(CASE_SUBCASES_INSERT_LINE) == 0;
	}

	public static TemplateLine parse(String line) throws TemplateSyntaxException
	{
		TemplateCondition condition = null;
		TemplateTag tag             = null;

		// Any line holding the begin marker becomes just the insert line, and the rest of its text
		// is dropped.
		if (line.indexOf(TAG_SUBCASES_PART_BEGIN) >= 0)
		{
			return new TemplateLine(CASE_SUBCASES_INSERT_LINE);
		}
		
        int iBeginCondition = line.indexOf("<!--if");
        if (iBeginCondition >= 0)
        {
            int iEndCondition = line.indexOf("-->", iBeginCondition);
            
            if (iEndCondition < 0)
            {
                throw new TemplateSyntaxException("Unclosed condition");
            }
            String strCondition = line.substring(iBeginCondition, iEndCondition+3);

            condition = TemplateCondition.parse(strCondition);

            // The condition comment is removed before the tag search, so the "<!--if" comment is
            // never taken for a tag.
            line = line.substring(0,iBeginCondition) + line.substring(iEndCondition+3);
        }
		
		int iBeginTag = line.indexOf("<!--");
		String tagMarker;
		if (iBeginTag >= 0)
		{
			int iEndTag = line.indexOf("-->", iBeginTag);
			if (iEndTag >= 0)
			{
				String strTag = line.substring(iBeginTag, iEndTag+3);
				tagMarker = "";
				// Only comments containing '@' or '$' become tags and leave a '@' marker, and
				// other comments are deleted from the line. Example: "<td><!--$title--></td>" is
				// stored as "<td>@</td>" with the tag "$title".
				if (strTag.indexOf("@") >= 0 || strTag.indexOf("$") >= 0)
				{
					tag = TemplateTag.parse(strTag);
					tagMarker = "@";
				}
				line = line.substring(0, iBeginTag)+tagMarker+line.substring(iEndTag+3);
			}
		}

		return new TemplateLine(condition, line, tag);
	}

	
	public String toString()
	{
		return "cond="+condition+", tag="+tag+", line="+line;
	}
}
