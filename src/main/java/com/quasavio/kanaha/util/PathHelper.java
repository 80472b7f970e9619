package com.quasavio.kanaha.util;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Helpers for file and directory names written with '/' or '\' as separator, as they come from the
 * configuration, the web forms and the workflows.
 */
public class PathHelper {

    private PathHelper() {
    }

    private static boolean isSeparator(char c) {
        return c == '/' || c == '\\';
    }

    private static int lastSeparator(String path) {
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    }

    /**
     * Appends "/" unless the path already ends with a separator; a null path stays null.
     */
    public static String addEndSlash(String path) {
        if (path == null || path.length() > 0 && isSeparator(path.charAt(path.length() - 1))) {
            return path;
        }
        return path + "/";
    }

    /**
     * The file part of a URL as a local path, its percent-encoded characters (as File.toURI writes
     * them) decoded; a file part that is not a valid URI is kept as written.
     */
    public static String getFilePath(URL url) {
        try {
            return new URI(url.getFile()).getPath();
        } catch (URISyntaxException e) {
            return url.getFile();
        }
    }

    /**
     * Whether the path, once made canonical, is the directory or lies under it.
     */
    public static boolean isInsideDirectory(String directory, String path) throws IOException {
        String base = new File(directory).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(basePrefix);
    }

    /**
     * The file name placed under the directory, its leading separators dropped.
     *
     * @throws FileNotFoundException when the result, made canonical, lies outside the directory
     */
    public static String joinInsideDirectory(String directory, String fileName) throws IOException {
        String base = addEndSlash(directory);
        String path = base + trimStartSlashes(fileName);
        if (!isInsideDirectory(base, path)) {
            throw new FileNotFoundException(path);
        }
        return path;
    }

    /**
     * Drops every leading separator, so the name can be appended to a directory.
     */
    public static String trimStartSlashes(String path) {
        int i = 0;
        while (i < path.length() && isSeparator(path.charAt(i))) {
            i++;
        }
        return path.substring(i);
    }

    /**
     * Turns every '\' into '/'.
     */
    public static String onlyForwardSlash(String path) {
        return path.replace('\\', '/');
    }

    /**
     * The extension of the last name in the path, without the dot, or null when it has none
     * ("a/b.xml" gives "xml", "a.d/b" gives null).
     */
    public static String getExtensionFromPath(String path) {
        String fileName = getFileNameFromPath(path);
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }

    /**
     * The last name in the path, the whole path when it has no separator.
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(lastSeparator(path) + 1);
    }

    /**
     * Everything before the last separator, "" when the path has none; "/" for a name in the root.
     */
    public static String getDirectoryNameFromPath(String path) {
        int last = lastSeparator(path);
        if (last < 0) {
            return "";
        }
        if (last == 0) {
            return path.substring(0, 1);
        }
        return path.substring(0, last);
    }

    /**
     * Converts a Windows path to the form Cygwin programs understand: "C:\temp\a.sh" becomes
     * "/cygdrive/c/temp/a.sh". A path without a drive letter only gets forward slashes.
     */
    public static String convertToCygwinPath(String path) {
        String converted = onlyForwardSlash(path);
        if (converted.length() >= 2 && converted.charAt(1) == ':' && Character.isLetter(converted.charAt(0))) {
            converted = "/cygdrive/" + Character.toLowerCase(converted.charAt(0)) + converted.substring(2);
        }
        return converted;
    }

    /**
     * Joins a directory and a file name into a Unix file name with forward slashes. A file name
     * that starts with '/' is already absolute and the directory is ignored; a missing directory
     * leaves the file name alone.
     *
     * @throws FileNameException when the file name is null or empty
     */
    public static String normalizeUnixFileName(String path, String fileName) throws FileNameException {
        if (fileName == null || fileName.trim().length() == 0) {
            throw new FileNameException(ErrorCode.COPCOM110EinvalidFileName, String.valueOf(fileName));
        }
        String name = onlyForwardSlash(fileName.trim());
        if (name.startsWith("/") || path == null || path.trim().length() == 0) {
            return name;
        }
        return addEndSlash(onlyForwardSlash(path.trim())) + name;
    }
}
