package com.sun.ispadmin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExPropertiesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test public void loadsSeparatedLinesAndSavesThemBack() throws Exception {
        File f = tmp.newFile("ftpservers");
        // The comment and blank lines are skipped. "bare" has no separator and becomes a key with
        // an empty value, so only 2 entries load.
        Files.write(f.toPath(), Arrays.asList("# virtual hosts", "", "ftp1.example /etc/inet/ftp1.example", "bare"));
        ExProperties p = new ExProperties();
        p.setFieldSeparator(" ");
        p.load(f.getPath());
        assertEquals(2, p.size());
        assertEquals("/etc/inet/ftp1.example", p.getProperty("ftp1.example"));
        assertEquals("", p.getProperty("bare"));
        assertEquals(f.lastModified(), p.getModifiedTime());

        p.remove("bare");
        p.put("ftp2.example", "/etc/inet/ftp2.example");
        // The second argument is written as a "#" comment on the first line. After saving, the
        // stored modification time matches the file again.
        p.save(f.getPath(), "123");
        ExProperties q = new ExProperties();
        q.setFieldSeparator(" ");
        q.load(f.getPath());
        assertEquals(p, q);
        assertEquals("#123", Files.readAllLines(f.toPath()).get(0));
        assertEquals(f.lastModified(), p.getModifiedTime());
    }

    @Test public void reloadKeepsWhatWasSetAndIgnoresAMissingFile() throws Exception {
        File f = tmp.newFile("ftpaccess");
        Files.write(f.toPath(), Arrays.asList("root /ftp", "shutdown /etc/shutmsg"));
        ExProperties p = new ExProperties();
        p.setFieldSeparator(" ");
        p.setProperty("ldap", "true");
        // reload adds the file's entries to those already set and ignores a missing file, leaving
        // 3 entries: ldap, root and shutdown. load throws IOException for the same missing file.
        p.reload(f.getPath());
        assertEquals("true", p.getProperty("ldap"));
        assertEquals("/ftp", p.getProperty("root"));
        p.reload(new File(tmp.getRoot(), "none").getPath());
        assertEquals(3, p.size());
        try {
            p.load(new File(tmp.getRoot(), "none").getPath());
            assertTrue("load of a missing file", false);
        } catch (IOException expected) {
        }
    }

    /**
     * The typed getters return the default when a key is missing or its value does not parse, as
     * "x" does for an int.
     */
    @Test public void typedValues() {
        ExProperties p = new ExProperties();
        p.setProperty("dataType", 3);
        p.setProperty("repeat", true);
        p.put("bad", "x");
        assertEquals(3, p.getProperty("dataType", 1));
        assertEquals(1, p.getProperty("bad", 1));
        assertEquals(7, p.getProperty("none", 7));
        assertTrue(p.getProperty("repeat", false));
        assertFalse(p.getProperty("none", false));
        assertNull(p.getProperty("none"));
    }
}
