/*
 * Opens a driver archive (a zip file), reads its TC-INF/tc-driver.xml descriptor into a
 * DriverAssembly, and uses that assembly to install or remove the driver's content through a
 * DatabaseHelper. Install creates or updates the driver record, runs each item's install action on
 * its archive entry, creates device models with their properties and workflow links, and then
 * imports software categories, software, objective analyzer types and software stacks from
 * descriptor elements. Uninstall runs an optional pre-uninstall workflow, removes device models,
 * uninstalls items in reverse order and deletes the driver record. Every item read goes through
 * the open ZipFile, so close() must come after install, uninstall or any documentation read.
 */
package com.quasavio.kanaha.tcdrivermanager;

import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParserException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.tcdrivermanager.action.DriverItemActions;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.users.JaasClientProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.security.auth.login.LoginException;

import org.apache.log4j.Logger;
import org.jdom.Element;

public class DriverFile {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Class object used only to name the logger; it is null when the class loads and is filled
	 * once by the initializer below.
	 */
	static Class driverFileClass;
	
	    /**
	     * Because driverFileClass starts as null, loadClass runs once here and its result names
	     * the logger; a missing class surfaces as NoClassDefFoundError during class
	     * initialization.
	     */
	    static Logger log = Logger.getLogger((driverFileClass == null ) ? 
	    		(driverFileClass = loadClass("com.quasavio.kanaha.tcdrivermanager.DriverFile")) 
	    				: driverFileClass
	    		);

	/**
	 * Open archive that backs every item, documentation and descriptor read; it is closed by
	 * close() or by the constructor when the descriptor fails.
	 */
	private ZipFile driverFile;
	/**
	 * Parsed descriptor; install, uninstall and the upgrade check all iterate its item list,
	 * device models, workflow invocations and XML element lists.
	 */
	private DriverAssembly driverAssembly;

	public static final String DRIVE_FILE_NAME_SUFFIX = ".tcdriver";

	/**
	 * Opens the archive by path; an open failure becomes COPTDM026 with the file name and cause.
	 * configProperties is handed straight to the DriverAssembly.
	 */
	public DriverFile(String fileName, Properties configProperties)
		throws TCDriverManagerException {
		try {
			this.driverFile = new ZipFile(fileName);
		} catch (IOException e) {
			throw new TCDriverManagerException(ErrorCode.COPTDM026EcannotOpenFile, fileName, e);
		}
		// The archive must contain TC-INF/tc-driver.xml. Otherwise construction fails with
		// COPTDM152, and the archive is closed.
		try {
			InputStream input = this.getItemData("TC-INF/tc-driver.xml");
			this.driverAssembly = new DriverAssembly(fileName, input, configProperties);
		} catch (TCDriverManagerException e) {
			close();
			throw e;
		}
	}

	/**
	 * Closes the archive. The driver assembly stays readable, but no item can be read after this.
	 */
	public void close() {
		// An I/O error on close is ignored, so close never throws.
		try {
			driverFile.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Looks up the entry by its exact path; a missing entry and an I/O failure while opening its
	 * stream both become COPTDM152 with the path. The caller owns the returned stream and must
	 * close it.
	 */
	private InputStream getItemData(String itemPath)
		throws TCDriverManagerException {
		InputStream input = null;
		try {
			ZipEntry entry = driverFile.getEntry(itemPath);
			if (entry == null)
				throw new TCDriverManagerException(ErrorCode.COPTDM152EtdmMissingDriverItem, itemPath);
			input = driverFile.getInputStream(entry);
		} catch (IOException e) {
			throw new TCDriverManagerException(ErrorCode.COPTDM152EtdmMissingDriverItem, itemPath, e);
		}
		return input;
	}

	/**
	 * Reads the entry as text in the platform default charset, line by line, appending '\n' after
	 * each line: "a\r\nb" comes back as "a\nb\n", and an empty entry gives "". The entry stream is
	 * closed in finally, and read errors become COPCOM140.
	 */
	public String getItemDataString(String name)
		throws TCDriverManagerException {
		InputStream in = this.getItemData(name);
		BufferedReader reader = null;
		StringBuffer buffer = new StringBuffer();
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			
			String line = reader.readLine();
			while (line != null) {
				buffer.append(line);
				buffer.append('\n');
				line = reader.readLine();
			}
			
		} catch (IOException e) {
			throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
		return buffer.toString();
	}

	public InputStream getDocumentation() throws TCDriverManagerException {
		// Uses the JVM's default locale.
		return getDocumentation(Locale.getDefault());
	}

	/**
	 * Tries up to three entry names, from most to least specific. For location "doc/guide.html"
	 * and locale en_US it tries "doc/guide_en_US.html", then "doc/guide_en.html", then
	 * "doc/guide.html"; only a failure of the last try reaches the caller. Returns null when the
	 * descriptor names no documentation, and the caller must close the stream it gets.
	 */
	public InputStream getDocumentation(Locale currentLocale) throws TCDriverManagerException {
		//get the documentation location first
		// if it doesn't exist, return null
		if (this.driverAssembly.getDocumentationLocation() == null)
			return null;
		
		String fileLocation = this.driverAssembly.getDocumentationLocation();
		// search last '.' because language and country codes are seperated by single '_' character
		int lastIndex = fileLocation.lastIndexOf('.');
		String prefix = "";
		String suffix = "";
		if (lastIndex != -1) {
			prefix = fileLocation.substring(0, lastIndex);
			suffix = fileLocation.substring(lastIndex);
		} else {
			prefix = fileLocation;
		}
		
		// For a locale with no country, Locale.toString gives only the language, so the first and
		// second tries use the same name.
		fileLocation = prefix + "_" + currentLocale.toString() + suffix;
		
        InputStream inStream = null;

		try {
			inStream = this.getItemData(fileLocation);
		} catch (TCDriverManagerException ex) {
			try {
				fileLocation = prefix + "_" + currentLocale.getLanguage() + suffix;
				inStream = this.getItemData(fileLocation);
			} catch (TCDriverManagerException er) {
				fileLocation = prefix + suffix;
				inStream = this.getItemData(fileLocation);
			}
		}
		  
		return inStream;
	}

	public DriverAssembly getDriverAssembly() {
		return this.driverAssembly;
	}

	/**
	 * The driver record is settled first because items and device models are installed against its
	 * id. force decides whether an existing driver's version is updated and whether existing
	 * device models are replaced. installItems=false skips only the item actions, while device
	 * models and all imports still run. options goes to every item action and is also read for the
	 * "fod" flag.
	 */
	public void install(DatabaseHelper dbHelper, boolean force, boolean installItems, Map options)
		throws TCDriverManagerException {
	    TCDriver tcDriver = dbHelper.getTcDriver(this.driverAssembly.getDriverName());
		
	    // The upgrade check is made only for a driver already recorded. allowUpgrade is evaluated
	    // before the option test, so its queries run for every existing driver, but a refusal
	    // throws COPTDM183 only when options maps "fod" to the string "true"; options is read only
	    // after allowUpgrade returns false.
	    if (tcDriver!=null && !this.allowUpgrade(tcDriver.getId(), driverAssembly) && Boolean.TRUE.toString().equals(options.get("fod"))) {
	        throw new TCDriverManagerException(ErrorCode.COPTDM183EUpgradeNotAllowed,
	                                    tcDriver.getName());
	    }
	    
	    if (tcDriver != null) {
			// Without force an existing driver record is left untouched, version included.
			if (force)
				dbHelper.updateTcDriverProperty(tcDriver, this.driverAssembly.getVersion());
		} else {
			log.info(
				"Creating DCM_OBJECT entry for TCDriver '"
					+ this.driverAssembly.getDriverName()
					+ "'.");
			int tcdid = dbHelper.createTcDriver(this.driverAssembly.getDriverName(), this.driverAssembly.getVersion());
			// A TCDriver holding only the new id and name is built here, which is all the later
			// install steps read from it.
			tcDriver = new TCDriver();
			tcDriver.setId(tcdid);
			tcDriver.setName(this.driverAssembly.getDriverName());
		}
		if (installItems)
			this.installItems(dbHelper, tcDriver, options);
		
		// Device models are installed whether or not item actions ran.
		this.installDefaultDeviceModel(dbHelper, tcDriver, force);
		this.installDeviceModels(dbHelper, tcDriver, force);
		
		//import software
		Connection conn = dbHelper.getSession().getConnection();
		DAOFactory daos = dbHelper.getDaos();
		XmlImportForSoftware worker = new XmlImportForSoftware(daos, conn);
		
		DriverAssembly da = this.getDriverAssembly();
		List softwareCategoryList = da.getSoftwareCategoryElementList();
		List softwareList = da.getSoftwareElementList();
		Iterator categoryIter = softwareCategoryList.iterator();
		Iterator iter = softwareList.iterator();
		
		while (categoryIter.hasNext()) {
			worker.importSoftwareCategory((Element)categoryIter.next());
		}
		
		while (iter.hasNext()) {
			worker.importSoftware((Element)iter.next());
		}
		
		//import ObjectiveAnalyzerType
		com.quasavio.kanaha.datacentermodel.xmlimport.ImportObjectiveAnalyzerType 
			xmlObjectiveAnalyzerType = new com.quasavio.kanaha.datacentermodel.xmlimport.ImportObjectiveAnalyzerType(daos, conn);
		List oaTypeElementList = da.getOaTypeElementList();
		Iterator oaTypeElementIter = oaTypeElementList.iterator();
		while (oaTypeElementIter.hasNext()) {
			Element oaTypeElement = (Element)oaTypeElementIter.next();
			// SQL and DCM access errors become COPTDM150 and stop the install at the first failing
			// element; work already done is not undone here.
			try {
				xmlObjectiveAnalyzerType.importElement(oaTypeElement);
			} catch (SQLException sqlex) {
				throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, sqlex.getMessage(), sqlex);
			} catch (com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException dcmaex) {
				throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, dcmaex.getMessage(), dcmaex);
			}
		}
		
		//import SoftwareStack
		com.quasavio.kanaha.datacentermodel.xmlimport.ImportSoftware
			xmlSoftware = new com.quasavio.kanaha.datacentermodel.xmlimport.ImportSoftware(daos, conn);
		List softwareStackElementList = da.getSoftwareStackElementList();
		Iterator softwareStackElementIter = softwareStackElementList.iterator();
		while (softwareStackElementIter.hasNext()) {
			Element softwareStackElement = (Element)softwareStackElementIter.next();
			// Same error handling as the analyzer type import: the first failing stack aborts with
			// COPTDM150.
			try {
				xmlSoftware.importSoftwareStack(softwareStackElement);
			} catch (SQLException sqlex) {
				throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, sqlex.getMessage(), sqlex);
			} catch (com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException dcmaex) {
				throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, dcmaex.getMessage(), dcmaex);
			}
		}
		
	}

	/**
	 * Return true only if every workflow and java plugin installed for this driver
	 * is defined in the new version or is not referenced anymore
	 * @param tcdriverid
	 * @param da
	 * @return boolean
	 * @throws TCDriverManagerException
	 */
	private boolean allowUpgrade(int tcdriverid, DriverAssembly da) throws TCDriverManagerException {
	    DTOFactory dtos = new DTOFactoryImpl();
	    // Read-only connection, closed in finally on every path.
	    Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
	    
	    Collection workflows = null;
	    Collection javaPlugins = null;
	    
	    try {
	        // Starts from everything recorded for this driver id; the loop removes each workflow
	        // or plug-in that the new archive still provides, matched by name.
	        workflows = dtos.getWorkflowDto().findByTCDriverId(conn, new Integer(tcdriverid));
	        javaPlugins = dtos.getJavaPluginInfoDto().findByTCDriverId(conn, new Integer(tcdriverid));
	        
            DriverItem[] driverItems = da.getDriverItems();
            for ( int i = 0; i < driverItems.length; i++ ){                 
               
                // The action type decides how an item is matched: workflow items are parsed to
                // their declared workflow name, Java plug-in items to the class name in their XML,
                // and other item types are not checked. Every recorded entry with a matching name
                // is removed, duplicates included.
                if(driverItems[i].getAction().getType().equals("_txt_workflow_")){
                    // Parsing reads the item from the archive, so this check needs the archive
                    // open.
                    String wkfName = getWorkflowNameFromFileName(driverItems[i].getName());
                    Iterator wkfIter = workflows.iterator();
                    while (wkfIter.hasNext()) {
                        Workflow workflow = (Workflow)wkfIter.next();
                        if (workflow.getName().equals(wkfName)) {
                            wkfIter.remove();
                        }
                    }
                } else if (driverItems[i].getAction().getType().equals("_java_plugin_")) {
                    String javaPluginName = getJavaPluginClassNamesFromFileName(driverItems[i].getName());
                    Iterator jpIter = javaPlugins.iterator();
                    while (jpIter.hasNext()) {
                        JavaPluginInfo javaPlugin = (JavaPluginInfo) jpIter.next();
                        if (javaPlugin.getJavaClassName().equals(javaPluginName)) {
                            jpIter.remove();
                        }
                    }
                }
                
            }
            
            // Example: recorded workflows A and B, new archive has only A; B remains, result is
            // false, and B goes on to the reference check.
            boolean result = (workflows == null || workflows.size() == 0) &&
                   (javaPlugins == null || javaPlugins.size() == 0);
            if (!result) {
                // check if all the missing workflows / java plugins does not have any references, and we can remove them
                log.warn("Not all workflows/JavaPlugins in installed tcdriver exist in the new version of tcdriver");
                Iterator wkfIter = workflows.iterator();
                log.warn("The following workflows/JavaPlugins are missing: ");
                while (wkfIter.hasNext()) {
                    Workflow workflow = (Workflow) wkfIter.next();
                    // A leftover workflow with no referencing operand rows is dropped from the
                    // set; one still referenced is logged and keeps the result false.
                    Collection referencedWkfs = dtos.getWorkflowReferenceOperandDto().findByWorkflowName(conn, workflow.getName());
                    if (referencedWkfs==null || referencedWkfs.size()==0) {
                        log.info("Workflow '" + workflow.getName() + "' is not referenced, it is allowed to be removed");
                        wkfIter.remove();
                    } else {
                        log.warn(workflow.getName());
                    }
                    
                }
                Iterator jpIter = javaPlugins.iterator();
                while (jpIter.hasNext()) {
                    JavaPluginInfo javaPlugin = (JavaPluginInfo) jpIter.next();
                    // Plug-ins follow the same rule, matched by Java class name in the reference
                    // operands.
                    Collection referencedJps = dtos.getJavaReferenceOperandDto().findByJavaName(conn, javaPlugin.getJavaClassName());
                    if (referencedJps==null || referencedJps.size()==0) {
                        log.info("JavaPlugin '" + javaPlugin.getJavaClassName() + "' is not referenced, it is allowed to be removed");
                        jpIter.remove();
                    } else {
                        log.warn(javaPlugin.getJavaClassName());
                    }
                }

                // True only when every leftover workflow and plug-in turned out to be
                // unreferenced.
                result = (workflows == null || workflows.size() == 0) &&
                (javaPlugins == null || javaPlugins.size() == 0);
            }
            return result;
	    } catch (SQLException e) {
	        throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
	    } catch (WorkflowTXTParserException e) {
	        throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
	    } catch (TCDriverManagerException e) {
            // Errors from reading archive items are wrapped again as COPCOM140, keeping the
            // original as the cause.
            throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
	    } catch (UnsupportedEncodingException e) {
            throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
        } catch (ObjectAccessException e) {
            throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
        } catch (XmlParsingException e) {
            throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
        } finally {
	        ConnectionManager.closeConnection(conn);
	    }
	    
	}
	
	/**
	 * Parses the item's XML into a list of driver types and returns the Java class name of the
	 * first; later entries are ignored.
	 */
	private String getJavaPluginClassNamesFromFileName(String filename)
		throws TCDriverManagerException, UnsupportedEncodingException, WorkflowTXTParserException, ObjectAccessException, XmlParsingException {
		String result = "";
		
		try {
			Vector plugIns = DriverType.fromXml(getItemDataString(filename));
			result = ((DriverType)plugIns.get(0)).getDriverJavaClassName();
		} catch (TCDriverManagerException e) {
		    log.error("Error getting plugin class name from filename", e);
		    throw e;
		}
		
		return result;
	}
	
	/**
	 * Reads the item as UTF-8, unlike getItemDataString, parses it with the workflow compiler and
	 * returns the workflow's declared name. The stream is closed in finally; each failure is
	 * logged and rethrown unchanged.
	 */
	private String getWorkflowNameFromFileName(String filename)
		throws TCDriverManagerException, UnsupportedEncodingException, WorkflowTXTParserException {
		String result = "";
		try {
			InputStream in = getItemData(filename);
			try {
				InputStreamReader reader = new InputStreamReader(in, "UTF-8");
				
				WorkflowFileNode workflow = WorkflowCompiler.parse(reader);
				result = workflow.getWorkflow().getName();
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		} catch (TCDriverManagerException e) {
		    log.error("Error getting workflow name from filename", e);
		    throw e;
		} catch (UnsupportedEncodingException e) {
		    log.error("Error getting workflow name from filename", e);
		    throw e;
		} catch (WorkflowTXTParserException e) {
		    log.error("Error getting workflow name from filename", e);
		    throw e;
		}
		return result;
	}

	/**
	 * Installs items in descriptor order. Each action gets the shared options map, a new stream on
	 * its entry, its params and the driver, and the id it returns is stored back on the
	 * DriverItem; this method does not close the stream.
	 */
	private void installItems(DatabaseHelper dbHelper, TCDriver tcdriver, Map options)
		throws TCDriverManagerException {
		DriverItem[] driverItems = this.driverAssembly.getDriverItems();

		for (int i = 0; i < driverItems.length; i++) {
			String name = driverItems[i].getName();
			DriverItemActions action = driverItems[i].getAction();
			Properties params = driverItems[i].getParams();
			action.setOptions(options);
			log.info("Installing driver item '" + name + "'.");
			// An item named in the descriptor but absent from the archive throws COPTDM152 here,
			// stopping the loop; items installed before it stay installed.
			driverItems[i].setId(action.install(dbHelper, getItemData(name), params, tcdriver));
		}
	}

	private void installDefaultDeviceModel(DatabaseHelper dbHelper, TCDriver tcDriver, boolean force)
		throws TCDriverManagerException {
		DeviceModelInfo defaultDmInfo = this.driverAssembly.getDefaultDeviceModel();
		if (defaultDmInfo == null)
			return;
		// the default device model is stored with id 1
		DeviceModel deviceModel = dbHelper.findDeviceModel(1);
		if (deviceModel != null) {
			// Without force, an existing model at that id aborts the install with COPTDM148; with
			// force its workflow links, properties and row are removed before it is created again.
			if (!force)
				throw new TCDriverManagerException(ErrorCode.COPTDM148EtdmDeviceModelDuplicate, defaultDmInfo.getName());
			// deleteDeviceModel logs and swallows TCDriverManagerException, so a failed delete
			// does not stop the install.
			deleteDeviceModel(dbHelper, 1);
		}
		installDeviceModel(dbHelper, tcDriver, defaultDmInfo);
	}

	/**
	 * An existing named model is never rejected: without force, installDeviceModel reuses its id
	 * and adds the properties and workflow links again. With force only its properties and
	 * workflow links are deleted first; the row itself is kept and refilled.
	 */
	private void installDeviceModels(DatabaseHelper dbHelper, TCDriver tcDriver, boolean force)
		throws TCDriverManagerException {
		DeviceModelInfo[] deviceModels = this.driverAssembly.getDeviceModels();
		for (int i = 0; i < deviceModels.length; i++) {
			DeviceModelInfo dmInfo = deviceModels[i];
			DeviceModel deviceModel = dbHelper.findDeviceModel(dmInfo.getName());
			if (deviceModel != null && force) {
				this.deleteDeviceModelInfo(dbHelper, dmInfo.getName());
			}
			this.installDeviceModel(dbHelper, tcDriver, dmInfo);
		}
	}
	
	private DeviceModel deviceModelExists(DatabaseHelper dbHelper, DeviceModelInfo dmInfo) 
		throws TCDriverManagerException {
		// Null info or a null name is reported as absent, which makes installDeviceModel create
		// the model.
		if (dmInfo == null || dmInfo.getName()==null) {
			return null;
		} else {
			return dbHelper.findDeviceModel(dmInfo.getName());
		}
	}

	private void installDeviceModel(
		DatabaseHelper dbHelper,
		TCDriver tcDriver,
		DeviceModelInfo dmInfo)
		throws TCDriverManagerException {
		// Looks the model up by name, so a model of that name that already exists is reused
		// instead of created.
		DeviceModel dm = deviceModelExists(dbHelper, dmInfo);
		
		int deviceModelId;
		if (dm == null) {
			log.info("Creating Device Model '" + dmInfo.getName() + "'.");
			// New models are created with the descriptor's id, name and category and linked to the
			// driver's id.
			deviceModelId =
				dbHelper.createDeviceModel(
					dmInfo.getDeviceModelId(),
					dmInfo.getName(),
					dmInfo.getCategory(),
					tcDriver.getId());
		} else {
			log.info("Device is already installed, no need to install new one.");
			deviceModelId =
				dm.getId();
		}
		
		// Properties and workflow links are added whether the model was just created or reused.
		DcmObjectProperty[] dcmProperties = dmInfo.getDcmProperties();
		for (int j = 0; j < dcmProperties.length; j++) {
			KanahaComponent component = dcmProperties[j].getComponent();
			String key = dcmProperties[j].getKey();
			String value = dcmProperties[j].getValue();
			log.info(
				"Creating Property entry component='"
					+ component.getName()
					+ "', key='"
					+ key
					+ "' , value='"
					+ value
					+ "' for Device Model '"
					+ dmInfo.getName()
					+ "'.");
			dbHelper.createDcmProperty(deviceModelId, component, key, value);
		}

		String[] workflowNames = dmInfo.getWorkflowNames();
		for (int j = 0; j < workflowNames.length; j++) {
			log.info(
				"Associating workflow '"
					+ workflowNames[j]
					+ "' with Device Model '"
					+ dmInfo.getName()
					+ "'.");
			dbHelper.associateWorkflowWithDeviceModel(deviceModelId, workflowNames[j]);
		}
	}

	/**
	 * Order matters: the pre-uninstall workflow runs while models and items still exist, then
	 * device models go, then items in reverse install order, then the driver record. With force,
	 * DCM objects using each model are detached before the model is deleted.
	 */
	public void uninstall(DatabaseHelper dbHelper, boolean force)
		throws TCDriverManagerException {
		this.executeWorkflow(dbHelper, this.driverAssembly.getPreUninstallWorkflow());

		DeviceModelInfo defaultDmInfo = this.driverAssembly.getDefaultDeviceModel();
		if (defaultDmInfo != null) {
			if (force) {
				log.debug("DeAssociate the default device model "+defaultDmInfo.getName());
				this.deAssociateDeviceModelWithDcmObject(dbHelper, defaultDmInfo.getName());
			}
			
			// The default model is deleted by the id given in the descriptor, not looked up by
			// name; delete failures are logged and skipped.
			this.deleteDeviceModel(dbHelper, defaultDmInfo.getDeviceModelId().intValue());
		}

		DeviceModelInfo[] deviceModels = this.driverAssembly.getDeviceModels();
		for (int i = 0; i < deviceModels.length; i++) {
			DeviceModelInfo dmInfo = deviceModels[i];
			if (force) {
				this.deAssociateDeviceModelWithDcmObject(dbHelper, dmInfo.getName());
			}
			
			this.deleteDeviceModel(dbHelper, dmInfo.getName());
		}

		DriverItem[] driverItems = this.driverAssembly.getDriverItems();
		// Items are uninstalled last to first, the reverse of installItems.
		for (int i = driverItems.length - 1; i >= 0; i--) {
			String name = driverItems[i].getName();
			DriverItemActions action = driverItems[i].getAction();
			Properties params = driverItems[i].getParams();
			log.info("Uninstalling driver item '" + name + "'.");
			// Each item is read again from the archive, so the archive must still be open here.
			action.uninstall(dbHelper, getItemData(name), params);
		}

		log.info("Removing DCM_OBJECT entry for TCDriver '" + this.driverAssembly.getDriverName() + "'.");
		// The driver is looked up again by name; when no record exists nothing is deleted.
		TCDriver tcDriver = dbHelper.getTcDriver(this.driverAssembly.getDriverName());
		if (tcDriver != null)
			dbHelper.deleteTcDriver(tcDriver);
	}

	public void uninstall(DatabaseHelper dbHelper) throws TCDriverManagerException {
		// Non-forced uninstall: models are deleted without first detaching DCM objects.
		uninstall(dbHelper, false);
	}
	
	/**
	 * Checks the named models first, then the default model, using case-sensitive equality on the
	 * name.
	 */
	public boolean definesDeviceModel(String deviceModelName) {
		DeviceModelInfo[] deviceModelInfo = this.driverAssembly.getDeviceModels();
		for (int i = 0; i < deviceModelInfo.length; i++) {
			String name = deviceModelInfo[i].getName();
			if (name.equals(deviceModelName))
				return true;
		}
		DeviceModelInfo defaultDevModel = this.driverAssembly.getDefaultDeviceModel();
		if (defaultDevModel != null && defaultDevModel.getName().equals(deviceModelName))
			return true;
		return false;
	}
	
	public void postInstall(DatabaseHelper dbHelper) throws TCDriverManagerException {
		// No post-install workflow means nothing runs; otherwise executeWorkflow starts it.
		if (this.driverAssembly.getPostInstallWorkflow() == null)
			return;
		log.info("Executing post-install workflow for TCDriver '"+this.driverAssembly.getDriverName()+"'.");
		this.executeWorkflow(dbHelper, this.driverAssembly.getPostInstallWorkflow());
	}
	
	/**
	 * Inside the JAAS proxy's privileged action, finds the workflow by name on the helper's
	 * connection and submits a deployment request with the invocation's params. A missing workflow
	 * gives COPTDM054, a deployment error COPTDM155 and an SQL error COPCOM093; a null invocation
	 * does nothing.
	 */
	private void executeWorkflow(final DatabaseHelper dbHelper, final WorkflowInvocation wfInvocation)
		throws TCDriverManagerException {
		if (wfInvocation == null)
			return;

		JaasClientProxy jaasClientProxy = new JaasClientProxy();
		try {
			jaasClientProxy.run(new PrivilegedExceptionAction() {
				public Object run() throws Exception {
					try {
						DTOFactory dtos = new DTOFactoryImpl();
						Workflow workflow = dtos.getWorkflowDto().findByName(dbHelper.getConnection(), wfInvocation.getName());
						if (workflow == null)
							throw new TCDriverManagerException(ErrorCode.COPTDM054EccUnexpectedKanah_orkflow_notfound, wfInvocation.getName());
						final IMessageTranslatorProxy mt = new MessageTranslatorProxy();
						mt.createDeploymentRequest("0", workflow.getName(), wfInvocation.getParams());
					} catch (DeploymentException e) {
						throw new TCDriverManagerException(ErrorCode.COPTDM155EtdmWorkflowExecutionError, wfInvocation.getName(), e);
					} catch (SQLException e) {
						throw new TCDriverManagerException(ErrorCode.COPCOM093EdcmSqlException, e);
					}
					return null;
				}
			}
			);
		} catch (LoginException e) {
		    throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
		} catch (PrivilegedActionException e) {
            throw new TCDriverManagerException(ErrorCode.COPCOM140EunexpectedKanahaException, e.getMessage(), e);
		}
	}

	/**
	 * Removes the model's workflow links and properties, then its row. A TCDriverManagerException
	 * from the row delete is logged at info level and swallowed, so callers never see it.
	 */
	private void deleteDeviceModel(DatabaseHelper dbHelper, int deviceModelId)
		throws TCDriverManagerException {
		try {
			this.deleteDeviceModelInfo(dbHelper, deviceModelId);
			log.info("Removing Device Model entry for '" + deviceModelId + "'.");
			dbHelper.deleteDeviceModel(deviceModelId);
		} catch (TCDriverManagerException e) {
			log.info(e.getLogString());
		}
	}

	private void deleteDeviceModelInfo(DatabaseHelper dbHelper, int deviceModelId)
		throws TCDriverManagerException {
		// Both steps share one try: if unlinking workflows fails, the properties are not deleted;
		// the error is logged and swallowed.
		try {
			log.info("Removing associated workflows for Device Model '" + deviceModelId + "'.");
			dbHelper.unassociateWorkflowsFromDeviceModel(deviceModelId);
			log.info("Removing associated properties for Device Model '" + deviceModelId + "'.");
			dbHelper.deleteDcmProperties(deviceModelId);
		} catch (TCDriverManagerException e) {
			log.info(e.getLogString());
		}
	}
	

	private void deleteDeviceModelInfo(DatabaseHelper dbHelper, String deviceModelName)
		throws TCDriverManagerException {
		// The id lookup is outside any catch, so a lookup failure reaches the caller.
		int deviceModelId = dbHelper.findDeviceModelId(deviceModelName);
		log.info("Deleting Device Model data for '"+deviceModelName+"', id="+deviceModelId);
		deleteDeviceModelInfo(dbHelper, deviceModelId);
	}

	private void deleteDeviceModel(DatabaseHelper dbHelper, String deviceModelName)
		throws TCDriverManagerException {
		int deviceModelId = dbHelper.findDeviceModelId(deviceModelName);
		log.info("Deleting Device Model data for '"+deviceModelName+"', id="+deviceModelId);
		deleteDeviceModel(dbHelper, deviceModelId);
	}
	
	/**
	 * Unlike the delete helpers, errors from the lookup or the detach propagate and stop the
	 * uninstall.
	 */
	private void deAssociateDeviceModelWithDcmObject(DatabaseHelper dbHelper, String deviceModelName)
        throws TCDriverManagerException {
	    int deviceModelId = dbHelper.findDeviceModelId(deviceModelName);
	    log.info("DeAssociate Device Model data for dcm objects '"+deviceModelName+"', id="+deviceModelId);
        dbHelper.deAssociateDeviceModelWithDcmObject(deviceModelId);
        log.debug("DeAssociate Device Model with DCM object completed.");
	}

	/**
	 * Helper for the static logger initializer; a ClassNotFoundException becomes
	 * NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
