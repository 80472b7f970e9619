/*
 * Creates network interface template rows from XML, and for each logical-cluster-enrollment child
 * passes the new row's id to ImportLogicalClusterNWIface so the enrollment is recorded. It can
 * also look a template up by the element's id, update its NIC template and subnet from attributes,
 * and delete it by id.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Imports, finds, updates and deletes network interface templates described in XML,
 * together with their logical cluster enrollments.
 */
public class ImportNetworkInterfaceTemplate extends ImportBase {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Built in the constructor over the same daos and conn, so enrollments go through the same
	 * connection as the template inserts.
	 */
	protected final ImportLogicalClusterNWIface importLogicalClusterNWIface;

	ImportNetworkInterfaceTemplate(DAOFactory daos,
			Connection conn) {	
		super(daos,conn);
		importLogicalClusterNWIface = new ImportLogicalClusterNWIface(daos, conn);
	}

	/**
	 * The id attribute is optional, and -1 stands for no id. subnet-id is parsed with
	 * Integer.parseInt, so a missing or non-numeric value throws NumberFormatException. The id
	 * returned by insert, not the XML id, becomes the parent for each enrollment and is also
	 * returned.
	 */
	public int importElement(int nicTemplateId,Element data)throws SQLException,DcmAccessException {
		
		int	networkIfaceTemplate_id = -1; // null
	    if ( data.getAttributeValue("id")!=null ) {
	     networkIfaceTemplate_id = Integer.parseInt(data.getAttributeValue("id"));
	    }				        
	        
		NetworkInterfaceTemplate networkIfaceTemplate = new NetworkInterfaceTemplate(networkIfaceTemplate_id, nicTemplateId,
		        									Integer.parseInt(data.getAttributeValue("subnet-id")));
	
		int networkIfaceTemplateId = daos.getNetworkInterfaceTemplateDAO()
		        .insert(conn, networkIfaceTemplate);
	    
		Iterator iterStack = data.getChildren("logical-cluster-enrollment").iterator();
		while(iterStack.hasNext()) {
		    Element lglclusterAsso = (Element)iterStack.next();
		    
			importLogicalClusterNWIface.importElement(networkIfaceTemplateId, lglclusterAsso);
		}				
		
		return networkIfaceTemplateId;
	}

	public NetworkInterfaceTemplate findElement(Element data) throws SQLException, DcmAccessException {
		int id=getId(data);
		NetworkInterfaceTemplate networkInterfaceTemplate = null;
		
		// When getId gives -1 the method returns null without querying. A given id with no
		// matching row throws ObjectNotFoundException.
		if( id != -1 ) {
			networkInterfaceTemplate = daos.getNetworkInterfaceTemplateDAO().findByPrimaryKey(conn,id);
			if( networkInterfaceTemplate == null ){
				throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(id));
			}
		}
		return networkInterfaceTemplate;
	}

	public void delete(int id)throws SQLException{
		// Deletes directly by id, without first loading the row as deleteElement does.
		daos.getNetworkInterfaceTemplateDAO().delete(conn,id);
	}	
	
    /**
	 * Update the Dcm object.
	 */
	public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		NetworkInterfaceTemplate networkInterfaceTemplate = daos.getNetworkInterfaceTemplateDAO()
			.findByPrimaryKey(this.conn,objectId);
		if(networkInterfaceTemplate == null) throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));
		
		// Both attributes are parsed with Integer.parseInt, so each must be present and numeric.
		networkInterfaceTemplate.setNicTemplateId(Integer.parseInt(xmlData.getAttributeValue("nic-template")));
		networkInterfaceTemplate.setSubnetId(Integer.parseInt(xmlData.getAttributeValue("subnet-id")));
		
		daos.getNetworkInterfaceTemplateDAO().update(conn, networkInterfaceTemplate);
	}
	
	/**
	 * Delete the Dcm object by the given element's ID.  
	 */
	public void deleteElement(int objectId) throws SQLException, DcmAccessException {
		NetworkInterfaceTemplate networkInterfaceTemplate = daos.getNetworkInterfaceTemplateDAO()
			.findByPrimaryKey(this.conn,objectId);
		if(networkInterfaceTemplate == null) throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));
		daos.getNetworkInterfaceTemplateDAO().delete(conn, networkInterfaceTemplate.getInterfaceTemplateId());
	}	
}
