/*
 * Swing menu that lists each configured connection as a radio item, with a title showing the
 * current label. Choosing an item runs setCurrentConnection on a ChangeConnection thread and waits
 * up to one minute behind a modal "Connecting" dialog. It then reports a timeout or failure in a
 * dialog and re-syncs the radio selection with the manager's current label. As an Observer of the
 * manager, it also updates the selection when a switch happens elsewhere.
 */
package dratato.metier.db.connection;

import dratato.Trace;
import dratato.utils.ProgressHandler;
import dratato.utils.ProgressHandlerNull;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

public class DBConnectionManagerMenu extends JMenu implements Observer {

	private Component parentComponent;
    private DBConnectionManager cm;

    private JRadioButtonMenuItem[] menuDatabaseParameters;

    private EventHandler eventHandler;

    /**
     * Worker thread for one switch. Its outcome is read through getExceptionCaught after join.
     */
    private static class ChangeConnection extends Thread {
        private String newConnectionLabel;
        private Component parentComponent;
        private DBConnectionException exceptionCaught;
        private boolean connectionInProgress;
        private ProgressHandler progressHandler;

        private final DBConnectionManagerMenu menu;
        
        public ChangeConnection(DBConnectionManagerMenu menu,String newConnectionLabel, Component parent) {
        		this.menu=menu;
            this.newConnectionLabel = newConnectionLabel;
            this.parentComponent = parent;
        }

        public DBConnectionException getExceptionCaught() {
            return exceptionCaught;
        }

        public void run() {
            System.out.println("run()");
            progressHandler = new ProgressHandlerNull();
            // Reset before each attempt, so null afterwards means no DBConnectionException was
            // recorded.
            exceptionCaught = null;
            try {
                menu.cm.setCurrentConnection(
                    newConnectionLabel,
                    progressHandler);
            } catch (DBConnectionException e) {
                exceptionCaught = e;
            }
            progressHandler.close();
        }
    }

    // inner class EventHandler;
    private class EventHandler implements ActionListener {

        EventHandler() {
        }

        public void actionPerformed(ActionEvent ae) {
            Object source = ae.getSource();
            // Item j is matched to cps[j], which lines up with the constructor's array as long as
            // the manager's map has not changed since.
            DBConnectionParameters[] cps =
                cm.getAvailableParameters();
            int selected = -1;
            for (int j = 0;j < cps.length;j++) {
				if (menuDatabaseParameters[j].equals(source)) {
					selected = j;
					break;
				}
			}
            if (selected >= 0) {
                final ChangeConnection cc =
                    new ChangeConnection(DBConnectionManagerMenu.this,cps[selected].getLabel(),parentComponent);
                // A modal dialog keeps the window painted, and out of the user's reach, while the
                // worker connects; it is closed when the worker ends or after 60,000 ms (1000 * 60).
                final JDialog waitDialog =
                    new JDialog(JOptionPane.getFrameForComponent(parentComponent), "Change connection", true);
                waitDialog.getContentPane().add(new JLabel("  Connecting to " + cps[selected].getLabel() + "...  "));
                waitDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                waitDialog.pack();
                waitDialog.setLocationRelativeTo(parentComponent);
                cc.start();
                new Thread() {
                    public void run() {
                        try {
                            cc.join(1000 * 60);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SwingUtilities.invokeLater(waitDialog::dispose);
                    }
                }.start();
                waitDialog.setVisible(true);
                if (cc.isAlive()) {
                    JOptionPane.showMessageDialog(
                        parentComponent,
                        "Time out",
                        "Can't change connection",
                        JOptionPane.ERROR_MESSAGE);
                    // Only requests a stop; there is no further wait, so the check below may find
                    // no exception while the worker is still running.
                    cc.interrupt();
                }
                if (cc.getExceptionCaught() != null) {
                    JOptionPane.showMessageDialog(
                        parentComponent,
                        cc.getExceptionCaught().getMessage(),
                        "Can't change connection",
                        JOptionPane.ERROR_MESSAGE);
                }
                // The selection is recomputed from the manager's label, so a failed switch puts
                // the mark back on the previous item.
                for (int j = 0; j < cps.length; j++) {
                    menuDatabaseParameters[j].setSelected(
                        (menuDatabaseParameters[j].getText().compareTo(
                            cm.getCurrentConnectionLabel())
                            == 0));
                }
                setText(getLabel(cm));
            }
        }
    }

    /**
     * Constructor
     */
    public DBConnectionManagerMenu(DBConnectionManager cm,Component parentComponent) {
        // The title is computed by the static getLabel because instance fields cannot be used
        // before super returns.
        super(getLabel(cm));

        this.parentComponent = parentComponent;
        this.cm = cm;
        // notifyObservers runs on the ChangeConnection thread for switches made from this menu;
        // update passes them to the event thread.
        cm.addObserver(this);

        eventHandler = new EventHandler();

        DBConnectionParameters[] cps =
            cm.getAvailableParameters();

        String currentConnectionLabel = cm.getCurrentConnectionLabel();
        Trace.message("currentConnectionLabel=" + currentConnectionLabel);

        menuDatabaseParameters = new JRadioButtonMenuItem[cps.length];

        for (int i = 0; i < cps.length; i++) {
			String label = cps[i].getLabel();
            boolean isCurrent = (label.compareTo(currentConnectionLabel) == 0); 
			menuDatabaseParameters[i] =
			    new JRadioButtonMenuItem(
			        cps[i].getLabel(),isCurrent);
			add(menuDatabaseParameters[i]);
			menuDatabaseParameters[i].addActionListener(eventHandler);
			if (isCurrent) {
				// Produces the same text getLabel gives for a non-empty current label.
				setText("Database=" + label);
			}
        }

    }

	private static String getLabel(DBConnectionManager cm) {
		// A null or empty label both give the plain "Database" title.
		if (cm.getCurrentConnectionLabel()==null) {			
			return "Database";
		} else if (cm.getCurrentConnectionLabel().length()<=0) {
			return "Database";
		} else {
			return "Database=" + cm.getCurrentConnectionLabel();
		}		
	}

	public void update(final Observable o, final Object arg) {
        // A switch made from this menu notifies on its worker thread: the items are set on the
        // event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> update(o, arg));
            return;
        }
        // Notifications from any other Observable are ignored.
        if (o.equals(cm)) {
            String currentConnectionLabel =
                cm.getCurrentConnectionLabel();
            for (int i = 0; i < menuDatabaseParameters.length; i++) {
                menuDatabaseParameters[i].setSelected(
                    menuDatabaseParameters[i].getText().compareTo(
                        currentConnectionLabel)
                        == 0);
            }
        }
	}

}
