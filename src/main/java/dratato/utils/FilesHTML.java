/*
 * Shows an HTML file (a case summary) with the program named by the setting html.viewer, or the
 * desktop's browser when that setting is empty.
 */
package dratato.utils;

import java.io.File;
import java.io.IOException;

public class FilesHTML
{
    public static void viewFile(File file) throws IOException
    {
        ExecuteCmd.view(Settings.getString(Settings.HTML_VIEWER), file);
    }
}
