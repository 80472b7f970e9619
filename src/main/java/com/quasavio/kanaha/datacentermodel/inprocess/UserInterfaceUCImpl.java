/*
 * Serves the user interface as a facade over the data-center model. Each public operation builds
 * an anonymous TransactionTemplate whose transaction() body calls DAOs from daos on the template's
 * conn and leaves any result in value; select() runs reads and update() runs writes. Every caught
 * Throwable is passed to rethrow and its result is thrown. Deletes of composite objects remove
 * dependent rows first and the object last, inside one template body. The class also groups
 * configuration drift records by device, resolves child objects to their owning systems, and
 * judges reservation status from spare-pool capacity and recommendation records.
 */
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
import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.ConfigDriftList;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.LicenseAllocation;
import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.LicenseKeyAllocation;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.LoadBalancerType;
import com.quasavio.kanaha.datacentermodel.LocaleType;
import com.quasavio.kanaha.datacentermodel.LogicalApplicationStructureData;
import com.quasavio.kanaha.datacentermodel.LogicalDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.MonAppConfigResourceAssociation;
import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.NttDcfAssociation;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameter;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentTemplateDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.NttDcfAssociationDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelAgreementDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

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

    /**
     * Class-wide logger. In this class only the createNetworkTopologyTemplate overload that takes
     * fragment ids writes to it, at debug level.
     */
    private static TIOLogger log = TIOLogger.getLogger(UserInterfaceUCImpl.class.getName());

    /**
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findDcmObjects(java.lang.String, java.lang.Object[])
     */
    public Collection findDcmObjects(String finderName, Object[] params) {
        // Name-based lookup: the finder name and argument array go straight to FinderHelper, with
        // this facade passed as the object it searches through. No template is opened in this
        // method body.
        return FinderHelper.findObjects(this, finderName, params);
    }

    /**
     * Attribute lookup: finds objects of the given model type whose named attribute equals the
     * given value, by handing the type's name to FinderHelper.
     */
    public Collection findDcmObjects(DcmObjectType dcmType, String attributeName, Object attributeValue) {
        // Return an empty Collection if the dcmType is invalid.
        if (dcmType == null) {
            // Returns a fresh zero-capacity list rather than null, so callers can iterate the
            // result without a null check.
            return new ArrayList(0);
        }

        return FinderHelper.findObjects(this, dcmType.getName(), attributeName, attributeValue);
    }

    public Collection findDcmObjects(String dcmType, String attributeName, Object attributeValue) {
        // Resolves the type name to a DcmObjectType and reuses the typed overload, which returns
        // an empty list when that resolution gives null.
        return findDcmObjects(DcmObjectType.getDcmObjectType(dcmType), attributeName, attributeValue);
    }

    /**
     * Read pattern repeated across this class: the template body stores the DAO result in value,
     * select() hands that Object back, and the cast restores the declared return type.
     */
    public Collection findAllCustomers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getCustomerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Write pattern for creates: the DAO insert returns the new row id as an int, which is boxed
     * because value holds an Object. update() returns it and intValue() unboxes it for the caller.
     */
    public int createCustomer(final Customer customer) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getCustomerDao().insert(conn, customer);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Update pattern: the DAO call runs in a write template and value stays unset, since nothing
     * is returned.
     */
    public void updateCustomer(final Customer customer) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getCustomerDao().update(conn, customer);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes a customer in one write template: the customer's workflow associations are cleared
     * by object id before the customer row itself is removed.
     */
    public void deleteCustomer(final int customerId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteDcmObjectWorkflowsByObjectId(customerId);
                    daos.getCustomerDao().delete(conn, customerId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists applications by customer id. findOAInstancesByCustApplClusStatDate calls the same DAO
     * finder to expand a customer into its applications.
     */
    public Collection findApplicationsByCustomerId(final int customerId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationDao().findByCustomerId(conn, customerId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts an application and returns the id the DAO assigns, carried back through value as in
     * createCustomer.
     */
    public int createApplication(final Application application) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getApplicationDao().insert(conn, application);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the application's current field values through the DAO update in a write template.
     */
    public void updateApplication(final Application application) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getApplicationDao().update(conn, application);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Declared final, so subclasses cannot replace it. The DAO finder receives a literal 0 as its
     * third argument alongside the application id.
     */
    public final Collection findWebClusterbyApplicationId(final int appId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getClusterDao().findWebClusterbyApplicationId(conn, appId, 0);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists the clusters assigned to a spare pool; the id is boxed to Integer because this DAO
     * finder takes an object key. isClusterOverbooked uses this list to decide which clusters
     * share a pool's idle servers.
     */
    public Collection findClustersByPoolId(final int sparePoolId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getClusterDao().findByPoolId(conn, new Integer(sparePoolId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a cluster and returns its new id through the boxed value.
     */
    public int createCluster(final Cluster cluster) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getClusterDao().insert(conn, cluster);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the cluster through the DAO update inside a write template.
     */
    public void updateCluster(final Cluster cluster) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getClusterDao().update(conn, cluster);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns every server row that the server DAO's findAll yields.
     */
    public Collection findAllServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Servers dedicated to a cluster, with the id boxed for the DAO. isClusterOverbooked subtracts
     * the size of this result from a request's server count, so only the shortfall is charged to
     * the spare pool.
     */
    public Collection findDedicatedServersByClusterId(final int clusterId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findDedicatedByClusterId(conn, new Integer(clusterId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Dead servers of a cluster; as in the dedicated lookup, the cluster id is boxed to Integer
     * for the DAO.
     */
    public Collection findDeadServersByClusterId(final int clusterId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findDeadByClusterId(conn, new Integer(clusterId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Servers whose pool id matches; the id is boxed for the DAO finder.
     */
    public Collection findServersByPoolId(final int sparePoolId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findByPoolId(conn, new Integer(sparePoolId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Servers returned by the DAO's findNonOwner query, which takes no argument besides the
     * connection.
     */
    public Collection findNonOwnerServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findNonOwner(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a server and returns its new id through the boxed value.
     */
    public int createServer(final Server server) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getServerDao().insert(conn, server);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the server through the DAO update in a write template.
     */
    public void updateServer(final Server server) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getServerDao().update(conn, server);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#buildServerSQL(java.lang.String, java.lang.String,
     *      java.lang.String)
     */
    public String buildServerSQL(String from, String where, String orderBy) {
        // Runs with no template and no connection. The server DAO only assembles SQL text from the
        // from, where and order-by fragments, and that text can be passed to findServersUsingSQL.
        return daos.getServerDao().buildSQL(from, where, orderBy);
    }

    /**
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findServersUsingSQL(java.lang.String)
     */
    public Collection findServersUsingSQL(final String sql) {
        // Runs caller-supplied SQL through the server DAO inside a read template. The string
        // reaches the DAO exactly as given, so its content is decided by the caller.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findUsingSQL(conn, sql);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists all virtual IPs through the DAO's findAll.
     */
    public Collection findAllVirtualIps() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVirtualIpDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a virtual IP and returns the id assigned by the DAO.
     */
    public int createVirtualIp(final VirtualIp vip) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getVirtualIpDao().insert(conn, vip);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the virtual IP through the DAO update inside a write template.
     */
    public void updateVirtualIp(final VirtualIp vip) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVirtualIpDao().update(conn, vip);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Public delete: wraps the private cascade further down in one write template, so every step
     * of that cascade runs with the template's connection.
     */
    public void deleteVirtualIp(final int vipId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Resolves to the private two-argument overload, chosen by the extra
                    // Connection parameter, and not to this method.
                    deleteVirtualIp(conn, vipId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Virtual IPs attached to a network interface, looked up by that interface's id.
     */
    public Collection findVirtualIpByNetworkInterfaceId(final int nicId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVirtualIpDao().findByNetworkInterfaceId(conn, nicId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Removes everything tied to the virtual IP id before the row itself: drift records, workflow
     * links and properties, then the virtual IP. SQLException from the DAOs and
     * DataCenterException from the helpers propagate to the template that runs it.
     */
    private void deleteVirtualIp(Connection conn, int vipId) throws SQLException, DataCenterException {

        // Passes false as the first flag, unlike the subnetwork, VLAN and power-unit deletes,
        // which pass true. The flags and the type name go unchanged to the drift cleanup helper.
        deleteConfigDriftByObjectId(vipId, false, true, true, "virtualIp");
        deleteDcmObjectWorkflowsByObjectId(vipId);
        daos.getPropertiesDao().delete(conn, vipId);

        daos.getVirtualIpDao().delete(conn, vipId);
    }

    /**
     * Lists all subnetworks through the DAO's findAll.
     */
    public Collection findAllSubnetworks() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSubnetworkDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a subnetwork and returns its new id through the boxed value.
     */
    public int createSubnetwork(final Subnetwork sn) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getSubnetworkDao().insert(conn, sn);
                    value = new Integer(newId);
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the subnetwork through the DAO update in a write template.
     */
    public void updateSubnetwork(final Subnetwork sn) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSubnetworkDao().update(conn, sn);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes a subnetwork and what hangs off it inside one write template. The order is:
     * discovery links, discovery runs, drift records and the discoverable entry; then address
     * history, IP ranges, workflow links and properties; and the subnetwork row last, after all of
     * its children.
     */
    public void deleteSubnetwork(final int snId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Discovery association and execution records for this id go first; each
                    // helper receives only the id.
                    deleteDiscoveryAssociationByDcmObjectId(snId);
                    deleteDiscoveryExecutionByDcmObjectId(snId);
                    deleteConfigDriftByObjectId(snId, true, true, true, "subnetwork");
                    // The discoverable cleanup receives the id together with a true flag.
                    deleteDiscoverable(snId, true);

                    // Loop through AddressAllocationHistory table to delete
                    // allocation history records that belong to this subnetwork.
                    AddressAllocationHistoryDAO aahDAO = daos.getAddressAllocationHistoryDao();
                    // Each history record is deleted by the full key read back from the record:
                    // subnetwork id, NIC id and address. An empty result skips the loop.
                    Iterator aahItr = aahDAO.findBySubnetworkId(conn, snId).iterator();
                    while (aahItr.hasNext()) {
                        AddressAllocationHistory aah = (AddressAllocationHistory) aahItr.next();
                        aahDAO.delete(conn, aah.getSubnetworkId(), aah.getNicId(), aah.getIpaddress());
                    }

                    // Loop through IpaddressRange table to delete the IP address
                    // ranges that belong to this subnetwork.
                    IpaddressRangeDAO irDAO = daos.getIpaddressRangeDao();
                    // Ranges that belong to the subnetwork are deleted one at a time by their own
                    // ids, the same DAO call that deleteIpaddressRange makes.
                    Iterator irItr = irDAO.findBySubnetworkId(conn, snId).iterator();
                    while (irItr.hasNext()) {
                        IpaddressRange ir = (IpaddressRange) irItr.next();
                        irDAO.delete(conn, ir.getId());
                    }

                    // Workflow links and generic properties keyed by the subnetwork id are cleared
                    // just before the row itself.
                    deleteDcmObjectWorkflowsByObjectId(snId);
                    daos.getPropertiesDao().delete(conn, snId);

                    // Delete the subnetwork object itself.
                    daos.getSubnetworkDao().delete(conn, snId);
                }

            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists all VLANs through the DAO's findAll.
     */
    public Collection findAllVlans() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Create VLAN
     */
    public int createVlan(final Vlan vlan) throws DataCenterException {
        // Creates a VLAN and one SwitchVlan link for each switch in its fabric, all in one write
        // template, and returns the new VLAN id.
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getVlanDao().insert(conn, vlan);
                    // value is set right after the insert, so the new id is what update() returns
                    // even though the link inserts follow.
                    value = new Integer(newId);

                    // Create SwitchVlan records for each switch in the switch fabric.
                    SwitchFabric switchFabric = daos.getSwitchFabricDao().findByPrimaryKey(conn, vlan.getSwitchFabricId());

                    // The fabric is loaded by the VLAN's fabric id, and that fabric's own id
                    // drives the switch query. Example: a fabric with switches 4 and 9 gets links
                    // (4, newId) and (9, newId); a fabric with no switches gets none.
                    Collection switches = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabric.getId());
                    Iterator it = switches.iterator();
                    while (it.hasNext()) {
                        Switch switchElement = (Switch) it.next();
                        (daos.getSwitchVlanDAO()).insert(conn, new SwitchVlan(switchElement.getId(), newId));
                    }
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Update VLAN
     */
    public void updateVlan(final Vlan vlan) throws DataCenterException {
        // Writes the VLAN row only. Unlike createVlan, it adds or removes no SwitchVlan links.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlanDao().update(conn, vlan);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delete VLAN
     */
    public void deleteVlan(final int vlanId) throws DataCenterException {
        // Deletes a VLAN inside one write template. Drift records, workflow links and properties
        // go first, then trunk memberships, then per-switch links, and the VLAN row last.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {

                    // Passes true for the first flag, as the subnetwork and power-unit deletes do,
                    // together with the type name vlan.
                    deleteConfigDriftByObjectId(vlanId, true, true, true, "vlan");
                    deleteDcmObjectWorkflowsByObjectId(vlanId);
                    daos.getPropertiesDao().delete(conn, vlanId);

                    // Delete VLANs_IN_TRUNK records
                    VlansInTrunkDAO vitDAO = daos.getVlansInTrunkDAO();
                    // Trunk membership rows are deleted by the VLAN id and endpoint id read back
                    // from each row.
                    Iterator vitItr = vitDAO.findByVlanId(conn, vlanId).iterator();
                    while (vitItr.hasNext()) {
                        VlansInTrunk vit = (VlansInTrunk) vitItr.next();
                        vitDAO.delete(conn, vit.getVlanId(), vit.getEndpointId());
                    }

                    // Removes the SwitchVlan links that createVlan made, each by its switch id and
                    // VLAN id pair.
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
            throw rethrow(thrown);
        }
    }

    /**
     * Lists all spare pools through the DAO's findAll.
     */
    public Collection findAllSparePools() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSparePoolDao().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a spare pool and returns its new id through the boxed value.
     */
    public int createSparePool(final SparePool sparePool) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    int newId = daos.getSparePoolDao().insert(conn, sparePool);
                    value = new Integer(newId);
                }

            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


	/*
	 * Data-center operations that wrap database work in transaction templates,
	 * covering switches, load balancers, routing, service level objectives, NICs,
	 * software stacks, boot servers, terminal servers and switch ports. Each
	 * operation rethrows any failure unchanged through rethrow.
	 */
    public void updateSparePool(final SparePool sparePool) throws DataCenterException {
        // Writes the spare pool through the DAO update inside a write template.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSparePoolDao().update(conn, sparePool);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    
    /**
     * Switches linked to a VLAN, as the switch DAO's findByVlanId returns them.
     */
    public Collection findSwitchesByVlanId(final int vlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findByVlanId(conn, vlanId);
                }
            }.select();
        } catch (Throwable undeclared) {
            // The leading throw tells the compiler this branch never completes normally, so no
            // return statement is needed after the catch even though rethrow is an ordinary call.
            // Because these lookups declare no checked exceptions, whatever rethrow returns can
            // be thrown here without a throws clause.
            throw rethrow(undeclared);
        }
    }
    /**
     * Reads trunk membership rows for the VLAN from the VlansInTrunk DAO. These are the same rows
     * deleteVlan removes, not switch objects.
     */
    public Collection findSwitchEndpointsByVlanId(final int vlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlansInTrunkDAO().findByVlanId(conn, vlanId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * End-station membership records for the VLAN, read from the end-station-in-VLAN DAO.
     */
    public Collection findEndstationEndpointsByVlanId(final int vlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getEndstationInVlanDAO().findByVlanId(conn, vlanId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * Lists all switches through the DAO's findAll.
     */
    public Collection findAllSwitches() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * The parameter is named _switch because switch is a reserved word in Java. The inserted row's
     * id is boxed straight into value.
     */
    public int createSwitch(final Switch _switch) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSwitchDao().insert(conn, _switch));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * Writes the switch through the DAO update in a write template.
     */
    public void updateSwitch(final Switch _switch) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchDao().update(conn, _switch);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Lists all load balancers through the DAO's findAll.
     */
    public Collection findAllLoadBalancers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Inserts a load balancer and returns the DAO-assigned id.
     */
    public int createLoadBalancer(final LoadBalancer loadBalancer) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLoadBalancerDao().insert(conn, loadBalancer));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Writes the load balancer through the DAO update in a write template.
     */
    public void updateLoadBalancer(final LoadBalancer loadBalancer) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLoadBalancerDao().update(conn, loadBalancer);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Loads one load balancer type by primary key. getAdditionalDiscoveryInformation calls it to
     * describe a discovered load balancer.
     */
    public LoadBalancerType findLoadBalancerType(final int typeId) {
        try {
            return (LoadBalancerType) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerTypeDao().findByPrimaryKey(conn, typeId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Lists every load balancer type row.
     */
    public Collection findAllLoadBalancerTypes() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerTypeDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }    
    
    /**
     * Lists all blade admin servers through their DAO's findAll.
     */
    public Collection findAllBladeAdminServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getBladeAdminServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Routing info rows that belong to one group id.
     */
    public Collection findRoutingInfoByGroupId(final int groupId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRoutingInfoDao().findByGroupId(conn, groupId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Loads one routing info row by primary key.
     */
    public RoutingInfo findRoutingInfo(final int routingInfoId) {
        try {
            return (RoutingInfo) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRoutingInfoDao().findByPrimaryKey(conn, routingInfoId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Inserts routing info and returns the new id through the boxed value.
     */
    public int createRoutingInfo(final RoutingInfo routingInfo) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getRoutingInfoDao().insert(conn, routingInfo));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Writes routing info through the DAO update.
     */
    public void updateRoutingInfo(final RoutingInfo routingInfo) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRoutingInfoDao().update(conn, routingInfo);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Deletes one routing info row by id, with no dependent cleanup.
     */
    public void deleteRoutingInfo(final int routingInfoId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRoutingInfoDao().delete(conn, routingInfoId);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Passes false as the internal flag to the type DAO, so the result holds the types stored as
     * not internal, which this class treats as external.
     */
    public Collection findExternalSLOTypes() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServiceLevelObjectiveTypeDao().findByInternal(conn, false);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * External service level objectives of one application, read with the objective DAO's external
     * finder.
     */
    public Collection findExternalSLOsByApplicationId(final int applicationId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServiceLevelObjectiveDao().findExternalByApplicationId(conn, applicationId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Upsert for one external objective of an application and type. An existing objective gets the
     * new value; otherwise a new objective is created, together with the application's service
     * level agreement when none exists yet.
     */
    public void storeExternalSLO(final int applicationId, final int typeId, final double sloValue) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    ServiceLevelObjectiveDAO sloDAO = daos.getServiceLevelObjectiveDao();
                    // The lookup key is the application id plus the objective type id.
                    ServiceLevelObjective slo = sloDAO.findExternalByApplicationIdAndType(conn, applicationId, typeId);
                    // No objective exists yet, so the application's agreement is looked up for the
                    // new objective to point at.
                    if (slo == null) {
                        ServiceLevelAgreementDAO slaDAO = daos.getServiceLevelAgreementDao();
                        ServiceLevelAgreement sla = slaDAO.findByApplicationId(conn, applicationId);
                        // Builds the objective from -1, the type id, false, null, the value, the
                        // agreement id and null, in constructor order. When no agreement exists,
                        // one is inserted inline for the application, and the id that insert
                        // returns is used.
                        sloDAO.insert(conn, new ServiceLevelObjective(
                                -1, 
                                typeId, 
                                false, 
                                null, 
                                sloValue, 
                                sla != null ? sla.getId() : slaDAO.insert(conn, new ServiceLevelAgreement(-1, applicationId)),
                                null));
                    } else {
                        // For an existing objective only the value changes before the DAO update.
                        slo.setValue(sloValue);
                        sloDAO.update(conn, slo);
                    }
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }    
    
    // Network Interface
    public void updateNetworkInterface(final NetworkInterface networkInterface) throws DataCenterException {
        try {
            // A managed interface with no NIC id is refused with a DataCenterException before any
            // template runs. Unmanaged interfaces, and managed ones that have a NIC, go on to the
            // update.
            if (networkInterface.getNicId() == null && networkInterface.isManaged()) {
                // The interface's address is turned into text for the error message.
                throw new DataCenterException(ErrorCode.COPCOM013EcannotFindInterfaceNIC, networkInterface.getIpaddress() + "");
            } else {
                new TransactionTemplate() {
                    protected void transaction() throws SQLException {
                        daos.getNetworkInterfaceDao().update(conn, networkInterface);
                    }
                }.update();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Nic
    public int createNic(final Nic nic) 
        throws DataCenterException {
        // Inserts a NIC and returns the new id through the boxed value.
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getNicDao().insert(conn, nic));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    public void updateNic(final Nic nic) 
        throws DataCenterException {
        // Writes the NIC through the DAO update in a write template.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getNicDao().update(conn, nic);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    //Software Stack Product

    /**
     * @throws DataCenterException
     * @see UserInterfaceUC#createDcmObjectSoftwareStack(DcmObjectSoftwareStack)
     */
    public void createDcmObjectSoftwareStack(final DcmObjectSoftwareStack product) throws DataCenterException {
        // Inserts the link between a model object and a software stack; no id is returned.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getDcmObjectSoftwareStackDao().insert(conn, product);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * @throws DataCenterException
     * @see UserInterfaceUC#updateDcmObjectSoftwareStack(DcmObjectSoftwareStack)
     */
    public void updateDcmObjectSoftwareStack(final DcmObjectSoftwareStack product) throws DataCenterException {
        // Writes the object-to-stack link through the DAO update.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getDcmObjectSoftwareStackDao().update(conn, product);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * @throws DataCenterException
     * @see UserInterfaceUC#deleteDcmObjectSoftwareStack(int)
     */
    public void deleteDcmObjectSoftwareStack(final int dcmStackId) throws DataCenterException {
        // Deletes one object-to-stack link and, when the stack it points at has the INHERITED
        // stack type, that stack as well, all in one write template.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    DcmObjectSoftwareStack dcmStack = daos.getDcmObjectSoftwareStackDao().findById(conn, dcmStackId);
                    // A missing link is reported as object-not-found before anything is deleted.
                    if (dcmStack == null) {
                        throw new DataCenterException(ErrorCode.COPJEE031EdcmObjectNotFound);
                    }
                    // The link row is deleted first. The stack id is then read from the link
                    // object loaded above, which is still held in memory.
                    daos.getDcmObjectSoftwareStackDao().delete(conn, dcmStackId);
                    SoftwareStack theStack = daos.getSoftwareStackDao().findByStackId(conn, dcmStack.getStackId());
                    // Only stacks whose type id equals that of SoftwareStackType.INHERITED are
                    // removed with the link; stacks of any other type are kept.
                    if (theStack.getStackType() == SoftwareStackType.INHERITED.getId()) {
                        daos.getSoftwareStackDao().delete(conn, dcmStack.getStackId());
                    }

                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	
	/**
	 * Writes one software stack entry through the DAO update.
	 */
	public void updateSoftwareStackEntry(final SoftwareStackEntry ssProduct) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getSoftwareStackEntryDao().update(conn, ssProduct);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
    
    /**
     * Removes the software stack entries found for a product id, clearing each entry's properties
     * before the entry itself.
     */
    public void deleteAllSoftwareStackEntriesByProductId(final int productId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Get all products so that we can delete the products properties
                    Collection col = findStackEntriesByProductId(productId);
                    // The entries are read with findStackEntriesByProductId; a null result leaves
                    // nothing to delete.
                    if (col != null) {
                        Iterator iter = col.iterator();
                        while (iter.hasNext()) {
                            SoftwareStackEntry entry = (SoftwareStackEntry)iter.next();
                            // For 0...n relationship we cannot assume any dependent rows. Do the delete regardless.
                            daos.getPropertiesDao().delete(conn, entry.getProductId().intValue()); 
                            // Properties are deleted by the entry's product id as an int, and the
                            // entry by the same Integer id.
                            daos.getSoftwareStackEntryDao().delete(conn, entry.getProductId());
                        }
                    }
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    // Software Stack
    public int createSoftwareStack(final SoftwareStack product) throws DataCenterException {
        // Inserts a software stack and returns its new id.
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSoftwareStackDao().insert(conn, product));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Writes a software stack through the DAO update.
     */
    public void updateSoftwareStack(final SoftwareStack product) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSoftwareStackDao().update(conn, product);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Lists all boot servers.
     */
    public Collection findAllBootServers(){
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getBootServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Inserts a boot server and returns the DAO-assigned id.
     */
    public int createBootServer(final BootServer bootServer) throws DataCenterException {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getBootServerDao().insert(conn, bootServer));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * Writes a boot server through the DAO update.
     */
    public void updateBootServer(final BootServer bootServer) throws DataCenterException { 
        try {
            new TransactionTemplate(){
                protected void transaction() throws SQLException {
                    daos.getBootServerDao().update(conn, bootServer);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Lists all terminal servers.
     */
    public Collection findAllTerminalServers(){
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getTerminalServerDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Inserts a terminal server and returns the DAO-assigned id.
     */
    public int createTerminalServer(final TerminalServer terminalServer) throws DataCenterException {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getTerminalServerDao().insert(conn, terminalServer));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * Writes a terminal server through the DAO update.
     */
    public void updateTerminalServer(final TerminalServer terminalServer) throws DataCenterException { 
        try {
            new TransactionTemplate(){
                protected void transaction() throws SQLException {
                    daos.getTerminalServerDao().update(conn, terminalServer);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }




    /**
     * Ports of one switch, by switch id.
     */
    public Collection findPortsBySwitchId(final int switchId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findBySwitchId(conn, switchId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One switch port identified by switch id and port number.
     */
    public SwitchPort findBySwitchAndPort(final int switchId, final int port) {
        try {
            return (SwitchPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findBySwitchAndPort(conn, switchId, port);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One switch port keyed by switch id, module string and port number, a narrower key than the
     * one findBySwitchAndPort uses.
     */
    public SwitchPort findBySwitchAndModuleAndPort(final int switchId, final String switchModule, final int port) {
        try {
            return (SwitchPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findBySwitchAndModuleAndPort(conn, switchId, switchModule, port);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    /**
     * Switch ports whose connected system id matches.
     */
    public Collection findPortsByConnectedSystemId(final int systemId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findByConnectedSystemId(conn, systemId);
                }            
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    

    /**
     * Inserts a switch port and returns its new id.
     */
    public int createSwitchPort(final SwitchPort switchPort) throws DataCenterException { 
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSwitchPortDao().insert(conn, switchPort));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Inserts a VLAN switch endpoint; no id is returned.
     */
    public void createVlanSwitchEndpoint(final VlanSwitchEndpoint endpoint) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlanSwitchEndpointDAO().insert(conn, endpoint);
                }
            }.update();
        } catch (Throwable e) {
            // Any Throwable, checked or not, goes through rethrow and its result is thrown here.
            // The read methods declare no checked exception yet use the same line, so what
            // rethrow returns must be unchecked.
            throw rethrow(e);
        }
    }

    /**
     * Inserts a switch-endpoint-in-VLAN record; no id is returned.
     */
    public void createSwitchEndpointInVlan(final SwitchEndpointInVlan endpointInVlan) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchEndpointInVlanDAO().insert(conn, endpointInVlan);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Adds a VLAN to a trunk endpoint only when that pair is not stored yet, so repeated calls
     * leave a single row.
     */
    public void createVlanInTrunk(final int endpointId, final int vlanId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The DAO lookup and delete take the VLAN id first, while the VlansInTrunk
                    // constructor below takes the endpoint id first.
                    VlansInTrunk vit = daos.getVlansInTrunkDAO()
                            .findByPrimaryKey(conn, vlanId, endpointId);
                    if (vit == null)
                        daos.getVlansInTrunkDAO().insert(conn,
                                new VlansInTrunk(endpointId, vlanId));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Removes the trunk pair. The DAO delete takes the VLAN id before the endpoint id, the reverse
     * of this method's parameter order.
     */
    public void deleteVlanInTrunk(final int endpointId, final int vlanId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlansInTrunkDAO().delete(conn, vlanId, endpointId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * VLAN memberships of a trunk, looked up by the switch endpoint id.
     */
    public Collection findVlansByTrunkId(final int endpointId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlansInTrunkDAO().findBySwitchEndpointId(conn, endpointId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes a switch port through the DAO update.
     */
    public void updateSwitchPort(final SwitchPort port) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchPortDao().update(conn, port);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes a VLAN switch endpoint through the DAO update.
     */
    public void updateVlanSwitchEndpoint(final VlanSwitchEndpoint endpoint) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlanSwitchEndpointDAO().update(conn, endpoint);

                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes a switch-endpoint-in-VLAN record through the DAO update.
     */
    public void updateSwitchEndpointInVlan(final SwitchEndpointInVlan endpointInVlan) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchEndpointInVlanDAO().update(conn, endpointInVlan);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Lists all user credentials through the generic credentials DAO.
     */
    public Collection findAllUserCredentials() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getUserCredentialsDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createUserCredentials(com.quasavio.kanaha.datacentermodel.UserCredentials)
     */
    public int createUserCredentials(final UserCredentials cred) throws DataCenterException {
        // Dispatches on the runtime subtype: password, RSA and SNMP credentials each go to their
        // own DAO, and the id that DAO assigns is returned.
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The instanceof tests run in order and the first match wins; value is set
                    // only in these three branches.
                    if (cred instanceof PasswordCredentials)
                        value = new Integer(daos.getPasswordCredentialsDAO().insert(conn, (PasswordCredentials)cred));
                    else if (cred instanceof RsaCredentials)
                        value = new Integer(daos.getRsaCredentialsDAO().insert(conn, (RsaCredentials)cred));
                    else if (cred instanceof SNMPCredentials)
                        value = new Integer(daos.getSNMPCredentialsDAO().insert(conn, (SNMPCredentials)cred));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateUserCredentials(com.quasavio.kanaha.datacentermodel.UserCredentials)
     */
    public void updateUserCredentials(final UserCredentials cred) throws DataCenterException {
        // Uses the same subtype dispatch as createUserCredentials but sends the object to the
        // matching DAO's update. Any other subtype leads to no DAO call.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    if (cred instanceof PasswordCredentials)
                        daos.getPasswordCredentialsDAO().update(conn, (PasswordCredentials)cred);
                    else if (cred instanceof RsaCredentials)
                        daos.getRsaCredentialsDAO().update(conn, (RsaCredentials)cred);
                    else if (cred instanceof SNMPCredentials)
                        daos.getSNMPCredentialsDAO().update(conn, (SNMPCredentials)cred);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * One application protocol by primary key.
     */
    public ApplicationProtocol findApplicationProtocol(final int id) {
        try {
            return (ApplicationProtocol) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationProtocolDAO().findByPrimaryKey(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Application protocols with the given type id.
     */
    public Collection findApplicationProtocolsByTypeId(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationProtocolDAO().findByTypeId(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Lists every application protocol.
     */
    public Collection findAllApplicationProtocols() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationProtocolDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createApplicationProtocol(com.quasavio.kanaha.datacentermodel.ApplicationProtocol)
     */
    public int createApplicationProtocol(final ApplicationProtocol subtype) throws DataCenterException {
        // The cast yields an Integer that the int return type unboxes automatically, instead of
        // the explicit intValue() used elsewhere.
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getApplicationProtocolDAO().insert(conn, subtype));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    /**
     * Writes an application protocol through the DAO update.
     */
    public void updateApplicationProtocol(final ApplicationProtocol subtype) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                     daos.getApplicationProtocolDAO().update(conn, subtype);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Deletes one application protocol by id, with no dependent cleanup.
     */
    public void deleteApplicationProtocol(final int subtypeId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getApplicationProtocolDAO().delete(conn, subtypeId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findAllRaids()
     */
    public Collection findAllRaids() {
        // Lists every row that the RAID DAO's findAll returns.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRaidDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findIpaddressRange(int)
     */
    public IpaddressRange findIpaddressRange(final int rangeId) {
        // One IP address range by primary key.
        try {
            return (IpaddressRange) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getIpaddressRangeDao().findByPrimaryKey(conn, rangeId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findIpaddressRangeBySubnetworkId(int)
     */
    public Collection findIpaddressRangeBySubnetworkId(final int subnetId) {
        // IP address ranges of one subnetwork, the same query deleteSubnetwork uses to find the
        // ranges it removes.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getIpaddressRangeDao().findBySubnetworkId(conn, subnetId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Deletes one IP address range by id.
     */
    public void deleteIpaddressRange(final int rangeId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getIpaddressRangeDao().delete(conn, rangeId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#persistIpaddressRange(com.quasavio.kanaha.datacentermodel.IpaddressRange)
     */
    public int persistIpaddressRange(final IpaddressRange range) throws DataCenterException {
        // Saves a range by replacing it: the row under the range's current id is deleted, then the
        // range is inserted and the id from that insert is returned. Callers should keep the
        // returned id rather than the one the range held before.
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Deleting first lets a range be saved whether or not a row with its id
                    // already exists. Both steps run in one write template.
                    daos.getIpaddressRangeDao().delete(conn, range.getId());
                    value = new Integer(daos.getIpaddressRangeDao().insert(conn, range));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

     /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findDeployedRequestsByApplicationIdAndPeriod(int,
     *      java.util.Date, java.util.Date)
     */
    public Collection findDeployedRequestsByApplicationIdAndPeriod(final int appId, final Date from, final Date to) {
        // Recommendation requests of an application that fall within the from-to period, as the
        // DAO defines that test.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRecommendationRequestDao().findByApplicationIdAndPeriod(conn,
                            appId, from, to);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

     /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findDeployedRequestsByPoolIdAndPeriod(int,
     *      java.util.Date, java.util.Date)
     */
    public Collection findDeployedRequestsByPoolIdAndPeriod(final int poolId, final Date from, final Date to) {
        // The same period query keyed by pool; the pool id is boxed to Integer for the DAO.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRecommendationRequestDao().findByPoolIdAndPeriod(conn,
                            new Integer(poolId), from, to);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findAllSwitchFabrics()
     */
    public Collection findAllSwitchFabrics() {
        // Lists every switch fabric.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchFabricDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findSwitchesByFabricId(int)
     */
    public Collection findSwitchesByFabricId(final int switchFabricId) {
        // Switches of a fabric, the same query createVlan uses to create its per-switch links.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabricId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlansByFabricId(int)
     */
    public Collection findVlansByFabricId(final int switchFabricId) {
        // VLANs of a fabric, by fabric id.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findBySwitchFabricId(conn, switchFabricId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createSwitchFabric(com.quasavio.kanaha.datacentermodel.SwitchFabric)
     */
    public int createSwitchFabric(final SwitchFabric switchFabric) throws DataCenterException {
        // Inserts a switch fabric and returns its id, unboxed automatically from the Integer cast.
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSwitchFabricDao().insert(conn, switchFabric));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateSwitchFabric(com.quasavio.kanaha.datacentermodel.SwitchFabric)
     */
    public void updateSwitchFabric(final SwitchFabric switchFabric) throws DataCenterException {
        // Writes a switch fabric through the DAO update.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchFabricDao().update(conn, switchFabric);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#deleteSwitchFabric(int)
     */
    public void deleteSwitchFabric(final int switchFabricId) throws DataCenterException {
        // Deletes every switch of the fabric by id, then the fabric itself, in one write template.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    Iterator switchesIter = daos.getSwitchDao()
                            .findBySwitchFabricId(conn, switchFabricId).iterator();
                    // Each switch is deleted by its own id; no other records of those switches are
                    // touched here.
                    while (switchesIter.hasNext()) {
                        Switch switch_ = (Switch) switchesIter.next();
                        daos.getSwitchDao().delete(conn, switch_.getId());
                    }
                    // The fabric row goes last, after its switches.
                    daos.getSwitchFabricDao().delete(conn, switchFabricId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlansBySwitchId(int)
     */
    public Collection findVlansBySwitchId(final int switchId) {
        // VLANs linked to a switch, by switch id.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findBySwitchId(conn, switchId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlanLinksBySourceId(int)
     */
    public Collection findVlanLinksBySourceId(final int sourceVlanId) {
        // VLAN links whose source is the given VLAN.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanLinkDao().findBySourceId(conn, sourceVlanId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlanLinksBySystemId(int)
     */
    public Collection findVlanLinksBySystemId(final int systemId) {
        // VLAN links of a system, by system id.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanLinkDao().findBySystemId(conn, systemId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }


    /**
     * Declared final, so subclasses cannot replace it; lists every software stack.
     */
    final public Collection findAllSoftwareStacks() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareStackDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Declared final. Finds the object-to-stack link for a pair of stack id and model object type
     * id.
     */
    final public  DcmObjectSoftwareStack findDcmObjectSoftwareStackByStackandDcmObjectType(final int stackId, final int typeId) {
        try {
            return (DcmObjectSoftwareStack) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDcmObjectSoftwareStackDao().findByStackIdAndDcmType(conn, stackId, typeId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createRoute
     *      (com.quasavio.kanaha.datacentermodel.Route)
     */
    public int createRoute(final Route route) throws DataCenterException {
        // Inserts a route and returns the DAO-assigned id.
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getRouteDao().insert(conn, route));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateRoute
     *      (com.quasavio.kanaha.datacentermodel.Route)
     */
    public void updateRoute(final Route route) throws DataCenterException {
        // Writes a route through the DAO update.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRouteDao().update(conn, route);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#
     *      findRoutesByRouterId(int)
     */
    public Collection findRoutesByRouterId(final int routerId) {
        // Routes of a router, by router id.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRouteDao().findByRouterId(conn, routerId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findAllFirewalls
     * ()
     */
    public Collection findAllFirewalls() {
        // Routers that the router DAO reports as firewalls.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRouterDao().findAllFirewalls(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createAcl(com.quasavio.kanaha.datacentermodel.Acl)
     */
    public int createAcl(final Acl acl) throws DataCenterException {
        // Inserts an access control list and returns its id.
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                   value = new Integer(daos.getAclDao().insert(conn, acl));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateAcl(com.quasavio.kanaha.datacentermodel.Acl)
     */
    public void updateAcl(final Acl acl) throws DataCenterException {
        // Writes an access control list through the DAO update.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getAclDao().update(conn, acl);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#deleteAcl(int)
     */
    public void deleteAcl(final int aclId) throws DataCenterException {
        // Deletes the list's access rules one by one, then the list itself, in one write template.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    Collection accessRules = daos.getAccessRuleDao().findByAclId(conn, aclId);
                    // A null rule collection skips the loop, and the list row is still deleted.
                    if (accessRules!= null) {
                        for (Iterator iter = accessRules.iterator(); iter.hasNext();) {
                            AccessRule accessRule = (AccessRule)iter.next();
                            daos.getAccessRuleDao().delete(conn, accessRule.getId());
                        }
                    }
                    // The list row goes after its rules.
                    daos.getAclDao().delete(conn, aclId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

	/*
	 * The implementation of the usecases specific to the user interface builders.
	 */
    public Acl findAcl(final int aclId) {
        // One access control list by primary key.
        try {
            return (Acl) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAclDao().findByPrimaryKey(conn, aclId);
                }
            }.select();
        } catch (Throwable e) {
            // Any Throwable, checked or not, goes through rethrow. The throw in front tells the
            // compiler this path ends, so no return is needed after the catch.
            throw rethrow(e);
        }
    }

    /**
     * Overload keyed by the list's name instead of its id.
     */
    public Acl findAcl(final String name) {
        try {
            return (Acl) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAclDao().findByName(conn, name);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Declares DataCenterException, unlike most read methods here, although its body throws only
     * what rethrow returns.
     */
    public Collection findAllAcls() throws DataCenterException {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAclDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts an access rule and returns its id.
     */
    public int createAccessRule(final AccessRule rule) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getAccessRuleDao().insert(conn, rule));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes an access rule through the DAO update.
     */
    public void updateAccessRule(final AccessRule rule) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getAccessRuleDao().update(conn, rule);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Deletes one access rule by id; deleteAcl makes the same call for every rule of a list.
     */
    public void deleteAccessRule(final int ruleId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getAccessRuleDao().delete(conn, ruleId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * One access rule by primary key.
     */
    public AccessRule findAccessRule(final int ruleId) {
        try {
            return (AccessRule) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAccessRuleDao().findByPrimaryKey(conn, ruleId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rules of one list, the same query deleteAcl walks before it removes the list.
     */
    public Collection findAccessRulesByAclId(final int aclId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAccessRuleDao().findByAclId(conn, aclId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rules whose source subnetwork id matches.
     */
    public Collection findAccessRulesBySourceSubnetId(final int subnetId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getAccessRuleDao().findBySourceSubnetId(conn, subnetId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Lists all device models.
     */
    public Collection findAllDeviceModels() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Device models in one category.
     */
    public Collection findDeviceModelsByCategoryId(final int categoryId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelDao().findByCategoryId(conn, categoryId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Lists all device model categories.
     */
    public Collection findAllDeviceModelCategories() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelCategoryDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Categories with no parent, taken from the DAO's null-parent query; these form the top of the
     * category tree.
     */
    public Collection findTopDeviceModelCategories() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelCategoryDao().findByNullParent(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Child categories of a category; the id is boxed to Integer for the DAO.
     */
    public Collection findDeviceModelCategoriesByParentId(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelCategoryDao().findByParentCategoryId(conn, new Integer(id));
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * One category by primary key.
     */
    public DeviceModelCategory findDeviceModelCategory(final int id) {
        try {
            return (DeviceModelCategory) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDeviceModelCategoryDao().findByPrimaryKey(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts a category and returns its id.
     */
    public int createDeviceModelCategory(final DeviceModelCategory dmc) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getDeviceModelCategoryDao().insert(conn, dmc));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Deletes one category by id; no child categories or models are removed here.
     */
    public void deleteDeviceModelCategory(final int id) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getDeviceModelCategoryDao().delete(conn, id);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes a category through the DAO update.
     */
    public void updateDeviceModelCategory(final DeviceModelCategory dmc) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getDeviceModelCategoryDao().update(conn, dmc);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Lists all power units.
     */
    public Collection findAllPowerUnits() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerUnitDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts a power unit and returns its id.
     */
    public int createPowerUnit(final PowerUnit unit) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getPowerUnitDao().insert(conn, unit));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes a power unit through the DAO update.
     */
    public void updatePowerUnit(final PowerUnit unit) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerUnitDao().update(conn, unit);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Deletes a power unit after its drift records and workflow links, in one write template. Its
     * outlets are not touched here.
     */
    public void deletePowerUnit(final int id) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Passes true for the first flag and the type name powerUnit, as the VLAN and
                    // subnetwork deletes do.
                    deleteConfigDriftByObjectId(id, true, true, true, "powerUnit");
                    deleteDcmObjectWorkflowsByObjectId(id);
                    daos.getPowerUnitDao().delete(conn, id);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Outlets are keyed by the power unit id plus an outlet number held as a String.
     */
    public PowerOutlet findPowerOutlet(final int powerUnitId, final String outletNumber) {
        try {
            return (PowerOutlet) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerOutletDao().findByPrimaryKey(conn, powerUnitId, outletNumber);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Outlets of one power unit.
     */
    public Collection findPowerOutletsByPowerUnitId(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerOutletDao().findByPowerUnitId(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts an outlet; its key comes from the object itself, so nothing is returned.
     */
    public void createPowerOutlet(final PowerOutlet outlet) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerOutletDao().insert(conn, outlet);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes an outlet through the DAO update.
     */
    public void updatePowerOutlet(final PowerOutlet outlet) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerOutletDao().update(conn, outlet);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Deletes one outlet by its unit id and outlet number.
     */
    public void deletePowerOutlet(final int powerUnitId, final String outletNumber) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPowerOutletDao().delete(conn, powerUnitId, outletNumber);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Collects the card ports of one port type across every interface card of a managed system,
     * into a single list.
     */
    public Collection findPortsBySystemIdAndPortType(final int managedSystemId, final int portType) throws DataCenterException {
    	try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	// A fresh list is returned even when the system has no cards, so callers get
                	// an empty list rather than null.
                	ArrayList portList = new ArrayList();
                	Collection cardList = daos.getInterfaceCardDAO().findBySystemId(conn,
                			managedSystemId);
                	
                	// A null card collection leaves the list empty.
                	if(cardList != null) {
                		Iterator cardIter = cardList.iterator();
                		while(cardIter.hasNext()) {
                			InterfaceCard interfaceCard = (InterfaceCard) cardIter.next();
                			Collection cardPorts = daos.getInterfaceCardPortDAO().findByCardIdAndPortType(conn,
                					interfaceCard.getId(), portType);
                			// Each card's matching ports are appended, in the order the cards come
                			// back.
                			portList.addAll(cardPorts);
                		}
                	}	
                    value = portList;
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Connection between two ports, found by both port ids in the order given.
     */
    public PortConnection findPortConnectionByPortIds(final int portId1, final int portId2) throws DataCenterException {
    	try {
            return (PortConnection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getPortConnectionDAO().findByPortIds(conn, portId1, portId2);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * One card port by card id, port type and port number, the same key createInterfaceCardPort
     * checks for duplicates.
     */
    public InterfaceCardPort findByCardIdAndPortTypeAndPortNumber(final int interfaceCardId, final int portType,
    		final int portNumber) throws DataCenterException {
    	try {
            return (InterfaceCardPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getInterfaceCardPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, interfaceCardId,
                			portType, portNumber);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * One card port by its port id.
     */
    public InterfaceCardPort findInterfaceCardPortByPortId(final int portId) throws DataCenterException {
    	try {
            return (InterfaceCardPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getInterfaceCardPortDAO().findByPortId(conn, portId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Finds the card that owns a port: the port is read first, and its card id drives the card
     * lookup.
     */
    public InterfaceCard findCardByPortId(final int portId) throws DataCenterException {
    	try {
            return (InterfaceCard) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	InterfaceCardPort icp = daos.getInterfaceCardPortDAO().findByPortId(conn, portId);
                	// Both reads run inside the same read template.
                	value = daos.getInterfaceCardDAO().findByCardId(conn, icp.getInterfaceCardId());
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Ports of one card.
     */
    public Collection findInterfaceCardPortsByCardId(final int cardId) throws DataCenterException {
    	try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	value = daos.getInterfaceCardPortDAO().findByCardId(conn, cardId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Returns the model object a card is attached to, or null when the card is missing or not
     * attached.
     */
    public DcmObject findSystemByCardId(final int cardId) throws DataCenterException {
    	try {
            return (DcmObject) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                	InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn, cardId);
                	// -1 marks a card that is not attached to any system
                	if(ic != null && ic.getSystemId() != -1) {
                		value = daos.getDcmObjectDao().findByPrimaryKey(conn, ic.getSystemId());
                	} else {
                		value = null;
                	}
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Inserts an interface card and returns its id.
     */
    public int createInterfaceCard(final InterfaceCard interfaceCard) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getInterfaceCardDAO().insert(conn, interfaceCard));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Writes an interface card through the DAO update.
     */
    public void updateInterfaceCard(final InterfaceCard interfaceCard) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getInterfaceCardDAO().update(conn, interfaceCard);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Deletes a card only when it has no ports; otherwise a DataCenterException is thrown before
     * anything is deleted.
     */
    public void deleteInterfaceCard(final int interfaceCardId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                	Collection ports = daos.getInterfaceCardPortDAO().findByCardId(conn, interfaceCardId);
                	// A single port blocks the delete, so ports have to be removed first with
                	// deleteInterfaceCardPort.
                	if(ports.size() > 0) {
                		throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
                	}
                    // Passes false for the first flag, as the virtual IP delete does.
                    deleteConfigDriftByObjectId(interfaceCardId, false, true, true, "interfaceCard");
                    daos.getInterfaceCardDAO().delete(conn, interfaceCardId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }    	
    }
    
    /**
     * Inserts a card port unless one with the same card, type and number already exists, and
     * returns the new id.
     */
    public int createInterfaceCardPort(final InterfaceCardPort interfaceCardPort) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                	InterfaceCardPort icp = daos.getInterfaceCardPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, interfaceCardPort.getInterfaceCardId(), interfaceCardPort.getPortType(), interfaceCardPort.getPortNumber());
                	if(icp != null) {
                		// For a duplicate, the error carries the port number as text and no insert
                		// runs.
                		throw new DataCenterException(ErrorCode.COPCOM302EduplicatePortNumber, new String[]{Integer.toString(interfaceCardPort.getPortNumber())});
                	}
                    value = new Integer(daos.getInterfaceCardPortDAO().insert(conn, interfaceCardPort));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Writes a card port through the DAO update.
     */
    public void updateInterfaceCardPort(final InterfaceCardPort interfaceCardPort) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getInterfaceCardPortDAO().update(conn, interfaceCardPort);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Deletes one card port by id.
     */
    public void deleteInterfaceCardPort(final int interfaceCardPortId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getInterfaceCardPortDAO().delete(conn, interfaceCardPortId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }    	
    }
    
    /**
     * Inserts a port connection.
     */
    public void createPortConnection(final PortConnection portConnection) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPortConnectionDAO().insert(conn, portConnection);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    	
    }
    
    /**
     * Writes a port connection through the DAO update.
     */
    public void updatePortConnection(final PortConnection portConnection) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPortConnectionDAO().update(conn, portConnection);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    	
    }
    
    /**
     * Deletes one port connection by id.
     */
    public void deletePortConnection(final int portConnectionId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPortConnectionDAO().delete(conn, portConnectionId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }    	
    }

    /**
     * Lists every license pool.
     */
    public Collection findAllLicensePools() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicensePoolDao().findAll(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            // Every Throwable goes through rethrow and the result is thrown, so the compiler
            // needs no return statement after the catch block.
            throw rethrow(undeclared);
        }
    }

    /**
     * Pools of one software product; the id is boxed for the DAO.
     */
    public Collection findLicensePoolsBySoftwareProductId(final int softwareProductId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicensePoolDao().findByProductId(conn, new Integer(softwareProductId));
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One pool by pool id, the same lookup deleteLicensePool starts with.
     */
    public LicensePool findLicensePool(final int licensePoolId) {
        try {
            return (LicensePool)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicensePoolDao().findByPoolId(conn, licensePoolId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * All keys of a pool, whether in use or not.
     */
    public Collection findKeysByLicensePoolId(final int licensePoolId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByLicensePoolId(conn, new Integer(licensePoolId));
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Keys of a pool whose in-use flag is true.
     */
    public Collection findKeysInUseByLicensePoolId(final int licensePoolId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByLicensePoolIdAndInUse(conn, new Integer(licensePoolId), true);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Keys of a pool whose in-use flag is false, the counterpart of the in-use query.
     */
    public Collection findKeysAvailableByLicensePoolId(final int licensePoolId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByLicensePoolIdAndInUse(conn, new Integer(licensePoolId), false);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One license key by id.
     */
    public LicenseKey findLicenseKey(final int keyId) {
        try {
            return (LicenseKey)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findByKeyId(conn, keyId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * All keys whose in-use flag is true, across every pool.
     */
    public Collection findKeysInUse() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findInUse(conn, true);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * All keys whose in-use flag is false, across every pool.
     */
    public Collection findKeysAvailable() {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyDao().findInUse(conn, false);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The open allocation, one with a null end time, for a product on a managed system. The DAO
     * receives the managed system id before the product id, the reverse of this method's parameter
     * order.
     */
    public LicenseAllocation findLicenseAllocationByProductIdAndManagedSystemId(final int productId, final int managedSystemId) {
        try {
            return (LicenseAllocation)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseAllocationDao().findByProductIdAndManagedSystemIdAndNullEndDateTime(
                            conn, new Integer(managedSystemId), new Integer(productId));
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One license allocation by id.
     */
    public LicenseAllocation findLicenseAllocation(final int allocationId) {
        try {
            return (LicenseAllocation)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseAllocationDao().findByAllocationId(conn, allocationId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Broker of a pool; the pool id is boxed for the DAO.
     */
    public LicenseBroker findLicenseBrokerByPoolId(final int licensePoolId) {
        try {
            return (LicenseBroker)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseBrokerDao().findByLicensePoolId(conn, new Integer(licensePoolId));
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * One broker by id.
     */
    public LicenseBroker findLicenseBroker(final int brokerId) {
        try {
            return (LicenseBroker)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseBrokerDao().findByBrokerId(conn, brokerId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Inserts a broker and returns its id.
     */
    public int createLicenseBroker(final LicenseBroker licenseBroker) throws DataCenterException {
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLicenseBrokerDao().insert(conn, licenseBroker));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes a broker through the DAO update.
     */
    public void updateLicenseBroker(final LicenseBroker licenseBroker) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseBrokerDao().update(conn, licenseBroker);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Deletes one broker by id, without the software stack entry check that deleteLicensePool
     * makes.
     */
    public void deleteLicenseBroker(final int licenseBrokerId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseBrokerDao().delete(conn, licenseBrokerId);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Key allocations that reference one license key.
     */
    public Collection findLicenseKeyAllocationByKeyId(final int keyId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyAllocationDao().findByLicenseKeyId(conn, keyId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Key allocations that belong to one license allocation.
     */
    public Collection findLicenseKeyAllocationsByLicenseAllocationId(final int licenseAllocationId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseKeyAllocationDao().findByLicenseAllocationId(conn, licenseAllocationId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Allocations of a pool, read through the DAO method findByLicensePoolI.
     */
    public Collection findLicenseAllocationsByLicensePoolId(
            final int licensePoolId
            ) throws DataCenterException
    {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLicenseAllocationDao().findByLicensePoolI(conn, licensePoolId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // ========================================================================================
    // Manage LicensePool
    // ========================================================================================
    public int createLicensePool(
            final LicensePool licensePool
            ) throws DataCenterException
    {
        // Inserts a pool and returns its id.
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLicensePoolDao().insert(conn, licensePool));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes a pool through the DAO update.
     */
    public void updateLicensePool(final LicensePool licensePool) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicensePoolDao().update(conn, licensePool);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * delete a license pool.
     * Note: needs to delete up the object tree: that is delete the license_key_allocation's, license_allocation's,
     * license_key's, license_broker's, and finally license_pool's.
     */
    public void deleteLicensePool(final int licensePoolId) throws DataCenterException {
        // Public delete: runs the private cascade below inside one write template.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Resolves to the private overload that takes the connection.
                    deleteLicensePool(conn, licensePoolId);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // will throw DataCenterException when there's an attempt to delete an in-use license pool.
    private void deleteLicensePool(Connection conn, int licensePoolId) throws SQLException, DataCenterException {
        // if keys are in-use or license pool is in-use, we cannot delete, so need to delete in a top-down
        // manner.

        LicensePool licensePool = daos.getLicensePoolDao().findByPoolId(conn, licensePoolId);
        // A missing pool is reported as object-not-found, with the id as text, before any delete.
        if (licensePool == null) {
            throw new DataCenterException(ErrorCode.COPCOM136EuiObjectNotFound, "" + licensePoolId);
        }

        // first, delete the pool's keys; an in-use key aborts the deletion.

        Collection keys = daos.getLicenseKeyDao().findByLicensePoolId(conn, new Integer(licensePoolId));
        // Each key goes through deleteLicenseKey, which throws for a key whose in-use flag is set,
        // so such a key stops the cascade partway through.
        Iterator keysIterator = keys.iterator();
        while (keysIterator.hasNext()) {
            LicenseKey key = (LicenseKey)keysIterator.next();
            deleteLicenseKey(conn, key.getId());
        }

        // Next, each allocation of the pool is deleted together with the broker it references.
        Collection allocations = daos.getLicenseAllocationDao().findByLicensePoolI(conn, licensePoolId);
        Iterator iter = allocations.iterator();
        while (iter.hasNext()) {
            LicenseAllocation la = (LicenseAllocation)iter.next();
            // The allocation row is removed before its broker is examined.
            daos.getLicenseAllocationDao().delete(conn, la.getLicenseAllocationId());
            // need to delete the underlying broker as well, unless a software stack entry still uses it
            LicenseBroker licenseBroker = daos.getLicenseBrokerDao().findByBrokerId(conn, la.getBrokerId());
            // A broker id that matches no broker skips the in-use check.
            if (licenseBroker != null) {
                // A broker still used by any software stack entry stops the delete with the in-use
                // pool error; an unused broker is deleted.
                if (daos.getSoftwareStackEntryDao().findByLicenseBrokerId(conn, new Integer(licenseBroker.getBrokerId())).isEmpty()) {
                    daos.getLicenseBrokerDao().delete(conn, licenseBroker.getBrokerId());
                } else {
                    throw new DataCenterException(
                            ErrorCode.COPCOM127EuiCannotDeleteInUseLicensePool, "" + licensePoolId
                            );
                }
            }
        }

        // Brokers still tied to the pool after the allocation pass are checked the same way: an
        // unused one is deleted and a used one raises the in-use pool error.
        Collection brokers = daos.getLicenseBrokerDao().findByLicensePoolId(conn, new Integer(licensePoolId));
        Iterator ibrokers = brokers.iterator();
        while (ibrokers.hasNext()) {
            LicenseBroker lb = (LicenseBroker)ibrokers.next();
            if (daos.getSoftwareStackEntryDao().findByLicenseBrokerId(conn, new Integer(lb.getBrokerId())).isEmpty()) {
                daos.getLicenseBrokerDao().delete(conn, lb.getBrokerId());
                daos.getLicenseBrokerDao().delete(conn, lb.getBrokerId());
            } else {
                throw new DataCenterException(
                        ErrorCode.COPCOM127EuiCannotDeleteInUseLicensePool, "" + licensePoolId
                        );
            }
        }
        // With keys, allocations and brokers gone, the pool's properties are cleared, and then the
        // pool row is deleted.
        daos.getPropertiesDao().delete(conn, licensePoolId);

        daos.getLicensePoolDao().delete(conn, licensePoolId);
    }

    // ========================================================================================
    // Manage LicenseKey
    // ========================================================================================
    public int createLicenseKey(final LicenseKey licenseKey) throws DataCenterException {
        // Inserts a license key and returns its id.
        try {
            return ((Integer)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getLicenseKeyDao().insert(conn, licenseKey));
                }
            }.update()).intValue();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes a license key through the DAO update.
     */
    public void updateLicenseKey(final LicenseKey licenseKey) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyDao().update(conn, licenseKey);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Public delete: runs the private key cascade in one write template.
     */
    public void deleteLicenseKey(final int licenseKeyId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteLicenseKey(conn, licenseKeyId);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // will throw DataCenterException when there's an attempt to delete an in-use license key.
    private void deleteLicenseKey(Connection conn, int licenseKeyId) throws SQLException, DataCenterException {
        // Deletes a key that is not in use. It checks that the key exists and checks its in-use
        // flag, then removes the key's properties, its key allocations and the key itself.
        LicenseKey key = daos.getLicenseKeyDao().findByKeyId(conn, licenseKeyId);

        // A missing key is reported as object-not-found, with the id as text.
        if (key == null) {
            throw new DataCenterException(ErrorCode.COPCOM136EuiObjectNotFound, "" + licenseKeyId);
        }

        // next check if in-use.

        if (key.isInUse()) {
            // A key whose in-use flag is set is refused before any row changes.
            throw new DataCenterException(ErrorCode.COPCOM126EuiCannotDeleteInUseLicenseKey, "" + licenseKeyId);
        }

        // first, delete any/all properties
        daos.getPropertiesDao().delete(conn, licenseKeyId);

        // next, delete any/all allocations
        Collection allocations = daos.getLicenseKeyAllocationDao().findByLicenseKeyId(conn, licenseKeyId);
        // Each key allocation is deleted by its license allocation id paired with this key id.
        Iterator iter = allocations.iterator();
        while (iter.hasNext()) {
            LicenseKeyAllocation lka = (LicenseKeyAllocation)iter.next();
            daos.getLicenseKeyAllocationDao().delete(conn, lka.getLicenseAllocationId(), licenseKeyId);
        }

        // The key row goes last.
        daos.getLicenseKeyDao().delete(conn, licenseKeyId);
    }

    // ========================================================================================
    // Manage LicenseAllocation
    // ========================================================================================
    /**
     * create a license allocation.
     */
    public void createLicenseAllocation(final LicenseAllocation licenseAllocation) throws DataCenterException {
        // Inserts a license allocation; no id is returned.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseAllocationDao().insert(conn, licenseAllocation);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes a license allocation through the DAO update.
     */
    public void updateLicenseAllocation(final LicenseAllocation licenseAllocation) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseAllocationDao().update(conn, licenseAllocation);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * delete a specific license allocation.
     */
    public void deleteLicenseAllocation(final int licenseKeyAllocation) throws DataCenterException
    {
        // The parameter licenseKeyAllocation is passed as the id to the license allocation DAO's
        // delete.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseAllocationDao().delete(conn, licenseKeyAllocation);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // ========================================================================================
    // Manage LicenseKeyAllocation
    // ========================================================================================
    public void createLicenseKeyAllocation(final LicenseKeyAllocation licenseKeyAllocation) throws DataCenterException {
        // Inserts a key allocation.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyAllocationDao().insert(conn, licenseKeyAllocation);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes a key allocation through the DAO update.
     */
    public void updateLicenseKeyAllocation(final LicenseKeyAllocation licenseKeyAllocation) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyAllocationDao().update(conn, licenseKeyAllocation);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Deletes one key allocation by its two-part key: the allocation value and the key id.
     */
    public void deleteLicenseKeyAllocation(
            final int licenseKeyAllocation, final int licenseKeyId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getLicenseKeyAllocationDao().delete(conn, licenseKeyAllocation, licenseKeyId);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // given a license key that may or may not be in-use (currently),
    // find all the managed systems that have an open allocation
    // using that license key.
    public Collection findLicenseKeyAllocationsByLicenseKeyId(final int licenseKeyId) throws DataCenterException {
        // The list holds managed system objects read by primary key, one for each qualifying key
        // allocation, rather than allocation records.
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    ArrayList systems = new ArrayList();
                    for (Iterator licenseKeyAllocationsIter = daos.getLicenseKeyAllocationDao().findByLicenseKeyId(
                            conn, licenseKeyId).iterator(); licenseKeyAllocationsIter.hasNext(); ) {
                        LicenseKeyAllocation licenseKeyAllocation = (LicenseKeyAllocation)licenseKeyAllocationsIter.next();
                        // Each key allocation points at a license allocation, which carries the
                        // managed system id and the end time.
                        LicenseAllocation licenseAllocation = daos.getLicenseAllocationDao().findByAllocationId(
                                conn, licenseKeyAllocation.getLicenseAllocationId());
                        // Open means a system id is set and the end time is null; allocations that
                        // are closed or have no system are skipped. A system with two open
                        // allocations of this key appears twice.
                        if (licenseAllocation.getManagedSystemId() != null && licenseAllocation.getEndDateTime() == null) {
                            systems.add(daos.getManagedSystemDao().findByPrimaryKey(
                                    conn, licenseAllocation.getManagedSystemId().intValue()));
                        }
                    }
                    value = systems;
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // ========================================================================================
    // Manage Software Product Category
    // ========================================================================================
    public Collection findTopSoftwareProductCategories() {
        // Top-level software product categories, from the DAO's null-parent query.
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareProductCategoryDao().findByNullParent(conn);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Child categories of a category; the id is boxed for the DAO.
     */
    public Collection findSoftwareProductCategoriesByParentId(final int id) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareProductCategoryDao().findByParentCategoryId(
                            conn, new Integer(id));
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Software products in one category.
     */
    public Collection findSoftwareProductsByCategoryId(final int categoryId) {
        try {
            return (Collection)new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareProductDao().findByCategoryId(conn, categoryId);
                }
            }.select();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * @param id The id of the software product category to be deleted
     */
    public void deleteSoftwareProductCategory(final int id) throws DataCenterException {
        // Deletes one category by id; no child categories or products are removed here.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getSoftwareProductCategoryDao().delete(conn, id);
                }
            }.update();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

	/*
	 * Use-case facade for the user interface. Each method runs its DAO calls inside one
	 * TransactionTemplate: update() for writes, select() for reads. Any Throwable is passed to
	 * rethrow, and its result is thrown, so a failure never falls through to a return.
	 */
    public void updateSoftwareProductCategory(final SoftwareProductCategory spc) throws DataCenterException {
        // Writes a software product category through the DAO update.
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getSoftwareProductCategoryDao().update(conn, spc);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    

    /**
     * Declared final. Stores one property value for a component under a context id and key, inside
     * one write template.
     */
    public final void setNullableProperty(final DcmObjectId context, final int componentId, final String key, final String pValue) 
                throws DataCenterException{
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // replace any existing value of the property
                    daos.getPropertiesDao().delete(conn, componentId, context.getId(), key);
                    // The new row uses the same component id, context id and key that the delete
                    // above just cleared.
                    daos.getPropertiesDao().create(conn, componentId, context.getId(), key, pValue);  
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    

    /**
     * Declared final. Deletes a property by component id, context id and key, the same key
     * setNullableProperty writes under.
     */
    public final void deleteNullableProperty(final DcmObjectId context, final int componentId, final String key) 
                throws DataCenterException{
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getPropertiesDao().delete(conn, componentId, context.getId(), key);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists all monitoring applications.
     */
    public Collection findAllMonitoringApplications() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonitoringApplicationDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a monitoring application and returns its id.
     */
    public int createMonitoringApplication(final MonitoringApplication _ma) throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getMonitoringApplicationDAO().insert(conn, _ma));
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes a monitoring application through the DAO update.
     */
    public void updateMonitoringApplication(final MonitoringApplication _ma) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonitoringApplicationDAO().update(conn, _ma);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes a monitoring application only when no configuration refers to it. Its workflow links
     * and properties are then cleared before the row.
     */
    public void deleteMonitoringApplication(final int maId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Any configuration of this application blocks the delete; the error names the
                    // application, which is read as a generic model object.
                    if (!daos.getMonitoringConfigurationDAO().findByMonitorAppId(conn, maId).isEmpty()) {
                        DcmObject ma = daos.getDcmObjectDao().findByPrimaryKey(conn, maId);
                        throw new DataCenterException (ErrorCode.COPCOM153EdcmMonitoringConfigsExist, ma.getName());
                    }
                    // Workflow links and properties go before the application row.
                    deleteDcmObjectWorkflowsByObjectId(maId);
                    daos.getPropertiesDao().delete(conn, maId);
                    daos.getMonitoringApplicationDAO().delete(conn, maId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a monitoring configuration and returns its id.
     */
    public int createMonitoringConfiguration(final MonitoringConfiguration _mc) throws DataCenterException {
       try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getMonitoringConfigurationDAO().insert(conn, _mc));
                }
            }.update()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes a monitoring configuration through the DAO update.
     */
    public void updateMonitoringConfiguration(final MonitoringConfiguration _mc) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonitoringConfigurationDAO().update(conn, _mc);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes a monitoring configuration unless a resource or a group still uses it. Its
     * resource-type associations, its properties and its row are then removed in that order.
     */
    public void deleteMonitoringConfiguration(final int mcId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // The resource association
                    Iterator maraList = daos.getMonAppConfigResourceAssociationDAO().findByDeployedMonitorConfigId(conn, new Integer(mcId)).iterator();
                    // Only the first resource association is read, and the name of its resource
                    // goes into the error.
                    if (maraList.hasNext()) {
                        MonAppConfigResourceAssociation mara = (MonAppConfigResourceAssociation)maraList.next();
                        DcmObject resource = daos.getDcmObjectDao().findByPrimaryKey(conn, mara.getResourceDcmObjectId());
                        throw new DataCenterException(ErrorCode.COPCOM152EdcmMonitoringConfigInUseByResource, resource.getName());
                    }
                    // The group association
                    Iterator mcgaList = daos.getMonAppConfigGroupAssociationDAO().findByMonConfigId(conn, mcId).iterator();
                    // The same check is made for group associations, naming the first group found.
                    if (mcgaList.hasNext()) {
                        MonAppConfigGroupAssociation mcga = (MonAppConfigGroupAssociation)mcgaList.next();
                        DcmObject group = daos.getDcmObjectDao().findByPrimaryKey(conn, mcga.getGroupDcmObjectId());
                        throw new DataCenterException(ErrorCode.COPCOM151EdcmMonitoringConfigInUseByGroup, group.getName());
                    }
                    // The resource type association
                    Iterator resTypeAssocList = daos.getMonConfigTypeAssociationDAO().findByMonitorConfigId(conn, mcId).iterator();
                    // Resource-type associations do not block the delete; each one is removed by
                    // its resource-type id and this configuration id.
                    while (resTypeAssocList.hasNext()) {
                        MonConfigTypeAssociation mcta = (MonConfigTypeAssociation)resTypeAssocList.next();
                        daos.getMonConfigTypeAssociationDAO().delete(conn, mcta.getResTypeDcmObjectId(), mcId);
                    }
                    // Properties and then the configuration row go last.
                    daos.getPropertiesDao().delete(conn, mcId);
                    daos.getMonitoringConfigurationDAO().delete(conn, mcId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists all monitoring configurations.
     */
    public Collection findAllMonitoringConfigurations() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonitoringConfigurationDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Configurations of one monitoring application, the same query deleteMonitoringApplication
     * tests for emptiness.
     */
    public Collection findAllMonitoringConfigurationsByMonitoringApplicationId(final int monitorAppId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonitoringConfigurationDAO().findByMonitorAppId(conn, monitorAppId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resource-type associations of one configuration.
     */
    public Collection findAllResourceTypesForMonitoringConfig(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonConfigTypeAssociationDAO().findByMonitorConfigId(conn, id);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Removes one association; the DAO takes the resource-type id before the configuration id.
     */
    public void deleteResourceTypeForMonitoringConfig(final int configId, final int resourceTypeId)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonConfigTypeAssociationDAO().delete(conn, resourceTypeId, configId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    /**
     * Adds a configuration-to-resource-type association only once; an existing pair raises an
     * error that names both objects.
     */
    public void associateResourceTypeForMonitoringConfig(final int configId, final int resourceTypeId)
            throws DataCenterException {
       try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // The lookup takes the configuration id before the resource-type id, the same
                    // order as the constructor below.
                    MonConfigTypeAssociation assoc = daos.getMonConfigTypeAssociationDAO().findByConfigTypeId(conn, configId, resourceTypeId);
                    if (assoc == null) {
                        assoc =  new MonConfigTypeAssociation (configId, resourceTypeId);
                        daos.getMonConfigTypeAssociationDAO().insert(conn, assoc);
                    } else {
                        // Both names are read from generic model objects for the error message.
                        String[] params = {daos.getDcmObjectDao().findByPrimaryKey(conn, configId).getName(), 
                                           daos.getDcmObjectDao().findByPrimaryKey(conn, resourceTypeId).getName()};
                        DataCenterException ex = new DataCenterException(ErrorCode.COPCOM133EuiMonConfigResTypeAssociationExists, params);
                        throw ex;
                    }
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }        
    }

    /**
     * Associations of one resource type.
     */
    public Collection findAllMonConfigTypeAssociationByResourceTypeId(final int resourceTypeId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonConfigTypeAssociationDAO().findByResTypeDcmObjectId(conn, resourceTypeId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts a group association.
     */
    public void createMonAppConfigGroupAssociation(final MonAppConfigGroupAssociation macga) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getMonAppConfigGroupAssociationDAO().insert(conn, macga);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes a group association by monitor application id, group id and resource-type id.
     */
    public void deleteMonAppConfigGroupAssociation(final int monitorAppId, final int groupId, final int resourceTypeId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getMonAppConfigGroupAssociationDAO().delete(conn, monitorAppId, groupId, resourceTypeId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Group associations of one group.
     */
    public Collection findAllMonAppConfigGroupAssociationsByGroupID(final int groupId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findByGroupDcmObjectId(conn,groupId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * One group association, looked up by monitor application id, resource-type id and group id,
     * in the DAO's argument order.
     */
    public MonAppConfigGroupAssociation findMonAppConfigGroupAssociationsByMonitorAppResTypeGroupId(final int monitorAppId, final int resourceTypeId, final int groupId) {
        try {
            return (MonAppConfigGroupAssociation) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findByMonitorAppResTypeGroupId(conn, monitorAppId, resourceTypeId, groupId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lists all group associations.
     */
    public Collection findAllMonAppConfigGroupAssociations() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Group associations of one configuration, the same query deleteMonitoringConfiguration
     * checks.
     */
    public Collection findAllMonAppConfigGroupAssociationsByMonAppConfigId(final int configId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigGroupAssociationDAO().findByMonConfigId(conn, configId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Resource associations of one configuration; the id is boxed for the DAO.
     */
    public Collection findAllMonAppConfigResourceAssociationsByMonAppConfigId(final int configId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getMonAppConfigResourceAssociationDAO().findByDeployedMonitorConfigId(conn, new Integer(configId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    

    /**
     * Servers that the server DAO reports as discovered.
     */
    public Collection findDiscoveredServers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Subnetworks that the DAO reports as discovered.
     */
    public Collection findDiscoveredSubnetworks() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSubnetworkDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Switches that the DAO reports as discovered.
     */
    public Collection findDiscoveredSwitches() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Load balancers that the DAO reports as discovered.
     */
    public Collection findDiscoveredLoadBalancers() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getLoadBalancerDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Routers that the DAO reports as discovered.
     */
    public Collection findDiscoveredRouters() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRouterDao().findAllDiscovered(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * return all current discovered entries
     */
    public Collection findAllDiscoveries() {
        // Lists all discovery rows.
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDiscoveryDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Returns the device id stored on the config drift record. If the DAO returns null for an
     * unknown id, the dereference throws and that error goes through rethrow.
     */
    public int findDcmObjectIdbyConfigDriftId(final int configDriftId)
    {
        try {
            return ((Integer)new TransactionTemplate() {                
                protected void transaction() throws SQLException {
                    ConfigDrift cd = daos.getConfigDriftDAO().findByConfigDriftId(conn, configDriftId);
                    value = cd.getDeviceId() ;
                }
            }.select()).intValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }
    /**
     * Returns findAllConfigDrift with no filtering; the grouping method below uses it when status
     * is ALL.
     */
    public Collection findAllChangeDiscovery() {
        return findAllConfigDrift();
    }
    /*
     * This method is used to find object that is underlying to DCM Object.
     */
    public Object findSystemObject(int dcm_object_id){
        // Starts from the generic model object to learn the type name that FinderHelper needs to
        // load the concrete object.
        DcmObject dcmObject = findDcmObject(dcm_object_id);
        // Loads the concrete object by that type name and the same id, boxed to Integer.
        Object returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(),new Integer(dcm_object_id));
        // Children of a system are replaced by the system. A NIC, interface card or network
        // interface is swapped for the object named by its system id, reloaded with the same
        // two-step lookup. Example: a NIC with system id 42 yields whatever id 42 loads as.
        if (returnObject instanceof Nic){
            Nic nic = (Nic)returnObject;
            dcmObject = findDcmObject(nic.getSystemId());
           returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(nic.getSystemId())); 
        }else if (returnObject instanceof InterfaceCard){
            InterfaceCard ic=(InterfaceCard)returnObject;
            dcmObject = findDcmObject(ic.getSystemId());
            returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(ic.getSystemId())); 
        }else if (returnObject instanceof NetworkInterface){
            NetworkInterface ni = (NetworkInterface)returnObject;
            dcmObject = findDcmObject(ni.getSystemId());
            returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(ni.getSystemId())); 
        }else if (returnObject instanceof Route){
            // A route is resolved through its network interface: the interface is read first, and
            // that interface's system is loaded.
            Route rt = (Route)returnObject;
            NetworkInterface ni = findNetworkInterface(rt.getInterfaceId());
            dcmObject = findDcmObject(ni.getSystemId());
            returnObject = FinderHelper.findObject(this,dcmObject.getObjectType().getName(), new Integer(ni.getSystemId())); 
        }
        // Objects of any other type are returned as first loaded.
        return returnObject;
    }
    
    /**
     * Reads the current value of the attribute a drift record names, from the object that record
     * points at.
     */
    public String findAttributeCurrentValue(ConfigDrift cd) {
        // This text is returned unchanged when the object cannot be loaded or the attribute reads
        // as null.
        String oldValue = "NOT FOUND";

        // The object id is unboxed and boxed again into a new Integer for the FinderHelper lookup
        // by the record's type name.
        Object findObj = FinderHelper.findObject(this, cd.getObjectType(), new Integer(cd.getObjectId().intValue()));
        
        if (findObj != null) {
            // The property is read by attribute name, and a non-null value is turned into text
            // with toString.
            Object Value = FinderHelper.getObjectProperty(findObj, cd.getAttributeName());
            if (Value != null) {
                oldValue = Value.toString();
            }
        }
        
        return oldValue;
    }

    /**
     * Groups drift records by the managed system they belong to, keeping only records created
     * strictly between start and end. Each group keeps its records in scan order along with the
     * creation time of its newest record.
     */
    public ArrayList findAllConfigDriftObjectsByStatus(
            String status, Timestamp start,
            Timestamp end) {
        Collection cList = null;
        // ALL, in any letter case, takes every record. Any other value must parse as an integer
        // drift action, or new Integer throws NumberFormatException; a null status throws at
        // equalsIgnoreCase.
        if (status.equalsIgnoreCase("ALL")) { // get all drift actions for this
                                              // period
            cList = findAllChangeDiscovery();
        } else { // get a subset of drift actions for this time period
            cList = findConfigDriftByDriftAction(new Integer(status));
        }

        // From each list in cList get the list of distinct Managed Systems and
        // create a list and consolidate
        ArrayList dcmList = new ArrayList();
        // dcmList and retList grow together, so index j in one matches index j in the other; i
        // tracks the last index used.
        ArrayList retList = new ArrayList();
        Date latestDate = null;

        // Starts at -1 so the first new group lands at index 0.
        int i = -1;
        if (cList != null) {
            Iterator cIter = cList.iterator();
            while (cIter.hasNext()) {

                ConfigDriftList cdList = new ConfigDriftList();
                ArrayList attrList = new ArrayList();

                // Iterate through ChangeDiscoveryList
                ConfigDrift cd = (ConfigDrift) cIter
                        .next();
                DcmObject dcmo = findManagedSystem(
                        cd.getDeviceId());
                // The record's Date is copied into a Timestamp so it can be compared with the
                // Timestamp bounds. after and before are strict, so records created exactly at
                // start or end are left out.
                Timestamp created = new Timestamp(cd.getCreated().getTime());
                // Check if DCM object is in dcmList. If not, add it
                if (!dcmList.contains(dcmo)) {
                    // check if this lies between the dates
                    if (created
                            .after(start)
                            && created.before(end)) {// this drift occurred
                                                        // between these dates
                        i++;
                        dcmList.add(dcmo);
                        // set the latestDriftLogged to the created date of
                        // this action
                        latestDate = cd.getCreated();
                        cdList.setLatestDrift(latestDate);
                        cdList.setDcmObject(dcmo);
                        attrList.add(cd);
                        cdList.setConfigList(attrList);
                        // i equals the list size here, so this appends. Example: records A (system
                        // X), B (Y) and C (X), all inside the window, give dcmList [X, Y] and
                        // retList [X with A and C, Y with B].
                        retList.add(i, cdList);
                    }
                } else {
                    // This branch adds the drift to the group of the same device, at its index in
                    // dcmList. It also moves that group's latest date forward only when the drift
                    // is newer than that group's latest date.
                    if (created
                            .after(start)
                            && created.before(end)) {// this drift occurred
                                                        // between these dates
                        // updating the dcmList
                        // get the ConfigDriftList of this DCM object
                        int j = dcmList.indexOf(dcmo);
                        ConfigDriftList driftList = (ConfigDriftList) retList
                                .get(j);
                        ArrayList drifts = driftList
                                .getConfigList();
                        drifts.add(cd);
                        driftList.setConfigList(drifts);
                        Date newDate = cd.getCreated();
                        // check to see if this is the latest drift logged for
                        // this list
                        if (newDate.after(driftList.getLatestDrift())) {
                            latestDate = newDate;
                            driftList.setLatestDrift(latestDate);
                        }
                        // reset the value in the list
                        retList.set(j, driftList);
                    }
                }
            }
            // Both returns hand back retList; when the source collection is null, it is empty.
            return retList;
        }
        return retList;
    }

    // get the most recent drift logged first
    public ArrayList findAllConfigDriftObjectsByLatestDrift(String status,
            Timestamp start, Timestamp end) {
        // Builds the groups as above, then sorts them in reverse natural order. ConfigDriftList
        // must implement Comparable or Collections.sort throws ClassCastException; its compareTo
        // decides which field sets the order.
        ArrayList retList = findAllConfigDriftObjectsByStatus(status, start, end);
        Collections.sort(retList, Collections.reverseOrder());
        return retList;
    }

    /**
     * Returns an object that describes a discovered device: the cluster or spare pool that owns a
     * server, a load balancer's type, a router's or switch's fabric, or a subnetwork's address.
     * Returns null for other types and for servers without both owner fields or with another owner
     * type.
     */
    public Object getAdditionalDiscoveryInformation(int dcmId) {
        Object o = null;
        // The id is first resolved by findSystemObject, so for a NIC or similar child the owning
        // system is examined; the cast requires that object to be a DcmObject.
        DcmObject dcmo = (DcmObject) findSystemObject(dcmId);

        // find which type it is
        if (dcmo instanceof Server) {
            Server myServer = (Server) dcmo;
            // Both owner id and owner type must be set; the owner type id then decides whether the
            // owner is read as a cluster or as a spare pool.
            if (myServer.getOwnerId() != null
                    && myServer.getOwnerTypeId() != null) {
                if (myServer.getOwnerTypeId().intValue() == DcmObjectType.CLUSTER
                        .getId()) {
                    o = findCluster(myServer.getOwnerId().intValue());
                } else if (myServer.getOwnerTypeId().intValue() == DcmObjectType.SPARE_POOL
                        .getId()) {
                    o = findSparePool(myServer.getOwnerId().intValue());
                }
            }
        } else if (dcmo instanceof LoadBalancer) {
            LoadBalancer myLoadBalancer = (LoadBalancer) dcmo;
            o = findLoadBalancerType(myLoadBalancer
                    .getLoadBalancerTypeId());
        } else if (dcmo instanceof Router) {
            // The Router test comes before the Switch test, and the router is cast to Switch to
            // read its fabric id; the Switch branch below gives the same kind of result.
            Switch myRouter = (Switch) dcmo;
            o = findSwitchFabric(myRouter.getSwitchFabricId());
        } else if (dcmo instanceof Subnetwork) {
            Subnetwork mySubnetwork = (Subnetwork) dcmo;
            // For a subnetwork the result is the address value itself, not another model object.
            o = mySubnetwork.getIpaddress();
        } else if (dcmo instanceof Switch) {
            Switch mySwitch = (Switch) dcmo;
            o = findSwitchFabric(mySwitch.getSwitchFabricId());
        }
        return o;
    }

    /**
     * Returns the result of the OA type primary-key lookup. When findAllPolicyMetaclass finds no
     * OA types, it first seeds the default parameters.
     */
    public Collection findOATypeById(int typeId)
            throws DataCenterException {

        if (findAllPolicyMetaclass().isEmpty()) {
            // If no policy metaclasses exist. Create the default ones.
            createDefaultReservationPolicyPlugins();
        }
        // The private helper casts the lookup's result to Collection.
        return findPolicyMetaclassesByType_(typeId);
    }

    public Collection findAllPolicyMetaclass() {
        try {
            // The anonymous template runs transaction() and returns whatever it stored in value.
            // Any throwable is passed to rethrow, and what that returns is thrown. The same
            // pattern is used in every DAO call below.
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOATypeDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts an OA type and returns its id.
     */
    public int createOAType(final OAType oaType)
            throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getOATypeDAO().insert(conn,
                            oaType));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts one OA parameter and returns its id; the default seeding calls it once for each
     * parameter.
     */
    public int createOAParameter(final OAParameter oaParameter)
            throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getOAParameterDAO().insert(conn,
                            oaParameter));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Creates the default reservation policy parameters.
    private void createDefaultReservationPolicyPlugins()
            throws DataCenterException {
        // Seeds four parameters, each through its own createOAParameter call and so its own write
        // template: one for type id 1 and three for type id 2. The names cluster-id and
        // number-of-servers are those createOAParameterValues and validateOAStatus look up; each
        // default is stored as a string.
        OAParameter pmp1 = new OAParameter();
        pmp1.setOaTypeId(1);
        pmp1.setName("appRequestPriorityNum");
        pmp1.setDescription("Priority of application request");
        pmp1.setDefaultValueOrDomain("5");
        createOAParameter(pmp1);

        OAParameter pmp3 = new OAParameter();
        pmp3.setOaTypeId(2);
        pmp3.setName("serverRequestPriorityNum");
        pmp3.setDescription("Priority of server request");
        pmp3.setDefaultValueOrDomain("5");
        createOAParameter(pmp3);

        OAParameter pmp4 = new OAParameter();
        pmp4.setOaTypeId(2);
        pmp4.setName("cluster-id");
        pmp4.setDescription("ClusterId");
        pmp4.setDefaultValueOrDomain("1");
        createOAParameter(pmp4);

        OAParameter pmp5 = new OAParameter();
        pmp5.setOaTypeId(2);
        pmp5.setName("number-of-servers");
        pmp5.setDescription("Number of servers required");
        pmp5.setDefaultValueOrDomain("1");
        createOAParameter(pmp5);

    }

    /**
     * Private helper behind findOATypeById: reads an OA type by primary key and casts the result
     * to Collection.
     */
    private Collection findPolicyMetaclassesByType_(final int typeId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOATypeDAO().findByPrimaryKey(conn,
                            typeId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Inserts an OA instance and returns its id; its parameter values are created separately with
     * createOAParameters.
     */
    public int createOAInstance(final OAInstance reservationRequest)
            throws DataCenterException {
        try {
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getOAInstanceDAO().insert(
                            conn, reservationRequest));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Creates one parameter value for each parameter of the OA type inside one write template,
     * using the given server count and cluster id for the two named parameters.
     */
    public void createOAParameters(final int oaInstanceId,
            final int oaTypeID, final int numOfServerRequired,
            final int clusterId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException,
                        DataCenterException {
                    createOAParameterValues(conn, oaInstanceId, oaTypeID,
                            numOfServerRequired, clusterId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Properties form: each parameter's value is looked up in prop by the parameter's name,
     * falling back to its stored default.
     */
    public void createOAParameters(final int oaInstanceId,
            final int oaTypeID, final Properties prop)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException,
                        DataCenterException {
                    createOAParameterValues(conn, oaInstanceId, oaTypeID, prop);
                }
            }.update();

        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * For each parameter of the type, builds a value row tied to the instance id and the parameter
     * id and inserts it; a type with no parameters inserts nothing.
     */
    private void createOAParameterValues(Connection conn,
            int oaInstanceId, int oaTypeID, int numOfServerRequired,
            int clusterId) throws SQLException, DataCenterException {
        Collection oaParameters = daos.getOAParameterDAO()
                .findByOaTypeId(conn, oaTypeID);
        Iterator iter = oaParameters.iterator();
        while (iter.hasNext()) {
            OAParameter oap = (OAParameter) iter.next();
            OAParameterValue oaParameterValue = new OAParameterValue();
            oaParameterValue.setOaInstanceId(oaInstanceId);
            oaParameterValue.setOaParameterId(oap.getId());
            // Names match without regard to letter case. Example: with 3 servers and cluster 7,
            // number-of-servers is stored as 3 and cluster-id as 7, both as text, and every other
            // parameter gets its default text.
            if (oap.getName().equalsIgnoreCase("number-of-servers")) {
                oaParameterValue.setValue(Integer
                        .toString(numOfServerRequired));
            } else if (oap.getName().equalsIgnoreCase("cluster-id")) {
                oaParameterValue.setValue(Integer.toString(clusterId));
            } else {
                oaParameterValue.setValue(oap.getDefaultValueOrDomain());
            }

            daos.getOAParameterValueDAO().insert(conn, oaParameterValue);
        }
    }

    /**
     * Same loop as the overload above, except that the values come from prop.
     */
    private void createOAParameterValues(Connection conn,
            int oaInstanceId, int oaTypeID, Properties prop)
            throws SQLException, DataCenterException {
        Collection oaParameters = daos.getOAParameterDAO()
                .findByOaTypeId(conn, oaTypeID);
        Iterator iter = oaParameters.iterator();
        while (iter.hasNext()) {
            OAParameter oap = (OAParameter) iter.next();
            OAParameterValue oaParameterValue = new OAParameterValue();
            oaParameterValue.setOaInstanceId(oaInstanceId);
            oaParameterValue.setOaParameterId(oap.getId());
            // Looks up prop by the exact parameter name with the parameter's default as the
            // fallback, so a name missing from prop stores the default.
            oaParameterValue
                    .setValue(prop.getProperty(oap.getName(), oap
                            .getDefaultValueOrDomain()));

            daos.getOAParameterValueDAO().insert(conn, oaParameterValue);
        }
    }
    
    /**
     * Filters OA instances in a period by the most specific nonzero id: cluster first, then
     * application, then customer, else none. A statusID of 0 skips status filtering. The default
     * parameters are seeded first when no OA types exist.
     */
    public Collection findOAInstancesByCustApplClusStatDate(
            final int customerID, final int applicationID,
            final int clusterID, final int statusID, final Date startDate,
            final Date endDate) throws DataCenterException {
        try {

            // Seeding runs in its own templates before the read template starts.
            if (findAllPolicyMetaclass().isEmpty()) {
                // If no policy metaclasses exist. Create the default ones.
                createDefaultReservationPolicyPlugins();
            }

            // a statusID of 0 means no filtering on status
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // check for top level ids
                    if (clusterID != 0) {
                        // just get ids referencing this cluster
                        Collection oas = null;
                        // Cluster filter: the query fetches the instances in the period that have
                        // a cluster-id parameter, by status when one is given, and the loop below
                        // keeps those whose value matches.
                        if (statusID == 0) {
                            // don't check for status
                            oas = daos.getOAInstanceDAO()
                                    .findByParameternamePeriod(conn,
                                            "cluster-id", startDate, endDate);
                        } else {
                            oas = daos.getOAInstanceDAO()
                                    .findByParameternameStatusPeriod(conn,
                                            "cluster-id", statusID,
                                            startDate, endDate);
                        }

                        // Check that the right cluster is on these oas
                        Iterator iter = oas.iterator();
                        ArrayList c = new ArrayList();
                        while (iter.hasNext()) {
                            OAInstance oa = (OAInstance) iter.next();
                            // Each instance's cluster-id value is read with the public finder,
                            // which starts its own read template inside this one, and is parsed
                            // with parseInt. Example: with clusterID 7, an instance whose value is
                            // 7 is kept and one whose value is 8 is dropped.
                            int oaClusterId = Integer.parseInt(findOAParameterValueByOAInstanceIdParamName(
                                    oa.getId(), "cluster-id").getValue());
                            if (clusterID == oaClusterId) {
                                c.add(oa);
                            }
                        }
                        value = c;
                        return;
                    }
                    // The application filter applies only when clusterID is 0; when an application
                    // id is set, customerID is ignored.
                    if (applicationID != 0) {
                        if (statusID == 0) {
                            value = daos.getOAInstanceDAO()
                                    .findByApplicationIdPeriod(conn,
                                            applicationID, startDate,
                                            endDate);
                        } else {
                            value = daos
                                    .getOAInstanceDAO()
                                    .findByApplicationIdStatusPeriod(conn,
                                            applicationID, statusID,
                                            startDate, endDate);
                        }
                    } else {
                        // check for application ids related to the customer
                        if (customerID != 0) {
                            // Customer filter: the customer's applications are listed and each
                            // one's instances are appended, so the result concatenates them in
                            // application order.
                            Collection apps = daos
                                    .getApplicationDao().findByCustomerId(
                                            conn, customerID);
                            Iterator iter = apps.iterator();
                            ArrayList c = new ArrayList();
                            while (iter.hasNext()) {
                                Application app = (Application) iter.next();
                                if (statusID == 0) {
                                    c
                                            .addAll(daos
                                                    .getOAInstanceDAO()
                                                    .findByApplicationIdPeriod(
                                                            conn,
                                                            app.getId(),
                                                            startDate,
                                                            endDate));
                                } else {
                                    c
                                            .addAll(daos
                                                    .getOAInstanceDAO()
                                                    .findByApplicationIdStatusPeriod(
                                                            conn,
                                                            app.getId(),
                                                            statusID,
                                                            startDate,
                                                            endDate));
                                }
                            }
                            value = c;
                            return;
                        }
                        // not filtering on anything above
                        if (statusID == 0) {
                            // No id filter: statusID is 0 in this branch and is passed to
                            // findByPeriod as it is.
                            value = daos.getOAInstanceDAO()
                                    .findByPeriod(conn, statusID,
                                            startDate, endDate);
                        } else {
                            value = daos.getOAInstanceDAO()
                                    .findByStatusPeriod(conn, statusID,
                                            startDate, endDate);

                        }
                    }

                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * One parameter value for an OA instance and a parameter name. The cluster filter, the
     * overbooking check and the status check parse these values with parseInt, so the cluster-id
     * and number-of-servers parameters must hold plain integers.
     */
    public OAParameterValue findOAParameterValueByOAInstanceIdParamName(
            final int oaInstanceId, final String paramName) {
        try {
            return (OAParameterValue) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterValueDAO()
                            .findByOAInstanceIdAndParameterName(conn,
                                    oaInstanceId, paramName);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * One OA instance by primary key.
     */
    public OAInstance findOAInstance(final int oaInstanceId) {
        try {
            return (OAInstance) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAInstanceDAO().findByPrimaryKey(conn,
                            oaInstanceId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * OA instances of an application, with no period or status filter.
     */
    public Collection findOAInstancesByApplicationID(
            final int applicationID) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAInstanceDAO().findByApplicationId(
                            conn, applicationID);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }
    
    /**
     * All parameter values of one OA instance.
     */
    public Collection findOAParameterValuesByOAInstanceId(
            final int oaInstanceId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterValueDAO()
                            .findByOAInstanceId(conn, oaInstanceId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * One OA parameter by primary key.
     */
    public OAParameter findOAParameterByID(final int oaParameterID) {
        try {
            return (OAParameter) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterDAO().findByPrimaryKey(
                            conn, oaParameterID);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * One parameter value by primary key.
     */
    public OAParameterValue findOAParameterValue(
            final int reservationPolicyParameterID) {
        try {
            return (OAParameterValue) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getOAParameterValueDAO()
                            .findByPrimaryKey(conn,
                                    reservationPolicyParameterID);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes one parameter value through the DAO update.
     */
    public void updateOAParameterValue(final OAParameterValue oaParameterValue)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getOAParameterValueDAO().update(conn,
                            oaParameterValue);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Writes an OA instance through the DAO update.
     */
    public void updateOAInstance(final OAInstance oaInstance)
            throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getOAInstanceDAO().update(conn, oaInstance);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    /**
     * Given an OA Instance, returns the current OA Status. The checks are
     * mostly dependent on time so the status is validated whenever it is
     * requested.
     */

    public String validateOAStatus(OAInstance oaInstance) {
        // Uses the JVM's default locale for the status description.
        return validateOAStatus(oaInstance, Locale.getDefault());
    }

    /**
     * Starts from the stored status description and may replace it. A NEW or APPROVED instance
     * that ends in the future becomes OVERBOOKED when its cluster demand exceeds pool capacity. A
     * DEPLOYED or DEPLOYINPROGRESS instance shows its recommendations' status. Type id 3 and any
     * other status keep the stored description.
     */
    public String validateOAStatus(OAInstance oaInstance, Locale locale) {

        String statusString = null;

        // Parse out the OAInstance object.
        int oaInstanceId = oaInstance.getId();
        // The stored description is read once up front and returned unchanged on every early exit.
        int statusid = oaInstance.getOaStatusId();
        statusString = OAStatus.getOAStatus(statusid, locale).getDescription();
        Timestamp startDatetime = oaInstance.getStartDatetime();
        Timestamp endDatetime = oaInstance.getEndDatetime();
        int oaTypeId = oaInstance.getOaTypeId();

        // cannot check for OVERBOOKING or do anything related
        // if there is no end date. So just ignore it and keep the
        // status as is. Return.
        if (endDatetime == null) {
            return statusString;
        }

        // here are all checks for the time dependent statuses.
        // either an application reservation OR a server reservation
        // if it has an end date.
        if (oaInstance.getOaTypeId() != 3) {

            if (statusid == OAStatus.NEW.getId() || statusid == OAStatus.APPROVED.getId()) {
                // Only instances whose end time is still in the future are rechecked; past ones
                // keep the stored description.
                if (endDatetime.after(new Date())) {

                    // Check for overbooking of the reserved servers during
                    // this time period.
                    
                    if (oaTypeId == 2) {
                        // server reservation go get the nessarrary values
                        int numServer = Integer.parseInt(findOAParameterValueByOAInstanceIdParamName(
                                oaInstanceId, "number-of-servers").getValue());
                        // Type 2 reads its server count and cluster from its own parameter values,
                        // which must parse as integers.
                        int clusterId = Integer.parseInt(findOAParameterValueByOAInstanceIdParamName(
                                oaInstanceId, "cluster-id").getValue());

                        // Check for overbooking
                        if (isClusterOverbooked(oaInstanceId, clusterId,
                                numServer, startDatetime, endDatetime)) {
                            // Only the status id changes here; the description is rebuilt after
                            // both branches.
                            statusid = OAStatus.OVERBOOKED.getId();
                        }

                    } else if (oaTypeId == 1) {
                        // Application Reservation.
                        // Check each cluster of the application for
                        // overbooking with its minimum number of servers.
                        
                        Collection tempclusters = findClustersByApplicationId(oaInstance
                                .getApplicationId());
                        // Type 1 checks every cluster of the application with that cluster's
                        // minimum server count, and one overbooked cluster is enough.
                        Iterator iter2 = tempclusters.iterator();
                        while (iter2.hasNext()) {
                            Cluster tempcluster = (Cluster) iter2.next();
                            int tempclusterId = tempcluster.getId();

                            if (isClusterOverbooked(oaInstanceId,
                                    tempclusterId, tempcluster
                                            .getMinServers(), startDatetime,
                                    endDatetime)) {
                                statusid = OAStatus.OVERBOOKED.getId();
                            }
                        }
                    }

                    // set the return string from the (possibly changed)
                    // status
                    statusString = OAStatus.getOAStatus(statusid, locale).getDescription();
                }

            } else if (statusid == OAStatus.DEPLOYED.getId() || 
                    statusid == OAStatus.DEPLOYINPROGRESS.getId()) {
                // Get the Recommendation List for the Cluster
                // or for the application.
               
                Collection recommendations = null;
                // Type 2 reads recommendations by its cluster-id parameter and type 1 by its
                // application; any other type id keeps the stored description.
                if (oaTypeId == 2) {
                    int clusterId = Integer
                            .parseInt(findOAParameterValueByOAInstanceIdParamName(
                                    oaInstanceId, "cluster-id")
                                    .getValue());
                    
                    recommendations = findRecommendationsByClusterId(clusterId);
                    // The returned text comes from the recommendation status, not from OAStatus.
                    statusString = validateRecommendationStatus(recommendations, oaInstanceId, locale);
                    
                } else if (oaTypeId == 1) {
                    recommendations = findRecommendationsByApplicationId(oaInstance.getApplicationId());
                    statusString = validateRecommendationStatus(recommendations, oaInstanceId, locale);
                }
            }
        }
        return statusString;
    }

	/*
	 * Implements the user-interface use cases.
	 */
	private boolean isClusterOverbooked(int oaInstanceId, int clusterId, int numServer, Timestamp startDatetime, Timestamp endDatetime){
	

		// Decides whether the spare pool behind a cluster lacks idle servers for a request.
		// Example: 5 needed and 2 dedicated leave 3 required; with 6 idle and other pool clusters
		// needing 2, 3 + 2 = 5 is not above 6, so false, while others needing 4 give 7 and true.
		int numOfIdleServersInPool;
		
		int numServerDedicatedInCluster = this.findDedicatedServersByClusterId(clusterId).size();
		int numServerRequired = numServer - numServerDedicatedInCluster ; 		
		// A request already covered by dedicated servers, with a shortfall of zero or less, is not
		// overbooked.
		if(numServerRequired <= 0){
			return false;
		}
		
		Integer poolIdInteger = findCluster(clusterId).getPoolId();
		// A cluster with no pool has no spare servers to draw on, so any shortfall counts as
		// overbooked.
		if(poolIdInteger==null){
			return true;
		}
		int poolId = poolIdInteger.intValue();
		
		// The idle server count comes from findNumberOfIdleServersBySparePoolId for this pool.
		numOfIdleServersInPool = findNumberOfIdleServersBySparePoolId(poolId);

		
		// Get a list of the Clusters in the pool.
		HashMap hmNumOfServerByClusterId = new HashMap();
		// Every cluster in the pool starts at 0 extra servers, and only these clusters are counted
		// below.
		Collection clusters = findClustersByPoolId(poolId);
		Iterator iter = clusters.iterator();
		while (iter.hasNext()) {
			Cluster cluster = (Cluster)iter.next();
			hmNumOfServerByClusterId.put(new Integer(cluster.getId()), new Integer(0));			
		}
		
		// Find existing overlapping OAs and how many servers each will need
		try {
			// Customer, application and cluster are all passed as 0, so the finder takes its last
			// branch and filters only by the APPROVED status id and this period.
			Collection oaInstances = this.findOAInstancesByCustApplClusStatDate(
					0, 0, 0, OAStatus.APPROVED.getId(), startDatetime, endDatetime);
			iter = oaInstances.iterator();
			while (iter.hasNext()) {
				OAInstance oaInstance = (OAInstance)iter.next();
				int tempOaInstance = oaInstance.getId();
				int tempOaType = oaInstance.getOaTypeId();
				if( tempOaInstance == oaInstanceId){
					// skip for myself obviously
					continue;
				}
				// A type 2 instance charges its cluster's shortfall: the servers it requests minus
				// that cluster's dedicated servers.
				if(tempOaType == 2){
					// temp oa is for expansion/contraction 

					int tempclusterId = Integer.parseInt(this.findOAParameterValueByOAInstanceIdParamName(tempOaInstance, "cluster-id").getValue());
				
					if(hmNumOfServerByClusterId.containsKey(new Integer(tempclusterId))) {
                        // if that cluster is of interest,
						int tempnumServer = Integer.parseInt(this.findOAParameterValueByOAInstanceIdParamName(tempOaInstance, 
								"number-of-servers").getValue());
						int tempnumServerRequired = tempnumServer - this.findDedicatedServersByClusterId(tempclusterId).size() ;
						if(tempnumServerRequired > 0){
							// put replaces the entry, so when several instances name the same
							// cluster, the last one scanned sets its count. A shortfall of zero or
							// less leaves the entry as it was.
							hmNumOfServerByClusterId.put(new Integer(tempclusterId), new Integer(tempnumServerRequired));
						}
					}

				}else if(tempOaType == 1){
					// oa for deployment
					Collection tempclusters = findClustersByApplicationId(oaInstance.getApplicationId());
					// A type 1 instance charges each pool cluster of its application that
					// cluster's minimum server count minus its dedicated servers.
					Iterator iter2 = tempclusters.iterator();
					while (iter2.hasNext()) {
						Cluster tempcluster = (Cluster)iter2.next();
						int tempclusterId = tempcluster.getId();
						if(hmNumOfServerByClusterId.containsKey(new Integer(tempclusterId))) {
                            // if that cluster is of interest,
							int tempnumServer = tempcluster.getMinServers();
							// The same put rule applies: the last positive shortfall scanned for a
							// cluster is the one kept.
							int tempnumServerRequired = tempnumServer - this.findDedicatedServersByClusterId(tempclusterId).size() ;
							if(tempnumServerRequired > 0){
								hmNumOfServerByClusterId.put(new Integer(tempclusterId), new Integer(tempnumServerRequired));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// ignore error and not to consider other OAs
		}
	
		// now calculate total extra server required by all clusters
		int numServerReqByOthers = 0;
		// The sum covers all entries, including this request's own cluster when it is in the pool
		// and another instance set a count for it.
		iter = hmNumOfServerByClusterId.values().iterator();
		while (iter.hasNext()){
			Integer value = (Integer) iter.next();
			numServerReqByOthers += value.intValue();
		}

		// Overbooked only when this request's shortfall plus the others' exceeds the idle count;
		// an exact fit is not overbooked.
		if(numServerRequired + numServerReqByOthers > numOfIdleServersInPool){
			return true;
		}
		
		
		return false;
	}


	
	/**
	 * Recommendation records of one application.
	 */
	public Collection findRecommendationsByApplicationId(final int applId)
	{
		try{
			return (Collection)new TransactionTemplate() { 
				protected void transaction() throws SQLException  { 
					// Find the recommendation records in the DB
					this.value = daos.getRecommendationDao().findByApplication(conn, applId);
				}
			}.select(); 
		}catch (Throwable t) {
			throw rethrow(t);
		}

	}

	/**
	 * Recommendation records of one cluster.
	 */
	public Collection findRecommendationsByClusterId(final int clusterId)
	{
		try{
			return (Collection)new TransactionTemplate() { 
				protected void transaction() throws SQLException  { 
					// Find the recommendation records in the DB
					this.value = daos.getRecommendationDao().findByCluster(conn,clusterId);
				}
			}.select(); 
		}catch (Throwable t) {
			throw rethrow(t);
		}

	}
	/* helper method for getting the status description */
	private String validateRecommendationStatus(Collection recommendations, int oaInstanceId, Locale locale){
		// Returns the status description of the recommendation that matches this OA instance,
		// where a match is a record whose description holds ;oaInstanceId= followed by this id.
		// With no match, the FAILURE description is returned.
		int status = RecommendationStatus.FAILURE;

		//initialize
		
		long cretime = 0L;
		
		
		//initial value to compare with last creation time
		long latestcretime = 0L;
	
		//iterate to update statusId and creationtime if needed
		Iterator iter = recommendations.iterator();
		while(iter.hasNext()){
			Recommendation recommendation = (Recommendation)iter.next();
            // Creation times are compared as the millisecond values that getTime returns.
            cretime = recommendation.getCreationTime().getTime();
            
			String description = recommendation.getDescription();
			// The separator has no regex metacharacters, so split matches it literally. The text
			// after it must be a plain integer, or parseInt throws.
			String[] desc = description.split(";oaInstanceId=");
			//only compare when description contains OA#

			if(desc.length>=2&&desc[1]!=null&&Integer.parseInt(desc[1])==oaInstanceId){
							
				//if it is the first valid recommendation
				//		update the latestcreationtime with it's creation time.
				if(latestcretime==0){
					// The first match sets a cutoff 10,000 ms before its own creation time, and
					// its status is taken. Example: a first match at 100,000 ms gives cutoff
					// 90,000; a later match at 85,000 is skipped, and one at 95,000 replaces the
					// status. The outcome depends on the order the DAO returns records in.
					latestcretime = cretime - 10000;
				}
				//if the somehow the creation time of that recommendation is older than the distinct one skip it.
				else if(cretime < latestcretime){
					// A match older than the cutoff is skipped and its status is not taken.
					continue;
				}
				// status is read only from a matching recommendation.
				status = recommendation.getStatus();
				if(status==RecommendationStatus.FAILURE||status==RecommendationStatus.CANCELED||status==RecommendationStatus.OBSOLETE){
					// The first in-window match with status FAILURE, OBSOLETE or CANCELED ends the search and its
					// status is returned.
					break;
				}
			}
			
		}
		
		// The int status is turned into a description for the given locale.
		return RecommendationStatus.getRecommendationStatus(status, locale).getDescription();
	}




    /**
     * Inserts a logical application structure and returns its id.
     */
    public int createLogicalApplicationStructure( final LogicalApplicationStructureData lasData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	                this.value = new Integer(daos.getLogicalApplicationStructureDataDAO().insert(conn, lasData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow(t);
    	}
    }

    /**
     * One logical application structure by primary key.
     */
    public LogicalApplicationStructureData findLogicalApplicationStructure( final int id )
    {
    	try{
	    	return (LogicalApplicationStructureData)(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	    			this.value = daos.getLogicalApplicationStructureDataDAO().findByPrimaryKey(conn, id);
	    		}}.select()); 
    	}catch (Throwable t) {
    		throw rethrow(t);
    	}
    }

    /**
     * Lists all logical application structures.
     */
    public Collection findAllLogicalApplicationStructures()
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
    				this.value = daos.getLogicalApplicationStructureDataDAO().findAll(conn);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Inserts an application deployment template and returns its id.
     */
    public int createApplicationDeploymentTemplate( final ApplicationDeploymentTemplateData adtData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	    			this.value = new Integer(daos.getApplicationDeploymentTemplateDataDAO().insert(conn, adtData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow(t);
    	}
    }

    /**
     * Lists all application deployment templates.
     */
    public Collection findAllApplicationDeploymentTemplates()
    {
    	try{
        	return ( Collection )(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
                    this.value = daos.getApplicationDeploymentTemplateDataDAO().findAll(conn);
                }}.select() ); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * One application deployment template by primary key.
     */
    public ApplicationDeploymentTemplateData findApplicationDeploymentTemplate( final int id )
    {
    	try{
        	return (ApplicationDeploymentTemplateData)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getApplicationDeploymentTemplateDataDAO().findByPrimaryKey(conn, id);
        		}}.select()); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Deletes an application deployment template only when no application deployment refers to it.
     */
    public void deleteApplicationDeploymentTemplate( int id )
        throws DataCenterException
    {
    	try{
    		// Copied into a final local so the anonymous template can read it.
    		final int id1 = id;
        	new TransactionTemplate() { 
        		protected void transaction() throws SQLException,DataCenterException  { 
        			ApplicationDeploymentDataDAO adDao = daos.getApplicationDeploymentDataDAO();
        			Collection ads = adDao.findByApplicationDeploymentTemplateId(conn, id1);
        			// A single referring deployment blocks the delete, and the error carries the
        			// template id as text.
        			if ( ads.size() > 0 )
                    {
                        throw new DataCenterException( ErrorCode.COPCOM299EuiCannotDeleteAdtAssociatedWithAd, String.valueOf( id1 ) );
                    }
        			daos.getApplicationDeploymentTemplateDataDAO().delete(conn, id1);
                }}.update(); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Inserts a logical deployment template and returns its id.
     */
    public int createLogicalDeploymentTemplate( final LogicalDeploymentTemplateData ldtData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	                this.value = new Integer(daos.getLogicalDeploymentTemplateDataDAO().insert(conn, ldtData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow(t);
    	}
    }

    /**
     * One logical deployment template by primary key.
     */
    public LogicalDeploymentTemplateData findLogicalDeploymentTemplate( final int id )
    {
    	try{
        	return (LogicalDeploymentTemplateData)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getLogicalDeploymentTemplateDataDAO().findByPrimaryKey(conn, id);
        		}}.select()); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lists all logical deployment templates.
     */
    public Collection findAllLogicalDeploymentTemplates()
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getLogicalDeploymentTemplateDataDAO().findAll(conn);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Deletes a logical deployment template only when no application deployment template refers to
     * it.
     */
    public void deleteLogicalDeploymentTemplate( int id )
        throws DataCenterException
    {
    	try{
    		final int id1 = id;
        	new TransactionTemplate() { 
        		protected void transaction() throws SQLException,DataCenterException  { 
        			ApplicationDeploymentTemplateDataDAO adtDao = daos.getApplicationDeploymentTemplateDataDAO();
        			// The check asks the application deployment template DAO for templates built
        			// on this id.
        			Collection ldts = adtDao.findByLdtId(conn, id1); 
        			if ( ldts.size() > 0 )
                    {
                        throw new DataCenterException( ErrorCode.COPCOM297EuiCannotDeleteLdtAssociatedWithAdt, String.valueOf( id1 ) );
                    }
                    daos.getLogicalDeploymentTemplateDataDAO().delete(conn,id1);
                }}.update(); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Inserts a network topology template without any fragment associations and returns its id.
     */
    public int createNetworkTopologyTemplate( final NetworkTopologyTemplate nttData )
        throws DataCenterException
    {
    	try{
    		return ( ( Integer )(new TransactionTemplate() { 
	    		protected void transaction() throws SQLException  { 
	                this.value = new Integer(daos.getNetworkTopologyTemplateDAO().insert(conn, nttData));
	    		}
	    	}.update()) ).intValue(); 
    	}catch (Throwable t) {
    		throw rethrow(t);
    	}
    }

    /**
     * Inserts the template and one association per fragment id in one write template, and returns
     * the template id. dcfIds must not be null; an empty array gives a template with no
     * associations.
     */
    public int createNetworkTopologyTemplate( final NetworkTopologyTemplate ntt, final int[] dcfIds )
        throws DataCenterException
    {
        try{
        	  return ( ( Integer )(new TransactionTemplate() { 
      		  		 protected void transaction() throws SQLException  { 

                     log.debug( "inserting ntt: " + ntt.toString() );
                     int nttId = daos.getNetworkTopologyTemplateDAO().insert(conn, ntt);
                     log.debug( "ntt with id = " + nttId + " inserted" );
                     // value is set before the association loop, so the id is what update()
                     // returns once the loop completes.
                     this.value = new Integer(nttId);

                     NttDcfAssociationDAO assocDao = daos.getNttDcfAssociationDAO();
                     // Each fragment id, in array order, becomes an association with the new
                     // template id; a repeated id leads to a repeated insert.
                     for ( int i = 0; i < dcfIds.length;++i )
                     {
                         NttDcfAssociation assoc = new NttDcfAssociation( nttId, dcfIds[i] );
                         log.debug( "inserting assoc: " + assoc.toString() );
                         assocDao.insert(conn, assoc);
                     } 
      		  		 }
      		  	 }.update()) ).intValue();
          }catch (Throwable t) {
      		throw rethrow(t);
      	}
    }

    /**
     * Lists all network topology templates.
     */
    public Collection findAllNetworkTopologyTemplates()
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getNetworkTopologyTemplateDAO().findAll(conn);
    			}}.select()); 
        }catch (Throwable t) {
        	throw rethrow(t);
        }
    }

    /**
     * One network topology template by primary key.
     */
    public NetworkTopologyTemplate findNetworkTopologyTemplate( final int id )
    {
    	try{
        	return (NetworkTopologyTemplate)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getNetworkTopologyTemplateDAO().findByPrimaryKey(conn, id);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Deletes a topology template unless a deployment template uses it, removing the template's
     * fragment associations first.
     */
    public void deleteNetworkTopologyTemplate( int id )
    
    throws DataCenterException
    {
    	
    	try{
    		final int id1 = id;
        	new TransactionTemplate() { 
        		
        		protected void transaction() throws SQLException,DataCenterException  {

                        ApplicationDeploymentTemplateDataDAO adtDao = daos.getApplicationDeploymentTemplateDataDAO();
                        // Any deployment template built on this topology blocks the delete.
                        Collection adts = adtDao.findByNttId(conn,id1); 
                        if ( adts.size() > 0 )
                        {
                            throw new DataCenterException( ErrorCode.COPCOM296EuiCannotDeleteNttAssociatedWithAdt, String.valueOf( id1 ) );
                        }
                        NttDcfAssociationDAO assocDao = daos.getNttDcfAssociationDAO();
                        // Associations are deleted one by one by their own ids, undoing what the
                        // two-argument create made.
                        for ( Iterator assocIt = assocDao.findByNttId(conn, id1).iterator(); assocIt.hasNext(); )
                        {
                            NttDcfAssociation next = ( NttDcfAssociation )assocIt.next();
                            assocDao.delete(conn, next.getId());
                        } 
                        // The template row goes last.
                        daos.getNetworkTopologyTemplateDAO().delete(conn,id1);
                    }}.update()     ; 
            }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Data center fragments of a topology template, by template id.
     */
    public Collection findDataCenterFragmentsByNttId( final int nttId )
    {
    	try{
        	return (Collection)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getDataCentreFragmentDAO().findByNTTId(conn, nttId);
    			}}.select()); 
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Inserts a locale type.
     */
    public void createLocaleType( LocaleType locale )
        throws DataCenterException
    {
    	try{
	    	// Copied into a final local so the anonymous template can read it; the other locale
	    	// methods do the same.
	    	final LocaleType localeInFinal = locale;
	    	
    	new TransactionTemplate() { 
    		
    		protected void transaction() throws SQLException  { 
    			daos.getLocaleTypeDAO().insert(conn, localeInFinal);
    		}
    		}.update()
    		;
    	}catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Writes a locale type through the DAO update.
     */
    public void updateLocaleType( LocaleType locale )
        throws DataCenterException
    {
    	try{
    		final LocaleType localeInFinal = locale;
    		new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
                    daos.getLocaleTypeDAO().update(conn, localeInFinal);
    			}}.update()
    			;
    	}catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Deletes a locale type by its name, which serves as its key here.
     */
    public void deleteLocaleType( String localeTypeName )
        throws DataCenterException
    {
    	try{
    		final String localeTypeNameInFinal = localeTypeName;
    	new TransactionTemplate() { 
    		
    		protected void transaction() throws SQLException{ 
    	
    			daos.getLocaleTypeDAO().delete(conn,localeTypeNameInFinal);
			}}.update()
    	;
    	}catch (Throwable t) {
            throw rethrow(t);
        }
        
    }

    /**
     * One locale type by name.
     */
    public LocaleType findLocaleType( String localeTypeName )
    {
    	try{
        	final String localeTypeNameInFinal = localeTypeName;
        	return (LocaleType)(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  { 
        			this.value = daos.getLocaleTypeDAO().findByName(conn,localeTypeNameInFinal);
    			}}.select() );
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lists all locale types.
     */
    public Collection findAllLocaleTypes()
    {
    	try{
        	return ( Collection )(new TransactionTemplate() { 
        		protected void transaction() throws SQLException  {                   
        			this.value=daos.getLocaleTypeDAO().findAll(conn);          
                }}.select()       );
        }catch (Throwable t) {
            throw rethrow(t);
        }
    }
}
