/*
 * Imports, links, updates and deletes switch ports and their VLAN endpoints from XML. importNics
 * walks switch-module and then switch-port children and sends each port through importNic, which
 * checks that the parent system is managed. importAbstractNic builds a port, increments the owning
 * switch's port count, inserts the port, then inserts a VLAN switch endpoint and, when a VLAN is
 * named, its membership row. importTrunk needs the ports of both switches to be stored already,
 * because it looks up stored ports and links each local port to its neighbour. Switch, fabric and
 * VLAN ids are resolved through inherited helpers, and every write goes through the shared
 * connection.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.OSILayer1InterfaceType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

class ImportSwitchNetworking extends ImportNetworking {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-F75\n(C) Copyright Acme Systems  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ImportSwitchNetworking(DAOFactory daos, Connection conn) {
        super(daos, conn);        
    }
    
    /**
     * systemId is the switch that owns the port. port-number must be present and numeric. mode and
     * encapsulation are upper-cased before their type lookups, so lower-case values in the XML map
     * to the same types as upper-case ones.
     */
    protected int importAbstractNic(int systemId, Element data) throws SQLException, DcmAccessException {
        final int id = Integer.parseInt(data.getAttributeValue("id"));
        final String macaddress = data.getAttributeValue("macaddress");
        final String name = data.getAttributeValue("name");
        final boolean managed = Utils.parseBoolean(data.getAttributeValue("managed"));
        final boolean failed = Utils.parseBoolean(data.getAttributeValue("failed"));
        final int portNumber = Integer.parseInt(data.getAttributeValue("port-number"));
        String mode = data.getAttributeValue("mode");
        String encapsulation = data.getAttributeValue("encapsulation");
        // module and parentElem are the same element, the direct parent of the port.
        Element module = data.getParent();
        Element parentElem = data.getParent();
        String moduleName = null;
        int fabricId = -1;
        moduleName = module.getAttributeValue("name");
        // When the port sits in a dcmQuery-xmlData wrapper instead of a switch-module, the fabric
        // comes from the stored switch and the module name from the port's own module-name
        // attribute. Otherwise the module element's name is kept, and the fabric comes from the
        // fabric attribute of the switch element above the module.
        if (parentElem.getName().equals("dcmQuery-xmlData")) {
            Switch _switch = daos.getSwitchDao().findByPrimaryKey(conn, systemId);
            fabricId = _switch.getSwitchFabricId();
            moduleName = data.getAttributeValue("module-name");
        } else {
            fabricId = getSwitchFabricId(module.getParent().getAttributeValue("fabric"));
        }
        final String vlanName = data.getAttributeValue("vlan");
        final String layer1InterfaceType = data.getAttributeValue("layer1-interface-type");
        // vlanId stays null when no vlan attribute is given; the port is then stored without a
        // VLAN and the membership insert below is skipped.
        Integer vlanId = (vlanName!=null) ? new Integer(getVlanId(vlanName, fabricId)) : null;
        SwitchPort port = new SwitchPort(id, null, systemId, macaddress, managed, failed, moduleName, portNumber, vlanId, null,  (OSILayer1InterfaceType.getOSILayer1InterfaceType(layer1InterfaceType)).getId());
        
        // if creating switch port, then increase the number of ports defined for this switch
        Switch sw = daos.getSwitchDao().findByPrimaryKey(conn, port.getSystemId());
    	// The count is read, incremented and written back before the port insert, so a switch
    	// stored with 24 ports becomes 25; deleteSwitchPort makes the matching decrement.
    	sw.setNumberOfPorts(sw.getNumberOfPorts()+1);
    	daos.getSwitchDao().update(conn, sw);
    	
        // set name only if specified
        if (name!=null) {
        	port.setName(name);
        }
        
        // The generated port id, not the XML id, keys both the endpoint row and the VLAN
        // membership row, and it is what the method returns.
        int nicId = daos.getSwitchPortDao().insert(conn, port);
        // create also VlanSwitchEndPoint side
		VlanSwitchEndpoint switchEndpoint = new VlanSwitchEndpoint(nicId,
																   (SwitchEndpointModeType.getSwitchEndpointModeType(mode.toUpperCase())).getId(),
																   (SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(encapsulation.toUpperCase())).getId());
		daos.getVlanSwitchEndpointDAO().insert(conn, switchEndpoint);
		if (vlanId!=null) {
			SwitchEndpointInVlan switchEndpointInVlan = new SwitchEndpointInVlan(vlanId.intValue(), nicId);
			daos.getSwitchEndpointInVlanDAO().insert(conn, switchEndpointInVlan);
		}  
        return nicId;
    }
     
    /**
     * When InsertHelper reports that the system is not managed, throws InvalidParentException with
     * the system id and inserts nothing.
     */
    int importNic(int systemId, Element data) throws SQLException, DcmAccessException {
        InsertHelper insertHelper = InsertHelper.getInstance();
        if (!insertHelper.isManagedSystem(systemId, conn)) {
            throw new InvalidParentException(Integer.toString(systemId));
        }
        return importCommonNic(systemId, data);
    }
        
    /**
     * Only ports nested inside switch-module elements are imported; switch-port elements placed
     * directly under data are not visited.
     */
    protected void importNics(int systemId, Element data) throws SQLException, DcmAccessException {
        Iterator modules = data.getChildren("switch-module").iterator();
    	while (modules.hasNext()) {
        	Element element = (Element)modules.next();
        	Iterator nics = element.getChildren("switch-port").iterator();
        	while (nics.hasNext()) {
        		Element nic = (Element)nics.next();
        		importNic(systemId, nic);
        	}        	
    	}    	
    }
    
    /**
     * Links each port that has a connected-to-switch attribute to its neighbour. The local port is
     * found by switch and port number, plus the module name when the module element has one. Its
     * nic id is then set to the id of the neighbour port, found the same way from
     * connected-to-module and connected-to-port. Only the local port row is updated, so the link
     * is one-directional. A missing port on either side throws ObjectNotFoundException with
     * switch/module/port text, for example "sw1/null/12" when no module is named.
     */
    public void importTrunk(Element localSwitch) throws SQLException, DcmAccessException {

    	String localSwitchName = localSwitch.getAttributeValue("name");
		int localSwitchId = getSwitchId(localSwitchName);
		SwitchPortDAO dao = daos.getSwitchPortDao();
		
		java.util.Iterator moduleIterator = (localSwitch.getChildren("switch-module")).iterator();
		while (moduleIterator.hasNext()) {
			Element module = (Element) moduleIterator.next();
			String localModuleName = module.getAttributeValue("name");
			java.util.Iterator portIterator = ((module.getChildren("switch-port")).iterator());
			while (portIterator.hasNext()) {
				Element port = (Element) portIterator.next();
				String neighbourSwitchName = port.getAttributeValue("connected-to-switch");
				// Ports without connected-to-switch have no trunk and are skipped.
				if (neighbourSwitchName != null) {
					// a trunk exists in this port
					
					String localPortNumber = port.getAttributeValue("port-number");
					int localSwitchPort = Integer.parseInt(localPortNumber);
					
					// find port in edcm
					SwitchPort localPort = null;
					// A module element without a name makes the lookup ignore modules and match on
					// switch and port number alone.
					if (localModuleName == null) {
					    localPort = dao.findBySwitchAndPort(conn, localSwitchId, localSwitchPort);
					} else {
					    localPort = dao.findBySwitchAndModuleAndPort(conn, localSwitchId, localModuleName, localSwitchPort);
					}
					if (localPort != null) {
						// define neighbour
						String neighbourModuleName = port.getAttributeValue("connected-to-module");
						int neighbourSwitchId = getSwitchId(neighbourSwitchName);
						String neighbourPortNumber = port.getAttributeValue("connected-to-port");
						int neighbourSwitchPort = Integer.parseInt(neighbourPortNumber);
						SwitchPort neighbourPort = null;
						if (neighbourModuleName == null) {
						    neighbourPort = dao.findBySwitchAndPort(conn, neighbourSwitchId, neighbourSwitchPort);
						} else {
						    neighbourPort = dao.findBySwitchAndModuleAndPort(conn, neighbourSwitchId, neighbourModuleName, neighbourSwitchPort);
						}
						if (neighbourPort != null) {
							// link the local port to the neighbour port
							localPort.setNicId(new Integer(neighbourPort.getId()));
							dao.update(conn, localPort);
						} else {
							throw new ObjectNotFoundException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, (new StringBuffer()).append(neighbourSwitchName).append("/").append(neighbourModuleName).append("/").append(neighbourPortNumber).toString());
						}
					} else {
						throw new ObjectNotFoundException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, (new StringBuffer()).append(localSwitchName).append("/").append(localModuleName).append("/").append(localPortNumber).toString());
					}
				}
			}
		}
    }
    
    
	/**
	 * Adds a switch-to-VLAN row for each switch-vlan child, resolving the VLAN number within the
	 * switch's fabric. Pairs that already exist are left alone, so importing the same XML twice
	 * creates no duplicates.
	 */
	public void importSwitchVlans(Element sw) throws SQLException, DcmAccessException {

		java.util.Iterator moduleIterator = (sw.getChildren("switch-vlan")).iterator();
		while (moduleIterator.hasNext()) {
			Element switchVlan = (Element) moduleIterator.next();
			int switchId = getSwitchId(getName(sw));
			int fabricId = getSwitchFabricId(getFabricName(sw));
			int vlanId = getVlanId(getVlanNumber(switchVlan), fabricId);
			// add to switch_vlan table
			if (daos.getSwitchVlanDAO().findByPrimaryKey(conn, switchId, vlanId) == null) {
				daos.getSwitchVlanDAO().insert(conn, new SwitchVlan(switchId, vlanId));
			}		
		}
	}    
    
    /**
     * Loads the port, applies the XML to the object and to its endpoint row, and writes the port
     * row last; an unknown id throws before any change.
     */
    public void updateSwitchPort(int objectId, Element xmlData) throws SQLException, DcmAccessException {
    	SwitchPort switchPort = daos.getSwitchPortDao().findByPrimaryKey(conn, objectId);
    	if (switchPort == null) {
    		throw new ObjectNotFoundException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, Integer.toString(objectId));
    	}
    	updateSwitchPortData(switchPort, xmlData);
        daos.getSwitchPortDao().update(conn, switchPort);
    }
    
    private void updateSwitchPortData(SwitchPort switchPort,
								      Element xmlData) throws AttributeNotSupportedForUpdateException,
								                              ObjectNotFoundException,
							                                  DcmAccessException,
							                                  SQLException {
		// Attribute names added to this list are handled explicitly here and are excluded from the
		// generic setDataDynamically pass at the end.
		ArrayList attribsNotSetDynamically = new ArrayList();							  	
        
	    String vlanName = xmlData.getAttributeValue("vlan");

	    Switch _switch = daos.getSwitchDao().findByPrimaryKey(conn, switchPort.getSystemId());
	    int fabricId = _switch.getSwitchFabricId();

	    // A missing vlan attribute leaves the VLAN unchanged, and a blank value such as "  "
	    // clears it. Any other value is resolved within the owning switch's fabric.
	    if (vlanName != null) {		// attribute still exists
		    if (vlanName.trim().length() != 0) {
			    Integer vlanId = new Integer(getVlanId(vlanName, fabricId));
			    switchPort.setVlanId(vlanId);
		    } else {
			    switchPort.setVlanId(null);
		    }
	    }
	    attribsNotSetDynamically.add("vlan");

	     // layer1-interface-type
	     String layer1InterfaceType = xmlData.getAttributeValue("layer1-interface-type");
	     // Unlike vlan, layer1-interface-type is looked up and set on every update, with no check
	     // for absence.
	     int l1IT = (OSILayer1InterfaceType.getOSILayer1InterfaceType(layer1InterfaceType)).getId();
	     switchPort.setLayer1InterfaceType(l1IT);
	     attribsNotSetDynamically.add("layer1-interface-type");
	    
	     // switch-endpoint: mode and encapsulation
	    String mode = xmlData.getAttributeValue("mode");
	    String encapsulation = xmlData.getAttributeValue("encapsulation");
	    VlanSwitchEndpoint switchEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, true, switchPort.getId());
	
	    // Mode and encapsulation are written only when the port already has an endpoint row; no
	    // endpoint is created here.
	    if (switchEndpoint != null) {
			// update this switch-endpoint
			switchEndpoint.setModeTypeId((SwitchEndpointModeType.getSwitchEndpointModeType(mode.toUpperCase())).getId());
			switchEndpoint.setEncapsulationTypeId((SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(encapsulation.toUpperCase())).getId());
			daos.getVlanSwitchEndpointDAO().update(conn, switchEndpoint);
	    }
	     attribsNotSetDynamically.add("mode");
	     attribsNotSetDynamically.add("encapsulation");
	     
	
	    setDataDynamically(switchPort, attribsNotSetDynamically, xmlData);	    
    }
    
    /**
     * The port is loaded before deletion because its system id is needed afterwards to decrement
     * the switch's port count, for example from 25 back to 24.
     */
    public void deleteSwitchPort(int objectId) throws SQLException, DcmAccessException {
    	SwitchPort switchPort = daos.getSwitchPortDao().findByPrimaryKey(conn, objectId);
    	if (switchPort == null) {
    		throw new ObjectNotFoundException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, Integer.toString(objectId));
    	}
        daos.getSwitchPortDao().delete(conn, objectId);
    	// if deleting switch port, then decrease the number of ports defined for this switch
        Switch sw = daos.getSwitchDao().findByPrimaryKey(conn, switchPort.getSystemId());
    	sw.setNumberOfPorts(sw.getNumberOfPorts()-1);
    	daos.getSwitchDao().update(conn, sw);
    }

	/**
	 * Removes dependants before the endpoint itself: the VLAN membership row, then every
	 * VLAN-in-trunk row for this endpoint, and finally the endpoint row. Throws
	 * ObjectNotFoundException when no endpoint has this id.
	 */
	public void deleteVlanSwitchEndPoint(int objectId) throws SQLException, DcmAccessException {
		VlanSwitchEndpoint vlanSwitchEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, objectId);
		if (vlanSwitchEndpoint == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM265EdcmSwitchEndpointNotFound, Integer.toString(objectId));
		}
		// if switch-endpoint is present in switch-endpoint-in-vlan, remove it from switch-endpoint-in-vlan
		SwitchEndpointInVlan switchEndpointInVlan = (SwitchEndpointInVlan) daos.getSwitchEndpointInVlanDAO().findBySwitchEndpointId(conn, objectId);
		if (switchEndpointInVlan != null) {
			// The membership delete is keyed by the endpoint id, the same value used for the
			// lookup.
			daos.getSwitchEndpointInVlanDAO().delete(conn, objectId);
		}
		// if switch-endpoint has assigned an encapsulation trunk, delete the trunk
		Collection vlansInTrunks = daos.getVlansInTrunkDAO().findBySwitchEndpointId(conn, objectId);
		Iterator iter = vlansInTrunks.iterator();
		while (iter.hasNext()) {
			VlansInTrunk vlansInTrunk = (VlansInTrunk) iter.next();
			// Each trunk row is deleted by its VLAN id together with this endpoint id.
			daos.getVlansInTrunkDAO().delete(conn, vlansInTrunk.getVlanId(), objectId);
		}
		// delete vlan-switch-endpoint
		daos.getVlanSwitchEndpointDAO().delete(conn, objectId);                
	}

}
