/*
 * Lets the user pick a true filter, a false filter or no filter through two check boxes, and turns
 * that choice into an SQL-style comparison on a column. Each toggle goes through itemStateChanged
 * to updateSelection. Once register has bound a CollecteurCriteres, updateSelection pushes the
 * toVector summary into that collector at registerNumber. Both boxes checked, or neither, means no
 * filter: isEmpty is then true, buildCondition returns null and toVector returns an empty Vector.
 * The panel only appears once setParentItem adds it to an ItemApp.
 */
package dratato.affichage.composants;

import dratato.affichage.CollecteurCriteres;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class InputBooleanApp
    implements ItemListener, ConditionProducer
{
    // Properties
    private CollecteurCriteres collecteur = null;
    /**
     * Slot index in the collector, set once by register; it has no meaning until isRegistered is
     * true.
     */
    private int                registerNumber;
    private String             title          = null;
    boolean                    displayTitle;

    // Fields
    public JCheckBox           cbTrue;
    public JCheckBox           cbFalse;
    public JPanel              jpCbs;

    public InputBooleanApp(
        String title,
        boolean displayTitle,
        String trueLabel,
        String falseLabel)
    {
        this.title = new String(title);
        this.displayTitle = displayTitle;
        cbTrue = new JCheckBox(trueLabel);
        cbTrue.setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        cbFalse = new JCheckBox(falseLabel);
        cbFalse.setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        // Listening on both boxes makes every toggle, including the ones made by clear, push the
        // new state to the collector.
        cbTrue.addItemListener(this);
        cbFalse.addItemListener(this);
        cbTrue.setOpaque(false);
        cbFalse.setOpaque(false);

        jpCbs = new JPanel();
        // Two rows and one column: the true box sits above the false box.
        jpCbs.setLayout(new GridLayout(2, 1));
        jpCbs.setOpaque(false);
        jpCbs.setMaximumSize(new Dimension(1200, 50));
        jpCbs.add(cbTrue);
        jpCbs.add(cbFalse);

        // Without a title the border is still a titled border with empty text, so the panel keeps
        // the same frame either way.
        if (displayTitle)
        {
            jpCbs.setBorder(BorderFactory.createTitledBorder(getTitle()));
        }
        else
        {
            jpCbs.setBorder(BorderFactory.createTitledBorder(""));
        }
    }

    /**
     * L'utilisateur a la possibilite d'activer ou desactiver les composants
     * graphiques lies a cet objet.
     * 
     * @param bool
     *            True si les composants sont actifs false sinon
     */
    public void activeComponents(boolean bool)
    {
        // Touches every child of the panel, which here is just the two check boxes.
        for (int i = 0; i < jpCbs.getComponentCount(); i++)
        {
            jpCbs.getComponent(i).setEnabled(bool);
        }
    }

    /**
     * 
     * @param colonne
     *            Le nom de la colonne en base de donnees ou est stocke le bool
     *            en base de donnees (0 ou 1).
     * @return Le critere de recherche si les valeurs saisies sont valides,
     *         <tt>null</tt> sinon.
     */
    public String buildCondition(String colonne)
    {
        if (isEmpty())
            return null;

        // Exactly one box is checked here. The column holds 0 or 1, so comparing against 0.5
        // splits them: column "done" gives "done > 0.5" to select the 1 rows, and "done < 0.5"
        // below to select the 0 rows.
        if (cbTrue.isSelected() && !cbFalse.isSelected())
        { return new StringBuffer().append(colonne).append(" > 0.5").toString(); }

        if (!cbTrue.isSelected() && cbFalse.isSelected())
        { return new StringBuffer().append(colonne).append(" < 0.5").toString(); }
        // isEmpty has ruled out both-or-neither, so one of the two branches above always returns
        // first.
        return null;
    }

    /**
     * Non developpee.
     */
    public String buildExistCondition(
        String table,
        String link,
        String linkKey,
        String condition,
        String colonne)
    {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    /**
     * Remet a zero tous les choix eventuels effectue par l'utilisateur.
     */
    public void clear()
    {
        // setSelected fires itemStateChanged only when the state really changes. The explicit
        // updateSelection also covers boxes that were already unchecked, so the collector is
        // refreshed either way.
        cbTrue.setSelected(false);
        cbFalse.setSelected(false);
        updateSelection();
    }

    /**
     * @return Le titre associe a la condition booleenne.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return True si aucune case ou les deux cases sont cochees.
     */
    public boolean isEmpty()
    {
        return (cbTrue.isSelected() && cbFalse.isSelected())
            || (!cbTrue.isSelected() && !cbFalse.isSelected());
    }

    public boolean isRegistered()
    {
        return collecteur != null;
    }

    /**
     * Regarde si une modification d'etat des cases cases a cocher a ete
     * effectue.
     * 
     * @param e
     *            Evenement de modification d'etat.
     */
    public void itemStateChanged(ItemEvent e)
    {
        updateSelection();
    }

    /**
     * Enregistre le collecteur gerant les criteres.
     * 
     * @param collecteur
     *            le collecteur gerant les criteres.
     */
    public void register(CollecteurCriteres collecteur)
    {
        // A second call is ignored, so the component keeps its first collector and slot.
        if (!isRegistered())
        {
            this.collecteur = collecteur;
            this.registerNumber = collecteur.getRegistered();
        }
    }

    public JPanel getPanel()
    {
        return jpCbs;
    }

    public void setParentItem(ItemApp item)
    {
        item.add(jpCbs);
    }

    /**
     * @return Un vector utili pour la classe Collecteur definissant la selection
     *         courante de l'utilisateur
     */
    public Vector toVector()
    {
        // Example: title "Critical" with only the true box, labelled "Yes", checked gives
        // ["Critical", "[ Yes ]"]. An empty state yields an empty Vector, which updateSelection
        // still sends.
        Vector v = new Vector();
        if (!isEmpty())
        {
            v.add(title);
            if (cbTrue.isSelected())
            {
                v.add(new StringBuffer().append("[ ").append(cbTrue.getText()).append(" ]").toString());
            }
            if (cbFalse.isSelected())
            {
                v.add(new StringBuffer().append("[ ").append(cbFalse.getText()).append(" ]").toString());
            }
        }
        return v;
    }

    public void updateSelection()
    {
        // Does nothing before register, so the collector only learns the state on the first change
        // after registering.
        if (isRegistered())
            collecteur.updateElementAt(registerNumber, toVector());
    }

}
