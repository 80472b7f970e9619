package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.ConfigDriftAuditLog;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiscoveryDriftAction;
import com.quasavio.kanaha.datacentermodel.DiscoveryState;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.ResourceAllocationResourceAssociation;
import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.dao.ConfigDriftDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Every public method runs its work inside an anonymous TransactionTemplate. update() is used for
 * writes and select() for reads. The result is handed back through the template's value field, and
 * any Throwable goes through rethrow$.
 */
public class CommonUCImpl implements CommonUC, Serviceable
{

	/**
	 * Every method reads its DAOs through this field, so it must be set before any call.
	 */
	protected DAOFactory  daos;

	/**
	 * Update the values in a ConfigDrift object in the DB.
	 */
	public void updateConfigDrift(final ConfigDrift cd) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					daos.getConfigDriftDAO().update(conn, cd);
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			// rethrow$ returns the exception to throw. The explicit throw tells the compiler the
			// method ends here.
			throw rethrow$(thrown);
		}

	}//end updateconfigDrift

	/**
	 * Deletes a ConfigDrift together with its audit log records.
	 * @param configDriftId
	 * @throws DataCenterException
	 */
	public void deleteConfigDrift(final int configDriftId) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException, DataCenterException
				{
					// Audit log rows for this drift go first, so no audit record is left pointing
					// at a drift id that no longer exists.
					deleteConfigDriftAuditLog(configDriftId); // <- removes all ConfigDriftAuditLog records referencing this
																// object
					daos.getConfigDriftDAO().delete(conn, configDriftId);
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	// Call this to make sure obsolete ConfigDrift records are removed when an object is removed
	public void deleteConfigDriftByObjectId(final int dcmObjectId, final boolean forDevice, final boolean forParent,final boolean forObject,final String objectType) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException, DataCenterException
				{
					//Delete the device configDrifts mapped to this device ID
					if((forDevice))	
					{

						Collection deviceColl = daos.getConfigDriftDAO().findByDeviceId(conn, new Integer(dcmObjectId));
						for (Iterator deviceIter = deviceColl.iterator(); deviceIter.hasNext();)
						{
							// Each drift is removed through deleteConfigDrift, so its audit log
							// rows are removed too.
							deleteConfigDrift(((ConfigDrift)deviceIter.next()).getConfigDriftId());
						}
					}
					//Delete the parent configDrifts mapped to this parent ID
					if((forParent))	
					{

						Collection deviceColl = daos.getConfigDriftDAO().findByParentObjectId(conn, new Integer(dcmObjectId));
						for (Iterator deviceIter = deviceColl.iterator(); deviceIter.hasNext();)
						{
							deleteConfigDrift(((ConfigDrift)deviceIter.next()).getConfigDriftId());
						}
					}
					//Delete the configDrifts mapped to this object type and ID
					if((forObject))	
						{
							// The same numeric id can belong to objects of different types, so
							// matches are kept only when their object type equals objectType. A
							// null objectType matches nothing.
							Collection deviceColl = daos.getConfigDriftDAO().findByObjectId(conn, new Integer(dcmObjectId));
							for (Iterator deviceIter = deviceColl.iterator(); deviceIter.hasNext();)
							{
								ConfigDrift configDrift = (ConfigDrift)deviceIter.next();
								if(configDrift.getObjectType().equals(objectType))
									deleteConfigDrift(configDrift.getConfigDriftId());
							}
						}

				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	/**
	 * Creates an audit log record and updates the drift action and state of the ConfigDrift.
	 * @param configDriftId
	 * @param driftAction
	 * @param state
	 * @return the ID of the ConfigDriftAuditLog that was created, or 0 if the ConfigDrift was not found
	 * @throws DataCenterException
	 */
	public int setConfigDriftState(final int configDriftId, final int driftAction, final int state)
			throws DataCenterException
	{
		try
		{
			// The transaction stores its result as an Integer in value, which is unboxed here.
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException, DataCenterException
				{

					ConfigDriftDAO dao = daos.getConfigDriftDAO();

					// A null here means the drift id is unknown. This is handled below by
					// returning 0.
					ConfigDrift cd = dao.findByConfigDriftId(conn, configDriftId);

					int cdalId = 0;

					Date timestamp = new Date();

					if (cd != null)
					{

						// The audit log and the drift share one timestamp, so the log entry and
						// the drift's lastUpdated always agree.
						ConfigDriftAuditLog cdal = new ConfigDriftAuditLog(-1, state, driftAction, timestamp, configDriftId);

						// The audit log is written before the drift is updated. It uses its own
						// createConfigDriftAuditLog call, not conn directly.
						cdalId = createConfigDriftAuditLog(cdal);

						// Now update the configDrift object
						cd.setDriftAction(driftAction);
						cd.setDiscoveryState(state);
						cd.setLastUpdated(timestamp);
						dao.update(conn, cd);
					}

					// This is 0 when no ConfigDrift has this id. In that case no audit log is
					// written and nothing is updated.
					value = new Integer(cdalId);
				}
			}.update()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	/**
	 * change DiscoveryState in ConfigDriftAudit log and in ConfigDrift table
	 * Action : create audit log and update ConfigDrift
	 * @param configDriftId
	 *            - set to Maintenance
	 * @return the ID of the ConfigDriftAuditLog that was created
	 * @throws DataCenterException
	 */
	public int setConfigDriftStateMaintenance(int configDriftId) throws DataCenterException
	{
		return setConfigDriftState(configDriftId, DiscoveryDriftAction.TOMAINTENANCE.getId(), DiscoveryState.CLOSED
				.getId());
	}

	/**
	 * change DiscoveryState in ConfigDriftAudit log and in ConfigDrift table
	 * Action : create audit log and update ConfigDrift
	 * @param configDriftId
	 *            - set to Rebuild
	 * @return the ID of the ConfigDriftAuditLog that was created
	 * @throws DataCenterException
	 */
	public int setConfigDriftStateRebuild(int configDriftId) throws DataCenterException
	{
		return setConfigDriftState(configDriftId, DiscoveryDriftAction.REBUILD.getId(), DiscoveryState.CLOSED.getId());
	}

	/**
	 * change DiscoveryState in ConfigDriftAudit log and in ConfigDrift table Action : create audit log and update
	 * ConfigDrift
	 * @param configDriftId
	 *            - set to Ignore
	 * @return the ID of the ConfigDriftAuditLog that was created
	 * @throws DataCenterException
	 */
	public int setConfigDriftStateIgnore(int configDriftId) throws DataCenterException
	{
		// Unlike the other shortcuts, ignoring a drift leaves it OPEN. Maintenance, rebuild and
		// manual all close it.
		return setConfigDriftState(configDriftId, DiscoveryDriftAction.IGNORE.getId(), DiscoveryState.OPEN.getId());
	}

	/**
	 * Change DiscoveryState in ConfigDriftAudit log and in ConfigDrift table
	 * Action : create audit log and update ConfigDrift
	 * @param configDriftId
	 *            - set to Manual
	 * @return the ID of the ConfigDriftAuditLog that was created
	 * @throws DataCenterException
	 */
	public int setConfigDriftStateManual(int configDriftId) throws DataCenterException
	{
		return setConfigDriftState(configDriftId, DiscoveryDriftAction.MANUAL.getId(), DiscoveryState.CLOSED.getId());
	}

	/**
	 * Call this method to get the current drift action of a ConfigDrift
	 * returns : an integer
	 */
	public int findConfigDriftLatestState(final int configDriftId)
	{
		try
		{
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					// Reads the drift action only. The discovery state set alongside it is not
					// returned.
					int driftAction = daos.getConfigDriftDAO().findByConfigDriftId(conn, configDriftId).getDriftAction();
					value = new Integer(driftAction);
				}
			}.select()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}//end findConfigDriftLatestState

	/**
	 * Call this method to get the latest ConfigDrifts filtered by drift action value returns : configDrift object
	 * collection
	 */
	public Collection findConfigDriftByDriftAction(final int driftAction)
	{
		try
		{
			return (Collection)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{

					value = daos.getConfigDriftDAO().findByDriftAction(conn, driftAction);
				}
			}.select();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	//returns collection of configdrift entries for this device and attribute
	public Collection findConfigDriftByObjectAndAttribute(final int deviceId, final String attributeName)
	{
		try
		{
			return (Collection)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{

					// The first argument is a device id, so matches are by device and attribute
					// name.
					value = daos.getConfigDriftDAO().findByDeviceIdandAttribute(conn, new Integer (deviceId),attributeName);
				}
			}.select();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	/**
	 * Call this method to create a configDriftAuditLog object as part of a new transaction
	 * @param cdal
	 * @return the ID of the created ConfigDriftAuditLog
	 */
	public int createConfigDriftAuditLog(final ConfigDriftAuditLog cdal) throws DataCenterException
	{
		try
		{
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{

					// The returned id comes from the insert. The ConfigDriftAuditLog passed in is
					// not read back for it.
					value = new Integer(daos.getConfigDriftAuditLogDAO().insert(conn, cdal));
				}
			}.update()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	/**
	 * Call this method to delete all configDriftAuditLog objects of a ConfigDrift
	 * @param configDriftId
	 */
	public void deleteConfigDriftAuditLog(final int configDriftId) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					// Each audit log row of the drift is deleted one by one by its own id.
					Collection cdalColl = daos.getConfigDriftAuditLogDAO().findByConfigDriftId(conn, configDriftId);
					for (Iterator cdalIter = cdalColl.iterator(); cdalIter.hasNext();)
					{
						daos.getConfigDriftAuditLogDAO().delete(conn,
								((ConfigDriftAuditLog)cdalIter.next()).getAuditLogId());
					}//end of loop through cdalcoll
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}

	}

	/**
	 * Returns the id the DAO assigns to the new template.
	 */
	public int createVirtualServerTemplate(final VirtualServerTemplate serverTemplate) throws DataCenterException
	{
		try
		{
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					value = new Integer(daos.getVirtualServerTemplateDAO().insert(conn, serverTemplate));
				}
			}.update()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public int cloneVirtualServerTemplate(final VirtualServerTemplate serverTemplate, final String cloneName) throws DataCenterException
	{
		try
		{
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException 
				{
					// The copy gets only cloneName from the caller. Besides the requirements and
					// properties copied below, nothing else of the source is passed on.
					VirtualServerTemplate newServerTemplate = new VirtualServerTemplate(-1, cloneName);

					// The new template must be inserted first, because its id is the parent of
					// every copied requirement.
					int newServerTemplateId = daos.getVirtualServerTemplateDAO().insert(conn, newServerTemplate);

					Collection resourceRequirements = daos.getResourceRequirementDAO().findByServerTemplateId(conn,
							serverTemplate.getId());
					for (Iterator resourceRequirementsIter = resourceRequirements.iterator(); resourceRequirementsIter.hasNext();)
					{
						ResourceRequirement resourceRequirement = (ResourceRequirement)resourceRequirementsIter.next();

						ResourceRequirement newResourceRequirement = new ResourceRequirement(-1, resourceRequirement
								.getName(), newServerTemplateId, resourceRequirement.getResourceType(), resourceRequirement
								.getHowMany(), resourceRequirement.getSize(), resourceRequirement.getGroupName(),
								resourceRequirement.isShared());

						// The copied requirement must exist before its properties can be copied
						// onto its new id.
						int newResourceRequirementId = daos.getResourceRequirementDAO().insert(conn, newResourceRequirement);

						// Properties are keyed by the id built from the object type plus the row
						// id, not by the raw row id.
						copyProperties(conn, new DcmObjectId(DcmObjectType.RESOURCE_REQUIREMENT, resourceRequirement.getId())
								.getId(), new DcmObjectId(DcmObjectType.RESOURCE_REQUIREMENT, newResourceRequirementId)
								.getId());
					}

					// The template's own properties are copied after all requirements. This
					// happens on the same connection, inside one transaction.
					copyProperties(conn, new DcmObjectId(DcmObjectType.VIRTUAL_SERVER_TEMPLATE, serverTemplate.getId())
							.getId(), new DcmObjectId(DcmObjectType.VIRTUAL_SERVER_TEMPLATE, newServerTemplateId).getId());

					value = new Integer(newServerTemplateId);
				}
			}.update()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public void updateVirtualServerTemplate(final VirtualServerTemplate serverTemplate) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					daos.getVirtualServerTemplateDAO().update(conn, serverTemplate);
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public void deleteVirtualServerTemplate(final int serverTemplateId) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					// Requirements and their properties are removed before the template row they
					// belong to.
					Collection resourceRequirements = daos.getResourceRequirementDAO()
							.findByServerTemplateId(conn, serverTemplateId);
					for (Iterator resourceRequirementsIter = resourceRequirements.iterator(); resourceRequirementsIter
							.hasNext();)
					{
						ResourceRequirement resourceRequirement = (ResourceRequirement)resourceRequirementsIter.next();
						deleteResourceRequirement(resourceRequirement.getId(), conn);
					}

					// The template's properties are deleted by the raw template id.
					daos.getPropertiesDao().delete(conn, serverTemplateId);
					daos.getVirtualServerTemplateDAO().delete(conn, serverTemplateId);
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public Collection findAllVirtualServerTemplates()
	{
		try
		{
			return (Collection)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					value = daos.getVirtualServerTemplateDAO().findAll(conn);
				}
			}.select();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public VirtualServerTemplate findVirtualServerTemplate(final int serverTemplateId)
	{
		try
		{
			return (VirtualServerTemplate)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					value = daos.getVirtualServerTemplateDAO().findByPrimaryKey(conn, serverTemplateId);
				}
			}.select();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	/**
	 * Runs on the caller's connection, so it joins the caller's transaction.
	 */
	private void deleteResourceRequirement(int resourceRequirementId, Connection conn) throws SQLException
	{
		// Properties go first, then the requirement row.
		daos.getPropertiesDao().delete(conn, resourceRequirementId);
		daos.getResourceRequirementDAO().delete(conn, resourceRequirementId);
	}

	public int createResourceRequirement(final ResourceRequirement resourceRequirement) throws DataCenterException
	{
		try
		{
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					value = new Integer(daos.getResourceRequirementDAO().insert(conn, resourceRequirement));
				}
			}.update()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public void updateResourceRequirement(final ResourceRequirement resourceRequirement) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					daos.getResourceRequirementDAO().update(conn, resourceRequirement);
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	/**
	 * The public form opens its own transaction around the private helper.
	 */
	public void deleteResourceRequirement(final int resourceRequirementId) throws DataCenterException
	{
		try
		{
			new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					deleteResourceRequirement(resourceRequirementId, conn);
				}
			}.update();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public ResourceRequirement findResourceRequirement(final int resourceRequirementId)
	{
		try
		{
			return (ResourceRequirement)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					value = daos.getResourceRequirementDAO().findByPrimaryKey(conn, resourceRequirementId);
				}
			}.select();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	public Collection findResourceRequirementsByServerTemplate(final int serverTemplateId)
	{
		try
		{
			return (Collection)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					value = daos.getResourceRequirementDAO().findByServerTemplateId(conn, serverTemplateId);
				}
			}.select();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

	private boolean isShared(Connection conn, int resourceId) throws SQLException
	{
		Collection resourceAllocationResourceAssociations = daos.getResourceAllocationResourceAssociationDAO()
				.findByResourceId(conn, resourceId);

		// When there are no allocations, the resource counts as shared.
		if (resourceAllocationResourceAssociations.isEmpty())
		{
			// the resource is not allocated at the moment, so of course it's shared
			return true;
		}

		// Only the first association is read. Its allocation's shared flag decides the answer for
		// the whole resource.
		Iterator resourceAllocationResourceAssociationsIter = resourceAllocationResourceAssociations.iterator();
		ResourceAllocationResourceAssociation resourceAllocationResourceAssociation = (ResourceAllocationResourceAssociation)resourceAllocationResourceAssociationsIter
				.next();

		ResourceAllocation resourceAllocation = daos.getResourceAllocationDAO().findByPrimaryKey(conn,
				resourceAllocationResourceAssociation.getResourceAllocationId());

		// The allocation found through the association decides the result, shared or not.
		return resourceAllocation.isShared();
	}

	private double getResourceSize(Connection conn, Resource resource) throws SQLException
	{
		try
		{
			// for disks, first get the size from the PhysicalVolume table
			if (resource.getResourceType() == ResourceType.DISK.getId())
			{
				// the physical volume shares its id with the resource
				PhysicalVolume physicalVolume = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, resource.getId());
				if (physicalVolume != null)
				{
					return physicalVolume.getTotalSize();
				}
			}
			// otherwise get the size from the resource property table
			String resourceSize = daos.getPropertiesDao().findProperty(conn, Resource.DEFAULT_COMPONENT,
					resource.getObjectId().getId(), resource.getQualifiedPropertyName("size"));
			// A missing size property counts as 1. So does an unparseable one, through the catch
			// below. For example, "250.5" gives 250.5 and "abc" gives 1.
			if (resourceSize == null)
			{
				return 1;
			}
			// parseDouble accepts forms like "1e3", which gives 1000.
			return Double.parseDouble(resourceSize);
		}
		catch (NumberFormatException e)
		{
			return 1;
		}
	}

	private int getNoOfAllocations(Connection conn, int resourceId) throws SQLException
	{
		Collection resourceAllocations = daos.getResourceAllocationResourceAssociationDAO().findByResourceId(conn,
				resourceId);
		// The count is of association rows, not of distinct allocations.
		return resourceAllocations.size();
	}

	private double getNoOfAllocatedShares(Connection conn, Resource resource) throws SQLException
	{
		// The result depends on the order the associations come back in. For example, on a
		// partitionable resource, allocations of size 2 and 3 give 5. If a size-0 allocation
		// follows them, the result is the whole resource size instead.
		double noOfAllocatedShares = 0;
		Collection resourceAllocationResourceAssociations = daos.getResourceAllocationResourceAssociationDAO()
				.findByResourceId(conn, resource.getId());
		Iterator resourceAllocationResourceAssociationsIter = resourceAllocationResourceAssociations.iterator();
		while (resourceAllocationResourceAssociationsIter.hasNext())
		{
			ResourceAllocationResourceAssociation resourceAllocationResourceAssociation = (ResourceAllocationResourceAssociation)resourceAllocationResourceAssociationsIter
					.next();

			ResourceAllocation aResourceAllocation = daos.getResourceAllocationDAO().findByPrimaryKey(conn,
					resourceAllocationResourceAssociation.getResourceAllocationId());
			{
				// A size of 0 replaces any running sum with the full resource size.
				if (aResourceAllocation.getSize() == 0)
				{
					// when resource is allocated, if the resource-allocation Size is 0, interpret this as
					// Size = Resource Size
					// so that all the shares of this resource is counted as being already allocated
					noOfAllocatedShares = getResourceSize(conn, resource);
					// Stops counting. The whole resource is already taken.
					break;
				}
				else if (aResourceAllocation.isShared())
				{
					// a shared allocation stops the count here
					break;
				}
				else if (!resource.isPartitionable())
				{
					// a resource that cannot be partitioned counts as taken in full
					noOfAllocatedShares = getResourceSize(conn, resource);
					// The whole size replaces the running sum, since any allocation of a
					// non-partitionable resource takes all of it.
					break;
				}
				else
				{
					// add the size of this allocation
					noOfAllocatedShares += aResourceAllocation.getSize();
				}
			}
		}
		return noOfAllocatedShares;
	}

	private void deleteResource(Connection conn, int resourceId) throws SQLException, DataCenterException
	{
		// A resource with any allocation association cannot be deleted. The error carries the
		// resource id as its parameter.
		if (getNoOfAllocations(conn, resourceId) > 0)
		{
			String[] params = { Integer.toString(resourceId) };
			throw new DataCenterException(ErrorCode.COPCOM232EdcmCannotDeleteResourceWhileAllocated, params);
		}
		// Properties are removed before the resource row they belong to.
		daos.getPropertiesDao().delete(conn, resourceId);
		daos.getResourceDAO().delete(conn, resourceId);
	}

	private void deleteResources(Connection conn, int serverId) throws SQLException, DataCenterException
	{
		// Only resources whose system id is serverId are removed.
		Collection resources = daos.getResourceDAO().findBySystemId(conn, serverId);
		for (Iterator resourcesIter = resources.iterator(); resourcesIter.hasNext();)
		{
			Resource resource = (Resource)resourcesIter.next();
			// The loop stops at the first allocated resource. Resources deleted before it were
			// already removed on this connection.
			deleteResource(conn, resource.getId());
		}
	}

	private Collection findResourcesByResourceAllocation(Connection conn, int resourceAllocationId) throws SQLException
	{
		ArrayList resources = new ArrayList();
		Collection resourceAllocationResourceAssociations = daos.getResourceAllocationResourceAssociationDAO()
				.findByResourceAllocationId(conn, resourceAllocationId);
		Iterator resourceAllocationResourceAssociationsIter = resourceAllocationResourceAssociations.iterator();
		while (resourceAllocationResourceAssociationsIter.hasNext())
		{
			ResourceAllocationResourceAssociation resourceAllocationResourceAssociation = (ResourceAllocationResourceAssociation)resourceAllocationResourceAssociationsIter
					.next();
			// Resources are returned in the order of their associations to the allocation.
			resources.add(daos.getResourceDAO().findByPrimaryKey(conn,
					resourceAllocationResourceAssociation.getResourceId()));
		}
		return resources;
	}

	private Collection findResourcesBySystemAndResourceTypeAndGroupNameAndManaged(Connection conn, int systemId,
			int resourceType, String groupName, boolean managed) throws SQLException
	{
		// A null groupName means no group filter: resources of the type match whatever their
		// group.
		if (groupName == null)
			return daos.getResourceDAO().findByManagedAndSystemIdAndResourceType(conn, managed, systemId, resourceType);
		else
			return daos.getResourceDAO().findByManagedAndSystemIdAndResourceTypeAndGroupName(conn, managed, systemId,
					resourceType, groupName);
	}

	private Collection findManagedResourcesBySystemAndResourceTypeAndGroupName(Connection conn, int systemId,
			int resourceType, String groupName) throws SQLException
	{
		// Fibre channel resources belong to the system's interface cards, not to the system
		// itself. So each card's id is used as the system id in the lookup.
		if (resourceType == ResourceType.FIBRE_CHANNEL.getId())
		{
			// fibre channels hang off the interface cards of the system
			Collection fibreChannels = new ArrayList();
			Collection interfaceCards = daos.getInterfaceCardDAO().findBySystemId(conn, systemId);
			for (Iterator iterInterfaceCards = interfaceCards.iterator(); iterInterfaceCards.hasNext();)
			{
				InterfaceCard interfaceCard = (InterfaceCard)iterInterfaceCards.next();

				// Only managed resources are collected. Results from all cards are merged into one
				// list in card order.
				Collection resources = findResourcesBySystemAndResourceTypeAndGroupNameAndManaged(conn, interfaceCard
						.getId(), ResourceType.FIBRE_CHANNEL.getId(), groupName, true);
				fibreChannels.addAll(resources);
			}

			return fibreChannels;
		}
		else
			return findResourcesBySystemAndResourceTypeAndGroupNameAndManaged(conn, systemId, resourceType, groupName,
					true);
	}//end findManagedResourcesBySystemAndResourceTypeAndGroupName

	public int createResource(final Resource resource) throws DataCenterException
	{
		try
		{
			return ((Integer)new TransactionTemplate()
			{
				protected void transaction() throws SQLException
				{
					// The id returned is the one the DAO assigns on insert.
					value = new Integer(daos.getResourceDAO().insert(conn, resource));
				}
			}.update()).intValue();
		}
		catch (Throwable thrown)
		{
			throw rethrow$(thrown);
		}
	}

}
