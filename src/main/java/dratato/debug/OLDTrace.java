package dratato.debug;

/**
 * Activate/desactivate traces for chosen class or package.
 * Traces must be enabled with static enabled method at the beginning of the main program.
 * See enabled field and its accessors.
 * Then, the caller must register classes or packages for which trace must appear in its log.
 * See register method.
 * The trace method has message as parameter. It is used to print log line in console and in the trace buffer.
 * Note that the caller must test if the trace is enabled before coding the message to avoid useless string concatenations.
 * The method is used this way :<br>
 * if (OLDTrace.isEnabled ()){<br>
 * OLDTrace.trace (this, "message " + data);<br>
 * }
 */
public class OLDTrace{

    private static boolean enabled = false;

	private static java.util.HashMap map = new java.util.HashMap (); // Registered keys and their state.

	static class MapValue{

    	String header;	// Header.
    	int level;	// Nesting level.

		/**
	     * @param newHeader New message header.
	     */
	    MapValue(String newHeader){
			header = newHeader;
			level = 0;
    	}
	}; // end of class MapValue
    
    private static final int BUFFER_LINES_COUNT = 200;
    private static String buffer[] = new String [BUFFER_LINES_COUNT]; // Last lines put in the trace buffer.
    private static int iBuffer = 0; // Line position in trace buffer.

    /**
     * @return Current buffer content.
     */
    public static String getBufferContent (){
		StringBuffer result = new StringBuffer ();
		int first = (iBuffer == 0 ? BUFFER_LINES_COUNT - 1 : iBuffer - 1);
		for (int i = first; i >= 0; i--){
	    	if (buffer[i] != null){
				result.append (buffer[i]);
				result.append ("\n");
	    	}
		}
		if (first < BUFFER_LINES_COUNT - 1){
	    	for (int i = BUFFER_LINES_COUNT - 1; i >= iBuffer; i--){
				if (buffer[i] != null){
		    		result.append (buffer[i]);
		    		result.append ("\n");
				}
	    	}
		}
		return result.toString ();
    }
    
    /**
     * Return just the classname (without package).
     */
    private static String getUndecoratedClassName (String className){
		int idx = className.lastIndexOf ('.');
		return className.substring (idx + 1);
    }
    
    /**
     * Indent method entry.
     * Note that each in() call needs an out().
     */
    public static void in(Object obj, String message){
		if( enabled == false ){ return; }
		
		trace (obj, message, 1);
    }
    public static boolean isEnabled(){ return enabled; }

    /**
     * Writes log record in the trace buffer and in the standard output stream.
     */
    private static void message( OLDTrace.MapValue mapValue, String message ){
		StringBuffer result = new StringBuffer ();
	
		result.append (mapValue.header);
	
		if( mapValue.level >= 0 ){
	    	for (int i = 0; i < mapValue.level; i++){
	    		result.append ("  ");
	    	}
		}
		else{
	    	result.append( "(" + mapValue.level + ")" );
		}
	
		result.append (message);
	
		String stringResult = result.toString ();
	
		if( enabled == true ){
		System.out.println (stringResult);
		}
	
		if (buffer == null){return;}
		buffer[iBuffer++] = stringResult;
		if (iBuffer >= BUFFER_LINES_COUNT){
		iBuffer = 0;
		}
    }
    /**
     * Write message in trace buffer and standard output stream.
     */
    public static void message (String txt){
		if( enabled == false ){ return; }
	
		System.out.println (txt);
	
		if (buffer == null){return;}
		buffer[iBuffer++] = txt;
		if (iBuffer >= BUFFER_LINES_COUNT){
		iBuffer = 0;
		}
    }
    /**
     * Indent method exit.
     * Note that each in() call needs an out().
     */
    public static void out(Object obj){
		if( enabled == false ){ return; }
		
		trace (obj, null, -1);
    }
    /**
     * Print state.
     */
    public static void printState(){
		System.out.println("[Trace]");
	
		if( enabled == false ){
		System.out.println("  disabled");
		return;
		}
	
		System.out.println("  " + map.size() + " entries in map");
		java.util.Vector keys = new java.util.Vector( map.keySet() );
		for( int i=0; i<keys.size(); i++){
		String key = (String)keys.get( i );
		OLDTrace.MapValue mapValue = (OLDTrace.MapValue)map.get( key );
		System.out.println("  " + key + " : " + mapValue.header );
		}
	}
    /**
     * Register a name (full classname or fullpackage.*) for which the trace will be logged.
     * Note : the log message has the format 
     * HEADER Indentation Classname : Message
     * The message is written only if call is trace() or in(). 
     * In other cases, only the indentation is changed.
     * @param newKey Full classname or full path_selector (fullpackage.*).
     * @param header Header of the message.
     */
    public static void register (String newKey, String header){ 

		// Class names must name an existing class.
		if (newKey.endsWith ("*") == false){
			try{
				Class.forName (newKey);
			}
			catch (ClassNotFoundException e){
				warning (null, "Can't trace [" + newKey + "] : class not found" );
				return;
			}
		}

		map.put (newKey, new OLDTrace.MapValue (header) );
    }
    /**
     * Print buffer and map content to the standard output stream.
     */
    private static void selfDebug(){
		System.out.println ("[ Tracedebug ]");
		
		System.out.println ();
		System.out.println ("Buffer content :");
		
		if (buffer != null){
		for (int i = 0; i < buffer.length; i++){
	    	System.out.println ("  buffer[" + i + "] = " + buffer[i]);
		}
		}
		else{
		System.out.println ("  buffer = null !");
		}
	
		System.out.println ();
		System.out.println ("Map content :");
	
		if( map != null ){
	    	java.util.Vector keySet = new java.util.Vector( map.keySet() );
	    	for (int j = 0; j < keySet.size(); j++){
				System.out.print ("  " + keySet.get (j).toString () );
				System.out.print (" = ");
				OLDTrace.MapValue mapValue = (OLDTrace.MapValue)map.get( keySet.get (j) );
				if( mapValue == null ){
		    		System.out.print ("null !");
				}
				else{
		    		System.out.print ("level=" + mapValue.level + ", ");
		    		System.out.print ("header=" + mapValue.header );
				}
			System.out.println ();
	    	}
		}
		else{
	    	System.out.println ("  map = null !");
		}
    }
    
    /**
     * Active/desactive trace.
     * @param newEnabled True to enable trace, false to disable it.
     */
    public static void setEnabled (boolean newEnabled){ enabled = newEnabled; }
  
    /**
     * Write the elements of an array of string in a single string.
     */
    public static String stringArray (String[] array){
    	StringBuffer result = new StringBuffer ();
    	result.append ("[");
    	for (int i = 0; i < array.length; i++){
    		if (i > 0){
    	    	result.append (" ,");
    		}
    		result.append (array[i]);
    	}
    	result.append ("]");
    	return result.toString ();    
    }
    /**
     * Adds a trace record.
     * ex : trace(this, "doing something...");
     */
    public static void trace (Object obj, String message){
		if( enabled == false ){ return; }
		
		trace (obj, message, 0);
    }
    /**
     * Adds a trace record.
     * If message is null, then only the indentation level is changed. This is used by the out method.
     * The full class name and all its enclosing packages are checked.
     */
    private static void trace (Object obj, String message, int levelIncrement){
		String name = obj.getClass().getName ();
	
		if (map.containsKey (name) == true){ // If the class name is registered.
	    	OLDTrace.MapValue mapValue = (OLDTrace.MapValue)map.get (name);
			if( mapValue == null ){
				selfDebug ();
			}
			mapValue.level += levelIncrement;
			if( message != null ){
				message( mapValue, getUndecoratedClassName( name ) + " : " + message );
			}
		}
	
		java.util.StringTokenizer st = new java.util.StringTokenizer (name, ".");
		String path = new String ();
		
		while (st.hasMoreTokens ()){ 		// For all packages in the classname.
			if (path.length () == 0){
				path += st.nextToken ();
			}
			else{
				path += "." + st.nextToken ();
			}
			String key = path + ".*";
			if (map.containsKey (key) == true){
				OLDTrace.MapValue mapValue = (OLDTrace.MapValue)map.get (key);
				if( mapValue == null ){
					selfDebug ();
				}
				mapValue.level += levelIncrement;
				if( message != null ){
					message( mapValue, getUndecoratedClassName (name) + " : " + message );
				}
			}
		}
    }
    /**
     * Add a warning message to the trace buffer.
     * @param obj Class of the object calling the method.
     * @param message Message text.
     */
    public static void warning (Object obj, String message){
		if( enabled == false ){ return; }
		
		if (obj != null){
			message ("WARNING : " + getUndecoratedClassName (obj.getClass ().getName ()) + " > " + message);
		}
		else{
			message ("WARNING > " + message);
		}
    }
}
