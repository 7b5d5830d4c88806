/*
 * Childless item that supplies its database editors and a panel for editing them.
 */
package dratato.metier.db.views;

import java.util.Collection;

import javax.swing.JPanel;

public abstract class Leaf extends Item {
	public Leaf(String label) {
		super(label);
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public abstract Collection getDBEditors();

	public abstract JPanel getEditorComponent();

	public boolean isLeaf() {
		return true;
	}
}
