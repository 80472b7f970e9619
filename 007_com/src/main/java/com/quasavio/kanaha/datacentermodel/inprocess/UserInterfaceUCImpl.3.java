package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Every public method here runs its DAO work inside an anonymous TransactionTemplate. Writes
 * finish with update() and reads with select(). A result is passed out by assigning the template's
 * value field inside transaction(), and whatever update() or select() returns is cast to the
 * declared type.
 */
public class UserInterfaceUCImpl extends CommonUCImpl implements UserInterfaceUC {
    public void createVlanSwitchEndpoint(final VlanSwitchEndpoint endpoint) throws DataCenterException {
        try {
            // The parameters are declared final because the anonymous template reads them from
            // inside transaction().
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlanSwitchEndpointDAO().insert(conn, endpoint);
                }
            }.update();
        } catch (Throwable e) {
            // Any Throwable, checked or not, goes through rethrow$ and its result is thrown here.
            // The read methods declare no checked exception yet use the same line, so what
            // rethrow$ returns must be unchecked.
            throw rethrow$(e);
        }
    }

    public void createSwitchEndpointInVlan(final SwitchEndpointInVlan endpointInVlan) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchEndpointInVlanDAO().insert(conn, endpointInVlan);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * Idempotent: a second call for the same endpoint and VLAN pair finds the existing row and
     * inserts nothing, so repeated calls never add a duplicate link.
     */
    public void createVlanInTrunk(final int endpointId, final int vlanId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The lookup and the DAO delete take the VLAN id first and the endpoint id
                    // second, while the VlansInTrunk constructor takes the endpoint id first. Keep
                    // both orders as they are when editing these calls.
                    VlansInTrunk vit = daos.getVlansInTrunkDAO()
                            .findByPrimaryKey(conn, vlanId, endpointId);
                    if (vit == null)
                        daos.getVlansInTrunkDAO().insert(conn,
                                new VlansInTrunk(endpointId, vlanId));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void deleteVlanInTrunk(final int endpointId, final int vlanId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Argument order is VLAN id, then endpoint id, the reverse of this method's
                    // own parameters, matching the lookup in createVlanInTrunk.
                    daos.getVlansInTrunkDAO().delete(conn, vlanId, endpointId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * The trunk is identified by its switch endpoint id, so this returns the VLAN links stored for
     * that endpoint.
     */
    public Collection findVlansByTrunkId(final int endpointId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlansInTrunkDAO().findBySwitchEndpointId(conn, endpointId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateSwitchPort(final SwitchPort port) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchPortDao().update(conn, port);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateVlanSwitchEndpoint(final VlanSwitchEndpoint endpoint) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getVlanSwitchEndpointDAO().update(conn, endpoint);

                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void updateSwitchEndpointInVlan(final SwitchEndpointInVlan endpointInVlan) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchEndpointInVlanDAO().update(conn, endpointInVlan);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAllUserCredentials() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getUserCredentialsDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createUserCredentials(com.quasavio.kanaha.datacentermodel.UserCredentials)
     */
    public int createUserCredentials(final UserCredentials cred) throws DataCenterException {
        try {
            // The Integer produced inside transaction() is unwrapped with intValue() after
            // update() returns.
            return ((Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Each concrete credential kind has its own DAO, and the returned int is
                    // whatever that DAO's insert reports. For a null cred or any other subtype no
                    // branch runs, no row is written and the template's value is left unset before
                    // the Integer cast and intValue().
                    if (cred instanceof PasswordCredentials)
                        value = new Integer(daos.getPasswordCredentialsDAO().insert(conn, (PasswordCredentials)cred));
                    else if (cred instanceof RsaCredentials)
                        value = new Integer(daos.getRsaCredentialsDAO().insert(conn, (RsaCredentials)cred));
                    else if (cred instanceof SNMPCredentials)
                        value = new Integer(daos.getSNMPCredentialsDAO().insert(conn, (SNMPCredentials)cred));
                }
            }.update()).intValue();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateUserCredentials(com.quasavio.kanaha.datacentermodel.UserCredentials)
     */
    public void updateUserCredentials(final UserCredentials cred) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Dispatches on the runtime type the same way createUserCredentials does. A
                    // null cred or an unlisted subtype updates nothing and returns normally.
                    if (cred instanceof PasswordCredentials)
                        daos.getPasswordCredentialsDAO().update(conn, (PasswordCredentials)cred);
                    else if (cred instanceof RsaCredentials)
                        daos.getRsaCredentialsDAO().update(conn, (RsaCredentials)cred);
                    else if (cred instanceof SNMPCredentials)
                        daos.getSNMPCredentialsDAO().update(conn, (SNMPCredentials)cred);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public ApplicationProtocol findApplicationProtocol(final int id) {
        try {
            return (ApplicationProtocol) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationProtocolDAO().findByPrimaryKey(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findApplicationProtocolsByTypeId(final int id) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationProtocolDAO().findByTypeId(conn, id);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public Collection findAllApplicationProtocols() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getApplicationProtocolDAO().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createApplicationProtocol(com.quasavio.kanaha.datacentermodel.ApplicationProtocol)
     */
    public int createApplicationProtocol(final ApplicationProtocol subtype) throws DataCenterException {
        try {
            // The cast to Integer is auto-unboxed to the int return type.
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getApplicationProtocolDAO().insert(conn, subtype));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }


    public void updateApplicationProtocol(final ApplicationProtocol subtype) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                     daos.getApplicationProtocolDAO().update(conn, subtype);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void deleteApplicationProtocol(final int subtypeId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getApplicationProtocolDAO().delete(conn, subtypeId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findAllRaids()
     */
    public Collection findAllRaids() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRaidDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findIpaddressRange(int)
     */
    public IpaddressRange findIpaddressRange(final int rangeId) {
        try {
            return (IpaddressRange) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getIpaddressRangeDao().findByPrimaryKey(conn, rangeId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findIpaddressRangeBySubnetworkId(int)
     */
    public Collection findIpaddressRangeBySubnetworkId(final int subnetId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getIpaddressRangeDao().findBySubnetworkId(conn, subnetId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    public void deleteIpaddressRange(final int rangeId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getIpaddressRangeDao().delete(conn, rangeId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#persistIpaddressRange(com.quasavio.kanaha.datacentermodel.IpaddressRange)
     */
    public int persistIpaddressRange(final IpaddressRange range) throws DataCenterException {
        try {
            // Runs as update() because it writes, even though it also returns a value.
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Replace by delete-then-insert: the row stored under range.getId() is removed
                    // first, then the range is inserted again. Both steps run in one transaction()
                    // call. The returned int is the insert's result, so callers should take the id
                    // from this return value.
                    daos.getIpaddressRangeDao().delete(conn, range.getId());
                    value = new Integer(daos.getIpaddressRangeDao().insert(conn, range));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

     /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findDeployedRequestsByApplicationIdAndPeriod(int,
     *      java.util.Date, java.util.Date)
     */
    public Collection findDeployedRequestsByApplicationIdAndPeriod(final int appId, final Date from, final Date to) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRecommendationRequestDao().findByApplicationIdAndPeriod(conn,
                            appId, from, to);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

     /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findDeployedRequestsByPoolIdAndPeriod(int,
     *      java.util.Date, java.util.Date)
     */
    public Collection findDeployedRequestsByPoolIdAndPeriod(final int poolId, final Date from, final Date to) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // Unlike the application variant, the pool id is passed to the DAO boxed as an
                    // Integer.
                    value = daos.getRecommendationRequestDao().findByPoolIdAndPeriod(conn,
                            new Integer(poolId), from, to);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findAllSwitchFabrics()
     */
    public Collection findAllSwitchFabrics() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchFabricDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findSwitchesByFabricId(int)
     */
    public Collection findSwitchesByFabricId(final int switchFabricId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findBySwitchFabricId(conn, switchFabricId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlansByFabricId(int)
     */
    public Collection findVlansByFabricId(final int switchFabricId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findBySwitchFabricId(conn, switchFabricId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createSwitchFabric(com.quasavio.kanaha.datacentermodel.SwitchFabric)
     */
    public int createSwitchFabric(final SwitchFabric switchFabric) throws DataCenterException {
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getSwitchFabricDao().insert(conn, switchFabric));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateSwitchFabric(com.quasavio.kanaha.datacentermodel.SwitchFabric)
     */
    public void updateSwitchFabric(final SwitchFabric switchFabric) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getSwitchFabricDao().update(conn, switchFabric);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#deleteSwitchFabric(int)
     */
    public void deleteSwitchFabric(final int switchFabricId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The fabric's switches are deleted one at a time before the fabric itself.
                    // This way no switch of this fabric is left when the fabric row is removed.
                    // Reordering these steps changes that.
                    Iterator switchesIter = daos.getSwitchDao()
                            .findBySwitchFabricId(conn, switchFabricId).iterator();
                    while (switchesIter.hasNext()) {
                        Switch switch_ = (Switch) switchesIter.next();
                        daos.getSwitchDao().delete(conn, switch_.getId());
                    }
                    // Runs only after every switch found for the fabric has been deleted without
                    // an exception.
                    daos.getSwitchFabricDao().delete(conn, switchFabricId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlansBySwitchId(int)
     */
    public Collection findVlansBySwitchId(final int switchId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findBySwitchId(conn, switchId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlanLinksBySourceId(int)
     */
    public Collection findVlanLinksBySourceId(final int sourceVlanId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanLinkDao().findBySourceId(conn, sourceVlanId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#findVlanLinksBySystemId(int)
     */
    public Collection findVlanLinksBySystemId(final int systemId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanLinkDao().findBySystemId(conn, systemId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }


    /**
     * Declared final, so subclasses cannot replace these stack lookups.
     */
    final public Collection findAllSoftwareStacks() {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSoftwareStackDao().findAll(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /**
     * The lookup is keyed by the pair of stack id and DCM object type id together.
     */
    final public  DcmObjectSoftwareStack findDcmObjectSoftwareStackByStackandDcmObjectType(final int stackId, final int typeId) {
        try {
            return (DcmObjectSoftwareStack) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getDcmObjectSoftwareStackDao().findByStackIdAndDcmType(conn, stackId, typeId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createRoute
     *      (com.quasavio.kanaha.datacentermodel.Route)
     */
    public int createRoute(final Route route) throws DataCenterException {
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = new Integer(daos.getRouteDao().insert(conn, route));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateRoute
     *      (com.quasavio.kanaha.datacentermodel.Route)
     */
    public void updateRoute(final Route route) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getRouteDao().update(conn, route);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.quasavio.kanaha.datacentermodel.UserInterfaceUC#
     *      findRoutesByRouterId(int)
     */
    public Collection findRoutesByRouterId(final int routerId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRouteDao().findByRouterId(conn, routerId);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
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
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getRouterDao().findAllFirewalls(conn);
                }
            }.select();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#createAcl(com.quasavio.kanaha.datacentermodel.Acl)
     */
    public int createAcl(final Acl acl) throws DataCenterException {
        try {
            return (Integer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                   value = new Integer(daos.getAclDao().insert(conn, acl));
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#updateAcl(com.quasavio.kanaha.datacentermodel.Acl)
     */
    public void updateAcl(final Acl acl) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    daos.getAclDao().update(conn, acl);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.quasavio.kanaha.datacentermodel.UserInterfaceUC#deleteAcl(int)
     */
    public void deleteAcl(final int aclId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    // The ACL's access rules are removed first, one by one by id, and only then
                    // the ACL row itself.
                    Collection accessRules = daos.getAccessRuleDao().findByAclId(conn, aclId);
                    // A null result is treated as "no rules", and only the ACL row is then
                    // deleted.
                    if (accessRules!= null) {
                        for (Iterator iter = accessRules.iterator(); iter.hasNext();) {
                            AccessRule accessRule = (AccessRule)iter.next();
                            daos.getAccessRuleDao().delete(conn, accessRule.getId());
                        }
                    }
                    // Reached only after all of the ACL's access rules have been deleted in this
                    // same transaction() call.
                    daos.getAclDao().delete(conn, aclId);
                }
            }.update();
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

}
