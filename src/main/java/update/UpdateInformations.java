package update;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;

/**
 * Contenu du fichier de mise à jour &lt;root&gt;/&lt;app&gt;/update.properties :
 * last.version=N, version.K.message=&lt;html&gt;, version.K.files=chemin;chemin...
 * Le fichier "chemin" de la version K est sous files/K/chemin, à côté du fichier de mise à jour.
 */
public class UpdateInformations {
    private Properties properties;

    public UpdateInformations(Properties properties) {
        this.properties = properties;
    }

    public int getLastVersion() {
        return Integer.parseInt(properties.getProperty("last.version", "0").trim());
    }

    /**
     * Fichiers des versions postérieures à localVersion ; un fichier présent dans plusieurs
     * versions est pris dans la plus récente.
     */
    public UpdateAvailableFile[] getFilesToDownload(URL updateConfFileUrl, int localVersion)
            throws UpdateException {
        ArrayList files = new ArrayList();
        HashSet paths = new HashSet();
        for (int version = getLastVersion(); version > localVersion; version--) {
            String[] versionPaths = properties.getProperty("version." + version + ".files", "").split(";");
            for (int i = 0; i < versionPaths.length; i++) {
                String path = versionPaths[i].trim();
                if (path.length() > 0 && paths.add(path)) {
                    try {
                        files.add(new UpdateAvailableFile(new URL(updateConfFileUrl, "files/" + version + "/" + path), path));
                    } catch (MalformedURLException e) {
                        throw new UpdateException("Bad file path [" + path + "] : " + e.getMessage());
                    }
                }
            }
        }
        return (UpdateAvailableFile[]) files.toArray(new UpdateAvailableFile[files.size()]);
    }

    /**
     * Messages HTML des versions postérieures à currentVersion, la plus récente en tête.
     */
    public String getMessages(int currentVersion) {
        StringBuffer buffer = new StringBuffer("<html><body>");
        for (int version = getLastVersion(); version > currentVersion; version--) {
            buffer.append("<h3>Version ").append(version).append("</h3>")
                    .append(properties.getProperty("version." + version + ".message", ""));
        }
        return buffer.append("</body></html>").toString();
    }
}
