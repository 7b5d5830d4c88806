package dratato.metier.fields;

import dratato.metier.db.DBEditor;
import dratato.metier.db.data.DBData;
import dratato.metier.db.views.DBView;
import dratato.metier.db.views.Item;
import dratato.metier.db.views.Leaf;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;

/**
 * Editor of a database element: the tree of a {@link DBView} on the left, the editor of the
 * selected leaf on the right.
 */
public class DBTreeEditor extends JPanel implements TreeSelectionListener {
	private JTree ivjJTree = null;
	private JPanel ivjJPanelEditor = null;
	private DBEditorFrame parentFrame;
	private Vector dbEditors = new Vector(); // DBEditor of every leaf

	public DBTreeEditor() {
		super();
		setLayout(new BorderLayout());
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(getJTree()), getJPanelEditor());
		splitPane.setDividerLocation(220);
		add(splitPane, "Center");
	}

	private JTree getJTree() {
		if (ivjJTree == null) {
			ivjJTree = new JTree(new Item[0]);
			ivjJTree.setName("JTree");
			ivjJTree.addTreeSelectionListener(this);
		}
		return ivjJTree;
	}

	private JPanel getJPanelEditor() {
		if (ivjJPanelEditor == null) {
			ivjJPanelEditor = new JPanel(new BorderLayout());
			ivjJPanelEditor.setName("JPanelEditor");
		}
		return ivjJPanelEditor;
	}

	/**
	 * @return the change of each modified editor, one per line of the modifications list
	 */
	public String[] getModifs() {
		Vector modifs = new Vector();
		for (Iterator it = dbEditors.iterator(); it.hasNext();) {
			DBEditor editor = (DBEditor) it.next();
			if (editor.isModified())
				modifs.add(editor.getModifs());
		}
		return (String[]) modifs.toArray(new String[modifs.size()]);
	}

	/**
	 * Gives the data to every editor of the view.
	 */
	public void setDBData(DBData dbData) {
		for (Iterator it = dbEditors.iterator(); it.hasNext();)
			((DBEditor) it.next()).setDBData(dbData);
	}

	/**
	 * Shows the tree of the view and keeps the editors of its leaves; a field with no editor
	 * gives a null editor, which is left out.
	 */
	public void setDBView(DBView dbView) {
		dbEditors.clear();
		addEditors(dbView.getRootItem());
		getJTree().setModel(new DefaultTreeModel(dbView.getRootItem()));
		if (parentFrame != null)
			setParentFrame(parentFrame);
	}

	private void addEditors(Item item) {
		if (item instanceof Leaf) {
			for (Iterator it = ((Leaf) item).getDBEditors().iterator(); it.hasNext();) {
				Object editor = it.next();
				if (editor != null)
					dbEditors.add(editor);
			}
		}
		for (int i = 0; i < item.getChildCount(); i++)
			addEditors(item.getItemChildAt(i));
	}

	/**
	 * The frame is told of each change made in the editors.
	 */
	public void setParentFrame(DBEditorFrame parentFrame) {
		this.parentFrame = parentFrame;
		for (Iterator it = dbEditors.iterator(); it.hasNext();)
			((DBEditor) it.next()).addListener(parentFrame);
	}

	/**
	 * Shows the editor of the selected leaf.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		getJPanelEditor().removeAll();
		Object selected = getJTree().getLastSelectedPathComponent();
		JPanel editor = selected instanceof Leaf ? ((Leaf) selected).getEditorComponent() : null;
		if (editor != null)
			getJPanelEditor().add(editor, "Center");
		getJPanelEditor().revalidate();
		getJPanelEditor().repaint();
	}
}
