/*
 * Implements every progress callback as a no-op, for running an update without any visible
 * progress.
 */
package update.updater;

public class UpdateProgressNull implements UpdateProgressHandler {

	public void bytesDownloaded(long nbBytes) {}
	public void message(String message) {}
	public void setBytesToDownload(long bytesToDownload) {}
	public void setUpdater(Updater updater) {}
	public void terminated(String message) {}

}
