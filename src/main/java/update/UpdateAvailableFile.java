package update;

import java.net.URL;

/**
 * Fichier de mise à jour : son URL et son chemin relatif au répertoire de l'application.
 */
public class UpdateAvailableFile {
    private URL    url;
    private String filePath;

    public UpdateAvailableFile(URL url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public URL getURL() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
