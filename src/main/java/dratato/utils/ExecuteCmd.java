/*
 * Starts outside programs (viewers) without waiting for them; their output goes to the program's
 * own console.
 */
package dratato.utils;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExecuteCmd
{
    /**
     * @param cmd
     *            Le programme suivi de ses arguments.
     */
    public static void execute(String[] cmd) throws IOException
    {
        new ProcessBuilder(cmd).inheritIO().start();
    }

    /**
     * Montre un fichier avec le programme <code>viewer</code> (chemin complet) ; si viewer est
     * vide, avec le programme que le bureau associe au fichier.
     * 
     * @throws IOException
     *             si le fichier manque, si le programme ne demarre pas, ou si viewer est vide et
     *             que le bureau ne sait pas ouvrir de fichier.
     */
    static void view(String viewer, File file) throws IOException
    {
        if (!file.exists())
            throw new FileNotFoundException(file + " (file not found)");
        if (viewer != null && viewer.length() > 0)
            execute(new String[] { viewer, file.getPath() });
        else if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
            Desktop.getDesktop().open(file);
        else
            throw new IOException("No viewer is set and the desktop cannot open the file.");
    }
}
