package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.ResourceAllocationResourceAssociation;
import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 **	CommonUC facade to data center model
 **/

public class CommonUCImpl implements CommonUC, Serviceable {
  /**
   * Each public method runs its body in a TransactionTemplate. transaction() works on conn and
   * sets value, which select() or update() returns. Overloads taking a Connection do the same work
   * on the caller's connection.
   */
  protected DAOFactory daos;

  public void updateResource(final Resource resource) throws DataCenterException {
    new TransactionTemplate() {
      protected void transaction() throws SQLException {
        daos.getResourceDAO().update(conn, resource);
      }
    }.update();
  }

  public void deleteResource(final int resourceId) throws DataCenterException {
    new TransactionTemplate() {
      protected void transaction() throws SQLException, DataCenterException {
        deleteResource(conn, resourceId);
      }
    }.update();
  }

  public Resource findResource(final int resourceId) {
    return (Resource)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = daos.getResourceDAO().findByPrimaryKey(conn, resourceId);
      }
    }.select();
  }

  public Collection findResourcesBySystem(final int systemId) {
    return (Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = daos.getResourceDAO().findBySystemId(conn, systemId);
      }
    }.select();
  }

  public Collection findResourcesByResourceAllocation(final int resourceAllocationId) {
    return(Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = findResourcesByResourceAllocation(conn, resourceAllocationId);
      }
    }.select();
  }

  public Collection findAllResourceGroupNames() {
    return (Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        // The map keys remove duplicate group names, and resources without a group are left out.
        // The returned collection has no defined order.
        HashMap groupNames = new HashMap();
        Collection resources = daos.getResourceDAO().findAll(conn);
        for (Iterator resourcesIter = resources.iterator(); resourcesIter.hasNext();) {
          Resource resource = (Resource) resourcesIter.next();
          if (resource.getGroupName() != null) {
            groupNames.put(resource.getGroupName(), resource.getGroupName());
          }
        }
        value = groupNames.values();
      }
    }.select();
  }

  /**
   * Association rows and properties go first, then the allocation row they belong to.
   */
  private void deleteResourceAllocation(Connection conn, int resourceAllocationId)
    throws SQLException {
    Collection resourceAllocationResourceAssociations = 
      daos.getResourceAllocationResourceAssociationDAO().findByResourceAllocationId(
        conn, 
        resourceAllocationId);
    for (Iterator iterResourceAllocationResourceAssociations = 
      resourceAllocationResourceAssociations.iterator();
      iterResourceAllocationResourceAssociations.hasNext();
    ) {
      ResourceAllocationResourceAssociation resourceAllocationResourceAssociation = 
        (ResourceAllocationResourceAssociation)iterResourceAllocationResourceAssociations.next();
      daos.getResourceAllocationResourceAssociationDAO().delete(
        conn, 
        resourceAllocationResourceAssociation.getResourceAllocationId(),
        resourceAllocationResourceAssociation.getResourceId());
    }
    daos.getPropertiesDao().delete(conn, resourceAllocationId);
    daos.getResourceAllocationDAO().delete(conn, resourceAllocationId);
  }

  public Collection findResourceAllocationsByResource(final int resourceId) {
    return(Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        ArrayList resourceAllocations = new ArrayList();
        // Does one allocation lookup per association row, so the result follows the association
        // order.
        Collection resourceAllocationResourceAssociations = 
          daos.getResourceAllocationResourceAssociationDAO().findByResourceId(conn, resourceId);
        for (Iterator resourceAllocationResourceAssociationsIter = 
          resourceAllocationResourceAssociations.iterator();
          resourceAllocationResourceAssociationsIter.hasNext();
        ) {
          ResourceAllocationResourceAssociation resourceAllocationResourceAssociation = 
            (ResourceAllocationResourceAssociation) resourceAllocationResourceAssociationsIter.next();
          resourceAllocations.add(
            daos.getResourceAllocationDAO().findByPrimaryKey(
              conn, 
              resourceAllocationResourceAssociation.getResourceAllocationId()));
        }
        value = resourceAllocations;
      }
    }.select();
  }

  public Collection findResourceAllocationsByServer(final int serverId) {
    return (Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = daos.getResourceAllocationDAO().findByServerId(conn, serverId);
      }
    }.select();
  }

  public ResourceAllocation findResourceAllocation(final int resourceAllocationId) {
    return (ResourceAllocation)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = daos.getResourceAllocationDAO().findByPrimaryKey(conn, resourceAllocationId);
      }
    }.select();
  }
  public Collection findResourceAllocationsByResourceTypeAndServer(final int resourceType, final int serverId) {
    return (Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = daos.getResourceAllocationDAO().findByResourceTypeAndServerId(conn, resourceType, serverId);
      }
    }.select();
  }

  /**
   * Builds a virtual NIC for serverId on top of the physical NIC resourceId. If that NIC has a
   * switch port, it also adds a matching port on the host platform's virtual switch. A missing
   * physical NIC returns before anything is written. A missing virtual switch returns after the
   * virtual NIC has already been inserted, leaving it without a port.
   */
  private void allocateVirtualNetworkFragment(
    Connection conn,
    int hostPlatformId,
    int serverId,
    int resourceId)
    throws SQLException {
    Nic physicalNic = daos.getNicDao().findByPrimaryKey(conn, resourceId);
    if (physicalNic == null) {
      return;
    }
    Nic virtualNic =
      new Nic(
        -1,
        DcmObjectType.NIC,
        null,
        physicalNic.getName(),
        null,
        physicalNic.isManaged(),
        physicalNic.isFailed(),
        serverId,
        physicalNic.getGroupName());
    // Ties the virtual NIC to the physical NIC it sits on.
    virtualNic.setPhysicalContainerId(new Integer(resourceId));
    int virtualNicId = daos.getNicDao().insert(conn, virtualNic);

    Integer physicalVlanId = null;
    SwitchPort physicalSwitchPort =
      daos.getSwitchPortDao().findByNic(conn, new Integer(physicalNic.getId()));
    if (physicalSwitchPort != null) {
      physicalVlanId = physicalSwitchPort.getVlanId();
      VlanSwitchEndpoint switchEndpoint =
        daos.getVlanSwitchEndpointDAO().findByPrimaryKey(
          conn,
          false,
          physicalSwitchPort.getId());
      int switchModeId = switchEndpoint.getModeTypeId();
      int switchEncapsulationId = switchEndpoint.getEncapsulationTypeId();
      Switch virtualSwitch =
        daos.getSwitchDao().findByPhysicalContainerId(conn, new Integer(hostPlatformId));
      if (virtualSwitch == null) {
        return;
      }
      // Ports are numbered after the current count. A switch with 4 ports gets port 5, and the
      // count is saved as 5 at the end.
      int portNumber = virtualSwitch.getNumberOfPorts() + 1;
      SwitchPort virtualSwitchPort =
        new SwitchPort(
          -1,
          null,
          virtualSwitch.getId(),
          null,
          true,
          false,
          null,
          portNumber,
          physicalVlanId,
          new Integer(virtualNicId));
      // The new switch port id doubles as the id of its VLAN endpoint, which copies the physical
      // port's mode and encapsulation.
      int endpointId = daos.getSwitchPortDao().insert(conn, virtualSwitchPort);
      VlanSwitchEndpoint endpoint =
        new VlanSwitchEndpoint(endpointId, switchModeId, switchEncapsulationId);
      daos.getVlanSwitchEndpointDAO().insert(conn, endpoint);
      // VLAN membership is added only when the physical port carries a VLAN id.
      if (physicalVlanId != null) {
        SwitchEndpointInVlan endpointInVlan =
          new SwitchEndpointInVlan(physicalVlanId.intValue(), endpointId);
        daos.getSwitchEndpointInVlanDAO().insert(conn, endpointInVlan);
      }
      virtualSwitch.setNumberOfPorts(portNumber);
      daos.getSwitchDao().update(conn, virtualSwitch);
    }
  }

  /**
   * Picks one resource on the host platform for the requirement, records an allocation for
   * serverId and returns its id. Resources smaller than the requested size are skipped. An
   * unallocated resource wins at once if the request has size 0 or the resource is partitionable.
   * Otherwise the closest non-partitionable fit is kept. An already allocated resource is used
   * only as described in the else branch below.
   */
  private int allocateVirtualResource(
    Connection conn,
    int hostPlatformId,
    int serverId,
    ResourceRequirement resourceRequirement)
    throws SQLException, DataCenterException {

    Collection platformResources = new ArrayList();
    platformResources =
      findManagedResourcesBySystemAndResourceTypeAndGroupName(
        conn,
        hostPlatformId,
        resourceRequirement.getResourceType (),
        resourceRequirement.getGroupName ());

    Resource bestResource = null;
    for (Iterator iterResources = platformResources.iterator();
      iterResources.hasNext();
      ) {
      Resource resource = (Resource) iterResources.next();

      boolean isSharedResource = isShared(conn, resource.getId());
      int noOfAllocations = getNoOfAllocations(conn, resource.getId());

      double resourceSize = getResourceSize(conn, resource);

      // First a sanity check to make sure the resource is capable of servicing this request.
      if (resourceRequirement.getSize() > resourceSize) {
        // There is no way this resource can be used to service this request; onto the next one
        continue;
      }

      if (noOfAllocations == 0) {			// resource is not allocated

        if (resourceRequirement.getSize() == 0) {		// no size requested, pick the first
          bestResource = resource;
          break;
        }

        // resource can accomodate the given size validate previously.

        if (resource.isPartitionable()) {
          // Always return the first partitionable and empty resource
          bestResource = resource;
          break;
        }

        // only non-partitionable resources are considered after this point

        if (bestResource == null) {
          bestResource = resource;
        } else {


          // We want to find a resource of the right size. That means the delta between the amount allocated right
          // now (the best one we might have found) and the amount wanted must be as low as possible

          double currentDelta = resourceSize - resourceRequirement.getSize();
          // For example, a request of 2 with candidates of size 4 and then 3 gives deltas 2 and 1,
          // so the 3 is kept. On equal deltas the earlier resource stays.
          double bestDelta = getResourceSize (conn, bestResource) - resourceRequirement.getSize ();

          if (currentDelta < bestDelta) {		// we have found a better one
            bestResource = resource;
          }
        }

      } else {                          // resource has previous allocations.

        // A size-0 request never reaches the partition checks below. It can only land on an
        // allocated resource when both the requirement and the resource are shared, and it then
        // prefers the one with the fewest allocations.
        if (resourceRequirement.getSize() == 0) {
          // we cannot consider the amount already allocated to a device. the client said NOTHING about amounts

          // only a shared requirement may use a shared resource here
          if (resourceRequirement.isShared() && isSharedResource) {

            if (bestResource == null) {
              bestResource = resource;
            } else {
              // We have already found one, pick either this one or the best one we have found so far
              // We pick the one with the least number of allocations so far

              int bestNoOfAllocations = getNoOfAllocations(conn, bestResource.getId ());
              if (noOfAllocations < bestNoOfAllocations) {
                bestResource = resource;
              }
            }
          }
          continue;
        }

        // client has given us an amount

        if (resource.isPartitionable() == false) {
          // cannot partition up this resource
          continue;
        }

        // make sure sharing policies are in line
        if ((resourceRequirement.isShared() != isSharedResource)) {
          // cannot partition up this resource
          continue;
        }

        // now we know we have a partitionable resource: make sure it has room for yet another allocation
        double allocatedShares = getNoOfAllocatedShares (conn, resource);
        // First fit wins, and it replaces any unallocated candidate kept so far. For example, with
        // size 10 and 6 shares already allocated, a request of 4 fits (6 + 4 = 10), but a request
        // of 5 does not.
        if (allocatedShares + resourceRequirement.getSize() <= resourceSize) {
          bestResource = resource;
          break;
        }
      }
    }

    // No row has been inserted by this method yet, so failing here leaves nothing half written.
    if (bestResource == null) {
      String[] params = { Double.toString (resourceRequirement.getSize()),
                          ResourceType.getResourceType (resourceRequirement.getResourceType ()).getName (),
			  Integer.toString (hostPlatformId) };
      throw new DataCenterException ( ErrorCode.COPCOM053EdcmCannotAllocateResource, params);
    }

    ResourceAllocation resourceAllocation =
      new ResourceAllocation(
        -1,
        resourceRequirement.getName(),
        serverId,
        resourceRequirement.getResourceType(),
        resourceRequirement.getHowMany(),
        resourceRequirement.getSize(),
        resourceRequirement.getGroupName(),
        resourceRequirement.isShared());

    resourceAllocation.setId(daos.getResourceAllocationDAO().insert(conn, resourceAllocation));
    // Runs after the insert because the target properties key needs the new allocation id.
    copyProperties(
      conn,
      new DcmObjectId(DcmObjectType.RESOURCE_REQUIREMENT, resourceRequirement.getId()).getId(),
      new DcmObjectId(DcmObjectType.RESOURCE_ALLOCATION, resourceAllocation.getId()).getId());

    // associate the chosen resource with the new allocation
    daos.getResourceAllocationResourceAssociationDAO().insert(
      conn,
      new ResourceAllocationResourceAssociation(resourceAllocation.getId(), bestResource.getId ()));

    // A NIC requirement gets one virtual NIC per requested count. All of them are built on the
    // same chosen physical NIC.
    if (resourceRequirement.getResourceType() == ResourceType.NIC.getId()) {
      for (int i = 0; i < resourceAllocation.getHowMany(); i++) {
        allocateVirtualNetworkFragment(
          conn,
          hostPlatformId,
          resourceAllocation.getServerId(),
          bestResource.getId ());
      }
    }
    return resourceAllocation.getId();
    }

    public void modifyResourceAllocation(
      final int hostPlatformId,
      final int resourceAllocationId,
      final int howMany,
      final double size)
      throws DataCenterException {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          modifyResourceAllocation(hostPlatformId, resourceAllocationId, howMany, size, conn);
        }
      }.update();
    }

    /**
     * howMany and size are deltas added to the stored values, not new totals. This overload uses
     * the caller's connection, so it can run inside a larger transaction.
     */
    public void modifyResourceAllocation(
      int hostPlatformId,
      int resourceAllocationId,
      int howMany,
      double size,
      Connection conn)
      throws SQLException, DataCenterException {
      // Two zero deltas change nothing, so no lookup is made.
      if (howMany == 0 && size == 0.0d) {
        return;
      }

      HostPlatform hostPlatform =
        daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);
      if (hostPlatform == null) {
          String[] params = { Integer.toString (hostPlatformId) };
          throw new DataCenterException (ErrorCode.COPCOM230EdcmHostPlatform_NotFound, params);
      }

      ResourceAllocation resourceAllocation =
        daos.getResourceAllocationDAO().findByPrimaryKey(conn, resourceAllocationId);
      if (resourceAllocation == null) {
          String[] params = { Integer.toString (resourceAllocationId) };
          throw new DataCenterException (ErrorCode.COPCOM238EdcmResourceAllocation_NotFound, params);
      }

      Collection resources = findResourcesByResourceAllocation(conn, resourceAllocationId);

      resourceAllocation.setHowMany(resourceAllocation.getHowMany() + howMany);
      resourceAllocation.setSize(resourceAllocation.getSize() + size);

      // A nonzero delta that brings either value to exactly zero removes the whole allocation. For
      // example, size 3 with a delta of -3 deletes it.
      if ((resourceAllocation.getHowMany() == 0 && howMany != 0)
        || (resourceAllocation.getSize() == 0.0d && size != 0.0d)) {

        deleteResourceAllocation(conn, resourceAllocationId);
      } else {
        // if the quantity allocated is increased,
        // check if the resource can accomodate the new quantity
        if (size > 0.0d) {
          Resource resource = (Resource) resources.iterator().next();
          if ((getNoOfAllocatedShares(conn, resource) + size) > getResourceSize(conn, resource)) {
            String[] params = { Double.toString (size), 
                                ResourceType.getResourceType (resourceAllocation.getResourceType ()).getName (),
			 	Integer.toString (hostPlatformId) };
            throw new DataCenterException (ErrorCode.COPCOM053EdcmCannotAllocateResource,params);
          }
        }
        daos.getResourceAllocationDAO().update(conn, resourceAllocation);
      }
  }

  public int allocateVirtualResource(
    final int hostPlatformId,
    final int serverId,
    final int resourceRequirementId)
    throws DataCenterException {

    // The id travels through value as an Integer and is unboxed here.
    return ((Integer)new TransactionTemplate() {
      protected void transaction() throws SQLException, DataCenterException {
        HostPlatform hostPlatform =
          daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);
        if (hostPlatform == null) {
          String[] params = { Integer.toString (hostPlatformId) };
          throw new DataCenterException (ErrorCode.COPCOM230EdcmHostPlatform_NotFound, params);
        }

        ResourceRequirement resourceRequirement =
          daos.getResourceRequirementDAO().findByPrimaryKey(conn, resourceRequirementId);
        if (resourceRequirement == null) {
          String[] params = { Integer.toString (resourceRequirementId) };
          throw new DataCenterException (ErrorCode.COPCOM162EdcmResourceRequirement_NotFound, params);
        }

        int resourceAllocationId =
          allocateVirtualResource(conn, hostPlatformId, serverId, resourceRequirement);
          value = new Integer (resourceAllocationId);
      }
    }.update ()).intValue();
  }

  public void deallocateVirtualResource(final int resourceAllocationId)
    throws DataCenterException {
    new TransactionTemplate() {
      protected void transaction() throws SQLException, DataCenterException {
        deallocateVirtualResource(resourceAllocationId, conn);
      }    
    }.update();
  }

  public void deallocateVirtualResource(int resourceAllocationId, Connection conn)
    throws SQLException, DataCenterException {

    // An unknown allocation id raises an error instead of deleting nothing.
    ResourceAllocation resourceAllocation =
      daos.getResourceAllocationDAO().findByPrimaryKey(conn, resourceAllocationId);
    if (resourceAllocation == null) {
        String[] params = { Integer.toString (resourceAllocationId) };
        throw new DataCenterException (ErrorCode.COPCOM238EdcmResourceAllocation_NotFound, params);
    }

    deleteResourceAllocation(conn, resourceAllocationId);
  }

  public int allocateVirtualServer(
    final int hostPlatformId,
    final int serverTemplateId,
    final String name)
    throws DataCenterException {
    return ((Integer)new TransactionTemplate() {
      protected void transaction() throws SQLException, DataCenterException {
        HostPlatform hostPlatform =
          daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);
        if (hostPlatform == null) {
          String[] params = { Integer.toString (hostPlatformId) };
          throw new DataCenterException (ErrorCode.COPCOM230EdcmHostPlatform_NotFound, params);
        }

        VirtualServerTemplate serverTemplate =
          daos.getVirtualServerTemplateDAO().findByPrimaryKey(conn, serverTemplateId);
        if (serverTemplate == null) {
          String[] params = { Integer.toString (serverTemplateId) };
          throw new DataCenterException (ErrorCode.COPCOM160EdcmServerTemplate_NotFound, params);
        }

        Collection resourceRequirements =
          daos.getResourceRequirementDAO().findByServerTemplateId(conn, serverTemplateId);

        // A template without requirements is rejected before the server row is created.
        if (resourceRequirements.isEmpty()) {
           String[] params = { serverTemplate.getName() };
          throw new DataCenterException (ErrorCode.COPCOM226EdcmInvalidServerTemplate, params);
        }

        Server server = new Server(-1, DcmObjectType.SERVER, null, name, true, false, -1, null, null, null);
        server.setPhysicalContainerId(new Integer(hostPlatformId));
        // The server is inserted first because every allocation below refers to its id. All of
        // this runs in the same update transaction as the allocations.
        int serverId = daos.getServerDao().insert(conn, server);

        for (Iterator iterResourceRequirements = resourceRequirements.iterator();
          iterResourceRequirements.hasNext();
        ) {
          ResourceRequirement resourceRequirement =
            (ResourceRequirement) iterResourceRequirements.next();
          // A requirement that cannot be met throws and stops the loop, so later requirements are
          // not tried.
          allocateVirtualResource(conn, hostPlatformId, serverId, resourceRequirement);
        }
        value = new Integer (serverId);
      }
    }.update ()).intValue();
  }

  public void deallocateVirtualServer(final int serverId) throws DataCenterException {
    new TransactionTemplate() {
      protected void transaction() throws SQLException, DataCenterException {
        deallocateVirtualServer(serverId, conn);
      }
    }.update();
  }

  public void deallocateVirtualServer(int serverId, Connection conn)
    throws SQLException, DataCenterException {
    Server server = daos.getServerDao().findByPrimaryKey(conn, serverId);
    if (server == null) {
        String[] params = { Integer.toString (serverId) };
        throw new DataCenterException (ErrorCode.COPCOM085EdcmServer_NotFound, params);
    }

    // Allocations are deleted before the server they refer to.
    Collection resourceAllocations = daos.getResourceAllocationDAO().findByServerId(conn, serverId);
    for (Iterator iterResourceAllocations = resourceAllocations.iterator();
      iterResourceAllocations.hasNext();
    ) {
      ResourceAllocation resourceAllocation = (ResourceAllocation) iterResourceAllocations.next();
      deleteResourceAllocation(conn, resourceAllocation.getId());
    }

    deleteServer(conn, serverId);
  }

  public Collection findVirtualServersByHostPlatform(final int hostPlatformId) {
    return ((Collection)new TransactionTemplate() {
      protected void transaction() throws SQLException {
        value = daos.getServerDao().findByHostPlatformId(conn, hostPlatformId);
      }
    }.select());
  }
}
