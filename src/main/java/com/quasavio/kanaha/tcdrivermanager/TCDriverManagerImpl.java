package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Provides methods for managing Kanaha drivers, including installation,
 * uninstallation, and reporting of driver information.
 *
 * <p>
 * The driver manager performs its operations on <em>driver files</em> found in the configured driver directory and on the drivers recorded as
 * installed in the data-center model.
 * </p>
 * <p>
 * The name of a driver is the base name of the driver file, not including the path or file extension <code>.tcdriver</code>.
 * </p>
 * <p>
 * When this class is started, it reads the driver directory from the configuration file <code>tcdrivermanager.xml</code> in the directory named
 * by the <code>kanaha.config</code> system property.
 * </p>
 */
public class TCDriverManagerImpl implements TCDriverManagerMBean, Startable, Serviceable {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Log4j logger.
     */
    private static Logger log = Logger.getLogger(TCDriverManagerImpl.class.getName());

    private static final String CR = System.getProperty("line.separator");
    private static final String SPACE = " ";

    /**
     * Directory that holds the driver files.
     */

    private String driverPath = null;

    /**
     * Data access objects.
     */
    private DAOFactory daos = null;

    /**
     * Table that holds information about the available TC drivers (both from the DCM data store and from local disk).
     */
    private DriverInfoTable driverInfoTable = null;

    /**
     * Properties
     */
    private Properties configProperties = null;

    // tree that shows dependencies
    private DependencyTree dependencyTree;
    
    Map options = new HashMap();
    
    public void setOptions(Map options) {
    	this.options = options;
    }

    /**
     * @see TCDriverManagerMBean#listAll()
     */
    public synchronized String[] listAll() throws TCDriverManagerException {
        updateDriverTable();

        return driverInfoTable.getDriverNames();
    }

    /**
     * Lists the names of all drivers whose status is installed.
     * 
     * @return names of the installed drivers.
     * @throws TCDriverManagerException
     *             if an error occurs reading the driver table items.
     */
    public synchronized String[] listAllInstalled() throws TCDriverManagerException {
    	updateDriverTable();

    	String[] drivernames = driverInfoTable.getDriverNames();
    	List installedList = new ArrayList();
    	for (int i = 0; i < drivernames.length; i++) {
    		if (driverInfoTable.getDriverStatus(drivernames[i]).equals(TCDriverManagerMBean.INSTALLED))
    			installedList.add(drivernames[i]);
    	}
    	
    	String[] installedDriverNames = new String[installedList.size()];
    	for (int i = 0; i < installedDriverNames.length; i++) {
    		log.debug("Installed Driver: " + installedList.get(i));
    		installedDriverNames[i] = (String)installedList.get(i);
    	}
    	return installedDriverNames;
    }
    
    /**
     * Adds the given text to the specified string buffer, and adds appropriate padding. If the string is longer the the given size, it is truncated.
     * 
     * @param buf string buffer to append to.
     * @param text text to append.
     * @param size length to pad/truncate text to.
     */
    private void appendWithPadding(StringBuffer buf, String text, int size) {
        if (text.length() < size) {
            buf.append(text);
            for (int i = 0; i < size - text.length(); i++) {
                buf.append(SPACE);
            }
        } else {
            buf.append(text.substring(0, size));
        }
    }

    /**
     * Adds the given text to the specified string buffer, and adds padding to achieve nice column output. The given column values will appear in output
     * columns of widths 40, 8 and 30, respectively.
     * 
     * @param output where data should be appended.
     * @param column1 first column element.
     * @param column2 second column element.
     * @param column3 third column element.
     */
    private void appendFormattedLine(StringBuffer output, String column1, String column2, String column3) {
        appendWithPadding(output, column1, 40);
        appendWithPadding(output, column2, 8);
        appendWithPadding(output, column3, 30);
        output.append(CR);
    }

    /**
     * @see TCDriverManagerMBean#listAllStr()
     */
    public synchronized String listAllStr() throws TCDriverManagerException {
        String[] driverNames = listAll();
        StringBuffer output = new StringBuffer();
        output.append(CR);
        appendFormattedLine(output, "TC Driver Name", "Version", "Status");
        appendFormattedLine(output, "==============", "=======", "======");
        for (int i = 0; i < driverNames.length; i++) {
            DriverInfoTableItem driverInfo = driverInfoTable.getDriverInfo(driverNames[i]);
            appendFormattedLine(output, driverInfo.getName(), driverInfo.getVersion(), driverInfo.getDriverStatus());
        }
        return output.toString();
    }

    /**
     * @see TCDriverManagerMBean#listInstalledDeviceModels()
     */
    public synchronized String listInstalledDeviceModels() throws TCDriverManagerException {
        updateDriverTable();
        DatabaseHelper dbHelper = new DatabaseHelper(daos);
        String[] deviceModelNames;
        try {
            deviceModelNames = dbHelper.findAllDeviceModelNames();
        } finally {
            dbHelper.closeConnection();
        }

        StringBuffer output = new StringBuffer();
        output.append(CR);
        appendFormattedLine(output, "Device Model", "", "TC Driver");
        appendFormattedLine(output, "============", "", "=========");

        for (int i = 0; i < deviceModelNames.length; i++) {
            String name = deviceModelNames[i];
            appendFormattedLine(output, name, "", driverInfoTable.getDriverThatDefinesDeviceModel(name, configProperties));
        }

        return output.toString();
    }

    /**
     * @see TCDriverManagerMBean#listDeviceModels()
     */
    public String listDeviceModels() throws TCDriverManagerException {
        StringBuffer output = new StringBuffer();
        output.append(CR);
        appendFormattedLine(output, "Device Model", "", "TC Driver");
        appendFormattedLine(output, "============", "", "=========");

        String[] filenames = getDriverFileNames();
        if (filenames == null)
            return output.toString();

        for (int i = 0; i < filenames.length; i++) {
            String fileName = driverPath + filenames[i];
            try {
                DriverFile driverFile = new DriverFile(fileName, configProperties);
                DeviceModelInfo defaultDeviceModel = driverFile.getDriverAssembly().getDefaultDeviceModel();
                String driverName = driverFile.getDriverAssembly().getDriverName();
                if (defaultDeviceModel != null)
                    appendFormattedLine(output, defaultDeviceModel.getName(), "", driverName);
                DeviceModelInfo[] deviceModelInfo = driverFile.getDriverAssembly().getDeviceModels();
                for (int j = 0; j < deviceModelInfo.length; j++) {
                    appendFormattedLine(output, deviceModelInfo[j].getName(), "", driverName);
                }
                driverFile.close();
            } catch (TCDriverManagerException e) {
                log.error(e.getLogString());
                return e.getLogString();
            }
        }

        return output.toString();
    }

    /**
     * @see TCDriverManagerMBean#getDescription(java.lang.String)
     */
    public synchronized String getDescription(String driverName) throws TCDriverManagerException {
        // Checking existing drivers
        updateDriverTable();
        String fileName = driverInfoTable.getFileName(driverName);

        // Reading driver file
        DriverFile driverFile = new DriverFile(fileName, configProperties);
        String description = driverFile.getDriverAssembly().getDescription();
        driverFile.close();
        if (description != null)
            return description;
        else
            return "no description available.";
    }

    /**
     * Gets the documentation of the driver that defines the given device model, for the given locale.
     */
    public synchronized String getModelDocumentation(String modelName, Locale currentLocale) throws TCDriverManagerException {
        updateDriverTable();
        return getDriverDocumentation(driverInfoTable.getDriverThatDefinesDeviceModel(modelName, configProperties), currentLocale);
    }

    /**
     * Gets the documentation of the driver that defines the given device model, for the default locale.
     */
    public synchronized String getModelDocumentation(String modelName) throws TCDriverManagerException {
        return getModelDocumentation(modelName, Locale.getDefault());
    }

    /**
     * @see TCDriverManagerMBean#getDocumentation(java.lang.String)
     */
    public synchronized String getDocumentation(String driverName) throws TCDriverManagerException {
        updateDriverTable();
        return getDriverDocumentation(driverName);
    }

    /**
     * Gets the UTF-8 documentation text associated with the given driver for the given locale. The returned value is
     * <code>"no documentation available."</code> if no appropriate documentation was found.
     * 
     * @param driverName
     *            name of driver whose documentation should be retrieved.
     * @param currentLocale
     *            locale for which documentation should be retrieved.
     * @return documentation text.
     * @throws TCDriverManagerException
     *             if documentation is corrupted
     */
    private synchronized String getDriverDocumentation(String driverName, Locale currentLocale) throws TCDriverManagerException {
        String fileName = driverInfoTable.getFileName(driverName);
        DriverFile driverFile = new DriverFile(fileName, configProperties);
        InputStream inputStream = driverFile.getDocumentation(currentLocale);

        if (inputStream == null) {
            driverFile.close();
            return "no documentation available.";
        } else {
            StringBuffer buf;
            try {
                buf = new StringBuffer();
                // following line can cause UnsupportedEncodingException, which is a subclass of IOException
                BufferedReader input = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                for (String line = input.readLine(); line != null; line = input.readLine()) {
                    buf.append(line);
                    buf.append(CR);
                }
            } catch (IOException e) {
                // documentation is corrupted
                throw new TCDriverManagerException(ErrorCode.COPTDM175EinvalidDriverDocumentationItemFormat, e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    log.debug("Unable to close documentation stream.", e);
                }
                driverFile.close();
            }
            return buf.toString();
        }
    }

    /**
     * Gets the UTF-8 documentation text associated with the given driver for the default locale. The returned value is
     * <code>"no documentation available."</code> if no appropriate documentation was found.
     * 
     * @param driverName
     *            name of driver whose documentation should be retrieved.
     * @return documentation text.
     * @throws TCDriverManagerException
     *             if documentation is corrupted
     */
    private synchronized String getDriverDocumentation(String driverName) throws TCDriverManagerException {
        return getDriverDocumentation(driverName, Locale.getDefault());
    }

    /**
     * @see TCDriverManagerMBean#getDriverStatus(java.lang.String)
     */
    public synchronized String getDriverStatus(String driverName) throws TCDriverManagerException {
        updateDriverTable();
        return driverInfoTable.getDriverStatus(driverName);
    }

    /**
     * @see TCDriverManagerMBean#installDriver(java.lang.String)
     */
    public void installDriver(String driverName) throws TCDriverManagerException {
    	installDriver(driverName, false, true, options);
    }

    /**
     * Installs a Kanaha driver, overwriting existing versions.
     * 
     * @param driverName
     *            name or pathname of driver to install.
     * @throws TCDriverManagerException
     *             if the installation fails.
     */
    public void forceInstallDriver(String driverName) throws TCDriverManagerException {
    	installDriver(driverName, true, true, options);
    }

    /**
     * Uninstalls a Kanaha driver, forcing uninstallation.
     * 
     * @param driverName
     *            name or pathname of driver to uninstall.
     * @throws TCDriverManagerException
     *             if the uninstallation fails, or if the driver is not installed.
     */

    public synchronized void forceUnInstallDriver(String driverName) throws TCDriverManagerException {
    	uninstallDriver(driverName, true);
    }

    /**
     * @see TCDriverManagerMBean#installNoItems(java.lang.String)
     */
    public void installNoItems(String driverName) throws TCDriverManagerException {
    	installDriver(driverName, false, false, options);
    }

    /**
     * Performs driver uninstallation.
     * 
     * @param driverName
     *            name or pathname of driver to uninstall.
     * @param force
     *            indicates whether uninstallation should be forced.
     * @throws TCDriverManagerException
     *             if the driver is not installed or the uninstallation fails.
     */
    private synchronized void uninstallDriver(String driverName, boolean force) throws TCDriverManagerException {

        String savedDriverPath = driverPath;
        try {
            File file = new File(driverName);
            // File path for full path 
            if (file.exists() && !file.isDirectory()) {
                driverPath = file.getAbsoluteFile().getParent() + "/";
                String filename = file.getName();

                // Strip the .tcdriver extension to get the driver name
                driverName = filename.substring(0, filename.length() - ".tcdriver".length());
            }

            // Updating driver table items
            updateDriverTable();
        } finally {
            driverPath = savedDriverPath;
        }

        // Check to see if the driver is installed
        if (!driverInfoTable.getDriverStatus(driverName).equals(TCDriverManagerMBean.INSTALLED))
            throw new TCDriverManagerException(ErrorCode.COPTDM172EtdmUninstallErrorShowDriverStatus, new String[] {
                    driverName, TCDriverManagerMBean.INSTALLED });

        // Getting driver info table item
        String fileName = driverInfoTable.getFileName(driverName);

        DriverFile driverFile = new DriverFile(fileName, configProperties);
        // Creating DatabaseHelper to perform uninstall operation in a transaction
        DatabaseHelper dbHelper = new DatabaseHelper(daos);

        dbHelper.beginTransaction();
        // Uninstalling driver
        try {
            // Uninstalling driver with objects
        	driverFile.uninstall(dbHelper, force);
            // Committing
            dbHelper.commit();
        } catch (TCDriverManagerException e) {
            log.error(e.getLogString());
            dbHelper.rollback();
            dbHelper.closeConnection();
            driverFile.close();
            throw new TCDriverManagerException(ErrorCode.COPTDM154EtdmUninstallError, new String[] { driverName, e.getMessage() }, e);
        }
        dbHelper.closeConnection();
        driverFile.close();
    }

    /**
     * Performs driver installation.
     * 
     * @param driverName
     *            name or pathname of driver to install.
     * @param force
     *            indicates whether installation should be performed if another version of the driver is already installed.
     * @param installItems
     *            indicates whether any non-required items should be installed.
     * @param options
     *            installation options.
     * @throws TCDriverManagerException
     *             if there is an error during the installation process.
     */
    private synchronized void installDriver(String driverName, boolean force, boolean installItems, Map options) throws TCDriverManagerException {
        log.info("Installing driver '" + driverName + "'. force=" + force + ", installItems=" + installItems);
        String savedDriverPath = driverPath;
        try {

            File file = new File(driverName);
            // File path for full path 
            if (file.exists() && !file.isDirectory()) {
                driverPath = file.getAbsoluteFile().getParent() + "/";
                String filename = file.getName();

                // Strip the .tcdriver extension to get the driver name
                driverName = filename.substring(0, filename.length() - ".tcdriver".length());
            }

            // Updating driver table items
            updateDriverTable();
            dependencyTree.setDriverInfoTable(driverInfoTable);
            // populating the dependency tree
            dependencyTree.populateTree(driverName);
            // getting driver table item
            String driverStatus = driverInfoTable.getDriverStatus(driverName);

            if (!force && !driverStatus.equals(TCDriverManagerMBean.NOT_INSTALLED))
                throw new TCDriverManagerException(ErrorCode.COPTDM169EtdmInstallErrorShowDriverStatus, new String[] {
                        driverName, TCDriverManagerMBean.NOT_INSTALLED });

            // Creating DatabaseHelper to perform Installation
            DatabaseHelper dbHelper = new DatabaseHelper(daos);
            dbHelper.beginTransaction();
            // installing the driver and it's dependencies
            DriverFile driverFile = null;
            try {

                // populating the dependency tree
                dependencyTree.populateTree(driverName);

                // Installing with driver dependencies
                Map installed = new HashMap();
                driverFile = installWithDependencies(driverName, daos, force, installItems, options, installed);
                if (installItems)
                    postInstallWithDependencies(driverName, dbHelper, installed);

            } catch (TCDriverManagerException e) {
                log.error(e.getLogString());
                dbHelper.rollback();
                dbHelper.closeConnection();
                throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, new String[] { driverName, e.getMessage() }, e);
            }
            dbHelper.commit();
            dbHelper.closeConnection();
        } catch (TCDriverManagerException ex) {
            log.error(ex.getLogString());
            throw ex;
        } catch (KanahaSystemException ex) {
            log.error(ex.getLogString());
            throw ex;
        } catch (RuntimeException ex) {
            log.error(ex);
            throw ex;
        } finally {
            driverPath = savedDriverPath;
        }
    }

    /**
     * Install a driver with all dependencies, if any.
     * 
     * @param driverName
     *            Name of the driver to an installed.
     * @param force
     *            Force the driver installation
     * @param daos
     *            Data access object factory
     * @param installed
     *            the drivers installed by this call, by name; each driver installed is added
     * @return Driver file object
     * @throws TCDriverManagerException
     */
    private DriverFile installWithDependencies(String driverName, DAOFactory daos, boolean force, boolean installItems, Map options, Map installed)
            throws TCDriverManagerException {

        // Getting the driver file name
        String fileName = driverInfoTable.getFileName(driverName);
        DriverFile driverFile = new DriverFile(fileName, configProperties);

        DriverAssembly da = driverFile.getDriverAssembly();

        // handling dependencies
        DriverInfo[] dependencies = da.getDependencies();
        for (int i = 0; i < dependencies.length; i++) {
            DriverInfo dependency = dependencies[i];
            String status = driverInfoTable.getDriverStatus(dependency.getName());
            if (force)
                installWithDependencies(dependency.getName(), daos, force, installItems, options, installed);
            else if (status.equals(TCDriverManagerMBean.INSTALLED)
                    || status.equals(TCDriverManagerMBean.INSTALLED_PERMANENT)) {
                continue;
            } else if (status.equals(TCDriverManagerMBean.NOT_INSTALLED)) {
                installWithDependencies(dependency.getName(), daos, force, installItems, options, installed);
            } else
                throw new TCDriverManagerException(ErrorCode.COPTDM170EtdmInstallErrorForDependentTCdriver, driverName);
        }

        // Installing the driver
        DatabaseHelper dbHelper = new DatabaseHelper(daos);
        dbHelper.beginTransaction();
        boolean committed = false;
        try {
            driverFile.install(dbHelper, force, installItems, options);
            dbHelper.commit();
            committed = true;
        } finally {
            if (!committed)
                dbHelper.rollback();
            dbHelper.closeConnection();
            driverFile.close();
        }

        // Adding installed drivers
        driverInfoTable.addDriverDCM(driverFile.getDriverAssembly().getDriverName(),
                driverFile.getDriverAssembly().getVersion());
        installed.put(driverName, driverName);

        // returning the driver file object
        return driverFile;
    }

    /**
     * Post install after driver and its dependencies are installed
     * 
     * @param driverName
     *            Name of the driver to an installed.
     * @param dbHelper
     *            database helper
     * @param installed
     *            the drivers installed by this call whose post install has not run, by name
     * @throws TCDriverManagerException
     *             if unable to install
     */
    private void postInstallWithDependencies(String driverName, DatabaseHelper dbHelper, Map installed) throws TCDriverManagerException {

        // Getting the driver file name
        String fileName = driverInfoTable.getFileName(driverName);
        DriverFile driverFile = new DriverFile(fileName, configProperties);

        // handling dependencies
        DriverInfo[] dependencies = driverFile.getDriverAssembly().getDependencies();
        for (int i = 0; i < dependencies.length; i++) {
            DriverInfo dependency = dependencies[i];
            String status = driverInfoTable.getDriverStatus(dependency.getName());
            if (installed.remove(dependency.getName()) != null) {
                // installed by this call, so the table shows it installed but its post install is still to run
                postInstallWithDependencies(dependency.getName(), dbHelper, installed);
            } else if (status.equals(TCDriverManagerMBean.INSTALLED)
                    || status.equals(TCDriverManagerMBean.INSTALLED_PERMANENT)) {
                continue;
            } else if (status.equals(TCDriverManagerMBean.NOT_INSTALLED)) {
                // install depend driver
                postInstallWithDependencies(dependency.getName(), dbHelper, installed);
            } else
                throw new TCDriverManagerException(ErrorCode.COPTDM171EtdmPostInstallErrorDependentTCdriver, driverName);
        }
        //finally perform post install of the driver
        driverFile.postInstall(dbHelper);
        driverFile.close();
    }

    /**
     * @see TCDriverManagerMBean#uninstallDriver(java.lang.String)
     */
    public synchronized void uninstallDriver(String driverName) throws TCDriverManagerException {
        uninstallDriver(driverName, false);
    }

    /**
     * @see TCDriverManagerMBean#uninstallAllDrivers()
     */
    public synchronized void uninstallAllDrivers() throws TCDriverManagerException {
        // 1. Determine the directed dependency graph of the installed drivers using the driver 
        //    dependency values of each driver file.
		String[] driverNames = listAllInstalled();
		// driver names is same as dependency list and the dimensions of a 2D matrix that represents
		// dependencies.
		String[] dependency = listAllInstalled();
		int[][] dependencyMatrix = new int[driverNames.length][dependency.length];

		// initialize it to all zeros to start with
		for (int i = 0; i < driverNames.length; i++){
			for (int j = 0; j < dependency.length; j++){
				dependencyMatrix[i][j] = 0;
			}
		}

		// 2.	Drivers that can be uninstalled are those that do not serve as a dependency to any 
		// other driver. That is, in the directed dependency graph, they have no
		// incoming arrows from any other driver node.
		// 3.	The driver that can be uninstalled proceeds to be uninstalled.
		// 4.	The above procedure is repeated until there is no more driver that can be uninstalled.
		for (int i = 0; i < driverNames.length; i++){
			String fileName = driverInfoTable.getFileName(driverNames[i]);

			// Reading driver file            
			DriverFile driverFile = new DriverFile(fileName, configProperties);

			DriverAssembly da = driverFile.getDriverAssembly();

			// Dependencies
			DriverInfo[] driver_dependencies = da.getDependencies();
			for (int j = 0; j < driver_dependencies.length; j++) { 
				String dependentDriverName = driver_dependencies[j].getName();

				int dep_index = findDependencyIndex(dependency, dependentDriverName);
				if (dep_index >= 0)
					dependencyMatrix[i][dep_index] = 1;
			}
			driverFile.close();

		}

		// Uninstall has not started yet
		HashMap uninstalledList = new HashMap();

		// Keep removing until all drivers have been removed
		// since this may take multiple trials, use a while loop rather than 
		// a for loop

		while (uninstalledList.size() < driverNames.length) {
			printDependencyMatrix(dependencyMatrix);
			boolean foundUninstallableDriver = false;
			for (int i = 0; i < dependency.length; i++){
				if (uninstalledList.containsValue(driverNames[i])) {					
					log.debug("Driver " + driverNames[i] + " had already been uninstalled.");
				} else {
					if (canUninstall(dependencyMatrix, i)) {
						log.debug("Uninstalling the driver " + driverNames[i]);
						// forced uninstall
						uninstallDriver(driverNames[i], true);
						log.debug("Driver " + driverNames[i] +
						" is uninstalled successfully");
						// Reset this driver's row to all zeros so that its dependencies can drop out
						dependencyMatrix = resetDependencyMatrix(dependencyMatrix, i);
						// store that this driver was already uninstalled
						uninstalledList.put(driverNames[i],driverNames[i]);
						foundUninstallableDriver = true;	
					} 
				}
			}
			// got here then could not find any drivers to uninstall, exit command
			if (uninstalledList.size() == 0 || !foundUninstallableDriver) {
				log.debug("Cannot find any tcdrivers that can be removed.");
				return;
			}
		}
    }

    /**
     * @see org.apache.avalon.framework.activity.Startable#start()
     */
    public void start() throws Exception {
        log.info("TCDrivermanager was started.");

        // Getting name of config directory
        String configPath = System.getProperty("kanaha.config");

        if (configPath == null || "".equals(configPath)) {
            TCDriverManagerException tdx = new TCDriverManagerException(ErrorCode.COPTDM173EunspecifiedConfigDirectory);
            log.error(tdx.getLogString());
            throw tdx;
        }

        // Ensuring that config path ends with slash
        if (!configPath.endsWith("/"))
            configPath += "/";

        log.info("Config directory = '" + configPath + "'.");

        // Parsing XML document
        SAXBuilder builder = new SAXBuilder();
        Element root = builder.build(configPath + "tcdrivermanager.xml").getRootElement();
        configProperties = TCPropertyHelper.parsePropertyElements(root, System.getProperties());

        // Get driver path
        driverPath = configProperties.getProperty("tc.drivers", null);
        if (driverPath == null) {
            TCDriverManagerException tdx = new TCDriverManagerException(ErrorCode.COPTDM174EunspecifiedDriverDirectory);
            log.error(tdx.getLogString());
            throw tdx;
        }

        // Ensuring that path ends with slash
        if (!driverPath.endsWith("/"))
            driverPath += "/";

        log.info("Driver directory = '" + driverPath + "'.");

        driverInfoTable = new DriverInfoTable();
        // creating the dependency tree
        dependencyTree = new DependencyTree(driverInfoTable, configProperties);
    }

    /**
     * @see org.apache.avalon.framework.activity.Startable#stop()
     */
    public void stop() throws Exception {
        log.info("TCDrivermanager was stopped.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.apache.avalon.framework.service.Serviceable#service(org.apache.avalon.framework.service.ServiceManager)
     */
    public void service(ServiceManager serviceManager) throws ServiceException {
        this.daos = (DAOFactory) serviceManager.lookup(DAOFactory.class.getName());
    }

    /**
     * Updates the list of drivers from the database and driver directory.
     */
    private void updateDriverTable() throws TCDriverManagerException {
        driverInfoTable.clear();

        // Reading installed drivers
        updateDriverListFromDCM();

        // Reading driver files from directory
        updateDriverListFromDirectory();
    }

    /**
     * Updates the list of installed drivers.
     * 
     * @throws TCDriverManagerException
     *             if an error occurs reading from the database.
     */
    private void updateDriverListFromDCM() throws TCDriverManagerException {
        DatabaseHelper dbHelper = new DatabaseHelper(daos);
        Collection installTcDrivers;
        try {
            installTcDrivers = dbHelper.findInstalledTcDrivers();
        } finally {
            dbHelper.closeConnection();
        }

        Iterator iter = installTcDrivers.iterator();
        while (iter.hasNext()) {
            TCDriver tcDriver = (TCDriver) iter.next();
            driverInfoTable.addDriverDCM(tcDriver.getName(), tcDriver.getVersion());
        }
    }

    /**
     * Updates the list of driver files from the driver directory.
     */
    private void updateDriverListFromDirectory() {
        // Reading driver files
        String[] filenames = getDriverFileNames();
        if (filenames == null)
            return;

        for (int i = 0; i < filenames.length; i++) {
            String fileName = driverPath + filenames[i];
            try {
                log.debug("Reading driver file " + fileName);
                DriverFile driverFile = new DriverFile(fileName, configProperties);
                driverInfoTable.addDriverFile(driverFile.getDriverAssembly().getDriverName(), driverFile.getDriverAssembly().getVersion(),
                        fileName);
                driverFile.close();
            } catch (TCDriverManagerException e) {
                log.error(e.getLogString());
            }
        }
    }

    /**
     * Gets a list of the names of driver files in the configured directory.
     * 
     * @return string array of driver file names, or <code>null</code> if the path is not a directory.
     */
    private String[] getDriverFileNames() {
        //get the .tcdriver files from the drivers directory
        File dir = new File(driverPath);
        String[] filenames = dir.list(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.endsWith(".tcdriver")) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        return filenames;
    }

    //------------------------------------------------------------
    //-----------------DEPENDENCY-MATRIX--------------------------
    //------------------------------------------------------------
    /**
     * Find a drivers index in the dependency list
     * 
     * @param dependency
     *            the dependency string array
     * @param dependentDriverName
     *            the name of the driver to search for
     * @return The index of the dependentDriverName in the given list, or -1 if it is not found
     */

    private int findDependencyIndex(String[] dependency, String dependentDriverName) {

        for (int i = 0; i < dependency.length; i++){
        	if (dependency[i].equals(dependentDriverName))
        		return i;
        }
        // should not get here, means a driver has a dependency that
        // cannot be found in the installed list of drivers
        log.debug("Couldn't find an index for the dependency driver " + dependentDriverName);
        log.debug("This should never happen.");
        return -1;
    }

    private boolean canUninstall(int[][] dependencyMatrix, int dependencyIndex) {
    	
    	// A driver can be uninstalled if no driver depends on it,
    	// i.e. its column is zero in every row
    	
        for (int i = 0; i < dependencyMatrix.length; i++) 
        	for (int j = 0; j < dependencyMatrix[i].length; j++){
        		if (j==dependencyIndex && dependencyMatrix[i][j] == 1) 
        			return false;
        	}
        
        log.debug("Driver " + dependencyIndex + " can be uninstalled");
        return true;
    }

    // the row passed in will be reset
    private int[][] resetDependencyMatrix(int[][] dependencyMatrix, int dependencyIndex) {
        for (int i = 0; i < dependencyMatrix.length; i++) {
        	if (i==dependencyIndex) {
        		for (int j = 0; j < dependencyMatrix[i].length; j++)
        			dependencyMatrix[i][j] = 0;
            }
        }
        return dependencyMatrix;
    }
    
    private void printDependencyMatrix(int[][] dependencyMatrix){
            log.debug("Dependency Matrix: ");
            for (int i = 0; i < dependencyMatrix.length; i++) {
            	String line = "";
                for (int j = 0; j < dependencyMatrix[i].length; j++){
                	line = line + dependencyMatrix[i][j] + "  ";
                }
                log.debug(line);
            }
    }
}
