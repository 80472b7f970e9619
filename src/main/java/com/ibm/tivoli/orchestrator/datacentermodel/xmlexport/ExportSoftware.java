package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Exports every software product as a "software" element with workflow, parameter, property,
 * capability and requirement children.
 */
public class ExportSoftware extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Corp\n" + 
    "5724-F75\n" + 
    "(C) Copyright Acme Corp.  2003, 2004\n" + 
    "All Rights Reserved\n" + 
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
     
    ExportSoftware(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     * Performs the actual export operation. SoftwareProductDAO is used to find all software
     * products defined in the DataCenter. 
     * @param element The element to which we add the software node in DOM hierarchy.
     * @return The DOM element representing the software node in the hierarchy.
     */
    public Element export(Element element) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        
        // Exports all software products defined in the data center.
        Collection softwares = daos.getSoftwareProductDao().findAll(conn);
        return exportSoftware(element, softwares);
    } // export
    
    /**
     * Exports a specified collection of software products.
     * @param element The element to which we add the software node in DOM hierarchy.
     * @param softwares The collection of software products to export.
     * @return The DOM element representing the software node in the hierarchy.
     */
    protected Element exportSoftware(Element element, Collection softwares) 
        throws SQLException, DcmExportException {

        // If there are no software products, we export nothing.
        if (softwares == null) {
            // A null collection leaves the parent unchanged; an empty one adds nothing.
            return element;
        }
        
        SoftwareProduct software = null;
        Element softElement = null;
        Iterator iterSoftwares = softwares.iterator();
        
        while (iterSoftwares.hasNext()) {
            software = (SoftwareProduct)iterSoftwares.next();
            
            softElement = new Element("software");
            
            int softwareId = software.getId(); // id
            
            String version = software.getVersion(); // version
            String packagePath = software.getPackagePath(); // package-path
            // Null becomes an empty string, so package_path is always written, possibly as "".
            if (packagePath == null) packagePath = ""; // package-path (optional)
            
            int categoryId = software.getCategoryId();
            // A missing category row is not an error; categoryName just stays null.
            SoftwareProductCategory category = 
                daos.getSoftwareProductCategoryDao().findByPrimaryKey(conn, categoryId);
            
            String categoryName = null;
            if (category != null) {
                categoryName = category.getName();
            }
            
            // name (mandatory) && locale (optional(CT)) && setup (optional)
            softElement = exportSoftwareBasicAttributes(softElement, software);

            // version
            softElement.setAttribute("version", version);

            // package-path
            softElement.setAttribute("package_path", packagePath);

            // category
            if (categoryId >= 0 && categoryName != null) {
                softElement.setAttribute("category", categoryName);
            }
            
            // Children are appended in call order: workflows, parameters, properties,
            // capabilities, supported requirement types, then requirements.
            ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
            softElement = workflow.export(softElement, softwareId);
            
            // export parameters
            softElement = exportParameter(softElement, softwareId);
              
            ExportProperty property = new ExportProperty(daos, conn);
            softElement = property.export(softElement, softwareId);

            ExportSoftwareCapability softCap = new ExportSoftwareCapability(daos, conn);
            softElement = softCap.export(softElement, softwareId);

            ExportSupportedRequirementType supportReqType 
                = new ExportSupportedRequirementType(daos, conn);
            softElement = supportReqType.export(softElement, softwareId);

            ExportSoftwareRequirement softReq = new ExportSoftwareRequirement(daos, conn);
            softElement = softReq.export(softElement, softwareId);

            // Attached only after all children, so a failing child export leaves this product out.
            element.addContent(softElement);
            
        } // iterate through all software products
        
        return element;
    } // exportSoftware
    
    /**
     * Adds one "parameter" child per product parameter. The DAO result is iterated directly, so it
     * must be a non-null collection.
     */
    private Element exportParameter(Element element, int softwareId) throws SQLException {
        Collection parameters = 
            daos.getSoftwareEntityParameterDao().findByProductId(conn, new Integer(softwareId));
        
        SoftwareEntityParameter parameter = null;
        Iterator iterParameters = parameters.iterator();
        Element paraElement = null;
        while (iterParameters.hasNext()) {
            parameter = (SoftwareEntityParameter)iterParameters.next();
            
            String name = parameter.getName(); // name
            String value = parameter.getValue(); // value
            
            // Export parameters if they have all non-null values.
            if (name != null && value != null) {
                paraElement = new Element("parameter");
                paraElement.setAttribute("name", name);
                paraElement.setAttribute("value", value);
                
                element.addContent(paraElement);
            }
        } // parameters
        
        return element;
    } // exportParameter
    
}
