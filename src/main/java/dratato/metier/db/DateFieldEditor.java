/*
 * Edits a single DateField value as yyyy-mm-dd text. setDBData loads the stored value into both
 * initialValue and newValue and shows it, or "<NULL>" when there is none. When the user presses
 * Enter, onTextFieldChange parses the text with java.sql.Date.valueOf, stores the result as
 * newValue and reports the change through eventSender; text that does not parse shows an error
 * dialog and leaves newValue as it was. isModified and getModifs compare newValue with
 * initialValue.
 */
package dratato.metier.db;

import java.sql.Date;

public class DateFieldEditor
	extends javax.swing.JPanel
	implements DBEditor {
	private javax.swing.JTextField jTextField = null;

	private DateField field;
	/**
	 * Value read by the last setDBData call; null when the stored value is empty.
	 */
	private Date initialValue;
	/**
	 * Latest accepted value from the text field; equal to initialValue right after loading.
	 */
	private Date newValue;

	/**
	 * Only the DateField constructor creates it; after the no-arg constructor it stays null.
	 */
	private DBElementChangeSender eventSender;

	public DateFieldEditor() {
		super();
		field = null;
		initialize();
	}

	public DateFieldEditor(DateField field) {
		super();

		eventSender = new DBElementChangeSender(this);
		this.field = field;

		initialize();
	}
	/* (non-Javadoc)
	 * @see dratato.metier.db.DBEditor#addListener(dratato.metier.db.DBElementChangeListener)
	 */
	public void addListener(
		DBElementChangeListener listenertoAdd) {
		eventSender.addListener(listenertoAdd);
	}
	/**
	 * Return the jTextField property value.
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextField() {
		// Lazy getter: the field is built on the first call and the same instance is returned
		// afterwards.
		if (jTextField == null) {
			try {
				jTextField = new javax.swing.JTextField();
				jTextField.setName("JTextField");
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return jTextField;
	}
	/* (non-Javadoc)
	 * @see dratato.metier.db.DBEditor#getModifs()
	 */
	public String getModifs() {
		if (!isModified())
			return "[not modified !]";
		// Example: a value set where none was stored gives the field label, " : (not set) -> " and
		// the new date.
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

	private void handleException(java.lang.Throwable exception) {

		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	private void initialize() {
		try {
			setName("DateFieldUpdateEditor");
			setLayout(new java.awt.GridBagLayout());
			setSize(345, 103);
			java.awt.GridBagConstraints constraintsJTextField =
				new java.awt.GridBagConstraints();
			constraintsJTextField.gridx = 0;
			constraintsJTextField.gridy = 0;
			constraintsJTextField.fill =
				java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJTextField.weightx = 1.0;
			constraintsJTextField.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getJTextField(), constraintsJTextField);
			// JTextField fires this on Enter, so typed text counts only after Enter; leaving the
			// field keeps the old newValue.
			getJTextField().addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					onTextFieldChange();
				}
			});
		} catch (java.lang.Throwable exception) {
			handleException(exception);
		}
	}
	/* (non-Javadoc)
	 * @see dratato.metier.db.DBEditor#isModified()
	 */
	public boolean isModified() {
		// Covers both null, exactly one null, and two dates compared with equals.
		if (newValue == null && initialValue == null)
			return false;
		if (initialValue == null)
			return true;
		if (newValue == null)
			return true;
		return !initialValue.equals(newValue);
	}

	/**
	 * Takes the text field content (yyyy-mm-dd) as new value and notifies listeners; shows an
	 * error dialog on invalid input.
	 */
	public void onTextFieldChange() {
		String text = getJTextField().getText();
		try {
			// valueOf accepts only yyyy-mm-dd and throws IllegalArgumentException otherwise, so
			// the "<NULL>" placeholder is also rejected.
			newValue = Date.valueOf(text);
			eventSender.fireFieldValueChanged(initialValue, newValue);
		} catch (IllegalArgumentException e) {
			// Selecting the bad text lets the user overwrite it at once.
			getJTextField().selectAll();
			javax.swing.JOptionPane.showMessageDialog(this, "[" + text + "] is not a valid date (yyyy-mm-dd) !", "Error",
					javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Uses the no-arg constructor, so the editor has no field and shows an empty text field.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			DateFieldEditor dateFieldEditor = new DateFieldEditor();
			frame.setContentPane(dateFieldEditor);
			frame.setSize(dateFieldEditor.getSize());
			frame.addWindowListener(
				new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	/* (non-Javadoc)
	 * @see dratato.metier.db.DBEditor#setDBData(DBData)
	 */
	public void setDBData(dratato.metier.db.data.DBData dbData) {
		// The cast requires the stored value to be a java.sql.Date or null.
		initialValue = (Date) dbData.getFieldValue(field);
		// Setting newValue equal to the loaded value makes the editor unmodified after each load.
		newValue = initialValue;

		if (initialValue == null)
			getJTextField().setText("<NULL>");
		else
			getJTextField().setText(initialValue.toString());

	}
}
