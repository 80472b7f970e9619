/*
 * Adds a monitoring-config-name child to the given element, holding the name of the monitoring
 * configuration found by id. A missing configuration ends the export with an exception instead of
 * leaving the element out.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ExportMonitoringConfigName extends ExportBase {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	 ExportMonitoringConfigName (DAOFactory daos, Connection conn){
		super(daos,conn);
	}

	/**
	 * Returns the element it was given, with the child added. A null element returns null before
	 * the database is queried.
	 */
	public Element export (Element resTypeElem, int monConfigId) throws DcmExportException, SQLException{
		if (resTypeElem == null)
		    return null;

		MonitoringConfiguration monConfig = daos.getMonitoringConfigurationDAO().findByMonitorConfigId(conn, monConfigId);
		// The other name lookups in this package log a missing object and return null. Here an
		// unknown id instead throws DcmExportException carrying the class name and the id.
		if (monConfig == null){
		    String[] params = { MonitoringConfiguration.class.getName(), String.valueOf(monConfigId)};
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
		}
		String name = monConfig.getName();
		Element nameElement = new Element("monitoring-config-name");
		
		nameElement.setAttribute("name",name);
		resTypeElem.addContent(nameElement);
		return resTypeElem;
	}

}
