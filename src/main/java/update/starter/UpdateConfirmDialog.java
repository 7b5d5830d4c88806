/*
 * Modal dialog that shows update messages in an UpdateConfirmPane and returns the user's choice of
 * when to update. updateWhen fills the pane, centres the dialog and shows it, which blocks until
 * the dialog is disposed. The pane's "updateWhen" property change reaches IvjEventHandler, which
 * disposes the dialog, and the method then reads the choice back from the pane. Only the
 * no-argument constructor runs initialize, which installs the pane, makes the dialog modal and
 * attaches the listener.
 */
package update.starter;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;

import update.UpdateInformations;

public class UpdateConfirmDialog extends JDialog implements UpdateConfirmHandler {
	/**
	 * Created lazily by getConfirmPane; null until the first call, and still null if its
	 * construction failed.
	 */
	private UpdateConfirmPane ivjConfirmPane = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	class IvjEventHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Only the pane's updateWhen property closes the dialog; other properties and other
			// sources are ignored.
			if (evt.getSource() == UpdateConfirmDialog.this.getConfirmPane() && (evt.getPropertyName().equals("updateWhen")))
				UpdateConfirmDialog.this.connEtoM1(evt);
		};
	};

public UpdateConfirmDialog() {
	super();
	initialize();
}

/**
 * The owner constructors skip initialize, so the pane is not installed, the dialog is not made
 * modal and no listener is attached.
 */
public UpdateConfirmDialog(Dialog owner) {
	super(owner);
}

public UpdateConfirmDialog(Dialog owner, String title) {
	super(owner, title);
}

public UpdateConfirmDialog(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
}

public UpdateConfirmDialog(Dialog owner, boolean modal) {
	super(owner, modal);
}

public UpdateConfirmDialog(Frame owner) {
	super(owner);
}

public UpdateConfirmDialog(Frame owner, String title) {
	super(owner, title);
}

public UpdateConfirmDialog(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}

public UpdateConfirmDialog(Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Closes the dialog once the pane has set its "updateWhen" property.
 */
private void connEtoM1(PropertyChangeEvent arg1) {
	try {
		// Disposing ends the blocking show() in updateWhen, which then reads the pane's value.
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the ConfirmPane property value.
 * @return UpdateConfirmPane
 */
private UpdateConfirmPane getConfirmPane() {
	if (ivjConfirmPane == null) {
		try {
			ivjConfirmPane = new UpdateConfirmPane();
			ivjConfirmPane.setName("ConfirmPane");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfirmPane;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	System.out.println(exception);
	exception.printStackTrace();
}
/**
 * Initializes connections
 */
private void initConnections() throws Exception {
	this.getConfirmPane().addPropertyChangeListener(ivjEventHandler);
}
/**
 * Initializes the class.
 */
private void initialize() {
	try {
		setName("UpdateConfirmDialog");
		// Closing with the window button also disposes, so updateWhen returns whatever value the
		// pane holds without a choice being made.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(502, 348);
		// Modality is what makes show() in updateWhen wait for the user's answer.
		setModal(true);
		setTitle("Update");
		setContentPane(getConfirmPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args java.lang.String[] An array of command-line arguments
 */
public static void main(String[] args) {
	try {
			UpdateConfirmDialog aUpdateConfirmDialog;
			aUpdateConfirmDialog = new UpdateConfirmDialog();
			aUpdateConfirmDialog.setModal(true);
			aUpdateConfirmDialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			// Being modal, show() returns only after the dialog is disposed; it is then enlarged
			// by its insets and shown again, and closing it exits the program.
			aUpdateConfirmDialog.show();
			Insets insets = aUpdateConfirmDialog.getInsets();
			aUpdateConfirmDialog.setSize(aUpdateConfirmDialog.getWidth() + insets.left + insets.right, aUpdateConfirmDialog.getHeight() + insets.top + insets.bottom);
			aUpdateConfirmDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}

public long updateWhen(
		UpdateInformations updateInfos, int currentVersion){

	// The messages shown depend on the running version passed to getMessages.
	this.getConfirmPane().setMessage(updateInfos.getMessages(currentVersion));
   Dimension d = this.getToolkit().getScreenSize();
   int w = this.getSize().width;
   int h = this.getSize().height;
   // Centring with the 502x348 size set in initialize on a 1280x1024 screen puts the dialog at
   // (389, 338).
   this.setLocation( ( d.width - w ) / 2, ( d.height - h ) / 2 );	
	this.show();				

	// Read only after show() has returned, meaning the dialog has already been disposed.
	return this.getConfirmPane().getUpdateWhen();
}

}
