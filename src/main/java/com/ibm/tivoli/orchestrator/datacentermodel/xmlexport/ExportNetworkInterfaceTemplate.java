/*
 * Emits one "network-interface-template" element per network interface template found for a NIC
 * template id, each with an optional subnet-id and logical cluster enrollment children produced by
 * ExportLogicalClusterEnrollment. ExportNicTemplate calls export once per NIC template to nest
 * these elements.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
* 
* Exports DCM network interface templates to XML
*/
public class ExportNetworkInterfaceTemplate extends ExportBase
{
	public static final String IBM_COPYRIGHT = 
    			"Licensed Materials - Property of IBM" + '\n' + 
    			"5724-F75" + '\n' +
    			"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
    			"All Rights Reserved" + '\n' +
    			"US Government Users Restricted Rights -Use, duplication or "+ '\n' +
    			"disclosure restricted by GSA ADP Schedule" +
    			" Contract with IBM Corp.";
    
	ExportNetworkInterfaceTemplate(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
	}
	
	public Element export(Element parent, int nicTemplateId ) throws SQLException, DcmExportException
	{
		// A null parent yields null without querying; a null template collection returns the
		// parent unchanged.
		if( parent == null ) return  null;
		Collection networkInterfaceTemplates = daos.getNetworkInterfaceTemplateDAO().findByNicTemplateId( this.conn, nicTemplateId );
		return exportNetworkInterfaceTemplate( parent, networkInterfaceTemplates );           
	}
	
	protected Element exportNetworkInterfaceTemplate( Element parent, Collection networkInterfaceTemplates ) throws SQLException, DcmExportException
	{
	    if( networkInterfaceTemplates == null ) return parent;
        NetworkInterfaceTemplate networkInterfaceTemplate = null;
	    Iterator iterTemplates = networkInterfaceTemplates.iterator();
	    while( iterTemplates.hasNext())
		{
			networkInterfaceTemplate = (NetworkInterfaceTemplate) iterTemplates.next();
			Element nitElement = new Element("network-interface-template");
			int netInterfaceTempId = networkInterfaceTemplate.getInterfaceTemplateId();
			int subnetId = networkInterfaceTemplate.getSubnetId();
			// Only positive subnet ids are written; zero or negative is treated as no subnet.
			if( subnetId > 0 )
			    nitElement.setAttribute("subnet-id", String.valueOf(subnetId));
			ExportLogicalClusterEnrollment logicalClusterEnrol =
				new ExportLogicalClusterEnrollment( this.daos, this.conn );
			// Enrollments are keyed by the interface template id, not by the NIC template id
			// passed to export.
			nitElement = logicalClusterEnrol.export( nitElement, netInterfaceTempId );
			parent.addContent(nitElement);
		}
	    return parent;
	}
}
