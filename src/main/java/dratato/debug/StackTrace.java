package dratato.debug;

/**
 * stack trace extraction tool.
 */
public class StackTrace{

    /**
     * Get stack trace as string.
     *
     * Exemple of usage:
     * <pre>
     *    try {
     *        throw new Exception();
     *    }
     *    catch (Exception e) {
     *        System.out.println(StackTrace.getStackTrace(e));
     *    }
     * </pre>
     *
     */
    public static String getStackTrace (Throwable t) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.PrintStream printStream = new java.io.PrintStream(out, true);
        t.printStackTrace(printStream);
        return out.toString();
    }

    /**
     * Print current stack trace.
     */
    public static void printCurrent(){
	try {
	    throw new Exception();
	}
	catch(Exception e){
	    e.printStackTrace();	    
	}
    }

    /**
     * Print current stack trace to a print stream.
     */
    public static void printCurrent(java.io.PrintStream p){
	try {
	    throw new Exception();
	}
	catch(Exception e){
	    e.printStackTrace(p);	    
	}
    }
}
