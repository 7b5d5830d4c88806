package update;

/**
 * Reçoit le nombre total d'octets téléchargés depuis le début de la mise à jour.
 */
public interface DownloaderProgressHandler {
    public void bytesDownloaded(long nbBytes);
}
