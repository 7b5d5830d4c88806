/*
 * Reads JDBC connection settings and the RMI export name and port from the "rmiserver" resource
 * bundle, and holds them in an object with no setters that only the private constructor builds.
 * getServerParameters delegates to parseResource, which turns a missing bundle, a missing key or a
 * non-integer port into a plain Exception whose message names the problem.
 */
package dratato.connection.rmi.server;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Store parameters for {@link DICEServer}.
 */
public class DICEServerParameters{
    
    // Resource name.
    private static final String RESOURCE_NAME = "rmiserver";
    
    // Keys in resource.
    private static final String KEY_JDBC_DRIVER = "jdbc.driver";
    private static final String KEY_JDBC_URL = "jdbc.url";
    private static final String KEY_JDBC_USER = "jdbc.user";
    private static final String KEY_JDBC_PASSWORD = "jdbc.password";
    
    private static final String KEY_RMI_EXPORTNAME="rmi.exportname";
    private static final String KEY_RMI_PORT="rmi.port";
    
    
    // ===========================================================================
    // Parameters.
    
    private String jdbcDriverClassName;
    private String jdbcURL;
    private String jdbcUser;
    private String jdbcPassword;
    
    private String rmiExportName;
    private int rmiPort;
    
    /**
     * Constructor.
     */
    private DICEServerParameters (String jdbcDriverClassName,String jdbcURL,String jdbcUser,String jdbcPassword,
		    String rmiExportName,int rmiPort){
		this.jdbcDriverClassName = jdbcDriverClassName;
		this.jdbcURL = jdbcURL;
		this.jdbcUser = jdbcUser;
		this.jdbcPassword = jdbcPassword;
		
		this.rmiExportName = rmiExportName;
		this.rmiPort = rmiPort;		
    }
    public String getJdbcDriverClassName(){
		return jdbcDriverClassName;
    }
    public String getJdbcPassword(){
		return jdbcPassword;
    }
    public String getJdbcURL(){
		return jdbcURL;
    }
    public String getJdbcUser(){
		return jdbcUser;
    }
    
    public String getRmiExportName(){
    	return rmiExportName;
    }
    public int getRmiPort(){
    	return rmiPort;
    }
    public static DICEServerParameters getServerParameters() throws Exception{
		return parseResource();
    }
    private static DICEServerParameters parseResource() throws Exception{

    	ResourceBundle resource;
		try{
			// Resolved through ResourceBundle.getBundle, so a locale-specific variant of the
			// rmiserver bundle on the classpath is preferred over the base one when present.
			resource = PropertyResourceBundle.getBundle(RESOURCE_NAME);
		}
		catch (MissingResourceException e){
			throw new Exception ("Can't find resource [" + RESOURCE_NAME + "]");
		}
	
	
		String jdbcDriverClassName;
		String jdbcURL;
		String jdbcUser;
		String jdbcPassword;
	
		String rmiExportName;
		String strRmiPort;
	
		// The first missing key ends the lookup, and the exception names only that key, so any
		// other missing keys surface one run at a time.
		try{
			jdbcDriverClassName = resource.getString(KEY_JDBC_DRIVER);
			jdbcURL = resource.getString(KEY_JDBC_URL);
			jdbcUser = resource.getString(KEY_JDBC_USER);
			jdbcPassword = resource.getString(KEY_JDBC_PASSWORD);
		
			rmiExportName = resource.getString(KEY_RMI_EXPORTNAME);
			strRmiPort = resource.getString(KEY_RMI_PORT);
		}
		catch (MissingResourceException e){
			throw new Exception ("Can't parse resource [" 
					     + RESOURCE_NAME 
					     + "] : \n"
					     + "Missing key ["
					     + e.getKey()
					     + "]\n"
					     + "Class [" 
					     + e.getClassName()
					     + "]"
	    				);
		}
	
		int rmiPort;
		try{
			// parseInt rejects surrounding spaces or signs other than minus, so "1099 " fails
			// here; the range is not checked, so 0 or 70000 still passes.
			rmiPort = Integer.parseInt(strRmiPort);
		}
		catch (NumberFormatException e){
			throw new Exception ("Can't parse resource [" + RESOURCE_NAME + "] : \n"
					+ "Key [" 
					+ KEY_RMI_PORT
					+ "] must be an integer");
		}
	
		return new DICEServerParameters(jdbcDriverClassName,jdbcURL,jdbcUser,jdbcPassword,rmiExportName,rmiPort);
    }
    /**
     * The JDBC user and password are left out of this text, which the server prints to the console
     * at startup.
     */
    public String toString(){
		StringBuffer buffer = new StringBuffer ();
		buffer.append("jdbcDriverClassName="+jdbcDriverClassName +"\n");
		buffer.append("jdbcURL=" + jdbcURL +"\n");
		buffer.append("rmiExportName="+rmiExportName +"\n");
		buffer.append("rmiPort="+rmiPort +"\n");
		return buffer.toString();			
    }
}
