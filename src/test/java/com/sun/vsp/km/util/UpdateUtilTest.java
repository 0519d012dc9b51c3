/*
 * Exercises UpdateUtil, which is built from a jar path and installs the jar's files into a
 * destination folder through update. Each test first builds its jar in a temporary folder. It then
 * checks the return code, where the tests expect 0 when the jar is accepted and 1 when it is
 * rejected, and what landed in the destination.
 */
package com.sun.vsp.km.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each entry's content is the bytes of its own name, so every extracted file is non-empty and
     * has distinct content.
     */
    private String jar(String[] names) throws Exception {
        File jar = tmp.newFile();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new ZipEntry(names[i]));
            out.write(names[i].getBytes());
        }
        out.close();
        return jar.getPath();
    }

    @Test
    public void jarWithTheThreeFilesIsInstalled() throws Exception {
        File dest = tmp.newFolder();
        String jar = jar(new String[] {"translator.xml", "facts.zip", "checklist.xml", "pkgworker"});
        assertEquals(0, new UpdateUtil(jar).update(dest.getPath() + "/"));
        assertTrue(new File(dest, "checklist.xml").exists());
        // pkgworker must come out executable, not merely present.
        assertTrue(new File(dest, "pkgworker").canExecute());
    }

    @Test
    public void jarMissingOneOfTheThreeFilesFails() throws Exception {
        File dest = tmp.newFolder();
        // facts.zip is absent from this jar, so a return of 1 is expected.
        assertEquals(1, new UpdateUtil(jar(new String[] {"translator.xml", "checklist.xml"}))
                .update(dest.getPath() + "/"));
    }

    @Test
    public void fileThatIsNoJarFailsAndWritesNothing() throws Exception {
        File dest = tmp.newFolder();
        File notJar = tmp.newFile("icis.properties");
        // An empty file serves as the input that is no jar. The destination must still be empty
        // afterwards.
        assertEquals(1, new UpdateUtil(notJar.getPath()).update(dest.getPath() + "/"));
        assertEquals(0, dest.list().length);
    }

    @Test
    public void entryOutsideTheDataFolderIsNotWritten() throws Exception {
        File dest = tmp.newFolder("data");
        // The ../evil entry would resolve to the temporary root beside data. update must still
        // return 0 for the other three files while not writing that one.
        String jar = jar(new String[] {"translator.xml", "facts.zip", "checklist.xml", "../evil"});
        assertEquals(0, new UpdateUtil(jar).update(dest.getPath() + "/"));
        assertFalse(new File(tmp.getRoot(), "evil").exists());
    }
}
