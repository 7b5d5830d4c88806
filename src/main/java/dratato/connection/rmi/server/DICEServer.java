package dratato.connection.rmi.server;

import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionParameters;
import dratato.metier.db.connection.DBResult;
import dratato.metier.db.connection.jdbc.JDBCConnection;
import dratato.metier.db.connection.rmi.DistantDBConnection;

import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server (entry point).
 * It permits remote database access.
 * 
 * This is the RMI implementation.<br>
 * The java RMI architecture is like this<br>
 * <ul>
 *  <li>1. The interface definition, that MUST be accessible by both the server and the client,</li>
 *  <li>2. The implementation, in the server.</li>
 * </ul>
 * The interface definition is a class that implements the java.rmi.Remote interface.<br>
 * This interface declares all the methods callable remotely.<br>
 * This class is shared by the server and the client.<br>
 * This is "DistantDBConnection.java".<br>
 * <br> 
 * The interface implementation is in DICEServer.java<br>
 * It is an extension of the UnicastRemoteObject class and declares the server constructor.<br>
 * It implements all the methods declared in the interface.<br>
 */
public class DICEServer extends UnicastRemoteObject implements DistantDBConnection{
    
    // The JDBC connection to the database.
    private JDBCConnection jdbcConnection;

    /**
     * See UnicastRemoteObject constructor.
     */
    protected DICEServer (int port) throws RemoteException{
        super (port);
    }

    protected DICEServer (int port, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) throws RemoteException{
        super (port, csf, ssf);
    }
    
    
    
    /**
     * Create the server from some parameters.
     * @param params Server parameters (RMI port and JDBC connection settings).
     * @throws RemoteException If can't create the UnicastRemoteObject ancestor or can't connect JDBC.
     */
    protected DICEServer (DICEServerParameters params) throws RemoteException{
		super (params.getRmiPort());
		
		DBConnectionParameters dbParams = new DBConnectionParameters(
						"RMIServer",
						params.getJdbcDriverClassName(),
						params.getJdbcURL(),
						params.getJdbcUser(),
						params.getJdbcPassword()
					);

		// Connect to database.
		try{
			jdbcConnection = new JDBCConnection (dbParams);
		}
		catch (DBConnectionException e){
			// Cannot establish connection.
			throw new RemoteException ("Can't connect JDBC", e);
		}
    }
    private void connectJDBC (DBConnectionParameters params) throws DBConnectionException{
		jdbcConnection = new JDBCConnection (params);
    }
    private static void dumpProperties(){
		dumpPropertiesKeys("--- java.security properties ---", new String [] {
			"java.security.policy",
			"java.security.debug"
		});
		
		dumpPropertiesKeys("--- java.rmi properties ---", new String [] {
			"java.rmi.server.codebase",
			"java.rmi.server.hostname",
			"java.rmi.server.logCalls",
			"java.rmi.dgc.leaseValue",
			"java.rmi.server.randomIDs",
			"java.rmi.server.useCodebaseOnly",
			"java.rmi.server.useLocalHostName"
		});
    }
    private static void dumpPropertiesKeys (String title, String keys[]){
		System.out.println (title);
		for (int i = 0; i < keys.length; i++){
			System.out.print ("  " + keys[i] + "=");
			String value = System.getProperty (keys[i]);
			if (value != null){
				System.out.println (value);
			}
			else{
				System.out.println ("<not set>");
			}
		}
    }
    
    /**
     * Execute SQL query and returns data.
     * Only a select query is served: one statement, beginning with SELECT.
     * @see dratato.connection.rmi.DistantDBConnection
     */
    public DBResult executeSelect(String SQL) throws RemoteException{
		if (!SQL.trim().toUpperCase().startsWith("SELECT") || SQL.indexOf(';') >= 0){
			throw new RemoteException ("Only a select query is served [" + SQL + "]");
		}
		try{
			return jdbcConnection.executeSelect (SQL);
		}
		catch (DBConnectionException e){
			throw new RemoteException ("Can't execute query [" + SQL + "]", e);
		}
    }
    private static void fatalError(String message, Throwable t) {
    	System.err.println(message);
    	System.err.println(t.getClass());
    	if (t.getMessage() != null) System.err.println(t.getMessage());
    	System.exit(1);
    }
    
    /**
     * Does nothing.
     */
    private static void installRMISecurityManager() throws Exception{
    }
    /**
     * DICE RMI server console application.
     */
    public static void main (String[] args){
	
	////////////////////////////////////////
	//      1. Get server parameters.
	////////////////////////////////////////
	
	DICEServerParameters params = null;
	
	try{
	    System.out.print ("Get server parmeters : ");
	    params = DICEServerParameters.getServerParameters();		
	    System.out.println ("OK");			
	}
	catch (Exception e){
	    System.out.println ("FAILED");
	    fatalError("Can't get server parameters", e);
	}
	   
	System.out.println("--- Server parameters ---");
	System.out.println(params);
	
	dumpProperties();
	
	////////////////////////////////////////
	//      2. Try to install RMI security manager.
	////////////////////////////////////////
	
	
	if(System.getSecurityManager()==null){
	    try{
		System.out.print ("Install RMI security manager : ");
		System.setSecurityManager (new RMISecurityManager ());	
		System.out.println ("OK");			
	    }
	    catch (SecurityException e){
		System.out.println ("FAILED");
		fatalError("Can't install RMI security manager", e);
	    }
	}
		
	////////////////////////////////////////
	//      3. Create the server.
	////////////////////////////////////////
	
	DICEServer server = null;
	
	try{
	    System.out.print ("Create server : ");
	    server = new DICEServer (params);
	    
	    System.out.println ("OK");
	    
	}
	catch (Throwable t){
	    System.out.println ("FAILED");
	    fatalError("Can't create server", t);
	}
	
	////////////////////////////////////////
	//      4. Bind the server.
	////////////////////////////////////////
	
	String name = "/" + params.getRmiExportName();
	
	try{
	    System.out.print ("Bind server [" + name + "] : ");
	    Naming.rebind(name, server);
	    	
	    System.out.println ("OK");			
	}
	catch (MalformedURLException e){
	    System.out.println ("FAILED");
	    fatalError("Can't bind server : name is not an appropriately formatted URL", e);
	}
	catch (AccessException e){
	    System.out.println ("FAILED");
	    fatalError("Can't bind server : operation is not permitted", e);
	}
	catch (RemoteException e){
	    System.out.println ("FAILED");
	    fatalError("Can't bind server : registry could not be contacted : ", e);
	}	
	catch (Throwable t){
	    System.out.println ("FAILED");
	    fatalError("Can't bind server : ", t);
	}
    }
}
