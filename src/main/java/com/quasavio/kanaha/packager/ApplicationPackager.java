package com.quasavio.kanaha.packager;

/**
 * Packs an application's files into one package file that installs them on the target.
 */
public interface ApplicationPackager {

    /**
     * Packs the files under the directory into &lt;packageName&gt;-package.exe.
     */
    public void packDirectories(String directory, String packageName);

    /**
     * Repacks the files of the zip archive into the package file of the given name; with
     * deleteZip the archive is deleted once packed.
     */
    public void packZipFiles(String zipFile, String packageFileName, boolean deleteZip);
}
