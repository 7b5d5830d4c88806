/*
 * AND/OR choice of a search page: how the criteria of its ThemePanel are combined. A click sets
 * the mode on the panel's Criteres and recounts the matching cases.
 */
package dratato.affichage.composants;

import dratato.affichage.Criteres;
import dratato.affichage.ThemePanel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CriteresModeSelector
    extends JPanel
    implements ActionListener
{
    private ThemePanel   themePanel;
    private JRadioButton rbAnd = new JRadioButton("AND", true);
    private JRadioButton rbOr  = new JRadioButton("OR");

    public CriteresModeSelector(ThemePanel themePanel)
    {
        // One above the other: the selector shares a narrow corner with the page's heading.
        super(new GridLayout(2, 1));
        this.themePanel = themePanel;
        ButtonGroup group = new ButtonGroup();
        group.add(rbAnd);
        group.add(rbOr);
        // Action events come from the user only, so building the page counts nothing.
        rbAnd.addActionListener(this);
        rbOr.addActionListener(this);
        rbAnd.setToolTipText("Cases must match all the selected criteria");
        rbOr.setToolTipText("Cases must match at least one of the selected criteria");
        add(rbAnd);
        add(rbOr);
    }

    public void actionPerformed(ActionEvent e)
    {
        themePanel.getCriteres().setMode(rbOr.isSelected() ? Criteres.OR : Criteres.AND);
        themePanel.count();
    }
}
