package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ServerTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Exports every server template as a "server-template" element with NIC, route and software module
 * children.
 */
public class ExportServerTemplate extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Corp\n" + 
    "5724-F75\n" + 
    "(C) Copyright Acme Corp.  2003, 2004\n" + 
    "All Rights Reserved\n" + 
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
     
    ExportServerTemplate(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     * Performs the actual export operation.
     * @param element The element to which we add the server template node in DOM hierarchy.
     * @return The DOM element representing the server template node in the hierarchy.
     */
    public Element export(Element element) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        
        // Exports all templates, not just those of a single owner.
        Collection serverTemplates = daos.getServerTemplateDAO().findAll(conn);
        return exportServerTemplate(element, serverTemplates);
    } // export
    
    /**
     * Exports a specified collection of server templates.
     * @param element The element to which we add the server template node in DOM hierarchy.
     * @param serverTemplates The collection of server templates to export.
     * @return The DOM element representing the server template node in the hierarchy.
     */
    protected Element exportServerTemplate(Element element, Collection serverTemplates) 
        throws SQLException, DcmExportException {

        // If there are no server templates, we export nothing.
        if (serverTemplates == null) {
            // A null collection leaves the parent unchanged; an empty one adds nothing.
            return element;
        }
        
        ServerTemplate serverTemplate = null;
        Element stElement = null;
        Iterator iterTemplates = serverTemplates.iterator();
        
        while (iterTemplates.hasNext()) {
            serverTemplate = (ServerTemplate)iterTemplates.next();
            
            stElement = new Element("server-template");
            
            // The element will contain the auto-generated database ID.
            int serverTemplateId = exportIdAttribute(stElement, serverTemplate); // id
            
            // Held as an int, so "no owner" can only show up as a value of 0 or below.
            int ownerId = serverTemplate.getOwnerId(); // owner-id (optional)

            // name (optional(CT))
            exportNameAttribute(stElement, serverTemplate);
            
            // locale (optional(CT))
            exportLocaleAttribute(stElement, serverTemplate);
            
            // device-model
            exportDeviceModelAttribute(stElement, serverTemplateId);
            
            // owner-id (optional)
            if (ownerId > 0) {
                stElement.setAttribute("owner-id", String.valueOf(ownerId));
            }
            
            // Children are appended in call order: NIC templates, route templates, then software
            // modules.
            ExportNicTemplate nicTempalte = new ExportNicTemplate(daos, conn);
            stElement = nicTempalte.export(stElement, serverTemplateId);
            
            ExportRouteTemplate routeTemplate = new ExportRouteTemplate(daos, conn);
            stElement = routeTemplate.export(stElement, serverTemplateId);
            
            ExportTemplateSoftwareModule tempSoftModule = new ExportTemplateSoftwareModule(daos, conn);
            stElement = tempSoftModule.export(stElement, serverTemplateId);
            
            // Attached only after all children are added, so a failing child export leaves this
            // template out.
            element.addContent(stElement);
            
        } // iterate through all server templates
        
        return element;
    } // exportServerTemplate
    
}
