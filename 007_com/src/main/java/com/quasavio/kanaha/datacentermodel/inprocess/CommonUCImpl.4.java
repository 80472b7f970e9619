package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.EndstationInVlan;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Use-case layer over the DAOs. Each public method runs its DAO calls inside a TransactionTemplate
 * on one connection. Reads use select(), which returns what transaction() leaves in value, and
 * deletes use update(). daos must be set before any method is called.
 */
public class CommonUCImpl implements CommonUC, Serviceable {
    protected DAOFactory daos;

    public final Switch findSwitch(final int switchId) {
        try {
            return (Switch) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findByPrimaryKey(conn, switchId);
                }
            }.select();
        } catch (Throwable thrown) {
            // rethrow$ hands back the exception to throw, so the compiler sees the method end
            // here. Every failure, checked or not, leaves through it.
            throw rethrow$(thrown);
        }
    }

    public final Switch findSwitch(final String name) {
        try {
            return (Switch) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findByName(conn, name);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final Collection findNicsBySwitchId(final int switchId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getNicDao().findBySwitchId(conn, switchId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * A connection can hold the port at either end. End one is searched first and end two second,
     * and the first match wins. When neither matches, nothing is stored in value.
     */
    public PortConnection findPortConnectionByPortId(final int portId) throws DataCenterException {
        try {
            return (PortConnection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    PortConnection pc = null;
                    pc = daos.getPortConnectionDAO().findByPortId1(conn, portId);
                    if (pc != null) {
                        value = pc;
                        return;
                    }

                    pc = daos.getPortConnectionDAO().findByPortId2(conn, portId);
                    if (pc != null) {
                        value = pc;
                        return;
                    }
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final PowerUnit findPowerUnit(final int powerUnitId) {
        try {
            return (PowerUnit) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerUnitDao().findByPrimaryKey(conn, powerUnitId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final Collection findPowerOutletsByDeviceId(final int deviceId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getPowerOutletDao().findByDeviceId(conn, new Integer(deviceId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final ClusterAdminServer findClusterAdminServer(final int adminId) {
        try {
            return (ClusterAdminServer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getClusterAdminServerDao().findByPrimaryKey(conn, adminId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final Collection findClusterAdminServersByClusterId(final int clusterId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getClusterAdminServerDao().findByClusterId(conn, clusterId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Picks whichever admin server the collection yields first, and returns null when the cluster
     * has none. This relies on the finder returning a collection rather than null.
     */
    public final ClusterAdminServer findAnyClusterAdminServerByClusterId(int clusterId) {
        Collection admins = findClusterAdminServersByClusterId(clusterId);
        ClusterAdminServer admin = null;
        if (admins.size() > 0) {
            admin = (ClusterAdminServer) admins.iterator().next();
        }
        return admin;
    }

    /**
     * Removes everything keyed by the pool id first and the pool row last, all within one update()
     * call. Discovery association and workflows are cleared before the stored rows.
     */
    public void deleteSparePool(final int sparePoolId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // first delete discovery association
                    deleteDiscoveryAssociationByDcmObjectId(sparePoolId);
                    
                    // delete the workflows of the pool
                    deleteDcmObjectWorkflowsByObjectId(sparePoolId);

                    DcmObjectSoftwareStack dcmObjectSoftwareStack = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, sparePoolId);
                    if (dcmObjectSoftwareStack != null) {
                        // The software stack link is deleted by its own id, not by the pool id.
                        daos.getDcmObjectSoftwareStackDao().delete(conn, dcmObjectSoftwareStack.getId());
                    }

                    daos.getPropertiesDao().delete(conn, sparePoolId);
                    
                    // delete RoutingInfo if any
                    Iterator routingInfoIter = daos.getRoutingInfoDao().findByGroupId(conn, sparePoolId).iterator();
                    // A pool may have any number of routing entries, including none. Each is
                    // deleted by its own id.
                    while (routingInfoIter.hasNext()) {
                        RoutingInfo routingInfo = (RoutingInfo) routingInfoIter.next();
                        daos.getRoutingInfoDao().delete(conn, routingInfo.getId());
                    }
                    
                    Collection recommendations = daos.getRecommendationDao().findByPool(conn, sparePoolId);
                    deleteRecommendations(conn, recommendations);
                    
                    // delete protocol endpoints
                    Collection protocolEndPoints = daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(sparePoolId));
                    deleteProtocolEndPoints(conn, protocolEndPoints);

                    deleteMonGrpAssocByGroupId(conn, sparePoolId);
                    // Monitoring group associations go before the pool row, which is deleted last.
                    daos.getSparePoolDao().delete(conn, sparePoolId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final SparePool findSparePool(final int poolId) {
        try {
            return (SparePool) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSparePoolDao().findByPrimaryKey(conn, poolId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final SparePool findSparePool(final String poolName) {
        try {
            return (SparePool) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSparePoolDao().findByName(conn, poolName);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final int findNumberOfIdleServersBySparePoolId(final int poolId) {
        try {
            Collection servers = (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getServerDao().findSpareByPoolId(conn, new Integer(poolId));
                }
            }.select();
            // The count is the size of the full list of spare servers loaded for the pool.
            return servers.size();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final Vlan findVlan(final int vlanId) {
        try {
            return (Vlan) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getVlanDao().findByPrimaryKey(conn, vlanId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteNic(final int nicId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteNic(conn, nicId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void deleteNic(Connection conn, int nicId) throws SQLException, DataCenterException {

        // check for allocations against this resource
        int noOfAllocations = getNoOfAllocations(conn, nicId);

        // A nic that still has allocations is refused before anything is deleted. The error
        // carries the nic id as its only parameter.
        if (noOfAllocations > 0) {
            String[] params = {Integer.toString(nicId)};
            throw new DataCenterException(ErrorCode.COPCOM232EdcmCannotDeleteResourceWhileAllocated, params);
        }

        // delete associated drift
        deleteConfigDriftByObjectId(nicId, false, true, true, "nic");

        AddressAllocationHistoryDAO addrDao = daos.getAddressAllocationHistoryDao();
        Iterator addrIter = addrDao.findByNicId(conn, nicId).iterator();
        while (addrIter.hasNext()) {
            AddressAllocationHistory record = (AddressAllocationHistory) addrIter.next();
            // History rows have no single id. Each one is deleted by subnetwork id, nic id and
            // address together.
            addrDao.delete(conn, record.getSubnetworkId(), record.getNicId(), record.getIpaddress());
        }

        // delete the network interfaces of the nic
        Iterator ifaceIter = daos.getNetworkInterfaceDao().findByNicId(conn, new Integer(nicId)).iterator();
        while (ifaceIter.hasNext()) {
            NetworkInterface iface = (NetworkInterface) ifaceIter.next();
            deleteNetworkInterface(conn, iface.getId());
        }

        SwitchPort switchPort = daos.getSwitchPortDao().findByNic(conn, new Integer(nicId));
        if (switchPort != null) {
            Nic nic = daos.getNicDao().findByPrimaryKey(conn, nicId);
            // A virtual nic's switch port is removed along with the nic. A physical nic's port
            // stays and only loses its nic link, which is set to null and saved.
            if (nic.isVirtual()) {
                // delete the switch port only for virtual nics
                deleteSwitchPort(conn, switchPort.getId());
            } else {
                // remove nic association for the switch port for non virtual nics
                switchPort.setNicId(null);
                daos.getSwitchPortDao().update(conn, switchPort);
            }
        }

        daos.getPropertiesDao().delete(conn, nicId);
        
        // delete associated vlan in trunk to nic if it exist
        Collection vlansInTrunk = daos.getEndstationInVlanDAO().findByEndstationEndpointId(conn, nicId);
        if ((vlansInTrunk != null) && (vlansInTrunk.size() > 0)) {
            Iterator it = vlansInTrunk.iterator();
            // The vlan id of the first membership found, paired with the nic id, picks the row to
            // delete.
            int vlanId = ((EndstationInVlan) it.next()).getVlanId();
            daos.getEndstationInVlanDAO().delete(conn, vlanId, nicId);
        }

        // delete vlan endstation endpoint if it exist
        daos.getVlanEndstationEndpointDAO().delete(conn, nicId);
        
        // The nic row goes last, after every row that refers to it.
        daos.getNicDao().delete(conn, nicId);
    }

    public final Nic findNic(final int nicId) {
        try {
            return (Nic) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getNicDao().findByPrimaryKey(conn, nicId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final Collection findNicsBySystemId(final int systemId) {
        try {
            return (Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getNicDao().findBySystemId(conn, systemId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteBootServer(final int serverId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    // Drift, workflows, properties and networking rows are cleared before the boot
                    // server row.
                    deleteConfigDriftByObjectId(serverId, true, true, true, "bootServer");

                    // delete the workflows of the server
                    deleteDcmObjectWorkflowsByObjectId(serverId);

                    daos.getPropertiesDao().delete(conn, serverId);
                    deleteNetworking(conn, serverId);

                    daos.getBootServerDao().delete(conn, serverId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final BootServer findBootServer(final int serverId) {
        try {
            return (BootServer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getBootServerDao().findByPrimaryKey(conn, serverId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteTerminalServer(final int serverId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteConfigDriftByObjectId(serverId, true, true, true, "terminalServer");

                    // delete the workflows of the server
                    deleteDcmObjectWorkflowsByObjectId(serverId);

                    daos.getPropertiesDao().delete(conn, serverId);
                    deleteNetworking(conn, serverId);
                    // Unlike the boot server, a terminal server also drops its router association
                    // before its row is deleted.
                    removeRouterAssociation(conn, serverId);
                    daos.getTerminalServerDao().delete(conn, serverId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final TerminalServer findTerminalServer(final int serverId) {
        try {
            return (TerminalServer) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getTerminalServerDao().findByPrimaryKey(conn, serverId);
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteSwitchPort(final int portId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteSwitchPort(conn, portId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Shared by the public deleteSwitchPort and by nic deletion for virtual nics, so it runs on
     * the caller's connection.
     */
    protected void deleteSwitchPort(Connection conn, int portId) throws DataCenterException, SQLException {
        deleteConfigDriftByObjectId(portId, false, true, true, "switchPort");

        daos.getPropertiesDao().delete(conn, portId);
        // The port id is also the key of its vlan switch endpoint and of its vlan and trunk
        // membership rows. Those rows go before the port row itself.
        daos.getSwitchEndpointInVlanDAO().delete(conn, portId);
        deleteVlansInTrunkByEndpointId(conn, portId);
        daos.getVlanSwitchEndpointDAO().delete(conn, portId);
        daos.getSwitchPortDao().delete(conn, portId);
        
    }

    public final SwitchPort findSwitchPortByNic(final int nicId) {
        try {
            return (SwitchPort) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchPortDao().findByNic(conn, new Integer(nicId));
                }
            }.select();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteSwitchEndpointInVlan(final int endpointId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getSwitchEndpointInVlanDAO().delete(conn, endpointId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void deleteVlansInTrunkByEndpointId(final int endpointId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    deleteVlansInTrunkByEndpointId(conn, endpointId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void deleteVlansInTrunkByEndpointId(Connection conn, int endpointId) throws SQLException, DataCenterException {
        Collection vlansInTrunk = daos.getVlansInTrunkDAO().findBySwitchEndpointId(conn, endpointId);
        if ((vlansInTrunk != null) && (vlansInTrunk.size() > 0)) {
            Iterator it = vlansInTrunk.iterator();
            // The vlan id of the first trunk entry found, paired with the endpoint id, picks the
            // row to delete.
            int vlanId = ((VlansInTrunk) it.next()).getVlanId();
            daos.getVlansInTrunkDAO().delete(conn, vlanId, endpointId);
        }
    }

    public void deleteVlanSwitchEndpoint(final int endpointId) throws DataCenterException {
        try {
            new TransactionTemplate() {
                protected void transaction() throws SQLException, DataCenterException {
                    daos.getVlanSwitchEndpointDAO().delete(conn, endpointId);
                }
            }.update();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public boolean isSwitchEndpointInTrunkingMode(final int endpointId) {

        try {
            return ((Boolean) (new TransactionTemplate() {
                protected void transaction() throws SQLException {

                    try {
                        // Lookup failures raised as DataCenterException are logged and reported as
                        // not trunking, so callers of this form never see them. SQL errors still
                        // leave through rethrow$.
                        value = isSwitchEndpointInTrunkingMode(conn, endpointId);
                    } catch (DataCenterException e) {
                        log.error(e, e);
                        value = Boolean.FALSE;
                    }
                }
            }.select())).booleanValue();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }

    }

    /**
     * Decides trunking from the stored settings. Access mode is never trunking. Auto and desirable
     * are trunking only when negotiation with the neighbour agrees. Every other mode counts as
     * trunking without looking at the neighbour. A missing endpoint, port or neighbour, or a port
     * with no nic, throws DataCenterException.
     */
    public final boolean isSwitchEndpointInTrunkingMode(Connection conn, int endpointId) throws SQLException, DataCenterException {

        VlanSwitchEndpoint localEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, endpointId);
        if (localEndpoint == null) {
            throw new DataCenterException(ErrorCode.COPCOM265EdcmSwitchEndpointNotFound, String.valueOf(endpointId));
        }

        // Modes and encapsulations are compared by name, ignoring case.
        String localMode = SwitchEndpointModeType.getSwitchEndpointModeType(localEndpoint.getModeTypeId())
                .getName();
        String localEncapsulation = SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(localEndpoint
                .getEncapsulationTypeId()).getName();

        // check in access mode

        if (localMode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())) {
            // Access ports return at once, without any neighbour lookup.
            return false;
        }

        // check trunk configuration
        if (localMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
                || localMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())) {

            // find the neighbour switch port

            SwitchPort switchPort = daos.getSwitchPortDao().findByPrimaryKey(conn, endpointId);

            if (switchPort == null) {
                throw new DataCenterException(ErrorCode.COPCOM096EdcmSwitchPort_NotFound, String.valueOf(endpointId));
            }

            // The nic id on the switch port names the neighbour. The same id is tried first as a
            // vlan switch endpoint key and then as a vlan endstation endpoint key.
            Integer neighbourNicId = switchPort.getNicId();
            String neighbourMode = null;
            String neighbourEncapsulation = null;

            // A port with no nic is not connected, so auto or desirable mode cannot be negotiated.
            if (neighbourNicId == null) {
                throw new DataCenterException(ErrorCode.COPCOM268EdcmSwitchEndpointNotConnected, String.valueOf(endpointId));
            }

            // find the neighbour switch end point
            VlanSwitchEndpoint neighbourSwitchEndpoint = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, neighbourNicId.intValue());

            if (neighbourSwitchEndpoint == null) {
                // also check endstation end point
                VlanEndstationEndpoint neighbourServerEndpoint = daos.getVlanEndstationEndpointDAO().findByPrimaryKey(conn, neighbourNicId.intValue());
                if (neighbourServerEndpoint == null) {
                    throw new DataCenterException(ErrorCode.COPCOM266EdcmSwitchOrEndstationEndpointNotFound, String
                            .valueOf(neighbourNicId.intValue()));
                }

                // An endstation endpoint has no mode of its own. A vlan-aware one is treated as a
                // trunk with dot1q encapsulation, and any other as an access port with no
                // encapsulation.
                if (neighbourServerEndpoint.isVlanAware()) {
                    neighbourMode = SwitchEndpointModeType.TRUNK.getName();
                    neighbourEncapsulation = SwitchEndpointEncapsulationType.DOT1Q.getName();
                } else {
                    neighbourMode = SwitchEndpointModeType.ACCESS.getName();
                    neighbourEncapsulation = SwitchEndpointEncapsulationType.NOT_APPLICABLE.getName();
                }
            } else {
                neighbourMode = SwitchEndpointModeType.getSwitchEndpointModeType(neighbourSwitchEndpoint.getModeTypeId())
                        .getName();
                neighbourEncapsulation = SwitchEndpointEncapsulationType.getSwitchEndpointEncapsulationType(
                        neighbourSwitchEndpoint.getEncapsulationTypeId()).getName();
            }

            // check the negotiated values

            if (!isInTrunkingMode(localMode, localEncapsulation, neighbourMode, neighbourEncapsulation)) {
                // The neighbour values go to isInTrunkingMode. Only a refusal returns here;
                // agreement falls through to the final true.
                return false;
            }

        }

        // any other setting are trunk mode
        return true;

    }

}
