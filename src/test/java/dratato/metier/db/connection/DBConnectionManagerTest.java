/*
 * Exercises the connection manager on the sample database: opening the first entry loads the
 * dictionaries, switching entries notifies observers, a failing entry leaves the current one in
 * place, and query errors surface as DBConnectionException. One test drives a JDBCConnection
 * directly, outside the manager.
 */
package dratato.metier.db.connection;

import static org.junit.Assert.*;

import dratato.SampleDatabase;
import dratato.metier.Dictionnaries;
import dratato.metier.db.connection.jdbc.JDBCConnection;
import dratato.utils.ProgressHandlerNull;

import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class DBConnectionManagerTest {

	@Test
	public void connectsToFirstEntryAndLoadsDictionaries() throws Exception {
		DBConnectionManager cm = SampleDatabase.open();
		assertEquals("Local", cm.getCurrentConnectionLabel());
		assertEquals("LEU oxide", Dictionnaries.getInstance().getEntry(232).getDescr());
	}

	@Test
	public void switchesToSecondEntryAndNotifiesObservers() throws Exception {
		DBConnectionManager cm = SampleDatabase.open();
		// A one-element array lets the anonymous observer record the notifying object, since it
		// can only capture effectively final locals.
		final Object[] seen = new Object[1];
		Observer observer = new Observer() {
			public void update(Observable o, Object arg) {
				seen[0] = o;
			}
		};
		cm.addObserver(observer);
		try {
			cm.setCurrentConnection("Local copy", new ProgressHandlerNull());
			assertSame(cm, seen[0]);
			assertEquals("Local copy", cm.getCurrentConnectionLabel());
			DBResult rs = cm.getCurrentConnection().executeSelect("SELECT COUNT(*) FROM ICBEVALS");
			assertTrue(rs.next());
			assertEquals(3, rs.getInt(1));
		} finally {
			cm.deleteObserver(observer);
			// Restoring Local in finally, even after a failed assertion, leaves the manager as the
			// other tests expect it.
			cm.setCurrentConnection("Local", new ProgressHandlerNull());
		}
	}

	@Test
	public void entryWithBadUrlFailsWithItsMessageAndKeepsCurrentConnection() throws Exception {
		DBConnectionManager cm = SampleDatabase.open();
		// The H2 driver class is available but no driver accepts this URL scheme, so connecting
		// fails; the message must start with the URL in brackets.
		cm.addConnectionParameters(new DBConnectionParameters("Bad", "org.h2.Driver", "jdbc:nosuchdb:x", "", ""));
		try {
			cm.setCurrentConnection("Bad", new ProgressHandlerNull());
			fail();
		} catch (DBConnectionException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Can't connect [jdbc:nosuchdb:x]"));
		}
		assertEquals("Local", cm.getCurrentConnectionLabel());
	}

	@Test(expected = DBConnectionException.class)
	public void queryErrorIsDBConnectionException() throws Exception {
		SampleDatabase.open().getCurrentConnection().executeSelect("SELECT NO_SUCH_COLUMN FROM ICBEVALS");
	}

	@Test
	public void valueByColumnNameIgnoresCase() throws Exception {
		DBResult rs = SampleDatabase.open().getCurrentConnection().executeSelect("SELECT EVAL_ID FROM ICBEVALS");
		assertEquals(rs.getValue(0, "EVAL_ID"), rs.getValue(0, "eval_id"));
	}

	@Test
	public void userWithEmptyPasswordConnectsAsThatUser() throws Exception {
		// Built directly rather than through the manager; an empty password must still log in as
		// READER, which CURRENT_USER reports.
		DBConnection c = new JDBCConnection(new DBConnectionParameters("User", "org.h2.Driver", "jdbc:h2:mem:user", "READER", ""));
		DBResult rs = c.executeSelect("SELECT CURRENT_USER");
		c.close();
		assertTrue(rs.next());
		assertEquals("READER", rs.getString(1));
	}
}
