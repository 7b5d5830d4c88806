/*
 * Base for a view tree whose Root node holds the main items; addMainItem appends to it and
 * getMainItems copies its children into an array.
 */
package dratato.metier.db.views;

public abstract class DBView {
	private Item rootItem;

	public DBView() {
		rootItem = new Node("Root");
	}

	public void addMainItem(Item item) {
		rootItem.addChild(item);
	}

	public Item[] getMainItems() {
		Item[] result = new Item[rootItem.getChildCount()];
		for (int i = 0; i < rootItem.getChildCount(); i++) {
			result[i] = (Item) rootItem.getChildAt(i);
		}
		return result;
	}

	public Item getRootItem() {
		return rootItem;
	}

}
