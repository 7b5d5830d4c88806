/*
 * Stand-in for org.nea.jdbc.DataSourceConnectionProperties (outside library, not available):
 * the sub-keys that name a connection ("label", "jndi").
 */
package org.nea.jdbc;

import java.util.HashMap;

public class DataSourceConnectionProperties {

	private HashMap subkeys = new HashMap();

	public void setSubkey(String key, String value) {
		subkeys.put(key, value);
	}

	String getSubkey(String key) {
		return (String) subkeys.get(key);
	}
}
