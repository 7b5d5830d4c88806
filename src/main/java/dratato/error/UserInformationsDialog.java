/*
 * Shows a modal bug-report dialog that collects an optional name, email and free comment, and
 * hands them back as a UserInformations object. Every widget is built on the first call to its
 * getter and cached in a field, so initialize creates the whole tree through
 * setContentPane(getJDialogContentPane()) and then wires the three buttons to one shared listener.
 * Name and email are prefilled from Settings under the same keys that onButtonOk writes, so each
 * Ok carries the last values into the next dialog. Callers show the dialog, which blocks because
 * it is modal, and then read getResult, which stays null unless Ok was pressed.
 */
package dratato.error;

import dratato.utils.Settings;
import dratato.utils.WindowToolbox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog asking the user for optional contact information and a comment to
 * attach to a bug report.
 */
public class UserInformationsDialog extends javax.swing.JDialog {
	/**
	 * Dispatches by comparing the event source by identity with the cached buttons; this works
	 * because each getter returns the same instance on every call after the first. The checks are
	 * independent ifs, not else-ifs, so one press of Clear runs all three clearing steps in the
	 * order name, email, comment.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == UserInformationsDialog.this.getJButtonPrivacy())
				connEtoC1(e);
			if (e.getSource() == UserInformationsDialog.this.getJButtonOk())
				connEtoC2(e);
			if (e.getSource() == UserInformationsDialog.this.getJButtonClear())
				connEtoM1(e);
			if (e.getSource() == UserInformationsDialog.this.getJButtonClear())
				connEtoM2(e);
			if (e.getSource() == UserInformationsDialog.this.getJButtonClear())
				connEtoM3(e);
		};
	};

	/**
	 * One listener instance is registered on all three buttons in initConnections; field
	 * initialisation runs before the constructor body calls initialize, so it already exists when
	 * the buttons are wired.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JButton ivjJButtonClear = null;

	private JButton ivjJButtonOk = null;

	private JButton ivjJButtonPrivacy = null;

	private JCheckBox ivjJCheckBoxNoMorePrompt = null;

	private JPanel ivjJDialogContentPane = null;

	private JLabel ivjJLabelComment = null;

	private JLabel ivjJLabelEmail = null;

	private JLabel ivjJLabelName = null;

	private JPanel ivjJPanelActions = null;

	private JPanel ivjJPanelCenter = null;

	private JTextArea ivjJTextAreaComment = null;

	private JTextArea ivjJTextAreaIntro = null;

	private JTextField ivjJTextFieldEmail = null;

	private JTextField ivjJTextFieldName = null;

	/**
	 * Holds the values taken when Ok is pressed; it stays null when the dialog is closed any other
	 * way, which is how getResult signals that no information was given.
	 */
	private UserInformations result = null;

	private JScrollPane ivjJScrollPaneComment = null;

	/**
	 * Creates the dialog without owner.
	 */
	public UserInformationsDialog() {
		super();
		// Every constructor ends in initialize, so each owner variant gets the same components,
		// size, title and prefilled fields.
		initialize();
	}

	/**
	 * Creates the dialog with a dialog owner.
	 * 
	 * @param owner
	 *            java.awt.Dialog
	 * @param modal
	 *            boolean
	 */
	public UserInformationsDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Creates the dialog with a frame owner.
	 * 
	 * @param owner
	 *            java.awt.Frame
	 * @param modal
	 *            boolean
	 */
	public UserInformationsDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
	}

	/**
	 * Privacy button pressed: shows the privacy notice.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			// Any Throwable from showing the privacy notice is caught here and handed to
			// handleException, so it does not propagate out of the button's listener.
			this.onButtonPrivacy();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Ok button pressed: stores the values and closes the dialog.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			// If an exception escapes onButtonOk before result is assigned, it stops here and
			// getResult keeps returning null.
			this.onButtonOk();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Clear button pressed: empties the name field.
	 */
	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			// Only the two text fields and the comment are reset; the don't-prompt checkbox keeps
			// its state, and the values stored in Settings stay until the next Ok overwrites them.
			this.getJTextFieldName().setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Clear button pressed: empties the email field.
	 */
	private void connEtoM2(java.awt.event.ActionEvent arg1) {
		try {
			this.getJTextFieldEmail().setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Clear button pressed: empties the comment area.
	 */
	private void connEtoM3(java.awt.event.ActionEvent arg1) {
		try {
			this.getJTextAreaComment().setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JButtonClear property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonClear() {
		// The first call creates and labels the button and later calls return the cached one; if
		// the JButton constructor itself throws, the exception is swallowed, null is returned and
		// the next call tries again.
		if (ivjJButtonClear == null) {
			try {
				ivjJButtonClear = new javax.swing.JButton();
				ivjJButtonClear.setName("JButtonClear");
				ivjJButtonClear.setText("Clear");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonClear;
	}

	/**
	 * Return the JButtonOk property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonOk() {
		if (ivjJButtonOk == null) {
			try {
				ivjJButtonOk = new javax.swing.JButton();
				ivjJButtonOk.setName("JButtonOk");
				ivjJButtonOk.setText("Ok");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonOk;
	}

	/**
	 * Return the JButtonPrivacy property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getJButtonPrivacy() {
		if (ivjJButtonPrivacy == null) {
			try {
				ivjJButtonPrivacy = new javax.swing.JButton();
				ivjJButtonPrivacy.setName("JButtonPrivacy");
				ivjJButtonPrivacy.setText("About privacy...");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonPrivacy;
	}

	/**
	 * Return the JCheckBoxNoMorePrompt property value.
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private javax.swing.JCheckBox getJCheckBoxNoMorePrompt() {
		if (ivjJCheckBoxNoMorePrompt == null) {
			try {
				// Its state is written to Settings under bug_report.user.noprompt on Ok but
				// nothing here restores it, so each new dialog starts with the box unchecked.
				ivjJCheckBoxNoMorePrompt = new javax.swing.JCheckBox();
				ivjJCheckBoxNoMorePrompt.setName("JCheckBoxNoMorePrompt");
				ivjJCheckBoxNoMorePrompt.setText("don't prompt again");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCheckBoxNoMorePrompt;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new javax.swing.JPanel();
				ivjJDialogContentPane
						.setName("JDialogContentPane");
				ivjJDialogContentPane
						.setLayout(new BorderLayout());
				// Calling the getter inside its own construction returns the panel just stored in
				// the field instead of recursing; the actions row sits SOUTH at its preferred
				// height and the centre panel takes all remaining space.
				getJDialogContentPane().add(
						getJPanelActions(),
						BorderLayout.SOUTH);
				getJDialogContentPane().add(
						getJPanelCenter(),
						BorderLayout.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the JLabelComment property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelComment() {
		if (ivjJLabelComment == null) {
			try {
				ivjJLabelComment = new javax.swing.JLabel();
				ivjJLabelComment.setName("JLabelComment");
				ivjJLabelComment.setText("Additional comment (free text)");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelComment;
	}

	/**
	 * Return the JLabelEmail property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelEmail() {
		if (ivjJLabelEmail == null) {
			try {
				ivjJLabelEmail = new javax.swing.JLabel();
				ivjJLabelEmail.setName("JLabelEmail");
				ivjJLabelEmail.setText("Your email :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelEmail;
	}

	/**
	 * Return the JLabelName property value.
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabelName() {
		if (ivjJLabelName == null) {
			try {
				ivjJLabelName = new javax.swing.JLabel();
				ivjJLabelName.setName("JLabelName");
				ivjJLabelName.setText("Your name :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabelName;
	}

	/**
	 * Return the JPanelActions property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelActions() {
		if (ivjJPanelActions == null) {
			try {
				ivjJPanelActions = new javax.swing.JPanel();
				ivjJPanelActions.setName("JPanelActions");
				ivjJPanelActions.setLayout(new FlowLayout());
				// FlowLayout places children left to right in add order, so the row reads
				// checkbox, Clear, Ok.
				ivjJPanelActions.add(getJCheckBoxNoMorePrompt());
				ivjJPanelActions.add(getJButtonClear());
				// The self-call returns the panel already stored in the field; FlowLayout
				// positions by add order, so the name string passed as constraint does not change
				// where Ok appears.
				getJPanelActions().add(getJButtonOk(), getJButtonOk().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelActions;
	}

	/**
	 * Return the JPanelCenter property value.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJPanelCenter() {
		if (ivjJPanelCenter == null) {
			try {
				ivjJPanelCenter = new javax.swing.JPanel();
				ivjJPanelCenter.setName("JPanelCenter");
				// The grid has five rows and three columns: row 0 holds the intro text in columns
				// 0-1 and the privacy button in column 2, rows 1 and 2 a label in column 0 with
				// its field across columns 1-2, row 3 the comment label and row 4 the comment
				// scroll pane across all three. GridBagLayout places by gridx and gridy, so the
				// add order below need not follow the rows.
				ivjJPanelCenter.setLayout(new GridBagLayout());
				GridBagConstraints constraintsJLabelName = new GridBagConstraints();
				constraintsJLabelName.gridx = 0;
				constraintsJLabelName.gridy = 1;
				constraintsJLabelName.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJLabelName(),
						constraintsJLabelName);

				GridBagConstraints constraintsJTextFieldName = new GridBagConstraints();
				constraintsJTextFieldName.gridx = 1;
				constraintsJTextFieldName.gridy = 1;
				constraintsJTextFieldName.gridwidth = 2;
				constraintsJTextFieldName.fill = GridBagConstraints.HORIZONTAL;
				// weightx 1.0 with HORIZONTAL fill lets the name field take extra width when the
				// dialog widens, while the label in column 0 keeps its preferred width.
				constraintsJTextFieldName.weightx = 1.0;
				constraintsJTextFieldName.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJTextFieldName(),
						constraintsJTextFieldName);

				GridBagConstraints constraintsJLabelComment = new GridBagConstraints();
				constraintsJLabelComment.gridx = 0;
				constraintsJLabelComment.gridy = 3;
				constraintsJLabelComment.gridwidth = 3;
				constraintsJLabelComment.fill = GridBagConstraints.HORIZONTAL;
				constraintsJLabelComment.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJLabelComment(),
						constraintsJLabelComment);

				GridBagConstraints constraintsJLabelEmail = new GridBagConstraints();
				constraintsJLabelEmail.gridx = 0;
				constraintsJLabelEmail.gridy = 2;
				constraintsJLabelEmail.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJLabelEmail(),
						constraintsJLabelEmail);

				GridBagConstraints constraintsJTextFieldEmail = new GridBagConstraints();
				constraintsJTextFieldEmail.gridx = 1;
				constraintsJTextFieldEmail.gridy = 2;
				constraintsJTextFieldEmail.gridwidth = 2;
				constraintsJTextFieldEmail.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextFieldEmail.weightx = 1.0;
				constraintsJTextFieldEmail.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJTextFieldEmail(),
						constraintsJTextFieldEmail);

				GridBagConstraints constraintsJButtonPrivacy = new GridBagConstraints();
				constraintsJButtonPrivacy.gridx = 2;
				constraintsJButtonPrivacy.gridy = 0;
				constraintsJButtonPrivacy.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJButtonPrivacy(),
						constraintsJButtonPrivacy);

				GridBagConstraints constraintsJTextAreaIntro = new GridBagConstraints();
				constraintsJTextAreaIntro.gridx = 0;
				constraintsJTextAreaIntro.gridy = 0;
				// Spanning only columns 0-1 leaves column 2 of the first row for the privacy
				// button.
				constraintsJTextAreaIntro.gridwidth = 2;
				constraintsJTextAreaIntro.fill = GridBagConstraints.HORIZONTAL;
				constraintsJTextAreaIntro.weightx = 1.0;
				constraintsJTextAreaIntro.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJTextAreaIntro(),
						constraintsJTextAreaIntro);

				GridBagConstraints constraintsJScrollPaneComment = new GridBagConstraints();
				constraintsJScrollPaneComment.gridx = 0;
				constraintsJScrollPaneComment.gridy = 4;
				constraintsJScrollPaneComment.gridwidth = 3;
				constraintsJScrollPaneComment.fill = GridBagConstraints.BOTH;
				constraintsJScrollPaneComment.weightx = 1.0;
				// This is the only constraint with a weighty, so all extra height from resizing
				// the dialog goes to the comment row; fill BOTH makes the scroll pane grow into
				// it.
				constraintsJScrollPaneComment.weighty = 1.0;
				constraintsJScrollPaneComment.insets = new Insets(4,
						4, 4, 4);
				getJPanelCenter().add(
						getJScrollPaneComment(),
						constraintsJScrollPaneComment);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanelCenter;
	}

	/**
	 * Return the JScrollPaneComment property value.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPaneComment() {
		if (ivjJScrollPaneComment == null) {
			try {
				ivjJScrollPaneComment = new javax.swing.JScrollPane();
				ivjJScrollPaneComment
						.setName("JScrollPaneComment");
				// The comment area is the viewport's view, so long comments scroll inside the pane
				// instead of enlarging the dialog.
				ivjJScrollPaneComment.setViewportView(getJTextAreaComment());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPaneComment;
	}

	/**
	 * Return the JTextAreaComment property value.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getJTextAreaComment() {
		if (ivjJTextAreaComment == null) {
			try {
				ivjJTextAreaComment = new javax.swing.JTextArea();
				ivjJTextAreaComment.setName("JTextAreaComment");
				ivjJTextAreaComment.setBounds(0, 0, 418, 79);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextAreaComment;
	}

	/**
	 * Return the JTextAreaIntro property value.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getJTextAreaIntro() {
		if (ivjJTextAreaIntro == null) {
			try {
				ivjJTextAreaIntro = new javax.swing.JTextArea();
				ivjJTextAreaIntro.setName("JTextAreaIntro");
				// Non-opaque and non-editable so the area acts as a multi-line label over the
				// panel background; a plain JLabel would not break its text at the \n.
				ivjJTextAreaIntro.setOpaque(false);
				ivjJTextAreaIntro
						.setText("All these informations are optional, \nleaves field blanks if you wish.");
				ivjJTextAreaIntro.setEditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextAreaIntro;
	}

	/**
	 * Return the JTextFieldEmail property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldEmail() {
		if (ivjJTextFieldEmail == null) {
			try {
				ivjJTextFieldEmail = new javax.swing.JTextField();
				ivjJTextFieldEmail.setName("JTextFieldEmail");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldEmail;
	}

	/**
	 * Return the JTextFieldName property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getJTextFieldName() {
		if (ivjJTextFieldName == null) {
			try {
				ivjJTextFieldName = new javax.swing.JTextField();
				ivjJTextFieldName.setName("JTextFieldName");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextFieldName;
	}

	/**
	 * Returns the values entered by the user, or null if the dialog was not
	 * validated with Ok.
	 * 
	 * @return dratato.error.UserInformations
	 */
	public UserInformations getResult() {
		return result;
	}

	/**
	 * Called whenever a part throws an exception; exceptions are ignored.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws java.lang.Exception {
		// Each button is fetched through its getter, so the listener is attached to the same
		// instances already placed in the panels; the shared handler tells them apart by source.
		getJButtonPrivacy().addActionListener(ivjEventHandler);
		getJButtonOk().addActionListener(ivjEventHandler);
		getJButtonClear().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("UserInformationsDialog");
			// Closing from the title bar disposes the dialog without running onButtonOk, so result
			// stays null.
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setSize(519, 302);
			setModal(true);
			setTitle("Bug report");
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, after the size and content pane are set, so centering, the ESC
		// handler and the restore of name and email happen even if building the widgets threw.
		WindowToolbox.centerWindowOnScreen(this);
		WindowToolbox.addESCHandler(this);
		// restore last user/email
		Settings.restoreJTextField(
				"bug_report.user.name",
				getJTextFieldName());
		Settings.restoreJTextField(
				"bug_report.user.email",
				getJTextFieldEmail());
	}

	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			UserInformationsDialog aUserInformationsDialog;
			aUserInformationsDialog = new UserInformationsDialog();
			// With a modal dialog, show() blocks until the dialog is hidden or disposed, so the
			// inset adjustment below runs only after that first display ends.
			aUserInformationsDialog.setModal(true);
			aUserInformationsDialog
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(
								java.awt.event.WindowEvent e) {
							// Closing by the title bar ends the JVM here, so only Ok lets main
							// continue past show().
							System.exit(0);
						}
					});
			aUserInformationsDialog.show();
			java.awt.Insets insets = aUserInformationsDialog.getInsets();
			// Enlarges the window by its border insets; for example, a width of 519 with 4-pixel
			// left and right insets becomes 527, and the dialog is then made visible again at that
			// size.
			aUserInformationsDialog.setSize(aUserInformationsDialog.getWidth()
					+ insets.left + insets.right, aUserInformationsDialog
					.getHeight()
					+ insets.top + insets.bottom);
			aUserInformationsDialog.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Saves the entered values, builds the result and closes the dialog.
	 */
	private void onButtonOk() {
		// save values
		try {
			// Stored before the result is built and inside its own try, so a Settings failure is
			// ignored and Ok still produces a result and closes the dialog; these are the keys
			// initialize restores from, and they receive the untrimmed field text.
			Settings.storeJTextField(
					"bug_report.user.name",
					getJTextFieldName());
			Settings.storeJTextField(
					"bug_report.user.email",
					getJTextFieldEmail());
			Settings.setBoolean(
					"bug_report.user.noprompt",
					getJCheckBoxNoMorePrompt().isSelected());
		} catch (Throwable t) {
			handleException(t);
		}
		// make object
		result = new UserInformations();
		// Name and email are trimmed, so '  Ann ' becomes 'Ann', while the comment keeps its
		// spaces and line breaks; an untouched field gives an empty string rather than null.
		result.setName(getJTextFieldName().getText().trim());
		result.setEmail(getJTextFieldEmail().getText().trim());
		result.setComment(getJTextAreaComment().getText());
		// close dialog
		dispose();
	}

	/**
	 * Shows the privacy notice.
	 */
	private void onButtonPrivacy() {
		// The notice goes into an information box owned by this dialog and titled with its title;
		// showMessageDialog blocks until the user dismisses it.
		String message = "You can provide more information on you and problem you encounter.\n\n"
				+ "These informations allow Example Org to contact you if the problem which you found is not\n"
				+ "easily reproducible or to inform you when a version correcting it will be available.\n\n"
				+ "These informations will not be employed for another thing,\n"
				+ "in particular your email will not be inserted in a Web page.";
		JOptionPane.showMessageDialog(
				this,
				message,
				getTitle(),
				JOptionPane.INFORMATION_MESSAGE);
	}

}
