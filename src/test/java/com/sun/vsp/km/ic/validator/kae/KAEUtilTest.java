/*
 * Tests KAEUtil's checklist date checks against throwaway checklist files. Each file's generated
 * date is ten days back and its expiry date lies a chosen number of days from today.
 */
package com.sun.vsp.km.ic.validator.kae;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KAEUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a single checklist element into a fresh temporary file and returns the file's path.
     * Dates are written as yyyy-MM-dd, so only whole days matter: expiresInDays -3 gives an
     * expires date three days before today.
     */
    private String checklist(long expiresInDays) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        File file = tmp.newFile();
        FileWriter w = new FileWriter(file);
        w.write("<checklist generated=\"" + f.format(new Date(now - 10 * 86400000L))
                + "\" expires=\"" + f.format(new Date(now + expiresInDays * 86400000L))
                + "\"/>");
        w.close();
        return file.getPath();
    }

    @Test
    public void checklistExpiresWithItsDate() throws Exception {
        // An expiry three days past counts as expired. One thirty days ahead does not.
        assertTrue(KAEUtil.checkListExpired(checklist(-3)));
        assertFalse(KAEUtil.checkListExpired(checklist(30)));
    }

    @Test
    public void checklistAgeAgainstWarningDays() throws Exception {
        // The checklist was generated ten days ago, so it is older than 5 days but not older than
        // 20.
        assertTrue(KAEUtil.isChecklistOlderThan(5, checklist(30)));
        assertFalse(KAEUtil.isChecklistOlderThan(20, checklist(30)));
    }
}
