package update.starter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import update.UpdateCommon;
import update.UpdateException;
import update.UpdateInformations;

/**
 * Vérifie s'il existe une version plus récente de l'application et, si l'utilisateur le veut,
 * lance le programme de mise à jour (update.updater.Updater) dans une autre JVM.
 * Fichiers locaux, dans user.dir : &lt;app&gt;.version, &lt;app&gt;.lock, &lt;app&gt;.nextcheck
 * (date en ms de la prochaine demande).
 */
public class UpdateStarter extends UpdateCommon {
    private Class confirmHandlerClass;

    /**
     * @param confirmHandlerClass classe implémentant UpdateConfirmHandler, avec un constructeur sans argument
     */
    public UpdateStarter(Class confirmHandlerClass) {
        this.confirmHandlerClass = confirmHandlerClass;
    }

    /**
     * @param manual true pour une demande de l'utilisateur : le délai choisi par "plus tard" est ignoré
     * @return 1 pas de mise à jour cette fois, 2 programme de mise à jour lancé (l'appelant doit
     *         quitter), 3 application à jour
     */
    public int checkUpdate(String appName, String[] args, boolean manual, URL rootUrl)
            throws UpdateException {
        String currentDir = System.getProperty("user.dir");
        URL updateConfFileUrl;
        try {
            updateConfFileUrl = new URL(rootUrl, appName + "/update.properties");
        } catch (MalformedURLException e) {
            throw new UpdateException("Can't build update informations URL : " + e.getMessage());
        }

        int localVersion = getLocalCurrentVersion(currentDir, appName);
        UpdateInformations updateInfos = getUpdateInformations(updateConfFileUrl);
        if (localVersion >= updateInfos.getLastVersion()) {
            return 3;
        }

        File nextCheckFile = new File(currentDir, appName + ".nextcheck");
        try {
            if (!manual && nextCheckFile.exists()
                    && System.currentTimeMillis() < Long.parseLong(Files.readString(nextCheckFile.toPath()).trim())) {
                return 1;
            }

            UpdateConfirmHandler confirmHandler;
            try {
                confirmHandler = (UpdateConfirmHandler) confirmHandlerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new UpdateException("Can't create confirm handler " + confirmHandlerClass + " : " + e);
            }
            long updateWhen = confirmHandler.updateWhen(updateInfos, localVersion);
            if (updateWhen > 0) {
                Files.writeString(nextCheckFile.toPath(), Long.toString(System.currentTimeMillis() + updateWhen));
            }
            if (updateWhen != 0) {
                return 1;
            }

            // Le fichier de lock existe tant que l'application tourne
            File lockFile = new File(currentDir, appName + ".lock");
            lockFile.createNewFile();
            lockFile.deleteOnExit();

            ArrayList command = new ArrayList();
            command.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
            if (GraphicsEnvironment.isHeadless()) {
                command.add("-Djava.awt.headless=true");
            }
            command.addAll(Arrays.asList(new String[] {"-cp", System.getProperty("java.class.path"),
                    "update.updater.Updater", currentDir, appName, updateConfFileUrl.toString(),
                    lockFile.getPath()}));
            command.addAll(Arrays.asList(args));
            new ProcessBuilder(command).directory(new File(currentDir)).inheritIO().start();
            return 2;
        } catch (IOException | NumberFormatException e) {
            throw new UpdateException(e.toString());
        }
    }
}
