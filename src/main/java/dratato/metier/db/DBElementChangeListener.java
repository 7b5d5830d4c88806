package dratato.metier.db;

/**
 * Told of each change made in a {@link DBEditor}.
 */
public interface DBElementChangeListener {

	public void onDBElementChange(DBElementChangeEvent event);
}
