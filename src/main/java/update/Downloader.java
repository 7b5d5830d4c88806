/*
 * Copies update files from URLs to local files through an 8 KB buffer. After each block it passes
 * the handler the running byte total over every download call made on the same instance. Another
 * thread may call interrupt to stop the copy at the next block. Read, write and size-mismatch
 * failures all surface as DownloadException.
 */
package update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Télécharge les fichiers un à un ; le total transmis au handler court sur tous les fichiers.
 */
public class Downloader {
    private DownloaderProgressHandler progressHandler;
    /**
     * This total is never reset, so the progress of a second file continues from where the first
     * one ended.
     */
    private long                      bytesDownloaded;
    /**
     * volatile so that a flag set by interrupt on another thread is seen by the copying loop.
     */
    private volatile boolean          interrupted;

    public Downloader(DownloaderProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    /**
     * Copie le contenu de l'URL dans dest ; expectedSize négatif si la taille est inconnue.
     */
    public void download(URL url, File dest, long expectedSize) throws DownloadException {
        long fileBytes = 0;
        try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // The flag is checked after each read, so the block just read is not written once
                // it is set.
                if (interrupted) {
                    throw new DownloadException("Interrupted");
                }
                out.write(buffer, 0, n);
                fileBytes += n;
                bytesDownloaded += n;
                progressHandler.bytesDownloaded(bytesDownloaded);
            }
        } catch (IOException e) {
            throw new DownloadException(e.toString());
        }
        // The size is checked after both streams are closed. For example, 998 bytes read with
        // expectedSize 1000 gives "Got 998 bytes of 1000"; a negative expectedSize skips the
        // check.
        if (expectedSize >= 0 && fileBytes != expectedSize) {
            throw new DownloadException(new StringBuffer().append("Got ").append(fileBytes)
                    .append(" bytes of ").append(expectedSize).toString());
        }
    }

    public void interrupt() {
        interrupted = true;
    }
}
