/*
 * Exports every software stack as a software-stack element carrying its id, name, locale, device
 * model, type, image flag and boot server. Each element is then passed in turn to
 * ExportSoftwareStackProduct, ExportSoftwareStackAggregation, ExportProperty and ExportSap. export
 * reads all stacks with findAll, and exportSoftwareStack builds each element, using the stack id
 * from exportIdAttribute as the key for every nested lookup. Each nested exporter returns the
 * element it was given, and that result is passed to the next one. Their children therefore appear
 * in that same order. An unknown stack type aborts the export.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export software stacks
 */
public class ExportSoftwareStack extends ExportBase {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    
    ExportSoftwareStack(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }
    
    /**
     * Unlike the other exporters here, this takes no id: every stack is exported, not only those
     * belonging to one owner.
     */
    public Element export(Element element) throws SQLException, DcmExportException{
        if (element == null) {
            return null;
        }
        Collection stacks = daos.getSoftwareStackDao().findAll(conn);
        return exportSoftwareStack(element, stacks);
    }
    

    protected Element exportSoftwareStack(Element element,  Collection stacks)
        throws SQLException, DcmExportException{
        
        if (stacks == null) {
            return element;
        }
        
        SoftwareStack stack = null;
        Iterator iterStacks = stacks.iterator();
        while ( iterStacks.hasNext() ) {
            stack = (SoftwareStack) iterStacks.next();
            Element stackElement = new Element("software-stack");
            
            int stackId = exportIdAttribute(stackElement, stack);
            
            int typeId = stack.getStackType();
            SoftwareStackType stackType = SoftwareStackType.getSoftwareStackType(typeId);
            // The exception is raised before stackElement is attached. Stacks from earlier
            // iterations stay in element, and this one is dropped.
            if (stackType == null) {
                String [] params = new String[2];
                params[0] = SoftwareStackType.class.getName();
                params[1] = String.valueOf(typeId);
                throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
              }

            boolean isImage = stack.isImageStack();
            // A stack with no boot server id, or whose id finds no boot server, gets no
            // boot-server attribute rather than an error.
            Integer bootServerId = stack.getBootServerId();
            String bootServerName = null;
            if (bootServerId != null) {
                BootServer bootServer = daos.getBootServerDao().findByPrimaryKey(conn, bootServerId);
                if (bootServer != null) {
                    bootServerName = bootServer.getName();
                }
            }
            exportNameAttribute(stackElement, stack);
            exportLocaleAttribute(stackElement, stack);
            exportDeviceModelAttribute(stackElement, stackId);
            stackElement.setAttribute("stack-type", stackType.getName());
            exportBooleanAttribute(stackElement, "is-image", isImage);
            if (bootServerName != null &&
                bootServerName.trim().length() > 0) {
                stackElement.setAttribute("boot-server", bootServerName);
            }
            ExportSoftwareStackProduct product = new ExportSoftwareStackProduct(daos, conn);
            stackElement = product.export(stackElement, stackId);
            ExportSoftwareStackAggregation aggregation = new ExportSoftwareStackAggregation(daos, conn);
            stackElement = aggregation.export(stackElement, stackId);
            ExportProperty property = new ExportProperty(daos, conn);
            stackElement = property.export(stackElement, stackId);
            ExportSap sap = new ExportSap(daos, conn);
            // ExportSap is called through exportByManagedSystem with the stack id passed as the
            // managed-system id.
            stackElement = sap.exportByManagedSystem(stackElement, stackId);
            
            element.addContent(stackElement);
        }
        return element;
    }

}
