package dratato.debug;

/**
 * Manage assertion verifications.<br>
 * Assertions are unconditionally compiled and checked.
 */
public class Assertion{
    public static boolean enabled = true; // State (enabled/disabled)
    
    /**
     * Check state.
     * @return True if assertions are enabled.
     */
    public static boolean isEnabled(){
		return enabled;
    };
    /**
     * Print current state. 
     */
    public static void printState(){
	System.out.println ("[Assertion]");
	if (enabled == false){
	    System.out.println ("  disabled");
	}
	else{
	    System.out.println ("  enabled");
	}
    }
    /**
     * Enable/disable assertions.
     * @param newEnabled New state (true=enabled).
     */
    public static void setEnabled( boolean newEnabled ){
	enabled = newEnabled;
    }
    
    /**
     * Assertion. 
     * Throws a RuntimeException if the condition is not verified.
     * Use it like the java 1.4 assertion mechanism to allow a behavior not depending of external assertion status.
     * @param condition Condition to verify (true to continue program execution)
     * @param errorMessage Message given to the RuntimeException.
     */
    public static void verify( boolean condition, String errorMessage ){
		if( condition == true ){return;}
	
		System.err.println( errorMessage );
		throw new RuntimeException( errorMessage );
    }
    /**
        Assertion. Verify a class.
        A RuntimeException is thrown if the given object is null.
        @param object Object to test.
        @param classReference Class the object must be instance of.
        @exception RuntimeException (if the condition is not verified)
    */
    public static void verifyClass( Object object, Class classReference ){
		if( object == null ){
		throw new RuntimeException( object + " is null");
   	}
		if( !classReference.isInstance( object ) ){
		throw new RuntimeException( object + " is not instance of " 
						+ classReference.toString() );
    	}
    }
    /**
        Assertion. Verify an index.
        A RuntimeException is thrown if the index is out of range.
        @param index Index to test.
        @param min Minimum value of the index. (Test: index >= min)
        @param max Maximum value of the index. (Test: index <= max)
        @param indexName Name of the index (in exception message)
        @exception RuntimeException If the condition is not verified.
     */
    public static void verifyIndex( int index, int min, int max, String indexName ){	
		if( index < min ){
	    	throw new RuntimeException( indexName + " is set to " + index + " but should be >= " + min );
		}		
		if( index > max ){
	    	throw new RuntimeException( indexName + " is set to " + index + " but should be <= " + max );
		}
    }
    /**
        Assertion. Verify an object reference.
        A RuntimeException is thrown if the reference is null.
        @param reference Reference to test.
        @param referenceName Name of the reference (in exception message)
        @exception RuntimeException If the condition is not verified.
     */
    public static void verifyReference( Object reference, String referenceName ){
	if( reference == null ){
	    throw new RuntimeException( referenceName + " is null" );
	}
    }
}
