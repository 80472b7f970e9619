package com.quasavio.kanaha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;

import org.junit.Test;

public class PathHelperTest {

    @Test
    public void joinsADirectoryAndAFileNameIntoAUnixFileName() throws Exception {
        assertEquals("/etc/sysconfig/static-routes", PathHelper.normalizeUnixFileName("/etc/sysconfig", "static-routes"));
        assertEquals("/tmp/a/b.sh", PathHelper.normalizeUnixFileName("\\tmp\\a\\", "b.sh"));
        assertEquals("/opt/x", PathHelper.normalizeUnixFileName("/etc", "/opt/x"));
        assertEquals("b.sh", PathHelper.normalizeUnixFileName(null, "b.sh"));
        try {
            PathHelper.normalizeUnixFileName("/etc", " ");
            fail();
        } catch (FileNameException e) {
            assertEquals(ErrorCode.COPCOM110EinvalidFileName, e.getErrorCode());
        }
    }

    @Test
    public void splitsAWindowsTempFileInCygwinFormIntoFolderAndName() {
        String cygwin = PathHelper.convertToCygwinPath("C:\\Temp\\route-conf-1.sh");
        assertEquals("/cygdrive/c/Temp/route-conf-1.sh", cygwin);
        assertEquals("/cygdrive/c/Temp", PathHelper.getDirectoryNameFromPath(cygwin));
        assertEquals("route-conf-1.sh", PathHelper.getFileNameFromPath(cygwin));
        assertEquals("/", PathHelper.getDirectoryNameFromPath("/a.sh"));
        assertEquals("/tmp/x.sh", PathHelper.convertToCygwinPath("/tmp/x.sh"));
    }

    @Test
    public void exportFileNamesGetTheirExtensionAndFolderRight() {
        assertEquals("xml", PathHelper.getExtensionFromPath("exports/dcm.v2/all.xml"));
        assertNull(PathHelper.getExtensionFromPath("exports/dcm.v2/all"));
        assertEquals("/export/all.xml", PathHelper.addEndSlash("/export") + PathHelper.trimStartSlashes("//all.xml"));
        assertEquals("c:\\export\\", PathHelper.addEndSlash("c:\\export\\"));
    }
}
