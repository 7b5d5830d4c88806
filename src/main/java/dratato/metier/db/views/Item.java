/*
 * Tree node with a label, an ordered child list and a link back to its parent, exposed through the
 * Swing TreeNode interface. addChild is the only way a parent gets set, so the parent link and the
 * child list stay consistent as long as each child is added only once.
 */
package dratato.metier.db.views;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public abstract class Item implements TreeNode {
	private String label;
	private Vector children;
	private Item parentItem;
	
	public Item (String label) {
		this.label = label;
		children = new Vector();
	}
	public void addChild(Item childItem) {
		children.add(childItem);
		childItem.setParentItem(this);
	}
	
	public Enumeration children() {
		return children.elements();
	}
	
	public TreeNode getChildAt(int i) {
		return (TreeNode) children.get(i);
	}
	public int getChildCount() {
		return children.size();		
	}

	/**
	 * Returns -1 for a node that is not a direct child.
	 */
	public int getIndex(TreeNode node) {
		return children.indexOf(node);		
	}
	
	public abstract boolean getAllowsChildren();

	public Item getItemChildAt(int i) {
		return (Item) children.get(i);
	}
	public Item getItemParent() {
		return parentItem;
	}
	public String getLabel() {
		return label;
	}
	
	public TreeNode getParent() {
		return parentItem;
	}
	public abstract boolean isLeaf();
	
	private void setParentItem(Item parentItem) {
		this.parentItem = parentItem;
	}
	public String toString() {
		return label;
	}
}
