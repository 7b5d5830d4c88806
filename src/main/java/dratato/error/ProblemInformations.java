package dratato.error;

import java.util.Properties;

/**
 * This class describe the informations about a problem to be reported
 */
public class ProblemInformations
{
    /**
     * The title of the problem.
     */
    private String title;

    /**
     * The message field in the exception.
     */
    private String message;

    /**
     * The stack trace of the exception.
     */
    private String stackTrace;

    /**
     * The trace of the execution.
     */
    private String traceBuffer;

    /**
     * This method returns the message field in the exception.
     * @return String : the message field in the exception.
     */
    public String getMessage()
    {
        // May be null when setMessage was never called.
        return this.message;
    }

    /**
     * This method returns the stack trace of the exception.
     * @return String : the stack trace of the exception.
     */
    public String getStackTrace()
    {
        return this.stackTrace;
    }

    /**
     * This method returns the java system properties.
     */
    public Properties getSystemProperties()
    {
        // Returns the live properties of the whole JVM for each call, not a snapshot tied to this
        // problem.
        return System.getProperties();
    }

    /**
     * This method returns the title of the problem.
     * @return String : the title of the problem.
     */
    public String getTitle()
    {
        // May be null; the sender then sends "nil" as the title.
        return this.title;
    }

    /**
     * This method returns the trace of the execution in a string.
     * @return String : the trace of the execution.
     */
    public String getTraceBuffer()
    {
        // Sent as the execution_trace field, null when never set.
        return this.traceBuffer;
    }

    /**
     * This method set the message field in the exception.
     * @param String newMessage : the new message field in the exception.
     */
    public void setMessage(String newMessage)
    {
        // Null is allowed and is sent as "nil".
        this.message = newMessage;
    }

    /**
     * This method set the stack trace of the exception.
     * @param String newStackTrace : the new stack trace of the exception.
     */
    public void setStackTrace(String newStackTrace)
    {
        // Holds a stack trace already printed to text, not a Throwable.
        this.stackTrace = newStackTrace;
    }

    /**
     * This method set the title of the problem.
     * @param String newTitle : the new title of the problem.
     */
    public void setTitle(String newTitle)
    {
        // Null is accepted; it shows as "nil" in the report.
        this.title = newTitle;
    }

    /**
     * This method allow to modify the user trace buffer field in this
     * class.
     */
    public void setTraceBuffer(String newTraceBuffer)
    {
        // The whole trace text is sent in the report, with no bound on its size.
        this.traceBuffer = newTraceBuffer;
    }
}
