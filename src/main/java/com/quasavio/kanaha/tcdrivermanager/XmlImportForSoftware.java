/*
 * Imports software category and software definitions from XML elements into the data center model.
 * Each instance builds one ImportSoftwareInfo from the given DAO factory and connection and reuses
 * it for every call, so all imports from one instance go through that connection. Both import
 * methods delegate to it and turn its SQLException and DcmAccessException into a
 * TCDriverManagerException with the install error code, the original message and the cause.
 */
package com.quasavio.kanaha.tcdrivermanager;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.xmlimport.DcmAccessException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * helper class to manage import of software definitions
 */
public class XmlImportForSoftware {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
            			+ "5724-F75\n"
            			+ "(C) Copyright ExampleCo Corp.  2003, 2004\n"
            			+ "All Rights Reserved\n"
            			+ "US Government Users Restricted Rights -"
            			+ "Use, duplication or \n"
            			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	private final ImportSoftwareInfo xmlSoftware;

	private final DAOFactory daos;

	/**
	 * Initialize the class
	 */
	public XmlImportForSoftware(DAOFactory daos, Connection conn) {
		this.daos = daos;
		// Built once here from the same factory and connection and shared by both import methods
		// below.
		xmlSoftware = new ImportSoftwareInfo(daos, conn);
	}
	
	/**
	 * Import the software category information
	 * 
	 * @param softwareCategory
	 */
	public void importSoftwareCategory(Element softwareCategory)
		throws TCDriverManagerException {
		
		try {
			// Any failure thrown by the category import leaves this method only as a
			// TCDriverManagerException.
			xmlSoftware.importSoftwareCategoryInfo(softwareCategory);
		} catch (SQLException sqlex) {
		    throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, sqlex.getMessage(), sqlex);
		} catch (DcmAccessException iex) {
		    throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, iex.getMessage(), iex);
		} 
	}
	
	/**
	 * Import the software information
	 * 
	 * @param software
	 */
	public void importSoftware(Element software)
		throws TCDriverManagerException {
		
		try {
			// Passes null for the second argument of the software import; failures are wrapped
			// exactly as for categories.
			xmlSoftware.importSoftwareInfo(software, null);
		} catch (SQLException sqlex) {
		    throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, sqlex.getMessage(), sqlex);
		} catch (DcmAccessException iex) {
		    throw new TCDriverManagerException(ErrorCode.COPTDM150EtdmInstallError, iex.getMessage(), iex);
		} 
	}
}
