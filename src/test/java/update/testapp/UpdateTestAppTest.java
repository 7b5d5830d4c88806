/*
 * Runs the test application's main with version 2 installed in a temporary user.dir and captures
 * standard output to check that it reports no update.
 */
package update.testapp;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateTestAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** the installed version is the site's last one: no update needed, no question asked */
    @Test
    public void upToDate() throws Exception {
        String userDir = System.getProperty("user.dir");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Files.writeString(tmp.newFile("testapp.version").toPath(), "2");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        // System.out and user.dir are global, so both are restored in finally even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            // userDir still holds the real working directory, so the site path is resolved there
            // rather than in the temporary folder.
            UpdateTestApp.main(new String[] {new File(userDir, "stubs/update-site/").toURI().toString()});
        } finally {
            System.setOut(out);
            System.setProperty("user.dir", userDir);
        }
        assertTrue(printed.toString(), printed.toString().contains("[Update] : No update needed"));
    }
}
