/*
 * Obtains a remote database connection stub from the RMI registry and forwards each select query
 * to it. Both constructors follow the same order: switch RMI to HTTP-to-CGI tunnelling when the
 * dice.cgiOnly system property is "true", install an RMI security manager if none exists, then
 * look up the stub named by the connection URL. The second constructor also reports progress
 * messages and runs a timeout task during the lookup. The stub reference is the only state;
 * executeSelect uses it and close drops it.
 */
package dratato.connection.rmi.client;

import dratato.connection.DBConnection;
import dratato.connection.DBConnectionException;
import dratato.connection.DBConnectionParameters;
import dratato.connection.DBResult;
import dratato.connection.rmi.DistantDBConnection;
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
 * 
 * RMIConnection is a rmi connection.<br>
 *
 */
public class RMIConnection implements DBConnection {

  // variables
  private DistantDBConnection distantConnection;

  /** 
   * Builds a rmi connection.
   * @param params db connection parameters.
   * @throws DBConnectionException
   */  
  public RMIConnection(DBConnectionParameters params) throws DBConnectionException {

    // install http-to-cgi socket factory
    boolean cgiOnly=false;
    // When dice.cgiOnly is unset, getProperty returns null and compareTo throws
    // NullPointerException, which is swallowed so cgiOnly stays false; only the exact value "true"
    // turns tunnelling on.
    try {
      if (System.getProperty("dice.cgiOnly").compareTo("true")==0) {
        cgiOnly=true;
      }
    }
    catch (Throwable t) {
    }
    if (cgiOnly) {
      try {
        // The RMI socket factory is JVM-wide and can be set only once, so a second attempt throws
        // an IOException that is printed and ignored.
        RMISocketFactory.setSocketFactory(new RMIHttpToCGISocketFactory());
        System.out.print("========> RMIHttpToCGISocketFactory <========");
      }
      catch (IOException e) {
        System.out.print("========> Can't install RMIHttpToCGISocketFactory !!! <========");
      }
    }
    // install security manager
    if (System.getSecurityManager()==null) {
      try {
        System.out.print("Install RMI security manager : ");
        // A refused installation is printed but does not stop the lookup that follows.
        System.setSecurityManager(new RMISecurityManager());
        System.out.println("OK");
      }
      catch(SecurityException se) {
        System.out.println("FAILED");
        se.printStackTrace();
      }
    }
    // get the distant database connection
    String name=params.getUrl();
    try {
      System.out.println("Lookup ["+name+"]... ");
      // Naming.lookup contacts the registry given by the URL; each failure becomes a
      // DBConnectionException, with AccessException caught before its superclass RemoteException.
      distantConnection=(DistantDBConnection)Naming.lookup(name);
    }
    catch(NotBoundException nbe) {
      throw DBConnectionException.catchNotBound("["+name+"] is not currently bound",nbe);
    }
    catch (MalformedURLException mfue) {
      throw DBConnectionException.catchThrowable("Malformed URL : ["+name+"]",mfue);
    }
    catch(AccessException ae) {
      throw DBConnectionException.catchRemote("RMI Operation not permitted",ae);
    }
    catch(RemoteException re) {
      throw DBConnectionException.catchRemote("Remote error",re);
    }
    catch (AccessControlException ace) {
      throw DBConnectionException.catchSecurity("Operation not permitted",ace);
    }
  }

  /** 
   * Builds a rmi connection.
   * @param params db connection parameters.
   * @param progressHandler progress handler.
   * @throws DBConnectionException
   */  
  public RMIConnection(DBConnectionParameters params,ProgressHandler progressHandler) throws DBConnectionException {

    // install http-to-cgi socket factory
    boolean cgiOnly=false;
    try {
      if (System.getProperty("dice.cgiOnly").compareTo("true")==0)
        cgiOnly=true;
    }
    catch (Throwable t) {
    }
    if (cgiOnly) {
      progressHandler.message("Create socket factory...");
      try {
        RMISocketFactory.setSocketFactory(new RMIHttpToCGISocketFactory());
        System.out.print("========> RMIHttpToCGISocketFactory <========");
      }
      catch (IOException e) {
        System.out.print("========> Can't install RMIHttpToCGISocketFactory !!! <========");
      }
    }
    // install security manager
    if (System.getSecurityManager()==null) {
      try {
        progressHandler.message("Install RMI security manager...");
        System.out.print("Install RMI security manager : ");
        System.setSecurityManager(new RMISecurityManager());
        System.out.println("OK");
      }
      catch(SecurityException se) {
        System.out.println("FAILED");
        se.printStackTrace();
      }
    }
    // get the distant database connection
    String name=params.getUrl();
    try {
      progressHandler.message("Lookup ["+name+"]...");
      // The timeout task starts just before the blocking lookup, and the finally block closes the
      // handler whether the lookup succeeds or throws.
      progressHandler.startTimeoutTask(15000);
      System.out.println("Lookup ["+name+"]... ");
      distantConnection=(DistantDBConnection)Naming.lookup(name);
    }
    catch(NotBoundException nbe) {
      throw DBConnectionException.catchNotBound("["+name+"] is not currently bound",nbe);
    }
    catch (MalformedURLException mfue) {
      throw DBConnectionException.catchThrowable("Malformed URL : ["+name+"]",mfue);
    }
    catch(AccessException ae) {
      throw DBConnectionException.catchRemote("RMI Operation not permitted",ae);
    }
    catch(RemoteException re) {
      throw DBConnectionException.catchRemote("Remote error",re);
    }
    catch (AccessControlException ace) {
      throw DBConnectionException.catchSecurity("Operation not permitted",ace);
    }
    finally {
      progressHandler.close();
    }
  }
  
  /** 
   * Closes the connection.
   * @see DBConnection#close
   */  
  public void close() {
    // Nothing is released on the server; only the local stub reference is cleared, and
    // executeSelect does not look it up again.
    distantConnection=null;
  }
  
  /** 
   * Executes an sql query.
   * @param SQL the query.
   * @return the result.
   * @see DBConnection#executeSelect
   */  
  public DBResult executeSelect(String SQL) throws DBConnectionException {
    try {
      // Each query is one remote call; a RemoteException is wrapped together with the query text.
      return distantConnection.executeSelect(SQL);
    }
    catch(RemoteException re) {
      throw DBConnectionException.catchRemote("Can't execute ["+SQL+"]",re);
    }
  }

}
