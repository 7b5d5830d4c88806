/*
 * Shows update progress in a window: a progress bar, a download-rate label, a growing message log
 * and a Cancel/Close button. The updater is expected to call setBytesToDownload first, because it
 * sets the bar's maximum, the scaling divider and the start time that bytesDownloaded later relies
 * on. message appends to the log, and terminated fills the bar, switches the button to Close and
 * drops the updater reference. What the button does depends on whether that reference is still
 * set. Components are built lazily by their getters, and the no-argument constructor makes the
 * frame visible immediately.
 */
package update.updater;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

public class UpdateProgressFrame extends JFrame implements UpdateProgressHandler{
	private JButton ivjJButtonCancel = null;
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjJLabelDownloadRate = null;
	private JPanel ivjJPanelActions = null;
	private JPanel ivjJPanelSouth = null;
	private JProgressBar ivjJProgressBar = null;
	private JScrollPane ivjJScrollPaneMessages = null;
	private JTextPane ivjJTextPaneMessages = null;

	/**
	 * Routes only the Cancel button's action events to connEtoC1; the source check keeps any other
	 * component's events from triggering it.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == UpdateProgressFrame.this.getJButtonCancel())
				connEtoC1(e);
		};
	};
	/**
	 * Single listener instance, attached to the button in initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	//
	// Divider by which to scale the changes in value	
	//
	private long bytesDivider = 1;
	//
	// Counters of number of bytes downloaded till now
	//
	private long bytesDownloaded = 0;
	//
	// Time in ms when downloading started
	//
	private long startTime;

	//
	// Buffer used by message()
	//
	private StringBuffer messagesBuffer = new StringBuffer();
	
	/**
	 * Non-null while an update is running: it is set through setUpdater and cleared by terminated,
	 * and onButtonCancel uses it to choose between interrupting and closing.
	 */
	private Updater updater;

public UpdateProgressFrame() {
	super();
	initialize();
}
/**
 * @param title java.lang.String
 */
public UpdateProgressFrame(String title) {
	super(title);
}
/**
 * nbBytes is the running total, not an increment. It is scaled down by bytesDivider, so with
 * divider 10, 1,234,567 bytes gives bar value 123,456, and the bar is only touched when that value
 * changes.
 */
public void bytesDownloaded(long nbBytes) {
	bytesDownloaded = nbBytes;
	
	int pos = (int)(bytesDownloaded / bytesDivider);
	
	if(pos != getJProgressBar().getValue())
		getJProgressBar().setValue(pos);
	
	// timing stuff
	long currentTime = System.currentTimeMillis();
	// in kb per sec, rounded to one decimal
	double KbPerSecRate = ((double)bytesDownloaded / (currentTime - startTime) * 1000.0 / 1024.0);
	// Truncates to one decimal: 12.37 becomes 123, then 12.3. For example, 2,048,000 bytes after
	// 1,000 ms gives 2000.0Kb/sec.
	long tmp = (long)(KbPerSecRate * 10);
	KbPerSecRate = tmp / 10.0;
	getJLabelDownloadRate().setText(KbPerSecRate + "Kb/sec");
}
/**
 * connEtoC1: (JButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) --> UpdateProgressFrame.onButtonCancel(Ljava.awt.event.ActionEvent;)V)
 * 
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.onButtonCancel();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the JButtonCancel property value.
 * 
 * @return javax.swing.JButton
 */
private JButton getJButtonCancel() {
	if (ivjJButtonCancel == null) {
		try {
			ivjJButtonCancel = new JButton();
			ivjJButtonCancel.setName("JButtonCancel");
			ivjJButtonCancel.setText("Cancel");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJButtonCancel;
}
/**
 * Return the JFrameContentPane property value.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getJFrameContentPane() {
	// The field is assigned before the add calls below, so their nested getter calls return it
	// instead of recursing; the same pattern holds in the other getters.
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new JPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
			// Progress controls go along the bottom edge, and the message log fills the remaining
			// centre area.
			getJFrameContentPane().add(getJPanelSouth(), "South");
			getJFrameContentPane().add(getJScrollPaneMessages(), "Center");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * Return the JLabelDownloadRate property value.
 * 
 * @return javax.swing.JLabel
 */
private JLabel getJLabelDownloadRate() {
	if (ivjJLabelDownloadRate == null) {
		try {
			ivjJLabelDownloadRate = new JLabel();
			ivjJLabelDownloadRate.setName("JLabelDownloadRate");
			ivjJLabelDownloadRate.setText("Kb/s");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabelDownloadRate;
}
/**
 * Return the JPanelActions property value.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getJPanelActions() {
	if (ivjJPanelActions == null) {
		try {
			ivjJPanelActions = new JPanel();
			ivjJPanelActions.setName("JPanelActions");
			ivjJPanelActions.setLayout(new FlowLayout());
			getJPanelActions().add(getJButtonCancel(), getJButtonCancel().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelActions;
}
/**
 * Return the JPanelSouth property value.
 * 
 * @return javax.swing.JPanel
 */
private JPanel getJPanelSouth() {
	// Grid rows are fixed by gridy, not by insertion order: row 0 holds the progress bar, row 1
	// the rate label and row 2 the button panel.
	if (ivjJPanelSouth == null) {
		try {
			ivjJPanelSouth = new JPanel();
			ivjJPanelSouth.setName("JPanelSouth");
			ivjJPanelSouth.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJProgressBar = new GridBagConstraints();
			constraintsJProgressBar.gridx = 0; constraintsJProgressBar.gridy = 0;
			constraintsJProgressBar.fill = GridBagConstraints.HORIZONTAL;
			constraintsJProgressBar.weightx = 1.0;
			constraintsJProgressBar.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelSouth().add(getJProgressBar(), constraintsJProgressBar);

			java.awt.GridBagConstraints constraintsJPanelActions = new GridBagConstraints();
			constraintsJPanelActions.gridx = 0; constraintsJPanelActions.gridy = 2;
			// Only the button row takes vertical weight, so extra height goes to it rather than to
			// the bar or the label.
			constraintsJPanelActions.gridwidth = 3;
			constraintsJPanelActions.fill = GridBagConstraints.BOTH;
			constraintsJPanelActions.weightx = 1.0;
			constraintsJPanelActions.weighty = 1.0;
			constraintsJPanelActions.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelSouth().add(getJPanelActions(), constraintsJPanelActions);

			java.awt.GridBagConstraints constraintsJLabelDownloadRate = new GridBagConstraints();
			constraintsJLabelDownloadRate.gridx = 0; constraintsJLabelDownloadRate.gridy = 1;
			constraintsJLabelDownloadRate.fill = GridBagConstraints.HORIZONTAL;
			constraintsJLabelDownloadRate.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanelSouth().add(getJLabelDownloadRate(), constraintsJLabelDownloadRate);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanelSouth;
}
/**
 * Return the JProgressBar property value.
 * 
 * @return javax.swing.JProgressBar
 */
private JProgressBar getJProgressBar() {
	if (ivjJProgressBar == null) {
		try {
			ivjJProgressBar = new JProgressBar();
			ivjJProgressBar.setName("JProgressBar");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJProgressBar;
}
/**
 * Return the JScrollPaneMessages property value.
 * 
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPaneMessages() {
	if (ivjJScrollPaneMessages == null) {
		try {
			ivjJScrollPaneMessages = new JScrollPane();
			ivjJScrollPaneMessages.setName("JScrollPaneMessages");
			getJScrollPaneMessages().setViewportView(getJTextPaneMessages());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPaneMessages;
}
/**
 * Return the JTextPaneMessages property value.
 * 
 * @return javax.swing.JTextPane
 */
private JTextPane getJTextPaneMessages() {
	if (ivjJTextPaneMessages == null) {
		try {
			ivjJTextPaneMessages = new JTextPane();
			ivjJTextPaneMessages.setName("JTextPaneMessages");
			// The bounds are provisional; once the pane is the viewport's view, the scroll pane's
			// layout resizes it.
			ivjJTextPaneMessages.setBounds(0, 0, 11, 6);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextPaneMessages;
}
/**
 * Handle the given exception
 * 
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// Every caught exception in this frame ends here and is printed; the frame keeps running with
	// whatever components were built.
	System.out.println(exception);
	exception.printStackTrace();}
/**
 * Initialize the connections
 * 
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Called from initialize after the content pane exists, so the button fetched here is the same
	// one already placed in the action panel.
	getJButtonCancel().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class
 */
private void initialize() {
	// Builds the layout, wires the button, then centres and shows the frame. The title-only
	// constructor skips all of this, so it builds no components and registers no listener.
	try {
		setName("UpdateProgressFrame");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(531, 469);
		setTitle("Update in progress...");
		setContentPane(getJFrameContentPane());
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	// center frame
	Dimension d = getToolkit().getScreenSize();
	int w = this.getSize().width;
	int h = this.getSize().height;
	// Centres using the size set above: on a 1920x1080 screen, 531x469 gives location (694, 305).
	this.setLocation((d.width-w)/2, (d.height-h)/2);
	setVisible(true);
}
/**
 * Starts the application
 * 
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	// Displays the frame on its own; unlike the updater flow, closing it ends the whole process.
	try {
		UpdateProgressFrame aUpdateProgressFrame;
		aUpdateProgressFrame = new UpdateProgressFrame();
		aUpdateProgressFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aUpdateProgressFrame.show();
		java.awt.Insets insets = aUpdateProgressFrame.getInsets();
		aUpdateProgressFrame.setSize(aUpdateProgressFrame.getWidth() + insets.left + insets.right, aUpdateProgressFrame.getHeight() + insets.top + insets.bottom);
		aUpdateProgressFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * Rebuilds the whole text from the buffer on each call, so the displayed log keeps every message,
 * one per line.
 */
public void message(String message) {
	messagesBuffer.append(message);
	messagesBuffer.append("\n");
	
	getJTextPaneMessages().setText(messagesBuffer.toString());
}
/**
 * While an update runs, the first click interrupts it and relabels the button instead of closing.
 * Once updater is null, after terminated or if none was ever set, a click disposes the window.
 */
public void onButtonCancel() {
	if(updater != null)
	{
		updater.interrupt();
		// keep window open, so that user can read error message...
		getJButtonCancel().setText("Close");
	}
	else
		// update finished, just close window.
		dispose();
}
/**
 * The loop leaves bytesScaled at or below Integer.MAX_VALUE, so the int cast for the maximum is
 * exact, and bytesDownloaded divides by the same divider.
 */
public void setBytesToDownload(long bytesToDownload) {
	// calculate a bytes divider which makes the scaled size fit in an int
	long bytesScaled = bytesToDownload;
    // For example, 5,000,000,000 bytes gives divider 10 and a maximum of 500,000,000.
    while(bytesScaled > Integer.MAX_VALUE)
    {
    	bytesDivider *= 10;
    	bytesScaled = (bytesToDownload / bytesDivider);
    }
	
	getJProgressBar().setMinimum(0);
	getJProgressBar().setMaximum((int)bytesScaled);
	
	// init timer
	startTime = System.currentTimeMillis();
}
public void setUpdater(Updater updater) {
	this.updater = updater;
}
/**
 * Appends a blank line before the final message to set it apart from the log, and clears updater
 * so the next button click closes the window.
 */
public void terminated(String message) {
	getJProgressBar().setValue(getJProgressBar().getMaximum());
	getJProgressBar().setEnabled(false);
	messagesBuffer.append("\n\n");
	messagesBuffer.append(message);
	getJTextPaneMessages().setText(messagesBuffer.toString());
	getJButtonCancel().setText("Close");
	
	updater = null;
}
}
