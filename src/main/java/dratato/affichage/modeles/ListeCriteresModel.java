/*
 * Model of the Selection Viewer: one line per component holding criteria, given by the
 * CollecteurCriteres. Each new set of criteria also asks the ThemePanel to recount the matching
 * cases.
 */
package dratato.affichage.modeles;

import dratato.affichage.ThemePanel;

import java.util.Vector;

import javax.swing.AbstractListModel;

public class ListeCriteresModel
    extends AbstractListModel
{
    private ThemePanel themePanel;
    private Vector     data = new Vector();

    public ListeCriteresModel(ThemePanel themePanel)
    {
        this.themePanel = themePanel;
    }

    /**
     * @return Les elements du critere separes par des blancs, par exemple "Evaluator [ Smith ]".
     */
    public Object getElementAt(int index)
    {
        Vector v = (Vector) data.elementAt(index);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
        {
            if (i > 0)
                sb.append(" ");
            sb.append(v.elementAt(i));
        }
        return sb.toString();
    }

    public int getSize()
    {
        return data.size();
    }

    /**
     * @param data
     *            Un Vector par composant ayant des criteres.
     */
    public void setData(Vector data)
    {
        int oldSize = this.data.size();
        this.data = data;
        fireContentsChanged(this, 0, Math.max(oldSize, data.size()) - 1);
        // The panel gets its Criteres once their constructor has returned, and creates its case
        // counter after them: a component reporting while the criteria are built counts nothing.
        if (themePanel.getCriteres() != null)
            themePanel.count();
    }
}
