package dratato.metier.db;

import java.util.EventObject;

/**
 * Change of a value in a {@link DBEditor}, which is the source of the event.
 */
public class DBElementChangeEvent extends EventObject {

	public DBElementChangeEvent(DBEditor source) {
		super(source);
	}
}
