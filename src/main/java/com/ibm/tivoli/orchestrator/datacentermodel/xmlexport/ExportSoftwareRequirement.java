/*
 * Appends a software-requirement element for each requirement of a software product, each with
 * nested value elements. As with capabilities, requirements belong to the product's software
 * module, so export finds the module by product id and reads the requirements by module id. A
 * product with no module produces no children. Each requirement's name id and type id are turned
 * into text with ExportBase helpers, and optional text fields are written only when they are not
 * blank. ExportSoftwareRequirementValue then adds the requirement's values, keyed by its primary
 * key.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export all software requirement for a give software product
 */
public class ExportSoftwareRequirement extends ExportBase {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    	

    ExportSoftwareRequirement(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Returns null for a null parent, and otherwise the same element, which may be unchanged.
     */
    public Element export(Element element, int softwareId) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        SoftwareModule softModule = daos.getSoftwareModuleDAO().findBySoftwareProductId(conn, new Integer(softwareId));
        // note: if a software product does not have any associated modules
        // then we just skip exporting its requirement
        if (softModule != null) {
            int softModuleId = softModule.getModuleId();
            Collection softwareReqs = daos.getRequirementDataDAO().findBySoftwareModuleId(conn, softModuleId);
            return exportSoftwareRequirement(element, softwareReqs);
        } else {
            return element;
        }
    }


    protected Element exportSoftwareRequirement(Element element, Collection softwareReqs)
            throws SQLException, DcmExportException {
        
        if (softwareReqs == null) {
            return element;
        }
        
        RequirementData reqData = null;
        Iterator iterRequirements = softwareReqs.iterator();
        while ( iterRequirements.hasNext() ) {
            reqData = (RequirementData) iterRequirements.next();
            
            // This key is used only to look up the requirement's value options below; it is not
            // written as an attribute.
            int requirementId = reqData.getRequirementId();   // primary key
            int reqNameId = reqData.getNameId();
            String reqName = getRequirementName(reqNameId);
            int reqTypeId = reqData.getRequirementTypeId();
            String reqType = getRequirementType(reqTypeId);
            String enforcement = reqData.getEnforcement();
            String satisfiedBy = reqData.getSatisfiedBy();
            boolean isHosting = reqData.isHosting();
            
            Element softReqElement = new Element("software-requirement");
            softReqElement.setAttribute("name", reqName);
            softReqElement.setAttribute("type", reqType);
            // Enforcement and satisfiedby are skipped when null or whitespace only. Name, type and
            // hosting are always written.
            if (enforcement != null &&
                enforcement.trim().length() > 0) {
                softReqElement.setAttribute("enforcement", enforcement);
            }
            if (satisfiedBy != null &&
                satisfiedBy.trim().length() > 0) {
                softReqElement.setAttribute("satisfiedby", satisfiedBy);
            }
            exportBooleanAttribute(softReqElement, "hosting", isHosting);
            
            // A new value exporter is created for each requirement. Its children go inside
            // softReqElement, which is attached to element only afterwards.
            ExportSoftwareRequirementValue value = new ExportSoftwareRequirementValue(daos, conn);
            softReqElement = value.export(softReqElement, requirementId);
            element.addContent(softReqElement);
        }
        return element;
    }

}
