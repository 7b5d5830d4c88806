package dratato.export;

/**
 * @see java.lang.Exception
 * 
 */
public class ExportAppException extends Exception {

	/** Construct ExportAppException */
	public ExportAppException(String message) { super(message); }
}
