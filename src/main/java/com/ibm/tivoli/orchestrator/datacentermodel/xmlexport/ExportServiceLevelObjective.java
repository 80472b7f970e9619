/*
 * Turns a caller-supplied collection of service level objectives into "service-level-objective"
 * children of the given JDOM element. Each objective's type id is resolved to a type name through
 * the DAO factory and connection held by ExportBase. Each child carries internal, type and value
 * attributes and is appended in iteration order. An objective whose type is not found raises
 * DcmExportException, and children appended before it stay on the parent.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportServiceLevelObjective extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Corp\n" + 
    "5724-F75\n" + 
    "(C) Copyright Acme Corp.  2003, 2004\n" + 
    "All Rights Reserved\n" + 
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
     
    ExportServiceLevelObjective(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
    * Performs the actual export operation requiring a collection of service level data 
    * objectives to export.
    * @param element The element to which we add the service level objective node in DOM hierarchy. 
    * @param objectives The collection of service level objective to export.
    * @return The DOM element representing the service level objective node in the hierarchy.
    */
    public Element export(Element element, Collection objectives) throws SQLException, DcmExportException {
    
        // A null parent returns null before the collection is read.
        if (element == null) {
            return null;
        }
        
        ServiceLevelObjective objective = null;
        Element sloElement = null;
        // An empty collection adds nothing and returns the element unchanged.
        Iterator iterObjectives = objectives.iterator();
        
        while (iterObjectives.hasNext()) {
            objective = (ServiceLevelObjective)iterObjectives.next();
            
            sloElement = new Element("service-level-objective");
            
            boolean isInternal = objective.isInternal();
            int typeId = objective.getTypeId();
            ServiceLevelObjectiveType slot = daos.getServiceLevelObjectiveTypeDao().findByPrimaryKey(conn, typeId);
            
            // Any objective with an unknown type id stops the whole export instead of being
            // skipped; the class name and the id become the message parameters.
            if (slot == null) {
                String[] params = {
                    (serviceLevelObjectiveTypeClass==null?
                        serviceLevelObjectiveTypeClass=loadClass("com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType"):
                        serviceLevelObjectiveTypeClass).getName(), 
                    String.valueOf(typeId)};
                throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
            }
            else {
                String typeName = slot.getName();
                // String.valueOf on a double always writes a decimal point: a value of 100 becomes
                // "100.0" and 0.95 stays "0.95".
                double value = objective.getValue();
                
                // internal (optional)
                exportBooleanAttribute(sloElement, "internal", isInternal);
                
                // type
                sloElement.setAttribute("type", typeName);    
                
                // value
                sloElement.setAttribute("value", String.valueOf(value));    
                
                // The child is attached only after its attributes are set, so a thrown exception
                // never leaves a partial child.
                element.addContent(sloElement);
            } // slot!=null
        } // iterate through all objectives
        
        return element;
    } // export

    /**
     * Filled on first use in export and then reused by all instances.
     */
    static Class serviceLevelObjectiveTypeClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need not
     * declare it.
     */
    static Class loadClass( String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
