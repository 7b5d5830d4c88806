package dratato.error;

/**
 * This class describe an error handler which prints errors to the console
 */
public class ErrorHandlerConsole implements ErrorHandler
{
    // PRIVATE CONSTANT
    private static final String separator = "---------------------------";

    // ABSTRACT METHOD IMPLEMENTATION
    public void assertionFailed(String stackTrace, String message)
    {
        // The output is framed by separator lines so that one report stands apart from the next on
        // the console.
        System.err.println(separator);
        System.err.println("ASSERTION FAILED");
        System.err.println(message);
        System.err.println(stackTrace);
        System.err.println(separator);
    }

    public void catchError(Throwable throwable)
    {
        System.err.println(separator);
        System.err.println(throwable);
        // printStackTrace prints the exception line again after it was printed just above.
        throwable.printStackTrace(System.err);
        System.err.println(separator);
    }

    /**
     * The main method has an empty body.
     */
    public static void main(String[] args)
    {
    }
}
