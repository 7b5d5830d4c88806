package dratato.error;

/**
 * This interface describe an error handler
 */
public interface ErrorHandler
{
    // ABSTRACT METHOD
    /**
     * This method is called when an assertion failed
     *@param String stackTrace : the assertion stack trace
     *@param String message : the message associated to the assertion stack trace
     */
    public void assertionFailed(String stackTrace, String message);


    /**
     * This method is called when en exception occurred
     *@param Throwable throwable : the throwable which caused the error
     */
    public void catchError(Throwable throwable);
}
