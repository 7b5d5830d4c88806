/*
 * Leaf for a row set that reuses the editor the DBRows gives at construction, both as its only
 * editor and, cast to JPanel, as its panel.
 */
package dratato.metier.db.views;

import dratato.metier.db.DBEditor;
import dratato.metier.db.DBRows;

import java.util.Collection;
import java.util.Vector;

import javax.swing.JPanel;

public class RowsLeaf extends Leaf {
	private DBRows dbRows;
	private DBEditor dbEditor;

	public RowsLeaf(String name, DBRows dbRows) {
		super(name);
		this.dbRows = dbRows;
		dbEditor = dbRows.getEditor();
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
