package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * The class maintains mapping infrormation between data model objects and DCMML elements.
 *
 * 
 */
public class ExportSwitchModule extends ExportBase {
	public static final String IBM_COPYRIGHT = 
	"Licensed Materials - Property of Sample Vendor\n" +
	"5724-F75\n" +
	"(C) Copyright Sample Vendor Inc.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
	"Contract with Sample Vendor Inc.";

	ExportSwitchModule(DAOFactory daos, Connection conn){
		super(daos,conn);
	}

	/**
	 * This class export switch module.
	 * 
	 * @param element parent element
	 * @param switchId - switch id
	 * @return Element
	 * @throws SQLException
	 */		
	public Element export(Element element, int switchId) throws SQLException, DcmExportException{
		if(element == null){
			return null;
		}
		
		// The switch-module element is always created and attached, even when the switch has no
		// ports, so a switch without ports still gets an empty switch-module child.
		Element smElement = new Element("switch-module");

		ExportSwitchPort port = new ExportSwitchPort(daos,conn);
		smElement = port.export(smElement,switchId);

		element.addContent(smElement);

		// Returns the parent that was passed in, not the new switch-module element, so callers
		// keep chaining on the parent.
		return element;					
	}

}
