/*
 * Appends a "san-fabric" element for each administrative domain that belongs to one SAN id. Each
 * fabric carries name, locale and device model attributes, plus wwn when it is non-blank. It then
 * receives its zone sets and then its fibre channel switches as children, both exported by the
 * fabric's id.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportSanFabric extends ExportBase {

	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5724-F75\n" 
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	ExportSanFabric(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	public Element export(Element element, int sanId) 
	throws SQLException, DcmExportException
	{
		// A null parent returns null before any query is made.
		if (element == null)
			return null;

		Collection sanFabrics =
			daos.getSanAdminDomainDAO().findBySanId(conn, sanId);

		return exportSanFabric(element, sanFabrics);
	}
	
	protected Element exportSanFabric(Element element, Collection sanFabrics)
	throws SQLException, DcmExportException {
		// A null collection returns the parent unchanged.
		if (sanFabrics == null)
			return element;

		SanAdminDomain sanFabric = null;
		for (Iterator iterFabrics = sanFabrics.iterator();
			iterFabrics.hasNext();
			) {

			sanFabric = (SanAdminDomain) iterFabrics.next();

			int fabricId = sanFabric.getId();
			Element fabricElement = new Element("san-fabric");

			String wwn = sanFabric.getWwn();
			exportNameAttribute(fabricElement, sanFabric);
			exportLocaleAttribute(fabricElement, sanFabric);
			exportDeviceModelAttribute(fabricElement, fabricId);

			// since all the fields below are optional, we only add them if they are set 
			if (wwn != null && wwn.trim().length() > 0) {
				fabricElement.setAttribute("wwn", wwn);
			}

			// Zone sets are exported before switches, so they come first among the fabric's
			// children. Each child exporter gets its own instance over the same DAO factory and
			// connection.
			ExportZoneSet zoneSet = new ExportZoneSet(daos , conn);
			fabricElement = zoneSet.export(fabricElement, fabricId);
			ExportFibreChannelSwitch fcSwitch = new ExportFibreChannelSwitch(daos , conn); 
			fabricElement = fcSwitch.export(fabricElement, fabricId);
			element.addContent(fabricElement);
		}

		return element;
	}
}
