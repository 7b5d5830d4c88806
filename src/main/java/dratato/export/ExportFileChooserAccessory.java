/*
 * Swing panel with a label and a text field for choosing the export column separator, which is
 * held in the bound property columnsSeparator. Two one-way links keep the field and the property
 * equal. Key events on the field copy its text into the property through setColumnsSeparator, and
 * a columnsSeparator property change copies the property back into the field. ivjConnPtoP1Aligning
 * is shared by both links and stops the echo that each copy would otherwise trigger. Only the
 * no-argument constructor builds the components and wires these listeners; the other constructors
 * leave an empty panel.
 */
package dratato.export;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExportFileChooserAccessory extends JPanel {
	/**
	 * Starts empty; initConnections then copies the still-empty field text into it through
	 * setColumnsSeparator.
	 */
	private String fieldColumnsSeparator = new String();
	/**
	 * One handler serves both as the field's key listener and as this panel's property change
	 * listener.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JLabel ivjJLabelColumnsSeparator = null;
	private javax.swing.JTextField ivjJTextFieldColumnsSeparator = null;
	/**
	 * True while one link is copying, so the property change fired by setColumnsSeparator does not
	 * write the same text back into the field.
	 */
	private boolean ivjConnPtoP1Aligning = false;

	/**
	 * 
	 * @see java.awt.event.KeyListener
	 * @see java.beans.PropertyChangeListener
	 * 
	 */
	class IvjEventHandler implements java.awt.event.KeyListener, java.beans.PropertyChangeListener {
		/**
		 * Invoked when a key has been pressed.
		 * See the class description for {@link KeyEvent} for a definition of 
		 * a key pressed event. */
		public void keyPressed(java.awt.event.KeyEvent e) {
			// The same copy runs for press, type and release, so the property can be updated up to
			// three times per keystroke, each time with the field's text at that moment.
			if (e.getSource() == ExportFileChooserAccessory.this.getJTextFieldColumnsSeparator())
				ExportFileChooserAccessory.this.connPtoP1SetTarget();
		}
		/**
		 * Invoked when a key has been released.
		 * See the class description for {@link KeyEvent} for a definition of 
		 * a key released event. */
		public void keyReleased(java.awt.event.KeyEvent e) {
			if (e.getSource() == ExportFileChooserAccessory.this.getJTextFieldColumnsSeparator())
				ExportFileChooserAccessory.this.connPtoP1SetTarget();
		}
		/**
		 * Invoked when a key has been typed.
		 * See the class description for {@link KeyEvent} for a definition of 
		 * a key typed event. */
		public void keyTyped(java.awt.event.KeyEvent e) {
			if (e.getSource() == ExportFileChooserAccessory.this.getJTextFieldColumnsSeparator())
				ExportFileChooserAccessory.this.connPtoP1SetTarget();
		}
		/**
		 * This method gets called when a bound property is changed.
		 * @param evt A PropertyChangeEvent object describing the event source 
		 *   and the property that has changed. */
		public void propertyChange(java.beans.PropertyChangeEvent evt) {
			// Only this panel's columnsSeparator changes are copied; the panel's other bound
			// properties, which also reach this listener, are ignored.
			if (evt.getSource() == ExportFileChooserAccessory.this
				&& (evt.getPropertyName().equals("columnsSeparator")))
				ExportFileChooserAccessory.this.connPtoP1SetSource();
		}
	}

	/** Construct ExportFileChooserAccessory. */
	public ExportFileChooserAccessory() {
		// Only this constructor calls initialize, so only it gets the label, the field and the
		// listeners.
		super();
		initialize();
	}

	/** Construct ExportFileChooserAccessory. 
	 * 
	 * @param layout LayoutManager */
	public ExportFileChooserAccessory(java.awt.LayoutManager layout) { super(layout); }
	
	/** Construct ExportFileChooserAccessory. 
	 * 
	 * @param layout LayoutManager
	 * @param isDoubleBuffered boolean */
	public ExportFileChooserAccessory(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		// No initialize call here: the panel stays empty, and columnsSeparator is never tied to a
		// field.
		super(layout, isDoubleBuffered);
	}
	
	/** Construct ExportFileChooserAccessory. 
	 * 
	 * @param isDoubleBuffered boolean */
	public ExportFileChooserAccessory(boolean isDoubleBuffered) { super(isDoubleBuffered); }
	
	/** connPtoP1SetSource: (ExportFileChooserAccessory.columnsSeparator <--> JTextFieldColumnsSeparator.text)
	 */
	private void connPtoP1SetSource() {
		try {
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				// setText replaces the whole field contents with the property value; a null
				// property clears the field.
				this.getJTextFieldColumnsSeparator().setText(this.getColumnsSeparator());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// The flag is cleared on failure too, so one exception does not block every later copy
			// in both directions.
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	
	/** connPtoP1SetTarget: (ExportFileChooserAccessory.columnsSeparator <--> JTextFieldColumnsSeparator.text)
	 */
	private void connPtoP1SetTarget() {
		try {
			if (!ivjConnPtoP1Aligning) {
				// The flag is set before setColumnsSeparator, so the property change it fires
				// reaches connPtoP1SetSource while the flag is true and the field is not rewritten
				// with its own text.
				ivjConnPtoP1Aligning = true;
				this.setColumnsSeparator(this.getJTextFieldColumnsSeparator().getText());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	
	/** Getter of column separator.
	 *
	 * @return columns separator */
	public String getColumnsSeparator() { return fieldColumnsSeparator; }
	
	/** Get JLabelColumnsSeparator.
	*
	* @return JLabel */
	private JLabel getJLabelColumnsSeparator() {
		// Built on the first call only; later calls return the same label.
		if (ivjJLabelColumnsSeparator == null) {
			try {
				ivjJLabelColumnsSeparator = new JLabel();
				ivjJLabelColumnsSeparator.setName("JLabelColumnsSeparator");
				ivjJLabelColumnsSeparator.setText("Column separator :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelColumnsSeparator;
	}
	
	/** Get JTextFieldColumnsSeparator
	 *
	 * @return JTextField */
	private javax.swing.JTextField getJTextFieldColumnsSeparator() {
		// Created once per panel and then reused; the key handler matches event sources against
		// this same instance, so it must not be recreated.
		if (ivjJTextFieldColumnsSeparator == null) {
			try {
				ivjJTextFieldColumnsSeparator = new javax.swing.JTextField();
				ivjJTextFieldColumnsSeparator.setName("JTextFieldColumnsSeparator");
				ivjJTextFieldColumnsSeparator
					.setPreferredSize(new java.awt.Dimension(50, 21));
				ivjJTextFieldColumnsSeparator
					.setHorizontalAlignment(javax.swing.JTextField.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldColumnsSeparator;
	}
	
	/** Exceptions are ignored. */
	private void handleException(Throwable exception) {
	}
	
	private void initConnections() throws Exception {
		// Key listener on the field and property listener on the panel, then one field-to-property
		// copy so the property starts equal to the field text.
		this.getJTextFieldColumnsSeparator().addKeyListener(ivjEventHandler);
		this.addPropertyChangeListener(ivjEventHandler);
		connPtoP1SetTarget();
	}
	
	private void initialize() {
		// Every failure while building goes to handleException, so construction never throws but
		// may end with a partly built panel.
		try {
			this.setName("ExportFileChooserAccessory");
			this.setLayout(new java.awt.GridBagLayout());
			// main reuses this 509 by 120 size for its frame.
			this.setSize(509, 120);
			GridBagConstraints constraintsJLabelColumnsSeparator = new java.awt.GridBagConstraints();
				constraintsJLabelColumnsSeparator.gridx = 0;
				constraintsJLabelColumnsSeparator.gridy = 0;
				constraintsJLabelColumnsSeparator.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelColumnsSeparator.insets = new Insets(4, 4, 4, 4);
			// The label sits in row 0 above the field in row 1, both in column 0 with 4-pixel
			// insets on every side.
			add(getJLabelColumnsSeparator(), constraintsJLabelColumnsSeparator);
			GridBagConstraints constraintsJTextFieldColumnsSeparator = new java.awt.GridBagConstraints();
				constraintsJTextFieldColumnsSeparator.gridx = 0;
				constraintsJTextFieldColumnsSeparator.gridy = 1;
				constraintsJTextFieldColumnsSeparator.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldColumnsSeparator.weightx = 1.0;
				constraintsJTextFieldColumnsSeparator.insets = new Insets(4, 4, 4, 4);
			add(getJTextFieldColumnsSeparator(), constraintsJTextFieldColumnsSeparator);
			// Listeners are wired last, once both components exist in the panel.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/** Shows the accessory alone in a frame.
	 *
	 * @param args String[] */
	public static void main(String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			ExportFileChooserAccessory aExportFileChooserAccessory;
			aExportFileChooserAccessory = new dratato.export.ExportFileChooserAccessory();
			frame.setContentPane(aExportFileChooserAccessory);
			frame.setSize(aExportFileChooserAccessory.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the window ends the JVM.
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			// The message goes to System.err, while the stack trace goes to System.out.
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	/** Setter for the column separator.
	 *
	 * @param columnsSeparator String */
	public void setColumnsSeparator(String columnsSeparator) {
		String oldValue = fieldColumnsSeparator;
		fieldColumnsSeparator = columnsSeparator;
		// firePropertyChange sends nothing when the old and new values are non-null and equal, so
		// storing identical text causes no property event.
		firePropertyChange("columnsSeparator", oldValue, columnsSeparator);
	}
}
