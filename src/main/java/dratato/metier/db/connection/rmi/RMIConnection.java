package dratato.metier.db.connection.rmi;

import dratato.metier.db.connection.DBConnection;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionParameters;
import dratato.metier.db.connection.DBResult;
import dratato.utils.ProgressHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.AccessException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.security.AccessControlException;

import sun.rmi.transport.proxy.RMIHttpToCGISocketFactory;

/**
 * Connection to distant database. Based on RMI.
 */
public class RMIConnection implements DBConnection {
  private DistantDBConnection   distantConnection;
  
  /**
   * Initialises a connection to the distant database.
   *
   * @param parameters  The connection parameters
   * @throws DBConnectionException The connection failed
   */
  public RMIConnection(DBConnectionParameters parameters)  throws DBConnectionException {

    // Use the HTTP-to-CGI socket factory when the "dice.cgiOnly" property is "true"
    boolean cgiOnly = false;
    try {
      if( 0 == System.getProperty( "dice.cgiOnly" ).compareTo( "true" ) )
        cgiOnly = true;
    } catch(Throwable tir) { }

    if( cgiOnly ) {
      try {
        RMISocketFactory.setSocketFactory( new RMIHttpToCGISocketFactory() );
        System.out.print("========> RMIHttpToCGISocketFactory <========");
      } catch (IOException e) {
        System.out.print("========> Can't install RMIHttpToCGISocketFactory !!! <========");
      }
      
    }
  
    // Security manager
    if (System.getSecurityManager() == null) {
      try {
        System.out.print("Install RMI security manager : ");
        System.setSecurityManager(new RMISecurityManager());
        System.out.println("OK");
      } catch (SecurityException se) {
        System.out.println("FAILED");
        se.printStackTrace();
      }
    }

    //##################### Lookup:
    String name = parameters.getUrl();

    try {
      // Lookup     
      System.out.println("Lookup [" + name + "]... ");
      distantConnection = (DistantDBConnection)Naming.lookup( name );
    } catch (NotBoundException e) {
      throw DBConnectionException.catchNotBound( "[" + name +"] is not currently bound", e );
    } catch (MalformedURLException e) {
      throw DBConnectionException.catchThrowable( "Malformed URL : [" + name +"]", e );
    } catch (AccessException  e) {
      throw DBConnectionException.catchRemote( "RMI Operation not permitted", e );
    } catch (RemoteException  e) {
      throw DBConnectionException.catchRemote( "Remote error", e );
    } catch (AccessControlException e) {
      throw DBConnectionException.catchSecurity( "Operation not permitted", e );
    }
  }

  /**
   * Initialises a connection to the distant database. Use a ProgressHandler to update the waiting dialog.
   *
   * @param parameters  The connection parameters
   * @param ph  The progress handler
   * @throws DBConnectionException The connection failed
   */
  public RMIConnection(DBConnectionParameters parameters, ProgressHandler ph)  throws DBConnectionException {

    // Use the HTTP-to-CGI socket factory when the "dice.cgiOnly" property is "true"
    boolean cgiOnly = false;
    try {
      if( 0 == System.getProperty( "dice.cgiOnly" ).compareTo( "true" ) )
        cgiOnly = true;
    } catch(Throwable tir) { }

    if( cgiOnly ) {
      ph.message( "Create socket factory..." );
      try {
        RMISocketFactory.setSocketFactory( new RMIHttpToCGISocketFactory() );
        System.out.print("========> RMIHttpToCGISocketFactory <========");
      } catch (IOException e) {
        System.out.print("========> Can't install RMIHttpToCGISocketFactory !!! <========");
      }
      
    }
  
    // Security manager
    if (System.getSecurityManager() == null) {
      try {
        ph.message( "Install RMI security manager..." );
        System.out.print("Install RMI security manager : ");
        System.setSecurityManager(new RMISecurityManager());
        System.out.println("OK");
      } catch (SecurityException se) {
        System.out.println("FAILED");
        se.printStackTrace();
      }
    }

    //##################### Lookup:
    String name = parameters.getUrl();
    
    try {
      // Lookup                  
      ph.message("Lookup [" + name +"]..." );
      ph.startTimeoutTask( 15000 );        
      
      System.out.println("Lookup [" + name + "]... ");
      distantConnection = (DistantDBConnection)Naming.lookup( name );
    } catch (NotBoundException e) {
      throw DBConnectionException.catchNotBound( "[" + name +"] is not currently bound", e );
    } catch (MalformedURLException e) {
      throw DBConnectionException.catchThrowable( "Malformed URL : [" + name +"]", e );
    } catch (AccessException  e) {
      throw DBConnectionException.catchRemote( "RMI Operation not permitted", e );
    } catch (RemoteException  e) {
      throw DBConnectionException.catchRemote( "Remote error", e );
    } catch (AccessControlException e) {
      throw DBConnectionException.catchSecurity( "Operation not permitted", e );
    } finally {
      ph.close();
    }
  }

  /**
   * Closes the connection.
   */
  public void close() {
    distantConnection = null;
  }

  /**
   * Execute a select query.
   *
   * @param SQL The query to execute.
   * @return The database informations, as a ResultSet colomns containing
   * the temporary data informations.
   * @throws DBConnectionException An error has occured
   */
  public DBResult executeSelect( String SQL ) throws DBConnectionException {
    try {
      return distantConnection.executeSelect( SQL );
    } catch (RemoteException re ) {
      throw DBConnectionException.catchRemote( "Can't execute [" + SQL +"]", re );
    }
  }
}
