/*
 * Installs version 1 of a test application in a temporary folder that becomes user.dir, then runs
 * the update check against the local update site with confirm handlers that answer later or now.
 * The later case checks that a deferral suppresses the question until a manual check; the now case
 * waits for the updater to replace files, raise the version file and keep one backup.
 */
package update.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import update.UpdateInformations;

public class UpdateStarterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Saved at construction so tearDown can restore it; JUnit builds a fresh instance for each
     * test.
     */
    private String userDir = System.getProperty("user.dir");
    private URL root;

    /** answers "later" (one minute) */
    public static class Later implements UpdateConfirmHandler {
        /**
         * Static because the starter is given the class, not an instance, so the test cannot reach
         * the handler object it uses.
         */
        static int asked;
        public long updateWhen(UpdateInformations updateInfos, int currentVersion) {
            asked++;
            return 60000;
        }
    }

    /** answers "now" */
    public static class Now implements UpdateConfirmHandler {
        public long updateWhen(UpdateInformations updateInfos, int currentVersion) {
            return 0;
        }
    }

    /** version 1 of the test application installed in the temp dir, which becomes user.dir */
    @Before
    public void setUp() throws Exception {
        root = new File("stubs/update-site").toURI().toURL();
        File v1 = new File("stubs/update-site/testapp/files/1");
        for (String name : v1.list()) {
            Files.copy(new File(v1, name).toPath(), new File(tmp.getRoot(), name).toPath());
        }
        Files.writeString(tmp.newFile("testapp.version").toPath(), "1");
        System.setProperty("user.dir", tmp.getRoot().getPath());
    }

    @After
    public void tearDown() {
        System.setProperty("user.dir", userDir);
    }

    @Test
    public void laterIsHonouredUntilAManualCheck() throws Exception {
        UpdateStarter starter = new UpdateStarter(Later.class);
        Later.asked = 0;
        // checkUpdate answers the installed version, which a deferral keeps at 1. The second
        // automatic call within the minute asks nothing; the manual check (true) asks again.
        assertEquals(1, starter.checkUpdate("testapp", new String[0], false, root));
        assertEquals(1, starter.checkUpdate("testapp", new String[0], false, root));
        assertEquals(1, Later.asked);
        assertEquals(1, starter.checkUpdate("testapp", new String[0], true, root));
        assertEquals(2, Later.asked);
    }

    /** "now" starts the updater program, which installs version 2 once the application's lock is gone */
    @Test
    public void nowUpdatesToTheLastVersion() throws Exception {
        // checkUpdate answers 2 here although the files stay at version 1 until the updater
        // finishes below.
        assertEquals(2, new UpdateStarter(Now.class).checkUpdate("testapp", new String[0], true, root));
        File lock = new File(tmp.getRoot(), "testapp.lock");
        assertTrue(lock.delete()); // as the application's exit does
        File version = new File(tmp.getRoot(), "testapp.version");
        // Polls every 100 ms for up to about 30 seconds; the final assertion reports a timeout as
        // a version mismatch.
        for (int i = 0; i < 300 && !Files.readString(version.toPath()).equals("2"); i++) {
            Thread.sleep(100);
        }
        assertEquals("2", Files.readString(version.toPath()));
        assertEquals("LiveUpdate test application, version 2\n", read("testapp.txt"));
        assertEquals("News of version 2\n", read("testapp-news.txt"));
        String[] backups = tmp.getRoot().list((dir, name) -> name.startsWith("testapp.txt.bck"));
        assertEquals(1, backups.length);
        assertEquals("LiveUpdate test application, version 1\n", read(backups[0]));
    }

    private String read(String name) throws Exception {
        return Files.readString(new File(tmp.getRoot(), name).toPath());
    }
}
