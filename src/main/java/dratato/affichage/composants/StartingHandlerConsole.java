package dratato.affichage.composants;

/**
 * Prints the starting messages to the console.
 */
public class StartingHandlerConsole implements StartingHandler
{
	public void message(String msg)
	{
		System.out.println(msg);
	}

	public void terminated()
	{
		System.out.println("Started");
	}
}
