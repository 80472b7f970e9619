package com.quasavio.kanaha.tcdrivermanager;

/**
 * Defines an interface for managing Kanaha drivers.
 * 
 */

public interface TCDriverManagerMBean {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The name of the SOAP service.
     */
    public static final String SOAP_SERVICE = "tc-driver-manager";

    /**
     * A status value indicating the driver is installed.
     */
    public static final String INSTALLED = "installed";
    
    /**
     * A status value indicating the driver is installed as a special (permanent) installation.
     */
    public static final String INSTALLED_PERMANENT = "installed-permanent";

    /**
     * A status value indicating the driver is not installed.
     */
    public static final String NOT_INSTALLED = "not-installed";

    /**
     * A status value indicating the driver is not installed but the installation is in progress.
     */
    public static final String INSTALLATION_IN_PROGRESS = "installation-in-progress";
    
    /**
     * A status value indicating the driver is not installed, but installation has been attempted.
     */
    public static final String FAILED_TO_INSTALLED = "failed-to-install";

    /**
     * Fully list all driver table items through the drivers directory and the DCM data store
     * 
     * @return string array of driver table items names.
     * @throws TCDriverManagerException
     *             if an error occurs reading the driver table items.
     */
    public String[] listAll() throws TCDriverManagerException;

    /**
     * Lists available device models.
     * 
     * @return string describing the available device models.
     * @throws TCDriverManagerException
     */
    public String listDeviceModels() throws TCDriverManagerException;

    /**
     * Lists all installed device models.
     * 
     * @return string describing the installed device models.
     * @throws TCDriverManagerException
     */
    public String listInstalledDeviceModels() throws TCDriverManagerException;

    /**
     * Fully lists all driver table items associated with this service, using the drivers directory and the DCM data store.
     * 
     * @return string representation of driver table items.
     * @throws TCDriverManagerException
     */
    public String listAllStr() throws TCDriverManagerException;

    /**
     * Gets the description associated with the specified driver.
     * 
     * @param driverName
     *            driver to analyze.
     * @return specified driver table item's description.
     * @throws TCDriverManagerException
     */
    public String getDescription(String driverName) throws TCDriverManagerException;

    /**
     * Gets the documentation associated with the specified driver.
     * 
     * @param driverName
     *            driver to analyze.
     * @return specified driver table item's documentation string.
     * @throws TCDriverManagerException
     *             if the documentation cannot be read.
     */
    public String getDocumentation(String driverName) throws TCDriverManagerException;

    /**
     * Gets the current status of the specified driver by consulting the driver file and the driver table item.
     * 
     * @param driverName
     *            driver to analyze.
     * @return specified driver's status.
     * @throws TCDriverManagerException
     *             if an error occurs reading the file or table item.
     */
    public String getDriverStatus(String driverName) throws TCDriverManagerException;

    /**
     * Installs a driver.
     * 
     * @param driverName
     *            name or pathname of driver to install.
     * @throws TCDriverManagerException
     *             if the installation fails.
     */
    public void installDriver(String driverName) throws TCDriverManagerException;

    /**
     * Installs a driver <em>without</em> installing non-required items.
     * 
     * @param driverName
     *            name or pathname of driver to install.
     * @throws TCDriverManagerException
     *             if the installation fails.
     */
    public void installNoItems(String driverName) throws TCDriverManagerException;

    /**
     * Uninstalls the specified driver.
     * 
     * @param driverName
     *            driver to uninstall.
     * @throws TCDriverManagerException
     *             if driver is not installed.
     */
    public void uninstallDriver(String driverName) throws TCDriverManagerException;

   /**
     * 
     * Force uninstalls the specified driver. 
     * @param driverName
     * @throws TCDriverManagerException
     */
    public void forceUnInstallDriver(String driverName) throws TCDriverManagerException;
    
    /**
     * Uninstalls all drivers.
     * 
     * @throws TCDriverManagerException
     */
    public void uninstallAllDrivers() throws TCDriverManagerException;

    /**
     * Installs a driver, overwriting existing versions.
     * 
     * @param driverName
     *            name or pathname of driver to install.
     * @throws TCDriverManagerException
     *             if the installation fails.
     */
    public void forceInstallDriver(String driverName) throws TCDriverManagerException; 
    
}
