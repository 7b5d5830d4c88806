/*
 * Remote RMI interface through which a client runs an SQL select and receives its DBResult.
 */
package dratato.connection.rmi;

import dratato.connection.DBResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DistantDBConnection extends Remote {
  
  public static final long serialVersionUID = 0x1;

  public DBResult executeSelect(String SQL) throws RemoteException;
      
}
