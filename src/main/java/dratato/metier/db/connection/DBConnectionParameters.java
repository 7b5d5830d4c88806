/*
 * Mutable holder for one connection definition: label, driver class name, URL, user, password and
 * an optional driver JAR URL. DBConnectionManager builds one from each resource entry and picks
 * the connection type from the URL prefix. The JAR URL always starts as null and changes only
 * through its setter.
 */
package dratato.metier.db.connection;

import java.net.URL;

/**
 * 
 * Store parameters used establish a JDBC connection.
 * 
 */

public class DBConnectionParameters {

	/**
	 * The label is the key in the manager's map and the text of the menu items, so changing it
	 * after registration leaves the old map key in place.
	 */
	private String label;
	private URL driverJarUrl;
	private String driverClassName;
	/**
	 * Its prefix (http, rmi or jdbc, case ignored) decides which connection class the manager
	 * builds.
	 */
	private String url;
	private String user;
	private String password;
	
	public DBConnectionParameters(String label,String driverClassName,String url,String user,String password) {
		this.label = label;
		this.driverJarUrl = null;
		this.driverClassName = driverClassName;
		this.url=url;
		this.user=user;
		this.password=password;
	}
	
	/**
	 * Method getDriverClassName.
	 * @return String
	 */
	public String getDriverClassName() {
		return driverClassName;
	}

	/**
	 * Method getDriverJarUrl.
	 * @return URL
	 */
	public URL getDriverJarUrl() {
		return driverJarUrl;
	}

	/**
	 * Method getLabel.
	 * @return String
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Method getPassword.
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Method getUrl.
	 * @return String
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Method getUser.
	 * @return String
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Method setDriverClassName.
	 * @param newDriverClassName The driverClassName to set
	 */
	public void setDriverClassName(String newDriverClassName) {
		this.driverClassName = newDriverClassName;
	}

	/**
	 * Method setDriverJarUrl.
	 * @param newDriverJarUrl The driverJarUrl to set
	 */
	public void setDriverJarUrl(URL newDriverJarUrl) {
		this.driverJarUrl = newDriverJarUrl;
	}

	/**
	 * Method setLabel.
	 * @param newLabel The label to set
	 */
	public void setLabel(String newLabel) {
		this.label = newLabel;
	}

	/**
	 * Method setPassword.
	 * @param newPassword The password to set
	 */
	public void setPassword(String newPassword) {
		this.password = newPassword;
	}

	/**
	 * Method setUrl.
	 * @param newUrl The url to set
	 */
	public void setUrl(String newUrl) {
		this.url = newUrl;
	}

	/**
	 * Method setUser.
	 * @param newUser The user to set
	 */
	public void setUser(String newUser) {
		this.user = newUser;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		// The label and URL are always printed, as "null" if unset. The user, password, driver and
		// JAR lines are added only when their values are non-null.
		result.append("DBConnectionParameters [" + label + "]\n");
		result.append("  URL=" + url + "\n");
		if (user != null)
			result.append("  user=" + user + "\n");
		if (password != null) {
            result.append("  password=" + password + "\n");            
		}
		if (driverClassName != null)
			result.append("  driver class=" + driverClassName + "\n");
		if (driverJarUrl != null)
			result.append("  driver JAR=" + driverJarUrl + "\n");
		return result.toString();
	}

}
