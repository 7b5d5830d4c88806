/*
 * A modal dialog that lets the user edit the program's text and on/off settings. It builds one
 * labelled text field for each row of STRING_KEYS and one check box for each row of BOOLEAN_KEYS,
 * filled from the current values, and lays them out on a single grid with the text rows first and
 * the check boxes under them. Ok writes back only the values the user changed, saves once and
 * closes. Cancel disposes the dialog without writing anything.
 */
package dratato.utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialogue d'édition des réglages lus par le programme ; Ok les enregistre
 * dans le fichier de l'utilisateur ({@link Settings#save()}).
 */
public class SettingsDialog extends JDialog
{
	/** réglages texte : clef, libellé */
	private static final String[][] STRING_KEYS = {
		{Settings.PDF_PATH, "PDF folder"},
		{Settings.PDF_VIEWER, "PDF viewer"},
		{Settings.HTML_VIEWER, "HTML viewer"},
		{Settings.SPECTRA_PATH, "Spectra folder"},
		{Settings.SENSITIVITY_PATH, "Sensitivity folder"},
		{Settings.PARTITIONS_PATH, "Partitions folder"},
		{Settings.BALANCE_PATH, "Balance folder"},
		{Settings.BALANCE_VIEWER, "Balance viewer"},
		{Settings.LIVEUPDATE_ROOT_URL, "Update root URL"},
		{Settings.BUG_REPORT_USER_NAME, "Bug report : your name"},
		{Settings.BUG_REPORT_USER_EMAIL, "Bug report : your email"}
	};
	/** réglages booléens : clef, libellé */
	private static final String[][] BOOLEAN_KEYS = {
		{Settings.UPDATE_AUTO, "Check update at startup"},
		{Settings.BUG_REPORT_USER_NOPROMPT, "Bug report : don't ask my name"},
		{Settings.WARNING_STARTUP, "Show the startup warning"},
		{Settings.WARNING_EXPORT, "Show the export warning"}
	};

	/**
	 * fields[i] belongs to row i of STRING_KEYS and boxes[i] to row i of BOOLEAN_KEYS. onOk uses
	 * this index pairing to know which key each widget stores.
	 */
	JTextField[] fields = new JTextField[STRING_KEYS.length];
	JCheckBox[] boxes = new JCheckBox[BOOLEAN_KEYS.length];

	public SettingsDialog()
	{
		setTitle("Settings");
		// Being modal, the caller's setVisible(true) blocks until Ok or Cancel disposes the
		// dialog.
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel center = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		// HORIZONTAL fill stretches each field across its grid cell, so all fields share the width
		// of the widest one.
		c.fill = GridBagConstraints.HORIZONTAL;
		for (int i = 0; i < STRING_KEYS.length; i++)
		{
			fields[i] = new JTextField(30);
			Settings.restoreJTextField(STRING_KEYS[i][0], fields[i]);
			// Text setting i takes grid row i, with its label in column 0 and its field in column
			// 1.
			c.gridy = i;
			c.gridx = 0;
			center.add(new JLabel(STRING_KEYS[i][1]), c);
			c.gridx = 1;
			center.add(fields[i], c);
		}
		for (int i = 0; i < BOOLEAN_KEYS.length; i++)
		{
			boxes[i] = new JCheckBox(BOOLEAN_KEYS[i][1], Settings.getBoolean(BOOLEAN_KEYS[i][0]));
			// Check boxes continue below the text rows. With 11 text keys, box 0 lands on row 11
			// and box 3 on row 14. gridx is still 1 from the last field, so the boxes line up
			// under the fields.
			c.gridy = STRING_KEYS.length + i;
			center.add(boxes[i], c);
		}

		JButton ok = new JButton("Ok");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				onOk();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		JPanel actions = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		actions.add(ok);
		actions.add(cancel);

		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(actions, BorderLayout.SOUTH);
		// pack comes before centering so that the window already has its final size when it is
		// placed.
		pack();
		WindowToolbox.centerWindowOnScreen(this);
		WindowToolbox.addESCHandler(this);
	}

	/** garde les valeurs modifiées (une valeur inchangée suit le défaut), enregistre et ferme */
	void onOk()
	{
		for (int i = 0; i < STRING_KEYS.length; i++)
		{
			// Only a text that differs from the current value is stored. An untouched field causes
			// no store call.
			if (!fields[i].getText().equals(Settings.getString(STRING_KEYS[i][0])))
				Settings.storeJTextField(STRING_KEYS[i][0], fields[i]);
		}
		for (int i = 0; i < BOOLEAN_KEYS.length; i++)
		{
			// The same rule applies to check boxes: a setting is written only when its box state
			// differs from the current value.
			if (boxes[i].isSelected() != Settings.getBoolean(BOOLEAN_KEYS[i][0]))
				Settings.setBoolean(BOOLEAN_KEYS[i][0], boxes[i].isSelected());
		}
		// A single save, after all stores, writes every change made in this dialog.
		Settings.save();
		dispose();
	}
}
