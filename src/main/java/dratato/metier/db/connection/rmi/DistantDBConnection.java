/*
 * Remote RMI contract: a client sends SQL select text and receives a DBResult, or a
 * RemoteException.
 */
package dratato.metier.db.connection.rmi;

import dratato.metier.db.connection.DBResult;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DistantDBConnection extends Remote {
  static final long serialVersionUID = 1L;

  DBResult executeSelect( String SQL )  throws RemoteException;
}
