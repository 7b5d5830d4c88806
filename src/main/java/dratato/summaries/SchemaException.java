/*
 * Checked exception raised when a case cannot be read from the database schema.
 */
package dratato.summaries;

public class SchemaException extends Exception 
{
    public SchemaException(String s) 
    {
		super(s);
    }
}
