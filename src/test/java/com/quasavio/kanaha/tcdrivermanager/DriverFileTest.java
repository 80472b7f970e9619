package com.quasavio.kanaha.tcdrivermanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Assume;
import org.junit.Test;

/** DriverFile on .tcdriver archives written to target. */
public class DriverFileTest {

    /** True when this process holds the file open (read from /proc/self/fd). */
    static boolean isOpen(File file) throws IOException {
        File[] fds = new File("/proc/self/fd").listFiles();
        Assume.assumeTrue(fds != null);
        Path path = file.getCanonicalFile().toPath();
        for (int i = 0; i < fds.length; i++) {
            try {
                if (Files.readSymbolicLink(fds[i].toPath()).equals(path)) {
                    return true;
                }
            } catch (IOException closedMeanwhile) {
            }
        }
        return false;
    }

    @Test
    public void anArchiveWhoseDescriptorIsNoXmlIsLeftClosed() throws Exception {
        File file = File.createTempFile("bad", DriverFile.DRIVE_FILE_NAME_SUFFIX, new File("target"));
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("TC-INF/tc-driver.xml"));
        zip.write("not xml".getBytes("UTF-8"));
        zip.close();
        try {
            new DriverFile(file.getPath(), new Properties());
            fail("a driver file was read from " + file);
        } catch (TCDriverManagerException expected) {
        }
        assertFalse(isOpen(file));
    }
}
