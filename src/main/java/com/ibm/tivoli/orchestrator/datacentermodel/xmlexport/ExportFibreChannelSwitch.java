/*
 * Exports the fibre channel switches of one fabric as XML: export looks the switches up through
 * the DAO factory, and exportFcSwitch appends one fibre-channel-switch child per switch to the
 * caller's element. Each child gets its attributes from ExportBase helpers and direct setAttribute
 * calls. It then passes, with the switch id, through the network-interface, nic, ic, power-outlet
 * and property exporters. Every nested exporter is built from the same DAO factory and connection,
 * so all reads share one database connection.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * ExportFibreChannelSwitch
 *
 */
public class ExportFibreChannelSwitch extends com.ibm.tivoli.orchestrator.datacentermodel.xmlexport.ExportBase {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	/**
	 * Package-private; the factory and connection are handed to ExportBase and used below as daos
	 * and conn.
	 */
	ExportFibreChannelSwitch(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}
		
	/**
	 * export
	 * 
	 * @param element
	 * @param fcFabricId
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	public Element export(Element element, int fcFabricId) throws SQLException, DcmExportException {
		// A null parent is returned at once, before any query runs, so callers can chain without
		// checking.
		if (element == null) {
			return element;
		}
		
		/**
		 * Export fibre channel switch
		 */
		Collection fcSwitches = daos.getFcSwitchDAO().findBySanAdminDomainId(conn, new Integer(fcFabricId));
		return exportFcSwitch(element, fcSwitches);
	}	
	
	/**
	 * exportFcSwitch
	 * 
	 * @param element
	 * @param fcSwitches
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	protected Element exportFcSwitch(Element element, Collection fcSwitches) throws SQLException, DcmExportException {
		Element fcswElement;
		int fcSwitchId, startPortNumber, endPortNumber;
		boolean isInMaintenance, isFailed;
		Integer switchDomainId;
		String wwn;
		FcSwitch fcSwitch;
		
		// A null collection leaves the parent unchanged, and an empty one adds nothing because the
		// loop never runs.
		if (fcSwitches == null) {
			return element;
		}
		
		fcSwitch = null;
		for (Iterator iterFcSwitches = fcSwitches.iterator(); iterFcSwitches.hasNext();) {
			fcSwitch = (FcSwitch)iterFcSwitches.next();
			fcswElement = new Element("fibre-channel-switch");
			
			fcSwitchId = fcSwitch.getId();
			isFailed = fcSwitch.isFailed();
			isInMaintenance = fcSwitch.isInMaintenance();
			switchDomainId = fcSwitch.getSwitchDomainId(); // nullable
			startPortNumber = fcSwitch.getStartPortNumber();
			endPortNumber = fcSwitch.getEndPortNumber();
			wwn = fcSwitch.getWwn();
			
			// attributes			
			exportNameAttribute(fcswElement, fcSwitch);
			exportLocaleAttribute(fcswElement, fcSwitch);
			exportFailableAttribute(fcswElement, isFailed);
			exportMaintainableAttribute(fcswElement, isInMaintenance);
			// Port numbers are always written as decimal strings, for example start 0 and end 15
			// give "0" and "15".
			fcswElement.setAttribute("start-port-number", String.valueOf(startPortNumber));
			fcswElement.setAttribute("end-port-number", String.valueOf(endPortNumber));
			// switch-domain-id is the only attribute that may be left out because the value is
			// absent.
			if (switchDomainId != null) {
				fcswElement.setAttribute("switch-domain-id", String.valueOf(switchDomainId));
			}
			// A null or whitespace-only WWN is skipped; otherwise the untrimmed value is written,
			// so surrounding spaces are kept.
			if (wwn != null && wwn.trim().length() > 0) {
				fcswElement.setAttribute("wwn", wwn);
			}
			
						
			// network-interface
			ExportNetworkInterface networkInterface = new ExportNetworkInterface(daos, conn);
			fcswElement = networkInterface.exportWithNullNic(fcswElement, fcSwitchId);
			
			/**
			 * Export nic
			 */
			ExportNic nic = new ExportNic(daos, conn);
			fcswElement = nic.export(fcswElement, fcSwitchId);
			
			/**
			 * Export ic
			 */
			ExportIc ic = new ExportIc(daos, conn);
			fcswElement = ic.export(fcswElement, fcSwitchId);
									
			/**
			 * Export power outlet
			 */
			ExportPowerOutlet powerOutlet = new ExportPowerOutlet(daos, conn);
			fcswElement = powerOutlet.export(fcswElement, fcSwitchId);
									
			/**
			 * Export properties
			 */
			ExportProperty property = new ExportProperty(daos, conn);
			fcswElement = property.export(fcswElement, fcSwitchId);
			
						
			// The switch is attached only after all nested content is built; if a nested export
			// throws, switches appended in earlier iterations stay on the parent.
			element.addContent(fcswElement);
		}
		
		return element;
	}
}
