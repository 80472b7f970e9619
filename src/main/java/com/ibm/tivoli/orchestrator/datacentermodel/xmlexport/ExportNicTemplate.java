/*
 * Emits one "nic-template" element per NIC template of a server template, with an optional vlan
 * attribute holding the VLAN name. Each element nests the network interface templates that
 * ExportNetworkInterfaceTemplate exports for that NIC template's id, so the output forms a server
 * template, NIC template, interface template hierarchy.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.NicTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
* Exports DCM NIC templates to XML
*/
public class ExportNicTemplate extends ExportBase
{
	public static final String IBM_COPYRIGHT = 
    			"Licensed Materials - Property of IBM" + '\n' + 
    			"5724-F75" + '\n' +
    			"(C) Copyright IBM Corp.  2003, 2004" + '\n' +
    			"All Rights Reserved" + '\n' +
    			"US Government Users Restricted Rights -Use, duplication or "+ '\n' +
    			"disclosure restricted by GSA ADP Schedule" +
    			" Contract with IBM Corp.";
    
	ExportNicTemplate(DAOFactory daos, Connection conn) 
	{
		super(daos, conn);
	}
	
	public Element export( Element parent, int serverTemplateId ) throws SQLException, DcmExportException
	{
		// A null parent returns null before any query; a null template collection leaves the
		// parent unchanged.
		if( parent == null ) return  null;
		Collection nicTemplates =
			daos.getNicTemplateDAO().findByServerTemplateId(this.conn, serverTemplateId);
		return exportNicTemplate( parent, nicTemplates );           
	}
	
	protected Element exportNicTemplate( Element parent, Collection nicTemplates ) throws SQLException, DcmExportException
	{
	    if( nicTemplates == null ) return parent;
        NicTemplate nicTemplate = null; 
	    Iterator iterTemplates = nicTemplates.iterator();
	    while( iterTemplates.hasNext() )
	    {
	        nicTemplate = (NicTemplate) iterTemplates.next();
	        Element ntElement = new Element("nic-template");
	        int nicTemplateId = nicTemplate.getNicTemplateId();
	        int vlandId = nicTemplate.getVlanId();
	        // The name comes from the base helper; the vlan attribute is written only when it
	        // returns a non-blank name.
	        String vlanName = getOptionalVlanName( vlandId );
	        if( vlanName != null && vlanName.trim().length() > 0 )
	            ntElement.setAttribute("vlan", vlanName);
	        ExportNetworkInterfaceTemplate niTemplate =
	            new ExportNetworkInterfaceTemplate( this.daos, this.conn );
	        // The NIC template id, not the server template id, selects the nested interface
	        // templates.
	        ntElement = niTemplate.export( ntElement, nicTemplateId );
	        parent.addContent(ntElement);
	    }
	    return parent;
	}
}
