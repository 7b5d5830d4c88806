/*
 * Lazily created singleton that reads numbered connection definitions from the "database" resource
 * bundle and connects to the first one that works. The constructor order matters: parseResource
 * fills the label map and the ordered label vector before initialConnection walks that vector.
 * setCurrentConnection picks an HTTP, RMI or JDBC connection from the URL prefix, closes the
 * previous connection, reloads the Dictionnaries for the new one, and notifies Observers such as
 * the menu. The current connection and its label are shared state read by the menu and other
 * callers.
 */
package dratato.metier.db.connection;

import dratato.metier.Dictionnaries;
import dratato.metier.db.connection.http.client.HttpConnection;
import dratato.metier.db.connection.jdbc.JDBCConnection;
import dratato.metier.db.connection.rmi.RMIConnection;
import dratato.utils.ProgressHandler;
import dratato.utils.ProgressHandlerNull;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.ResourceBundle;
import java.util.Vector;

public class DBConnectionManager extends Observable {

	private static final String RESOURCE_NAME = "database";

	private static final String KEY_PREFIX = "db";
	private static final String KEY_LABEL_SUFFIX = ".label";
	private static final String KEY_DRIVER_SUFFIX = ".driver";
	private static final String KEY_URL_SUFFIX = ".url";
	private static final String KEY_USER_SUFFIX = ".user";
	private static final String KEY_PASSWORD_SUFFIX = ".password";

	/**
	 * Constructor.
	 * 
	 * @throws DBConnectionException If something unexpected happens.
	 */
	private DBConnectionManager() throws DBConnectionException {
		parseResource();
		initialConnection();
	}

	/**
	 * Maps label to parameters. addConnectionParameters writes only here, not to the vector, so
	 * labels added that way are never tried by initialConnection.
	 */
	private HashMap availableParametersMap = new HashMap();
	/**
	 * Labels in resource order (db1, db2, ...), which sets the order of the startup attempts.
	 */
	private Vector availableParametersVector = new Vector();
	/**
	 * An empty string means no connection. setCurrentConnection calls compareTo on this field, so
	 * it is kept non-null.
	 */
	private String currentConnectionLabel = "";
	private DBConnection currentConnection;

	private static DBConnectionManager instance;

	public void addConnectionParameters(DBConnectionParameters newParameters) {
		availableParametersMap.put(newParameters.getLabel(), newParameters);
	}

	/**
	 * Close current connection.
	 */
	public void closeConnection() {
		System.out.println("closeConnection()");
		if (currentConnection != null)
			currentConnection.close();
		// Resetting the label lets a later setCurrentConnection with the same label reconnect
		// instead of returning early.
		currentConnection = null;
		currentConnectionLabel = "";
	}

	protected void finalize() throws Throwable {
		System.out.println("DBConnexionManager.finalize()");
		closeConnection();
	}

	public DBConnectionParameters[] getAvailableParameters() {
		DBConnectionParameters[] result =
			new DBConnectionParameters[availableParametersMap.size()];
		int i = 0;

		// Follows HashMap iteration order, so the array order is not the resource order.
		Iterator it = availableParametersMap.keySet().iterator();
		while (it.hasNext())
			result[i++] = (DBConnectionParameters) availableParametersMap.get(it.next());
		return result;
	}

	/**
	 * Create the DBConnection object whith the given label.
	 * 
	 * @param label The connection label.
	 * @return The DBConnection object whith the given label.
	 * @throws DBConnectionException If something unexpected happens.
	 */
	private DBConnection getConnection(String label, ProgressHandler progressHandler)
		throws DBConnectionException {
		// An unknown label raises a RuntimeException, not a DBConnectionException.
		if (!availableParametersMap.containsKey(label))
			throw new RuntimeException("Connection [" + label + "] is not registered !");

		DBConnectionParameters params = (DBConnectionParameters) availableParametersMap.get(label);
		// The prefix test ignores case, so "JDBC:..." gives a JDBCConnection. "http" is tested
		// first and also matches "https".
		if (params.getUrl().toLowerCase().startsWith("http"))
			return new HttpConnection(params,progressHandler);
		else if (params.getUrl().toLowerCase().startsWith("rmi"))
			return new RMIConnection(params,progressHandler);
		else if (params.getUrl().toLowerCase().startsWith("jdbc"))
			return new JDBCConnection(params,progressHandler);

		throw new RuntimeException("Connection ["
			+ label
			+ "] is registered with a bad URL ["
			+ params.getUrl()
			+ "], URL should begin with 'rmi' or 'jdbc' !");
	}

	public DBConnection getCurrentConnection() {
		return currentConnection;
	}

	public String getCurrentConnectionLabel() {
		return currentConnectionLabel;
	}

	/**
	 * Get the single instance of this class.
	 * 
	 * @return The single instance of this class.
	 * @throws DBConnectionException If something unexpected happens.
	 */
	public static DBConnectionManager getInstance() throws DBConnectionException {
		// The first call parses the resource and connects. If that throws, instance stays null and
		// the next call tries again.
		if (instance == null)
			instance = new DBConnectionManager();
		return instance;
	}

	public DBConnectionManagerMenu getMenu(Component parentComponent) {
		return new DBConnectionManagerMenu(this, parentComponent);
	}

	/**
	 * Try to establish a connexion with an available database.
	 * 
	 * @throws DBConnectionException If something unexpected happens.
	 */
	private void initialConnection() throws DBConnectionException {
		System.out.println("--------------------------------------");
		System.out.println("Establishing initial DB connection...");
		Iterator it = availableParametersVector.iterator();
		while (it.hasNext()) {
			String label = (String) it.next();
			System.out.println("Trying " + label + " database... ");
			try {
				// Startup attempts report progress to a ProgressHandlerNull.
				setCurrentConnection(label,new ProgressHandlerNull());
				System.out.println("Testing " + label + " database... ");
				testCurrentConnection();

				System.out.println("Connected to " + label + " database");
				return;
			} catch (DBConnectionException e) {
				System.out.println("FAILED : " + e.getMessage());
			} catch (Throwable t) {
				System.out.println("FAILED : " + t.toString());
			}
		}
		// Reached when every label failed or none was defined. A connection opened by an attempt
		// that failed afterwards is closed with the discarded manager.
		closeConnection();
		throw new DBConnectionException("No available database connection !");
	}

	/**
	 * Get ressource parameters and build DBConnectionManager.
	 */
	private void parseResource() {
		ResourceBundle resource = ResourceBundle.getBundle(RESOURCE_NAME);
		int iDB = 1;
		boolean entryExist = true;
		// Reads db1.*, then db2.*, and so on, stopping at the first index where any of the five
		// keys is missing. For example, if db1 and db3 are defined but db2 is not, only db1 is
		// loaded.
		while (entryExist) {
			String keyRadical = KEY_PREFIX + Integer.toString(iDB);
			try {
				String label = resource.getString(keyRadical + KEY_LABEL_SUFFIX);
				String driver = resource.getString(keyRadical + KEY_DRIVER_SUFFIX);
				String url = resource.getString(keyRadical + KEY_URL_SUFFIX);
				String user = resource.getString(keyRadical + KEY_USER_SUFFIX);
				String password = resource.getString(keyRadical + KEY_PASSWORD_SUFFIX);
				// A repeated label overwrites the map entry but appears twice in the vector.
				availableParametersMap.put(
					label,
					new DBConnectionParameters(label, driver, url, user, password));
				availableParametersVector.add(label);
			} catch (MissingResourceException e) {
				entryExist = false;
			}
			iDB++;
		}
		// A bundle without a complete db1 entry leaves the map empty and ends construction with a
		// RuntimeException.
		if (availableParametersMap.size() <= 0) {
			throw new RuntimeException("No DB");
		}
	}

	/**
	 * Set current connection with the connection identified by the given label.
	 * 
	 * @param label The connection label
	 */
	public void setCurrentConnection(String label, ProgressHandler progressHandler) throws DBConnectionException {
		//Si c'est la même, on s'en va
		if (currentConnectionLabel.compareTo(label) == 0)
			// Toujours la même connexion
			return;
		// The new connection is built before the old one is closed, so a failure here leaves the
		// current connection and label unchanged.
		DBConnection newConnection = getConnection(label,progressHandler);
		if (currentConnection != null)
			// Ferme la connection en cours
			currentConnection.close();
		currentConnection = newConnection;
		currentConnectionLabel = label;

		// Mette à jour les dictionnaires
		System.out.println("Loading dictionnaries... ");
		// The dictionaries are reloaded only after the current connection has switched; observers
		// are notified of the switch even if that load fails.
		try {
			Dictionnaries.getInstance().load(currentConnection);
		} finally {
			// Without setChanged, notifyObservers does nothing.
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Test current connection.
	 */
	private void testCurrentConnection() throws DBConnectionException {
		// Only checks that a connection object exists; it runs no query.
		if (currentConnection == null) {
			throw new DBConnectionException("No connection established !");
		}
	}

}
