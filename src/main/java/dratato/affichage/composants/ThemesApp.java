/*
 * One theme of a search page: a tabbed pane with one tab per item. The theme is the user object of
 * its node in the themes tree, so toString gives the tree label; build adds the item nodes below.
 */
package dratato.affichage.composants;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ThemesApp
    extends JTabbedPane
{
    private String title;
    private Vector items = new Vector();

    public ThemesApp(String title)
    {
        this.title = title;
    }

    /**
     * Ajoute un item au theme : un onglet s'il est visible dans le panneau.
     */
    public void addItem(ItemApp item)
    {
        items.add(item);
        if (item.isPaneVisible())
            addTab(item.getNameItem(), item);
    }

    /**
     * Ajoute sous le noeud du theme un noeud par item visible dans l'arbre ; le rang d'un noeud
     * est le rang de son onglet (setSelectedIndex).
     */
    public void build(DefaultMutableTreeNode node)
    {
        for (int i = 0; i < items.size(); i++)
        {
            ItemApp item = (ItemApp) items.elementAt(i);
            if (item.isTreeVisible())
                node.add(new DefaultMutableTreeNode(item));
        }
    }

    public String toString()
    {
        return title;
    }
}
