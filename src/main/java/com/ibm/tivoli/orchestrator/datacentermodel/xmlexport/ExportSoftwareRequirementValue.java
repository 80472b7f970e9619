/*
 * Adds one software-requirement-value element for each value option of a single requirement. The
 * options are looked up by requirement id through the inherited DAO factory and connection.
 * ExportSoftwareRequirement calls this for each requirement it writes, passing that requirement's
 * element as the parent. Only the option value is written.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export all software requirement values for a give software requirement id
 */
public class ExportSoftwareRequirementValue extends ExportBase {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    	

    ExportSoftwareRequirementValue(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Returns null for a null parent; otherwise returns the parent with the values appended in DAO
     * order.
     */
    public Element export(Element element, int requirementId) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        Collection reqValues = daos.getRequirementValueOptionDAO().findByRequirementId(conn, requirementId);
        return exportSoftwareRequirementValues(element, reqValues);
    }


    protected Element exportSoftwareRequirementValues(Element element, Collection reqValues)
        throws SQLException, DcmExportException {
        
        // A null collection from the DAO means there are no values, and the parent is returned as
        // it is.
        if (reqValues == null) {
            return element;
        }
        
        RequirementValueOption reqValue = null;
        Iterator iterReqValues = reqValues.iterator();
        while ( iterReqValues.hasNext() ) {
            reqValue = (RequirementValueOption) iterReqValues.next();
            
            String value = reqValue.getOptionValue();
            // An option with a null value is skipped; the options after it are still written.
            if (value == null) {
                continue;
            }
            Element valueElement = new Element("software-requirement-value");
            valueElement.setAttribute("value", value);
            element.addContent(valueElement);
        }
        return element;
    }

}
