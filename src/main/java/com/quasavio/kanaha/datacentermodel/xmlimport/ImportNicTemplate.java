package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.NicTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Handles the import processing for <nic-template> type objects
 */

public class ImportNicTemplate extends ImportBase
{
    /**
     * constants
     */
    public static final String IBM_COPYRIGHT =
        ("Licensed Materials - Property of IBM\n"
         +"5724-F75\n"
         +"(C) Copyright IBM Corp.  2003, 2004\n"
         +"All Rights Reserved\n"
         +"US Government Users Restricted Rights -"
         +"Use, duplication or \n"
         +"disclosure restricted by GSA ADP Schedule "
         +"Contract with IBM Corp."
         );
    protected final ImportNetworkInterfaceTemplate xmlNetworkInterfaceTemplate;

    /**
     * Constructor
     * @param daos is the DAO factory
     * @param conn
     */
    ImportNicTemplate(DAOFactory daos, Connection conn)
    {
        super(daos,conn);
        // The child importer shares this DAO factory and connection, so its inserts run on the
        // same conn.
        xmlNetworkInterfaceTemplate = new ImportNetworkInterfaceTemplate(daos,
                                                                         conn);
    }

    /**
     * Add a <nic-template> element and its children
     * to the database.
     * @param data to be imported
     * @return the id of the added element
     */
    public int importElement(int serverTemplateId, Element data)
        throws java.sql.SQLException, DcmAccessException
    {
        // -1 is passed to NicTemplate when the element has no "id" attribute. Later code uses the
        // id returned by insert, not this value.
        int nicTemplate_id = -1;
        if (data.getAttributeValue("id") != null)
        {
            // A non-numeric "id" makes parseInt throw NumberFormatException before anything is
            // inserted.
            nicTemplate_id = Integer.parseInt(data.getAttributeValue
                                                    ("id"));
        }
        // First, the nic-template
        NicTemplate nicTemplate = new
        NicTemplate(nicTemplate_id,
             Integer.parseInt(data.getAttributeValue("vlan")),
                                 serverTemplateId);

        // Children are linked with the id returned by insert, so they point at the row as stored
        // even when no "id" attribute was given.
        int nicTemplateId =
            daos.getNicTemplateDAO().insert(conn, nicTemplate);
        // add all the network-interface-templates
        Iterator iter =
            data.getChildren("network-interface-template").iterator();
        // An element without network-interface-template children is inserted on its own. If a
        // child import throws, the parent insert has already run on conn, and whether it is undone
        // depends on the caller's transaction.
        while (iter.hasNext())
        {
            Element networkInterfaceTemplate =
                (Element) iter.next();
            xmlNetworkInterfaceTemplate.importElement(nicTemplateId,
                                                      networkInterfaceTemplate);
        }

        return nicTemplateId;
    }

    /**
     * finds the element in the database
     */
    public NicTemplate findElement(Element data) 
    throws SQLException, DcmAccessException {
        int id = getId(data);
        NicTemplate nicTemplate = null;
        // An id of -1 skips the lookup and returns null. Any other id must exist, or
        // ObjectNotFoundException is thrown.
        if( id != -1) {
            nicTemplate = daos.getNicTemplateDAO().
                findByPrimaryKey(conn, id);
            if(nicTemplate == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                                                Integer.toString(id));
            }
        } 
        
        return nicTemplate;
    }

    /**
     * Delete the <nic-template>
     * @param id of the <nic-template> to be deleted
     */
    public void delete(int id) throws java.sql.SQLException
    {
        daos.getNicTemplateDAO().delete(conn, id);
    }

    /**
     * Updates the given nic-template to the database.
     * @param objectId corresponding to the attribute element
     * in the xmlData
     * @param xmlData to update nic-template domain object
     */
    public void updateElement(int objectId, Element xmlData)
        throws java.sql.SQLException, DcmAccessException
    {
        NicTemplate nicTemplate = daos.getNicTemplateDAO().
            findByPrimaryKey(conn, objectId);
        if (nicTemplate == null)
        {
            throw new ObjectNotFoundException(
                        ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                        Integer.toString(objectId));
        }
        // Both "server-template" and "vlan" are required. A missing or non-numeric value makes
        // parseInt throw, and no update is written.
        nicTemplate.setServerTemplateId(Integer.parseInt(xmlData.getAttributeValue("server-template")));
        nicTemplate.setVlanId(Integer.parseInt(xmlData.getAttributeValue("vlan")));
        daos.getNicTemplateDAO().update(conn, nicTemplate);
    }

    /**
      * Delete the <nic-template>
      * without deleting its dependent data
      * @param objectId of the <nic-template> to be deleted;
      */
    public void deleteElement(int objectId)
        throws java.sql.SQLException, DcmAccessException
    {
        NicTemplate data = daos.getNicTemplateDAO().
            findByPrimaryKey(conn, objectId);
       if (data == null)
       {
           throw new ObjectNotFoundException(
                       ErrorCode.COPCOM063EdcmDcmObjectId_NotFound,
                       Integer.toString(objectId));
       }
        
        // Unlike delete(int), this checks that the row exists first, so an unknown id is reported
        // instead of deleting nothing.
        daos.getNicTemplateDAO().delete(conn, data.getNicTemplateId());  
    }

}
