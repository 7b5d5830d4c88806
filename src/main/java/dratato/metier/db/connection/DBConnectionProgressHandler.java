/*
 * Callback that receives the name of each new connection phase.
 */
package dratato.metier.db.connection;

public interface DBConnectionProgressHandler {

	public void newPhase(String phase);
    
}
