/*
 * Checked exception for database connection failures. The static catch factories turn a caught
 * NotBound, Remote, Security, SQL or other Throwable into one exception whose text holds the
 * caller's message, the cause's class and the cause's message, each on its own line. getMessage
 * re-flows that stored text so that long lines wrap near 100 characters at spaces.
 */
package dratato.metier.db.connection;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class DBConnectionException extends Exception {

	public static final long serialVersionUID = 1L;

	public DBConnectionException(String message) {
		super(message);
	}

	public DBConnectionException(String message, Throwable e) {
		// The cause only appears as text; it is not passed to super as a chained cause.
		super(message + " " + e.toString());
	}

	public static DBConnectionException catchNotBound(String message, NotBoundException nbe) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(message + "\n");
		buffer.append(nbe.getClass() + "\n");
		if (nbe.getMessage() != null)
			buffer.append(nbe.getMessage());
		return new DBConnectionException(buffer.toString());
	}

	public static DBConnectionException catchRemote(String message, RemoteException re) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(message + "\n");
		buffer.append(re.getClass() + "\n");
		if (re.getMessage() != null)
			buffer.append(re.getMessage());
		return new DBConnectionException(buffer.toString());
	}

	public static DBConnectionException catchSecurity(String message, SecurityException se) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(message + "\n");
		buffer.append(se.getClass() + "\n");
		if (se.getMessage() != null)
			buffer.append(se.getMessage());
		return new DBConnectionException(buffer.toString());
	}

	public static DBConnectionException catchSQL(String message, SQLException sqle) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(message);
		if (sqle != null) {
			buffer.append(" :\n");
			buffer.append(sqle.getClass().toString() + "\n");
			if (sqle.getMessage() != null)
				buffer.append("reason : " + sqle.getMessage() + "\n");
			if (sqle.getSQLState() != null)
				buffer.append("XOPEN state : " + sqle.getSQLState() + "\n");
			// A code of 0 is left out of the text.
			if (sqle.getErrorCode() != 0)
				buffer.append("error code : " + sqle.getErrorCode() + "\n");
		}
		return new DBConnectionException(buffer.toString());
	}

	public static DBConnectionException catchThrowable(String message, Throwable t) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(message + "\n");
		buffer.append(t.getClass() + "\n");
		if (t.getMessage() != null)
			buffer.append(t.getMessage());
		return new DBConnectionException(buffer.toString());
	}

	public String getMessage() {
		StringBuffer newMessage = new StringBuffer();

		// Splitting on newlines drops empty lines, so blank lines in the stored text disappear,
		// and every kept line is given a trailing newline below.
		StringTokenizer st = new StringTokenizer(super.getMessage(), "\n");
		while (st.hasMoreTokens()) {
			String line = st.nextToken();

			// Lines of 100 characters or fewer are copied unchanged; longer ones are rebuilt word
			// by word.
			if (line.length() > 100) {
				// Ligne trop longue
				int lineLength = 0;

				StringTokenizer st2 = new StringTokenizer(line, " ");
				while (st2.hasMoreTokens()) {
					String tk = st2.nextToken();

					// Example: with lineLength at 95 and a 10-character word, 105 > 100, so a
					// break goes before the word. Each word counts its length plus one for the
					// following space. A word longer than 100 characters still gets a line of its
					// own, unbroken.
					if (lineLength + tk.length() > 100) {
						newMessage.append("\n");
						lineLength = 0;
					}
					newMessage.append(tk);
					newMessage.append(" ");
					lineLength += tk.length() + 1;
				}
			} else {
				newMessage.append(line);
			}
			newMessage.append("\n");
		}

		return newMessage.toString();
	}

}
