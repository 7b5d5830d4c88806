/*
 * A single-choice criterion (the evaluation identification) in a titled panel. The model's empty
 * first entry means no choice. Each selection goes through updateSelection to the registered
 * CollecteurCriteres; the search classes read getSelectedItem themselves.
 */
package dratato.affichage.composants;

import dratato.affichage.CollecteurCriteres;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class JComboApp
    extends JComboBox
    implements ActionListener
{
    // Proprietes
    private CollecteurCriteres collecteur = null;
    private int                registerNumber;
    private String             title;
    private JPanel             panel;

    public JComboApp(String title)
    {
        this.title = title;
        setBackground(ItemApp.TEXTFIELD_BGCOLOR);
        addActionListener(this);
        panel = new JPanel(new GridLayout(1, 1));
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        updateSelection();
    }

    /**
     * Revient a l'entree vide du modele.
     */
    public void clearSelection()
    {
        setSelectedIndex(0);
    }

    /**
     * @return Le panneau titre contenant la liste deroulante.
     */
    public JPanel getPanel()
    {
        return panel;
    }

    public boolean isRegistered()
    {
        return collecteur != null;
    }

    /**
     * @return True si rien n'est choisi ou si l'entree vide est choisie.
     */
    public boolean isSelectionEmpty()
    {
        return getSelectedItem() == null || getSelectedItem().toString().length() == 0;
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
     * @return Par exemple ["Identification code", "[ HEU-MET-FAST-001 ]"] ; vide sans choix.
     */
    public Vector toVector()
    {
        Vector v = new Vector();
        if (!isSelectionEmpty())
        {
            v.add(title);
            v.add(new StringBuffer().append("[ ").append(getSelectedItem()).append(" ]").toString());
        }
        return v;
    }

    public void updateSelection()
    {
        if (isRegistered())
            collecteur.updateElementAt(registerNumber, toVector());
    }
}
