/*
 * Leaf for one field, labelled with the field's label, whose editor fetched at construction is
 * both its only editor and, cast to JPanel, its edit panel.
 */
package dratato.metier.db.views;

import dratato.metier.db.DBEditor;
import dratato.metier.db.DBField;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;

public class SingleFieldLeaf extends Leaf {
	private DBField dbField;
	private DBEditor dbEditor;

	public SingleFieldLeaf(DBField dbField) {
		super(dbField.getLabel());
		this.dbField = dbField;
		dbEditor = dbField.getEditor();
	}

	public Collection getDBEditors() {
		Vector result = new Vector();
		result.add(dbEditor);
		return result;
	}

	public JPanel getEditorComponent() {
		return (JPanel) dbEditor;
	}
}
