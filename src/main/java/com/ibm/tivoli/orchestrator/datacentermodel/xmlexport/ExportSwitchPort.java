/*
 * Builds one "switch-port" element for each port of a given switch and appends it to the caller's
 * parent element. export fetches the ports by switch id and hands them to exportSwitchPort. For
 * each port, exportSwitchPort reads the port's own fields and resolves its VLAN, layer-1 interface
 * type, VLAN endpoint mode and encapsulation, and connected neighbour port through DAOs. It then
 * writes the attributes and nests network interfaces, IP address history and properties. All
 * lookups share the DAO factory and connection passed to the constructor. A missing VLAN record or
 * an unknown layer-1 type stops the export with DcmExportException, while a missing endpoint or
 * neighbour only leaves attributes out.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.OSILayer1InterfaceType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * The class maintains mapping infrormation between data model objects and DCMML elements.
 *
 * 
 */
public class ExportSwitchPort extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";
	
	/**
	 * The DAO factory and connection go to the base class, and every DAO call and nested exporter
	 * below reuses them.
	 */
	ExportSwitchPort(DAOFactory daos, Connection conn){
		super(daos,conn);
	}

	/**
	 * This class export switch port.
	 * 
	 * @param element parent element
	 * @param switchId - switch id
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element, int switchId) throws SQLException, DcmExportException{
		// A null parent returns null before any database query is made.
		if(element == null){
			return null;
		}
		
		Collection ports = daos.getSwitchPortDao().findBySwitchId(conn,switchId);
		return exportSwitchPort(element,ports);					
	}

	/**
	 * Returns the same parent it was given, with one child per port in the collection's iteration
	 * order; a null collection adds nothing.
	 */
	protected Element exportSwitchPort(Element element, Collection ports) throws SQLException, DcmExportException{
		//if not exist, return empty
		if(ports == null){
			return element;
		}

		SwitchPort port = null;

		Iterator iterPorts = ports.iterator();
		while(iterPorts.hasNext()){//for each port
			port = (SwitchPort)(iterPorts.next());

			Element portElement = new Element ("switch-port");

			//id
			int portId = exportIdAttribute(portElement, port);
			
			boolean isFailed = port.isFailed();
			String macAddress = port.getMacaddress();
			boolean isManaged = port.isManaged();
			boolean isNetBoot = port.isNetbootEnabled();
			//vlan 
			Integer vlanId = port.getVlanId();
			Vlan vlan = null;
			// A null VLAN id means the port has no VLAN, and then no "vlan" attribute is written;
			// a non-null id with no matching row throws, naming the Vlan class and the id.
			if (vlanId != null){
				vlan = daos.getVlanDao().findByPrimaryKey(conn, vlanId);
				if (vlan == null){
					throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[]{Vlan.class.getName(), String.valueOf(vlanId) });
				}
			}
			// -1 is never written, because the "vlan" attribute is guarded by vlan != null rather
			// than by this number.
			int vlanNumber = (vlan == null) ? -1 : vlan.getVlanNumber();
			int portNumber = port.getPortNumber();
			
			String groupName = port.getGroupName();
			String moduleName = port.getModuleName();
			boolean isEnabled = port.isEnabled();
			
			//layer1 interface type
			int layerTypeId = port.getLayer1InterfaceType();
			OSILayer1InterfaceType OSILayerType = OSILayer1InterfaceType.getOSILayer1InterfaceType(layerTypeId);
			// An id that maps to no known type throws, so every exported port carries a
			// layer1-interface-type attribute.
			if (OSILayerType == null){
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[]{OSILayer1InterfaceType.class.getName(), String.valueOf(layerTypeId)});
			}
			String layerTypeName = OSILayerType.getName();

			//vlan-switch-endpoint may be missing; then no mode or encapsulation is exported
			//mode 
			String mode = null;
			String encapsulation = null;
			// The endpoint is keyed by the port id. Encapsulation is read only once a mode has
			// resolved, so an endpoint whose mode id is unknown exports neither mode nor
			// encapsulation.
			VlanSwitchEndpoint switchEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn,portId);
			if (switchEndpoint != null){
				SwitchEndpointModeType modeType = SwitchEndpointModeType.getSwitchEndpointModeType(switchEndpoint.getModeTypeId());
				if (modeType != null){
					mode = modeType.getName();
				}
				
				//encapsulation only when a mode is known
				if (modeType != null){
					SwitchEndpointEncapsulationType encapType = SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(switchEndpoint.getEncapsulationTypeId());
					if (encapType != null){
						encapsulation = encapType.getName();
					}
				}					
			}
			
			//connected switch info, a missing connected switch port is not validated
			Integer nicId = port.getNicId();
			SwitchPort neighbourPort = null;
			String neighbourName = null;
			String neighbourModule = null;
			// The -1 sentinel keeps connected-to-port out unless a neighbour is found; a neighbour
			// on port 0 is still written because the test is >= 0.
			int neighbourPortNumber = -1;
		
			if (nicId != null){
				// The port's NIC id is used as the primary key of another switch port. The
				// neighbour's switch name comes from the switch looked up by that port's system
				// id.
				neighbourPort = daos.getSwitchPortDao().findByPrimaryKey(conn,nicId.intValue());
				if (neighbourPort != null){
					neighbourName = daos.getSwitchDao().findByPrimaryKey(conn, neighbourPort.getSystemId()).getName();
					neighbourModule = neighbourPort.getModuleName();
					neighbourPortNumber = neighbourPort.getPortNumber();
				}
			}
			
			//device-model
			exportDeviceModelAttribute(portElement, portId);
			//failable
			exportFailableAttribute(portElement, isFailed);
			//mac-address
			if (macAddress != null && macAddress.trim().length()>0){
				// A blank or whitespace-only MAC is left out; otherwise the value is written
				// untrimmed, and group-name and module-name follow the same rule.
				portElement.setAttribute("macaddress", macAddress);
			}
			//managed
			exportBooleanAttribute(portElement, "managed", isManaged);
			//netboot-enabled
			exportBooleanAttribute(portElement, "netboot-enabled", isNetBoot);
			//vlan
			if (vlan != null)
				portElement.setAttribute("vlan", String.valueOf(vlanNumber));
			//port-number
			portElement.setAttribute("port-number", String.valueOf(portNumber));
			
			//group-name
			if (groupName != null && groupName.trim().length() > 0)	
				portElement.setAttribute("group-name", groupName);
			//module-name
			if (moduleName != null && moduleName.trim().length() > 0)
				portElement.setAttribute("module-name", moduleName);
			
			//enabled
			exportBooleanAttribute(portElement, "enabled", isEnabled);
			
			//layer1-interface-type
			portElement.setAttribute("layer1-interface-type", layerTypeName);
			//mode
			if (mode != null && mode.trim().length() > 0)
				portElement.setAttribute("mode", mode);
			//encapsulation
			if (encapsulation != null && encapsulation.trim().length() > 0)
				portElement.setAttribute("encapsulation", encapsulation);
			//connected switch
			if (neighbourName != null && neighbourName.trim().length() > 0)
				portElement.setAttribute("connected-to-switch", neighbourName);
			//connected module
			if (neighbourModule != null && neighbourModule.trim().length() > 0)
				portElement.setAttribute("connected-to-module", neighbourModule);
			//connected port
			if ( neighbourPortNumber >= 0)
				portElement.setAttribute("connected-to-port", String.valueOf(neighbourPortNumber));					
			
			//add embeded all sub elements
			//network-interface(ics)
			Collection networkInterfaces = daos.getNetworkInterfaceDao().findByNicId(conn,new Integer(portId));
			// Network interfaces whose NIC id is this port's id are nested first, then IP address
			// history, then properties, and the child elements appear in that order.
			ExportNetworkInterface netInterface = new ExportNetworkInterface(daos,conn);
			portElement = netInterface.exportNetworkInterface(portElement, networkInterfaces);
			
			//ip-address-history			
			ExportIpAddressHistory history = new ExportIpAddressHistory(daos,conn);
			portElement = history.exportForNic(portElement, portId);			
			//property
			ExportProperty property = new ExportProperty(daos,conn);
			portElement = property.export(portElement,portId);
	
			// The port element is attached only after every lookup and nested export has
			// succeeded. A failure therefore drops that port, but ports already appended stay on
			// the parent.
			element.addContent(portElement);
		}

		return element;
	}

}
