package dratato.utils;

import java.io.PrintStream;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A very simple logger.
 * Loggers can be turned on with a System property named
 * <br>dice.log.&lt;loggerName&gt;=V
 * <br>Messages are written to System.out this way:
 * <br>date:logger:thread:message
 * <br>
 */
public class Logger {

	// Map from names to Loggers. Only used for user-enabled loggeers.
	private static HashMap loggersMap = new HashMap();

	private String name; // name of this Logger
	private PrintStream outStream;

	private Logger(String name) {
		this.name = name;
		this.outStream = System.out;
	}

	private void log(String message) {
		outStream.print(Calendar.getInstance().getTime());
		outStream.print(':');
		outStream.print(name);
		outStream.print(':');
		outStream.print(Thread.currentThread().getName());
		outStream.print(':');
		outStream.print(message);
		outStream.println();
	}

	/**
	 * Whether a logger is enabled is decided once per name and cached, so later changes to the
	 * system property are ignored. Synchronized so that map access and output lines do not
	 * interleave across threads.
	 */
	public static synchronized void log(String name, String message) {

		if (!loggersMap.containsKey(name))
			try {
				// A missing property makes getProperty return null, and the NullPointerException
				// lands in the catch, which marks the name disabled.
				if (System.getProperty("dice.log." + name).compareToIgnoreCase(
						"V") == 0) // Logger enabled.
					loggersMap.put(name, new Logger(name));
			} catch (Throwable t) {
				// Only failures are stored as null. A property set to anything but V stores
				// nothing, so the property is read again on every call.
				loggersMap.put(name, null); // map internaly name to null
			}
		if (loggersMap.get(name) == null) // Disabled log
			return;

		// log the message
		((Logger) loggersMap.get(name)).log(message);
	}

}
