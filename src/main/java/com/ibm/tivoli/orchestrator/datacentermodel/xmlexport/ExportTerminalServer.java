/*
 * Exports every terminal server in the data model as a "terminal-server" element under the given
 * parent. export loads all terminal servers, and exportTerminalServer writes each one's id, name,
 * locale, device model, failed, maintenance and software-stack attributes through base-class
 * helpers. It then chains a series of nested exporters, each of which takes the element and
 * returns the one used by the next step. All of them share the DAO factory and connection given at
 * construction.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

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
public class ExportTerminalServer extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportTerminalServer(DAOFactory daos,Connection conn){
		super(daos,conn);
	}

	/**
	 * This class exports terminal server.
	 * 
	 * @param element parent element
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element) throws SQLException, DcmExportException{
		// A null parent returns null without loading anything.
		if(element == null){
			return null;
		}

		// findAll is not filtered by any parent object, so each call exports every terminal
		// server.
		Collection terminalServers = daos.getTerminalServerDao().findAll(conn);
		
		return exportTerminalServer(element, terminalServers);					
	}

	/**
	 * A null collection leaves the parent unchanged; otherwise one child per server is added in
	 * iteration order.
	 */
	protected Element exportTerminalServer(Element element, Collection terminalServers) throws SQLException, DcmExportException{
		//if not exist, return empty
		if(terminalServers == null){
			return element;
		}
				
		TerminalServer terminalServer = null;

		Iterator iterServers = terminalServers.iterator();
		while(iterServers.hasNext()){//for each terminal server
			terminalServer = (TerminalServer)(iterServers.next());
			Element serverElement = new Element ("terminal-server");
			
			// The id returned here is the key for all the lookups that follow on this server.
			int serverId = exportIdAttribute(serverElement, terminalServer);
			boolean isFailed = terminalServer.isFailed();
			boolean isInMaintenance = terminalServer.isInMaintenance();
			exportNameAttribute(serverElement, terminalServer);
			exportLocaleAttribute(serverElement, terminalServer);
			exportDeviceModelAttribute(serverElement, serverId);
			exportFailableAttribute(serverElement, isFailed);
			exportMaintainableAttribute(serverElement, isInMaintenance);
			exportSoftwareStackAttribute(serverElement, serverId);
			
			//add network interfaces, nics and ics
			ExportNetworkInterface networkInterface = new ExportNetworkInterface(daos,conn);
			// Child sections appear in call order: network interfaces not tied to a NIC, NICs,
			// ICs, firewall, used workflows, power outlets, properties, and then SAPs of the
			// managed system.
			serverElement = networkInterface.exportWithNullNic(serverElement, serverId);
			
			ExportNic nic = new ExportNic(daos,conn);
			serverElement = nic.export(serverElement, serverId);
			
			ExportIc ic = new ExportIc(daos,conn);
			serverElement = ic.export(serverElement,serverId);
						
			//add firewall
			ExportFirewall firewall = new ExportFirewall(daos,conn);
			serverElement = firewall.export(serverElement,serverId);

			//add used internal workflow
			ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos,conn);
			serverElement = workflow.export(serverElement,serverId);

			//add power-outlet
			ExportPowerOutlet outlet = new ExportPowerOutlet(daos,conn);
			serverElement = outlet.export(serverElement,serverId);
			
			//add property
			ExportProperty property = new ExportProperty(daos,conn);
			serverElement = property.export(serverElement,serverId);

			//add saps of the managed system
			ExportSap sap = new ExportSap(daos,conn);
			serverElement = sap.exportByManagedSystem(serverElement,serverId);

			// The server element is attached only after all nested exports have returned, so a
			// failure leaves this server off the parent.
			element.addContent(serverElement);
		}

		return element;
	}

}
