package update;

/**
 * Erreur du téléchargement d'un fichier de mise à jour.
 */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
