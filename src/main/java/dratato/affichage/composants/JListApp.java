/*
 * A multiple-choice list criterion shown in a titled scroll pane. Index 0 of its model is the
 * "none selected" item and never becomes a value. Each selection change goes through
 * updateSelection to the registered CollecteurCriteres. buildCondition gives "col IN (...)" with
 * the dictionary keys of DictionnaryEntry items, or the other items quoted; after
 * setMethode("LIKE") it gives "(col LIKE '%a%' OR col LIKE '%b%')", for codes held inside the
 * column's value. buildExistCondition wraps it in an IN subquery as InputNumApp does.
 */
package dratato.affichage.composants;

import dratato.affichage.CollecteurCriteres;
import dratato.metier.DictionnaryEntry;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JListApp
    extends JList
    implements ConditionProducer, ListSelectionListener
{
    // Proprietes
    private CollecteurCriteres collecteur = null;
    private int                registerNumber;
    private String             title;
    private String             methode    = "IN";
    private JScrollPane        scroll;

    public JListApp(ListModel model, String title)
    {
        super(model);
        this.title = title;
        setBackground(ItemApp.LIST_BGCOLOR);
        addListSelectionListener(this);
        scroll = new JScrollPane(this);
        scroll.setBorder(BorderFactory.createTitledBorder(title));
    }

    /**
     * @return La liste dans un panneau defilant portant le titre du critere.
     */
    public JScrollPane getScroll()
    {
        return scroll;
    }

    /**
     * @param methode
     *            "LIKE" pour chercher chaque item dans la colonne, sinon IN.
     */
    public void setMethode(String methode)
    {
        this.methode = methode;
    }

    /**
     * @return Les items choisis, sans l'item "none selected" (index 0).
     */
    private Vector getSelection()
    {
        Vector v = new Vector();
        int[] indices = getSelectedIndices();
        for (int i = 0; i < indices.length; i++)
        {
            if (indices[i] > 0)
                v.add(getModel().getElementAt(indices[i]));
        }
        return v;
    }

    public String buildCondition(String colonne)
    {
        Vector items = getSelection();
        if (items.isEmpty())
            return null;

        StringBuffer sb = new StringBuffer();
        if ("LIKE".equals(methode))
        {
            // Example: "PU-" and "HEU-" give "(col LIKE '%PU-%' OR col LIKE '%HEU-%')".
            sb.append("(");
            for (int i = 0; i < items.size(); i++)
            {
                if (i > 0)
                    sb.append(" OR ");
                sb.append(colonne).append(" LIKE ").append(QUOTE).append("%")
                    .append(quoted(items.elementAt(i))).append("%").append(QUOTE);
            }
            sb.append(")");
            return sb.toString();
        }

        // Example: entries of keys 12 and 15 give "col IN (12, 15)", strings "col IN ('a', 'b')".
        sb.append(colonne).append(" IN (");
        for (int i = 0; i < items.size(); i++)
        {
            if (i > 0)
                sb.append(", ");
            Object item = items.elementAt(i);
            if (item instanceof DictionnaryEntry)
                sb.append(((DictionnaryEntry) item).getKey());
            else
                sb.append(QUOTE).append(quoted(item)).append(QUOTE);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Texte de l'item pour un litteral SQL : les apostrophes sont doublees.
     */
    static String quoted(Object item)
    {
        return item.toString().replace("'", "''");
    }

    public String buildExistCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String colonne)
    {
        return existCondition(table, link, linkKey, condition, buildCondition(colonne));
    }

    /**
     * Shape of InputNumApp.buildExistCondition: link IN (SELECT linkKey FROM table WHERE
     * condition AND values); null without values.
     */
    static String existCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String valuesConditions)
    {
        if (valuesConditions == null)
            return null;

        StringBuffer str_where = new StringBuffer();
        str_where.append(link).append(" IN (SELECT ").append(linkKey);
        str_where.append(" FROM ").append(table);
        str_where.append(" WHERE ");
        if (condition != null)
            str_where.append(condition).append(" AND ");
        str_where.append(valuesConditions);
        str_where.append(")");
        return str_where.toString();
    }

    public boolean isRegistered()
    {
        return collecteur != null;
    }

    public void register(CollecteurCriteres collecteur)
    {
        // Only the first call binds a collector.
        if (!isRegistered())
        {
            this.collecteur = collecteur;
            this.registerNumber = collecteur.getRegistered();
        }
    }

    /**
     * @return Le titre suivi des items choisis, par exemple ["Evaluator", "[ Smith ]"] ; vide
     *         sans choix.
     */
    public Vector toVector()
    {
        Vector v = new Vector();
        Vector items = getSelection();
        if (!items.isEmpty())
        {
            v.add(title);
            for (int i = 0; i < items.size(); i++)
                v.add(new StringBuffer().append("[ ").append(items.elementAt(i)).append(" ]").toString());
        }
        return v;
    }

    public void updateSelection()
    {
        if (isRegistered())
            collecteur.updateElementAt(registerNumber, toVector());
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Dragging over the list sends adjusting events; only the final selection is reported.
        if (!e.getValueIsAdjusting())
            updateSelection();
    }
}
