package com.sun.ispadmin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadEditConfigFileTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass public static void catalog() {
        TracerManager.getLog().initMessageCatalog(1);
    }

    private File config(String... lines) throws Exception {
        File f = tmp.newFile("newsadmconfig");
        Files.write(f.toPath(), Arrays.asList(lines));
        return f;
    }

    private static List<String> lines(File f) throws Exception {
        return Files.readAllLines(f.toPath());
    }

    /**
     * Existing keys get the new value in "key:  value" form and other lines stay as they are. Keys
     * that are not in the file are appended at the end.
     */
    @Test public void replacesValuesKeepsOtherLinesAndAddsMissingKeys() throws Exception {
        File f = config("# news admin", "administrator:  old@example", "IsSlave:  0", "", "other: kept");
        Properties p = new Properties();
        p.put("administrator", "news@example");
        p.put("slaveOf", "master");
        ReadEditConfigFile.readAndEditFile(f.getName(), f.getParent(), p);
        assertEquals(Arrays.asList("# news admin", "administrator:  news@example", "IsSlave:  0", "",
                                   "other: kept", "slaveOf:  master"), lines(f));
    }

    /**
     * A LastMod older than the file's modification time, here by 5000 ms, is refused and the file
     * is left unchanged. An equal LastMod is accepted.
     */
    @Test public void staleTimestampLeavesTheFileAlone() throws Exception {
        File f = config("administrator:  old@example");
        Properties p = new Properties();
        p.put("administrator", "news@example");
        p.put("LastMod", Long.toString(f.lastModified() - 5000));
        try {
            ReadEditConfigFile.readAndEditFile(f.getName(), f.getParent(), p);
            fail("a stale time stamp is refused");
        } catch (SysCommandException expected) {
        }
        assertEquals(Arrays.asList("administrator:  old@example"), lines(f));

        p.put("LastMod", Long.toString(f.lastModified()));
        ReadEditConfigFile.readAndEditFile(f.getName(), f.getParent(), p);
        assertEquals(Arrays.asList("administrator:  news@example"), lines(f));
    }

    /**
     * A key present with no value reads as " ", and an absent key stays "". Commented lines are
     * not read. The file's modification time is returned under "<path>;LastModified".
     */
    @Test public void readsValuesAndTheTimestamp() throws Exception {
        File f = config("pathhost: news.example", "organization:", "# organization: no");
        Properties want = new Properties();
        want.put("pathhost", "");
        want.put("organization", "");
        want.put("fromhost", "");
        Properties got = ReadEditConfigFile.readValuesFromFile(want, f.getPath());
        assertEquals("news.example", got.getProperty("pathhost"));
        assertEquals(" ", got.getProperty("organization"));
        assertEquals("", got.getProperty("fromhost"));
        assertEquals(Long.toString(f.lastModified()), got.getProperty(f.getPath() + ";LastModified"));
    }
}
