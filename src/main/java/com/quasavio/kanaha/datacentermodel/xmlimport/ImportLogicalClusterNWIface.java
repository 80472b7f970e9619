/*
 * Stores records that link a logical cluster to a network interface template, and finds, updates
 * and deletes them by id. Import takes the template id from the caller and the logical cluster id
 * from the element. The two-argument update picks the template id, from the element's attribute or
 * else from the stored row, and passes it to the three-argument update, which writes both the
 * template id and the logical cluster id.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.LogicalClusterNWIface;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Imports Logical Cluster Network Interface.
 */
public class ImportLogicalClusterNWIface extends ImportBase
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
                                               + "5724-F75\n"
                                               + "(C) Copyright IBM Corp.  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    ImportLogicalClusterNWIface(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public int importElement(int interfaceTemplateId, Element data) throws SQLException, DcmAccessException
    {

        int logicalClusterNWIface_id = -1;

        // logical-cluster-id must be present and numeric, or Integer.parseInt throws
        // NumberFormatException before anything is inserted.
        LogicalClusterNWIface logicalClusterNWIface =
                new LogicalClusterNWIface(
                	logicalClusterNWIface_id, 
                    Integer.parseInt(data.getAttributeValue("logical-cluster-id")),
                    interfaceTemplateId);
        // The -1 id given to the constructor is not kept; the DAO insert's id is returned.
        int logicalClusterNWIfaceId = daos.getLogicalClusterNWIfaceDAO().insert(conn, logicalClusterNWIface);

        return logicalClusterNWIfaceId;
    }

    /**
     * {@inheritDoc}
     */
    public LogicalClusterNWIface findElement(Element data) throws SQLException, DcmAccessException {
        // The id attribute must be numeric; -1 returns null without a lookup.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        LogicalClusterNWIface logicalClusterNWIface = null;
        if (id != -1) {
            logicalClusterNWIface = daos.getLogicalClusterNWIfaceDAO().findByPrimaryKey(conn, id);
            if (logicalClusterNWIface == null)
                throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(id));
        }
        return logicalClusterNWIface;
    }

    /**
     * Deletes with no existence check, unlike deleteElement.
     */
    public void delete(int id) throws SQLException
    {
        daos.getLogicalClusterNWIfaceDAO().delete(conn, id);
    }

    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException
    {
        // The template id comes from the attribute when it is given, otherwise from the stored
        // row; for example attribute 12 gives 12, and with no attribute a row holding 4 keeps 4.
        int networkInterfaceId = -1;
        String ifaceId =  xmlData.getAttributeValue("network-interface-template-id"); 
        if (ifaceId!=null)
        { 
          networkInterfaceId = Integer.parseInt(xmlData.getAttributeValue("network-interface-template-id"));
        }
        else   
        {
          // A missing row throws here, before the delegate loads the same row again.
          LogicalClusterNWIface logicalClusterNWIface = daos.getLogicalClusterNWIfaceDAO().findByPrimaryKey(conn, objectId);
          if (logicalClusterNWIface == null)
          	throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));
          networkInterfaceId = logicalClusterNWIface.getInterfaceTemplateId();
        }
        updateElement(objectId, networkInterfaceId, xmlData);
    }

    /**
     * Both fields are overwritten on every call, so logical-cluster-id is required on each update;
     * when it is absent, Integer.parseInt throws NumberFormatException before the DAO update.
     */
    public void updateElement(int objectId, int networkInterfaceId, Element xmlData) throws SQLException, DcmAccessException
    {

        LogicalClusterNWIface logicalClusterNWIface = daos.getLogicalClusterNWIfaceDAO().findByPrimaryKey(conn, objectId);
        if (logicalClusterNWIface == null)
        	throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));

        logicalClusterNWIface.setInterfaceTemplateId(networkInterfaceId);
        logicalClusterNWIface.setLogicalClusterId(Integer.parseInt(xmlData.getAttributeValue("logical-cluster-id")));
        daos.getLogicalClusterNWIfaceDAO().update(conn, logicalClusterNWIface);
    }

    public void deleteElement(int objectId) throws SQLException, DcmAccessException
    {
        // Loading first reports the not-found code for a missing id before the DAO delete runs.
        LogicalClusterNWIface logicalClusterNWIface = daos.getLogicalClusterNWIfaceDAO().findByPrimaryKey(conn, objectId);
        if (logicalClusterNWIface == null)
        	throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));

        daos.getLogicalClusterNWIfaceDAO().delete(conn, objectId);
    }

}
