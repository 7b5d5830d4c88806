package dratato.metier.db;

import dratato.metier.Dictionnaries;
import dratato.metier.DictionnaryEntry;
import dratato.metier.db.data.DBData;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Panel that lists every entry of the field's dictionary and selects the entry stored for the
 * field.
 */
public class DicFieldEditor extends JPanel
	implements DBEditor
{
	private JList ivjJList = null;
	private String fieldDicName = new String();
	private DicField field;
	private JScrollPane ivjJScrollPane = null;
	private DBElementChangeSender eventSender;
	private Vector listContentVector;
	private DictionnaryEntry initialValue, newValue;
/**
 * Constructor
 */

public DicFieldEditor() {
	// Builds only the layout. There is no field, no list content and no eventSender, so
	// addListener needs the other constructor.
	super();
	initialize();
}

public DicFieldEditor(DicField field) {
	super();
	// eventSender and field are set before initialize, and fillList needs field to read the
	// dictionary name.
	eventSender = new DBElementChangeSender(this);
	this.field = field;
	initialize();
	fillList();
	getJList().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			if (!e.getValueIsAdjusting())
				onListSelectionChange();
		}
	});
}

public void addListener(DBElementChangeListener listenertoAdd) {
	eventSender.addListener(listenertoAdd);
}
/**
 * Fills the list with all entries of the field's dictionary.
 */
private void fillList() {

	// The dictionary name comes from the field, not from fieldDicName.
	listContentVector = Dictionnaries.getInstance().getAllEntries(field.getDicname());
	getJList().setListData(listContentVector);
}

/**
 * Getter
 */
public String getDicName() {
	return fieldDicName;
}
/**
 * Return the JList property value.
 * @return javax.swing.JList
 */
private JList getJList() {
	if (ivjJList == null) {
		try {
			ivjJList = new javax.swing.JList();
			ivjJList.setName("JList");
			ivjJList.setBounds(0, 0, 304, 112);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJList;
}
/**
 * Return the JScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane() {
	if (ivjJScrollPane == null) {
		try {
			ivjJScrollPane = new javax.swing.JScrollPane();
			ivjJScrollPane.setName("JScrollPane");
			// This inner getter call returns the pane assigned just above, so it does not recurse
			// again.
			getJScrollPane().setViewportView(getJList());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane;
}

public String getModifs() {

	if (isModified() == false)
		return "[not modified !]";

	StringBuffer result = new StringBuffer();
	result.append(field.getLabel());
	result.append(" : ");
	result.append(initialValue == null ? "(not set)" : initialValue.toString());
	result.append(" -> ");
	result.append(newValue == null ? "(not set)" : newValue.toString());
	return result.toString();
}

/**
 * Exceptions are only printed to standard output and never rethrown, so construction carries on.
 */
private void handleException(Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("DicFieldEditor");
		setLayout(new java.awt.GridBagLayout());
		// The panel has no practical maximum size.
		setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		setBounds(new java.awt.Rectangle(0,0,312,120));
		setSize(312, 120);
		setMinimumSize(new java.awt.Dimension(8, 8));
		java.awt.GridBagConstraints constraintsJScrollPane = new java.awt.GridBagConstraints();
		// With fill BOTH and both weights at 1.0, the list grows with the panel inside a 4-pixel margin.
		constraintsJScrollPane.gridx = java.awt.GridBagConstraints.RELATIVE; constraintsJScrollPane.gridy = java.awt.GridBagConstraints.RELATIVE;
		constraintsJScrollPane.fill = java.awt.GridBagConstraints.BOTH;
		constraintsJScrollPane.weightx = 1.0;
		constraintsJScrollPane.weighty = 1.0;
		constraintsJScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
		add(getJScrollPane(), constraintsJScrollPane);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Entries are compared by key; two nulls count as unchanged.
 */
public boolean isModified() {
	if (initialValue == null)
		return newValue != null;
	return !initialValue.equals(newValue);
}
/**
 * Takes the selected entry as new value and notifies listeners.
 */
public void onListSelectionChange() {
	newValue = (DictionnaryEntry) getJList().getSelectedValue();
	eventSender.fireFieldValueChanged(initialValue, newValue);
}
/**
 * Starts the application.
 * @param args java.lang.String[] An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		DicFieldEditor aDicFieldEditor;
		aDicFieldEditor = new DicFieldEditor();
		frame.setContentPane(aDicFieldEditor);
		frame.setSize(aDicFieldEditor.getSize());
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
 * Selects the entry currently stored for the field, if any.
 */
public void setDBData(DBData dbData) {

	// The stored value must be a DictionnaryEntry or null, or the cast throws ClassCastException.
	DictionnaryEntry de = (DictionnaryEntry)dbData.getFieldValue(field);
	initialValue = de;
	newValue = de;

	// The entry is matched against list items by equals, and true also scrolls it into view. A
	// null value clears the selection left by the previous record.
	if (de != null)
		getJList().setSelectedValue(de,true);
	else
		getJList().clearSelection();
}
/**
 * Setter
*/
public void setDicName(String dicName) {

	// firePropertyChange sends nothing when the old and new names are equal.
	String oldValue = this.fieldDicName;
	this.fieldDicName = dicName;
	firePropertyChange("dicName", oldValue, dicName);
}
}
