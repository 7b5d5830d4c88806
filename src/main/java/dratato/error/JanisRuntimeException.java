package dratato.error;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * this class heritate RuntimeException and add initCause and getCause methods
 * if JAVA 1.4 is not detected
 */
public class JanisRuntimeException extends RuntimeException {
    /**
     * the message given at construction
     */
    private String ownMessage;

    /**
     * the exception previous to this exception
     */
    private Throwable cause;

    /**
     * true if java 1.4
     */
    private static Boolean java14 = null;

    private static Method initCauseMethod = null;

    /**
     * Default constructor
     */
    public JanisRuntimeException(String message) {
        super(message);
        this.ownMessage = message;
        this.cause = null;
    }

    /**
     * Restricted Constructor with a message specification
     * 
     * @param message
     * @param cause
     */
    public JanisRuntimeException(String message, Throwable cause) {
        super(message);
        // The message is kept apart, since getMessage may return more than it.
        this.ownMessage = message;
        this.cause = cause;
        if (isJava14()) {
            try {
                // Links the cause into the platform chain; a failure is only printed, so the
                // construction still ends normally.
                initCauseMethod.invoke(this, new Object[] { cause });
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restricted Constructor with a cause specification
     * 
     * @param cause
     */
    public JanisRuntimeException(Throwable cause) {
        // A null cause throws NullPointerException here.
        super(cause.getMessage());
        // Only the message-taking constructors set an own message.
        this.ownMessage = null;
        this.cause = cause;
        if (isJava14()) {
            try {
                initCauseMethod.invoke(this, new Object[] { cause });
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cause of this throwable or null if the cause is nonexistent or
     * unknown. (The cause is the throwable that caused this throwable to get
     * thrown.)
     * 
     * @return the cause of this throwable or null if the cause is nonexistent or
     *         unknown.
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * Returns the detail message string of this throwable. Before java 1.4,
     * the message of the cause is appended when it is not null and differs
     * from this message.
     * 
     * @return a message string
     */
    public String getMessage() {
        // Without initCause the message of the cause is added, for example "bad input\nCaused by :
        // parse error".
        if (!isJava14()) {
            StringBuffer sb = new StringBuffer();
            String thisMessage = super.getMessage();
            // A null super message appears as the literal "null".
            sb.append(thisMessage);
            if (cause != null) {
                String causeMessage = cause.getMessage();
                if (causeMessage != null) {
                    if (thisMessage != null) {
                        // Skipped when the two messages are equal, so no text is repeated.
                        if (causeMessage.compareTo(thisMessage) != 0) {
                            sb.append("\nCaused by : ");
                            sb.append(causeMessage);
                        }
                    } else {
                        sb.append("\nCaused by : ");
                        sb.append(causeMessage);
                    }
                }
            }
            return sb.toString();
        } else {
            return super.getMessage();
        }
    }

    public String getOwnMessage() {
        return ownMessage;
    }

    /**
     * Returns the printed stack trace of the given throwable as a string, using the default
     * charset.
     */
    private static String getStackTrace(Throwable t) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        PrintStream printStream = new PrintStream(out, true);
        t.printStackTrace(printStream);
        return out.toString();
    }

    /**
     * Returns true if java version is find &gt;= 1.4, that is if
     * Throwable.initCause exists
     */
    private static boolean isJava14() {
        // Detected lazily once; the cached value serves all later calls.
        if (java14 == null) {
            try {
                Class[] paramType = { Throwable.class };
                // The lookup through RuntimeException finds initCause as declared on Throwable.
                initCauseMethod =
                    RuntimeException.class.getMethod("initCause", paramType);

                java14 = Boolean.TRUE;
            } catch (NoSuchMethodException e) {
                java14 = Boolean.FALSE;
            } catch (Throwable t) {
                java14 = Boolean.FALSE;
                t.printStackTrace();
            }
        }
        return java14.booleanValue();
    }

    /**
     * Call to super.printStackTrace, but append all previous exceptions
     */
    public void printStackTrace() {
        // With initCause the chain is printed by the platform itself, so nothing is added in that
        // case.
        if (!JanisRuntimeException.isJava14()) {
            super.printStackTrace();
            if (cause != null) {
                System.err.print("Caused by: ");
                System.err.println(getStackTrace(cause));
            }
        } else {
            super.printStackTrace();
        }
    }

    /**
     * Call to super.printStackTrace, but append all previous exceptions
     */
    public void printStackTrace(PrintStream s) {
        if (!JanisRuntimeException.isJava14()) {
            super.printStackTrace(s);
            if (cause != null) {
                s.print("Caused by: ");
                s.println(getStackTrace(cause));
            }
        } else {
            super.printStackTrace(s);
        }
    }

    /**
     * Call to super.printStackTrace, but append all previous exceptions
     */
    public void printStackTrace(PrintWriter w) {
        if (!JanisRuntimeException.isJava14()) {
            super.printStackTrace(w);
            if (cause != null) {
                w.print("Caused by: ");
                w.println(getStackTrace(cause));
            }
        } else {
            super.printStackTrace(w);
        }
    }
}
