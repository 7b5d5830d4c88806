/*
 * Starts the application: main sets the look and feel and the error handler, may run an update
 * check, pushes a wait-cursor event queue, then builds the app, whose constructor connects to the
 * database and shows the main frame. Arguments, connection manager and frame live in static fields
 * so the static update and wait-cursor helpers can reach them later.
 */
package dratato;

import dratato.affichage.composants.StartingHandler;
import dratato.affichage.composants.StartingHandlerConsole;
import dratato.affichage.composants.WarningBox;
import dratato.metier.db.connection.DBConnectionException;
import dratato.metier.db.connection.DBConnectionManager;
import dratato.error.ErrorHandlerDialog;
import dratato.utils.ProgressHandlerNull;
import dratato.utils.Settings;
import dratato.utils.WaitCursorEventQueue;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import update.UpdateException;
import update.starter.UpdateStarter;

/**
 * This class is the main sytem class, with main() entry point.
 */
public class DratatoApp {
    /**
     * Up to two fraction digits with trailing zeros dropped: 2.0 prints as 2, 3.456 as 3.46.
     */
    public static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");
    public static final DecimalFormat DOUBLE_DECIMAL_FORMAT_4_DIGITS = new DecimalFormat("0.####");
	private StartingHandler startingHandler;
    
    public static boolean DEBUG = false;
    
    static
    {
	    try 
	    {
	    	// When dice.debug is unset, getProperty returns null and the call throws, so the empty
	    	// catch leaves DEBUG false; any value other than true, in any case, also leaves it
	    	// false.
	    	if (System.getProperty("dice.debug").compareToIgnoreCase("true") == 0)
	    	{
		       	DEBUG = true;
	    	}
	    }
	    catch (Throwable t)
	    {
	    }
    }
    
	//Construct the application
	public DratatoApp(String[] args, StartingHandler startingHandler)
	{
		DratatoApp.args = args;
		
		try 
		{
			// A connection failure ends the process with status 1 before any window is built.
			cm=DBConnectionManager.getInstance();
		}
		catch(DBConnectionException e)
		{
			startingHandler.message(e.getMessage());
			System.exit(1);
		}

		frame = new DratatoFrame(this);
		//Pack frames that have useful preferred size info, validate frames that have preset size
		if (packFrame) 
		{
			frame.pack();
		}
		else 
		{
			frame.validate();
		}

		frame.setVisible(true);
		
		startingHandler.terminated();
		
		WarningBox.show(frame,"startup.message");
	}
	
	/**
	 * Instance initializers run before the constructor body, so this is already false there and
	 * the frame is validated at the size DratatoFrame set rather than packed.
	 */
	boolean packFrame = false;

	private static DBConnectionManager cm;
	private static DratatoFrame frame;
	private static String[] args;

	static public void beginWaitCursor()
	{
		// The wait-cursor queue runs before the frame exists.
		if (frame != null)
			frame.getGlassPane().setVisible(true);
	}

	static public void checkUpdateNow()
	{
		// Remembered before the connection is closed so the same connection can be reopened
		// afterwards.
		String currentConnectionLabel = cm.getCurrentConnectionLabel();
		
		UpdateStarter updateStarter = new UpdateStarter(updateConfirmDialogClass == null ?
				(updateConfirmDialogClass = classForName("update.starter.UpdateConfirmDialog")) : updateConfirmDialogClass);

		try 
		{
			cm.closeConnection();
			
			URL liveUpdateRootUrl = new URL(Settings.getString("update.root"));
			
			int action=updateStarter.checkUpdate("dice",args,true,liveUpdateRootUrl);
			
			// Only codes 1 to 3 are handled: 3 reports that no update is needed, 2 exits the
			// process, 1 prints to standard output, and anything else is ignored.
			switch(action)
			{
				case 3 :
					JOptionPane.showMessageDialog(frame,"No update needed","Update",JOptionPane.INFORMATION_MESSAGE);
				
					break;
				case 2 :
					System.exit(0);
					break;
				case 1 :
					System.out.println("No update this time");
					break;
				default :
					break;
			}
		}
		catch(UpdateException e)
		{
			JOptionPane.showMessageDialog(frame,e.getMessage(),"Update Error",JOptionPane.ERROR_MESSAGE);
		}
		catch(MalformedURLException e)
		{
			JOptionPane.showMessageDialog(frame,e.getMessage(),"Update Error",JOptionPane.ERROR_MESSAGE);
		}

		// Runs after success or after either caught error, so the connection closed above is
		// reopened unless the process exited.
		try 
		{
			cm.setCurrentConnection(currentConnectionLabel,new ProgressHandlerNull());
		}
		catch(DBConnectionException e)
		{
			JOptionPane.showMessageDialog(frame,e.getMessage(),"DB connection lost !",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	static public void endWaitCursor()
	{
		if (frame != null)
			frame.getGlassPane().setVisible(false);
	}
	
	static public DBConnectionManager getConnectionManager()
	{
		return cm;
	}

	//Main method
	static public void main(String[] args) 
	{
		System.out.println("user.dir=" + System.getProperty("user.dir"));
		
		try 
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception exception) 
		{
			exception.printStackTrace();
		}
		
		// From here on, DiceErrorHandler reports go to this dialog handler instead of standard
		// error.
		DiceErrorHandler.setErrorHandler(new ErrorHandlerDialog());
		
		StartingHandler startingHandler = new StartingHandlerConsole();
				
		startingHandler.message("Starting");
		
		// Runs before any connection or window exists, so results go to the console starting
		// handler.
		if (Settings.getBoolean("update.auto"))
		{
			startingHandler.message("--------------------------------------");
			startingHandler.message("Check update...");
			
			UpdateStarter updateStarter = new UpdateStarter(updateConfirmDialogClass == null ?
					(updateConfirmDialogClass = classForName("update.starter.UpdateConfirmDialog")) : updateConfirmDialogClass);
			
			try 
			{
				URL liveUpdateRootUrl = new URL(Settings.getString("update.root"));
				
				int action=updateStarter.checkUpdate("dice",args,false,liveUpdateRootUrl);
				
				switch(action)
				{
					case 3 :
						startingHandler.message("No update needed");
					
						break;
					case 2 :
						System.exit(0);
						break;
					case 1 :
						startingHandler.message("No update this time");
						break;
					default :
						break;
				}
			}
			catch(UpdateException e)
			{
				startingHandler.message("UpdateError : " + e.getMessage());
			}
			catch(MalformedURLException e)
			{
				startingHandler.message("UpdateError : " + e.getMessage());
			}
		}

		// Pushing it onto the system queue makes it receive all later AWT events, including those
		// of the frame built next.
		EventQueue waitQueue = new WaitCursorEventQueue(500);
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(waitQueue);
				
		new DratatoApp(args,startingHandler);
	}
	
    static Class updateConfirmDialogClass;
    /**
     * Turns the checked ClassNotFoundException into an Error so the inline lookups need no try
     * block; a missing class aborts the caller.
     */
    static Class classForName(String className)
    {
	    try 
	    {
            return Class.forName(className);
        } 
        catch(ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
