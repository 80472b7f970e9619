package com.quasavio.kanaha.tcdrivermanager;

/**
 * What the driver manager knows of one driver: its version, whether the data centre model has
 * it installed and the .tcdriver file in the drivers folder that holds it, if any.
 */
public class DriverInfoTableItem {

    private final String name;

    private String installedVersion;

    private String fileVersion;

    private String fileName;

    public DriverInfoTableItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    void setInstalledVersion(String version) {
        installedVersion = version;
    }

    void setFile(String version, String fileName) {
        fileVersion = version;
        this.fileName = fileName;
    }

    String getFileName() {
        return fileName;
    }

    /**
     * The installed version; the file's for a driver not installed.
     */
    public String getVersion() {
        String version = installedVersion != null ? installedVersion : fileVersion;
        return version != null ? version : "";
    }

    /**
     * Installed with its file in the drivers folder, installed-permanent without it (it cannot be
     * uninstalled), not-installed for a file alone.
     */
    public String getDriverStatus() {
        if (installedVersion == null) {
            return TCDriverManagerMBean.NOT_INSTALLED;
        }
        return fileName != null ? TCDriverManagerMBean.INSTALLED : TCDriverManagerMBean.INSTALLED_PERMANENT;
    }
}
