/*
 * Starts a BugReportReceiver HTTP server and points the bug report URL setting at it, so that
 * reports are posted locally. Everything the server receives is written into one shared buffer.
 * The first test sends a report directly and checks the user name, the stack trace and the log
 * trace. The second test goes through the error dialog, which needs a display, and waits for the
 * report to arrive.
 */
package dratato.error;

import static org.junit.Assert.assertTrue;

import bugreport.BugReportReceiver;
import com.sun.net.httpserver.HttpServer;
import dratato.DiceErrorHandler;
import dratato.GuiTest;
import dratato.debug.StackTrace;
import dratato.debug.Trace;
import dratato.utils.Settings;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

public class ErrorHandlerDialogTest
{
	/**
	 * Shared by both tests and never cleared; the checks use contains, and the dialog test waits
	 * for its own "dialog test" text.
	 */
	private static ByteArrayOutputStream received = new ByteArrayOutputStream();
	private static HttpServer receiver;

	@BeforeClass
	public static void startReceiver() throws Exception
	{
		// Port 0 leaves the choice of port to the system; the actual port is then read from
		// getAddress to build the URL.
		receiver = BugReportReceiver.start(0, new PrintStream(received, true));
		Settings.getString(Settings.BUG_REPORT_URL); // the first read loads the user's file
		Settings.setString(Settings.BUG_REPORT_URL, "http://localhost:" + receiver.getAddress().getPort() + "/bug.cgi");
	}

	@AfterClass
	public static void stopReceiver()
	{
		receiver.stop(0);
	}

	/** the report goes to the bug_report.url setting with the user's name, the stack trace and the log trace */
	@Test
	public void reportPostedToSettingUrl() throws Exception
	{
		// This log line must appear in the report as part of the log trace.
		Trace.user.info("user did something");
		UserInformations user = new UserInformations();
		user.setName("Ada");
		// join waits for the sending to finish, so the buffer already holds the report when it is
		// read.
		new ErrorHandlerDialog().send("t", "boom", StackTrace.getStackTrace(new IllegalStateException("boom")), user).join();
		String report = received.toString("ISO-8859-1");
		assertTrue(report, report.contains("user_name = Ada"));
		assertTrue(report, report.contains("stack_trace = java.lang.IllegalStateException: boom"));
		assertTrue(report, report.contains("user did something"));
	}

	/** an uncaught error : the dialog, the user's details, the report at the receiver */
	@Test
	public void errorDialogAsksUserAndSends() throws Exception
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// The prompt is switched on so that the dialog asks for the user's details before sending.
		Settings.setBoolean(Settings.BUG_REPORT_USER_NOPROMPT, false);
		DiceErrorHandler.setErrorHandler(new ErrorHandlerDialog());
		DiceErrorHandler.catchError(new ArithmeticException("dialog test"));
		// Answers Yes, types the name into the field named JTextFieldName, then confirms with Ok.
		GuiTest.click((JButton) GuiTest.find(JButton.class, "Yes"));
		((JTextField) GuiTest.find(JTextField.class, "JTextFieldName")).setText("Bob");
		GuiTest.click((JButton) GuiTest.find(JButton.class, "Ok"));
		// The report is sent in the background; the test polls every 100 ms for up to ten seconds.
		for (int i = 0; i < 100 && !received.toString().contains("dialog test"); i++)
			Thread.sleep(100);
		String report = received.toString("ISO-8859-1");
		assertTrue(report, report.contains("user_name = Bob"));
		assertTrue(report, report.contains("stack_trace = java.lang.ArithmeticException: dialog test"));
		// Removes the dialog handler so that later errors do not open dialogs.
		DiceErrorHandler.setErrorHandler(null);
	}
}
