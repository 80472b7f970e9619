/*
 * Writes every SAN known to the DAO as a "san" child of the given element. Each one carries name
 * and locale attributes and, nested beneath it, the fabrics found for that SAN's id through
 * ExportSanFabric.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.San;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportSan extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	ExportSan(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	public Element export(Element element) throws SQLException, DcmExportException
	{
		if (element == null)
			return null;

		Collection sans = daos.getSanDAO().findAll(conn);

		return exportSan(element, sans);
	}

	/**
	 * A null collection returns the parent unchanged. Otherwise each SAN gets a fresh
	 * ExportSanFabric that shares this exporter's DAO factory and connection, and the element that
	 * exporter returns is the one added to the parent.
	 */
	protected Element exportSan(Element element, Collection sans) throws SQLException, DcmExportException
	{
		if (sans == null)
			return element;

		San san = null;
		for (Iterator iterSans = sans.iterator(); iterSans.hasNext();)
		{
			san = (San) iterSans.next();
			int sanId = san.getId();

			Element sanElement = new Element("san");
			exportNameAttribute(sanElement, san);
			exportLocaleAttribute(sanElement, san);
			ExportSanFabric sanFabric = new ExportSanFabric(daos , conn);
			sanElement = sanFabric.export(sanElement, sanId);
			element.addContent(sanElement);
			
		}
		return element;
	}
}
