/*
 * Reads a file-based update site and checks which files each installed version must fetch, and
 * that downloading an absent URL raises DownloadException.
 */
package update;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateInformationsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** each file of the newer versions once, from the newest version that ships it */
    @Test
    public void filesToDownload() throws Exception {
        URL conf = new File("stubs/update-site/testapp/update.properties").toURI().toURL();
        UpdateInformations infos = new UpdateCommon().getUpdateInformations(conf);
        // From version 0 both newer versions apply; testapp.txt appears once, from version 2,
        // while testapp-data.txt comes only from version 1. From version 1 only version 2's files
        // remain.
        assertEquals("[files/2/testapp.txt, files/2/testapp-news.txt, files/1/testapp-data.txt]", list(infos.getFilesToDownload(conf, 0), conf));
        assertEquals("[files/2/testapp.txt, files/2/testapp-news.txt]", list(infos.getFilesToDownload(conf, 1), conf));
    }

    private static String list(UpdateAvailableFile[] files, URL conf) throws Exception {
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // The site folder's URL is cut off the front, leaving a path relative to the folder of
            // update.properties.
            names[i] = files[i].getURL().toString().substring(new URL(conf, ".").toString().length());
            // Dropping the first 8 characters, files/2/, must give the file's installed path.
            assertEquals(names[i].substring(8), files[i].getFilePath());
        }
        return java.util.Arrays.toString(names);
    }

    @Test(expected = DownloadException.class)
    public void missingFileIsAnError() throws Exception {
        new Downloader(n -> {}).download(new File(tmp.getRoot(), "missing.txt").toURI().toURL(), tmp.newFile(), 0);
    }
}
