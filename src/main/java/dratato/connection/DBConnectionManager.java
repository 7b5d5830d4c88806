package dratato.connection;

import dratato.connection.http.client.HttpConnection;
import dratato.connection.jdbc.JDBCConnection;
import dratato.connection.rmi.client.RMIConnection;
import dratato.metier.Dictionnaries;
import dratato.utils.ProgressHandler;
import dratato.utils.ProgressHandlerNull;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>
 * 
 * This class implements a singleton designed for managing a connection to the
 * database using {@link DBConnection} object. <br>
 * <br>
 * The connections to use are stored in a resource bundle called 'database' <br>
 * and are described like this : <br>
 * <br>
 * db[database index].label = [label] <br>
 * db[database index].driver = [driver name] <br>
 * db[database index].url = [database url] <br>
 * db[database index].user = [user name] <br>
 * db[database index].password = [user password] <br>
 * <br>
 * For example, the following lines declare two connections admin and guest <br>
 * describes as : <br>
 * <br>
 * db1.label = admin (1) <br>
 * <br>
 * db1.driver = [driver name] (2) <br>
 * <br>
 * db1.url = rmi://server_name:server_port/DBConnection (3) <br>
 * <br>
 * db1.user = admin (4) <br>
 * <br>
 * db1.password = [password] (5) <br>
 * <br>
 * db2.label = guest (6) <br>
 * <br>
 * db2.driver = [driver name] (7) <br>
 * <br>
 * db2.url = rmi://server_name:server_port/DBConnection (8) <br>
 * <br>
 * db2.user = guest (9) <br>
 * <br>
 * db2.password = [password] (10) <br>
 * <br>
 * <br>
 * The property file is loaded thanks to a
 * {@link java.util.PropertyResourceBundle}
 * and read at construction.
 * 
 */

public class DBConnectionManager extends Observable {

  /**
   * Loaded through ResourceBundle.getBundle, so it resolves to database.properties on the
   * classpath; a missing bundle raises an unchecked MissingResourceException out of the
   * constructor.
   */
  private static final String            RESOURCE_NAME   = "database";

  private static final String            KEY_PREFIX      = "db";

  private static final String            KEY_LABEL_SUFFIX = ".label";

  private static final String            KEY_DRIVER_SUFFIX = ".driver";

  private static final String            KEY_URL_SUFFIX  = ".url";

  private static final String            KEY_USER_SUFFIX = ".user";

  private static final String            KEY_PASSWORD_SUFFIX = ".password";

  /**
   * Looked up by label; HashMap iteration order is unspecified, so connection order comes from
   * availableParametersVector.
   */
  private HashMap                        availableParametersMap = new HashMap();

  /**
   * Labels in declaration order; initialConnection tries them in this order. A duplicate label
   * replaces the map entry but appears twice here.
   */
  private Vector                         availableParametersVector  = new Vector();

  /**
   * "" means no connection; setCurrentConnection compares against it to skip reconnecting.
   */
  private String                         currentConnectionLabel = "";

  private DBConnection                   currentConnection;

  private static DBConnectionManager     instance;

  /**
   * Using this constructor, you will establish database connection and get the
   * database available connections parameters that may be use subsequently.
   * 
   * @throws DBConnectionException
   *           if something in the connect initialization failed
   */
  private DBConnectionManager() throws DBConnectionException {
    // parseResource must run first, since initialConnection walks the list it fills.
    super();
    parseResource();
    initialConnection();
  }

  /**
   * Registers a connection parameters object under its label among the
   * available connections.
   * 
   * @param newParameters
   *          a {@link DBConnectionParameters} object
   */
  public void addConnectionParameters(DBConnectionParameters newParameters) {
    // Adds to the map only, so initialConnection never tries this entry; an existing label is
    // replaced.
    availableParametersMap.put(newParameters.getLabel(), newParameters);
  }

  /**
   * Use this method to close database connection as you leave your program (on
   * quiting for example). It is also called by {@link #finalize()}.
   * 
   */
  public void closeConnection() {
    System.out.println("closeConnection()");
    if (currentConnection != null) {
      currentConnection.close();
    }
    // Resetting the label lets a later setCurrentConnection with the same label reconnect instead
    // of returning early.
    currentConnection = null;
    currentConnectionLabel = "";
  }

  /**
   * Closes the connection to the database when the manager is finalized.
   * 
   * @throws Throwable
   */
  protected void finalize() throws Throwable {
    System.out.println("DBConnexionManager.finalize()");
    closeConnection();
  }

  /**
   * Use this method to get the different available database connections
   * parameters.
   * 
   * @return an array of {@link DBConnectionParameters} objects
   */
  public DBConnectionParameters[] getAvailableParameters() {

    // Array order follows HashMap iteration, not declaration order.
    DBConnectionParameters[] result = new DBConnectionParameters[availableParametersMap
        .size()];
    int i = 0;

    for (Iterator it = availableParametersMap.keySet().iterator(); it.hasNext();) {
      result[i++] = (DBConnectionParameters)availableParametersMap.get(it
          .next());
    }
    return result;
  }

  /**
   * Method to get a connection by its label
   * 
   * @param label
   *          accessible connection label
   * @param progressHandler
   *          the progressHandler told by the user to handles the connection
   *          establishement progression
   * 
   * @return a connection as {@link dratato.connection.DBConnection} object
   * @throws DBConnectionException
   *           if something fail
   */
  private DBConnection getConnection(String label,
      ProgressHandler progressHandler) throws DBConnectionException {

    if (!availableParametersMap.containsKey(label)) {
      // An unknown label raises an unchecked exception, not DBConnectionException;
      // initialConnection still moves on because it also catches Throwable.
      throw new RuntimeException(new StringBuffer().append("Connection [")
          .append(label).append("] is not registered !").toString());
    }

    DBConnectionParameters params = (DBConnectionParameters)availableParametersMap
        .get(label);

    // The scheme is chosen by a case-insensitive URL prefix; "https" also matches "http".
    if (params.getUrl().toLowerCase().startsWith("http")) {
      return new HttpConnection(params, progressHandler);

    } else if (params.getUrl().toLowerCase().startsWith("rmi")) {
      return new RMIConnection(params, progressHandler);

    } else if (params.getUrl().toLowerCase().startsWith("jdbc")) {
      return new JDBCConnection(params, progressHandler);

    } else {
      throw new RuntimeException(new StringBuffer().append("Connection [")
          .append(label).append("] is registered with a bad URL [").append(
              params.getUrl()).append("], URL should begin with 'rmi' or 'jdbc' !")
          .toString());
    }
  }

  /**
   * Use this method to get the database connection.
   * 
   * @return the current {@link DBConnection} database connection.
   */
  public DBConnection getCurrentConnection() {
    return currentConnection;
  }

  /**
   * Use this method to get the label of the database connection.
   * 
   * @return a {@link java.lang.String} database connection label.
   */
  public String getCurrentConnectionLabel() {
    return currentConnectionLabel;
  }

  /**
   * This method returns the DBConnectionManager instance, creating it on the
   * first call.
   * 
   * @return a new DBConnectionManager if this is the first call, the current
   *         DBConnectionManager instance if not the first call.
   * @throws DBConnectionException
   *           if no database connection could be established.
   */
  public static DBConnectionManager getInstance() throws DBConnectionException {
    // If construction throws, instance stays null and the next call tries again from scratch.
    if (instance == null)
      instance = new DBConnectionManager();

    return instance;
  }

  /**
   * Creates and return a new menu for the manager.
   * 
   * @param parentComponent
   *          the parentComponent that the manager may be used
   * @return a DBConnectionManagerMenu
   */
  public DBConnectionManagerMenu getMenu(Component parentComponent) {
    return new DBConnectionManagerMenu(this, parentComponent);
  }

  /**
   * Establish the initial connection, trying each registered connection in
   * declaration order until one succeeds.
   * 
   * @throws DBConnectionException
   *           if no connection could be established
   */
  private void initialConnection() throws DBConnectionException {

    System.out.println("--------------------------------------");
    System.out.println("Establishing initial DB connection...");

    // db1 is tried first; the first label that connects wins, and failures are printed before the
    // next one is tried.
    for (Iterator it = availableParametersVector.iterator(); it.hasNext();) {
      String label = (String)it.next();
      System.out.println(new StringBuffer().append("Trying ").append(label)
          .append(" database... ").toString());
      try {
        setCurrentConnection(label, new ProgressHandlerNull());
        System.out.println(new StringBuffer().append("Testing ").append(label)
            .append(" database... ").toString());
        // Checks only that a connection object exists; no query is sent.
        testCurrentConnection();
        System.out.println(new StringBuffer().append("Connected to ").append(
            label).append(" database").toString());
        return;
      } catch (DBConnectionException e) {
        System.out.println(new StringBuffer().append("FAILED : ").append(
            e.getMessage()).toString());
      } catch (Throwable t) {
        System.out.println(new StringBuffer().append("FAILED : ").append(
            t.toString()).toString());
      }
    }

    // A connection opened by an attempt that failed afterwards goes with the discarded manager.
    closeConnection();
    throw new DBConnectionException("No available database connection !");
  }

  /**
   * Method used to get the different database connection properties from a
   * properties file . The parsing of the resource is managed under resource
   * bundle
   * 
   */
  private void parseResource() {
    ResourceBundle resource = java.util.PropertyResourceBundle
        .getBundle(RESOURCE_NAME);

    // Indices start at 1 and must be contiguous: the scan stops at the first index missing any of
    // the five keys. With db1, db2 and db4, db4 is never read, and db2 without a password ends the
    // scan there.
    int iDB = 1;
    boolean entryExist = true;
    while (entryExist) {
      final String keyRadical = new StringBuffer().append(KEY_PREFIX).append(
          Integer.toString(iDB)).toString();
      try {
        final String label = resource.getString(new StringBuffer().append(
            keyRadical).append(KEY_LABEL_SUFFIX).toString());
        final String driver = resource.getString(new StringBuffer().append(
            keyRadical).append(KEY_DRIVER_SUFFIX).toString());
        final String url = resource.getString(new StringBuffer().append(
            keyRadical).append(KEY_URL_SUFFIX).toString());
        final String user = resource.getString(new StringBuffer().append(
            keyRadical).append(KEY_USER_SUFFIX).toString());
        final String password = resource.getString(new StringBuffer().append(
            keyRadical).append(KEY_PASSWORD_SUFFIX).toString());

        availableParametersMap.put(label, new DBConnectionParameters(label,
            driver, url, user, password));
        availableParametersVector.add(label);
      } catch (java.util.MissingResourceException e) {
        entryExist = false;
      }
      iDB++;
    }

    // With no complete db1 entry this unchecked exception passes out through getInstance instead
    // of a DBConnectionException.
    if (availableParametersMap.size() <= 0) {
      throw new RuntimeException("No DB");
    }
  }

  /**
   * Method to change the actual database connection. This action uses a new
   * instance of {@link dratato.connection.DBConnection} object created by
   * {@link #getConnection(String, ProgressHandler)} regarding to the label
   * specified by the user
   * 
   * @param label
   *          the new label to describe the new database connection.
   * @param progressHandler
   *          the progressHandler told by the user to handle the connection
   *          establishment progression
   * @throws DBConnectionException
   *           if something fail
   */
  public void setCurrentConnection(String label,
      ProgressHandler progressHandler) throws DBConnectionException {

    // Selecting the current label again neither reconnects nor notifies observers.
    if (currentConnectionLabel.compareTo(label) == 0)
      return;

    // The new connection is opened before the old one is closed, so a failure here leaves the
    // current connection and label unchanged.
    DBConnection newConnection = getConnection(label, progressHandler);

    if (currentConnection != null) {
      currentConnection.close();
    }
    currentConnection = newConnection;
    currentConnectionLabel = label;

    System.out.println("Loading dictionnaries... ");
    // Runs after the switch; observers are notified of the switch even if loading fails.
    try {
      Dictionnaries.getInstance().load(currentConnection);
    } finally {
      // Observable notifies observers only after setChanged.
      setChanged();
      notifyObservers();
    }
  }

  private void testCurrentConnection() throws DBConnectionException {
    if (currentConnection == null) {
      throw new DBConnectionException("No connection established !");
    }
  }
}
