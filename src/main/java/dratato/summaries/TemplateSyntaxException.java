/*
 * Checked exception for a malformed template line, which parseHTMLTemplate rewraps as a
 * SummaryException.
 */
package dratato.summaries;

public class TemplateSyntaxException extends Exception
{

	public TemplateSyntaxException(String s)
	{
		super(s);
	}

}
