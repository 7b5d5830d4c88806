package dratato.metier.db;

import dratato.metier.db.data.DBData;

/**
 * Editor of a database element (one field or rows): it shows the value taken from a
 * {@link DBData}, tells its listeners of each change and describes the change.
 */
public interface DBEditor {

	public void addListener(DBElementChangeListener listenertoAdd);

	/**
	 * @return a text describing the change, "[not modified !]" if there is none
	 */
	public String getModifs();

	public boolean isModified();

	public void setDBData(DBData dbData);
}
