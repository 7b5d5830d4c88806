/*
 * Branch item that always allows children and is never a leaf.
 */
package dratato.metier.db.views;

public class Node extends Item {

	public Node(String label) {
		super(label);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		return false;
	}

}
