package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Data-center-model use cases for load balancers, virtual and real IPs, network interfaces, ACL
 * mappings, routers, routes and switches. Each public operation runs its DAO calls inside a
 * TransactionTemplate, using select() for reads and update() for writes.
 */
public class CommonUCImpl
  implements CommonUC, Serviceable
{
  /**
   * Source of every DAO used here. It must be set before any operation is called, or the first DAO
   * lookup fails.
   */
  protected DAOFactory daos;

  /**
   * Removes the blade admin server's config drift and workflows before its own row, so nothing is
   * left pointing at a deleted id. All three steps share one transaction.
   */
  public void deleteBladeAdminServer(final int serverId) throws DataCenterException
  {
    try
    {
      // Parameters are final because the anonymous subclass captures them. conn is the template's
      // connection for this transaction.
      new TransactionTemplate()
      {
        protected void transaction() throws SQLException, DataCenterException
        {
          // config drift
          deleteConfigDriftByObjectId(serverId, true, true, true, "bladeAdminServer");
          // any workflow
          deleteDcmObjectWorkflowsByObjectId(serverId);
          // The server row goes last, after every record that refers to it.
          daos.getBladeAdminServerDao().delete(conn, serverId);
        }
      }.update();
    }
    catch (Throwable e)
    {
      // The throw ends the catch branch as far as the compiler is concerned, so methods that
      // return a value need no dummy return after it.
      throw rethrow$(e);
    }
  }

  /**
   * Deletes everything that refers to the load balancer, then the load balancer itself, all in one
   * update() transaction. The order matters: each step removes records that depend on rows deleted
   * later. If any step throws, the load balancer row is not deleted.
   */
  public void deleteLoadBalancer(final int loadBalancerId)
    throws DataCenterException
  {
    try
    {
      new TransactionTemplate()
      {
        protected void transaction() throws SQLException, DataCenterException
        {
          // discovery association
          deleteDiscoveryAssociationByDcmObjectId(loadBalancerId);
          // discovery execution
          deleteDiscoveryExecutionByDcmObjectId(loadBalancerId);
          // config drift
          deleteConfigDriftByObjectId(loadBalancerId, true, true, true,
                                    "loadBalancer");
          // discoverable
          deleteDiscoverable(loadBalancerId, true);
          // any workflow
          deleteDcmObjectWorkflowsByObjectId(loadBalancerId);
          // lbalancer interfaces (this will include the one managing it),
          // and any association through routes
          deleteNetworking(conn, loadBalancerId);
          // router, in case there's one
          removeRouterAssociation(conn, loadBalancerId);
          // properties
          daos.getPropertiesDao().delete(conn, loadBalancerId);
          // vips, real ips
          Iterator virtualIpsIter = daos.getVirtualIpDao()
              .findByLoadBalancerId(conn, loadBalancerId).iterator();
          // For each virtual IP, its real IPs are deleted first and the virtual IP after them.
          // With 2 VIPs having 3 and 0 real IPs, that makes 3 real-IP deletes and 2 VIP deletes.
          while (virtualIpsIter.hasNext())
          {
            VirtualIp virtualIp = (VirtualIp) virtualIpsIter.next();
            Iterator realIps = daos.getRealIpDao().findByVirtualIp(conn, virtualIp.getId())
                .iterator();
            while (realIps.hasNext())
            {
              RealIp realIp = (RealIp) realIps.next();
              daos.getRealIpDao().delete(conn, realIp.getId());
            }
            daos.getVirtualIpDao().delete(conn, virtualIp.getId());
          }
          // delete lbalancer at last!
          daos.getLoadBalancerDao().delete(conn, loadBalancerId);
        }
      }.update();
    }
    catch (Throwable e)
    {
      throw rethrow$(e);
    }
  }

  public final LoadBalancer findLoadBalancer(final int loadBalancerId) {
    try {
      // transaction() stores its result in value, and select() hands that value back. A find that
      // matches nothing returns whatever the DAO put in value.
      return (LoadBalancer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLoadBalancerDao().findByPrimaryKey(conn, loadBalancerId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final LoadBalancer findLoadBalancer(final String name) {
    try {
      return (LoadBalancer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLoadBalancerDao().findByName(conn, name);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findLoadBalancersByClusterId(
    final int clusterId)
  {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLoadBalancerDao().findByClusterId(conn, clusterId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Returns null when the cluster has no load balancers. Otherwise it returns the first one in the
   * collection's iteration order, so which one comes back depends on the DAO's ordering.
   */
  public final LoadBalancer findAnyLoadBalancerByClusterId(final int clusterId) {
    final Collection lbalancers = findLoadBalancersByClusterId(clusterId);
    LoadBalancer lbalancer = null;
    if (lbalancers.size() > 0) {
      lbalancer = (LoadBalancer) lbalancers.iterator().next();
    }
    return lbalancer;
  }

  public final Collection findInMaintenanceLoadBalancers()
  {
    try {
      return (Collection)new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLoadBalancerDao().findInMaintenance(conn);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final VirtualIp findVirtualIp(final int virtualIpId) {
    try {
      return (VirtualIp) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVirtualIpDao().findByPrimaryKey(conn, virtualIpId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findVirtualIpsByClusterId(final int clusterId)
  {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVirtualIpDao().findByClusterId(conn, new Integer(clusterId));
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findVirtualIpsByLoadBalancerId(final int loadBalancerId)
  {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVirtualIpDao().findByLoadBalancerId(conn, loadBalancerId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public RealIp findRealIp(final int realIpId)
  {
    try {
      return (RealIp) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRealIpDao().findByPrimaryKey(conn, realIpId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public Collection findRealIpByNetworkInterface(final int netInterfaceId)
    throws DataCenterException
  {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRealIpDao().findByNetworkInterface(conn, netInterfaceId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public RealIp findRealIpByVirtualIpAndNetworkInterface(final int vipId, final int netInterfaceId)
    throws DataCenterException
  {
    try {
      return (RealIp) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRealIpDao().findByVirtualIpAndNetworkInterface( conn, vipId, netInterfaceId );
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Returns one entry per real IP of the virtual IP, in real-IP order, with no deduplication. Two
   * real IPs on interfaces of the same system add that system twice. An empty real-IP collection
   * gives an empty list.
   */
  public final Collection findManagedSystemsByVirtualIp(final int virtualIpId)
  {
    try {
      final ArrayList managedSystems = new ArrayList();
      final Collection realIps = (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRealIpDao().findByVirtualIp(conn, virtualIpId);
        }
      }.select();

      Iterator realIpIter = realIps.iterator();
      while (realIpIter.hasNext()) {
        RealIp realIp = (RealIp) realIpIter.next();
        final int networkInterfaceId = realIp.getIfaceId();
        // Each managed-system lookup runs in its own select transaction, not in the one that read
        // the real IPs.
        final ManagedSystem managedSystem = (ManagedSystem) new TransactionTemplate() {
          protected void transaction() throws SQLException {
            value = daos.getManagedSystemDao().findByNetworkInterface(conn, networkInterfaceId);
          }
        }.select();
        // Whatever the DAO returned is added unchecked, so a missing system shows up as that
        // returned value in the list.
        managedSystems.add(managedSystem);
      }
      return managedSystems;
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findInMaintenanceSwitches()
  {
    try {
      return (Collection)new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSwitchDao().findInMaintenance(conn);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findInMaintenanceVlans()
  {
    try {
      return (Collection)new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVlanDao().findInMaintenance(conn);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findInMaintenanceSubnetworks()
  {
    try {
      return (Collection)new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSubnetworkDao().findInMaintenance(conn);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final NetworkInterface findNetworkInterface(final int ifaceId) {
    try {
      return (NetworkInterface) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getNetworkInterfaceDao().findByPrimaryKey(conn, ifaceId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final NetworkInterface findNetworkInterfaceByIPAddress(final String ipAddress)
  {
    try
    {
      return (NetworkInterface)new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getNetworkInterfaceDao().findByIpaddress(conn, ipAddress);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findNetworkInterfacesByNicId(
    final int nicId)
  {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getNetworkInterfaceDao().findByNicId(conn, new Integer(nicId));
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final Collection findNetworkInterfacesBySystemId(
      final int systemId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getNetworkInterfaceDao().findBySystemId(conn, systemId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final int createNetworkInterface(final NetworkInterface networkInterface)
    throws DataCenterException
  {
    try {
      // value holds objects, so the int id from insert is boxed here and unboxed after update().
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getNetworkInterfaceDao().insert(conn, networkInterface));
        }
      }.update()).intValue();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Runs on the caller's connection, so it becomes part of the caller's transaction. Config drift,
   * properties, routes, real IPs and the ACL mapping are removed before the interface row, because
   * they all reference the interface.
   */
  public final void deleteNetworkInterface(Connection conn, int ifaceId)
    throws SQLException, DataCenterException
  {
    // config drift
    deleteConfigDriftByObjectId(ifaceId, false, true, true, "networkInterface");
    // properties
    daos.getPropertiesDao().delete(conn, ifaceId);
    // deletes routes;
    Iterator routesIter = daos.getRouteDao().findByNetworkInterfaceId(conn, ifaceId).iterator();
    // Routes are deleted one by one by id.
    while (routesIter.hasNext()) {
      Route route = (Route) routesIter.next();
      daos.getRouteDao().delete(conn, route.getId());
    }
    // delete real ips
    Iterator realIpsIter = daos.getRealIpDao().findByNetworkInterface(conn, ifaceId).iterator();
    while (realIpsIter.hasNext()) {
      RealIp realIp = (RealIp) realIpsIter.next();
      daos.getRealIpDao().delete(conn, realIp.getId());
    }
    // delete acl iface
    AclNetworkInterface aclIface = findAclMappingByInterfaceId(ifaceId);
    // Only a single ACL mapping per interface is looked up and removed. Nothing is done when there
    // is none.
    if (aclIface != null) {
      deleteAclMapping(aclIface.getAclId(), aclIface.getNetworkInterfaceId());
    }
    // delete iface at last
    daos.getNetworkInterfaceDao().delete(conn, ifaceId);
  }

  /**
   * Standalone form: wraps the connection variant in its own update() transaction.
   */
  public final void deleteNetworkInterface(final int networkInterfaceId) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          deleteNetworkInterface(conn, networkInterfaceId);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Inserts one ACL-to-interface mapping. The mapping is keyed by the pair of ACL id and interface
   * id, as the delete and find methods below show.
   */
  public void createAclMapping(final AclNetworkInterface aclIface)
    throws DataCenterException
  {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getAclNetworkInterfaceDao().insert(conn, aclIface);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public void deleteAclMapping(final int aclId, final int ifaceId)
    throws DataCenterException
  {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getAclNetworkInterfaceDao().delete(conn, aclId, ifaceId);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public Collection findAclMappingsByAclId(final int aclId)
  {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getAclNetworkInterfaceDao().findByAclId(conn, aclId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public AclNetworkInterface findAclMappingByInterfaceId(final int ifaceId)
  {
    try {
      return (AclNetworkInterface) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getAclNetworkInterfaceDao().findByNetworkInterfaceId(conn, ifaceId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public AclNetworkInterface findAclMapping(final int aclId, final int ifaceId)
  {
    try {
      return (AclNetworkInterface) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getAclNetworkInterfaceDao().findByPrimaryKey(conn, aclId, ifaceId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * The router row is looked up with the system's own id as its primary key, so a system and its
   * router role share one id. Deleting it only when found keeps systems without a router role
   * valid.
   */
  private void removeRouterAssociation(Connection conn, int systemId)
    throws SQLException, DataCenterException
  {
    Router router = daos.getRouterDao().findByPrimaryKey(conn, systemId);
    if (router != null) {
      daos.getRouterDao().delete(conn, router.getId());
    }
  }

  public Router findRouter(final int routerId) {
    try {
      return (Router) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRouterDao().findByPrimaryKey(conn, routerId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Returns the id produced by the router insert.
   */
  public int createRouter(final Router router) throws DataCenterException
  {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          value = new Integer(daos.getRouterDao().insert(conn, router));
        }
      }.update()).intValue();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public void updateRouter(final Router router) throws DataCenterException
  {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          daos.getRouterDao().update(conn, router);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public void deleteRouter(final int routerId) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          daos.getRouterDao().delete(conn, routerId);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public Collection findAllRouters() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRouterDao().findAll(conn);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Config drift for the route is deleted before the route row, in the same transaction.
   */
  public void deleteRoute(final int routeId)
    throws DataCenterException
  {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          // config drift
          deleteConfigDriftByObjectId(routeId, false, false, true, "route");
          daos.getRouteDao().delete(conn, routeId);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public Collection findRouteByNetworkInterface(final int networkInterfaceId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getRouteDao().findByNetworkInterfaceId(conn, networkInterfaceId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  /**
   * Same ordering as the load balancer delete: discovery, drift, discoverable and workflow records
   * first, then ports, interfaces, router role and properties. The switch row is deleted last.
   * Everything runs in one update() transaction.
   */
  public void deleteSwitch(final int switchId)
    throws DataCenterException
  {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          // discovery association
          deleteDiscoveryAssociationByDcmObjectId(switchId);
          // discovery execution
          deleteDiscoveryExecutionByDcmObjectId(switchId);
          // config drift
          deleteConfigDriftByObjectId(switchId, true, true, true, "switch");
          // discoverable
          deleteDiscoverable(switchId, true);
          // any workflow
          deleteDcmObjectWorkflowsByObjectId(switchId);
          // ports
          Iterator portsIter = daos.getSwitchPortDao().findBySwitchId(conn, switchId).iterator();
          // Ports are removed through deleteSwitchPort on this connection, so they are deleted
          // before the switch's interfaces and row.
          while (portsIter.hasNext()) {
            SwitchPort switchPort = (SwitchPort) portsIter.next();
            deleteSwitchPort(conn, switchPort.getId());
          }
          // interfaces, and any association through routes
          deleteNetworking(conn, switchId);
          // router, in case there's one
          removeRouterAssociation(conn, switchId);
          // properties
          daos.getPropertiesDao().delete(conn, switchId);
          // delete switch at last!
          daos.getSwitchDao().delete(conn, switchId);
        }
      }.update();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final SwitchPort findSwitchPort(final int portId) {
    try {
      return (SwitchPort) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSwitchPortDao().findByPrimaryKey(conn, portId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final VlanSwitchEndpoint findSwitchEndpoint(final int endpointId) {
    try {
      return (VlanSwitchEndpoint) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVlanSwitchEndpointDAO().findByPrimaryKey(conn, endpointId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final SwitchEndpointInVlan findSwitchEndpointInVlan(
      final int endpointId) {
    try {
      return (SwitchEndpointInVlan) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSwitchEndpointInVlanDAO().findByPrimaryKey(conn, endpointId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final SwitchFabric findSwitchFabric(final int switchFabricId) {
    try {
      return (SwitchFabric) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSwitchFabricDao().findByPrimaryKey(conn, switchFabricId);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public final SwitchFabric findSwitchFabric(final String name)
  {
    try {
      return (SwitchFabric) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSwitchFabricDao().findByName(conn, name);
        }
      }.select();
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

}
