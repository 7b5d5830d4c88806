/*
 * Drives the tree editor without a frame on one evaluation loaded before each test. Each test
 * selects a leaf of the evaluation view's tree and finds the field editor by a depth-first search
 * by type and index, so the assertions depend on the editor's layout; edits are committed by
 * action events or row buttons and read back from getModifs.
 */
package dratato.metier.fields;

import static org.junit.Assert.*;

import dratato.metier.db.connection.DBConnectionManager;
import dratato.metier.db.data.Evaluation;
import dratato.metier.db.views.DBView;
import dratato.metier.db.views.EvaluationView;
import dratato.metier.db.views.Item;
import dratato.utils.ProgressHandlerNull;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * The evaluation editor of DBEditorFrame (headless: the tree editor without its frame), on the
 * evaluation that DBEditorFrame.main opens.
 */
public class DBTreeEditorTest {

	private DBView view;
	private DBTreeEditor editor;

	@Before
	public void open() throws Exception {
		DBConnectionManager cm = DBConnectionManager.getInstance();
		cm.setCurrentConnection("Local", new ProgressHandlerNull());
		view = new EvaluationView();
		editor = new DBTreeEditor();
		editor.setDBView(view);
		editor.setDBData(Evaluation.get(cm.getCurrentConnection(), "LEU-COMP-THERM-011"));
	}

	/** Selects the leaf (main item, child) in the tree and returns the editor shown. */
	private Container select(int main, int child) {
		Item leaf = view.getMainItems()[main].getItemChildAt(child);
		JTree tree = (JTree) find(editor, JTree.class, 0);
		tree.setSelectionPath(new TreePath(new Object[] { view.getRootItem(), leaf.getItemParent(), leaf }));
		Vector panels = new Vector();
		collect(editor, JPanel.class, panels);
		// The loop has no bound: it returns the first panel named JPanelEditor, and if none exists
		// panels.get throws ArrayIndexOutOfBoundsException.
		for (int i = 0;; i++)
			if ("JPanelEditor".equals(((JPanel) panels.get(i)).getName()))
				return (JPanel) panels.get(i);
	}

	/** The n-th component of this type in c, depth first. */
	private static Component find(Container c, Class type, int n) {
		Vector found = new Vector();
		collect(c, type, found);
		return (Component) found.get(n);
	}

	/**
	 * A component is added before its children are searched, so a matching container comes before
	 * any matches inside it.
	 */
	private static void collect(Container c, Class type, Vector found) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (type.isInstance(c.getComponent(i)))
				found.add(c.getComponent(i));
			if (c.getComponent(i) instanceof Container)
				collect((Container) c.getComponent(i), type, found);
		}
	}

	@Test
	public void openShowsNoModification() {
		assertEquals(0, editor.getModifs().length);
	}

	@Test
	public void browseShowsValuesAndDictionaryDescriptions() {
		Container shown = select(0, 7);
		assertEquals("Water-moderated lattices of low enriched uranium oxide rods",
				((JTextField) find(shown, JTextField.class, 0)).getText());
		shown = select(1, 0); // Fuel material: MAT_U, MAT_PU, MAT_MIXED, MAT_SPECIAL
		assertEquals("LEU oxide", ((JList) find(shown, JList.class, 0)).getSelectedValue().toString());
		// Index 1 is the MAT_PU list, per the order noted above; with no plutonium material
		// nothing is selected.
		assertNull(((JList) find(shown, JList.class, 1)).getSelectedValue());
		assertEquals("Thorium", ((JList) find(shown, JList.class, 3)).getSelectedValue().toString());
	}

	@Test
	public void editsOfEachKindAreListed() {
		JTextField title = (JTextField) find(select(0, 7), JTextField.class, 0);
		title.setText("New title");
		// postActionEvent fires the field's action listeners as Enter would, which is what records
		// the edit.
		title.postActionEvent();
		JTextField flag = (JTextField) find(select(0, 2), JTextField.class, 0);
		flag.setText("0");
		flag.postActionEvent();
		JTextField cases = (JTextField) find(select(0, 3), JTextField.class, 0);
		cases.setText("5");
		cases.postActionEvent();
		JTextField date = (JTextField) find(select(0, 8), JTextField.class, 0);
		date.setText("1998-01-15");
		date.postActionEvent();
		((JList) find(select(0, 5), JList.class, 0)).setSelectedIndex(0);
		// Inserting a blank row and then dropping row 0 turns [A. Martin, K. Tanaka] into [K.
		// Tanaka, null], the first expected modification.
		Container evaluators = select(0, 1);
		((JButton) find(evaluators, JButton.class, 1)).doClick(); // Insert new row
		((JTable) find(evaluators, JTable.class, 0)).setRowSelectionInterval(0, 0);
		((JButton) find(evaluators, JButton.class, 0)).doClick(); // Drop selected row(s)
		// Modifications come in the order of the view's child items, not the order of editing: the
		// evaluator change, made last at child 1, is listed first, and the title at child 7 comes
		// before the date at child 8. Selecting index 0 of the facility list gives Los Alamos.
		assertArrayEquals(new String[] { "Evaluator : [[A. Martin], [K. Tanaka]] -> [[K. Tanaka], [null]]",
				"Completed flag : 1 -> 0", "Number of cases in evaluation : 4 -> 5", "Experimental facility : Valduc -> Los Alamos",
				"Title of evaluation : Water-moderated lattices of low enriched uranium oxide rods -> New title",
				"Date approved : 1997-09-30 -> 1998-01-15" }, editor.getModifs());
	}

	@Test
	public void aRecordWithoutValuesShowsNoneAndKeepsThem() {
		JList purpose = (JList) find(select(0, 6), JList.class, 0);
		// The purpose list was found before the data changed, so this checks that the same
		// component is cleared for a record with no values.
		editor.setDBData(Evaluation.create("NEW-EVAL"));
		assertNull(purpose.getSelectedValue());
		((JTextField) find(select(0, 7), JTextField.class, 0)).postActionEvent();
		// Committing a field without editing it records no modification for the new record.
		assertEquals(0, editor.getModifs().length);
	}
}
