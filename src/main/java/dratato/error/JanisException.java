package dratato.error;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * this class heritate Exception and add initCause and getCause methods if JAVA
 * 1.4 is not detected
 */
public class JanisException extends Exception {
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

    /**
     * Set by isJava14 when Throwable.initCause exists; it is only used after isJava14 returns
     * true.
     */
    private static Method initCauseMethod = null;

    /**
     * Default constructor
     */
    public JanisException(String message) {
        // No cause is set, so getCause returns null.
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
    public JanisException(String message, Throwable cause) {
        super(message);
        this.ownMessage = message;
        this.cause = cause;
        if (isJava14()) {
            try {
                // Also records the cause in the platform chain, so the built-in printing shows it;
                // a failure here is printed and the constructor still ends normally.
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
    public JanisException(Throwable cause) {
        // The cause must not be null, or this line throws NullPointerException; the message of the
        // cause becomes this message.
        super(cause.getMessage());
        // Without an own message, getOwnMessage returns null even though getMessage does not.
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
        // The cause comes from the private field, whatever the platform chain holds.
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
        // Without initCause the message of the cause is appended by hand, for example "read
        // failed\nCaused by : disk full".
        if (!isJava14()) {
            StringBuffer sb = new StringBuffer();
            String thisMessage = super.getMessage();
            // A null message is appended as the text "null".
            sb.append(thisMessage);
            if (cause != null) {
                String causeMessage = cause.getMessage();
                if (causeMessage != null) {
                    if (thisMessage != null) {
                        // The message of the cause is appended only when it differs, so a message
                        // equal to it is not shown twice.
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
     * Renders a full stack trace into a string through a buffer that flushes automatically.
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
        // The check runs once and the result is cached; the race between threads is harmless
        // because each one stores the same result.
        if (java14 == null) {
            try {
                Class[] paramType = { Throwable.class };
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
        // The cause is appended by hand only where the platform does not print it already.
        if (!JanisException.isJava14()) {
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
        if (!JanisException.isJava14()) {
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
        if (!JanisException.isJava14()) {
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
