/*
 * Creates, updates and deletes terminal server records from XML. importElement inserts the server
 * with the XML id, name and locale, passes the stored id to importSubElements for device model,
 * networking, power outlets, properties and workflows, and imports service access points last.
 * updateElement loads the record and calls updateData, which routes device model and software
 * stack through their helpers and every other attribute through setDataDynamically; it then writes
 * the record back. deleteElement removes the record by id after checking that it exists.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

public class ImportTerminalServer extends ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	/**
	 * networking uses the generic ImportNetworking importer, not the switch-specific one.
	 */
	protected final ImportNetworking networking;
	protected final ImportDeviceModel deviceModel;
	protected final ImportProperties properties;
	protected final ImportPowerUnit xmlPower;
	protected final ImportCommon common;
	protected final ImportSap xmlSap;
	protected final ImportSoftware xmlSoftware;	

    ImportTerminalServer(DAOFactory daos, Connection conn) {
        super(daos, conn);
        networking = new ImportNetworking(daos, conn);
        deviceModel = new ImportDeviceModel(daos, conn);
        properties = new ImportProperties(daos, conn);
        xmlPower = new ImportPowerUnit(daos, conn);
        common = new ImportCommon(daos, conn);
        xmlSap = new ImportSap(daos, conn);
		xmlSoftware = new ImportSoftware(daos, conn);
    }
    
    /**
     * The id returned by the insert, not the XML id, is what importSubElements, importSap and the
     * caller receive.
     */
    public int importElement(Element data) throws SQLException, DcmAccessException {
		TerminalServer tserver = new TerminalServer(getId(data), DcmObjectType.TERMINALSERVER, null, getName(data));
		tserver.setLocale(data.getAttributeValue("locale"));
    	int serverId = daos.getTerminalServerDao().insert(conn, tserver);
    	
    	importSubElements(serverId, data);
        
    	// importSap runs after importSubElements, and so after the networking import, and receives
    	// null as its second argument.
    	xmlSap.importSap(serverId, null, data);
        return serverId;
    }
    
    protected void importSubElements(int serverId, Element xmlData) throws SQLException, DcmAccessException {
        // The device model name comes from the inherited getDeviceModelName, whereas ImportSwitch
        // passes the raw is-device-model attribute.
        deviceModel.importDcmObjectDeviceModel(serverId, getDeviceModelName(xmlData));
        networking.importNetworking(serverId, xmlData);
        xmlPower.importPowerOutlets(serverId, xmlData.getChildren("power-outlet"));
        properties.importElements(serverId, xmlData.getChildren("property"));
        common.importUsedWorkflows(serverId, xmlData.getChildren("use-workflow"));
    }


    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
    	TerminalServer terminalServer = daos.getTerminalServerDao().findByPrimaryKey(conn, objectId);
        // An unknown id throws ObjectNotFoundException with that id before any attribute is
        // applied.
        if (terminalServer == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM154EdcmTerminalServer_NotFound, Integer.toString(objectId));
        }
        updateData(terminalServer, xmlData);
        daos.getTerminalServerDao().update(conn, terminalServer);
    }
    private void updateData(TerminalServer terminalServer,
                            Element xmlData) throws AttributeNotSupportedForUpdateException,
						                            ObjectNotFoundException,
				                                    DcmAccessException,
				                                    SQLException {
		ArrayList attribsNotSetDynamically = new ArrayList();							  	

		// check if we are trying to modify is-device-model
		String deviceModelName = xmlData.getAttributeValue("is-device-model");
		// updateDcmObjectDeviceModel is called even when is-device-model is absent, in which case
		// it receives null.
		deviceModel.updateDcmObjectDeviceModel(terminalServer, deviceModelName);
		attribsNotSetDynamically.add("is-device-model");
		
		// check if we are trying to modify software-stack
		String softwareStack = xmlData.getAttributeValue("software-stack");
		// The software stack changes only when the attribute is present, but in both cases the
		// attribute is kept out of the dynamic pass.
		if (softwareStack != null) {
			xmlSoftware.updateDcmObjectSoftwareStack(terminalServer.getId(), getSoftwareStack(xmlData));
		}
		attribsNotSetDynamically.add("software-stack");
	
		// other attributes
		setDataDynamically(terminalServer,  attribsNotSetDynamically, xmlData);
    }    
    /**
     * Throws ObjectNotFoundException with the id when no terminal server exists; otherwise deletes
     * it through the DAO.
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
    	TerminalServer terminalServer = daos.getTerminalServerDao().findByPrimaryKey(conn, objectId);
    	if (terminalServer == null) {
    		throw new ObjectNotFoundException(ErrorCode.COPCOM154EdcmTerminalServer_NotFound, Integer.toString(objectId));
    	}
    	daos.getTerminalServerDao().delete(conn, objectId);        
    }
    
}
