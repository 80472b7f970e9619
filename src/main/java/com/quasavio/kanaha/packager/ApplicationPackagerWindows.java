package com.quasavio.kanaha.packager;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaIllegalArgumentException;
import com.quasavio.kanaha.util.exception.KanahaIllegalStateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Packages for Windows targets: a self-extracting archive, the zip self-extractor stub
 * (unzipsfx.exe of the Windows utilities folder) followed by a zip of the application's files
 * and, under utils/, of the Windows utilities the setup scripts run.
 */
public class ApplicationPackagerWindows implements ApplicationPackager {

    static final String SFX_STUB = "unzipsfx.exe";

    static final String UTILS_DIR = "utils/";

    private final String targetUtilPath;

    /**
     * The archive is written here, so the packaging utilities of this host (packageUtilPath) are
     * not run; targetUtilPath is the folder of the Windows utilities.
     */
    public ApplicationPackagerWindows(String packageUtilPath, String targetUtilPath) {
        this.targetUtilPath = targetUtilPath;
    }

    public void packDirectories(String directory, String packageName) {
        File dir = new File(directory);
        if (!dir.isDirectory()) {
            throw new KanahaIllegalArgumentException(ErrorCode.COPTDM160EunableLocateSourcePackagePath, directory);
        }
        try {
            ZipOutputStream zip = open(packageName + "-package.exe");
            try {
                addTree(zip, dir, "");
                addUtilities(zip);
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            throw new KanahaIllegalStateException(ErrorCode.COPTDM011EcannotCreateFile, packageName + "-package.exe", e);
        }
    }

    public void packZipFiles(String zipFile, String packageFileName, boolean deleteZip) {
        try {
            ZipFile source = new ZipFile(zipFile);
            try {
                ZipOutputStream zip = open(packageFileName);
                try {
                    for (Enumeration entries = source.entries(); entries.hasMoreElements();) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        zip.putNextEntry(new ZipEntry(entry.getName()));
                        if (!entry.isDirectory()) {
                            copy(source.getInputStream(entry), zip);
                        }
                        zip.closeEntry();
                    }
                    addUtilities(zip);
                } finally {
                    zip.close();
                }
            } finally {
                source.close();
            }
        } catch (IOException e) {
            throw new KanahaIllegalStateException(ErrorCode.COPTDM011EcannotCreateFile, packageFileName, e);
        }
        if (deleteZip) {
            new File(zipFile).delete();
        }
    }

    /**
     * The package file with the self-extractor stub written, ready for the zip entries.
     */
    private ZipOutputStream open(String packageFileName) throws IOException {
        File stub = new File(targetUtilPath, SFX_STUB);
        if (!stub.isFile()) {
            throw new KanahaIllegalArgumentException(ErrorCode.COPTDM166EutilityPathIsNotSpecified, stub.getPath());
        }
        OutputStream out = new FileOutputStream(packageFileName);
        try {
            copy(new FileInputStream(stub), out);
        } catch (IOException e) {
            out.close();
            throw e;
        }
        return new ZipOutputStream(out);
    }

    private void addUtilities(ZipOutputStream zip) throws IOException {
        File utils = new File(targetUtilPath);
        if (utils.isDirectory()) {
            addTree(zip, utils, UTILS_DIR);
        }
    }

    private static void addTree(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                zip.putNextEntry(new ZipEntry(name + "/"));
                zip.closeEntry();
                addTree(zip, files[i], name + "/");
            } else {
                zip.putNextEntry(new ZipEntry(name));
                copy(new FileInputStream(files[i]), zip);
                zip.closeEntry();
            }
        }
    }

    /** Copies the stream and closes the input. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
