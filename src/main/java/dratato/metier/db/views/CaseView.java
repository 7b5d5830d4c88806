/*
 * A view holding only the empty root node and no main items.
 */
package dratato.metier.db.views;

public class CaseView extends DBView {

	public CaseView() {
		super();
	}
}
