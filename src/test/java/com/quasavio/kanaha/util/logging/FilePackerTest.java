package com.quasavio.kanaha.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaApplicationException;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePackerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipsEveryFileOfTheLogFolderAndItsSubfolders() throws Exception {
        File logs = tmp.newFolder("logs");
        Files.write(new File(logs, "console.log").toPath(), "started\n".getBytes(StandardCharsets.UTF_8));
        new File(logs, "deploymentengine").mkdir();
        byte[] big = new byte[10000];
        big[9999] = 7;
        Files.write(new File(logs, "deploymentengine/trace.log").toPath(), big);
        new File(logs, "empty").mkdir();
        File zip = new File(tmp.getRoot(), "LogPackage.zip");

        new FilePacker().zipDirectory(logs.getPath(), zip.getPath());

        Map<String, Integer> entries = new TreeMap<String, Integer>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                int size = 0;
                while (in.read() >= 0) {
                    size++;
                }
                entries.put(entry.getName(), Integer.valueOf(size));
            }
        }
        Map<String, Integer> expected = new TreeMap<String, Integer>();
        expected.put(new File(logs, "console.log").getPath(), Integer.valueOf(8));
        expected.put(new File(logs, "deploymentengine/trace.log").getPath(), Integer.valueOf(10000));
        assertEquals(expected, entries);
    }

    @Test
    public void aPackageWrittenIntoTheLogFolderLeavesItselfOut() throws Exception {
        File logs = tmp.newFolder("logs");
        Files.write(new File(logs, "console.log").toPath(), "started\n".getBytes(StandardCharsets.UTF_8));
        File zip = new File(logs, "LogPackage.zip");

        new FilePacker().zipDirectory(logs.getPath(), zip.getPath());

        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            assertEquals(new File(logs, "console.log").getPath(), in.getNextEntry().getName());
            assertNull(in.getNextEntry());
        }
    }

    @Test
    public void aFolderThatIsNotThereIsRefusedBeforeTheZipIsWritten() throws Exception {
        File zip = new File(tmp.getRoot(), "LogPackage.zip");
        try {
            new FilePacker().zipDirectory(new File(tmp.getRoot(), "nologs").getPath(), zip.getPath());
            fail();
        } catch (KanahaApplicationException e) {
            assertEquals(ErrorCode.COPCOM257EdcmInvalidInputLogDirectoryName_, e.getErrorCode());
            assertEquals("nologs", e.getMessageParameters()[0]);
        }
        assertFalse(zip.exists());
    }
}
