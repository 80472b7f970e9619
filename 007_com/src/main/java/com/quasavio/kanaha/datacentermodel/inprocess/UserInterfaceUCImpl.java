package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO;
import com.quasavio.kanaha.datacentermodel.dao.IpaddressRangeDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchVlanDAO;
import com.quasavio.kanaha.datacentermodel.dao.VlansInTrunkDAO;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * User interface use-case implementation: data-center model operations for customers,
 * applications, clusters, servers, virtual IPs, subnetworks, VLANs and spare pools,
 * each run inside a transaction template.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static TIOLogger log = (TIOLogger) TIOLogger.getLogger((UserInterfaceUCImpl.class$com$quasavio$kanaha$datacentermodel$inprocess$UserInterfaceUCImpl
            == null
            ? (UserInterfaceUCImpl.class$com$quasavio$kanaha$datacentermodel$inprocess$UserInterfaceUCImpl = class$("com.quasavio.kanaha.datacentermodel.inprocess.UserInterfaceUCImpl"))
            : UserInterfaceUCImpl.class$com$quasavio$kanaha$datacentermodel$inprocess$UserInterfaceUCImpl)
            .getName());

    static Class class$com$quasavio$kanaha$datacentermodel$inprocess$UserInterfaceUCImpl;

    /**
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findDcmObjects(java.lang.String, java.lang.Object[])
     */
    public Collection findDcmObjects(String finderName, Object[] params) {
        return FinderHelper.findObjects(this, finderName, params);
    }

    public Collection findDcmObjects(DcmObjectType dcmType, String attributeName, Object attributeValue) {
        // Return an empty Collection if the dcmType is invalid.
        if (dcmType == null) {
            return new ArrayList(0);
        }

        return FinderHelper.findObjects(this, dcmType.getName(), attributeName, attributeValue);
    }

    public Collection findDcmObjects(String dcmType, String attributeName, Object attributeValue) {
        return findDcmObjects(DcmObjectType.getDcmObjectType(dcmType), attributeName, attributeValue);
    }

    public Collection findAllCustomers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getCustomerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createCustomer(final Customer customer) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getCustomerDao().insert(conn, customer);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateCustomer(final Customer customer) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getCustomerDao().update(conn, customer);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteCustomer(final int customerId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteDcmObjectWorkflowsByObjectId(customerId);
                    daos.getCustomerDao().delete(conn, customerId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findApplicationsByCustomerId(final int customerId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationDao().findByCustomerId(conn, customerId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createApplication(final Application application) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getApplicationDao().insert(conn, application);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateApplication(final Application application) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getApplicationDao().update(conn, application);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final Collection findWebClusterbyApplicationId(final int appId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getClusterDao().findWebClusterbyApplicationId(conn, appId, 0);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findClustersByPoolId(final int sparePoolId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getClusterDao().findByPoolId(conn, new Integer(sparePoolId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createCluster(final Cluster cluster) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getClusterDao().insert(conn, cluster);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateCluster(final Cluster cluster) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getClusterDao().update(conn, cluster);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findDedicatedServersByClusterId(final int clusterId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findDedicatedByClusterId(conn, new Integer(clusterId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findDeadServersByClusterId(final int clusterId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findDeadByClusterId(conn, new Integer(clusterId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findServersByPoolId(final int sparePoolId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findByPoolId(conn, new Integer(sparePoolId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findNonOwnerServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findNonOwner(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createServer(final Server server) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getServerDao().insert(conn, server);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateServer(final Server server) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getServerDao().update(conn, server);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#buildServerSQL(java.lang.String, java.lang.String,
     *      java.lang.String)
     */
    public String buildServerSQL(String from, String where, String orderBy) {
        return daos.getServerDao().buildSQL(from, where, orderBy);
    }

    /**
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findServersUsingSQL(java.lang.String)
     */
    public Collection findServersUsingSQL(final String sql) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findUsingSQL(conn, sql);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllVirtualIps() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVirtualIpDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createVirtualIp(final VirtualIp vip) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getVirtualIpDao().insert(conn, vip);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateVirtualIp(final VirtualIp vip) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVirtualIpDao().update(conn, vip);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteVirtualIp(final int vipId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteVirtualIp(conn, vipId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findVirtualIpByNetworkInterfaceId(final int nicId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVirtualIpDao().findByNetworkInterfaceId(conn, nicId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void deleteVirtualIp(Connection conn, int vipId) throws SQLException, DataCenterException {

        deleteConfigDriftByObjectId(vipId, false, true, true, "virtualIp");
        deleteDcmObjectWorkflowsByObjectId(vipId);
        daos.getPropertiesDao().delete(conn, vipId);

        daos.getVirtualIpDao().delete(conn, vipId);
    }

    public Collection findAllSubnetworks() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSubnetworkDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createSubnetwork(final Subnetwork sn) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getSubnetworkDao().insert(conn, sn);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void updateSubnetwork(final Subnetwork sn) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSubnetworkDao().update(conn, sn);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteSubnetwork(final int snId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteDiscoveryAssociationByDcmObjectId(snId);
                    deleteDiscoveryExecutionByDcmObjectId(snId);
                    deleteConfigDriftByObjectId(snId, true, true, true, "subnetwork");
                    deleteDiscoverable(snId, true);

                    // Loop through AddressAllocationHistory table to delete
                    // allocation history records that belong to this subnetwork.
                    AddressAllocationHistoryDAO aahDAO = daos.getAddressAllocationHistoryDao();
                    Iterator aahItr = aahDAO.findBySubnetworkId(conn, snId).iterator();
                    while (aahItr.hasNext()) {
                        AddressAllocationHistory aah = (AddressAllocationHistory) aahItr.next();
                        aahDAO.delete(conn, aah.getSubnetworkId(), aah.getNicId(), aah.getIpaddress());
                    }

                    // Loop through IpaddressRange table to delete the IP address
                    // ranges that belong to this subnetwork.
                    IpaddressRangeDAO irDAO = daos.getIpaddressRangeDao();
                    Iterator irItr = irDAO.findBySubnetworkId(conn, snId).iterator();
                    while (irItr.hasNext()) {
                        IpaddressRange ir = (IpaddressRange) irItr.next();
                        irDAO.delete(conn, ir.getId());
                    }

                    deleteDcmObjectWorkflowsByObjectId(snId);
                    daos.getPropertiesDao().delete(conn, snId);

                    // Delete the subnetwork object itself.
                    daos.getSubnetworkDao().delete(conn, snId);
                }

            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllVlans() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Create VLAN
     */
    public int createVlan(final Vlan vlan) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getVlanDao().insert(conn, vlan);
                    value = new Integer(newId);

                    // Create SwitchVlan records for each switch in the switch fabric.
                    SwitchFabric switchFabric = daos.getSwitchFabricDao().findByPrimaryKey(conn, vlan.getSwitchFabricId());

                    Collection switches = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabric.getId());
                    Iterator it = switches.iterator();
                    while (it.hasNext()) {
                        Switch switchElement = (Switch) it.next();
                        (daos.getSwitchVlanDAO()).insert(conn, new SwitchVlan(switchElement.getId(), newId));
                    }
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Update VLAN
     */
    public void updateVlan(final Vlan vlan) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlanDao().update(conn, vlan);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Delete VLAN
     */
    public void deleteVlan(final int vlanId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {

                    deleteConfigDriftByObjectId(vlanId, true, true, true, "vlan");
                    deleteDcmObjectWorkflowsByObjectId(vlanId);
                    daos.getPropertiesDao().delete(conn, vlanId);

                    // Delete VLANs_IN_TRUNK records
                    VlansInTrunkDAO vitDAO = daos.getVlansInTrunkDAO();
                    Iterator vitItr = vitDAO.findByVlanId(conn, vlanId).iterator();
                    while (vitItr.hasNext()) {
                        VlansInTrunk vit = (VlansInTrunk) vitItr.next();
                        vitDAO.delete(conn, vit.getVlanId(), vit.getEndpointId());
                    }

                    SwitchVlanDAO switchVlanDAO = daos.getSwitchVlanDAO();
                    Iterator it = switchVlanDAO.findByVlanId(conn, vlanId).iterator();
                    while (it.hasNext()) {
                        SwitchVlan item = (SwitchVlan) it.next();
                        switchVlanDAO.delete(conn, item.getSwitchId(), item.getVlanId());
                    }

                    // Delete this Vlan object.
                    daos.getVlanDao().delete(conn, vlanId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public Collection findAllSparePools() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSparePoolDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public int createSparePool(final SparePool sparePool) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getSparePoolDao().insert(conn, sparePool);
                    value = new Integer(newId);
                }

            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

}
