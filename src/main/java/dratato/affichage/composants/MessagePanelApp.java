/*
 * A transparent panel showing a read-only notice, wrapped at word boundaries to the panel's width
 * (40 columns wide at least).
 */
package dratato.affichage.composants;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MessagePanelApp
    extends JPanel
{
    public MessagePanelApp(String message)
    {
        super(new BorderLayout());
        setOpaque(false);
        JTextArea text = new JTextArea(message, 0, 40);
        text.setEditable(false);
        text.setFocusable(false);
        text.setOpaque(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        add(text, BorderLayout.CENTER);
    }
}
