/*
 * Runs a standalone update of an installed application, driven by the arguments given to main. run
 * shows a progress window, or a silent handler when there is no display. downloadFiles then
 * compares the local version with the update information, adds up the download size, and fetches
 * each listed file into a timestamped temporary file beside its destination. checkLock asks
 * whether to go on if a lock file exists. installFiles renames each existing destination to a
 * timestamped backup and each temporary file into place, and the new version number is saved last.
 * downloadedFilesMap and timestamp are set during the download and read again by installFiles, so
 * the download must come first.
 */
package update.updater;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import update.DownloadException;
import update.Downloader;
import update.UpdateAvailableFile;
import update.UpdateCommon;
import update.UpdateException;
import update.UpdateInformations;

/**
 * The process exit code reports the outcome: 1 when something fails before any file is moved, 2
 * when installing fails, and 0 on success.
 */
public class Updater extends UpdateCommon {
    /**
     * Gestion de la progression (affichée dans la fenêtre de progression)
     */
    private UpdateProgressHandler       progressHandler;
    /**
     * Stays null when headless; the dialogs pass it as their parent, and a null parent just
     * centres them on the screen.
     */
    private UpdateProgressFrame         progressFrame;

    /**
     * Set only while the download loop runs, so that interrupt can reach the downloader that is
     * active at the time.
     */
    private Downloader                  runningDownloader;

    /**
     * Fichiers temporaires et leurs fichiers de destination associés.
     */
    private HashMap                     downloadedFilesMap;
    
    /**
     * Fichiers renomés, clé : nom backup, valeur : nom destination
     */
    private HashMap                     renamedFilesMap;

    /**
     * Horodatage des fichiers téléchargés (.dwl) et des sauvegardes (.bck)
     */
    private String                      timestamp;

    /**
     * The timestamp is not set here; downloadFiles sets it before installFiles needs it.
     */
    public Updater() {
        downloadedFilesMap = new HashMap();
        renamedFilesMap = new HashMap();

        runningDownloader = null;
    }

    /**
     * Retourne la chaine correspondant à la date courante, sous la forme :
     * jj_mm_AAAA_HHhMMmSS
     */
    private String buildTimestamp() {
        // The fields are not zero-padded: day 5, month index 2, year Y, hour 14, minute 7, second
        // 9 gives "5_3_Y_14h7m9".
        Calendar current = Calendar.getInstance();
        int second = current.get(Calendar.SECOND);
        int minute = current.get(Calendar.MINUTE);
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int day = current.get(Calendar.DAY_OF_MONTH);
        int month = current.get(Calendar.MONTH);
        int year = current.get(Calendar.YEAR);

        StringBuffer buffer = new StringBuffer();
        buffer.append(Integer.toString(day));
        buffer.append("_");
        // Calendar.MONTH counts from 0, so 1 is added to show months 1 to 12.
        buffer.append(Integer.toString(month + 1));
        buffer.append("_");
        buffer.append(Integer.toString(year));
        buffer.append("_");
        buffer.append(Integer.toString(hour));
        buffer.append("h");
        buffer.append(Integer.toString(minute));
        buffer.append("m");
        buffer.append(Integer.toString(second));

        return buffer.toString();
    }

    /**
     * Vérifie si le fichier de lock existe et, si c'est le cas, demande à
     * l'utilisateur s'il faut interrompre la mise à jour.
     * Poursuivre l' update alors que l'application est lancée et que ses fichiers
     * sont verrouillées, est dangereux !
     */
    private void checkLock(String lockFileName) throws UpdateException {
        File lockFile = new File(lockFileName);

        // With no lock file the method returns at once and the update goes on without asking.
        if (lockFile.exists()) {
            String message = new StringBuffer()
                    .append("Warning : Update has detected a lock file :\n  ")
                    .append(lockFileName).append("\n\n")
                    .append("To update you MUST close the running application !!\n")
                    .append("If you are sure the application is closed you can continue update process.\n")
                    .append("Trying to update a running application may result in corruption of\n")
                    .append("installed version !\n\n")
                    .append("Do you want to ABORT update process ?").toString();

            // With no display nobody can answer, so it acts as if the user chose YES, and an
            // existing lock file always aborts a headless update.
            int choice = GraphicsEnvironment.isHeadless() ? JOptionPane.YES_OPTION : JOptionPane.showConfirmDialog(progressFrame,
                    message, "Update error", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            switch (choice) {
                case JOptionPane.YES_OPTION :
                    // raise exception
                    throw new UpdateException("Interrupted");
                case JOptionPane.NO_OPTION :
                    // no : l'utilisateur demande de continuer
                    break;
                // Covers closing the dialog without choosing (CLOSED_OPTION), which is treated as
                // a request to abort.
                default :
                    // par défaut on raise l'exception d'interruption
                    // (pour la croix rouge par exemple)
                    throw new UpdateException("Interrupted");
            }
        }
    }

    /**
     * Must run before any other step, because every later step calls progressHandler.message.
     */
    private void displayProgressHandler() {
        if (GraphicsEnvironment.isHeadless()) {
            progressHandler = new UpdateProgressNull();
            return;
        }
        progressFrame = new UpdateProgressFrame();
        progressFrame.setUpdater(this);
        progressHandler = progressFrame;
        progressFrame.setVisible(true);
    }

    /**
     * Télécharge les fichiers de mise à jour déclarés
     */
    private int downloadFiles(String currentDir, String appName, URL updateConfFileUrl)
            throws UpdateException {
        // Récupère la version locale (= version courante installée)
        progressHandler.message("Get local version :");
        // The installed version is read through the base class from currentDir and appName.
        // getFilesToDownload uses it to pick only the files newer than this version.
        int localVersion = getLocalCurrentVersion(currentDir, appName);
        progressHandler.message(new StringBuffer().append("  -> ").append(localVersion)
                .toString());

        // Récupère les informations de maj
        progressHandler.message("Get update informations :");
        UpdateInformations updateInfos = getUpdateInformations(updateConfFileUrl);

        // Détermine la version
        int newVersion = updateInfos.getLastVersion();

        // Obtient la liste des fichiers à télécharger
        UpdateAvailableFile[] filesToDownload = updateInfos.getFilesToDownload(updateConfFileUrl,
                localVersion);
        // The count is logged before any size request, so the log shows how many network
        // round-trips will follow.
        progressHandler.message(new StringBuffer().append(filesToDownload.length)
                .append(" files to download").toString());

        // Détermine la taille totale de la maj
        progressHandler.message("Get length of download : ");
        long bytesToDownload = 0;
        // Each URL is opened once here only to read its length. A server that sends no length
        // gives -1, which is added to the total as it is.
        for (int i = 0; i < filesToDownload.length; i++) {
            bytesToDownload += getFileSize(filesToDownload[i].getURL());
        }
        progressHandler.setBytesToDownload(bytesToDownload);

        // Enfin, on rapatrie les fichiers de la maj
        timestamp = buildTimestamp();
        // The backup suffix is announced here because the same timestamp is also used for the .dwl
        // temporary names.
        progressHandler.message(new StringBuffer()
                .append("Old files will be renamed by appending [.bck").append(timestamp).append("]")
                .toString());

        // Resolving "." and then the canonical form gives an absolute base with no links or dots,
        // so isInside compares like with like.
        File baseDir = new File(currentDir, ".");
        try {
            baseDir = baseDir.getCanonicalFile();
        } catch (IOException e) {
            throw new UpdateException(new StringBuffer().append("Can't determine canonical path of [")
                    .append(currentDir).append("]").toString());
        }

        // A new downloader is built for each run and shares the progress handler, so its byte
        // progress shows in the same window.
        this.runningDownloader = new Downloader(progressHandler);

        for (int i = 0; i < filesToDownload.length; i++) {
            // The canonical form removes ".." parts, so a listed path such as "../other/x"
            // resolves outside baseDir and is rejected below.
            File finalFile = new File(currentDir, filesToDownload[i].getFilePath());
            try {
                finalFile = finalFile.getCanonicalFile();
            } catch (IOException e) {
                throw new UpdateException(new StringBuffer().append("Can't download [")
                        .append(finalFile)
                        .append("] : can't determine canonical path !")
                        .toString());
            }
            if (!isInside(baseDir, finalFile)) {
                throw new UpdateException(new StringBuffer().append("Can't download [")
                        .append(finalFile).append("] : file is outside of [")
                        .append(baseDir).append("] !").toString());
            }

            File tmpFile;
            try {
                // The temporary file sits in the same directory as its destination, for example
                // "lib/a.jar" becomes "lib/a.jar.dwl5_3_Y_14h7m9". The later rename then stays
                // within one directory.
                tmpFile = new File(new StringBuffer().append(finalFile.getCanonicalPath())
                        .append(".dwl").append(timestamp).toString());
            } catch (IOException e) {
                throw new UpdateException(new StringBuffer().append("Can't download [")
                        .append(finalFile)
                        .append("] : can't determine canonical path for temporary download file !")
                        .toString());
            }
            // An existing temporary file stops the update instead of being overwritten. The
            // timestamp only has one-second resolution, so this catches two runs started in the
            // same second.
            if (tmpFile.exists()) {
                throw new UpdateException(new StringBuffer().append("Can't download [")
                        .append(finalFile).append("] : file [").append(tmpFile)
                        .append("] already exist !").toString());
            }

            // Télécharge le fichier
            progressHandler.message(new StringBuffer().append("Downloading [")
                    .append(filesToDownload[i].getURL()).append("]").toString());

            try {
                // The size is fetched again here with a second connection, and passed to the
                // downloader as the expected length of this file.
                this.runningDownloader.download(filesToDownload[i].getURL(), tmpFile,
                        getFileSize(filesToDownload[i].getURL()));
            } catch (DownloadException e) {
                throw new UpdateException(new StringBuffer().append("Can't download [")
                        .append(filesToDownload[i].getURL()).append("] -> ")
                        .append(e.getMessage()).toString());
            }

            // Garde trace du téléchargement
            downloadedFilesMap.put(tmpFile, finalFile);
        }

        // Reset only when every file has downloaded. Any earlier failure throws first and leaves
        // the field set.
        this.runningDownloader = null;

        return newVersion;
    }

    /**
     * Indique si le fichier (chemin canonique) est situé dans le répertoire donné
     */
    private boolean isInside(File baseDir, File file) {
        // A separator is added so that a base "/app" becomes "/app/". Then "/app2/x" does not
        // match, and neither does the base directory itself.
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getPath().startsWith(basePath);
    }

    /**
     * Retourne la taille du fichier situé à l'URL donnée
     * 
     * @param fileURL
     * @throws UpdateException
     */
    private long getFileSize(URL fileURL) throws UpdateException {
        try {
            progressHandler.message(new StringBuffer().append("  ").append(fileURL).toString());

            URLConnection connection = fileURL.openConnection();

            progressHandler.message(new StringBuffer().append("  -> content length : ")
                    .append(connection.getContentLength()).toString());
            
            // The int length is widened to long. When the server gives no length, the result is
            // -1.
            return connection.getContentLength();
        } catch (IOException e) {
            throw new UpdateException(new StringBuffer().append("Can't get size of [")
                    .append(fileURL).append("] -> ").append(e.toString()).toString());
        }
    }

    /**
     * Installe les fichiers téléchargés et sauvegarde les anciens fichiers en
     * les renomant.
     */
    private void installFiles() throws UpdateException {
        progressHandler
                .message("Prepare backup originals file names, check write permission");
        // Holds destination to backup pairs for the files that already exist. New files that are
        // not installed yet are not added.
        HashMap filesToBackup = new HashMap();

        Iterator it = downloadedFilesMap.keySet().iterator();
        while (it.hasNext()) {
            File tmpFile = (File) it.next();
            File destFile = (File) downloadedFilesMap.get(tmpFile);

            if (destFile.exists()) {
                // Détermine le nom du backup
                File backupFile = new File(new StringBuffer().append(destFile.toString())
                        .append(".bck").append(timestamp).toString());
                // Every backup name is checked before anything is renamed, so a clash aborts while
                // all originals are still untouched.
                if (backupFile.exists()) {
                    throw new UpdateException(new StringBuffer().append("Can't backup [")
                            .append(destFile).append("] : ").append(backupFile.toString())
                            .append(" exist").toString());
                }
                filesToBackup.put(destFile, backupFile);

                // Vérifie que les fichiers ne sont pas verrouillés et peuvent être renommés
                if (!destFile.canWrite()) {
                    throw new UpdateException(new StringBuffer().append("Can't rename [")
                            .append(destFile).append("] (rights)").toString());
                }
                if (!destFile.renameTo(destFile)) {
                    throw new UpdateException(new StringBuffer().append("Can't rename [")
                            .append(destFile).append("] (lock)").toString());
                }
            }
        }

        // Renomme les fichiers de destination en fichiers de backup
        it = filesToBackup.keySet().iterator();
        // The second phase moves originals to their backups. A failed rename is only logged, and
        // the loop goes on with the other files.
        while (it.hasNext()) {
            File destFile = (File) it.next();
            File backupFile = (File) filesToBackup.get(destFile);
            boolean success = destFile.renameTo(backupFile);

            if (!success) {
                progressHandler.message(new StringBuffer().append("Can't rename [").append(destFile)
                        .append("] into [").append(backupFile).append("]").toString());
            } else {
                progressHandler.message(new StringBuffer().append("Renamed [").append(destFile)
                        .append("] into [").append(backupFile).append("]").toString());
                // Only renames that worked are recorded, keyed by the backup name, with the
                // original destination as the value.
                renamedFilesMap.put(backupFile, destFile);
            }
        }

        // Renomme les fichiers téléchargés en fichiers de destination
        boolean installed = true;
        // The third phase moves each downloaded file onto its destination. Failures are gathered
        // in installed, so every file is still tried before the method throws.
        it = downloadedFilesMap.keySet().iterator();
        while (it.hasNext()) {
            File tmpFile = (File) it.next();
            File destFile = (File) downloadedFilesMap.get(tmpFile);
            boolean success = tmpFile.renameTo(destFile);

            if (!success) {
                installed = false;
                progressHandler.message(new StringBuffer().append("Can't rename [").append(tmpFile)
                        .append("] into [").append(destFile).append("]").toString());
            } else {
                progressHandler.message(new StringBuffer().append("Renamed [").append(tmpFile)
                        .append("] into [").append(destFile).append("]").toString());
            }
        }
        // If any file failed to install, the method throws only after all renames have been tried.
        // By then some files may already be replaced and backed up.
        if (!installed) {
            throw new UpdateException("Some files could not be installed, see messages");
        }
    }

    /**
     * Stoppe le téléchargement des fichiers de mise à jour.
     */
    public void interrupt() {
        // Does nothing when no download is running, so it can be called at any time.
        if (this.runningDownloader != null) {
            this.runningDownloader.interrupt();
        }
    }

    /**
     * With no display the message is not shown here; run also prints it to standard output.
     */
    private void showMessage(String message, String title, int messageType) {
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(this.progressFrame, message, title, messageType);
        }
    }

    private void launchNewVersion() {
    }

    /**
     * args : currentDir, appName, updateConfFileUrl, lockFileName, cmdLineArguments
     */
    public static void main(String[] args) {
        Updater updater = new Updater();

        // At least currentDir, appName, the URL of the update information and the lock file name
        // are needed; any further arguments are passed on.
        if (args.length < 4) {
            System.out.println("Missing arguments for Updater !");
            System.exit(1);
        }

        String currentDir = args[0];
        String appName = args[1];
        String updateConfFileUrlStr = args[2];
        String lockFileName = args[3];

        // For example, six arguments give appArgs of length 2, holding args[4] and args[5].
        String[] appArgs = new String[args.length - 4];
        for (int i = 4; i < args.length; i++) {
            appArgs[i - 4] = args[i];
        }

        // Lance l'update
        System.out.println("Updater started");
        updater.run(currentDir, appName, updateConfFileUrlStr, lockFileName, appArgs);
    }

    private void run(String currentDir, String appName, String updateConfFileUrlStr,
            String lockFileName, String[] appArgs) {
        // Keeps -1 only until downloadFiles returns. Every failure before that ends the process,
        // so -1 is never saved.
        int newVersion = -1;

        // Initialise l'output
        displayProgressHandler();

        // Effectue l'update
        try {
            // Construit le chemin vers les informations de mise à jour.
            URL updateConfFileUrl;
            try {
                // The update information URL comes from the third argument. A malformed URL
                // becomes an UpdateException and so exits with code 1.
                updateConfFileUrl = new URL(updateConfFileUrlStr);
            } catch (MalformedURLException e) {
                throw new UpdateException("Can't build update folder URL");
            }

            // Download new files
            progressHandler.message("Download files");
            newVersion = downloadFiles(currentDir, appName, updateConfFileUrl);

            // Check if application is still running
            progressHandler.message("Check if application is running");
            // The lock is checked after the download but before any file is renamed, so aborting
            // here leaves the installed files unchanged.
            checkLock(lockFileName);

        } catch (UpdateException e) {
            showMessage(e.getMessage(), "Update aborted",
                    JOptionPane.ERROR_MESSAGE);

            System.out.println(e.getMessage());

            // Exit code 1 means no installed file has been renamed yet. Temporary .dwl files from
            // the download may still be on disk.
            System.exit(1);
        }

        // Install files
        try {
            progressHandler.message("Install downloaded files");
            installFiles();
            // The new version is saved only after installFiles returns without throwing, so a
            // partial install keeps the old version number.
            setLocalCurrentVersion(currentDir, appName, newVersion);
        } catch (UpdateException e) {
            showMessage(e.getMessage(), "Update failed !!!",
                    JOptionPane.ERROR_MESSAGE);

            System.out.println(new StringBuffer().append("!!!!").append(e.getMessage()).toString());

            // Exit code 2 means some files may already be replaced. The originals then sit under
            // their .bck names with the timestamp.
            System.exit(2);
        }

        // Affiche un message de résumé
        progressHandler.terminated(".");
        // This summary is shown only when every step has succeeded.
        String message = "Update successfully achieved.\n\nYou can launch the new version now";
        showMessage(message, "Update",
                JOptionPane.INFORMATION_MESSAGE);
        
        // Launch new version
        launchNewVersion();
        // The exit is explicit because a visible Swing frame would otherwise keep the JVM running.
        System.exit(0);
    }
}
