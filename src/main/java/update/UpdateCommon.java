/*
 * Keeps the installed version number as plain text in <appName>.version in the application
 * directory, and loads the update description from a properties file at a URL. Read, write and
 * parse failures become an UpdateException whose message names the file or URL.
 */
package update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Accès à la version installée (fichier &lt;app&gt;.version du répertoire de l'application)
 * et aux informations de mise à jour.
 */
public class UpdateCommon {

    /**
     * Version installée ; 0 si le fichier de version n'existe pas.
     */
    protected int getLocalCurrentVersion(String currentDir, String appName) throws UpdateException {
        File versionFile = new File(currentDir, appName + ".version");
        // A missing file counts as version 0, so any published last version above 0 is newer.
        if (!versionFile.exists()) {
            return 0;
        }
        try {
            // trim accepts a trailing newline, so "7\n" reads as 7. Text that is not an integer
            // raises an UpdateException.
            return Integer.parseInt(Files.readString(versionFile.toPath()).trim());
        } catch (IOException | NumberFormatException e) {
            throw new UpdateException("Can't read [" + versionFile + "] -> " + e);
        }
    }

    protected void setLocalCurrentVersion(String currentDir, String appName, int version)
            throws UpdateException {
        File versionFile = new File(currentDir, appName + ".version");
        try {
            // Writes the number alone, in the same format that getLocalCurrentVersion reads back.
            Files.writeString(versionFile.toPath(), Integer.toString(version));
        } catch (IOException e) {
            throw new UpdateException("Can't write [" + versionFile + "] -> " + e);
        }
    }

    protected UpdateInformations getUpdateInformations(URL updateConfFileUrl) throws UpdateException {
        Properties properties = new Properties();
        try (InputStream in = updateConfFileUrl.openStream()) {
            properties.load(in);
        } catch (IOException e) {
            throw new UpdateException("Can't read update informations [" + updateConfFileUrl + "] -> " + e);
        }
        return new UpdateInformations(properties);
    }
}
