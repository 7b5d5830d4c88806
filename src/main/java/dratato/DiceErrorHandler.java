/*
 * Routes assertion failures and caught throwables to an installed ErrorHandler, or prints them to
 * standard error while none is set.
 */
package dratato;

import dratato.error.ErrorHandler;

public class DiceErrorHandler
{
	/**
	 * Null until setErrorHandler runs; both report methods read it on each call, so replacing it
	 * takes effect at once.
	 */
	public static ErrorHandler errorHandler;
	
	private DiceErrorHandler()
	{
	}

	public static void assertionFailed(String sStackTrace, String sMessage)
	{
		if(errorHandler != null)
		{
			errorHandler.assertionFailed(sStackTrace,sMessage);
		}
		else
		{
			System.err.println("Assertion failed !");
			System.err.println(sMessage);
			System.err.println(sStackTrace);
		}
	}

	public static void catchError(Throwable throwable)
	{
		if(errorHandler != null)
		{
			errorHandler.catchError(throwable);
		}
		else
		{
			throwable.printStackTrace(System.err);
		}
	}

	public static void setErrorHandler(ErrorHandler sErrorHandler)
	{
		errorHandler = sErrorHandler;
	}
}
