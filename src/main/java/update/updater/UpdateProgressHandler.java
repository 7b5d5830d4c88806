/*
 * Callbacks an updater uses to report messages, total size, itself, completion and download
 * progress.
 */
package update.updater;

import update.DownloaderProgressHandler;

public interface UpdateProgressHandler extends DownloaderProgressHandler {
	public void message(String message);
	public void setBytesToDownload(long bytesToDownload);
	public void setUpdater(Updater updater);
	public void terminated(String message);
}
