/*
 * JUnit tests that start the whole program once in this JVM and drive its main window through the
 * event thread. They cover the tabs, the live look-and-feel switch, quitting, database switching,
 * the hidden keys of the About box and the wait cursor. frame() supplies the shared window and
 * skips these tests when there is no display. The no-database test instead runs the program in a
 * child JVM and checks its output and exit status. The click, exitOf and press helpers use
 * invokeAndWait, so each assertion runs after its event has been dispatched.
 */
package dratato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dratato.affichage.composants.StartingHandler;
import dratato.affichage.criticality.CriticalityPanel;
import dratato.error.ErrorHandler;
import dratato.utils.Settings;
import dratato.utils.WaitCursorEventQueue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.InvalidAlgorithmParameterException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;

import org.junit.Assume;
import org.junit.Test;

public class DratatoAppTest
{
	/**
	 * Collects what the starting handler receives. It is static because the program starts only
	 * once for the whole class.
	 */
	private static List messages = new ArrayList();
	/**
	 * Null until the first call of frame(), which finds it among Frame.getFrames.
	 */
	private static DratatoFrame frame;

	/** the program as DratatoApp.main starts it (startup warning off), once for the window tests */
	private static DratatoFrame frame()
	{
		// On a headless display, Assume turns each window test into a skipped one instead of a
		// failure.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		if (frame == null)
		{
			Settings.getBoolean(Settings.WARNING_STARTUP); // the first read loads the user's file
			// Set after the loading read on the line above, so the value is not replaced when the
			// user's file is loaded.
			Settings.setBoolean(Settings.WARNING_STARTUP, false);
			// The queue is pushed before the program starts, so every event of the program goes
			// through it. waitCursorDuringLongEvent relies on the 300 ms delay.
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(new WaitCursorEventQueue(300));
			new DratatoApp(new String[0], new StartingHandler()
			{
				public void message(String msg)
				{
					messages.add(msg);
				}

				public void terminated()
				{
					messages.add("terminated");
				}
			});
			Frame[] frames = Frame.getFrames();
			// The window is found by its type; if several frames match, the last one in the array
			// is kept.
			for (int i = 0; i < frames.length; i++)
				if (frames[i] instanceof DratatoFrame)
					frame = (DratatoFrame) frames[i];
		}
		return frame;
	}

	/** start : the window with its three tabs, then the end of the starting messages */
	@Test
	public void startShowsThreeTabs()
	{
		JTabbedPane tabs = (JTabbedPane) frame().getContentPane().getComponent(0);
		assertTrue(frame.isShowing());
		assertEquals(3, tabs.getTabCount());
		assertEquals("Physics Measurements", tabs.getTitleAt(2).trim());
		// "terminated" must be the last message received.
		assertEquals("terminated", messages.get(messages.size() - 1));
	}

	/** start with no database reachable : the message, then exit status 1 */
	@Test
	public void noDatabaseExitsWithStatus1() throws Exception
	{
		// The temporary directory holds a database.properties and is placed ahead of the usual
		// class path in the child JVM. user.home also points at it.
		File dir = Files.createTempDirectory("nodb").toFile();
		FileWriter w = new FileWriter(new File(dir, "database.properties"));
		// IFEXISTS=TRUE stops H2 from creating the missing database file, so the connection fails.
		w.write("db1.label=None\ndb1.driver=org.h2.Driver\ndb1.url=jdbc:h2:" + dir + "/none;IFEXISTS=TRUE\ndb1.user=\ndb1.password=\n");
		w.close();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
				"-Duser.home=" + dir, "-cp", dir + File.pathSeparator + System.getProperty("java.class.path"),
				"dratato.DratatoApp").redirectErrorStream(true).start();
		// The output is read to its end before waitFor, so the child cannot block on a full pipe.
		// The same text is the message of both assertions.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 1, p.waitFor());
		assertTrue(out, out.contains("No available database connection"));
	}

	/** File > Look : Motif, then Metal, applied live */
	@Test
	public void lookSwitchesLive() throws Exception
	{
		JMenu look = (JMenu) frame().getJMenuBar().getMenu(0).getItem(0);
		click(look.getItem(1));
		assertTrue(frame.getJMenuBar().getUI().getClass().getName().contains("Motif"));
		click(look.getItem(0));
		assertEquals("Metal", UIManager.getLookAndFeel().getID());
	}

	/** File > Quit and closing the window end the program with status 0 */
	@Test
	public void quitAndCloseExit() throws Exception
	{
		final JMenuItem quit = frame().getJMenuBar().getMenu(0).getItem(5);
		// This manager allows everything except exit. It turns System.exit into a
		// SecurityException whose message carries the status, and exitOf returns that message.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission perm)
			{
			}

			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}
		});
		try
		{
			// exitOf returns null when no exit happened, which makes the assertion fail.
			assertEquals("exit 0", exitOf(() -> quit.doClick()));
			assertEquals("exit 0", exitOf(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))));
		}
		finally
		{
			// The finally block removes the manager and shows the shared window again for the
			// tests that follow.
			System.setSecurityManager(null);
			frame.setVisible(true);
		}
	}

	/**
	 * Database menu : the other entry becomes the connection and the tabs go back to their search page;
	 * meanwhile the window still answers, and the items change on the event thread
	 */
	@Test
	public void databaseSwitchRefreshesTabs() throws Exception
	{
		frame();
		final CriticalityPanel panel = (CriticalityPanel) GuiTest.find(CriticalityPanel.class, "CriticalityPane");
		EventQueue.invokeAndWait(() -> panel.search());
		assertTrue(panel.getResultPage().isVisible());
		final List seen = new ArrayList();
		// The observer runs while the switch is in progress. It posts a task and waits up to 5 s
		// for the event thread to run it. "answered false" would mean the event thread was busy
		// during the switch.
		Observer whileSwitching = (o, arg) -> {
			CountDownLatch answer = new CountDownLatch(1);
			EventQueue.invokeLater(answer::countDown);
			try
			{
				seen.add("answered " + answer.await(5, TimeUnit.SECONDS));
			}
			catch (InterruptedException e)
			{
			}
		};
		DratatoApp.getConnectionManager().addObserver(whileSwitching);
		JMenu db = frame.getJMenuBar().getMenu(1);
		for (int i = 0; i < db.getItemCount(); i++)
			if (db.getItem(i).getText().equals("Local"))
				db.getItem(i).addItemListener(e -> seen.add("item on event thread " + EventQueue.isDispatchThread()));
		for (int i = 0; i < db.getItemCount(); i++)
			if (db.getItem(i).getText().equals("Local copy"))
				click(db.getItem(i));
		DratatoApp.getConnectionManager().deleteObserver(whileSwitching);
		assertEquals("Local copy", DratatoApp.getConnectionManager().getCurrentConnectionLabel());
		assertTrue(panel.getSearchPage().isVisible());
		// The expected order is the observer's entry first, then the item listener's.
		assertEquals("[answered true, item on event thread true]", seen.toString());
	}

	/** About : Ctrl+P,D,F lists the evaluations whose PDF is missing, Ctrl+B,U,G raises a test error */
	@Test
	public void aboutHiddenKeys() throws Exception
	{
		frame();
		final List errors = new ArrayList();
		// Errors are collected instead of being reported, so the test can check the type of the
		// raised error.
		DiceErrorHandler.setErrorHandler(new ErrorHandler()
		{
			public void assertionFailed(String stackTrace, String message)
			{
			}

			public void catchError(Throwable throwable)
			{
				errors.add(throwable);
			}
		});
		EventQueue.invokeAndWait(() -> frame.about_actionPerformed(null));
		JTextPane infos = (JTextPane) GuiTest.find(JTextPane.class, "JTextPaneInfos");
		press(infos, KeyEvent.VK_P, KeyEvent.VK_D, KeyEvent.VK_F);
		assertTrue(infos.getText(), infos.getText().contains("missing PDFs"));
		press(infos, KeyEvent.VK_B, KeyEvent.VK_U, KeyEvent.VK_G);
		// The handler is reset before the assertion, so a failing assertion does not leave the
		// collecting handler in place.
		DiceErrorHandler.setErrorHandler(null);
		assertTrue(errors.get(0) instanceof InvalidAlgorithmParameterException);
	}

	/** an event longer than the delay shows the wait cursor until it ends */
	@Test
	public void waitCursorDuringLongEvent() throws Exception
	{
		frame();
		// A 1500 ms task holds the event thread. At 1000 ms it is past the 300 ms delay, so the
		// glass pane shows. The empty invokeAndWait returns only after the long task has ended and
		// the wait has stopped.
		EventQueue.invokeLater(() -> sleep(1500));
		sleep(1000);
		assertTrue(frame.getGlassPane().isVisible());
		EventQueue.invokeAndWait(() -> {});
		assertFalse(frame.getGlassPane().isVisible());
	}

	private static void click(final JMenuItem item) throws Exception
	{
		EventQueue.invokeAndWait(() -> item.doClick());
	}

	private static String exitOf(Runnable r) throws InterruptedException
	{
		try
		{
			// The exception raised by the security manager reaches this method wrapped in an
			// InvocationTargetException, and its cause's message is returned.
			EventQueue.invokeAndWait(r);
			return null;
		}
		catch (InvocationTargetException e)
		{
			return e.getCause().getMessage();
		}
	}

	private static void press(final Component c, final int... keys) throws Exception
	{
		EventQueue.invokeAndWait(() -> {
			for (int k : keys)
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, k, KeyEvent.CHAR_UNDEFINED));
		});
	}

	private static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}
}
