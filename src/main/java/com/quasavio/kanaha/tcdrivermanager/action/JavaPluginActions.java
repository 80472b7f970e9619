/*
 * Installs and removes a Java plugin driver type described by an XML item definition. Both
 * directions read the whole stream into a string, parse it with DriverType.fromXml, use the first
 * object returned and look that type up by its ID in the DatabaseHelper's session. Install skips a
 * type already stored unless the static force flag is set. When force is set, it deletes that
 * type's variable descriptors and saves the parsed type again. Uninstall deletes the stored type.
 * Persistence, parsing and SQL exceptions are collected and rethrown as one
 * TCDriverManagerException.
 */
package com.quasavio.kanaha.tcdrivermanager.action;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Class to manage Java Plugin driver items
 */
public class JavaPluginActions extends AbstractDriverItemActions {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
												+ "5724-F75\n"
												+ "(C) Copyright ExampleCo Corp.  2003, 2004\n"
												+ "All Rights Reserved\n"
												+ "US Government Users Restricted Rights -"
												+ "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";                                                    

	private static Logger log = Logger.getLogger(JavaPluginActions.class.getName());

	public String getType() {
		return DriverItemActions.JAVA_PLUGIN;
	}

	/**
	 * Implement plugin installation
	 * 
	 * @throws TCDriverManagerException
	 */
	public String install(DatabaseHelper dbHelper, InputStream itemDefinition,
			Properties parameters, TCDriver tcdriver) throws TCDriverManagerException {
		// fromXml takes a string, so the stream is first read into text with line separators added
		// back.
		String xmlData = inputStreamToString(itemDefinition);
		Exception exceptionCaught = null;
		try {
			Collection importedObjects = DriverType.fromXml(xmlData);
			// Only the first parsed object is used and cast to DriverType; any further objects in
			// the definition are ignored.
			DriverType item = (DriverType) importedObjects.iterator().next();

		    String driverTypeId = item.getId();
		    
			//Check if the driver type is already installed
			DriverType existingDriver = DriverType.retrieve(dbHelper.getSession(), driverTypeId);

			// Without force an existing type is left untouched and its ID is returned as if
			// freshly installed, so a repeated install changes nothing.
			if (existingDriver != null) {
			    if (!force) {
                    log.info("Item '" + item.getName()
                            + "' was already installed. Skipping installation.");
                    
                    return driverTypeId;
                } else {
                    // Delete the existing parameters before reinstalling
                    final Vector params = existingDriver.getDriverVariableDescriptors(dbHelper.getSession());
                    // Only the stored variable descriptors are deleted here, not the driver type
                    // itself; the save below then writes the parsed type.
                    for (int i = 0; i < params.size(); ++i) {
                        ((DriverVariableDescriptor) params.get(i)).delete(dbHelper.getSession());
                    }
                    log.info("Item '" + item.getName() + "' was deleted for force installation.");
                }
			}

			log.info("Installing item '" + item.getName() + "'.");
			// Returns the ID read from the XML, so the caller gets the same value for a new
			// install and a forced reinstall.
			item.saveAllWithCheck(dbHelper.getSession()); 
			
            return driverTypeId;
		} catch (RollbackException e) {
			// Checked failures are recorded rather than thrown so they are wrapped in one place,
			// with the generic unexpected-error code, the message and the cause.
			exceptionCaught = e;
		} catch (ConcurrencyException e) {
			exceptionCaught = e;
		} catch (ObjectAccessException e) {
			exceptionCaught = e;
		} catch (XmlParsingException e) {
			exceptionCaught = e;
		} catch (ObjectPoolException e) {
			exceptionCaught = e;
		} catch (SQLException e) {
			exceptionCaught = e;
		}

		if (exceptionCaught != null) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, exceptionCaught
							.getMessage(), exceptionCaught);
		}
        
        	// Should never get here; added so that compiler will be satisfied
        	return null;
	}

	/**
	 * Implement uninstall driver item
	 * 
	 * @throws TCDriverManagerException if some error occurs
	 */
	public void uninstall(DatabaseHelper dbHelper, InputStream itemDefinition, Properties params)
			throws TCDriverManagerException {

		String xmlData = AbstractDriverItemActions.inputStreamToString(itemDefinition);
		Exception exceptionCaught = null;
		try {
			Collection importedObjects = DriverType.fromXml(xmlData);
			// The XML supplies only the ID and name; the object actually deleted is the one
			// retrieved from the session.
			DriverType item = (DriverType) importedObjects.iterator().next();

            String driverTypeId = item.getId();
            String driverTypeName = item.getName();

            // Retrieve the DriverType using the ID
            item = DriverType.retrieve(dbHelper.getSession(), driverTypeId);

            // Unlike install, a type missing from the database is an error here, and the message
            // carries the name and ID from the XML.
            if (item == null) {
                throw new TCDriverManagerException(
                        ErrorCode.COPTDM048EccMissingdatabaseitemJavaplugin_id_,
                        new String[] { driverTypeName, driverTypeId });                
            }

			// The logged name comes from the stored type, which may differ from the name in the
			// XML.
			log.info("Removing item '" + item.getName() + "'.");
			// Delete the driver type
			item.delete(dbHelper.getSession());

		} catch (RollbackException e) {
			exceptionCaught = e;
		} catch (ConcurrencyException e) {
			exceptionCaught = e;
		} catch (ObjectAccessException e) {
			exceptionCaught = e;
		} catch (XmlParsingException e) {
			exceptionCaught = e;
		} catch (ObjectPoolException e) {
			exceptionCaught = e;
		} catch (SQLException e) {
			exceptionCaught = e;
		}

		// Same single wrapping point as in install, keeping the original exception as the cause.
		if (exceptionCaught != null) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, exceptionCaught
							.getMessage(), exceptionCaught);
		}

	}

}
