package dratato;

/**
 * Debug output helpers that print only when DratatoApp.DEBUG is true.
 */
public class Trace 
{	
	public static void message(String msg)
	{
		if(DratatoApp.DEBUG)
		{
			System.out.println(msg);
		}
	}

	public static void warning(String msg)
	{
		if(DratatoApp.DEBUG)
		{
			System.out.println("WARNING> " + msg);
		}
	}
}
