package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.ProtocolType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Exports protocol end points (SAPs) as "sap" elements, each carrying its default-sap, credential
 * and property children.
 */
public class ExportSap extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Corp\n" + 
    "5724-F75\n" + 
    "(C) Copyright Acme Corp.  2003, 2004\n" + 
    "All Rights Reserved\n" + 
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
     
    ExportSap(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     * Performs the actual export operation. The id of device on which we are performing
     * the export is used to find all ProtocolEndPoints (SAP's) and their parameters. 
     * @param element The element to which we add the SAP nodes in DOM hierarchy.
     * @param systemId The database ID of the device on which to perform export.
     * @return The DOM element representing the ProtocolEndPoint node in the hierarchy.
     */
    public Element exportByManagedSystem(Element element, int systemId) throws SQLException, DcmExportException {
        // A null parent returns null before any query runs, so callers get no DOM to attach to.
        if (element == null) {
            return null;
        }
        
        Collection saps = daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(systemId));
        return exportSap(element, saps);
    } // exportByManagedSystem
    
    /**
     * Exports a specified collection of SAPs.
     * @param element The DOM tree where we export SAPs.
     * @param saps The collection of SAPs to export.
     * @return The DOM element representing the ProtocolEndPoint node in the hierarchy.
     */
    protected Element exportSap(Element element, Collection saps) throws SQLException, DcmExportException {
        // If there are no SAPs, we export nothing.
        if (saps == null) {
            // A null collection leaves the parent unchanged; an empty one falls through the loop
            // with the same result.
            return element;
        }
        
        ProtocolEndPoint pep = null;
        Element sapElement = null;
        Iterator iterSaps = saps.iterator();
        
        while (iterSaps.hasNext()) {
            pep = (ProtocolEndPoint)iterSaps.next();
            
            // Built detached and attached to the parent only after all its attributes and children
            // are in place.
            sapElement = new Element("sap");
            
            // The element will contain the auto-generated database ID.
            int pepId = exportIdAttribute(sapElement, pep); // id
            
            int protTypeId = pep.getProtocolTypeId();
            ProtocolType protType = ProtocolType.getProtocolType(protTypeId);
            // An unknown protocol type aborts the whole export, but SAPs already appended to the
            // parent stay there. The error parameters are the type's class name and the unmatched
            // id.
            if (protType == null) {
                String[] params = {
                    (protocolTypeClass==null?protocolTypeClass=loadClass("com.quasavio.kanaha.datacentermodel.ProtocolType"):protocolTypeClass).getName(), 
                    String.valueOf(protTypeId)};
                throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
            }
            else {
                String protTypeName = protType.getName(); // protocol-type
     
                int appProtId = pep.getAppProtocolId();
                // One application protocol query per SAP; a missing row aborts the export the same
                // way as a missing protocol type.
                ApplicationProtocol appProtocol = daos.getApplicationProtocolDAO().findByPrimaryKey(conn, appProtId);
     
                if (appProtocol == null) {
                    String[] params = {
                        (applicationProtocolClass==null?applicationProtocolClass=loadClass("com.quasavio.kanaha.datacentermodel.ApplicationProtocol"):applicationProtocolClass).getName(), 
                        String.valueOf(appProtId)};
                    throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
                }
                else {
                    String appProtName = appProtocol.getName(); // app-protocol
                    String domain = pep.getDomain(); // domain
                    String context = pep.getContext(); // context
                    pep.getIcPortId();
                    int port = pep.getPort(); // port
                    boolean isAuth = pep.isAuthentication(); // auth-compulsory
                    String otherType = pep.getOtherTypeDescription(); // other-type-description
                    boolean isHost = pep.isHost(); // host          
                    // Kept as an Integer and passed unchanged to the credentials export for this
                    // SAP.
                    Integer defaultCredentialId = pep.getDefaultCredentialsId();
                       
                    // name (optional(CT))
                    exportNameAttribute(sapElement, pep);
                    
                    // device-model
                    exportDeviceModelAttribute(sapElement, pepId);
                    
                    // locale (optional(CT))
                    exportLocaleAttribute(sapElement, pep);
                    
                    // protocol-type
                    sapElement.setAttribute("protocol-type", protTypeName);
                    
                    // app-protocol
                    sapElement.setAttribute("app-protocol", appProtName);
                    
                    // domain (optional)
                    if (domain != null && domain.trim().length() > 0) {
                        sapElement.setAttribute("domain", domain);
                    }
                    
                    // context (optional)
                    if (context != null && context.trim().length() > 0) {
                        sapElement.setAttribute("context", context);
                    }
                    
                    // port
                    sapElement.setAttribute("port", String.valueOf(port));
                    
                    // auth-compulsory
                    exportBooleanAttribute(sapElement, "auth-compulsory", isAuth);

                    // other-type-description
                    if (otherType != null && otherType.trim().length() > 0) {
                        sapElement.setAttribute("other-type-description", otherType);
                    }
                    
                    // host
                    exportBooleanAttribute(sapElement, "host", isHost);
                    
                    // Children appear in the order of these calls: default SAPs, then credentials,
                    // then properties.
                    sapElement = exportDefaultSap(sapElement, pepId);
                       
                    ExportCredentials credentials = new ExportCredentials(daos, conn);
                    sapElement = credentials.exportBySAP(sapElement, pepId, defaultCredentialId);
                    
                    ExportProperty property = new ExportProperty(daos, conn);
                    sapElement = property.export(sapElement, pepId);
                    
                } // found ApplicationProtocol for this SAP
               
                // Reached only when both type lookups succeed, so a SAP is never appended without
                // its protocol-type and app-protocol attributes.
                element.addContent(sapElement);
               
            } // found ProtocolType for this SAP
           
        } // iterate through all SAPs 
        
        return element;
    } // exportSap   
    
    /**
     * Export default SAP associated with a specified original SAP (via id).
     * @param element The DOM element of the SAP under which default SAPs are added.
     * @param pepId The ID of a "parent" SAP which default SAP is being exported.
     */
    public Element exportDefaultSap(Element element, int pepId) throws SQLException {
        // Each default end point that points at this SAP becomes one "default-sap" child of the
        // given element.
        Collection defaultSaps = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(conn, pepId);
        
        DefaultProtocolEndPoint dpep = null;
        Element dpepElement = null;
        // The DAO result is iterated directly, so it must be a collection, empty when nothing
        // matches.
        Iterator iterDefaults = defaultSaps.iterator();
        while (iterDefaults.hasNext()) {
            dpep = (DefaultProtocolEndPoint)iterDefaults.next();
     
            dpepElement = new Element("default-sap");
            int deviceOperationTypeId = dpep.getOperationTypeId();
            DeviceOperationType deviceOperationType = DeviceOperationType.getDeviceOperationType(deviceOperationTypeId);
            String deviceOperationTypeName = null;
                                  
            // The operation-type attribute is always present. An unknown type id, or a null or
            // blank name, is written as "unknown".
            if (deviceOperationType != null) {
                deviceOperationTypeName = deviceOperationType.getName();
                 
                // Export deviceOperationType name, or "unknown" if the name is empty.
                if (deviceOperationTypeName != null && deviceOperationTypeName.trim().length() > 0) {
                    dpepElement.setAttribute("operation-type", deviceOperationTypeName);
                }
                else {
                    dpepElement.setAttribute("operation-type", "unknown");
                }
            } // deviceOperationType!=null
            else {
                // Export "unknown" when no operation type is found for the id.
                dpepElement.setAttribute("operation-type", "unknown");
            }
              
            element.addContent(dpepElement);
        }
       
        return element;
    } // exportDefaultSap

    /**
     * Cached on first use; only the class name is needed, for error parameters.
     */
    static Class protocolTypeClass;
    static Class applicationProtocolClass;
    
    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so callers need not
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
