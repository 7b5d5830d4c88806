package dratato;

import dratato.metier.db.connection.DBConnectionManager;

import java.lang.reflect.Field;

/**
 * Test helper: opens the connection of database.properties (the sample database) as the
 * DratatoApp constructor does, without building its window, so that
 * DratatoApp.getConnectionManager() answers the business classes.
 */
public class SampleDatabase {

	public static DBConnectionManager open() throws Exception {
		DBConnectionManager cm = DBConnectionManager.getInstance();
		Field f = DratatoApp.class.getDeclaredField("cm");
		f.setAccessible(true);
		f.set(null, cm);
		return cm;
	}
}
