/*
 * Checks which WarningBox messages the warning settings switch off. The test runs headless, so a
 * box that is really shown throws HeadlessException, while a box that is switched off simply
 * returns.
 */
package dratato.affichage.composants;

import static org.junit.Assert.fail;

import dratato.utils.Settings;

import java.awt.HeadlessException;

import org.junit.Test;

/**
 * Run headless: a box that is shown throws HeadlessException, a box switched off returns.
 */
public class WarningBoxTest
{
    /**
     * Passes only when show throws; a normal return means the box was skipped, so the test fails
     * with the key.
     */
    private static void assertShown(String key)
    {
        try
        {
            WarningBox.show(null, key);
            fail(key + " not shown");
        }
        catch (HeadlessException e)
        {
        }
    }

    @Test
    public void settingsSwitchOffOnlyTheStartupAndExportBoxes()
    {
        Settings.getBoolean(Settings.WARNING_STARTUP);
        String[] keys = { "startup.message", "disclaimer.message", "export.message", "noresults.message" };
        for (int i = 0; i < keys.length; i++)
            assertShown(keys[i]);

        // After these two settings are off, only the startup and export boxes return and the other
        // two still throw.
        Settings.setBoolean(Settings.WARNING_STARTUP, false);
        Settings.setBoolean(Settings.WARNING_EXPORT, false);
        WarningBox.show(null, "startup.message");
        WarningBox.show(null, "export.message");
        assertShown("disclaimer.message");
        assertShown("noresults.message");
    }
}
