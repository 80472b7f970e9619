package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Class responsible for importing an acl xml element to persistence.
 */
public class ImportAcl extends ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

	protected final ImportProperties properties;
	protected final ImportAccessRule xmlAccessRule;
    
    ImportAcl(DAOFactory daos, Connection conn) {
        super(daos, conn);

        this.xmlAccessRule = new ImportAccessRule(daos, conn);
        this.properties = new ImportProperties(daos, conn);
   }
    
    public int importElement(Element data) 
    throws SQLException, DcmAccessException {
        // The id attribute must hold an integer. A missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException before anything is inserted.
        Acl acl = new Acl(
                Integer.parseInt(data.getAttributeValue("id")),
                data.getAttributeValue("name"));
        
        // insert the object into the DB
        int aclId = daos.getAclDao().insert(conn, acl);

        // Rules are imported only after the acl row exists. They are keyed on the id returned by
        // insert, not on the id attribute of the xml element.
        Iterator rules = data.getChildren("rule").iterator();
        while (rules.hasNext()) {
            Element rule = (Element)rules.next();
            xmlAccessRule.importElement(aclId, rule);
        }

        return aclId;
    }
   
    public Acl findElement(Element data) 
    throws SQLException, DcmAccessException {
        int id = getId(data);
        String name = getName(data);
        
        Acl acl = null;
        // An id other than -1 takes precedence over the name. When the id is -1 and the name is
        // null, null is returned and no error is raised.
        if (id != -1) {
            acl = daos.getAclDao().findByPrimaryKey(conn, id);
            if (acl == null) {
                throw new ObjectNotFoundException(
                        ErrorCode.COPCOM045EdcmAcl_NotFound, Integer.toString(id));
            }
        }
        else if (name != null) {
            // A name lookup goes through the object-id table by type ACL and name, then loads the
            // acl by the id found there.
            DcmObjectId dcmObjectId = daos.getDcmObjectIdDao().findByTypeAndName(conn, DcmObjectType.ACL, name);
            if (dcmObjectId == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM045EdcmAcl_NotFound, name);
            }
            acl = daos.getAclDao().findByPrimaryKey(conn, dcmObjectId.getId());
        }
        
        return acl;
    }

    public void delete(int id) 
    throws SQLException {
        // This removes only the acl row. deleteElement also removes the network interface links
        // first.
        daos.getAclDao().delete(conn, id);
    };

    /**
     * Updates the acl with the given id with the information contained in the xml data.
     * @param objectId the id of an existing object.
     * @param xmlData the element holding the updated data
     */
    public void updateElement(int objectId, Element xmlData)
	    throws SQLException, DcmAccessException {

		Acl acl = daos.getAclDao().findByPrimaryKey(conn, objectId);
		if (acl == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM045EdcmAcl_NotFound, Integer.toString(objectId));
		}
		
		updateData(acl, xmlData);
        
        // update the object should it have been modified
		daos.getAclDao().update(conn, acl);
    }

   /**
     * Updates the data of the acl according to the information received from the xml element.
     * @param acl the existing acl object
     * @param xmlData the xml element containing the new data
     */
    private void updateData(Acl acl, Element xmlData)
			    throws AttributeNotSupportedForUpdateException,
			           ObjectNotFoundException, DcmAccessException,
			           SQLException {

        ArrayList attribsNotSetDynamically = new ArrayList();

        setDataDynamically(acl, attribsNotSetDynamically, xmlData);
        
    }

    /**
     * Delete an acl object.
     * @param objectId id of the acl object to be deleted
     */
    public void deleteElement(int objectId)
	    throws SQLException, DcmAccessException {

		Acl acl = daos.getAclDao().findByPrimaryKey(conn, objectId);
		if (acl == null) {
			throw new ObjectNotFoundException(
					ErrorCode.COPCOM045EdcmAcl_NotFound, Integer.toString(objectId));
		}

		// Every network interface link of this acl is deleted before the acl itself, so no link
		// row still refers to it when it is removed. An acl with no links goes straight to the
		// final delete.
		Collection aclNetworkInterfaces =
                daos.getAclNetworkInterfaceDao().findByAclId(conn, objectId);
        Iterator iter = aclNetworkInterfaces.iterator();
        while (iter.hasNext()) {
            AclNetworkInterface aclNetworkInterface = (AclNetworkInterface) iter.next();
            daos.getAclNetworkInterfaceDao().delete(
                    conn, objectId, aclNetworkInterface.getNetworkInterfaceId());
        }
        daos.getAclDao().delete(conn, acl.getId());
    }
	
}
