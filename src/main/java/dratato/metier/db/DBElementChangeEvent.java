package dratato.metier.db;

import java.util.EventObject;

/**
 * Change of a value in a {@link DBEditor}, which is the source of the event.
 */
public class DBElementChangeEvent extends EventObject {

	private Object oldValue;

	private Object newValue;

	public DBElementChangeEvent(DBEditor source, Object oldValue, Object newValue) {
		super(source);
		this.oldValue = oldValue;
		this.newValue = newValue;
	}
}
