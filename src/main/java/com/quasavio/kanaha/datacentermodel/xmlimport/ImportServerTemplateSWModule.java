/*
 * Maps XML elements that link a server template to a software module onto ServerTemplateSWModule
 * rows, using the DAO factory and JDBC connection kept by ImportBase. Both importElement and
 * updateElement come in two forms: the one taking only an Element reads the template id from its
 * "server-template-id" attribute and delegates to the form that takes the id explicitly.
 * updateElement and deleteElement load the row by primary key first and fail with an
 * object-not-found error when it is absent. delete removes by id without that check.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.ServerTemplateSWModule;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ImportServerTemplateSWModule extends ImportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "5724-F75\n" + "(C) Copyright Example Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	ImportServerTemplateSWModule(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Builds the link with -1 as its id, the given template id and the module id parsed from
	 * "software-module-id", and returns the id the DAO insert hands back; for example template 7
	 * with software-module-id="12" inserts the pair (7, 12).
	 */
	public int importElement(int serverTemplateId, Element data)
			throws SQLException, DcmAccessException {
		int serverTemplateSWModule_id = -1;
		ServerTemplateSWModule serverTemplateSWModuleObj = new ServerTemplateSWModule(
				serverTemplateSWModule_id, serverTemplateId, Integer
						.parseInt(data.getAttributeValue("software-module-id")));
		return daos.getServerTemplateSWModuleDAO()
				.insert(conn, serverTemplateSWModuleObj);
	}

	public int importElement(Element data) throws SQLException,
			DcmAccessException {
		int serverTemplateId = 0;
		String serverTemplateIDValue = data
				.getAttributeValue("server-template-id");
		// Without the attribute there is no template to attach to, so a missing-XML-element error
		// is raised instead of inserting anything.
		if (serverTemplateIDValue != null) {
			serverTemplateId = Integer.parseInt(serverTemplateIDValue);
			return importElement(serverTemplateId, data);
		}
		throw new ObjectNotFoundException(
				ErrorCode.COPCOM114EmissingXMLElement, "server-template-id");
	}

	/**
	 * Looks up only by the id that getId reads from the element; when getId yields -1 no query
	 * runs and null is returned, while an id that matches no row raises an object-not-found error.
	 */
	public ServerTemplateSWModule findElement(Element data) throws SQLException,
			DcmAccessException {
		int id = getId(data);
		ServerTemplateSWModule serverTemplateSWModule = null;
		if (id != -1) {
			serverTemplateSWModule = daos.getServerTemplateSWModuleDAO()
			.findByPrimaryKey(conn, id);
			if (serverTemplateSWModule == null) {
				throw new ObjectNotFoundException(
					ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
						Integer.toString(id));
			}
		}
		return serverTemplateSWModule;
	}

	public void delete(int id) throws SQLException {
		daos.getServerTemplateSWModuleDAO().delete(conn, id);
	}

	public void updateElement(int objectId, Element xmlData)
			throws SQLException, DcmAccessException {
		int serverTemplateId = 0;
		String serverTemplateIDValue = xmlData
				.getAttributeValue("server-template-id");
		// Same attribute rule as importElement: without "server-template-id" nothing is loaded or
		// written and a missing-XML-element error is raised.
		if (serverTemplateIDValue != null) {
			serverTemplateId = Integer.parseInt(serverTemplateIDValue);
			updateElement(objectId, serverTemplateId, xmlData);
			return;
		}
		throw new ObjectNotFoundException(
				ErrorCode.COPCOM114EmissingXMLElement, "server-template-id");
	}

	/**
	 * Overwrites both the template id and the module id of the stored row, then writes it back
	 * with a single DAO update; an unknown objectId fails before either value is changed.
	 */
	public void updateElement(int objectId, int serverTemplateId, Element xmlData)
			throws SQLException, DcmAccessException {
		ServerTemplateSWModule serverTemplateSWModule = daos
				.getServerTemplateSWModuleDAO().findByPrimaryKey(conn, objectId);
		if (serverTemplateSWModule == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
					Integer.toString(objectId));
		}
		serverTemplateSWModule.setServerTemplateId(serverTemplateId);
		serverTemplateSWModule.setSoftwareModuleId(Integer.parseInt(xmlData.getAttributeValue("software-module-id")));
		
		daos.getServerTemplateSWModuleDAO().update(conn, serverTemplateSWModule);
	}

	public void deleteElement(int objectId) throws SQLException,
	DcmAccessException {
ServerTemplateSWModule serverTemplateSWModule = daos
		.getServerTemplateSWModuleDAO().findByPrimaryKey(conn, objectId);
if (serverTemplateSWModule == null) {
	throw new ObjectNotFoundException(
			ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));
}
		daos.getServerTemplateSWModuleDAO().delete(conn, serverTemplateSWModule.getId());
	}
	
}
