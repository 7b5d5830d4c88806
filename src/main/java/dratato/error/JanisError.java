package dratato.error;

/**
 * This error is thrown when a problem occurs
 */
public class JanisError extends Error {
    /**
     * Constructor
     */
    public JanisError() {
    }

    /**
     * Restricted Constructor with a message specification
     */
    public JanisError(String message) {
        // An Error, so callers are not forced to declare or catch it.
        super(message);
    }
}
