/*
 * Edits one integer column of a record as a labeled text field. setDBData loads the stored Integer
 * as both the initial and the new value and shows it. Pressing Enter in the field runs
 * onTextFieldChange, which parses the text, stores it as the new value and sends a change event
 * with the old and new values to the listeners registered through addListener. isModified and
 * getModifs compare the two values, so they report on the record last passed to setDBData.
 */
package dratato.metier.db;

import dratato.metier.db.data.DBData;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IntegerFieldEditor extends JPanel
	implements DBEditor
{
	private JLabel ivjJLabel = null;
	private JTextField ivjJTextField = null;
	private IntegerField field;
	/**
	 * initialValue is set only by setDBData and stays fixed until the next load; newValue changes
	 * on each successful commit.
	 */
	private Integer initialValue, newValue;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private DBElementChangeSender eventSender;
/**
 * Constructor
 */

public IntegerFieldEditor() {
	super();
	initialize();
}

/**
 * The label takes the field's label text, replacing the "JLabel1" placeholder set in getJLabel;
 * the no-argument constructor keeps the placeholder.
 */
public IntegerFieldEditor(IntegerField field) {
	super();
	eventSender = new DBElementChangeSender(this);
	this.field = field;
	initialize();
	getJLabel().setText(field.getLabel());
}

public void addListener(DBElementChangeListener listenertoAdd) {
	eventSender.addListener(listenertoAdd);
}
/**
 * Sends text field events to the connEtoC methods, and only when the event's source is this
 * editor's own text field.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener {
public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == IntegerFieldEditor.this.getJTextField()) 
			connEtoC2(e);
	};
public void focusGained(java.awt.event.FocusEvent e) {};
/**
 * Losing focus calls connEtoC1, which does nothing, so only Enter commits a typed value.
 */
public void focusLost(java.awt.event.FocusEvent e) {
		if (e.getSource() == IntegerFieldEditor.this.getJTextField()) 
			connEtoC1(e);
	};
};
/**
 * connEtoC1:  (JTextField.focus.focusLost(java.awt.event.FocusEvent) --> nothing)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC1(FocusEvent arg1) {
	
}
/**
 * connEtoC2:  (JTextField.action.actionPerformed(java.awt.event.ActionEvent) --> IntegerFieldEditor.onTextFieldChange()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent arg1) {
	// Any Throwable from the commit is printed by handleException instead of reaching the event
	// dispatch code.
	try {
		this.onTextFieldChange();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the JLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel() {
	if (ivjJLabel == null) {
		try {
			ivjJLabel = new javax.swing.JLabel();
			ivjJLabel.setName("JLabel");
			ivjJLabel.setText("JLabel1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel;
}
/**
 * Return the JTextField property value.
 * @return javax.swing.JTextField
 */
private JTextField getJTextField() {
	if (ivjJTextField == null) {
		try {
			ivjJTextField = new javax.swing.JTextField();
			ivjJTextField.setName("JTextField");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextField;
}

public String getModifs() {

	// Example: loaded null, committed 7, with label Age, gives "Age : (not set) -> 7".
	if (isModified() == false)
		return "[not modified !]";

	StringBuffer result = new StringBuffer();
	result.append(field.getLabel());
	result.append(" : ");

	if (initialValue == null)
		result.append("(not set)");
	else
		result.append(initialValue);

	result.append(" -> ");

	if (newValue == null)
		result.append("(not set)");
	else
		result.append(newValue);

	return result.toString();
}

private void handleException(Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// Both listeners are the same handler object, which checks the event source before acting.
	getJTextField().addActionListener(ivjEventHandler);
	getJTextField().addFocusListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("IntegerFieldEditor");
		setLayout(new java.awt.GridBagLayout());
		setSize(393, 120);
		java.awt.GridBagConstraints constraintsJTextField = new java.awt.GridBagConstraints();
		// The label sits in column 0 at its preferred width. The text field in column 1 has
		// weightx 1.0 and fills horizontally, so it takes all extra width.
		constraintsJTextField.gridx = 1; constraintsJTextField.gridy = 0;
		constraintsJTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextField.weightx = 1.0;
		constraintsJTextField.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJTextField(), constraintsJTextField);

		java.awt.GridBagConstraints constraintsJLabel = new java.awt.GridBagConstraints();
		constraintsJLabel.gridx = 0; constraintsJLabel.gridy = 0;
		constraintsJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJLabel(), constraintsJLabel);
		// Listeners are attached after the components are added; if this throws, the catch below
		// prints it like a layout error.
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public boolean isModified() {
	// Two nulls count as unchanged and one null as changed. Otherwise Integer.equals compares the
	// int values, so loading 5 and committing "5" is not a modification.
	if ((newValue == null) && (initialValue == null)) return false;
	if (initialValue == null) return true;
	if (newValue == null) return true;

	return !initialValue.equals(newValue);
}
/**
 * Starts the application.
 * @param args java.lang.String[] An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		IntegerFieldEditor aIntegerFieldEditor;
		aIntegerFieldEditor = new IntegerFieldEditor();
		frame.setContentPane(aIntegerFieldEditor);
		frame.setSize(aIntegerFieldEditor.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Parses the text field and notifies listeners; shows an error dialog on invalid input.
 */
public void onTextFieldChange()
{
	String text = getJTextField().getText();

	try {
		// The text is parsed as a decimal int: "42" and "-3" pass, while " 42" with spaces, "4.2"
		// or "2147483648" (past Integer.MAX_VALUE) throw NumberFormatException.
		newValue = new Integer(text);
		// An event is sent on every successful commit, even when the value equals the initial one.
		eventSender.fireFieldValueChanged(initialValue, newValue);
	}
	catch (NumberFormatException e) {
		// On failure newValue keeps its previous value. The text is selected so typing replaces
		// it, and the modal dialog quotes the rejected text.
		getJTextField().selectAll();
		JOptionPane.showMessageDialog(this, "["+text+"] is not a valid number !", "Error", JOptionPane.ERROR_MESSAGE); 
	}
	
}
public void onTextFieldKeyTyped(KeyEvent keyEvent){}

public void setDBData(DBData dbData) {

	// The cast expects an Integer, which IntegerField.getJavaValue builds from a database
	// BigDecimal; a non-null value of any other type throws ClassCastException.
	initialValue = (Integer)dbData.getFieldValue(field);
	newValue = initialValue;
		
	if (initialValue == null)
		getJTextField().setText("<NULL>");
	else
		getJTextField().setText(initialValue.toString());
}
}
