/*
 * Relays each change of one editor to every listener registered with it, calling them in the order
 * they were added.
 */
package dratato.metier.db;

import java.util.Vector;

/**
 * Sends the change events of one {@link DBEditor} to its listeners.
 */
public class DBElementChangeSender {

	private DBEditor source;

	/**
	 * Duplicates are kept, so a listener added twice is called twice per change.
	 */
	private Vector listeners = new Vector(); // DBElementChangeListener

	public DBElementChangeSender(DBEditor source) {
		this.source = source;
	}

	public void addListener(DBElementChangeListener listenertoAdd) {
		listeners.add(listenertoAdd);
	}

	public void fireFieldValueChanged(Object oldValue, Object newValue) {
		// One event, carrying only the source editor, is shared by all listeners.
		DBElementChangeEvent event = new DBElementChangeEvent(source);
		for (int i = 0; i < listeners.size(); i++)
			((DBElementChangeListener) listeners.get(i)).onDBElementChange(event);
	}
}
