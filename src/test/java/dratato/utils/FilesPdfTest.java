/*
 * Checks that an evaluation's PDF path is the id plus .pdf under the configured folder, and that
 * an empty folder setting gives null.
 */
package dratato.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Test;

public class FilesPdfTest
{
    @Test
    public void evaluationFileIsNamedAfterTheEvaluationUnderPdfPath() throws Exception
    {
        Settings.getString(Settings.PDF_PATH); // loads the settings before they are changed
        Settings.setString(Settings.PDF_PATH, "stubs/data/pdf");
        // stubs/data/pdf is relative, so it resolves against the working directory.
        File f = FilesPdf.getEvaluationFile("HEU-MET-FAST-001");
        assertEquals(new File("stubs/data/pdf", "HEU-MET-FAST-001.pdf"), f);

        File missing = FilesPdf.getEvaluationFile("NO-SUCH-EVAL");
        try
        {
            // The file is absent, so viewFile must throw FileNotFoundException instead of
            // launching a viewer.
            FilesPdf.viewFile(missing);
            fail("viewer started on a missing file");
        }
        catch (FileNotFoundException e)
        {
        }

        Settings.setString(Settings.PDF_PATH, "");
        assertNull(FilesPdf.getEvaluationFile("HEU-MET-FAST-001"));
    }
}
