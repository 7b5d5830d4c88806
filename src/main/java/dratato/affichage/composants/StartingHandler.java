package dratato.affichage.composants;

/**
 * Receives the messages printed while the application starts.
 */
public interface StartingHandler
{
	public void message(String msg);
	public void terminated();
}
