/*
 * The JLabel of the headings of the search and result pages.
 */
package dratato.affichage.composants;

import javax.swing.JLabel;

public class JLabelApp
    extends JLabel
{
    public JLabelApp(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
    }
}
