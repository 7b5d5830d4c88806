/*
 * Leaf grouping several fields, whose editors are collected for getDBEditors and laid out in one
 * column by getEditorComponent. Fields without an editor are kept but never shown.
 */
package dratato.metier.db.views;

import dratato.metier.db.DBEditor;
import dratato.metier.db.DBField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;

public class MultipleFieldsLeaf extends Leaf {
	private Vector dbFields;
	private Vector dbEditors;

	public MultipleFieldsLeaf(String name) {
		super(name);
		dbFields = new Vector();
		dbEditors = new Vector();
	}

	public void addField(DBField dbField) {
		dbFields.add(dbField);
		DBEditor editor = dbField.getEditor();
		if (editor != null)
			dbEditors.add(editor);
	}

	public Collection getDBEditors() {
		return dbEditors;
	}

	/**
	 * Builds a new panel on each call. Only fields that have an editor take a row, so with
	 * editors on MAT_U and MAT_MIXED but not on MAT_PU, they take rows 0 and 1 with no gap. Each
	 * editor is cast to JPanel and, as a single Swing component, moves into the newest panel.
	 */
	public JPanel getEditorComponent() {
		JPanel result = new JPanel();
		result.setLayout(new GridBagLayout());
		int y = 0;
		for (int i = 0; i < dbEditors.size(); i++) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = y++;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.insets = new Insets(4, 4, 4, 4);
			// the editors of addField, which are the ones that get the data and the listeners
			DBEditor dbEditor = (DBEditor) dbEditors.get(i);
			result.add((JPanel) dbEditor, constraints);
		}
		result.setVisible(true);
		return result;
	}
}
