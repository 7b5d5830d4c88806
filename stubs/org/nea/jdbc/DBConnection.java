/*
 * Stand-in for org.nea.jdbc.DBConnection (outside library, not available): runs queries on the
 * data source named by the "jndi" sub-key, looked up in JNDI, or opened with DriverManager when
 * the name is a jdbc: URL. As a pool would, it keeps one connection, opened at the first query
 * and shared by all queries; closing a result set closes its statement only.
 */
package org.nea.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBConnection {

	private String name;

	private Connection connection;

	public DBConnection(DataSourceConnectionProperties properties) {
		name = properties.getSubkey("jndi");
	}

	public synchronized SafeResultSet safeExecuteQuery(String sql) throws SQLException, NamingException {
		if (connection == null)
			connection = name.startsWith("jdbc:") ? DriverManager.getConnection(name)
					: ((DataSource) new InitialContext().lookup(name)).getConnection();
		Statement statement = connection.createStatement();
		try {
			return new SafeResultSet(statement.executeQuery(sql));
		} catch (SQLException e) {
			statement.close();
			throw e;
		}
	}

	public static class SafeResultSet {

		private ResultSet resultSet;

		SafeResultSet(ResultSet resultSet) {
			this.resultSet = resultSet;
		}

		public ResultSet getResultSet() {
			return resultSet;
		}

		public void close() throws SQLException {
			Statement statement = resultSet.getStatement();
			resultSet.close();
			statement.close();
		}
	}
}
