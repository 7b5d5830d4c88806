/*
 * Runs an update check and then shows an empty test window. main builds an UpdateStarter with the
 * confirm-dialog class loaded by name. It calls checkUpdate with "testapp", the arguments and
 * args[0] as a URL, and turns the returned action code into a console message. Code 2 ends the
 * process at once. Any failure in that phase, including a missing args[0], is printed, and the
 * window is still shown afterwards.
 */
package update.testapp;

import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import update.UpdateException;
import update.starter.UpdateStarter;

public class UpdateTestApp extends JFrame {
	private JPanel ivjJFrameContentPane = null;

public UpdateTestApp() {
	super();
	initialize();
}
/**
 * @param title java.lang.String
 */
public UpdateTestApp(String title) {
	super(title);
}
/**
 * Return the content pane for the frame
 * 
 * @return javax.swing.JPanel
 */
private JPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(null);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Handle the given exception
 * 
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {}
/**
 * Initialize the class
 */
private void initialize() {
	try {
		setName("UpdateTestApp");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(426, 240);
		setTitle("LiveUpdate test application");
		setContentPane(getJFrameContentPane());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Caches the dialog class after its first lookup in main, so classForName runs only while this is
 * null.
 */
static Class updateConfirmDialogClass;

/**
 * Starts the application
 * 
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	boolean error = false;
	String message = "?";
	
	try {
		// Try update...		
		System.out.println("--------------------------------------");
		System.out.println("Check update...");
		UpdateStarter updateStarter = new UpdateStarter((updateConfirmDialogClass == null) ? (updateConfirmDialogClass = classForName("update.starter.UpdateConfirmDialog")) : updateConfirmDialogClass);
		
		try
		{
			int action = updateStarter.checkUpdate("testapp", args, true, new URL(args[0]));
			
			switch(action)
			{
				case 2:
					// exits here.
					System.exit(0);
					break;
				case 1:
					message = "No update this time";
					break;
				case 3:
					message = "No update needed";
					break;
				default:
					// Any code other than 1, 2 or 3 is reported as an error with its value,
					// printing for example "[Update] Error: Unrecognized action [0]".
					error = true;
					message = "Unrecognized action [" + action + "]";
					break;
			}
		}
		catch(UpdateException e)
		{
			error = true;
			message = e.getMessage();
		}

		System.out.println("[Update] " + (error ? "Error" : "") + ": " + message);
	} catch (Throwable t) {
		System.out.println(t);
		t.printStackTrace();
	}
	
	try {
		UpdateTestApp aUpdateTestApp;
		aUpdateTestApp = new UpdateTestApp();
		aUpdateTestApp.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aUpdateTestApp.show();
		java.awt.Insets insets = aUpdateTestApp.getInsets();
		// Grows the frame by its border insets once it is shown, so the inner area keeps the
		// 426x240 size set in initialize.
		aUpdateTestApp.setSize(aUpdateTestApp.getWidth() + insets.left + insets.right, aUpdateTestApp.getHeight() + insets.top + insets.bottom);
		aUpdateTestApp.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * Turns a missing class into NoClassDefFoundError, which is an Error, so main's outer catch of
 * Throwable still handles it.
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
