/*
 * A JButton whose every instance gets one fixed background colour; the text constructor calls the
 * default one first.
 */
package dratato.affichage.composants;

import java.awt.Color;

import javax.swing.JButton;

public class JButtonApp
    extends JButton
{
    public JButtonApp()
    {
        setBackground(new Color(175, 148, 154));
    }

    public JButtonApp(String text)
    {
        this();
        setText(text);
    }
}
