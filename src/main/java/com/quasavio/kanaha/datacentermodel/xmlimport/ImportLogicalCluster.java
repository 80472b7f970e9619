/*
 * Stores logical cluster records that pair a VIP id with a software module id, both read as
 * numeric XML attributes, and finds, updates and deletes them by id. Import passes -1 as the id
 * and returns the id the DAO insert produces. Update loads the existing row, replaces both ids
 * from the element and writes it back.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.LogicalCluster;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Imports Logical Cluster.
 */
public class ImportLogicalCluster extends ImportBase
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
                                               + "5724-F75\n"
                                               + "(C) Copyright IBM Corp.  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    ImportLogicalCluster(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public int importElement(Element data) throws SQLException, DcmAccessException
    {

        // The -1 id is not kept; callers get the id returned by the DAO insert.
        int logicalCluster_id = -1;

        // The Integer constructor throws NumberFormatException when vip-id or software-module-id
        // is missing or not numeric, so both attributes are required on import.
        LogicalCluster logicalCluster =
                new LogicalCluster(
                        logicalCluster_id,
                        new Integer(data.getAttributeValue("vip-id")),
                        new Integer(data.getAttributeValue("software-module-id")));

        int logicalClusterId = daos.getLogicalClusterDAO().insert(conn, logicalCluster);

        return logicalClusterId;
    }

    /**
     * {@inheritDoc}
     */
    public LogicalCluster findElement(Element data) throws SQLException, DcmAccessException {
        // The id attribute must be numeric; an id of -1 skips the lookup and returns null.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        LogicalCluster logicalCluster = null;
        if (id != -1) {
            logicalCluster = daos.getLogicalClusterDAO().findByPrimaryKey(conn, id);
            if (logicalCluster == null)
                throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(id));
        }
        return logicalCluster;
    }

    /**
     * Deletes without an existence check, unlike deleteElement, so a missing id raises no
     * not-found error here.
     */
    public void delete(int id) throws SQLException
    {
        daos.getLogicalClusterDAO().delete(conn, id);
    }

    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException
    {

        LogicalCluster logicalCluster = daos.getLogicalClusterDAO().findByPrimaryKey(conn, objectId);
        if (logicalCluster == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));

        // An attribute left out of the update element sets that field to null rather than keeping
        // the old value; for example an element with only vip-id 7 keeps VIP 7 and clears the
        // module id.
        String vipId = xmlData.getAttributeValue("vip-id");
        logicalCluster.setVipId(vipId != null ? new Integer(vipId) : null);
        String softModuleId = xmlData.getAttributeValue("software-module-id");
        logicalCluster.setModuleId(softModuleId != null ? new Integer(softModuleId) : null);
        daos.getLogicalClusterDAO().update(conn, logicalCluster);
    }

    public void deleteElement(int objectId) throws SQLException, DcmAccessException
    {
        // The row is loaded first only to report the not-found code for a missing id.
        LogicalCluster logicalCluster = daos.getLogicalClusterDAO().findByPrimaryKey(conn, objectId);
        if (logicalCluster == null)
            throw new ObjectNotFoundException(ErrorCode.COPCOM063EdcmDcmObjectId_NotFound, Integer.toString(objectId));

        daos.getLogicalClusterDAO().delete(conn, objectId);
    }

}
