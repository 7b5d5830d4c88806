package dratato.debug;

import org.apache.log4j.Logger;

/**
 * Loggers log4j de l'application.
 */
public class Trace {

	/** actions de l'utilisateur */
	public static final Logger user = Logger.getLogger("dratato.user");
}
