package com.quasavio.kanaha.packager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalArgumentException;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The package builder's command line: scripts from templates and the application's
 * configuration, and the self-extracting package of the application's files.
 */
public class PackageBuilderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File write(String path, String text) throws Exception {
        File f = new File(dir.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private String[] args() throws Exception {
        File xml = write("appconfig.xml", "<application><site name=\"Shop\" port=\"8080\">"
            + "<virtual-directory name=\"/\" path=\"C:\\shop\"/><virtual-directory name=\"/img\" path=\"C:\\shop\\img\"/>"
            + "</site></application>");
        write("app/index.html", "<html/>");
        write("utils/Windows/unzipsfx.exe", "MZstub");
        write("utils/Windows/setup.vbs", "site = \"${SITE_NAME}\" : port = ${SITE_PORT}\n"
            + "' BEGIN VIRTUAL DIRECTORY\nCreateVDir \"${VDIR_NAME}\", \"${VDIR_PATH}\"\n' END VIRTUAL DIRECTORY");
        write("utils/Windows/stopsite.vbs", "StopSite \"${SITE_NAME}\"");
        write("utils/Windows/unsetup.vbs", "DeleteSite \"${SITE_NAME}\"");
        String out = dir.getRoot().getPath() + "/";
        return new String[] {"-XmlFile=" + xml.getPath(), "-PackageName=" + out + "shop", "-VbsPrefix=" + out + "shop",
            "-UtilPath=" + out + "utils", "-AppDir=" + out + "app"};
    }

    @Test
    public void buildsThePackageAndScriptsOnWindows() throws Exception {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 2000");
        try {
            PackageBuilder.main(args());
        } finally {
            System.setProperty("os.name", os);
        }
        String setup = new String(Files.readAllBytes(new File(dir.getRoot(), "shop-setup.vbs").toPath()), "UTF-8");
        assertEquals("site = \"Shop\" : port = 8080\r\nCreateVDir \"/\", \"C:\\shop\"\r\nCreateVDir \"/img\", \"C:\\shop\\img\"\r\n", setup);
        assertTrue(new File(dir.getRoot(), "shop-unsetup.vbs").isFile());
        File pkg = new File(dir.getRoot(), "shop-package.exe");
        assertEquals("MZstub", new String(Files.readAllBytes(pkg.toPath()), "ISO-8859-1").substring(0, 6));
        ZipFile zip = new ZipFile(pkg);
        try {
            assertNotNull(zip.getEntry("index.html"));
            assertNotNull(zip.getEntry("utils/stopsite.vbs"));
        } finally {
            zip.close();
        }
    }

    @Test
    public void refusesOtherOperatingSystems() throws Exception {
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Linux");
        try {
            new PackageBuilder().setupApplication(null, "shop", "shop", dir.getRoot().getPath(), null,
                dir.getRoot().getPath(), null, -1);
        } catch (KanahaIllegalArgumentException e) {
            assertEquals(ErrorCode.COPTDM001E_osRunningKulaNotSupported, e.getErrorCode());
            return;
        } finally {
            System.setProperty("os.name", os);
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void aSiteWithoutItsRootVirtualDirectoryIsRefused() throws Exception {
        String[] args = args();
        write("appconfig.xml", "<application><site name=\"Shop\"><virtual-directory name=\"/img\" path=\"C:\\img\"/></site></application>");
        String os = System.getProperty("os.name");
        System.setProperty("os.name", "Windows 2000");
        try {
            new PackageBuilder().setupApplication(args[0].substring(9), "shop", "shop", args[4].substring(8), null,
                args[3].substring(10), null, -1);
        } catch (KanahaIllegalArgumentException e) {
            assertEquals(ErrorCode.COPTDM143ErootVirtualDirectoryHasToBeDefined, e.getErrorCode());
            return;
        } finally {
            System.setProperty("os.name", os);
        }
        throw new AssertionError("not refused");
    }
}
