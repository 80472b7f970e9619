/*
 * Appends one software-capability element for each capability of a software product. Capabilities
 * hang off the product's software module, so export first finds the module by product id and then
 * reads the capabilities by module id. A product with no module produces no children. Each
 * capability's name id is turned into text with getRequirementName from ExportBase, and its value
 * is written unchanged.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export all capabilities for a give software product
 */
public class ExportSoftwareCapability extends ExportBase {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    	

    ExportSoftwareCapability(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Returns null for a null parent; otherwise returns element itself, possibly with new
     * children.
     */
    public Element export(Element element, int softwareId) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        // Only one module is fetched per product, so capabilities are read from that single
        // module.
        SoftwareModule softModule = daos.getSoftwareModuleDAO().findBySoftwareProductId(conn, new Integer(softwareId));
        // note: if a software product does not have any associated module
        // then we just skip exporting its capability
        if (softModule != null) {
            int softModuleId = softModule.getModuleId();
            Collection capabilities = daos.getCapabilityDAO().findBySoftwareModuleId(conn, softModuleId);
            return exportSoftwareCapability(element, capabilities);
        } else {
            return element;
        }
    }


    protected Element exportSoftwareCapability(Element element, Collection capabilities)
        throws SQLException, DcmExportException {
        
        if (capabilities == null) {
            return element;
        }
        
        Capability capability = null;
        Iterator iterCapabilities = capabilities.iterator();
        while ( iterCapabilities.hasNext() ) {
            capability = (Capability) iterCapabilities.next();
            
            // The name is resolved through getRequirementName, the same helper
            // ExportSoftwareRequirement uses, so capability and requirement names come from one
            // lookup.
            int reqNameId = capability.getNameId();
            String reqName = getRequirementName(reqNameId);
            String value = capability.getValue();
            
            Element softCapElement = new Element("software-capability");
            softCapElement.setAttribute("name", reqName);
            softCapElement.setAttribute("value", value);
            element.addContent(softCapElement);
        }
        return element;
    }

}
