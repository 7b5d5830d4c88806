package dratato.metier.db.connection;

import java.util.Observable;

/**
 * Identifie la connection SQL courante.
 * il y a une seul cnx courante à la fois.
 * Les différents morceaux de l'application sont informés de changement à travers
 * le système d'évenement (Observer).
 */

public class DBCurrentConnection extends Observable
{
	private DBConnection dbConnection;
}
