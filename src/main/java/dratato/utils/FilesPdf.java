/*
 * The PDF document of an evaluation: <pdf.path>/<evaluation id>.pdf, shown with the program named
 * by the setting pdf.viewer (or the desktop's PDF program when that setting is empty).
 */
package dratato.utils;

import java.io.File;
import java.io.IOException;

public class FilesPdf
{
    /**
     * @return Le fichier PDF de l'evaluation, qu'il existe ou non ; null si pdf.path n'est pas
     *         regle.
     */
    public static File getEvaluationFile(String evalId)
    {
        String path = Settings.getString(Settings.PDF_PATH);
        if (path == null || path.length() == 0)
            return null;
        return new File(path, evalId + ".pdf");
    }

    public static void viewFile(File file) throws IOException
    {
        ExecuteCmd.view(Settings.getString(Settings.PDF_VIEWER), file);
    }
}
