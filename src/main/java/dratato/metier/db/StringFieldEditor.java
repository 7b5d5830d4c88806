/*
 * Edits one string column of a record as a labeled text field. setDBData loads the stored String
 * as both the initial and the new value. Pressing Enter or moving focus away runs
 * onTextFieldChange, which takes the text as the new value and sends a change event with the old
 * and new values to the listeners registered through addListener. isModified and getModifs compare
 * the two values for the record last loaded.
 */
package dratato.metier.db;

import dratato.metier.db.data.DBData;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StringFieldEditor extends JPanel
	implements DBEditor
{
	private JLabel ivjJLabel = null;
	private JTextField ivjJTextField = null;
	private StringField field;
	/**
	 * initialValue is set only by setDBData; newValue is replaced on each commit.
	 */
	private String initialValue, newValue;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private DBElementChangeSender eventSender;
/**
 * Constructor
 */

public StringFieldEditor() {
	super();
	initialize();
}

/**
 * The label takes the field's label text, replacing the "JLabel1" placeholder; the no-argument
 * constructor keeps the placeholder.
 */
public StringFieldEditor(StringField field) {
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
 * Both Enter and focus loss reach onTextFieldChange, so leaving the field commits its text without
 * pressing Enter.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener {
public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == StringFieldEditor.this.getJTextField()) 
			connEtoC2(e);
	};
public void focusGained(java.awt.event.FocusEvent e) {};
public void focusLost(java.awt.event.FocusEvent e) {
		if (e.getSource() == StringFieldEditor.this.getJTextField()) 
			connEtoC3(e);
	};
};
/**
 * connEtoC2:  (JTextField.action.actionPerformed(java.awt.event.ActionEvent) --> StringFieldEditor.onTextFieldChange()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.onTextFieldChange();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (JTextField.focus.focusLost(java.awt.event.FocusEvent) --> StringFieldEditor.onTextFieldChange()V)
 * @param arg1 java.awt.event.FocusEvent
 */
private void connEtoC3(FocusEvent arg1) {

	// As in connEtoC2, any Throwable from the commit is printed rather than passed on to the focus
	// event code.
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

	// Example: loaded "ab", then committed an empty field, with label Name, gives "Name : ab -> "
	// because an empty string is not null.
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
	// One handler object serves both listener types and checks the event source itself.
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
		// The label sits in column 0 at its preferred width, and the text field in column 1 fills
		// horizontally with weightx 1.0, taking all extra width.
		constraintsJTextField.gridx = 1; constraintsJTextField.gridy = 0;
		constraintsJTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
		constraintsJTextField.weightx = 1.0;
		constraintsJTextField.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJTextField(), constraintsJTextField);

		java.awt.GridBagConstraints constraintsJLabel = new java.awt.GridBagConstraints();
		constraintsJLabel.gridx = 0; constraintsJLabel.gridy = 0;
		constraintsJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJLabel(), constraintsJLabel);
		initConnections();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Two nulls count as unchanged and one null as changed. Otherwise String.equals compares content,
 * so "ab" and "ab " differ.
 */
public boolean isModified() {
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
		StringFieldEditor aStringFieldEditor;
		aStringFieldEditor = new StringFieldEditor();
		frame.setContentPane(aStringFieldEditor);
		frame.setSize(aStringFieldEditor.getSize());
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
 * Takes the text field content as new value and notifies listeners.
 */
public void onTextFieldChange()
{
	// Any text is accepted, so an empty field commits "" rather than null; the "<NULL>" shown for
	// a null value stays null.
	newValue = "<NULL>".equals(getJTextField().getText()) ? null : getJTextField().getText();
	// An event is sent on every commit, including each focus loss with unchanged text, so
	// listeners can receive the same value more than once.
	eventSender.fireFieldValueChanged(initialValue, newValue);
}
public void onTextFieldKeyTyped(KeyEvent keyEvent){}

public void setDBData(DBData dbData) {

	// The cast expects a String; a non-null value of another type throws ClassCastException.
	initialValue = (String)dbData.getFieldValue(field);
	newValue = initialValue;
		
	// A null value shows as "<NULL>", and committing the field unchanged keeps it null.
	if (initialValue == null)
		getJTextField().setText("<NULL>");
	else
		getJTextField().setText(initialValue);
}
}
