/*
 * A free-text criterion. When the field loses focus, updateSelection sends the toVector summary to
 * the registered CollecteurCriteres. buildCondition looks for the text anywhere in the column,
 * ignoring case: "UPPER(col) LIKE '%TEXT%'", with single quotes doubled. buildExistCondition wraps
 * it in an IN subquery as InputNumApp does.
 */
package dratato.affichage.composants;

import dratato.affichage.CollecteurCriteres;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JTextField;

public class JTextFieldApp
    extends JTextField
    implements ConditionProducer
{
    // Proprietes
    private CollecteurCriteres collecteur = null;
    private int                registerNumber;
    private String             title;

    public JTextFieldApp(String text, int columns, String title)
    {
        super(text, columns);
        this.title = title;
        setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e)
            {
                updateSelection();
            }
        });
    }

    public String buildCondition(String colonne)
    {
        if (isEmpty())
            return null;
        // Example: "o'neil" on TITLE gives "UPPER(TITLE) LIKE '%O''NEIL%'".
        return new StringBuffer().append("UPPER(").append(colonne).append(") LIKE ").append(QUOTE)
            .append("%").append(JListApp.quoted(getText().trim().toUpperCase())).append("%")
            .append(QUOTE).toString();
    }

    public String buildExistCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String colonne)
    {
        return JListApp.existCondition(table, link, linkKey, condition, buildCondition(colonne));
    }

    public void clearSelection()
    {
        // setText does not move the focus, so the empty state is sent here.
        setText("");
        updateSelection();
    }

    /**
     * @return True si le champ ne contient que des blancs.
     */
    public boolean isEmpty()
    {
        return getText().trim().length() == 0;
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
     * @return Par exemple ["Title", "[ uranium ]"] ; vide pour un champ vide.
     */
    public Vector toVector()
    {
        Vector v = new Vector();
        if (!isEmpty())
        {
            v.add(title);
            v.add(new StringBuffer().append("[ ").append(getText().trim()).append(" ]").toString());
        }
        return v;
    }

    public void updateSelection()
    {
        if (isRegistered())
            collecteur.updateElementAt(registerNumber, toVector());
    }
}
