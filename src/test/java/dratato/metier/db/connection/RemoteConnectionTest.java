/*
 * Starts an RMI server or an embedded Jetty servlet in process and runs queries through the
 * matching entries of the manager, checking counts and that SQL errors come back as
 * DBConnectionException. After each test the manager goes back to the Local entry.
 */
package dratato.metier.db.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dratato.connection.rmi.server.DICEServer;
import dratato.metier.db.connection.http.servlet.ServletConnection;
import dratato.utils.ProgressHandlerNull;

import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Test;

/** The rmi: and http: entries of database.properties, served by DICEServer and ServletConnection. */
public class RemoteConnectionTest {

	/**
	 * Switches the shared manager to the label, then checks a row count, an error naming the
	 * missing table, and that the failed query left the current entry unchanged.
	 */
	private static void assertQueriesAnswer(String label) throws Exception {
		DBConnectionManager manager = DBConnectionManager.getInstance();
		manager.setCurrentConnection(label, new ProgressHandlerNull());
		DBResult rs = manager.getCurrentConnection().executeSelect("SELECT COUNT(*) FROM ICBEVALS");
		assertTrue(rs.next());
		assertTrue(rs.getInt(1) > 0);
		try {
			manager.getCurrentConnection().executeSelect("SELECT * FROM NO_SUCH_TABLE");
			fail("an SQL error must come back as DBConnectionException");
		} catch (DBConnectionException e) {
			assertTrue(e.getMessage(), e.getMessage().toUpperCase().contains("NO_SUCH_TABLE"));
		}
		assertEquals(label, manager.getCurrentConnectionLabel());
	}

	private static int countCases() throws Exception {
		DBResult rs = DBConnectionManager.getInstance().getCurrentConnection().executeSelect("SELECT COUNT(*) FROM ICBCASES");
		rs.next();
		return rs.getInt(1);
	}

	@After
	public void backToLocal() throws Exception {
		DBConnectionManager.getInstance().setCurrentConnection("Local", new ProgressHandlerNull());
	}

	@Test
	public void rmiEntryQueriesThroughDICEServer() throws Exception {
		// createRegistry throws if port 1099 is already taken in this JVM or by another process,
		// so this test needs that port free.
		LocateRegistry.createRegistry(1099);
		DICEServer.main(new String[0]);
		assertQueriesAnswer("RMI server (localhost)");
	}

	@Test
	public void httpEntryQueriesThroughServlet() throws Exception {
		Server server = new Server(8089);
		ServletContextHandler context = new ServletContextHandler(server, "/dice");
		ServletHolder holder = context.addServlet(ServletConnection.class, "/connection");
		holder.setInitParameter("connection_jndi_name",
				ResourceBundle.getBundle("database").getString("db1.url").replace("mem:dice", "mem:diceservlet"));
		server.start();
		try {
			assertQueriesAnswer("Servlet (localhost)");
			// overlapping requests see the sample rows once, as a request alone does
			int alone = countCases();
			// One thread per task so all twelve requests can overlap at the servlet; count.get
			// rethrows any task failure wrapped in ExecutionException.
			ExecutorService clients = Executors.newFixedThreadPool(12);
			List<Future<Integer>> counts = new ArrayList<Future<Integer>>();
			for (int i = 0; i < 12; i++)
				counts.add(clients.submit(RemoteConnectionTest::countCases));
			for (Future<Integer> count : counts)
				assertEquals(alone, count.get().intValue());
			clients.shutdown();
		} finally {
			server.stop();
		}
	}
}
