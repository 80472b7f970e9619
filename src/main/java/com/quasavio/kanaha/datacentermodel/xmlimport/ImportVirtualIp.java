/*
 * Maps virtual-IP XML elements onto VirtualIp rows through the DAO factory so they can be looked
 * up, created, updated and deleted, all on the JDBC connection that is also handed to the helper
 * importers. Creation reads the address, port range, output port and balancing algorithm from
 * attributes and inserts the row. It then passes any property children to the properties importer,
 * keyed by the newly generated ID. Update loads the row, sets the load balancer, output port and
 * cluster by hand, and lets the base class's setDataDynamically copy the remaining attributes
 * before the row is written back.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

public class ImportVirtualIp extends ImportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected final ImportNetworking  networking;
    protected final ImportDeviceModel deviceModel;
    /**
     * Imports property child elements under a virtual IP's database ID.
     */
    protected final ImportProperties  properties;
    /**
     * Resolves the load-balancer attribute to an ID during updates.
     */
    protected final ImportCommon      common;

    /**
     * @param daos
     * @param conn
     */
    ImportVirtualIp(DAOFactory daos, Connection conn) {
        super(daos, conn);
        this.networking = new ImportNetworking(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
        this.common = new ImportCommon(daos, conn);
    }

    /**
     * Find a virtual IP element, based on the ID or name
     * 
     * @param data
     *            the xml data.
     * @return returns the virtual IP, or null if neither an ID nor a name is given.
     * @throws SQLException
     * @throws DcmAccessException
     */
    public VirtualIp findElement(Element data) throws SQLException, DcmAccessException {
        // An ID, when present, wins over the name; getId signals a missing ID with -1. When both
        // the ID and the name are absent, the method falls through and returns null rather than
        // throwing.
        int integerId = getId(data);
        String name = getName(data);

        VirtualIp virtualIp = null;
        if (integerId != -1) {
            virtualIp = daos.getVirtualIpDao().findByPrimaryKey(this.conn, integerId);
            if (virtualIp == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM099EdcmVirtualIP_NotFound,
                        Integer.toString(integerId));
            }
        } else if (name != null) {
            virtualIp = daos.getVirtualIpDao().findByName(this.conn, name);
            if (virtualIp == null) {
                throw new ObjectNotFoundException(ErrorCode.COPCOM099EdcmVirtualIP_NotFound, name);
            }

        }
        return virtualIp;
    }

    /**
     * Import the virtual IP element.
     * 
     * @param loadBalancerId
     *            the load balancer ID to use.
     * @param data
     *            the xml data.
     * @throws SQLException
     * @throws DcmAccessException
     */
    public void importElement(int loadBalancerId, Element data) throws SQLException, DcmAccessException {
        // Integer.parseInt throws NumberFormatException if the id or any port attribute is
        // missing, so every numeric attribute is required here.
        int id = Integer.parseInt(data.getAttributeValue("id"));
        String name = data.getAttributeValue("name");
        String virtualIpAddress = data.getAttributeValue("virtual-ip-address");

        int inTcpPortFirst = Integer.parseInt(data.getAttributeValue("in-tcp-port-first"));
        int inTcpPortLast = Integer.parseInt(data.getAttributeValue("in-tcp-port-last"));
        int outTcpPort = Integer.parseInt(data.getAttributeValue("out-tcp-port"));
        String balancingAlgorithm = data.getAttributeValue("balancing-algorithm");

        // The cluster slot is left null on creation; it is set later through updateData's cluster
        // attribute.
        VirtualIp virtualIp = new VirtualIp(id, name, loadBalancerId, null, virtualIpAddress, inTcpPortFirst,
                inTcpPortLast, outTcpPort, balancingAlgorithm);

        // Properties are attached to the ID returned by insert, not to the id attribute read
        // above.
        int virtualIpId = this.daos.getVirtualIpDao().insert(this.conn, virtualIp);

        this.properties.importElements(virtualIpId, data.getChildren("property"));
    }

    /** {@inheritDoc} */
    public void importElement(DcmObject parent, Element xmlData) throws SQLException, DcmAccessException {
        if (parent == null) {
            throw new DcmAccessException(ErrorCode.COPCOM047EdcmAparentobjectmustbespecifiedwhenimportinganewpoweroutlet);
        }
        // The parent object's ID is used directly as the load balancer ID.
        importElement(parent.getId(), xmlData);
    }

    /** {@inheritDoc} */
    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        VirtualIp virtualIp = daos.getVirtualIpDao().findByPrimaryKey(conn, objectId);
        if (virtualIp == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM099EdcmVirtualIP_NotFound, Integer.toString(objectId));
        }
        // updateData only changes the loaded object in memory; nothing reaches the database until
        // the update call below.
        updateData(virtualIp, xmlData);
        daos.getVirtualIpDao().update(conn, virtualIp);
    }

    /**
     * Updates the mutatable elements to the virtual IP from the incoming xml data.
     * 
     * @param virtualIp
     * @param xmlData the input data.
     * @throws AttributeNotSupportedForUpdateException
     * @throws ObjectNotFoundException
     * @throws DcmAccessException
     * @throws SQLException
     */
    private void updateData(VirtualIp virtualIp, Element xmlData) throws AttributeNotSupportedForUpdateException,
            ObjectNotFoundException, DcmAccessException, SQLException {
        // fill in data..
        ArrayList attribsNotSetDynamically = new ArrayList();

        // Each attribute handled by hand is added to the exclusion list so setDataDynamically does
        // not copy it a second time.
        int loadBalancerId = this.common.getLoadBalancerId(xmlData.getAttributeValue("load-balancer"));
        virtualIp.setLoadBalancerId(loadBalancerId);
        attribsNotSetDynamically.add("load-balancer");

        // out-tcp-port is required on update: a missing value makes parseInt throw
        // NumberFormatException.
        int outTcpPort = Integer.parseInt(xmlData.getAttributeValue("out-tcp-port"));
        virtualIp.setDefaultOutputTcpPort(outTcpPort);
        attribsNotSetDynamically.add("out-tcp-port");
        
        // Three cases: an absent attribute leaves the cluster unchanged, a blank or
        // whitespace-only value such as "  " clears it to null, and any other name must match an
        // existing cluster or ObjectNotFoundException is thrown.
        String clusterName = xmlData.getAttributeValue("cluster");
        if (clusterName != null) {
            if (clusterName.trim().length() != 0) {
                Cluster cluster = daos.getClusterDao().findByName(conn, clusterName);
                if (cluster == null) {
                    throw new ObjectNotFoundException(ErrorCode.COPCOM058EdcmCluster_NotFound, clusterName);
                }
                virtualIp.setClusterId(cluster.getIntegerId());
            } else {
                virtualIp.setClusterId(null);
            }
        }
        // Added even when the attribute is absent, so setDataDynamically never touches cluster.
        attribsNotSetDynamically.add("cluster");

        setDataDynamically(virtualIp, attribsNotSetDynamically, xmlData);
    }

    /** {@inheritDoc} */
    public void deleteElement(int elementId) throws SQLException, DcmAccessException {
        // The existence check makes a missing ID fail with the virtual-IP error code before delete
        // is attempted.
        VirtualIp virtualIp = daos.getVirtualIpDao().findByPrimaryKey(conn, elementId);
        if (virtualIp == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM099EdcmVirtualIP_NotFound, Integer.toString(elementId));
        }
        daos.getVirtualIpDao().delete(conn, elementId);
    }

}
