/*
 * Builds switch records from parsed XML elements and looks up existing ones. importElement reads
 * the switch attributes, resolves the fabric name to an id through the shared networking helper,
 * inserts the row and then hands the stored id to importSubElements. importSubElements passes that
 * id to helper importers for device model, networking, power outlets, properties, workflows,
 * service access points, software stack and discovery. The constructor builds every helper on the
 * same DAO factory and connection, so all writes for one switch go through one connection. In
 * greenfield mode the switch is forced into maintenance and is skipped when a switch of that name
 * already exists.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ImportSwitch extends ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	/**
	 * The helpers are created once per importer and reused for every switch it imports; each one
	 * shares the daos and conn given to the constructor.
	 */
	protected final ImportSwitchNetworking switchNetworking;
	protected final ImportDeviceModel deviceModel;
	protected final ImportProperties properties;
	protected final ImportCommon common;
	protected final ImportSoftware xmlSoftware;
	protected final ImportSap xmlSap;
	protected final ImportPowerUnit xmlPowerUnit;
	protected final ImportDiscovery xmlDiscovery;
    
    ImportSwitch(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.switchNetworking = new ImportSwitchNetworking(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.common = new ImportCommon(daos,conn);
        this.xmlSoftware = new ImportSoftware(daos,conn);
        this.xmlSap = new ImportSap(daos,conn);
        this.xmlPowerUnit = new ImportPowerUnit(daos,conn);
        this. xmlDiscovery = new ImportDiscovery(daos,conn);
    }
    
    /**
     * Looks a switch up by the id attribute first and falls back to the name only when getId
     * returned -1. If the chosen lookup misses, ObjectNotFoundException carries the id or name
     * that was tried. When neither is given, the method returns null and throws nothing.
     */
    public Switch findElement(Element data) throws SQLException, DcmAccessException {
        final int id = getId(data);
        final String name = getName(data);
        Switch sw = null;
        if (id != -1 || name != null) {
            if (id != -1) {
                sw = daos.getSwitchDao().findByPrimaryKey(conn, id);
                if (sw == null) {
                    throw new ObjectNotFoundException(ErrorCode.COPCOM097EdcmSwitch_NotFound, Integer.toString(id));
                }
            } else if (name != null) {
                sw = daos.getSwitchDao().findByName(conn, name);
                if (sw == null) {
                    throw new ObjectNotFoundException(ErrorCode.COPCOM097EdcmSwitch_NotFound, name);
        }       }
        }
        return sw;
    }

    public void importElement(Element data) throws SQLException, DcmAccessException {
        // The id attribute must be present and numeric, or Integer.parseInt throws before anything
        // is stored.
        final int id = Integer.parseInt(data.getAttributeValue("id"));
        final String name = data.getAttributeValue("name");
        final String locale = data.getAttributeValue("locale");
        boolean inMaintenance = Utils.parseBoolean(data.getAttributeValue("in-maintenance"));
        boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        String fabric = data.getAttributeValue("fabric");
        String numberOfPortsString = data.getAttributeValue("number-of-ports");
        int numberOfPorts = 0;
        // A missing or blank number-of-ports leaves the count at 0. A non-numeric value such as
        // "24a" becomes IncorrectAttributeValueException with the parameters {"number-of-ports",
        // "24a"}.
        if (numberOfPortsString!=null && numberOfPortsString.trim().length()>0) {
            try {
                numberOfPorts = Integer.parseInt(numberOfPortsString);
            } catch (NumberFormatException nfe) {
                String[] params = {"number-of-ports", numberOfPortsString};
                throw new IncorrectAttributeValueException(params);
            }
        }
        // The fabric name is resolved before the Switch is built because the constructor takes the
        // fabric id, not the name.
        int fabricId = switchNetworking.getSwitchFabricId(fabric);
        Switch sw = new Switch(id, DcmObjectType.SWITCH, null, name, failed, inMaintenance, fabricId);
        sw.setLocale(locale);
        sw.setNumberOfPorts(numberOfPorts);
        // Greenfield handling runs before the insert: the switch is marked in maintenance, and if
        // a switch with that name already exists the method returns without inserting anything or
        // importing any sub-elements.
        if (getGreenfield()) {
			sw = setDefaultGreenfieldAttributes(sw);
			if (DcmObjectAlreadyExist(sw.getName())) {
				return;
			}
		}
        // The id returned by the DAO, not the XML id, is written back to sw before addDiscoverable
        // and is passed to every sub-element import.
        int switchId = daos.getSwitchDao().insert(conn, sw);
        sw.setId(switchId);
        addDiscoverable(sw);
        
        importSubElements(data, switchId);
    }
    
    /**
     * Each helper gets the stored switch id and reads its own attributes or child elements from
     * data. is-device-model and software-stack are passed as raw attribute values, so they are
     * null when absent.
     */
    protected void importSubElements(Element data, int switchId) throws SQLException, DcmAccessException {
        deviceModel.importDcmObjectDeviceModel(switchId, data.getAttributeValue("is-device-model"));
        
        switchNetworking.importNetworking(switchId, data);
        
		xmlPowerUnit.importPowerOutlets(switchId, data.getChildren("power-outlet"));
		
        properties.importElements(switchId, data.getChildren("property"));
        
        common.importUsedWorkflows(switchId, data.getChildren("use-workflow"));
        
        xmlSap.importSap(switchId, null, data);
        
        xmlSoftware.importDcmObjectSoftwareStack(switchId, data.getAttributeValue("software-stack"));
        
        xmlDiscovery.importDiscoveryAssociation(switchId, data);
    }
    
    /**
     * Only inMaintenance changes; the same instance is returned so the caller can reassign it.
     */
    public Switch setDefaultGreenfieldAttributes(Switch sw) {
	    // Set switch inMaintenance
	    sw.setInMaintenance(true);
	    return sw;
	}
    
    /**
     * Narrows the inherited existence check to the SWITCH object type.
     */
    public boolean DcmObjectAlreadyExist(String _name) {
    	return DcmObjectAlreadyExist(DcmObjectType.SWITCH, _name);
    }
}
