/*
 * Shows one of the program's notices, whose text is read from the resource warningbox.properties
 * by key. The startup and export notices carry a "don't show again" box; ticking it sets the
 * setting warning.startup or warning.export to false and saves the settings, and from then on
 * show returns without a dialog for that key.
 */
package dratato.affichage.composants;

import dratato.utils.Settings;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class WarningBox
{
    private static final String TITLE = "Warning";

    private static ResourceBundle messages = ResourceBundle.getBundle("warningbox");

    /**
     * @param parent
     *            Le composant au-dessus duquel la boite est centree (peut etre null).
     * @param key
     *            startup.message, disclaimer.message, export.message ou noresults.message.
     */
    public static void show(Component parent, String key)
    {
        String setting = null;
        if (key.equals("startup.message"))
            setting = Settings.WARNING_STARTUP;
        else if (key.equals("export.message"))
            setting = Settings.WARNING_EXPORT;

        if (setting != null && !Settings.getBoolean(setting))
            return;

        String text = messages.getString(key);
        if (setting == null)
        {
            JOptionPane.showMessageDialog(parent, text, TITLE, JOptionPane.WARNING_MESSAGE);
            return;
        }

        JCheckBox cbHide = new JCheckBox("Don't show this message again");
        JOptionPane.showMessageDialog(parent, new Object[] { text, cbHide }, TITLE, JOptionPane.WARNING_MESSAGE);
        if (cbHide.isSelected())
        {
            Settings.setBoolean(setting, false);
            Settings.save();
        }
    }
}
