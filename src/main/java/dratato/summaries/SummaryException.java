/*
 * Checked exception raised when the summary template cannot be found, read or parsed.
 */
package dratato.summaries;

public class SummaryException extends Exception 
{
    public SummaryException() 
    {
    }

    public SummaryException(String s) 
    {
		super(s);
    }
}
