/*
 * Writes one software-association child element under a caller-supplied parent for each software
 * association stored for a managed system. export looks up the associations by system id through
 * the DAO factory and connection inherited from ExportBase. exportSoftwareAssociation then
 * resolves each association's product to get its name, and maps its numeric state code to a state
 * name. Children are added in the order of the collection the DAO returns. A null parent yields
 * null, and a null collection leaves the parent unchanged.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Export software associations
 */
public class ExportSoftwareAssociation extends ExportBase {
	
	public final static String IBM_COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-F75\n" + 
	"(C) Copyright IBM Corp.  2003, 2004\n" + 
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -" +
	"Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";   	
    	

    ExportSoftwareAssociation(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Returns the same parent element it was given, with children appended, so callers can chain
     * the result. Nothing is read from the database when the parent is null.
     */
    public Element export(Element element, int systemId) throws SQLException, DcmExportException {
        if (element == null) {
            return null;
        }
        Collection associations = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, systemId);
        return exportSoftwareAssociation(element, associations);
    }


    protected Element exportSoftwareAssociation(Element element, Collection associations)
        throws SQLException, DcmExportException {
        
        if (associations == null) {
            return element;
        }
        
        SoftwareAssociation association = null;
        Iterator iterAssociations = associations.iterator();
        while ( iterAssociations.hasNext() ) {
            association = (SoftwareAssociation) iterAssociations.next();
            int productId = association.getProductId();
            // Each association needs its own product lookup. A missing product aborts the whole
            // export with the product class name and the id as message parameters, and
            // associations appended in earlier iterations stay in element.
            SoftwareProduct product = daos.getSoftwareProductDao().findByProductId(conn, productId);
            if (product == null) {
                String [] params = new String[2];
                params[0] = SoftwareProduct.class.getName();
                params[1] = String.valueOf(productId);
                throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, params);
            }
            String softwareName = product.getName();

            int state = association.getSoftwareState();
            // An unrecognised state code gives no SoftwareState. The state attribute is then left
            // off rather than failing the export.
            SoftwareState softwareState = SoftwareState.getSoftwareState(state);
            String softState = null;
            if (softwareState != null) {
            	softState = softwareState.getName();
            }

            Element assocElement = new Element("software-association");
            assocElement.setAttribute("software", softwareName);
            if (softState != null) {
            	assocElement.setAttribute("state", softState);
            }
            
            element.addContent(assocElement);
        }
        return element;
    }

}
