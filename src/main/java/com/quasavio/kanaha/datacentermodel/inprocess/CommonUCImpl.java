package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.SignalDescriptor;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.ManagedSystemDAO;
import com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO;
import com.quasavio.kanaha.datacentermodel.dao.OAInstanceDAO;
import com.quasavio.kanaha.datacentermodel.dao.OAParameterValueDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO;
import com.quasavio.kanaha.datacentermodel.dao.SignalDescriptorDAO;
import com.quasavio.kanaha.datacentermodel.util.FinderHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.BladeAdminServer;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.ConfigDriftAuditLog;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DefaultProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.Discoverable;
import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;
import com.quasavio.kanaha.datacentermodel.DiscoveryDriftAction;
import com.quasavio.kanaha.datacentermodel.DiscoveryExecution;
import com.quasavio.kanaha.datacentermodel.DiscoveryState;
import com.quasavio.kanaha.datacentermodel.DiskManager;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.EndstationInVlan;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.ModuleTypeData;
import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.OAType;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.ProcessorInfo;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationRequest;
import com.quasavio.kanaha.datacentermodel.RecommendationRequestResource;
import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.ResourceAllocation;
import com.quasavio.kanaha.datacentermodel.ResourceAllocationResourceAssociation;
import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.San;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareProductCategory;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.SoftwareType;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StorageDasdTemplate;
import com.quasavio.kanaha.datacentermodel.StorageFibreAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.StorageHostBusAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.StorageManagerTemplate;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointEncapsulationType;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointInVlan;
import com.quasavio.kanaha.datacentermodel.SwitchEndpointModeType;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.TerminalServer;
import com.quasavio.kanaha.datacentermodel.UserCredentials;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.VlanEndstationEndpoint;
import com.quasavio.kanaha.datacentermodel.VlanSwitchEndpoint;
import com.quasavio.kanaha.datacentermodel.VlansInTrunk;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO;
import com.quasavio.kanaha.datacentermodel.dao.ConfigDriftDAO;
import com.quasavio.kanaha.datacentermodel.dao.DataCenterFragmentAssemblerDAO;
import com.quasavio.kanaha.datacentermodel.dao.FcPortDAO;
import com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO;
import com.quasavio.kanaha.datacentermodel.dao.NttDcfAssociationDAO;
import com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoDAO;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationDAO;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO;
import com.quasavio.kanaha.datacentermodel.dao.RoutingInfoDAO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public class CommonUCImpl implements CommonUC, Serviceable {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final TIOLogger log = TIOLogger.getTIOLogger(CommonUCImpl.class.getName());

	/**
	 * Must be set by setDAOFactory or service before any other method is called. Every query goes
	 * through it.
	 */
	protected DAOFactory daos;

	public void setDAOFactory(final DAOFactory daos) {
		this.daos = daos;
	}

	public void service(final ServiceManager serviceManager) throws ServiceException {
		// Looked up under the DAOFactory class name. Whichever of service or setDAOFactory runs
		// last wins.
		daos = (DAOFactory) serviceManager.lookup(DAOFactory.class.getName());
	}

	/**
	 * Retrieves properties
	 * 
	 * @param componentId
	 *            a component id
	 * 
	 * @param key
	 *            key for the value
	 * @return String the string being retrieved. Returns null if the key does
	 *         not exist
	 */
	public final String getProperty(final int dcmObjectId, final int componentId, final String key) {
		return (String) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getPropertiesDao().findProperty(conn, componentId, dcmObjectId, key);
			}
		}.select();
	}

	/**
	 * Delete a property.
	 * 
	 * @param componentId
	 *            a Component id
	 * 
	 * @param key
	 *            key to delete
	 */
	public final String deleteProperty(final int dcmObjectId, final int componentId, final String key)
			throws DataCenterException {
		try {
			return (String) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getPropertiesDao().delete(conn, componentId, dcmObjectId, key);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Gets the value of the property without component info.
	 * 
	 * @param key
	 *            key for the value
	 * @return String the string being retrieved. Returns null if the key does
	 *         not exist
	 */
	public final String getProperty(final int dcmObjectId, final String key) {
		return (String) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				// Reads the property under the KANAHA component. Properties stored under other
				// components are not seen by this overload.
				value = daos.getPropertiesDao().findProperty(conn, KanahaComponent.KANAHA.getId(), dcmObjectId, key);
			}
		}.select();
	}

	/**
	 * Get a property.
	 * 
	 * @param context
	 *            context of interest
	 * @param componentId
	 *            the component id
	 * @param key
	 *            key for the property
	 * @param defaultValue
	 *            default value if the property is not defined
	 * @return the property value, or defaultValue if no property with this
	 *         key was found.
	 */
	public final String getProperty(final DcmObjectId context, final int componentId, final String key,
			final String defaultValue) {
		return (String) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getPropertiesDao().findProperty(conn, componentId, context.getId(), key);
				// The default is applied only when no row exists. A null default makes this behave
				// like the other getProperty overloads.
				if (value == null) {
					value = defaultValue;
				}
			}
		}.select();
	}

	/**
	 * Get a map of properties.
	 * 
	 * @param context
	 *            context of interest
	 * @param componentId
	 *            the component id
	 * @param filter
	 *            key prefix
	 * @return a map of the matching properties
	 */
	public final Map getProperties(final DcmObjectId context, final int componentId, final String filter) {
		// The filter is passed to the DAO as a key prefix. The map holds only this component's
		// matching properties.
		return (Map) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getPropertiesDao().findProperties(conn, componentId, context.getId(), filter);
			}
		}.select();
	}

	/**
	 * Get a list of properties.
	 * 
	 * @param context
	 *            context of interest
	 * @return a list of properties
	 */
	public final Collection getProperties(final DcmObjectId context) {
		// Returns the properties of every component for the object, not one component.
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				value = daos.getPropertiesDao().findProperties(conn, context.getId());
			}
		}.select();
	}

	/**
	 * Sets a property. If the property already exists it is overwritten.
	 * 
	 * @param context
	 *            target of interest
	 * @param componentId
	 *            component id
	 * @param key
	 *            key of the property
	 * @param pValue
	 *            value of the property
	 */
	public final void setProperty(final DcmObjectId context, final int componentId, final String key,
			final String pValue) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Delete before create: the old row for this component, object and key is
					// always removed, so a later create cannot leave two values for one key. Both
					// run in one update transaction, so a failed create does not leave the
					// property deleted. A null pValue just removes the property.
					daos.getPropertiesDao().delete(conn, componentId, context.getId(), key);
					if (pValue != null) {
						daos.getPropertiesDao().create(conn, componentId, context.getId(), key, pValue);
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This sets the properties map. Old property values are purged.
	 * 
	 * @param context
	 *            target of interest
	 * @param componentId
	 *            component id
	 * @param properties
	 *            properties being set
	 */
	public final void setProperties(final DcmObjectId context, final int componentId, final Map properties)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// All of this component's properties on the object are purged first, not only
					// the keys in the map. A null map therefore clears them, and an empty map most
					// likely does the same. Properties of other components are left alone.
					daos.getPropertiesDao().delete(conn, componentId, context.getId());
					if (properties != null) {
						daos.getPropertiesDao().create(conn, componentId, context.getId(), properties);
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Copy all properties of the source object to the target object.
	 */
	private final void copyProperties(final Connection conn, final int sourceObjectId, final int targetObjectId)
			throws SQLException {
		// Runs on the caller's connection, with no transaction of its own. Each copied property
		// keeps its source component. Existing target properties are not removed first, so the
		// same key can end up duplicated.
		Collection sourceProperties = daos.getPropertiesDao().findProperties(conn, sourceObjectId);
		Iterator iterSourceProperties = sourceProperties.iterator();
		while (iterSourceProperties.hasNext()) {
			DcmObjectProperty dcmProperty = (DcmObjectProperty) iterSourceProperties.next();
			daos.getPropertiesDao().create(conn, dcmProperty.getComponent().getId(), targetObjectId,
					dcmProperty.getKey(), dcmProperty.getValue());
		}
	}

	/**
	 * Update a DCM object.
	 */
	public void updateDcmObject(final DcmObject obj) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					daos.getDcmObjectDao().update(conn, obj);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Delete Workflows related to specified DCM object
	 */
	public void deleteDcmObjectWorkflowsByObjectId(final int dcmObjectId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					final String sql = "DELETE FROM DCM_OBJECT_WORKFLOW WHERE DCM_OBJECT_ID = ?";
					// The statement is closed in finally, so it is released even when the update
					// fails. Only rows in DCM_OBJECT_WORKFLOW for this object are removed. The DCM
					// object itself stays.
					PreparedStatement st = conn.prepareStatement(sql);
					try {
						st.setInt(1, dcmObjectId);
						st.executeUpdate();
					} finally {
						st.close();
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find the corresponding dcm object of this id.
	 */
	public final DcmObject findDcmObject(final int id) {
		try {
			// This is a two-step lookup. The id row gives the type, then a type-specific finder
			// loads the object in a separate call. An id with no row returns null.
			DcmObjectId dcmObjectId = (DcmObjectId) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectIdDao().findByPrimaryKey(conn, id);
				}
			}.select();

			DcmObject result = null;
			if (dcmObjectId != null) {
				result = findDcmObject(dcmObjectId);
			}
			return result;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Return the corresponding DCM object.
	 */
	public final DcmObject findDcmObject(final DcmObjectId id) {
		return findDcmObject(id.getType(), id.getId());
	}

	/**
	 * Find the DCM object of the specified type by its id.
	 */
	public final DcmObject findDcmObject(final DcmObjectType type, final int id) {
		// A null type gives null rather than an exception. This also covers a type name that
		// resolves to no type in findDcmObject(String, int).
		if (type == null) {
			return null;
		}
		return (DcmObject) FinderHelper.findObject(this, type.getName(), new Integer(id));
	}

	/**
	 * Find the DCM object of the specified type name by its id.
	 */
	public final DcmObject findDcmObject(final String typeName, final int id) {
		return findDcmObject(DcmObjectType.getDcmObjectType(typeName), id);
	}

	/**
	 * Find DCM objects by its deviceModel id.
	 */
	public final Collection findDcmObjectByDeviceModelId(final int id) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectDao().findByDeviceModelId(conn, new Integer(id));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find the id of the DCM object of this type and name.
	 */
	public final int findDcmObjectId(final String typeName, final String name) throws DataCenterException {
		try {
			final DcmObjectType type = DcmObjectType.getDcmObjectType(typeName);
			// Unlike findDcmObject, an unknown type name or object name is an error here, not a
			// null result.
			if (type == null) {
				throw new DataCenterException(ErrorCode.COPCOM081EdcmObjectTypeNotFound, typeName);
			}
			DcmObjectId dcmObjectId = (DcmObjectId) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectIdDao().findByTypeAndName(conn, type, name);
				}
			}.select();
			if (dcmObjectId != null) {
				return dcmObjectId.getId();
			} else {
				throw new DataCenterException(ErrorCode.COPCOM079EdcmObjectNameNotFound, name);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * For the specified system, find the system's management NetworkInterface.
	 * Find a Nic with null type. If not found, find an accessible Nic.
	 */
	public final NetworkInterface findManagementNetworkInterface(final int systemId) {
		try {
			return (NetworkInterface) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					NetworkInterfaceDAO dao = daos.getNetworkInterfaceDao();
					// A NIC with a null type is preferred. Accessible NICs are only a fallback
					// when there is none. This assumes the DAO returns an empty collection rather
					// than null.
					Collection ifaces = dao.findBySystemIdWithNullNic(conn, systemId);
					if (ifaces.size() <= 0) {
						ifaces = dao.findAccassibleBySystemId(conn, systemId);
					}
					// With several candidates, the first one the collection's iterator yields is
					// taken. If no interface is found, the result is null.
					value = ifaces.size() > 0 ? ifaces.iterator().next() : null;
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * For the specified system, find the system's management ipaddress. Find a
	 * Nic with null type. If not found, find an accessible Nic.
	 */
	public final String findManagementIpaddress(final int systemId) {
		NetworkInterface iface = findManagementNetworkInterface(systemId);
		// Null when the system has no management interface.
		return iface == null ? null : iface.getIpaddress();
	}

	/**
	 * Find the ManagedSystems on a VLAN, via their interfaces or their NICs.
	 */
	public final Collection findManagedSystemByVlanId(final int vlanId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Systems reached through both interfaces and NICs are merged in a HashSet, so
					// one found both ways appears once (as far as its equals says so). The result
					// has no defined order.
					HashSet set = new HashSet();
					ManagedSystemDAO dao = daos.getManagedSystemDao();
					set.addAll(dao.findByVlanIdViaIface(conn, vlanId));
					set.addAll(dao.findByVlanIdViaNic(conn, vlanId));
					value = set;
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find the corresponding ManagedSystem by managed system ID.
	 */
	public final ManagedSystem findManagedSystem(final int systemId) {
		try {
			return (ManagedSystem) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					ManagedSystemDAO dao = daos.getManagedSystemDao();
					value = dao.findByPrimaryKey(conn, systemId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * On the first call for a system that has no snapshot, a row stamped with the epoch (new
	 * Date(0)) and 0.0 is inserted, but value stays null, so that call returns null and later
	 * calls return the stored row. update() is used rather than select() because of the insert. A
	 * DataCenterException from the template also yields null instead of propagating.
	 */
	public MetricSnapshot findMetricSnapshot(final int systemId) {
		try {
			try {
				return (MetricSnapshot) new TransactionTemplate() {
					protected void transaction() throws SQLException {
						value = daos.getMetricSnapshotDAO().findBySystemId(conn, systemId);
						if (value == null) { // create a metric snapshot
							// Placeholder values: the epoch timestamp and a zero metric.
							MetricSnapshot snapshot = new MetricSnapshot(systemId, new Date(0), 0.0);
							daos.getMetricSnapshotDAO().insert(conn, snapshot);
						}
					}
				}.update();
			} catch (DataCenterException e) {
				return null;
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find the Customer with this id.
	 */
	public Customer findCustomer(final int customerId) {
		try {
			return (Customer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getCustomerDao().findByPrimaryKey(conn, customerId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}	

	/**
	 * Delete an application.
	 * The application must be in maintenance and all of its service level 
	 * agreements and objectives should be deleted before deleting
	 * the application itself.
	 */
	public void deleteApplication(final int applicationId)
	throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					deleteApplication(conn, applicationId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/**
	 * Delete an application.
	 * The application must be in maintenance and all of its service level 
	 * agreements and objectives should be deleted before deleting
	 * the application itself.
	 */
	private void deleteApplication(final Connection conn, final int applicationId)
	throws SQLException, DataCenterException {
		// Check that an application can be deleted.
		Application app = daos.getApplicationDao().findByPrimaryKey(conn, applicationId);
		// An unknown application id is a silent no-op rather than an error.
		if (app != null) {
			// Deletion is refused unless the application is in maintenance. The error carries the
			// object type and id.
			if (app.isInMaintenance() == false) {
				String[] params = {app.getObjectType().toString(), Integer.toString(applicationId)};
				throw new DataCenterException(ErrorCode.COPJEE030EdcmNotInMaintenance, params);
			}
			// delete all Service Level Objectives before service Level Agreements
			ServiceLevelObjectiveDAO sloDao = daos.getServiceLevelObjectiveDao();
			// Children go before their parents throughout: objectives before the agreement, signal
			// history before its descriptor, parameter values before their OA instance, and
			// properties and deployment data before the application row. Reordering these deletes
			// can leave rows that still point at removed parents.
			for (Iterator sloIter = sloDao.findByApplicationId(conn,applicationId).iterator(); sloIter.hasNext();) {
				ServiceLevelObjective slo = (ServiceLevelObjective)sloIter.next();
				sloDao.delete(conn, slo.getId());
			}
			
			// Delete the Service Level Agreement
			ServiceLevelAgreement sla = daos.getServiceLevelAgreementDao().findByApplicationId(conn, applicationId);
			// There is at most one agreement per application. If there is none, this step is
			// skipped.
			if (sla != null) daos.getServiceLevelAgreementDao().delete(conn, sla.getId());
			
			// Delete all SignalDescriptors and their associated SignalHistory
			SignalDescriptorDAO sdescDao = daos.getSignalDescriptorDao();
			Iterator sdescIter = sdescDao.findByApplicationId(conn, applicationId).iterator();
			while (sdescIter.hasNext()) {
				SignalDescriptor desc = (SignalDescriptor)sdescIter.next();
				// The history is keyed by the descriptor id, so it must be removed while that id
				// is still known and before the descriptor row goes.
				daos.getSignalHistoryDao().delete(conn, desc.getId());
				sdescDao.delete(conn, desc.getId());
			}
			
			// remove any application clusters
			for (Iterator clusterIter = daos.getClusterDao().findByApplicationId(conn, applicationId).iterator(); clusterIter.hasNext();) {
				Cluster cluster = (Cluster)clusterIter.next();
				// Clusters are removed on the same connection, so they belong to this application
				// delete's transaction.
				deleteCluster(conn, cluster.getId());
			}
			
			// remove any OA parameters and instances
			OAInstanceDAO oaDao = daos.getOAInstanceDAO();

			// The parameter values are removed for each OA instance before the instance itself.
			for (Iterator oaIter = oaDao.findByApplicationId(conn, applicationId).iterator();oaIter.hasNext();) {
				OAInstance oa = (OAInstance)oaIter.next();
				OAParameterValueDAO oapvDao = daos.getOAParameterValueDAO();
				for (Iterator oapvIter = oapvDao.findByOAInstanceId(conn,oa.getId()).iterator();oapvIter.hasNext();) {
					OAParameterValue oapv = (OAParameterValue)oapvIter.next();
					oapvDao.delete(conn, oapv.getId());
				}
				
				oaDao.delete(conn, oa.getId());
			}
			
			// Delete all workflows assosiated to this object
			this.deleteDcmObjectWorkflowsByObjectId( applicationId ); 

			// now we can finally delete the app
			daos.getPropertiesDao().delete(conn, applicationId);
			daos.getApplicationDeploymentDataDAO().delete(conn, applicationId);
			// The application row is deleted last, after everything that refers to it.
			daos.getApplicationDao().delete(conn, applicationId);
		}
	}	
	
	/**
	 * Fetch all the applications.
	 */
	final public Collection findAllApplications() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getApplicationDao().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find the corresponding application by id.
	 */
	final public Application findApplication(final int applicationId) {
		try {
			return (Application) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getApplicationDao().findByPrimaryKey(conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find the corresponding application by name.
	 */
	final public Application findApplication(final String applicationName) {
		try {
			return (Application) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getApplicationDao().findByName(conn, applicationName);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find all applications in maintenance.
	 */
	final public Collection findInMaintenanceApplications() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getApplicationDao().findInMaintenance(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Delete a cluster.
	 */
	public void deleteCluster(final int clusterId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					deleteCluster(conn, clusterId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	/*
	 * Use-case implementation for clusters, servers and blade admin servers. The DAO factory in daos
	 * must be set before any method runs; every method dereferences it.
	 */
	// ////////////////////////////////////////////////////////////////
	// Transactional methods
	// ////////////////////////////////////////////////////////////////

    /**
     * Removes a cluster from the model.
     */
    public void deleteCluster(final Connection conn, final int clusterId)
        throws SQLException, DataCenterException {
    	// The check runs before anything is deleted, so a cluster that still has overflow servers
    	// is rejected with its id as the only message parameter and nothing in the model changes.
    	if (daos.getServerDao().findOverflowByClusterId(conn, new Integer(clusterId)).size() > 0) {
            String[] params = new String[]{Integer.toString(clusterId)};
    		throw new DataCenterException(ErrorCode.COPCOM057EdcmClusterHasOverflowServers, params);
    	}

        // Dependent rows are removed before the cluster row, which is deleted last.
        Collection recommendations = this.daos.getRecommendationDao().findByCluster(conn, clusterId);
        deleteRecommendations(conn, recommendations);
        
        Collection protocolEndPoints = this.daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(clusterId));
        deleteProtocolEndPoints(conn, protocolEndPoints);
        
        // Only dedicated servers are deleted with the cluster. The check above guarantees that no
        // overflow servers are attached.
        Collection servers = this.daos.getServerDao().findDedicatedByClusterId(conn, new Integer(clusterId));
        for (Iterator serverIter = servers.iterator(); serverIter.hasNext();) {
            Server server = (Server) serverIter.next();
            deleteServer(conn, server.getId());
        }
        
    	// need to delete the routes associated with the cluster
    	RoutingInfoDAO rinfoDao = this.daos.getRoutingInfoDao();
        Collection collection = rinfoDao.findByGroupId(conn, clusterId);
	    for(Iterator rinfoInter = collection.iterator(); rinfoInter.hasNext();) {
	        RoutingInfo info = (RoutingInfo) rinfoInter.next();
	        rinfoDao.delete(conn, info.getId());
	    }
	    
	    // need to delete the processorInfo for the cluster as well
    	ProcessorInfoDAO pinfoDao = this.daos.getProcessorInfoDao();
        Collection collection2 = pinfoDao.findByClusterId(conn, clusterId);
        for(Iterator pinfoIter = collection2.iterator(); pinfoIter.hasNext();) {
        	ProcessorInfo info = (ProcessorInfo) pinfoIter.next();
            // Processor info properties are removed before the processor info they belong to.
            this.daos.getProcessorInfoPropertiesDao().deleteByProcessorInfoId(conn, info.getId());
            pinfoDao.delete(conn, info.getId());
        }
        
        // The SLOs associated with the cluster need to be deleted.
        ServiceLevelObjectiveDAO sloDao = this.daos.getServiceLevelObjectiveDao();
        Collection slos = sloDao.findByClusterId(conn, new Integer(clusterId));
        for (Iterator it = slos.iterator(); it.hasNext();) {
            ServiceLevelObjective slo = (ServiceLevelObjective) it.next();
            sloDao.delete(conn, slo.getId());
        }

        // remove the various cluster-cluster admin server associations
        for (Iterator it = this.daos.getClusterAdminServerDao().findByClusterId(conn, clusterId).iterator(); it.hasNext();) {
            ClusterAdminServer admin = (ClusterAdminServer) it.next();
            // Only the link between this cluster and each admin server is deleted. The admin
            // servers themselves stay.
            this.daos.getClusterClusterAdminServerDao().delete(conn, clusterId, admin.getId());
        }
        
        
        // remove any virtual ips associated with the cluster - they are removed, not deleted
        Collection virtualIps = daos.getVirtualIpDao().findByClusterId(conn, new Integer(clusterId));
        Iterator virtualIpsIter = virtualIps.iterator();
        while( virtualIpsIter.hasNext() ){
        	VirtualIp virtualIp = (VirtualIp) virtualIpsIter.next();
        	// Each virtual IP is loaded again by primary key before its cluster id is cleared. The
        	// virtual IP outlives the cluster and is only detached from it.
        	virtualIp = daos.getVirtualIpDao().findByPrimaryKey(conn, true, virtualIp.getId());
        	virtualIp.setClusterId(null);
        	daos.getVirtualIpDao().update(conn, virtualIp);
        }
                
		// Delete the discovery associations and workflows of the cluster.
        deleteDiscoveryAssociationByDcmObjectId(clusterId);
        deleteDcmObjectWorkflowsByObjectId(clusterId);

		// Remove software stack association.
		final DcmObjectSoftwareStack s = this.daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, clusterId);
		// A cluster has at most one software stack association, and it may have none.
		if (s != null) {
		    this.daos.getDcmObjectSoftwareStackDao().delete(conn, s.getId());
		}

        // Delete any metricSnapshot for the cluster.
        MetricSnapshot metricSnapshot = daos.getMetricSnapshotDAO().findBySystemId(conn, clusterId);
        // The snapshot is deleted by system id, and only when one exists.
        if (metricSnapshot != null) {
        	daos.getMetricSnapshotDAO().delete(conn, clusterId);
        }
		
        // Delete monitor group associations
        deleteMonGrpAssocByGroupId(conn, clusterId);

		// Delete all remaining custom properties.
		this.daos.getPropertiesDao().delete(conn, clusterId);
		
		// And finally delete the cluster itself.
		this.daos.getClusterDao().delete(conn, clusterId);
		
    }

	/**
	 * Deletes each recommendation from the leaves upward: request resources first, then the
	 * requests, then the recommendation itself. Child rows are never left pointing at a deleted
	 * parent.
	 */
	private void deleteRecommendations(Connection conn, Collection recommendations) throws SQLException, DataCenterException {
		for (Iterator recommendationIter = recommendations.iterator(); recommendationIter.hasNext(); ) {
			Recommendation recommendation = (Recommendation) recommendationIter.next();
			for (Iterator recommendationRequestIter = this.daos.getRecommendationRequestDao().findByRecommendationId(conn, new Integer(recommendation.getId())).iterator(); recommendationRequestIter.hasNext(); ) {
				RecommendationRequest recommendationRequest  = (RecommendationRequest)recommendationRequestIter.next();					
				for (Iterator recommendationRequestResourceIter = this.daos.getRecommendationRequestResourceDao().findByRequestId(conn, recommendationRequest.getRequestId()).iterator(); recommendationRequestResourceIter.hasNext(); ) {
					RecommendationRequestResource recommendationRequestResource = (RecommendationRequestResource)recommendationRequestResourceIter.next();
					// The delete is keyed by the resource's request id together with the server id
					// of the parent request, not of the resource.
					this.daos.getRecommendationRequestResourceDao().delete(conn, recommendationRequestResource.getRequestId(), recommendationRequest.getServerId());
				}
				this.daos.getRecommendationRequestDao().delete(conn, recommendationRequest.getRequestId());										
			}
			this.daos.getRecommendationDao().delete(conn, recommendation.getId());			
		}			
	}

    /**
     * Finds all clusters associated with an application ID.
     */
    public final Collection findClustersByApplicationId(final int applicationId) {
        try {
            // Read-only lookup through a TransactionTemplate select. The closure stores its result
            // in value. Any failure, checked or not, goes through rethrow. The throw keyword lets
            // the compiler see that the catch block never completes normally.
            return ((Collection) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    this.value = CommonUCImpl.this.daos.getClusterDao().findByApplicationId(this.conn, applicationId);
                }
            }.select());
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Finds a cluster with a specific id.
     */
    public final Cluster findCluster(final int clusterId) {
        try {
            return (Cluster) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    this.value = CommonUCImpl.this.daos.getClusterDao().findByPrimaryKey(this.conn, clusterId);
                }
            }.select();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Finds a cluster with a specific name.
     */
    public final Cluster findCluster(final String name) {
        try {
            return (Cluster) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    this.value = CommonUCImpl.this.daos.getClusterDao().findByName(this.conn, name);
                }
            }.select();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Finds the number of servers in the cluster.
     */
    public final int findNumberOfServersByClusterId(int clusterId) {
        // Counts by loading the full server collection for the cluster. The cost grows with the
        // cluster size.
        return findServersByClusterId(clusterId).size(); 

        // TODO implement this with a query, rather than with a call to findServersByClusterId and then asking for count ?
    }
    
    /**
     * Finds the number of overflow servers in the cluster.
     */
    public final int findNumberOfOverflowServersByClusterId(final int clusterId) {
        try {
     	Collection cls = (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getServerDao().findOverflowByClusterId(this.conn, new Integer(clusterId));
			}
    		}.select();
    	// The result is the size of the overflow server collection, which is zero for a cluster
    	// without overflow servers.
    	return cls.size(); 
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    /**
     * Finds all clusters associated with a load balancer ID.
     */
	public final Collection findClustersByLoadBalancerId(final int loadBalancerId) {
		try {
        return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getClusterDao().findByLoadBalancerId(this.conn, loadBalancerId);
			}
		}.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
    }
	
    /**
     * Finds all clusters associated with a cluster admin server ID.
     */
	public final Collection findClustersByClusterAdminServerId(final int adminId) {
		try {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getClusterDao().findByClusterAdminServerId(this.conn, adminId);
			}
		}.select();		
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public final Collection findAllClusters() {
		try {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getClusterDao().findAll(this.conn);
			}
		}.select();		
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	/**
	 * Public entry point. It runs the whole server deletion inside one TransactionTemplate update
	 * on the template's connection.
	 */
	public void deleteServer(final int serverId) throws DataCenterException {
		try {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                CommonUCImpl.this.deleteServer(this.conn, serverId);
            }
        }.update();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
    /**
     * Deletes a server and everything that refers to it, all on the given connection. The server
     * row goes last. Host platform cleanup comes first; then discovery, drift and workflow data;
     * then networking and resources; then software, recommendations, protocol end points,
     * properties, metrics, router association and data paths.
     */
    private void deleteServer(Connection conn, int serverId) throws SQLException,
            DataCenterException {
        if ( isHostPlatform(serverId) ) {
            deleteHostPlatform(serverId, conn);
        }

        deleteDiscoveryAssociationByDcmObjectId( serverId );
        deleteDiscoveryExecutionByDcmObjectId( serverId );
        deleteConfigDriftByObjectId(serverId, true, true, true, "server");
        deleteDiscoverable(serverId, true);
        deleteDcmObjectWorkflowsByObjectId(serverId);

        // Delete all networking.
        deleteNetworking(conn, serverId);

        // Delete all resources for the server.
        deleteResources(conn, serverId);

        // Remove software stack association.
        final DcmObjectSoftwareStack s = this.daos.getDcmObjectSoftwareStackDao()
                .findByDcmObjectId(conn, serverId);
        if (s != null) {
            // The stack is looked up before the association row is deleted, because the
            // association holds the stack id. Only stacks of type INHERITED are deleted with the
            // server; explicitly created stacks remain.
            final SoftwareStack st = this.daos.getSoftwareStackDao().findByStackId(conn,
                    s.getStackId());
            this.daos.getDcmObjectSoftwareStackDao().delete(conn, s.getId());
            // If associated software stack is inherited by the server on which
            // it is being deleted, then delete that software stack also
            // (Explicitly created software stacks are not deleted)
            if (st != null && st.getStackType() == SoftwareStackType.INHERITED.getId()) {
                this.deleteSoftwareStack(st.getId());
            }
        }

        // Delete all software associations for the server.
        for (Iterator swAssociationIter = this.daos.getSoftwareAssociationDao().findByManagedSystemId(conn, serverId).iterator(); swAssociationIter.hasNext(); ) {
        	SoftwareAssociation swAssociation = (SoftwareAssociation)(swAssociationIter.next());
        	// Each software association goes through deleteSoftwareAssociation rather than a
        	// direct DAO delete, so its own dependents are handled too.
        	deleteSoftwareAssociation(swAssociation.getId(), conn);
        }

        // Delete all recommendation requests for the server
        for (Iterator recommendationRequestIter = this.daos.getRecommendationRequestDao().findByServer(conn, new Integer(serverId)).iterator(); recommendationRequestIter.hasNext(); ) {
            RecommendationRequest recommendationRequest = (RecommendationRequest)recommendationRequestIter.next();
            for (Iterator recommendationRequestResourceIter = this.daos.getRecommendationRequestResourceDao().findByRequestId(conn, recommendationRequest.getRequestId()).iterator(); recommendationRequestResourceIter.hasNext(); ) {
                RecommendationRequestResource recommendationRequestResource = (RecommendationRequestResource)recommendationRequestResourceIter.next();
                this.daos.getRecommendationRequestResourceDao().delete(conn, recommendationRequestResource.getRequestId(), recommendationRequest.getServerId());
            }
            // The recommendation has to be read before its request is deleted. Once the request is
            // gone, the id that links them is no longer available.
            Recommendation recommendation = null;
            // Save the recommendation that may be orphaned
            if (recommendationRequest.getRecommendationId() != null) {
            	recommendation = this.daos.getRecommendationDao().findByPrimaryKey(conn, recommendationRequest.getRecommendationId().intValue());
            }
            this.daos.getRecommendationRequestDao().delete(conn, recommendationRequest.getRequestId());
            // Delete the old recommendation, if it is now orphaned
            if (recommendation != null) {            	
            	// A recommendation is deleted only when no request still refers to it. A
            	// recommendation shared with other servers' requests is kept.
            	if (!this.daos.getRecommendationRequestDao().findByRecommendationId(conn, new Integer(recommendation.getId())).iterator().hasNext()) {
            		this.daos.getRecommendationDao().delete(conn, recommendation.getId());
            	}
            }
                       
        }
        
        // Protocol end points are deleted one by one through deleteProtocolEndPoint.
        Collection peps = this.daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(serverId));
        deleteProtocolEndPoints(conn, peps);
        
		// Delete all remaining custom properties.
		this.daos.getPropertiesDao().delete(conn, serverId);
		
        // Delete any metricSnapshot for the server.
        MetricSnapshot metricSnapshot = daos.getMetricSnapshotDAO().findBySystemId(conn, serverId);
        if (metricSnapshot != null) {
        	daos.getMetricSnapshotDAO().delete(conn, serverId);
        }
        
        // Delete router association
        removeRouterAssociation(conn, serverId );

        // Delete data paths
        Collection dps = this.daos.getDataPathDAO().findByServerId(conn, serverId);
        for(Iterator dpIter = dps.iterator(); dpIter.hasNext();) {
        	DataPath dp = (DataPath)(dpIter.next());
            // Data paths referring to the server are deleted before the server row.
            this.daos.getDataPathDAO().delete(conn, dp.getId());
        }

		// Then, remove the server.
		this.daos.getServerDao().delete(conn, serverId);
		
    }
    
    /**
     * Deletes every protocol end point in the collection. An empty collection does nothing.
     */
    private void deleteProtocolEndPoints(Connection conn, Collection peps) throws SQLException, DataCenterException {
    	for (Iterator pepsIter = peps.iterator(); pepsIter.hasNext(); ) {
    		ProtocolEndPoint pep = (ProtocolEndPoint)pepsIter.next();
    		deleteProtocolEndPoint(conn, pep.getId());
    	}    	
	}

	/**
	 * Removes a system's networking in dependency order: NICs, then network interfaces, then
	 * interface cards with their ports, then power outlets.
	 */
	private void deleteNetworking(Connection conn, int systemId) throws SQLException, DataCenterException {
		// Delete all NICs.
		for (Iterator nicIter = this.daos.getNicDao().findBySystemId(conn, systemId).iterator(); nicIter.hasNext(); ) {
			Nic nic = (Nic)nicIter.next();
			deleteNic(conn, nic.getId());
		}
		
		// Delete all network interfaces.
		for (Iterator ifaceIter = this.daos.getNetworkInterfaceDao().findBySystemId(conn, systemId).iterator(); ifaceIter.hasNext(); ) {
			NetworkInterface iface = (NetworkInterface)ifaceIter.next();
			// A remaining route or real IP aborts the whole deletion with an exception. NICs and
			// any interfaces deleted earlier in this loop have already been removed on this
			// connection by then.
			if (findRouteByNetworkInterface(iface.getId()).size() > 0) {
	    		throw new DataCenterException(ErrorCode.COPJEE077EuiCantDeleteIterfaceRoutesExist);			    			
			}
			if (findRealIpByNetworkInterface(iface.getId()).size() > 0) {
	    		throw new DataCenterException(ErrorCode.COPJEE076EuiCantDeleteIterfaceRealIPExists);			    			
			}
			// The ACL mapping is removed before the interface it points at.
			AclNetworkInterface aclIface = this.findAclMappingByInterfaceId(iface.getId());
			if (aclIface != null) {
	    		deleteAclMapping(aclIface.getAclId(), aclIface.getNetworkInterfaceId());			    			
			}
			deleteNetworkInterface(conn, iface.getId());
		}

		// Delete all interface cards and ports
		deleteInterfaceCards(conn, systemId);
	    
	    // Delete any power outlets of the system.
	    for (Iterator powerOutlets = this.daos.getPowerOutletDao().findByDeviceId(conn, new Integer(systemId)).iterator(); powerOutlets.hasNext(); ) {
	    	PowerOutlet powerOutlet = (PowerOutlet)powerOutlets.next();
	    	// A power outlet is identified by its power unit id plus its outlet number, not by a
	    	// single id.
	    	this.daos.getPowerOutletDao().delete(conn, powerOutlet.getPowerUnitId(), powerOutlet.getOutletNumber());
	    }
	}

	/**
	 * Deletes every interface card of the device. For each port it first removes port connections
	 * and any fibre zone memberships, then the port itself.
	 */
	private void deleteInterfaceCards(Connection conn, int deviceId)
			throws SQLException, DataCenterException {
		Collection interfaceCards = this.daos.getInterfaceCardDAO().findBySystemId(conn, deviceId );
	    for (Iterator interfaceCardsIter = interfaceCards.iterator(); interfaceCardsIter.hasNext();) {
	    	InterfaceCard interfaceCard  = (InterfaceCard)interfaceCardsIter.next();

	    	Collection icps = this.daos.getInterfaceCardPortDAO().findByCardId(conn, interfaceCard.getId() );	    		    	
	    	for (Iterator icpsIter = icps.iterator(); icpsIter.hasNext();) {
	    		InterfaceCardPort icp = (InterfaceCardPort)icpsIter.next();
	    		// need to delete the port connections associated with the ports
	    		int portId = icp.getPortId();
	    		PortConnection portConnection = null;
	    		// A port connection can reference this port on either side, so both ends are
	    		// searched. Each lookup yields at most one connection.
	    		portConnection = this.daos.getPortConnectionDAO().findByPortId1(conn, portId );
	    		if( null != portConnection ){
	    			this.daos.getPortConnectionDAO().delete(conn, portConnection.getConnectionId());
	    		}
	    		portConnection = this.daos.getPortConnectionDAO().findByPortId2(conn, portId );
	    		if( null != portConnection ){
	    			this.daos.getPortConnectionDAO().delete(conn, portConnection.getConnectionId());
	    		}
	            // Fibre ports first lose their zone memberships and are then deleted through the
	            // FC port DAO. All other port types go through the interface card port DAO.
	            if (icp.getPortType() == PortType.FIBRE.getId()) {
	            	Collection zmds = this.daos.getZoneMembershipDataDAO().findByPortId(conn, icp.getPortId());
	            	for (Iterator zmdIter = zmds.iterator(); zmdIter.hasNext(); ) {
	            		ZoneMembershipData zmd = (ZoneMembershipData)zmdIter.next();
	            		this.daos.getZoneMembershipDataDAO().delete(conn, zmd.getId());
	            	}
            		this.daos.getFcPortDAO().delete(conn, icp.getPortId());
	            } 
	            else {
	            	this.daos.getInterfaceCardPortDAO().delete(conn, icp.getPortId());
				}		
			}
	    	// The card is deleted only after every one of its ports.
	    	this.daos.getInterfaceCardDAO().delete(conn, interfaceCard.getId() );
		}
	}

    /**
     * Finds a server with a specific id.
     */ 
	public final Server findServer(final int serverId) {
		try {
        return (Server) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByPrimaryKey(this.conn, serverId);
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

    /**
     * Finds a server with a specific name.
     */ 
	public final Server findServer(final String serverName) {
		try {
        return (Server) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByName(this.conn, serverName);
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
    }

    /**
     * Finds all servers associated with an application ID.
     */ 
	public final Collection findServersByApplicationId(final int appId) {
		try {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByApplicationId(this.conn, new Integer(appId));
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

    /**
     * Finds all servers associated with a cluster ID.
     */ 
	public final Collection findServersByClusterId(final int clusterId) {
		try {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByClusterId(this.conn, new Integer(clusterId));
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

    /**
     * Finds all servers associated with a blade admin server ID.
     */ 
	public final Collection findServersByBladeAdminServerId(final int adminId) {
		try {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findByBladeAdminServerId(this.conn, new Integer(adminId));
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}	

	public final Collection findInMaintenanceServers() {
		try {
		return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getServerDao().findInMaintenance(this.conn);
            }
        }.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

    /**
     * Finds all servers associated with a Volume container ID.
     */ 
	public final Collection findServersByVolumeContainerId(final int volumeContainerId) {
		try {
		return (Collection) new TransactionTemplate() {
			protected void transaction() throws SQLException {
				this.value = CommonUCImpl.this.daos.getServerDao().findByVolumeContainerId(this.conn, volumeContainerId);
			}
		}.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}	
	
    /**
     * Finds a blade admin server with a specific id.
     */    
	public final BladeAdminServer findBladeAdminServer(final int serverId) {
		try {
        return (BladeAdminServer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                this.value = CommonUCImpl.this.daos.getBladeAdminServerDao().findByPrimaryKey(this.conn, serverId);
            }
        }.select();		
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}	

	public void updateBladeAdminServer(final BladeAdminServer admin) throws DataCenterException {
	try {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                CommonUCImpl.this.daos.getBladeAdminServerDao().update(this.conn, admin);
            }
        }.update();
	    } catch (Throwable t) {
	        throw rethrow(t);
	    }
	}	

	public int createBladeAdminServer(final BladeAdminServer admin) throws DataCenterException {
	        try {
	            // The generated id from insert is boxed into the template's value and unboxed on
	            // return.
	            final Integer i = (Integer)new TransactionTemplate() {
	                protected void transaction() throws SQLException, DataCenterException {
	                    this.value = new Integer(CommonUCImpl.this.daos.getBladeAdminServerDao().insert(this.conn, admin));
	                }
	            }.update();
	            return i.intValue();
	        } catch (Throwable t) {
	            throw rethrow(t);
	        }
	}	

	/*
	 * Data-center-model use cases for load balancers, virtual and real IPs, network interfaces, ACL
	 * mappings, routers, routes and switches. Each public operation runs its DAO calls inside a
	 * TransactionTemplate, using select() for reads and update() for writes.
	 */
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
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
      throw rethrow(e);
    }
  }

	/*
	 * Use-case layer over the DAOs. Each public method runs its DAO calls inside a TransactionTemplate
	 * on one connection. Reads use select(), which returns what transaction() leaves in value, and
	 * deletes use update(). daos must be set before any method is called.
	 */
    public final Switch findSwitch(final int switchId) {
        try {
            return (Switch) new TransactionTemplate() {
                protected void transaction() throws SQLException {
                    value = daos.getSwitchDao().findByPrimaryKey(conn, switchId);
                }
            }.select();
        } catch (Throwable thrown) {
            // rethrow hands back the exception to throw, so the compiler sees the method end
            // here. Every failure, checked or not, leaves through it.
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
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
            throw rethrow(thrown);
        }
    }

    public boolean isSwitchEndpointInTrunkingMode(final int endpointId) {

        try {
            return ((Boolean) (new TransactionTemplate() {
                protected void transaction() throws SQLException {

                    try {
                        // Lookup failures raised as DataCenterException are logged and reported as
                        // not trunking, so callers of this form never see them. SQL errors still
                        // leave through rethrow.
                        value = isSwitchEndpointInTrunkingMode(conn, endpointId);
                    } catch (DataCenterException e) {
                        log.error(e, e);
                        value = Boolean.FALSE;
                    }
                }
            }.select())).booleanValue();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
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

	/*
	 * Wraps each data-access call in its own TransactionTemplate: reads go through select() and writes
	 * through update(). Every Throwable is caught and handed to rethrow, so checked and unchecked
	 * failures leave by the same path.
	 */
	/**
	 * It checks two pairs and determine if the switch port(s) are in trunking
	 * mode. Values checked for these pairs:
	 *      1. mode values: ACCESS, TRUNK, DESIRABLE, AUTO, NONEGOTIATE
	 *      2. encapsulation values: ISL, DOT1Q, NEGOTIATE
	 * 
	 * Input param:
	 *     localMode - String
	 *     localEncapsulation - String
	 *     neighbourMode - String
	 *     neighbourEncapsulation - String
	 * Output param:
	 *     boolean
	 */
	public boolean isInTrunkingMode(String localMode, 
                                    String localEncapsulation,
	                                String neighbourMode, String neighbourEncapsulation) {

		// All four arguments must be non-null, because equalsIgnoreCase is called on each of them.
		// Matching ignores case, so "trunk" equals TRUNK. TRUNK and NONEGOTIATE trunk without
		// looking at the neighbour.
		if (localMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
		    || localMode.equalsIgnoreCase(SwitchEndpointModeType.NONEGOTIATE.getName())) {

			return true;

			// if local mode is ACCESS then it does not trunk
		} else if (localMode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())) {

			// ACCESS never trunks, whatever the neighbour says.
			return false;

			// in AUTO mode trunking depends on the protocols
		} else if (localMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())) {

			// using ISL protocol to communicate with the neighbour
			if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) {

				// neighbour mode TRUNK can trunk only if it can talk ISL protocol
				if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) {

					// Since && binds tighter than ||, every compound test below is a plain OR of
					// (mode AND encapsulation) pairs. The extra parentheses do not change the
					// grouping.
					return true;

					// neighbour mode DESIRABLE can either trunk with ISL or it can 
					// negotiate with you to determine the language
				} else if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					       && (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName()))
					       || (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					        && (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName()))) {

					return true;
				}

				// An AUTO/ISL port never trunks with an AUTO neighbour or with any neighbour using
				// DOT1Q. Two AUTO sides never start trunking.
				return false;

				// using DOT1Q protocol to communicate with the neighbour
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) {

				// neighbour mode TRUNK can trunk only if it can talk DOT1Q protocol
				if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) {

					return true;

					// neighbour mode DESIRABLE can either trunk with DOT1Q or it can 
					// negotiate with you to determine the language
				} else if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName()))) {

					return true;
				}

				// For example, AUTO/DOT1Q against DESIRABLE/ISL gives false, because the
				// encapsulations differ and the neighbour does not negotiate.
				return false;

				// using NEGOTIATE protocol to communicate with the neighbour
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

				// neighbour TRUNK or DESIRABLE with ISL or DOT1Q
				if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName())
					 && neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())
				    || (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
						&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())))
						|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName())
						&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
							&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName()))) {

					// With local NEGOTIATE, a TRUNK or DESIRABLE neighbour on either ISL or DOT1Q
					// is accepted. A TRUNK neighbour that itself negotiates is not accepted.
					return true;

					// neighbour DESIRABLE negotiating too
				} else if (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

					return true;
				} 

					// If the AUTO port's encapsulation is not ISL, DOT1Q or NEGOTIATE, no branch
					// matches and control drops to the final return false.
					return false;
			}		

			// DESIRABLE can trunk but needs the neighbour side to cooperate
		} else if (localMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())) {

			// DESIRABLE mode trunking using ISL protocol
			if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())) {

				// neighbour TRUNK, DESIRABLE or AUTO with ISL,
				// or DESIRABLE or AUTO negotiating
				if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())
				    || (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName()))
					&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName())))
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName()))
					&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.ISL.getName()))
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

					// Unlike AUTO, a DESIRABLE port also trunks with an AUTO neighbour, as long as
					// the encapsulations match or the neighbour negotiates.
					return true;
				}

				return false;

				// DESIRABLE mode trunking using DOT1Q protocol
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())) {

				// neighbour TRUNK, DESIRABLE or AUTO with DOT1Q,
				// or DESIRABLE or AUTO negotiating
				if ((neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.TRUNK.getName()) 
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName()))
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName()))
					|| (neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
							&& (neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.DOT1Q.getName())))
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.DESIRABLE.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())
					|| neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.AUTO.getName())
					&& neighbourEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

					return true;
				}

				return false;

				// DESIRABLE mode trunking using NEGOTIATE protocol
			} else if (localEncapsulation.equalsIgnoreCase(SwitchEndpointEncapsulationType.NEGOTIATE.getName())) {

				// Only the neighbour mode is checked here. Any mode other than ACCESS gives true,
				// including an unrecognised mode string, and the neighbour encapsulation is
				// ignored.
				if (!neighbourMode.equalsIgnoreCase(SwitchEndpointModeType.ACCESS.getName())) {

					return true;

				}

			}

			// This is reached for DESIRABLE/NEGOTIATE against an ACCESS neighbour, and for a
			// DESIRABLE port whose encapsulation is not recognised.
			return false;

		}

		// A local mode that matches none of the known names does not trunk.
		return false;
	}


	/**
	 * Find the default device model
	 */
	public DeviceModel findDefaultDeviceModel() {

		try {
			return (DeviceModel)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The default device model is the row whose primary key is 1.
					this.value = daos.getDeviceModelDao().findByPrimaryKey(conn,1);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Find a device model by ID
	 * 
	 * @param deviceModelId int
	 */
	public DeviceModel findDeviceModel(final int deviceModelId) {

		try {
			return (DeviceModel)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					this.value = daos.getDeviceModelDao().findByPrimaryKey(conn,deviceModelId);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Find a device model by unique model name
	 * 
	 * @param deviceModelName String
	 * @return Device Model
	 */
	public DeviceModel findDeviceModelByName(final String deviceModelName) {

		try {
			return (DeviceModel)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					this.value = daos.getDeviceModelDao().findByName(conn,deviceModelName);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Update a device model.
	 */
	public void updateDeviceModel(final DeviceModel model) throws DataCenterException {

		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,DataCenterException {
					daos.getDeviceModelDao().update(conn,model);
				}
			}.update();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Create a new device model.
	 * 
	 * @param model DeviceModel
	 * @return new ID
	 */
	public int createDeviceModel(final DeviceModel model) throws DataCenterException {

		try {
			return ((Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException,DataCenterException {
					// The generated id is boxed because the template returns its result through
					// the Object-typed value field.
					this.value = new Integer(daos.getDeviceModelDao().insert(conn,model));
				}
			}.update()).intValue();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Delete a device model.
	 * 
	 * @param modelId int
	 */
	public void deleteDeviceModel(final int modelId) throws DataCenterException {

		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,DataCenterException {
					daos.getDeviceModelDao().delete(conn,modelId);
				}
			}.update();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Find a device model category by unique category name
	 * 
	 * @param categoryName String
	 * @return Device Model Category
	 */
	public DeviceModelCategory findDeviceModelCategoryByName(final String categoryName) {

		try {
			return (DeviceModelCategory)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					this.value = daos.getDeviceModelCategoryDao().findByName(conn,categoryName);
				}
			}.select();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}


	/**
	 * Find an subnetwork by subnetwork primary key
	 * 
	 * @param subnetId The subnetwork's ID
	 */
	public final Subnetwork findSubnetwork(final int subnetId) {
            try {
                return (Subnetwork)new TransactionTemplate() {
                    protected void transaction() throws SQLException {
                        this.value = daos.getSubnetworkDao().findByPrimaryKey(conn,subnetId);
                    }
                }.select();
            } catch (Throwable t) {
                throw rethrow(t);
            }
	}



	/**
	 * Locates the Subnetwork on which an IPAddress exists
	 * 
	 * @param addressSpace The address space to search on
	 * @param ipaddress The IP Address to search on
	 * @return The subnetwork found, or null if not found.
	 */
	public final Subnetwork findSubnetworkByIPAddress(final String addressSpace, final String ipaddress) {
            try {
                return (Subnetwork)new TransactionTemplate() {
                    protected void transaction() throws SQLException {
                        // An empty address space leaves value unset, which the documented contract
                        // reports as null.
                        Collection subnetworks = daos.getSubnetworkDao().findByAddressSpace(conn,addressSpace);
                        Iterator si = subnetworks.iterator();
                        while (si.hasNext()) {
                            Subnetwork subnetwork = (Subnetwork)si.next();
                            // Only the first matching subnetwork is returned, in the order the
                            // data-access object supplies them. Later overlapping subnets are
                            // never considered.
                            if (subnetwork.isIpaddressOnSubnetwork(ipaddress)) {
                                this.value = subnetwork;
                                break;
                            }
                        }
                    }
                }.select();
            } catch (Throwable t) {
                throw rethrow(t);
            }
	}
	
	public final SoftwareProduct findSoftwareProduct(final int productId) {
            try {
                 return (SoftwareProduct)new TransactionTemplate() {
                                         protected void transaction() throws SQLException {
                                                 // This runs the same query as
                                                 // findSoftwareProductByProductId.
                                                 this.value = daos.getSoftwareProductDao().findByProductId(conn,productId);
                                         }
                                 }.select();
            } catch (Throwable t) {
                 throw rethrow(t);
            }
	}

   public SoftwareProduct findSoftwareProductByProductId(final int productId) {

           try {
                   return (SoftwareProduct)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findByProductId(conn,productId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public Collection findAllSoftwareProductsNotIncludingPatches() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findNotIncludingPatches(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public Collection findAllSoftwareProducts() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findAll(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }
    
   public Collection findAllProductsByParentStackId(int stackId, boolean removeDuplicates) {
        //find first level information
        Collection stackEntryList = findStackEntriesByParentStackId(stackId);
        ArrayList productList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        // Passing null turns off duplicate checking. The set is allocated either way but is only
        // used when removeDuplicates is true.
        flattenProductList(stackEntryList, productList,
                removeDuplicates ? hsCheckDuplicate : null );
        return productList;
   }
    
    /**
     * This overload uses the caller's connection for both the stack-entry lookup and the
     * flattening, so no TransactionTemplate of its own is opened here.
     */
    public Collection findAllProductsByParentStackId(int stackId, boolean removeDuplicates, Connection conn) {
        //find first level information
        Collection stackEntryList = findStackEntriesByParentStackId(stackId, conn);
        ArrayList productList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        flattenProductList(stackEntryList, productList,
                removeDuplicates ? hsCheckDuplicate : null, conn );
        return productList;
    }


   public final SoftwareProduct findSoftwareProductByName(final String productName) {

           try {
                   return (SoftwareProduct)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductDao().findByName(conn,productName);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public final SoftwareProductCategory findSoftwareProductCategoryByName(final String productCategoryName) {

           try {
                   return (SoftwareProductCategory)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductCategoryDao().findByName(conn,productCategoryName);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public final SoftwareProductCategory findSoftwareProductCategory(final int productCategoryId) {

           try {
                   return (SoftwareProductCategory)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductCategoryDao().findByPrimaryKey(conn,productCategoryId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public final int createSoftwareProductCategory(final SoftwareProductCategory softwareProdCategory) throws DataCenterException {

           try {
                   return ((Integer)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = new Integer(daos.getSoftwareProductCategoryDao().insert(conn,softwareProdCategory));
                           }
                   }.update()).intValue();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public final Collection findAllSoftwareProductCategory() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwareProductCategoryDao().findAll(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }

   public int createSoftwareProduct(final SoftwareProduct product) throws DataCenterException {

           try {
                   return ((Integer)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = new Integer(daos.getSoftwareProductDao().insert(conn,product));
                           }
                   }.update()).intValue();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public void updateSoftwareProduct(final SoftwareProduct product) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   daos.getSoftwareProductDao().update(conn,product);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public void deleteSoftwareProduct(final int productId) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException,DataCenterException {
                                   // Dependent rows go first: entity parameters, workflows, then
                                   // properties, with the product row last. All of this runs
                                   // inside a single update() call.
                                   deleteAllSoftwareEntityParametersByProductId(productId);
                                   deleteDcmObjectWorkflowsByObjectId(productId);
                                   daos.getPropertiesDao().delete(conn,productId);
                                   daos.getSoftwareProductDao().delete(conn,productId);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public final SoftwarePatch findSoftwarePatch(final int patchId) {

           try {
                   return (SoftwarePatch)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   // This runs the same query as findSoftwarePatchByPatchId.
                                   this.value = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public SoftwarePatch findSoftwarePatchByPatchId(final int patchId) {

           try {
                   return (SoftwarePatch)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public Collection findAllSoftwarePatches() {

           try {
                   return (Collection)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwarePatchDao().findAll(conn);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public final SoftwarePatch findSoftwarePatchByName(final String productName) {

           try {
                   return (SoftwarePatch)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = daos.getSoftwarePatchDao().findByName(conn,productName);
                           }
                   }.select();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public int createSoftwarePatch(final SoftwarePatch product) throws DataCenterException {

           try {
                   return ((Integer)new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   this.value = new Integer(daos.getSoftwarePatchDao().insert(conn,product));
                           }
                   }.update()).intValue();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public void updateSoftwarePatch(final SoftwarePatch product) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException {
                                   daos.getSoftwarePatchDao().update(conn,product);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }


   public void deleteSoftwarePatch(final int patchId) throws DataCenterException {

           try {
                   new TransactionTemplate() {
                           protected void transaction() throws SQLException,DataCenterException {
                                   // Both usage checks run before anything is deleted, so a
                                   // refused delete leaves the patch and its dependents untouched.
                                   Iterator assocsIterator = daos.getSoftwareAssociationDao().findByProductId(conn,patchId).iterator();

                                   if (assocsIterator.hasNext()) {
                                           SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                                           // The patch is read only to fill the message. The
                                           // arguments are its name, its id, and the managed
                                           // system id of the first association found.
                                           throw new DataCenterException( ErrorCode.COPCOM055EdcmCantDeletePatchWhileInstalled
                                                                         ,new String[] {patch.getName(),String.valueOf(patch.getId()),String.valueOf(((SoftwareAssociation)assocsIterator.next()).getManagedSystemId())});
                                   }

                                   // Unlike the association lookup above, this data-access method
                                   // takes the id boxed as an Integer.
                                   Iterator entriesIterator = daos.getSoftwareStackEntryDao().findByProductId(conn,new Integer(patchId)).iterator();

                                   if (entriesIterator.hasNext()) {
                                           SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(conn,patchId);
                                           // The last message argument is the parent stack id of
                                           // the first stack entry that references the patch.
                                           throw new DataCenterException( ErrorCode.COPCOM054EdcmCantDeletePatchWhileInStack
                                                                         ,new String[] {patch.getName(),String.valueOf(patch.getId()),String.valueOf(((SoftwareStackEntry)entriesIterator.next()).getParentStackId())});
                                   }

                                   // The patch is neither installed nor used in any software stack
                                   deleteAllSoftwareEntityParametersByProductId(patchId);
                                   // These follow the same dependent-first order as
                                   // deleteSoftwareProduct, with the patch row deleted last.
                                   deleteDcmObjectWorkflowsByObjectId(patchId);
                                   daos.getPropertiesDao().delete(conn,patchId);
                                   daos.getSoftwarePatchDao().delete(conn,patchId);
                           }
                   }.update();
           } catch (Throwable t) {
                   throw rethrow(t);
           }
   }

	/*
	 * Use-case layer for software stacks, their entries and entity parameters, with every data access
	 * going through daos. Methods without a Connection argument wrap their DAO calls in a
	 * TransactionTemplate whose select() or update() returns whatever transaction() stored in value.
	 * The overloads taking a Connection use the caller's connection and wrap SQLException in the
	 * unchecked DataCenterSystemException.
	 */
    /**
     * Removes a stack and everything that refers to it. Rows that point at the stack go first and
     * the stack row itself last: links to DCM objects, the stack's own entries, entries in other
     * stacks that use it as a child, workflows, then properties.
     */
    public void deleteSoftwareStack(final int stackId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                Collection col = findDcmObjectStackByStackId(stackId);
                // Get all DcmStackIds associated with the stack
                if (col != null) {
                    Iterator dcmStackIter = col.iterator();
                    while (dcmStackIter.hasNext()) {
                        DcmObjectSoftwareStack dcmStack = (DcmObjectSoftwareStack) dcmStackIter.next();
                        daos.getDcmObjectSoftwareStackDao().delete(conn, dcmStack.getId());
                    }
                }
                deleteAllSoftwareStackEntriesByStackId(stackId);
                // These are entries owned by other stacks that include this one. Each entry is
                // removed through deleteSoftwareStackEntry, which also drops the parameters keyed
                // by its entry id.
                col = findStackEntriesByChildStackId(stackId);
                if (col != null) {
                    Iterator entryIter = col.iterator();
                    while (entryIter.hasNext()) {
                        SoftwareStackEntry entry = (SoftwareStackEntry) entryIter.next();
                        if (entry.getProductId() != null) {
                            deleteAllSoftwareEntityParametersByProductId(entry.getProductId().intValue());
                        } else if (entry.getChildStackId() != null) {
                            deleteAllSoftwareEntityParametersByEntryId(entry.getEntryId());
                        }
                        deleteSoftwareStackEntry(entry.getEntryId());
                    }
                }
                deleteDcmObjectWorkflowsByObjectId(stackId);
                daos.getPropertiesDao().delete(conn, stackId);
                daos.getSoftwareStackDao().delete(conn, stackId);
            }
        }.update();
    }

    public final SoftwareStack findSoftwareStack(final int softwareStackId) {
        return (SoftwareStack) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByStackId(conn, softwareStackId);
            }
        }.select();
    }

    /**
     * Deletes only entries that carry a product id or a child stack id. Entries with neither are
     * left in place. Parameters attached to the deleted entries are not removed here.
     */
    public void deleteAllSoftwareStackEntriesByStackId(final int stackId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                Collection col = findStackEntriesByParentStackId(stackId);
                if (col != null) {
                    Iterator iter = col.iterator();
                    while (iter.hasNext()) {
                        SoftwareStackEntry entry = (SoftwareStackEntry) iter.next();
                        if (entry.getProductId() != null) {
                            daos.getSoftwareStackEntryDao().delete(conn, entry.getEntryId());
                        }
                        if (entry.getChildStackId() != null) {
                            daos.getSoftwareStackEntryDao().delete(conn, entry.getEntryId());
                        }
                    }
                }
            }
        }.update();
    }

    public Collection findAllSoftwareStacks() {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findAll(conn);
            }
        }.select();
    }

    public Collection findAllDeclaredSoftwareStacks() {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByStackType(conn, SoftwareStackType.DECLARED.getId());
            }
        }.select();
    }


    public final Collection findAllSoftwareStacksByBootServerId(final int serverId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByBootServerId(conn, new Integer(serverId));
            }
        }.select();
    }

    public final Collection findAllSoftwareStacksByType(final int stackType) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackDao().findByStackType(conn, stackType);
            }
        }.select();
    }

    /**
     * Returns every stack below stackId, not just direct children, in depth-first order with each
     * child listed before its own descendants. A stack with no entries gives an empty list. With
     * removeDuplicates false, a stack reachable by two paths is listed once per path.
     */
    public Collection findChildStacksByParentStackId(int stackId, boolean removeDuplicates) {
        Collection childEntries = findStackEntriesByParentStackId(stackId);
        ArrayList flattenList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        // Passing null instead of the set turns off duplicate suppression. The set only filters
        // the output: recursion into a child happens either way, so the walk relies on the stack
        // graph being acyclic.
        flattenStackList(childEntries, flattenList, removeDuplicates ? hsCheckDuplicate : null);
        return flattenList;
    }

    /**
     * Same walk on the caller's connection, so it sees rows the caller has written but not yet
     * committed.
     */
    public Collection findChildStacksByParentStackId(int stackId, boolean removeDuplicates, Connection conn)
    throws SQLException {
        Collection childEntries = findStackEntriesByParentStackId(stackId, conn);
        ArrayList flattenList = new ArrayList();
        HashSet hsCheckDuplicate = new HashSet();
        flattenStackList(childEntries, flattenList, removeDuplicates ? hsCheckDuplicate : null, conn);
        return flattenList;
    }

    public int createSoftwareStack(final SoftwareStack stack) throws DataCenterException {
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = new Integer(daos.getSoftwareStackDao().insert(conn, stack));
            }
        }.update()).intValue();
    }

    /**
     * Copies the stack's fields, properties, entries and entry parameters under newStackName and
     * returns the new id. Child stacks are referenced, not copied, so the clone points at the same
     * child stacks as the source. Fails before creating anything if the source stack does not
     * exist.
     */
    public int cloneSoftwareStack(int sourceStackId, String newStackName) throws DataCenterException {
        SoftwareStack srcStack = findSoftwareStack(sourceStackId);
        if (srcStack == null) {
            throw new DataCenterException(ErrorCode.COPCOM014EcannotFindSoftwareStack, String.valueOf(sourceStackId));
        }
        SoftwareStack newStack = new SoftwareStack(-1, newStackName, srcStack.getStackType(), srcStack
                .isImageStack());
        newStack.setDescription(srcStack.getDescription());
        newStack.setLocale(srcStack.getLocale());
        int newStackId = createSoftwareStack(newStack);

        // Copy properties
        Collection stackProps = getProperties(new DcmObjectId(DcmObjectType.SOFTWARE_STACK, sourceStackId));
        Iterator iterProps = stackProps.iterator();
        while (iterProps.hasNext()) {
            DcmObjectProperty dcmProp = (DcmObjectProperty) iterProps.next();
            setProperty(new DcmObjectId(DcmObjectType.SOFTWARE_STACK, newStackId), dcmProp.getComponent().getId(),
                    dcmProp.getKey(), dcmProp.getValue());
        }

        // Copy Entries
        Collection stackEntries = findStackEntriesByParentStackId(sourceStackId);
        Iterator iterEntries = stackEntries.iterator();
        while (iterEntries.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntries.next();

            // Kept before the entry is rewritten, because the source parameters are looked up by
            // the old entry id after the copy is inserted.
            int oldEntryId = stackEntry.getEntryId();

            // The same entry object is rewritten and re-inserted under the new parent. The id
            // returned by createSoftwareStackEntry is the one used afterwards.
            stackEntry.setEntryId(-1);
            stackEntry.setParentStackId(newStackId);
            // Create clone SoftwareStackEntry
            int newEntryId = createSoftwareStackEntry(stackEntry);

            //    Copy SoftwareEntityParameter's for each associated Entry
            Collection oldParams = findSoftwareEntityParameterByEntryId(oldEntryId);
            Iterator iterParams = oldParams.iterator();
            while (iterParams.hasNext()) {
                SoftwareEntityParameter entityParam = (SoftwareEntityParameter) iterParams.next();
                // Each parameter is re-pointed at the copied entry, so the source entry keeps its
                // own parameters.
                entityParam.setParameterId(-1);
                entityParam.setEntryId(new Integer(newEntryId));
                createSoftwareEntityParameter(entityParam);
            }
        }

        return newStackId;
    }

    public Collection findStackEntriesByParentStackId(final int stackId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByParentStackId(conn, stackId);
            }
        }.select();
    }

    public Collection findStackEntriesByParentStackId(final int stackId, Connection conn) {
        try {
            return daos.getSoftwareStackEntryDao().findByParentStackId(conn, stackId);
        } catch (SQLException exc) {
            throw new DataCenterSystemException(exc);
        }
    }

    public Collection findStackEntriesByProductId(final int productId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByProductId(conn, new Integer(productId));
            }
        }.select();
    }

    public Collection findStackEntriesByChildStackId(final int stackId) {
        return (Collection) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByChildStackId(conn, new Integer(stackId));
            }
        }.select();
    }

    /**
     * Child stack entries are checked so that the stack graph stays acyclic. A stack cannot
     * contain itself, and the child may not already have the parent somewhere beneath it. Example:
     * if stack 1 contains stack 2, adding child 1 to parent 2 finds 2 among 1's descendants and is
     * rejected. Product entries are inserted without checks.
     */
    public int createSoftwareStackEntry(final SoftwareStackEntry entry) throws DataCenterException {
        return ((Integer) new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                int childId = -1;
                if (entry.getChildStackId() != null) {
                    childId = entry.getChildStackId().intValue();
                    if (childId == entry.getParentStackId()) {
                        throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                    }

                    // removeDuplicates is true because only membership matters here.
                    Collection entries = findChildStacksByParentStackId(childId, true);
                    if (entries != null) {
                        // Reject the entry if the parent already appears below the child stack
                        Iterator entryIter = entries.iterator();
                        while (entryIter.hasNext()) {
                            SoftwareStack myStack = (SoftwareStack) entryIter.next();
                            if (myStack.getId() == entry.getParentStackId()) {
                                throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                            }
                        }
                    }
                }
                value = new Integer(daos.getSoftwareStackEntryDao().insert(conn, entry));
            }
        }.update()).intValue();
    }

    /**
     * Same checks as the transactional overload, but on the caller's connection. The caller owns
     * commit and rollback, so a rejected entry leaves the caller's transaction open.
     */
    public int createSoftwareStackEntry(SoftwareStackEntry entry, Connection conn) throws DataCenterException {
        int value = -1;
        int childId = -1;
        try {
            if (entry.getChildStackId() != null) {
                childId = entry.getChildStackId().intValue();
                if (childId == entry.getParentStackId()) {
                    throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                }

                Collection entries = findChildStacksByParentStackId(childId, true, conn);
                if (entries != null) {
                    // Reject the entry if the parent already appears below the child stack
                    Iterator entryIter = entries.iterator();
                    while (entryIter.hasNext()) {
                        SoftwareStack myStack = (SoftwareStack) entryIter.next();
                        if (myStack.getId() == entry.getParentStackId()) {
                            throw new DataCenterException(ErrorCode.COPCOM137EuiStackAddError);
                        }
                    }
                }
            }
            value = daos.getSoftwareStackEntryDao().insert(conn, entry);
        } catch (SQLException exc) {
            throw new DataCenterSystemException(exc);
        }
        return value;
    }

    /**
     * Parameters are deleted before the entry so that none are left referring to a removed entry.
     */
    public void deleteSoftwareStackEntry(final int entryId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException, DataCenterException {
                deleteAllSoftwareEntityParametersByEntryId(entryId);
                daos.getSoftwareStackEntryDao().delete(conn, entryId);
            }
        }.update();
    }

    public SoftwareStackEntry findStackEntryByStackIds(final int parentStackId, final int childStackId)
    throws DataCenterException {
        return (SoftwareStackEntry) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByParentAndChildStackId(conn,
                        parentStackId,
                        new Integer(childStackId));
            }
        }.select();
    }

    public SoftwareStackEntry findStackEntryByParentStackIdAndProductId(final int parentStackId,
                    final int productId)
    throws DataCenterException {
        return (SoftwareStackEntry) new TransactionTemplate() {
            protected void transaction() throws SQLException {
                value = daos.getSoftwareStackEntryDao().findByParentStackIdAndProductId(conn,
                        parentStackId,
                        new Integer(productId));
            }
        }.select();
    }

    /**
     * Collects the products of the whole tree, descending into child stacks; the child stack rows
     * themselves are not added. With a set, a product used in several sub-stacks is added only the
     * first time it is met.
     */
    private void flattenProductList(Collection treeProductList,
                    Collection resultantProductList,
                    HashSet hsCheckDuplicate) {
        Iterator iterEntry = treeProductList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                flattenProductList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue()),
                        resultantProductList,
                        hsCheckDuplicate);
            } else if (stackEntry.getProductId() != null) {
                int productId = stackEntry.getProductId().intValue();
                if (hsCheckDuplicate != null && hsCheckDuplicate.contains(new Integer(productId))) {
                    continue;
                }
                if (hsCheckDuplicate != null) {
                    hsCheckDuplicate.add(new Integer(productId));
                }
                resultantProductList.add(findSoftwareProductByProductId(stackEntry.getProductId().intValue()));
            }
        }
    }

    private void flattenProductList(Collection treeProductList,
                    Collection resultantProductList,
                    HashSet hsCheckDuplicate, Connection conn) {
        Iterator iterEntry = treeProductList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                flattenProductList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue()),
                        resultantProductList,
                        hsCheckDuplicate, conn);
            } else if (stackEntry.getProductId() != null) {
                int productId = stackEntry.getProductId().intValue();
                if (hsCheckDuplicate != null && hsCheckDuplicate.contains(new Integer(productId))) {
                    continue;
                }
                if (hsCheckDuplicate != null) {
                    hsCheckDuplicate.add(new Integer(productId));
                }
                try {
                    SoftwareProduct softwareProd = daos.getSoftwareProductDao().findByProductId(conn,
                            stackEntry.getProductId().intValue());
                    resultantProductList.add(softwareProd);
                } catch (SQLException exc) {
                    throw new DataCenterSystemException(exc);
                }
            }
        }
    }

    /**
     * Collects stacks only; product entries are skipped. Example: A has children B and D, and B
     * has child C. Flattening A's entries gives B, C, D.
     */
    private void flattenStackList(Collection treeStackList,
                    Collection resultantStackList,
                    HashSet hsCheckDuplicate) {
        Iterator iterEntry = treeStackList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                if (hsCheckDuplicate == null || !hsCheckDuplicate.contains(stackEntry.getChildStackId())) {
                    if (hsCheckDuplicate != null) {
                        hsCheckDuplicate.add(stackEntry.getChildStackId());
                    }
                    resultantStackList.add(findSoftwareStack((stackEntry.getChildStackId().intValue())));
                }
                flattenStackList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue()),
                        resultantStackList,
                        hsCheckDuplicate);
            }
        }
    }

    private void flattenStackList(Collection treeStackList,
                    Collection resultantStackList,
                    HashSet hsCheckDuplicate, Connection conn) {
        Iterator iterEntry = treeStackList.iterator();
        while (iterEntry.hasNext()) {
            SoftwareStackEntry stackEntry = (SoftwareStackEntry) iterEntry.next();
            if (stackEntry.getChildStackId() != null) {
                if (hsCheckDuplicate == null || !hsCheckDuplicate.contains(stackEntry.getChildStackId())) {
                    if (hsCheckDuplicate != null) {
                        hsCheckDuplicate.add(stackEntry.getChildStackId());
                    }
                    try {
                        SoftwareStack child = daos.getSoftwareStackDao().findByStackId(conn,
                                stackEntry.getChildStackId().intValue());
                        resultantStackList.add(child);
                    } catch (SQLException exc) {
                        throw new DataCenterSystemException(exc);
                    }
                }
                flattenStackList(findStackEntriesByParentStackId(stackEntry.getChildStackId().intValue(), conn),
                        resultantStackList,
                        hsCheckDuplicate, conn);
            }
        }
    }

    /**
     * Walks upward from stackId through the entries that use it as a child, adding each parent and
     * then that parent's own parents.
     */
    private void getImmediateDependentStacks(int stackId,
                        Collection resultantStacks,
                        HashSet existStacks, int searchLevel, int maxSearchLevel) {
        // Ensure searches don't go beyond the number of levels requested
        // A maxSearchLevel of 0 means no limit on the search depth
        if (maxSearchLevel != 0 && ((searchLevel + 1) > maxSearchLevel)) {
            return;
        }

        // Root nodes have no parents and leaf nodes have no children
        Collection immediateEntries = findStackEntriesByChildStackId(stackId);

        Iterator iterEntries = immediateEntries.iterator();
        while (iterEntries.hasNext()) {
            SoftwareStackEntry entry = (SoftwareStackEntry) iterEntries.next();

            // Cyclic stacks are not allowed in the database, but an infinite loop
            // can occur if an entry of (1,2) is followed by (2,1) in an entry
            // table.  Ignore elements that exist in the stack list to avoid
            // this.
            if (!existStacks.contains(new Integer(entry.getParentStackId()))) {
                existStacks.add(new Integer(entry.getParentStackId()));
                SoftwareStack parentStack = findSoftwareStack(entry.getParentStackId());
                resultantStacks.add(parentStack);
                getImmediateDependentStacks(entry.getParentStackId(),
                        resultantStacks,
                        existStacks,
                        searchLevel + 1,
                        maxSearchLevel);
            }
        }
    }

    /**
     * Returns every stack that includes stackId directly or through intermediate stacks, in
     * discovery order, limited to maxSearchLevel levels (0 means no limit). The starting stack
     * itself is not added.
     */
    public Collection findStacksDependentOnStack(int stackId, int maxSearchLevel)
    throws DataCenterException {
        HashSet hsExists = new HashSet();
        Collection resultStacks = new LinkedList();
        getImmediateDependentStacks(stackId, resultStacks, hsExists, 0, maxSearchLevel);
        return resultStacks;
    }

    /**
     * Adds to the given collection and returns that same instance, so col must accept add(). A
     * missing stack raises COPCOM014 and leaves col unchanged.
     */
    public Collection addStackToListOfStacks(int stackId, Collection col)
    throws DataCenterException {
        Collection newCol = col;
        SoftwareStack stack = findSoftwareStack(stackId);
        if (stack != null) {
            newCol.add(stack);
        } else {
            throw new DataCenterException(ErrorCode.COPCOM014EcannotFindSoftwareStack, String.valueOf(stackId));
        }

        return newCol;
    }

    /**
     * Concatenates the DCM object links of every stack in stackList, in list order. A stack with
     * no links adds nothing.
     */
    public Collection findDcmObjectDependentOnStack(Collection stackList) throws DataCenterException {
        Collection resultStacks = new LinkedList();
        Iterator iterStacks = stackList.iterator();
        while (iterStacks.hasNext()) {
            SoftwareStack stack = (SoftwareStack) iterStacks.next();
            Collection dcmstacks = findDcmObjectStackByStackId(stack.getId());
            Iterator iterDcmStacks = dcmstacks.iterator();
            while (iterDcmStacks.hasNext()) {
                DcmObjectSoftwareStack dcmStack = (DcmObjectSoftwareStack) iterDcmStacks.next();
                resultStacks.add(dcmStack);
            }
        }
        return resultStacks;
    }

    public void createSoftwareEntityParameter(final SoftwareEntityParameter parameter)
    throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daos.getSoftwareEntityParameterDao().insert(conn, parameter);
            }
        }.update();
    }

    public void updateSoftwareEntityParameter(final SoftwareEntityParameter param) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daos.getSoftwareEntityParameterDao().update(conn, param);
            }
        }.update();
    }

    public void deleteSoftwareEntityParameter(final int parameterId) throws DataCenterException {
        new TransactionTemplate() {
            protected void transaction() throws SQLException {
                daos.getSoftwareEntityParameterDao().delete(conn, parameterId);
            }
        }.update();
    }

	/*
	 * In-process implementation of CommonUC for software entity parameters, stack entries, dcm object
	 * stacks, software associations and recommendations. Each public call runs in its own
	 * TransactionTemplate, except the overloads that take a Connection, which use the caller's.
	 */
	public void deleteAllSoftwareEntityParametersByEntryId(final int entryId) throws DataCenterException {
		try {
			// Each operation is an anonymous TransactionTemplate. transaction() does the work on
			// the template's conn, and the outer call chooses update() for writes or select() for
			// reads. A result is handed back by assigning it to value.
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// prepareStatement stays outside the try because a failed prepare leaves no
					// statement to close. The finally then closes the statement whether setInt or
					// executeUpdate succeeds or throws.
					PreparedStatement statement = conn.prepareStatement("DELETE FROM SOFTWARE_ENTITY_PARAMETER WHERE ENTRY_ID = ?");
					try {
						statement.setInt(1, entryId);
						// The row count is ignored, so an entry with no parameters is not an
						// error.
						statement.executeUpdate();
					}
					finally {
						statement.close();
					}
				
				}
			}.update();
		} catch (Throwable thrown) {
			// Putting throw in front of the call lets the compiler treat the catch block as the
			// end of the method, so no return is needed after it. Every throwable from the
			// template, checked or unchecked, goes through rethrow. The other methods repeat this
			// step.
			throw rethrow(thrown);
		}
	}

	public void deleteAllSoftwareEntityParametersByProductId(final int productId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					PreparedStatement statement = conn.prepareStatement("DELETE FROM SOFTWARE_ENTITY_PARAMETER WHERE PRODUCT_ID = ?");
					try {
						statement.setInt(1, productId);
						// The row count is ignored here too, so a product with no parameters
						// deletes nothing and raises no error.
						statement.executeUpdate();
					}
					finally {
						statement.close();
					}			
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}	

	/**
	 * Returns whatever the DAO finds for the product id and parameter name. The id is boxed to
	 * Integer because the DAO lookup takes an Integer.
	 */
	public SoftwareEntityParameter findSoftwareEntityParameterByProductIdAndName(final int productId, final String paramName) {
		try {
			return (SoftwareEntityParameter) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByProductIdAndName(conn, new Integer(productId), paramName);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public SoftwareEntityParameter findSoftwareEntityParameterByEntryIdAndName(final int entryId, final String paramName) {
		try {
			return (SoftwareEntityParameter) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByEntryIdAndName(conn, new Integer(entryId), paramName);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findSoftwareEntityParameterByEntryId(final int entryId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByEntryId(conn, new Integer(entryId));
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}	
	

	public Collection findSoftwareEntityParametersByProductId(final int productId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareEntityParameterDao().findByProductId(conn, new Integer(productId));
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public SoftwareStackEntry findSoftwareStackEntry(final int entryId) {
		try {
			return (SoftwareStackEntry) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareStackEntryDao().findByEntryId(conn, entryId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
    /**
     * Finds dcm objects associated with a provided stack id. 
     * @param stackId The stack id of the objects.
     * @return A collection of DcmObjectSoftwareStack objects.
     */
	public Collection findDcmObjectStackByStackId(final int stackId) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectSoftwareStackDao().findByStackId(conn, stackId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
    
    /**
     * Finds a software stack associated with a provided dcm object id. 
     * @param dcmId The dcm object id of the DcmObjectSoftwareStack object.
     * @return A DcmObjectSoftwareStack.
     */
	public DcmObjectSoftwareStack findDcmObjectStackByDcmObjectId(final int dcmId) {	
		// Returns the single stack link for the dcm object; deleteDcmObjectSoftwareStack relies on
		// the same lookup.
		try {
			return (DcmObjectSoftwareStack) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, dcmId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

    /**
     * Creates a new software stack.
     * @param product The software stack to insert.
     * @throws DataCenterException
     */
	public void createDcmObjectSoftwareStack(final DcmObjectSoftwareStack product) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDcmObjectSoftwareStackDao().insert(conn, product);		
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Removes the software stack and the link that ties it to the dcm object, both on one
	 * connection. When the dcm object has no stack link, the method returns without error and
	 * deletes nothing.
	 */
	public void deleteDcmObjectSoftwareStack(final int dcmId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					DcmObjectSoftwareStack dcmStack = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, dcmId);
					if (dcmStack == null) {
						return;
					}
					// The stack row is deleted by the stack id held in the link, and then the link
					// row is deleted by its own id.
					daos.getSoftwareStackDao().delete(conn, dcmStack.getStackId());
					daos.getDcmObjectSoftwareStackDao().delete(conn, dcmStack.getId());
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Software products of type id 3 are host platform software.
	private boolean isHostPlatformSoftware(Connection conn, int productId) throws SQLException {
		// Uses the caller's connection, so this lookup is part of the caller's transaction and not
		// a separate one.
		SoftwareProduct softwareProduct = daos.getSoftwareProductDao().findByProductId(conn, productId);
		return softwareProduct.getTypeId().intValue() == SoftwareType.HOST_PLATFORM;
	}

	public void createSoftwareAssociation(final SoftwareAssociation assoc) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					createSoftwareAssociation(assoc, conn);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Inserts the association, then adds a host platform row for the same managed system when the
	 * product is host platform software. Taking the caller's connection lets this run inside a
	 * larger transaction; the one-argument overload wraps it in its own TransactionTemplate.
	 */
	public void createSoftwareAssociation(SoftwareAssociation assoc, Connection conn) throws SQLException {
		daos.getSoftwareAssociationDao().insert(conn, assoc);
		// Checked only after the insert. The product's type alone decides whether the managed
		// system also gets a host platform row.
		if (isHostPlatformSoftware(conn, assoc.getProductId())) {
			createHostPlatform(new HostPlatform(assoc.getManagedSystemId()), conn);
		}
	}
	
	/**
	 * Writes only the association row. Unlike create and delete, no host platform row is added or
	 * removed here, even when the product id changes.
	 */
	public void updateSoftwareAssociation(final SoftwareAssociation assoc) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getSoftwareAssociationDao().update(conn, assoc);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public void deleteSoftwareAssociation(final int id) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					deleteSoftwareAssociation(id, conn);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Reads the association before deleting it, because its product id and managed system id
	 * decide whether a host platform row must go and which one. Once the association row is
	 * deleted they can no longer be looked up. The host platform row is removed first and the
	 * association row last.
	 */
	public void deleteSoftwareAssociation(int id, Connection conn) throws SQLException, DataCenterException {
		SoftwareAssociation softwareAssociation = daos.getSoftwareAssociationDao().findByPrimaryKey(conn, id);
		// Checked before the delete below. Without it, the managed system would keep a host
		// platform row after its host platform software association is removed.
		if (isHostPlatformSoftware(conn, softwareAssociation.getProductId())) {
			deleteHostPlatform(softwareAssociation.getManagedSystemId(), conn);
		}
		daos.getSoftwareAssociationDao().delete(conn, id);
	}

	public SoftwareAssociation findSoftwareAssocByProductAndManagedSystemId(final int productId,
			final int systemId) {
		try {
			return (SoftwareAssociation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareAssociationDao().findByProductAndManagedSystemId(conn, productId, systemId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public Collection findSoftwareAssocByManagedSystemId(final int systemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, systemId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findSoftwareAssocByProductId(final int productId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSoftwareAssociationDao().findByProductId(conn, productId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The whole recommendation is loaded, one field is changed, and the record is written back,
	 * all on one connection. The three setters below follow the same steps and differ only in
	 * which field they set.
	 */
	public void setRecommendationStatus(final int recommendationId, final int status) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setStatus(status);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void setRecommendationApprovalTime(final int recommendationId, final Date time) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setApprovalTime(time);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public void setRecommendationApprovedBy(final int recommendationId, final String approvedBy) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setApprovedBy(approvedBy);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public void setRecommendationCompletionTime(final int recommendationId, final Date time) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					Recommendation recommendation = dao.findByPrimaryKey(conn, recommendationId);
					recommendation.setCompletionTime(time);
					dao.update(conn, recommendation);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createRecommendation(com.quasavio.kanaha.datacentermodel.Recommendation)
	 */
	public Recommendation createRecommendation(final Recommendation recommendation) throws DataCenterException {
		try {
			return (Recommendation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					RecommendationDAO dao = daos.getRecommendationDao();
					// insert returns the new key, and the record is read back with it. The caller
					// therefore gets the row as stored, not the object it passed in. update() is
					// used because this writes, even though it also yields a value.
					int recommendationId = dao.insert(conn, recommendation);
					value = dao.findByPrimaryKey(conn, recommendationId);
				}
			}.update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findRecommendation(int)
	 */
	public final Recommendation findRecommendation(final int recommendationId) {
		try {
			return (Recommendation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPrimaryKey(conn, recommendationId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllRecommendations()
	 */
	public Collection findAllRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findAll(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findActiveRecommendations()
	 */
	public Collection findActiveRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findActive(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The in-progress finders take no dates. The application, cluster, server and pool variants
	 * each pass a single int id straight to the DAO.
	 */
	public Collection findInProgressRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgress(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findInProgressRecommendationsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByApplication(conn, applicationId);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findInProgressRecommendationsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByCluster(conn, clusterId);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findInProgressRecommendationsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByServer(conn, serverId);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findInProgressRecommendationsByPool(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findInProgressByPool(conn, serverId);
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findPendingRecommendations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findPending(conn);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Both dates go to the DAO unchanged. The period finders below all take this form and differ
	 * only in the status they ask for and whether an application or cluster id narrows the search.
	 */
	public Collection findPendingRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPendingAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findInProgressRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByInProgressAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findDeployedRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findDeployedWithFailureRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedWithFailureAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findObsoleteRecommendationsByPeriod(final Date startDate, final Date endDate) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByObsoleteAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findCancelledRecommendationsByPeriod(final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByCancelledAndPeriod(conn, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findPendingRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPendingByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findInProgressRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByInProgressByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findDeployedRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findDeployedWithFailureRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByDeployedWithFailureByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findObsoleteRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByObsoleteByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findCanceledRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByCanceledByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findAllRecommendationsByApplicationAndPeriod(final int applicationId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findAllByApplicationAndPeriod(conn, applicationId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	
	public Collection findPendingRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationDao().findByPendingByClusterAndPeriod(conn, clusterId, startDate, endDate);	
				}
			}.select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/*
	 * Read-only facade over the recommendation and recommendation-request DAOs. Every finder has the
	 * same shape. It builds a fresh TransactionTemplate, runs one DAO query inside transaction() using
	 * the template's conn, and returns the result of select(). Any failure goes through rethrow. A
	 * new finder should copy that shape, including the final parameters and the Throwable catch.
	 */
    /**
     * The parameters are final because the anonymous TransactionTemplate reads them from inside
     * transaction(), and Java only lets an inner class capture final locals. Both dates go to the
     * DAO unchanged. There is no null check and no start-before-end check at this level.
     */
    public Collection findInProgressRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
            	// A new template per call keeps conn and value local to this one invocation, so
            	// concurrent callers never share them. The anonymous class also keeps a reference
            	// to this instance so it can reach daos.
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				// transaction() returns void, so the template's value field is the only
        				// way to hand the DAO result out to select().
        				value = daos.getRecommendationDao().findByInProgressByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            // The cast assumes the DAO produced a Collection. If it did not, the
            // ClassCastException is caught by the handler below like any other failure.
            return (Collection) tt.select();
	} catch (Throwable t) {
		// Catching Throwable sends SQL errors, runtime exceptions, errors and a failed cast
		// through rethrow alike. Writing throw on its result lets the compiler treat this branch
		// as ending, so no return is needed after the catch.
		throw rethrow(t);
	}
    }

    public Collection findDeployedRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedWithFailureByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByObsoleteByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByCanceledByClusterAndPeriod(conn,
						clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findAllRecommendationsByClusterAndPeriod(final int clusterId, final Date startDate, final Date endDate) {

    	try {
           	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllByClusterAndPeriod(conn,
        				      clusterId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    /**
     * Server-scoped variants of the cluster finders above. requestServerId is passed unchanged
     * along with the same date pair.
     */
    public Collection findPendingRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {
    	
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByPendingByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
   		throw rethrow(t);
	}
    }

    public Collection findInProgressRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {
    
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
   	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByInProgressByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
  	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findDeployedRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    	try {
             	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedWithFailureByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {
    
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByObsoleteByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
  	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByCanceledByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findAllRecommendationsByServerAndPeriod(final int requestServerId, final Date startDate, final Date endDate) {

    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllByServerAndPeriod(conn,
						requestServerId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    /**
     * Pool-scoped variants, with the same template pattern and the same unchecked date range.
     */
    public Collection findPendingRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {

    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByPendingByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
 	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findInProgressRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByInProgressByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
    	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findDeployedRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    	
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByDeployedWithFailureByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
   		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {
    
    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByObsoleteByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {

    	try {
            	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findByCanceledByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }
    
    public Collection findAllRecommendationsByPoolAndPeriod(final int poolId, final Date startDate, final Date endDate) {

    
    	try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllByPoolAndPeriod(conn,
						poolId,startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
    }


    /**
     * This is the only period query with no id filter, so its result is bounded by the date range
     * alone.
     */
    public Collection findAllRecommendationsByPeriod(final Date startDate, final Date endDate) {
    
    	try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findAllAndPeriod(conn,
						startDate,endDate);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
		throw rethrow(t);
	}
     
    }
    
    /**
     * From here on the finders take no date range. Each one hands a single id, or nothing, to the
     * matching DAO finder.
     */
    public Collection findPendingRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findPendingRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findPendingRecommendationsByServer(final int serverId) {
        try {
            TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findPendingRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findPendingByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
    
    /**
     * This listing takes no arguments, so the anonymous class captures nothing but the enclosing
     * instance, which it needs for daos.
     */
    public Collection findDeployedRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployed(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findDeployedRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findDeployedRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findDeployedRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findDeployedRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailure(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByCluster(final int clusterId) {
        try {
       		TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findDeployedWithFailureRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findDeployedWithFailureByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsolete(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findObsoleteRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findObsoleteRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findObsoleteByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findCanceledRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceled(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByApplication(final int applicationId) {
        try {
       		TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCanceledRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCanceledByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCurrentRecommendations() {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrent(conn);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findCurrentRecommendationsByApplication(final int applicationId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByApplication(conn,
						applicationId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findCurrentRecommendationsByCluster(final int clusterId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByCluster(conn,
						clusterId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }
   
    public Collection findCurrentRecommendationsByServer(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByServer(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    public Collection findCurrentRecommendationsByPool(final int serverId) {
        try {
        	TransactionTemplate tt = new TransactionTemplate() {
    	    		protected void transaction() throws SQLException {
        				value = daos.getRecommendationDao().findCurrentByPool(conn,
						serverId);
                }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }


    /**
     * This finder queries the request DAO, not the recommendation DAO, keyed by the
     * recommendation's id.
     */
    public Collection findRecommendationRequestsByRecommendationId(final int recommendationId) {
        try {

        	TransactionTemplate tt = new TransactionTemplate() {
    			protected void transaction() throws SQLException {
    				RecommendationRequestDAO dao = daos.getRecommendationRequestDao();
        			// Unlike the recommendation finders, the request DAO receives the id as an
        			// Integer object. new Integer creates a separate object on every call.
        			value = dao.findByRecommendationId(conn,new Integer(recommendationId));
   	        }
            };
            
            return (Collection) tt.select();
	} catch (Throwable t) {
  		throw rethrow(t);
	}
    }

    /**
     * Declared final, so a subclass cannot override this finder, although it can override all the
     * others in the class.
     */
    public final Collection findRecommendationRequestsByClusterId(final int clusterId) {

	try {
 	        TransactionTemplate tt = 
                    new TransactionTemplate() {
                        protected void transaction() throws SQLException {
                            value = daos.getRecommendationRequestDao().findByCluster(conn,
                            new Integer(clusterId));
                        }
                    };
        
                return (Collection) tt.select();
	} catch (Throwable t) {
 		throw rethrow(t);
	}
    }

	/*
	 * In-process implementation of CommonUC. Each public method opens its own transaction, so two
	 * calls from a caller are never atomic together. daos must be set before any method runs, because
	 * every method dereferences it.
	 */
	public final RecommendationRequest findRecommendationRequest(final int requestId) {
		try {
			// Each method follows the same pattern. An anonymous TransactionTemplate does its work
			// in transaction() on conn and leaves the result in value. select() is used for reads
			// and update() for writes, and the returned object is cast to the method's return
			// type.
			return (RecommendationRequest) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findByPrimaryKey(conn, requestId);
				}
			}.select();
		} catch (Throwable undeclared) {
			// The result of rethrow is thrown, so the compiler sees that this path never falls
			// through without a return value. Every method handles failures the same way.
			throw rethrow(undeclared);
		}
	}
	
	/**
	 * Inserts the request and reads it back by its id in the same transaction, so the caller gets
	 * the stored row rather than the object passed in.
	 */
	public RecommendationRequest createRecommendationRequest(
			final RecommendationRequest request) throws DataCenterException {
		try {
			return (RecommendationRequest) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					final RecommendationRequestDAO dao = daos.getRecommendationRequestDao();
					dao.insert(conn, request);
					value = dao.findByPrimaryKey(conn, request.getRequestId());
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Inserts the request, reads it back by id with the extra flag, sets the success flag and
	 * writes it back. All of this happens in one update transaction, so either every step is kept
	 * or none is.
	 */
	public void setRecommendationRequestSuccess(final RecommendationRequest request,
			final boolean successful) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					final RecommendationRequestDAO dao = daos.getRecommendationRequestDao();
					dao.insert(conn, request);
					final RecommendationRequest _request = dao.findByPrimaryKey(
							conn, true, request.getRequestId());
					// The flag is stored as a Boolean wrapper, so the primitive is boxed here.
					_request.setSuccessful(new Boolean(successful));
					dao.update(conn, _request);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findFinishedRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFinished(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findInProgressRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findInProgress(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findInProgressRecommendationRequestsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findInProgressByApplication(
							conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findInProgressRecommendationRequestsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The DAO takes the cluster id as an Integer, so the int is wrapped.
					value = daos.getRecommendationRequestDao().findInProgressByCluster(
							conn, new Integer(clusterId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findInProgressRecommendationRequestsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findInProgressByServer(
							conn, new Integer(serverId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findSucceededRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceeded(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findSucceededRecommendationRequestsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceededByApplication(
							conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findSucceededRecommendationRequestsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceededByCluster(
							conn, new Integer(clusterId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findSucceededRecommendationRequestsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findSucceededByServer(
							conn, new Integer(serverId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findFailedRecommendationRequests() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailed(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findFailedRecommendationRequestsByApplication(final int applicationId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailedByApplication(
							conn, applicationId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findFailedRecommendationRequestsByCluster(final int clusterId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailedByCluster(
							conn, new Integer(clusterId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findFailedRecommendationRequestsByServer(final int serverId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRecommendationRequestDao().findFailedByServer(
							conn, new Integer(serverId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Route findRoute(final int routeId) {
		try {
			return (Route) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRouteDao().findByPrimaryKey(conn, routeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void createDefaultProtocolEndPoint(final DefaultProtocolEndPoint defaultEndPoint)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDefaultProtocolEndPointDAO().insert(conn, defaultEndPoint);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void updateDefaultProtocolEndPoint(final DefaultProtocolEndPoint defaultEndPoint)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDefaultProtocolEndPointDAO().update(conn, defaultEndPoint);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Default end points are keyed by managed system id and operation type id together, not by
	 * their own id.
	 */
	public void deleteDefaultProtocolEndPoint(final int managedSystemId, final int opeartionTypeId)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDefaultProtocolEndPointDAO().delete(conn, managedSystemId, opeartionTypeId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Finds the single default end point for a system and operation type. The overload below
	 * instead lists every default that uses a given end point.
	 */
	public DefaultProtocolEndPoint findDefaultProtocolEndPoint(final int managedSystemId,
			final int opeartionTypeId) {
		try {
			return (DefaultProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDefaultProtocolEndPointDAO().findBySystemOperation(
							conn, managedSystemId, opeartionTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Returns all default end point rows that refer to this end point id. The result may be empty.
	 */
	public Collection findDefaultProtocolEndPoint(final int protocolEndPointId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(
							conn, protocolEndPointId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createProtocolEndPoint(final ProtocolEndPoint protocolEndPoint) 
			throws DataCenterException {
		try {
			// Returns the id produced by the insert, not a re-read of the end point.
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
	                // insert returns the new end point id. It is boxed to travel through value and
	                // unboxed after update() returns.
	                value = new Integer(daos.getProtocolEndPointDAO().insert(conn, protocolEndPoint));
				}
	        }.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void updateProtocolEndPoint(final ProtocolEndPoint protocolEndPoint)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getProtocolEndPointDAO().update(conn, protocolEndPoint);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteProtocolEndPoint(final int protocolEndPointId)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// This resolves to the protected overload that takes a Connection, so the
					// whole cascade runs inside this single update transaction.
					deleteProtocolEndPoint(conn, protocolEndPointId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/**
	 * Removes an end point together with what refers to it, all on the caller's connection. The
	 * default end point rows, the credentials and the workflows are removed first, and the end
	 * point row is deleted last, so nothing is left pointing at an end point that is gone.
	 */
	protected void deleteProtocolEndPoint(final Connection conn, final int protocolEndPointId)
			throws SQLException, DataCenterException {
        Iterator i = daos.getDefaultProtocolEndPointDAO().findByDefaultEndPointId(
                conn, protocolEndPointId).iterator();
        while (i.hasNext()) {
            DefaultProtocolEndPoint defaultPEP = (DefaultProtocolEndPoint)i.next();
            daos.getDefaultProtocolEndPointDAO().delete(conn,
                    defaultPEP.getManagedSystemId(), defaultPEP.getOperationTypeId());
        }
        deleteAllUserCredentialsByProtocolEndPoint(conn, protocolEndPointId);
        deleteDcmObjectWorkflowsByObjectId(protocolEndPointId);
        daos.getProtocolEndPointDAO().delete(conn, protocolEndPointId);
	}

	public ProtocolEndPoint findProtocolEndPoint(final int protocolEndPointId) {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findById(conn, protocolEndPointId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findProtocolEndPointsByDevice(final int managedSystemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findByManagedSystem(
							conn, new Integer(managedSystemId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findProtocolEndPointsByTypeAndSystemId(final int typeId, final int managedSystemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findByTypeAndManagedSystem(
							conn, typeId, new Integer(managedSystemId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public ProtocolEndPoint findProtocolEndPointBySystemProtocolPortContext(
			final int managedSystemId, final int systemProtocolId, final int port, final String context) {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// A null context means "no context": the first end point whose context is null
					// or only whitespace wins. If none qualifies, value is never assigned. A
					// non-null context, even an empty one, goes to the exact-match query instead.
					if (context == null) {
						// Without a context, take the first end point whose context is blank
						Collection pepContexts = daos.getProtocolEndPointDAO().findBySystemProtocolPort(
								conn, new Integer(managedSystemId), systemProtocolId, port);
						for (Iterator iterPeps = pepContexts.iterator(); iterPeps.hasNext();) {
							final ProtocolEndPoint pep = (ProtocolEndPoint)iterPeps.next();
							if (pep.getContext() == null || pep.getContext().trim().length() == 0) {
								value = pep;
								return;
							}
						}
					}
					else {
						value = daos.getProtocolEndPointDAO().findBySystemProtocolPortContext(
								conn, new Integer(managedSystemId), systemProtocolId, port, context);
					}
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The context is passed through unchanged, null included, with no blank-context handling like
	 * the system protocol lookup above.
	 */
	public ProtocolEndPoint findProtocolEndPointBySystemAppProtocolPortContext(
			final int managedSystemId, final int appProtocolId, final int port, final String context) {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findBySystemAppProtocolPortContext(
							conn, new Integer(managedSystemId), appProtocolId, port, context);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findProtocolEndPointBySystemAppProtocolContext(final int managedSystemId,
			final int appProtocolId, final String context) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findBySystemAppProtocolContext(
							conn, new Integer(managedSystemId), appProtocolId, context);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Lists end points of the system that act as hosts for the given operation type.
	 */
	public Collection findHostProtocolEndPointsBySystemAndOperationType(final int managedSystemId,
			final int operationTypeId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findHostsByManagedSystemAndOperationType(
						conn, new Integer(managedSystemId), operationTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/**
	 * host selects whether host or non-host end points of the system and application protocol are
	 * returned.
	 */
	public Collection findProtocolEndPointsBySystemAppProtocolHost(final int managedSystemId,
			final int protocolId, final boolean host) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getProtocolEndPointDAO().findByManagedSystemAppProtocolHost(
						conn, new Integer(managedSystemId), protocolId, host);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public final UserCredentials findUserCredential(final int userCredentialId) {
		try {
	    	return (UserCredentials) new TransactionTemplate() {
	    		protected void transaction() throws SQLException {
	    			value = daos.getUserCredentialsDao().findById(conn, userCredentialId);
	    		}
	    	}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
    }

	/**
	 * Looks up the credential and its end point on the same connection, then delegates the actual
	 * removal to the private overload.
	 */
	public void deleteUserCredentials(final int credId)	throws DataCenterException {
		try {
	    	new TransactionTemplate() {
	    		protected void transaction() throws SQLException {
	    			final UserCredentials cred = daos.getUserCredentialsDao().findById(conn, credId);
	    			deleteUserCredentials(
						conn, cred, daos.getProtocolEndPointDAO().findById(conn, cred.getProtocolEndPointId()));
	    		}
	    	}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
    }

    /**
     * Order matters: the credential's properties go first. The end point's default is cleared only
     * when it names this credential, and the type-specific row is removed last. pep must not be
     * null, since its default id is read before anything else.
     */
    private void deleteUserCredentials(final Connection conn, final UserCredentials cred, final ProtocolEndPoint pep)
    		throws SQLException {
        final int credId = cred.getId();
        daos.getPropertiesDao().delete(conn, credId);
        // The default id is an Integer that may be null, so it is checked before intValue() to
        // avoid unboxing null.
        if (pep.getDefaultCredentialsId() != null
            && pep.getDefaultCredentialsId().intValue() == credId) {
            pep.setDefaultCredentialsId(null);
            daos.getProtocolEndPointDAO().update(conn, pep);
        }
        final int typeId = cred.getCredentialsTypeId();
        // Credential types are matched by id. Any type other than password, RSA or SNMP has no
        // type-specific row removed here.
        if (typeId == CredentialsType.PASSWORD.getId()) {
            daos.getPasswordCredentialsDAO().delete(conn, credId);
        }
        else if (typeId == CredentialsType.RSA.getId()) {
            daos.getRsaCredentialsDAO().delete(conn, credId);
        }
        else if (typeId == CredentialsType.SNMP.getId()) {
            daos.getSNMPCredentialsDAO().delete(conn, credId);
        }
    }

    /**
     * Runs the per-end-point credential cleanup in its own update transaction.
     * deleteProtocolEndPoint reuses the private form of it inside its larger cascade.
     */
    public void deleteAllUserCredentialsByProtocolEndPointId(final int pepId)
    		throws DataCenterException {
    	try {
	    	new TransactionTemplate() {
	    		protected void transaction() throws SQLException, DataCenterException {
	    			deleteAllUserCredentialsByProtocolEndPoint(conn, pepId);
	    		}
	    	}.update();
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }
    
    public Collection findAppProtocolByOperationType(final int operationTypeId) {
    	try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getApplicationProtocolOperationDAO().findByOperationType(
	                        conn, operationTypeId);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }

    public ApplicationProtocol findApplicationProtocol(final int id) {
    	try {
	        return (ApplicationProtocol) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getApplicationProtocolDAO().findByPrimaryKey(conn, id);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }
    
    public ApplicationProtocol findApplicationProtocolByName(final String name) {
    	try {
	        return (ApplicationProtocol) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getApplicationProtocolDAO().findByName(conn, name);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }
    
    public Collection findCompatibleAppProtocolByClientProtocol(final int clientProtocolId) {
    	try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getCompatibleAppProtocolDAO().findByClientProtocol(
	                        conn, clientProtocolId);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }
    
    public Collection findCompatibleAppProtocolByHostProtocol(final int hostProtocolId) {
    	try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getCompatibleAppProtocolDAO().findByHostProtocol(
	                        conn, hostProtocolId);
	            }
	        }.select();
    	} catch (Throwable undeclared) {
    		throw rethrow(undeclared);
    	}
    }
    
    /**
     * Loads the end point once and hands that same object to every credential deletion. After the
     * first deletion clears its default credentials id, later ones see null, so the end point row
     * is rewritten at most once.
     */
    private void deleteAllUserCredentialsByProtocolEndPoint(final Connection conn, final int pepId)
    		throws DataCenterException, SQLException {
        ProtocolEndPoint pep = daos.getProtocolEndPointDAO().findById(conn, pepId);
        Iterator iter = daos.getUserCredentialsDao().findByProtocolEndPoint(conn, pep.getId()).iterator();
        while (iter.hasNext()) {
        	deleteUserCredentials(conn, (UserCredentials)iter.next(), pep);
        }
    }

	/*
	 * Implements CommonUC by running every call on the DAOs in daos inside an anonymous
	 * TransactionTemplate. Reads go through select() and writes through update(). Either one hands
	 * back whatever transaction() assigned to value.
	 */
	public Collection findUserCredentialsByProtocolEndPointId(final int pepId) {
		try {
			// The parameters are final because the anonymous TransactionTemplate subclass captures
			// them. This pattern repeats in every method below.
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getUserCredentialsDao().findByProtocolEndPoint(conn, pepId);
				}
			}.select();
		} catch (Throwable undeclared) {
			// Every Throwable, checked or not, is passed to rethrow, and whatever it returns is
			// thrown. Callers therefore see only what rethrow maps the failure to.
			throw rethrow(undeclared);
		}
	}

	public InterfaceCard findInterfaceCard(final int interfaceCardId) {
		try {
			return (InterfaceCard) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getInterfaceCardDAO().findByCardId(conn,
							interfaceCardId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findInterfaceCardsBySystemId(final int managedSystemId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getInterfaceCardDAO().findBySystemId(conn,
							managedSystemId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findPortsByCardIdAndPortType(final int cardId,
			final int portType) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getInterfaceCardPortDAO().findByCardIdAndPortType(
							conn, cardId, portType);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The argument is the id of a port on one end of a connection, not the id of the port that is
	 * returned.
	 */
	public InterfaceCardPort findPortByConnectedPort(
			final int connectedPortId) {
		try {
			return (InterfaceCardPort) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// A connection row may hold the given port as either its first or its second
					// end. Both columns are searched, and the port at the opposite end is
					// returned.
					PortConnection pc = null;
					pc = daos.getPortConnectionDAO().findByPortId1(conn,
							connectedPortId);
					// A match on the first column wins. The second column is searched only when no
					// row has the port as its first end.
					if (pc != null) {
						value = daos.getInterfaceCardPortDAO().findByPortId(conn,
								pc.getPortId2());
						return;
					}
					// If neither lookup finds a connection, value is never assigned here. The
					// result is then whatever select() yields for an unset value.
					pc = daos.getPortConnectionDAO().findByPortId2(conn,
							connectedPortId);
					if (pc != null) {
						value = daos.getInterfaceCardPortDAO().findByPortId(conn,
								pc.getPortId1());
						return;
					}
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public ProtocolEndPoint findProtocolEndPointByInterfaceCardPort(
			final int icPortId) throws DataCenterException {
		try {
			return (ProtocolEndPoint) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// This DAO method takes an Integer rather than an int, hence the boxing.
					value = daos.getProtocolEndPointDAO().findByInterfaceCardPort(
							conn, new Integer(icPortId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public PasswordCredentials findPasswordCredential(final int credentialsId) {
		try {
			return (PasswordCredentials) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPasswordCredentialsDAO().findById(conn,
							credentialsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public RsaCredentials findRsaCredential(final int credentialsId) {
		try {
			return (RsaCredentials) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getRsaCredentialsDAO().findById(conn,
							credentialsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public SNMPCredentials findSNMPCredential(final int credentialsId) {
		try {
			return (SNMPCredentials) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSNMPCredentialsDAO().findById(conn,
							credentialsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public final MonitoringApplication findMonitoringApplication(
			final int monitorAppId) {
		try {
			return (MonitoringApplication) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringApplicationDAO().findByMonitorAppId(
							conn, monitorAppId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This overload looks the application up by name instead of by id.
	 */
	public final MonitoringApplication findMonitoringApplication(
			final String monitorAppName) {
		try {
			return (MonitoringApplication) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringApplicationDAO().findByName(conn,
							monitorAppName);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllMonitoringApplications() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringApplicationDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public MonitoringConfiguration findMonitoringConfiguration(
			final int monitorConfigId) {
		try {
			return (MonitoringConfiguration) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringConfigurationDAO().findByMonitorConfigId(conn,
							monitorConfigId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	public Collection findAllMonitoringConfigurations() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringConfigurationDAO()
							.findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/**
	 * Only configurations belonging to the given monitoring application id are returned.
	 */
	public Collection findAllMonitoringConfigurationsByMonitoringApplicationId(final int monitorAppId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringConfigurationDAO()
							.findByMonitorAppId(conn, monitorAppId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}	

	public Collection findMonAppConfigAssociationsForResource(
			final int resourceId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonAppConfigResourceAssociationDAO()
							.findByResourceDcmObjectId(conn, resourceId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Find all the MAC associations which belong to this resource group. Use its Dcm Object ID
	 * for the search.
	 * 
	 * @param groupId
	 *            the Dcm Object id of the group to be found
	 * @return a Collection of the MonAppConfigGroupAssociations in the group
	 *         identified by groupId
	 */
	public Collection findAllMonAppConfigGroupAssociationsByGroupID(final int groupId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonAppConfigGroupAssociationDAO()
							.findByGroupDcmObjectId(conn, groupId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public void createDiscoverable(final Discoverable discoverable) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoverableDao().insert(conn, discoverable);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void updateDiscoverable(final Discoverable discoverable) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoverableDao().update(conn, discoverable);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoverable(final int dcmObjectId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				// transaction() declares DataCenterException as well as SQLException, so the
				// delete may throw either one.
				protected void transaction() throws SQLException,
						DataCenterException {
					daos.getDiscoverableDao().delete(conn, dcmObjectId);

				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * With checkFirst set, the lookup and the delete run as two separate template calls, not as
	 * one transaction.
	 */
	public void deleteDiscoverable(int dcmObjectId, boolean checkFirst)
			throws DataCenterException {

		// If they want to check, then see if the object exists before deleting
		// it
		if (checkFirst && findDiscoverable(dcmObjectId) != null)
			this.deleteDiscoverable(dcmObjectId);

		// If they don't want to check, just delete
		else if (checkFirst == false)
			this.deleteDiscoverable(dcmObjectId);

		// If none of the above, then they want to check first, doesn't exist,
		// so don't try to delete it

	}

	/**
	 * Every discoverable row is returned, with no filtering by state or type.
	 */
	public Collection findAllDiscoverable() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoverableDao().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}

	}

	/**
	 * Only the rows the DAO treats as newly discovered are returned.
	 */
	public Collection findAllNewDiscoverable() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoverableDao().findAllNewDiscovered(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The lookup is by primary key, the DCM object id. deleteDiscoverable with checkFirst relies
	 * on this returning null to skip the delete.
	 */
	public Discoverable findDiscoverable(final int dcmObjectId) {
		try {
			return (Discoverable) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoverableDao().findByPrimaryKey(conn,
							dcmObjectId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The rows are filtered by object type id.
	 */
	public Collection findDiscoverableByType(final int objectTypeId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoverableDao().findByTypeId(conn, objectTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createDiscovery(final Discovery disc) throws DataCenterException {
		try {
			// The int returned by insert is boxed to pass through value and unboxed on return. The
			// method returns exactly what the DAO insert returned.
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = new Integer(daos.getDiscoveryDAO().insert(conn, disc));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void updateDiscovery(final Discovery disc) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryDAO().update(conn, disc);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscovery(final int discoveryId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// Rows tied to the discovery go first and the discovery row goes last:
					// associations, executions, workflows and properties, then the discovery
					// itself. Deleting the discovery row earlier would leave these rows keyed to
					// an id that no longer exists. The first two calls each build their own
					// TransactionTemplate rather than using conn.
					deleteDiscoveryAssociation(discoveryId);
					deleteDiscoveryExecution(discoveryId);
					deleteDcmObjectWorkflowsByObjectId(discoveryId);
					daos.getPropertiesDao().delete(conn, discoveryId);
					daos.getDiscoveryDAO().delete(conn, discoveryId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Discovery findDiscovery(final int discoveryId) {
		try {
			return (Discovery) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryDAO().findByDiscoveryId(conn,
							discoveryId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}

	}

	public Collection findAllDiscovery(final int deviceId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// This reads the discovery association DAO by managed system id, the same
					// query that findDiscoveryAssociationByDcmObjectId runs. It does not read the
					// discovery DAO.
					value = daos.getDiscoveryAssociationDAO().findByManagedSystemId(conn, deviceId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllDiscovery() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void createDiscoveryAssociation(final DiscoveryAssociation discoveryAssociation) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryAssociationDAO().insert(conn, discoveryAssociation);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoveryAssociation(final int discoveryId, final int dcmObjectId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				// This removes the single row matching both the discovery id and the managed
				// system id.
				protected void transaction() throws SQLException,
						DataCenterException {
					daos.getDiscoveryAssociationDAO().delete(conn, discoveryId, dcmObjectId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoveryAssociation(final int discoveryId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// Each association found is removed through the two-key overload, one row at a
					// time, and each removal opens its own TransactionTemplate. An empty result
					// deletes nothing.
					Collection collDiscoveryAssociation = daos.getDiscoveryAssociationDAO().findByDiscoveryId(conn, discoveryId);
					Iterator iterDiscoveryAssociation = collDiscoveryAssociation.iterator();
					while (iterDiscoveryAssociation.hasNext()) {
						DiscoveryAssociation discoveryAssociation =
							(DiscoveryAssociation)iterDiscoveryAssociation.next();
						deleteDiscoveryAssociation(discoveryId, discoveryAssociation.getManagedSystemId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoveryAssociationByDcmObjectId(final int dcmObjectId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// This is the same pattern keyed by managed system id. Each row's own
					// discovery id is read back, so the row is removed by its full discovery and
					// managed system pair.
					Collection collDiscoveryAssociation = daos.getDiscoveryAssociationDAO().findByManagedSystemId(conn, dcmObjectId);
					Iterator iterDiscoveryAssociation = collDiscoveryAssociation.iterator();
					while (iterDiscoveryAssociation.hasNext()) {
						DiscoveryAssociation discoveryAssociation =
							(DiscoveryAssociation)iterDiscoveryAssociation.next();
						deleteDiscoveryAssociation(discoveryAssociation.getDiscoveryId(), discoveryAssociation.getManagedSystemId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public DiscoveryAssociation findDiscoveryAssociation(final int discoveryId, final int dcmObjectId) {
		try {
			return (DiscoveryAssociation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryAssociationDAO().findByDiscoveryAndManagedSystemId(conn, discoveryId, dcmObjectId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findDiscoveryAssociationByDiscoveryId(final int discoveryId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryAssociationDAO().findByDiscoveryId(conn, discoveryId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findDiscoveryAssociationByDcmObjectId(final int dcmObjectId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryAssociationDAO().findByManagedSystemId(conn, dcmObjectId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void createDiscoveryExecution(final DiscoveryExecution discoveryExecution) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryExecutionDAO().insert(conn, discoveryExecution);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void updateDiscoveryExecution(final DiscoveryExecution discoveryExecution) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryExecutionDAO().update(conn, discoveryExecution);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoveryExecution(final int discoveryId, final int dcmObjectId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// This removes the single execution row matching both the discovery id and the
					// managed system id.
					daos.getDiscoveryExecutionDAO().delete(conn, discoveryId, dcmObjectId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoveryExecution(final int discoveryId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// Each execution found is removed through the two-key overload, one row at a
					// time. An empty result deletes nothing.
					Collection collDiscoveryExecution = daos.getDiscoveryExecutionDAO().findByDiscoveryId(conn, discoveryId);
					Iterator iterDiscoveryExecution = collDiscoveryExecution.iterator();
					while (iterDiscoveryExecution.hasNext()) {
						DiscoveryExecution discoveryExecution =
							(DiscoveryExecution)iterDiscoveryExecution.next();
						deleteDiscoveryExecution(discoveryId, discoveryExecution.getManagedSystemId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteDiscoveryExecutionByDcmObjectId(final int dcmObjectId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// Keyed by managed system id, each row's discovery id is read back so the row
					// is removed by its full pair.
					Collection collDiscoveryExecution = daos.getDiscoveryExecutionDAO().findByManagedSystemId(conn, dcmObjectId);
					Iterator iterDiscoveryExecution = collDiscoveryExecution.iterator();
					while (iterDiscoveryExecution.hasNext()) {
						DiscoveryExecution discoveryExecution =
							(DiscoveryExecution)iterDiscoveryExecution.next();
						deleteDiscoveryExecution(discoveryExecution.getDiscoveryId(), discoveryExecution.getManagedSystemId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllConfigDrift() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getConfigDriftDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public int createConfigDrift(final ConfigDrift cd) throws DataCenterException {
		try {
			// The insert result is boxed through value and unboxed, as in createDiscovery.
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = new Integer(daos.getConfigDriftDAO().insert(conn, cd));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/*
	 * Every public method runs its work inside an anonymous TransactionTemplate. update() is used for
	 * writes and select() for reads. The result is handed back through the template's value field, and
	 * any Throwable goes through rethrow.
	 */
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
			// rethrow returns the exception to throw. The explicit throw tells the compiler the
			// method ends here.
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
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
			throw rethrow(thrown);
		}
	}

	/*
	**	CommonUC facade to data center model
	**/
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

	/*
	 * Each public method without a Connection wraps its DAO calls in a TransactionTemplate. Reads use
	 * select and writes use update, and any Throwable is passed to rethrow. Overloads that take a
	 * Connection run on the caller's connection instead.
	 */
  /**
   * Picks the fabric of the switch behind the first nic of the platform that has a switch port. If
   * no nic has one, it falls back to the first fabric findAll returns. It returns null only when
   * there are no fabrics at all.
   */
  private SwitchFabric findSwitchFabricByHostPlatform(Connection conn, int hostPlatformId) throws SQLException {
    Collection nics = daos.getNicDao().findBySystemId(conn, hostPlatformId);
    for (Iterator nicsIter = nics.iterator(); nicsIter.hasNext();) {
      Nic nic = (Nic) nicsIter.next();

      // take the first switch we find for this nic
      SwitchPort switchPort = daos.getSwitchPortDao().findByNic(conn, new Integer(nic.getId()));
      if (switchPort != null) {
        Switch aSwitch = daos.getSwitchDao().findByPrimaryKey(conn, switchPort.getSystemId());
        return daos.getSwitchFabricDao().findByPrimaryKey(conn, aSwitch.getSwitchFabricId());
      }
    }

    // if no relationship to another system object, take the first
    // SwitchFabric in our table.
    Collection switchFabrics = daos.getSwitchFabricDao().findAll(conn);
    for (Iterator switchFabricsIter = switchFabrics.iterator(); switchFabricsIter.hasNext();) {
      SwitchFabric switchFabric = (SwitchFabric) switchFabricsIter.next();
      // Returns on the first pass, so the result depends on the row order of findAll.
      return switchFabric;
    }

    return null;
  }

  /**
   * Creates the one virtual switch that belongs to a host platform, in the fabric chosen by
   * findSwitchFabricByHostPlatform, and returns the new switch id. A fabric must be found, because
   * its id is read without a null check.
   */
  private int allocateVirtualSwitch(Connection conn, int hostPlatformId) throws SQLException {
    SwitchFabric switchFabric = findSwitchFabricByHostPlatform(conn, hostPlatformId);
    HostPlatform hostPlatform = daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);

    // The switch name is the host platform name, a dash, then the SWITCH type name. For example, a
    // platform named "hp1" gives "hp1-" followed by that type name. The id -1 is passed in, and
    // the id that counts is the one insert returns.
    Switch virtualSwitch = new Switch(-1, DcmObjectType.SWITCH, null, hostPlatform.getName() + "-" + DcmObjectType.SWITCH
            .getName(), false, false, switchFabric.getId());
    // The physical container id ties this switch to its host platform; deallocateVirtualSwitch
    // finds the switch again only through this id, so it must stay set.
    virtualSwitch.setPhysicalContainerId(new Integer(hostPlatformId));

    return daos.getSwitchDao().insert(conn, virtualSwitch);
  }

  private void deallocateVirtualSwitch(Connection conn, int hostPlatformId) throws SQLException, DataCenterException {
    // A platform with no virtual switch is passed over without error; only the one switch found by
    // container id is deleted.
    Switch virtualSwitch = daos.getSwitchDao().findByPhysicalContainerId(conn, new Integer(hostPlatformId));
    if (virtualSwitch != null) {
      deleteSwitch(virtualSwitch.getId());
    }
  }

  /**
   * True exactly when a host platform row exists with this id.
   */
  public boolean isHostPlatform(final int serverId) {
    try {
      return ((Boolean) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Boolean(daos.getHostPlatformDAO().findByPrimaryKey(conn, serverId) != null);
        }
      }.select()).booleanValue();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Only the server id is used.
   */
  public boolean isHostPlatform(final Server server) {
    return isHostPlatform(server.getId());
  }

  /**
   * The insert and the virtual switch allocation run inside one update template.
   */
  public int createHostPlatform(final HostPlatform hostPlatform) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(createHostPlatform(hostPlatform, conn));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs on the caller's connection and transaction. The platform row is inserted first because
   * its new id is needed as the virtual switch's container and in its name.
   */
  public int createHostPlatform(final HostPlatform hostPlatform, final Connection conn) throws SQLException {
    int hostPlatformId = daos.getHostPlatformDAO().insert(conn, hostPlatform);
    allocateVirtualSwitch(conn, hostPlatformId);

    return hostPlatformId;
  }

  public void deleteHostPlatform(final int hostPlatformId) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException {
          deleteHostPlatform(hostPlatformId, conn);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The order matters. Both refusal checks run before anything is deleted. The virtual switch is
   * removed before the platform row, since that switch points to the platform.
   */
  public void deleteHostPlatform(final int hostPlatformId, final Connection conn) throws SQLException,
          DataCenterException {
    HostPlatform hostPlatform = daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);

    Collection virtualServers = daos.getServerDao().findByHostPlatformId(conn, hostPlatformId);

    if (!virtualServers.isEmpty()) {
      String[] params = { hostPlatform.getName()};
      throw new DataCenterException(ErrorCode.COPCOM228EdcmCannotDeleteHostPlatformWithServers, params);
    }

    // This calls the single-argument lookup, which runs in its own TransactionTemplate and not on
    // conn.
    if (findHostPlatformSoftwareByHostPlatform(hostPlatformId) != null) {
      String[] params = { hostPlatform.getName()};
      throw new DataCenterException(ErrorCode.COPCOM229EdcmCannotDeleteInstalledHostPlatform, params);
    }

    deallocateVirtualSwitch(conn, hostPlatformId);
    daos.getHostPlatformDAO().delete(conn, hostPlatformId);
  }

  public Collection findAllHostPlatforms() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getHostPlatformDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public HostPlatform findHostPlatform(final int hostPlatformId) {
    try {
      return (HostPlatform) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getHostPlatformDAO().findByPrimaryKey(conn, hostPlatformId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }


  public Integer findHostPlatformSoftwareByHostPlatform(final int hostPlatformId) {
    try {
      return (Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = findHostPlatformSoftwareByHostPlatform(hostPlatformId, conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the product id of the first associated product with type 3, or null if the platform
   * has no associations or none of that type.
   */
  public Integer findHostPlatformSoftwareByHostPlatform(int hostPlatformId, Connection conn) throws SQLException {
    Collection softwareAssociations = daos.getSoftwareAssociationDao().findByManagedSystemId(conn, hostPlatformId);
    for (Iterator iterSoftwareAssociations = softwareAssociations.iterator(); iterSoftwareAssociations.hasNext();) {
      SoftwareAssociation softwareAssociation = (SoftwareAssociation) iterSoftwareAssociations.next();

      SoftwareProduct softwareProduct = daos.getSoftwareProductDao()
              .findByProductId(conn, softwareAssociation.getProductId());

      // software product type 3 marks host platform software
      if (softwareProduct.getTypeId().intValue() == SoftwareType.HOST_PLATFORM)
        return new Integer(softwareProduct.getId());
    }
    return null;
  }

    public HostPlatform findHostPlatformByVirtualServer(final int virtualServerId) {
    try {
      return (HostPlatform) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getHostPlatformDAO().findByVirtualServerId(conn, virtualServerId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public San findSan(final int sanId) {
    try {
      return (San) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanDAO().findByPrimaryKey(conn, sanId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public San findSan(final String name) {
    try {
      return (San) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findAllSans() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int createSan(final San san) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getSanDAO().insert(conn, san));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateSan(final San san) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getSanDAO().update(conn, san);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  /**
   * Does not cascade. A SAN that still has any admin domain is refused, and the SAN row is left as
   * it is.
   */
  public void deleteSan(final int sanId) throws DataCenterException {
	 
    try {
    new TransactionTemplate() {
      protected void transaction() throws SQLException,DataCenterException
       {
          Collection sad=daos.getSanAdminDomainDAO().findBySanId(conn,sanId);
          if(sad.size() > 0){
             throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
          }else{
              daos.getSanDAO().delete(conn,sanId);
          }
          
      	  
        }
    }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public SanAdminDomain findSanAdminDomain(final int id) {
    try {
      return (SanAdminDomain) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public San findSanAdminDomain(final String name) {
    try {
      return (San) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findSanAdminDomainsBySanId(final int sanId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findBySanId(conn, sanId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findAllSanAdminDomains() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getSanAdminDomainDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int createSanAdminDomain(final SanAdminDomain sanAdminDomain) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getSanAdminDomainDAO().insert(conn, sanAdminDomain));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateSanAdminDomain(final SanAdminDomain sanAdminDomain) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getSanAdminDomainDAO().update(conn, sanAdminDomain);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Refuses if any FC switch is in the domain. Otherwise it removes, child before parent:
   * membership data and data paths, then each zone, then each zone set, then the domain itself.
   */
  public void deleteSanAdminDomain(final int sanAdminDomainId) throws DataCenterException {
    try {
    new TransactionTemplate() {
      protected void transaction() throws SQLException,DataCenterException
       {
           Collection fcSwitch=daos.getFcSwitchDAO().findBySanAdminDomainId(conn,new Integer(sanAdminDomainId));
          if(fcSwitch.size() > 0){
             throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
          }else{       
        	  
        	  // Zone sets are looked up with the admin domain id passed as the SAN fabric id.
        	  Collection zoneSets = daos.getZoneSetDAO().findBySanFabricId(conn, sanAdminDomainId);
        	  for (Iterator zoneSetIter = zoneSets.iterator(); zoneSetIter.hasNext();) {
        		  ZoneSet zoneSet = (ZoneSet) zoneSetIter.next();    
        		  Collection zones = daos.getZoneDAO().findByZoneSetId(conn, zoneSet.getId());
        		  for (Iterator zoneIter = zones.iterator(); zoneIter.hasNext();) {
        			  Zone zone = (Zone) zoneIter.next();
        			  Collection zmd = daos.getZoneMembershipDataDAO().findByZoneId(conn, zone.getId());
        			  // Both child collections are read before either is deleted, so the zone is
        			  // still present for both lookups.
        			  Collection dp = daos.getDataPathDAO().findByZoneId(conn, new Integer (zone.getId()));
        			  for (Iterator zmdIter = zmd.iterator(); zmdIter.hasNext();) {
        				  ZoneMembershipData zmData = (ZoneMembershipData) zmdIter.next();
        				  daos.getZoneMembershipDataDAO().delete(conn,zmData.getId());
        			  }
        			  for (Iterator dpIter = dp.iterator(); dpIter.hasNext();) {
        				  DataPath datapath = (DataPath) dpIter.next();
        				  daos.getDataPathDAO().delete(conn,datapath.getId());
        			  }
        			  // Deleted only after its membership data and data paths are gone.
        			  daos.getZoneDAO().delete(conn, zone.getId());
        		  }
        		  daos.getZoneSetDAO().delete(conn, zoneSet.getId());
        	  }
        	  
              daos.getSanAdminDomainDAO().delete(conn,sanAdminDomainId);
          }
          
        }
    }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public FcSwitch findFcSwitch(final int id) {
    try {
      return (FcSwitch) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public FcSwitch findFcSwitchByName(final String name) {
    try {
      return (FcSwitch) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findFcSwitchesBySanAdminDomainId(final int sadId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findBySanAdminDomainId(conn, new Integer(sadId));
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findAllFcSwitches() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getFcSwitchDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int createFcSwitch(final FcSwitch fcSwitch) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getFcSwitchDAO().insert(conn, fcSwitch));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateFcSwitch(final FcSwitch fcSwitch) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getFcSwitchDAO().update(conn, fcSwitch);
        }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Nics, network interfaces, interface cards and power outlets on the switch block the delete.
   * Protocol end points do not block it; they are deleted first, and then the switch row is
   * deleted.
   */
  public void deleteFcSwitch(final int fcSwitchId) throws DataCenterException {
    try {
    new TransactionTemplate() {
        protected void transaction() throws SQLException, DataCenterException
         {
             Collection nic=daos.getNicDao().findBySystemId(conn,fcSwitchId);
             Collection ni=daos.getNetworkInterfaceDao().findBySystemId(conn,fcSwitchId);
             Collection ic=daos.getInterfaceCardDAO().findBySystemId(conn,fcSwitchId);
             Collection po=daos.getPowerOutletDao().findByDeviceId(conn,new Integer(fcSwitchId));
            // Any one non-empty collection is enough to refuse, and nothing has been deleted at
            // that point.
            if(nic.size() > 0 || ni.size() > 0 || ic.size() > 0 || po.size() > 0 ){
               throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
            }else{
            	Collection protocolEndPoints = daos.getProtocolEndPointDAO().findByManagedSystem(conn,new Integer(fcSwitchId));
            	deleteProtocolEndPoints(conn, protocolEndPoints);
                daos.getFcSwitchDAO().delete(conn,fcSwitchId);
            }
        	
          }
      }.update();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
   
  }

  public LogicalVolume findLogicalVolume(final int id) {
    try {
      return (LogicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public LogicalVolume findLogicalVolumeByName(final String name) {
    try {
      return (LogicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findLogicalVolumesByStorageCapabilitiesId(final int scId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByStorageCapabilitiesId(conn, scId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findLogicalVolumesByVolumeContainerId(final int vgId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByVolumeContainerId(conn, vgId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findLogicalVolumesByVolumeContainerIdAndServerId(final int vgId, final int serverId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByVolumeContainerIdAndServerId(conn, vgId, serverId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findLogicalVolumesByLogicalVolumeTypeId(final int lvtId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findByLogicalVolumeTypeId(conn, lvtId);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Collection findAllLogicalVolumes() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getLogicalVolumeDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public int createLogicalVolume(final LogicalVolume logicalVolume) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = new Integer(daos.getLogicalVolumeDAO().insert(conn, logicalVolume));
        }
      }.update()).intValue();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

	/*
	 * Implements the CommonUC operations for logical volumes, file systems, mounts, volume containers,
	 * their access records and settings, and storage volumes on ports. Every method wraps its DAO
	 * calls in an anonymous TransactionTemplate and runs them against the template's conn. Reads go
	 * through select() and writes through update(). Whatever a body stores in value becomes the result
	 * of that call.
	 */
	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateLogicalVolume(com.quasavio.kanaha.datacentermodel.LogicalVolume)
	 */
	public void updateLogicalVolume(final LogicalVolume logicalVolume) throws DataCenterException {
		try {
			// The parameter is final because the anonymous subclass reads it. The language
			// requires this for locals captured by an inner class.
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getLogicalVolumeDAO().update(conn,logicalVolume);
				}
			}.update();
		} catch (Throwable undeclared) {
			// The throw keyword lets the compiler accept this catch as the end of the method.
			// Whatever rethrow returns is thrown, including for Errors and RuntimeExceptions
			// raised inside the body.
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteLogicalVolume(int)
	 */
	public void deleteLogicalVolume(final int logicalVolumeId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// All reads and deletes in this body share the same conn inside one update()
					// call. The dependency check therefore sees the same connection state as the
					// deletes that follow it.
					Collection dp = daos.getDiskPartitionDAO().findByLogicalVolume(conn,new Integer(logicalVolumeId));
					FileSystem fs = daos.getFileSystemDAO().findByLogicalVolumeId(conn,logicalVolumeId);
					// A volume that still has disk partitions or a file system is refused, and
					// nothing has been deleted at this point. A single partition or a file system
					// alone is enough to block it.
					if (dp.size() > 0 || fs!=null) {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					// The volume is loaded before it is deleted because its storage capabilities
					// id is still needed afterwards. Moving this line below the delete would leave
					// nothing to read that id from.
					LogicalVolume lv= daos.getLogicalVolumeDAO().findByPrimaryKey(conn,logicalVolumeId);
					// The delete comes before the two lookups on purpose. That way lvList no
					// longer contains this volume, and an empty list means no other logical volume
					// shares the capabilities.
					daos.getLogicalVolumeDAO().delete(conn,logicalVolumeId);
					// Storage volumes and logical volumes may both share one storage capabilities
					// id. Both are counted before the capabilities are deleted.
					Collection svList=daos.getStorageVolumeDAO().findByStorageCapabilitiesId(conn,lv.getStorageCapabilitiesId());
					Collection lvList=daos.getLogicalVolumeDAO().findByStorageCapabilitiesId(conn,lv.getStorageCapabilitiesId());
					// drop the storage capabilities once nothing refers to them any more
					if(svList.size()==0 && lvList.size()==0){
						daos.getSystemStorageCapabilitiesDAO().delete(conn,lv.getStorageCapabilitiesId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystem(int)
	 */
	public FileSystem findFileSystem(final int id){
		try {
			// The cast applies to value as the body left it. If the DAO finds no row, the result
			// is whatever the DAO returned for that case.
			return (FileSystem)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemDAO().findByPrimaryKey(conn,id);
				}
			}.select();
		} catch (Throwable undeclared) {
			// This method declares no checked exception, so anything it throws out of the catch
			// has to be unchecked.
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystemByLogicalVolumeId(int)
	 */
	public FileSystem findFileSystemByLogicalVolumeId(final int lvId){
		try {
			return (FileSystem)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemDAO().findByLogicalVolumeId(conn,lvId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllFileSystems()
	 */
	public Collection findAllFileSystems(){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createFileSystem(com.quasavio.kanaha.datacentermodel.FileSystem)
	 */
	public int createFileSystem(final FileSystem fs)throws DataCenterException{
		try {
			// The Integer result is unboxed into the int return type. Because value is always
			// assigned just before, the cast is safe whenever insert returns normally. A null here
			// would throw a NullPointerException on unboxing.
			return (Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The id returned by insert is wrapped so it can travel back through the
					// Object-typed value.
					value=new Integer(daos.getFileSystemDAO().insert(conn,fs));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateFileSystem(com.quasavio.kanaha.datacentermodel.FileSystem)
	 */
	public void updateFileSystem(final FileSystem fs)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getFileSystemDAO().update(conn,fs);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteFileSystem(int)
	 */
	public void deleteFileSystem(final int fsId)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException{
					Collection fsm = daos.getFileSystemMountDAO().findByFileSystemId(conn,fsId);
					// A file system with any mount is refused; mounts are never removed here.
					// Callers must delete them first through deleteFileSystemMount.
					if(fsm.size()>0){
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					// This is reached only when no mount refers to the file system.
					daos.getFileSystemDAO().delete(conn,fsId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}



	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystemMount(int)
	 */
	public FileSystemMount findFileSystemMount(final int id){
		try {
			return (FileSystemMount)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemMountDAO().findByPrimaryKey(conn,id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystemMountsByFileSystemId(int)
	 */
	public Collection findFileSystemMountsByFileSystemId(final int fsId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemMountDAO().findByFileSystemId(conn,fsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystemMountByMountPoint(java.lang.String)
	 */
	public FileSystemMount findFileSystemMountByMountPoint(final String mountPoint){
		try {
			return (FileSystemMount)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemMountDAO().findByMountPoint(conn,mountPoint);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystemMountByRefPoint(java.lang.String)
	 */
	public FileSystemMount findFileSystemMountByRefPoint(final String refPoint){
		try {
			return (FileSystemMount)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemMountDAO().findByRefPoint(conn,refPoint);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findFileSystemMountsByServerId(int)
	 */
	public Collection findFileSystemMountsByServerId(final int serverId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemMountDAO().findByServerId(conn,serverId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllFileSystemMounts()
	 */
	public Collection findAllFileSystemMounts(){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getFileSystemMountDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createFileSystemMount(com.quasavio.kanaha.datacentermodel.FileSystemMount)
	 */
	public int createFileSystemMount(final FileSystemMount fileSystemMount)throws DataCenterException{
		try {
			return (Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value=new Integer(daos.getFileSystemMountDAO().insert(conn,fileSystemMount));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateFileSystemMount(com.quasavio.kanaha.datacentermodel.FileSystemMount)
	 */
	public void updateFileSystemMount(final FileSystemMount fileSystemMount)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getFileSystemMountDAO().update(conn,fileSystemMount);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteFileSystemMount(int)
	 */
	public void deleteFileSystemMount(final int fileSystemMountId)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// Mounts have no dependents checked here, so this delete is unconditional.
					daos.getFileSystemMountDAO().delete(conn,fileSystemMountId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}



	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainer(int)
	 */
	public VolumeContainer findVolumeContainer(final int id){
		try {
			return (VolumeContainer)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerDAO().findByPrimaryKey(conn,id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainersByVolumeManagerId(int)
	 */
	public Collection findVolumeContainersByVolumeManagerId(final int id){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerDAO().findByVolumeManagerId(conn,id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllVolumeContainers()
	 */
	public Collection findAllVolumeContainers(){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createVolumeContainer(com.quasavio.kanaha.datacentermodel.VolumeContainer)
	 */
	public int createVolumeContainer(final VolumeContainer volumeContainer)throws DataCenterException{
		try {
			return (Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value=new Integer(daos.getVolumeContainerDAO().insert(conn,volumeContainer));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateVolumeContainer(com.quasavio.kanaha.datacentermodel.VolumeContainer)
	 */
	public void updateVolumeContainer(final VolumeContainer volumeContainer)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getVolumeContainerDAO().update(conn,volumeContainer);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteVolumeContainer(int)
	 */
	public void deleteVolumeContainer(final int volumeContainerId)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException{
					Collection lv = daos.getLogicalVolumeDAO().findByVolumeContainerId(conn,volumeContainerId);
					// This DAO takes the container id as an Integer, while the logical volume
					// lookup above takes a plain int.
					Collection pv = daos.getPhysicalVolumeDAO().findByVolumeContainerId(conn,new Integer(volumeContainerId));
					// Logical and physical volumes are not cascaded. Either kind still present
					// makes the whole delete fail before any access record is touched.
					if(lv.size()>0 || pv.size()>0){
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					// Access records point at the container, so they are removed one by one before
					// the container itself. Reversing the order would delete the container while
					// rows still refer to it.
					Iterator vcaIter=daos.getVolumeContainerAccessDAO().findByVolumeContainerId(conn,volumeContainerId).iterator();
					while(vcaIter.hasNext()){
						VolumeContainerAccess vca=(VolumeContainerAccess)vcaIter.next();
						daos.getVolumeContainerAccessDAO().delete(conn,vca.getId());
					}
					// The container is removed only after its access records are gone and the
					// checks above found no volumes.
					daos.getVolumeContainerDAO().delete(conn,volumeContainerId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}



	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainerAccess(int)
	 */
	public VolumeContainerAccess findVolumeContainerAccess(final int vcaId){
		try {
			return (VolumeContainerAccess)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerAccessDAO().findByPrimaryKey(conn,vcaId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainerAccessByServerAndVolumecontainerId(int, int)
	 */
	public VolumeContainerAccess findVolumeContainerAccessByServerAndVolumecontainerId(final int serverId,final int vcId){
		try {
			return (VolumeContainerAccess)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerAccessDAO().findByServerAndVolumeContainerId(conn,serverId,vcId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainersByVolumeContainerId(int)
	 */
	public Collection findVolumeContainersByVolumeContainerId(final int vcId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// The result holds access records for the container, taken from the access DAO
					// rather than the container DAO.
					value=daos.getVolumeContainerAccessDAO().findByVolumeContainerId(conn,vcId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainersByServerId(int)
	 */
	public Collection findVolumeContainersByServerId(final int vcId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// vcId is passed to findByServerId, so callers supply a server id in it.
					value=daos.getVolumeContainerAccessDAO().findByServerId(conn,vcId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllVolumeContainerAccess()
	 */
	public Collection findAllVolumeContainerAccess(){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerAccessDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createVolumeContainerAccess(com.quasavio.kanaha.datacentermodel.VolumeContainerAccess)
	 */
	public int createVolumeContainerAccess(final VolumeContainerAccess volumeContainerAccess)throws DataCenterException{
		try {
			return (Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value=new Integer(daos.getVolumeContainerAccessDAO().insert(conn,volumeContainerAccess));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateVolumeContainerAccess(com.quasavio.kanaha.datacentermodel.VolumeContainerAccess)
	 */
	public void updateVolumeContainerAccess(final VolumeContainerAccess volumeContainerAccess)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getVolumeContainerAccessDAO().update(conn,volumeContainerAccess);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteVolumeContainerAccess(int)
	 */
	public void deleteVolumeContainerAccess(final int volumeContainerAccessId)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// Deleting a single access record checks nothing. deleteVolumeContainer relies
					// on this to clear them in a loop.
					daos.getVolumeContainerAccessDAO().delete(conn,volumeContainerAccessId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}



	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainerAccessSettings(int)
	 */
	public Collection findVolumeContainerAccessSettings(final int id){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// The settings are looked up by primary key, yet the result is cast to
					// Collection. The DAO's return value must be a Collection, or this cast
					// throws.
					value=daos.getVolumeContainerAccessSettingsDAO().findByPrimaryKey(conn,id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainerAccessSettingsByVolumeContainerSettingsId(int)
	 */
	public Collection findVolumeContainerAccessSettingsByVolumeContainerSettingsId(final int vcsId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// Settings are filtered by the volume container settings id given in vcsId.
					value=daos.getVolumeContainerAccessSettingsDAO().findByVolumeContainerSettingsId(conn,vcsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findVolumeContainerAccessSettingsByServerId(int)
	 */
	public Collection findVolumeContainerAccessSettingsByServerId(final int serverId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getVolumeContainerAccessSettingsDAO().findByServerId(conn,serverId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createVolumeContainerAccessSettings(com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings)
	 */
	public int createVolumeContainerAccessSettings(final VolumeContainerAccessSettings volumeContainerAccessSettings)throws DataCenterException{
		try {
			return (Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value=new Integer(daos.getVolumeContainerAccessSettingsDAO().insert(conn,volumeContainerAccessSettings));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateVolumeContainerAccessSettings(com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings)
	 */
	public void updateVolumeContainerAccessSettings(final VolumeContainerAccessSettings volumeContainerAccessSettings)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getVolumeContainerAccessSettingsDAO().update(conn,volumeContainerAccessSettings);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteVolumeContainerAccessSettings(int)
	 */
	public void deleteVolumeContainerAccessSettings(final int volumeContainerAccessSettingsId)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getVolumeContainerAccessSettingsDAO().delete(conn,volumeContainerAccessSettingsId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findStorageVolumeOnPort(int)
	 */
	public StorageVolumeOnPort findStorageVolumeOnPort(final int svopId){
		try {
			return (StorageVolumeOnPort)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getStorageVolumeOnPortDAO().findByPrimaryKey(conn,svopId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findStorageVolumeOnPortByStorageVolumeId(int)
	 */
	public Collection findStorageVolumeOnPortByStorageVolumeId(final int svId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// The storage volume id is boxed because this finder takes an Integer.
					value=daos.getStorageVolumeOnPortDAO().findByStorageVolumeId(conn,new Integer(svId));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findStorageVolumeOnPortByPortId(int)
	 */
	public Collection findStorageVolumeOnPortByPortId(final int svId){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// svId is passed to findByPortId, so callers supply a port id in it.
					value=daos.getStorageVolumeOnPortDAO().findByPortId(conn,svId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findStorageVolumeOnPortByPortAndLunNumber(int, int)
	 */
	public Collection findStorageVolumeOnPortByPortAndLunNumber(final int portId,final int lunNumber){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// Both the port and the LUN number narrow the search, and the result is a
					// Collection. More than one record may come back for the same pair.
					value=daos.getStorageVolumeOnPortDAO().findByPortAndLunNumber(conn,portId,lunNumber);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#findAllStorageVolumeOnPort()
	 */
	public Collection findAllStorageVolumeOnPort(){
		try {
			return (Collection)new TransactionTemplate() {
				protected void transaction() throws SQLException{
					value=daos.getStorageVolumeOnPortDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#createStorageVolumeOnPort(com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort)
	 */
	public int createStorageVolumeOnPort(final StorageVolumeOnPort svop)throws DataCenterException{
		try {
			return (Integer)new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value=new Integer(daos.getStorageVolumeOnPortDAO().insert(conn,svop));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#updateStorageVolumeOnPort(com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort)
	 */
	public void updateStorageVolumeOnPort(final StorageVolumeOnPort svop)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					daos.getStorageVolumeOnPortDAO().update(conn,svop);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/* (non-Javadoc)
	 * @see com.quasavio.kanaha.datacentermodel.CommonUC#deleteStorageVolumeOnPort(int)
	 */
	public void deleteStorageVolumeOnPort(final int svopId)throws DataCenterException{
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException{
					// The record is read first because the data paths are found by its port id,
					// not by svopId. That id is gone once the record is deleted.
					StorageVolumeOnPort svop=daos.getStorageVolumeOnPortDAO().findByPrimaryKey(conn,svopId);
					// detach the data paths that use this port as their FA port
					Iterator faDataPathIter =daos.getDataPathDAO().findByFaPortId(conn,new Integer(svop.getPortId())).iterator();
					while (faDataPathIter.hasNext()) {
						DataPath dp = (DataPath) faDataPathIter.next();
						dp.setFaPortId(null);
						// Each changed path is written back inside the same body, before the
						// storage volume on port is deleted.
						daos.getDataPathDAO().update(conn,dp);
					}
					daos.getStorageVolumeOnPortDAO().delete(conn,svopId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/*
	 * Every public method wraps its DAO calls in a local TransactionTemplate subclass that runs
	 * against the template's conn and leaves its result in value. Reads go through select() and writes
	 * through update(). Any Throwable is passed to rethrow, and the throw keyword ends the catch
	 * block, so no return statement is needed after it.
	 */
	public SystemStorageCapabilities findSystemStorageCapabilities(final int id) {
		class FindSystemStorageCapabilities extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn, id);
			}
		}
		try {
			return (SystemStorageCapabilities) (new FindSystemStorageCapabilities()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public Collection findSystemStorageCapabilitiessByDataRedundancyAndFunctionTypeId(final double dataRedundancyMax, final double dataRedundancyMin, final int functionTypeId) {
		class FindSystemStorageCapabilitiessByDataRedundancyAndFunctionTypeId extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getSystemStorageCapabilitiesDAO().findByDataRedundancyAndFunctionTypeId(conn, dataRedundancyMax, dataRedundancyMin, functionTypeId);
			}
		}
		try {
			return (Collection) (new FindSystemStorageCapabilitiessByDataRedundancyAndFunctionTypeId()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public Collection findSystemStorageCapabilitiessBySizeAndRedundancyAndFunctionType(final long consumableSize, final double dataRedundancyMax, final double dataRedundancyMin, final int functionTypeId) {
		class FindSystemStorageCapabilitiessBySizeAndRedundancyAndFunctionType extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getSystemStorageCapabilitiesDAO().findBySizeAndRedundancyAndFunctionType(conn, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeId);
			}
		}
		try {
			return (Collection) (new FindSystemStorageCapabilitiessBySizeAndRedundancyAndFunctionType()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public Collection findAllSystemStorageCapabilitiess() {
		class FindAllSystemStorageCapabilitiess extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getSystemStorageCapabilitiesDAO().findAll(conn);
			}
		}
		try {
			return (Collection) (new FindAllSystemStorageCapabilitiess()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public int createSystemStorageCapabilities(final SystemStorageCapabilities systemStorageCapabilities) throws DataCenterException {
		class CreateSystemStorageCapabilities extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// value holds an Object, so the new id is boxed here and unboxed by intValue() in
				// the caller.
				value = new Integer(daos.getSystemStorageCapabilitiesDAO().insert(conn, systemStorageCapabilities));
			}
		}
		try {
			return ((Integer) (new CreateSystemStorageCapabilities()).update()).intValue();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public void updateSystemStorageCapabilities(final SystemStorageCapabilities systemStorageCapabilities) throws DataCenterException {
		class UpdateSystemStorageCapabilities extends TransactionTemplate {
			protected void transaction() throws SQLException {
				daos.getSystemStorageCapabilitiesDAO().update(conn, systemStorageCapabilities);
			}
		}
		try {
			(new UpdateSystemStorageCapabilities()).update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public void deleteSystemStorageCapabilities(final int systemStorageCapabilitiesId) throws DataCenterException {
		class DeleteSystemStorageCapabilities extends TransactionTemplate {
			protected void transaction() throws SQLException {
				daos.getSystemStorageCapabilitiesDAO().delete(conn, systemStorageCapabilitiesId);
			}
		}
		try {
			(new DeleteSystemStorageCapabilities()).update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public FcPort findFcPort(final int id) {
		class FindFcPort extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getFcPortDAO().findByPortId(conn, id);
			}
		}
		try {
			return (FcPort) (new FindFcPort()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public Collection findFcPortsByCardId(final int id) {
		class FindFcPortsByCardId extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// Only fibre-type ports of the card are returned.
				value = daos.getFcPortDAO().findByCardIdAndPortType(conn, id, PortType.FIBRE.getId());
			}
		}
		try {
			return (Collection) (new FindFcPortsByCardId()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public Collection findFcPortsBySystemId(final int systemId) {
		class FindFcPortsBySystemId extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// Fibre ports of all cards of the system are gathered into one list. A system with
				// no cards gives an empty list.
				ArrayList list = new ArrayList();
				InterfaceCardDAO daoCard = daos.getInterfaceCardDAO();
				FcPortDAO daoFcPort  = daos.getFcPortDAO();
				Iterator cards = daoCard.findBySystemId(conn, systemId).iterator();
				while (cards.hasNext()) {
					InterfaceCard interfaceCard = (InterfaceCard) cards.next();
					list.addAll(daoFcPort.findByCardIdAndPortType(conn, interfaceCard.getId(), PortType.FIBRE.getId()));
				}
				value = list;
			}
		}
		try {
			return (Collection) (new FindFcPortsBySystemId()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public FcPort findFcPortByPepId(final Integer pepId) {
		class FindFcPortByPepId extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getFcPortDAO().findByPepId(conn, pepId);
			}
		}
		try {
			return (FcPort) (new FindFcPortByPepId()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public Collection findFcPortByLinkTechnology(final String linkTech) {
		class FindFcPortByLinkTechnology extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getFcPortDAO().findByLinkTechnology(conn, linkTech);
			}
		}
		try {
			return (Collection) (new FindFcPortByLinkTechnology()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public FcPort findFcPortByPermanentAddress(final String address) {
		class FindFcPortByPermanentAddress extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getFcPortDAO().findByPermanentAddress(conn, address);
			}
		}
		try {
			return (FcPort) (new FindFcPortByPermanentAddress()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public FcPort findFcPortBySystemNameAndPortName(final String systemName, final String portName) {
		class FindFcPortBySystemNameAndPortName extends TransactionTemplate {
			protected void transaction()
							throws SQLException, DataCenterException {

			// This is reset first so that every path that fails to parse or match returns null
			// rather than a stale result.
			value = null;
			// portName must look like "cardName:portNumber". lastIndexOf is used so that card
			// names may themselves contain colons: "fc:a:2" gives card "fc:a" and port 2, and
			// "hba0:3" gives card "hba0" and port 3.
			int index = portName.lastIndexOf(":");
			String icName = null;
			int portNumber = -1;
			// This rejects names with no colon, a colon at the start (empty card name) or a colon
			// at the end (empty port number). All of these return null. A null portName throws
			// NullPointerException on the line above.
			if(index > 0 && index < portName.length()-1) {
				try {
					icName = portName.substring(0, index);
					portNumber = Integer.parseInt(portName.substring(index+1));
					InterfaceCard ic = daos.getInterfaceCardDAO().findBySystemNameAndCardName(conn, systemName, icName);
					// An unknown card returns null. Only a fibre-type port with that number on the
					// card is looked up.
					if(ic != null)
						value = daos.getFcPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, ic.getId(), PortType.FIBRE.getId(), portNumber);
				}catch (NumberFormatException e) {
					value = null;
				}
			}
			}
		}
		try {
			return (FcPort) (new FindFcPortBySystemNameAndPortName()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findFcPortsByZoneId(final int zoneId) {
		class FindFcPortsByZoneId extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getFcPortDAO().findByZoneId(conn, zoneId);
			}
		}
		try {
			return (Collection) (new FindFcPortsByZoneId()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findAllFcPorts() {
		class FindAllFcPorts extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getFcPortDAO().findAll(conn);
			}
		}
		try {
			return (Collection) (new FindAllFcPorts()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public int createFcPort(final FcPort fcPort) throws DataCenterException {
		class CreateFcPort extends TransactionTemplate {
			protected void transaction()
							throws SQLException, DataCenterException {

			// check for duplicate port number
			FcPort fcp = daos.getFcPortDAO().findByCardIdAndPortTypeAndPortNumber(conn, fcPort.getInterfaceCardId(), PortType.FIBRE.getId(), fcPort.getPortNumber());
			if (fcp != null)
				throw new DataCenterException(ErrorCode.COPCOM302EduplicatePortNumber, Integer.toString(fcPort.getPortNumber()));

			value = new Integer(daos.getFcPortDAO().insert(conn, fcPort));
			}
		}
		try {
			return ((Integer) (new CreateFcPort()).update()).intValue();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public void updateFcPort(final FcPort fcPort) throws DataCenterException {
		class UpdateFcPort extends TransactionTemplate {
			protected void transaction() throws SQLException {
				daos.getFcPortDAO().update(conn, fcPort);
			}
		}
		try {
			(new UpdateFcPort()).update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}
	public void deleteFcPort(final int fcPortId) throws DataCenterException {
		class DeleteFcPort extends TransactionTemplate {
			protected void transaction() throws SQLException, DataCenterException {
				ProtocolEndPoint sap = daos.getProtocolEndPointDAO().findByInterfaceCardPort(conn, new Integer(fcPortId));
				PortConnection pc1 = daos.getPortConnectionDAO().findByPortId1(conn, fcPortId);
				PortConnection pc2 = daos.getPortConnectionDAO().findByPortId2(conn, fcPortId);
				Collection zmd = daos.getZoneMembershipDataDAO().findByPortId(conn, fcPortId);

				// Deletion is refused while the port has a protocol end point, a connection on
				// either side, or any zone membership. The caller must remove those first, and
				// nothing is changed when this exception is thrown.
				if (sap != null || pc1 != null || pc2 != null || zmd.size() > 0) {
					throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
				} else	{
					// find volumes connected to this port and remove the connection
					Iterator svopIter = daos.getStorageVolumeOnPortDAO().findByPortId(conn, fcPortId).iterator();
					while (svopIter.hasNext()) {
						StorageVolumeOnPort svop = (StorageVolumeOnPort) svopIter.next();
						daos.getStorageVolumeOnPortDAO().delete(conn, svop.getId());
					}

					// Data paths are kept, but their HBA or FA port reference is set to null. A
					// path that uses this port on both sides has both references cleared by the
					// two loops.
					Iterator hbaDataPathIter = daos.getDataPathDAO().findByhbaPortId(conn, new Integer(fcPortId)).iterator();
					while (hbaDataPathIter.hasNext()) {
						DataPath dp = (DataPath) hbaDataPathIter.next();
						dp.setHbaPortId(null);
						daos.getDataPathDAO().update(conn, dp);

					}

					Iterator faDataPathIter = daos.getDataPathDAO().findByFaPortId(conn, new Integer(fcPortId)).iterator();
					while (faDataPathIter.hasNext()) {
						DataPath dp = (DataPath) faDataPathIter.next();
						dp.setFaPortId(null);
						daos.getDataPathDAO().update(conn, dp);

					}


					daos.getFcPortDAO().delete(conn, fcPortId);
				}

			}
		}
		try {
			(new DeleteFcPort()).update();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	/**
	 *  Finds the ports of an FC switch that are connected to a fibre port
	 *  of a managed system of the given object type.
	 *  Algorithm:
	 *      1 get all cards of the FC switch
	 *      2 get all ports of the card and go through them
	 *      3 check is a port connected to another port, if yes, get its interface card
	 *      4 check whether the system owning that card has the given object type
	 *
	 * @param fcSwitchId
	 * @return Collection of switch port type FcPort
	 *
	 */
	private Collection findFCSwitchPortConnectedToDevices(DAOFactory daos, Connection conn, int fcSwitchId, DcmObjectType objectType) throws SQLException {
		ArrayList switchPorts = new ArrayList();
		Collection allSwitchCards = daos.getInterfaceCardDAO().findBySystemId(conn,fcSwitchId);

		Iterator iterSwitchCards = allSwitchCards.iterator();
		// scan switch cards
		while (iterSwitchCards.hasNext()) {
			InterfaceCard ic = (InterfaceCard)iterSwitchCards.next();
			Collection allCardPorts = daos.getFcPortDAO().findByCardId(conn, ic.getId());
			Iterator iterFcPorts = allCardPorts.iterator();
			// scan ports of the card
			while (iterFcPorts.hasNext()) {
				FcPort switchPort = (FcPort)iterFcPorts.next();
				InterfaceCardPort connectedPort = findPortByConnectedPort(switchPort.getId());
				if (connectedPort != null && connectedPort.getPortType() == PortType.FIBRE.getId()) {
					InterfaceCard interfaceCard = daos.getInterfaceCardDAO().findByCardId(conn, connectedPort.getInterfaceCardId());
					ManagedSystem managedSystem = daos.getManagedSystemDao().findByPrimaryKey(conn, interfaceCard.getSystemId());
					// DcmObjectType values are compared by identity, so the given type must be one
					// of the shared constants.
					if (managedSystem.getObjectType() == objectType) {
						switchPorts.add(switchPort);
					}
				}
			} // end ports iterator
		} //end cards iterator
		return switchPorts;
	}

	public Collection findFCSwitchPortConnectedToHBAs(final int fcSwitchId) {
		class FindFCSwitchPortConnectedToHBAs extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// Switch ports count as connected to HBAs when the far end belongs to a server.
				value = findFCSwitchPortConnectedToDevices(daos, conn, fcSwitchId, DcmObjectType.SERVER);
			}
		}
		try {
			return (Collection) (new FindFCSwitchPortConnectedToHBAs()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findFCSwitchPortConnectedToFAs(final int fcSwitchId) {
		class FindFCSwitchPortConnectedToFAs extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// Switch ports count as connected to FAs when the far end belongs to a SAN frame.
				value = findFCSwitchPortConnectedToDevices(daos, conn, fcSwitchId, DcmObjectType.SAN_FRAME);
			}
		}
		try {
			return (Collection) (new FindFCSwitchPortConnectedToFAs()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findFCSwitchPortConnectedToFCSwitches(final int fcSwitchId) {
		class FindFCSwitchPortConnectedToFCSwitches extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = findFCSwitchPortConnectedToDevices(daos, conn, fcSwitchId, DcmObjectType.FC_SWITCH);
			}
		}
		try {
			return (Collection) (new FindFCSwitchPortConnectedToFCSwitches()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Finds the FC switches connected to the ports of the given FC switch.
	 *
	 * @param fcSwitchId
	 */
	public Collection findFCSwitchesConnectedToFCSwitch(final int fcSwitchId) {
		class FindFCSwitchesConnectedToFCSwitch extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// One map is passed along for every card, so devices found through different cards
				// accumulate into a single result.
				HashMap deviceMap = new HashMap();
				Collection allSwitchCards = daos.getInterfaceCardDAO().findBySystemId(conn,fcSwitchId);

				Iterator iterSwitchCards = allSwitchCards.iterator();
				// scan switch cards
				while (iterSwitchCards.hasNext()) {
					InterfaceCard ic = (InterfaceCard)iterSwitchCards.next();
					Collection allCardPorts = daos.getFcPortDAO().findByCardId(conn, ic.getId());
					findTypedDevicesConnectedToFibreChannelPorts(daos, conn, allCardPorts, deviceMap, DcmObjectType.FC_SWITCH);
				} //end cards iterator
				value = deviceMap.values();
			}
		}
		try {
			return (Collection) (new FindFCSwitchesConnectedToFCSwitch()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public Collection findTypedDevicesConnectedToClusterServers(final int clusterId, final DcmObjectType objectType) {
		class FindTypedDevicesConnectedToClusterServers extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// The same map is carried across all servers of the cluster. A cluster with no
				// servers yields an empty collection.
				HashMap deviceMap = new HashMap();
				Collection clusterServers = daos.getServerDao().findByClusterId(conn, new Integer(clusterId));
				Iterator iterClusterServers = clusterServers.iterator();
				while (iterClusterServers.hasNext()) {
					Server clusterServer = (Server)iterClusterServers.next();
					Collection serverFCPorts = daos.getFcPortDAO().findByManagedSystemId(conn, clusterServer.getId());
					deviceMap = findTypedDevicesConnectedToFibreChannelPorts(daos, conn, serverFCPorts, deviceMap, objectType);
				}
				value = deviceMap.values();
			}
		}
		try {
			return (Collection) (new FindTypedDevicesConnectedToClusterServers()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * A switch of the fabric is listed when at least one of its ports reaches a server. Each
	 * switch is checked through the public lookup, which runs its own select().
	 */
	public Collection findFCSwitchesConnectedToHBAsByFabric(final int fabricId) {
		class FindFCSwitchesConnectedToHBAsByFabric extends TransactionTemplate {
			protected void transaction() throws SQLException {
				ArrayList switchList = new ArrayList();
				Collection fabricSwitches = daos.getFcSwitchDAO().findBySanAdminDomainId(conn, new Integer(fabricId));
				Iterator iterFabricSwitches = fabricSwitches.iterator();
				// scan switches
				while (iterFabricSwitches.hasNext()) {
					FcSwitch fabricSwitch = (FcSwitch) iterFabricSwitches.next();
					Collection switchPorts = findFCSwitchPortConnectedToHBAs(fabricSwitch.getId());
					if (switchPorts.size() != 0) {
						switchList.add(fabricSwitch);
					}
				}
				value = switchList;
			}
		}
		try {
			return (Collection) (new FindFCSwitchesConnectedToHBAsByFabric()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * A switch with no cards, or with no port reaching a server, is included.
	 */
	public Collection findFCSwitchesNotConnectedToHBAs() {
		class FindFCSwitchesNotConnectedToHBAs extends TransactionTemplate {
			protected void transaction() throws SQLException {
				ArrayList switchList = new ArrayList();
				Collection allSwitches = daos.getFcSwitchDAO().findAll(conn);
				Iterator iterAllSwitches = allSwitches.iterator();
				// scan switches
				while (iterAllSwitches.hasNext()) {
					FcSwitch fcSwitch = (FcSwitch) iterAllSwitches.next();
					Collection switchPorts = findFCSwitchPortConnectedToHBAs(fcSwitch.getId());
					if (switchPorts.size() == 0) {
						switchList.add(fcSwitch);
					}
				}
				value = switchList;
			}
		}
		try {
			return (Collection) (new FindFCSwitchesNotConnectedToHBAs()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Finds the volume containers accessed through the given server with the remote manager flag set.
	 */
	public Collection findVolumeContainersByRemoteServer(final int serverId) {
		class FindVolumeContainersByRemoteServer extends TransactionTemplate {
			protected void transaction() throws SQLException {
				// Only containers that have the remote manager flag set to true for this access
				// server are returned.
				value = daos.getVolumeContainerDAO().findByVolumeContainerAccessServerAndRemoteManager(conn, serverId, true);
			}
		}
		try {
			return (Collection)(new FindVolumeContainersByRemoteServer()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public ZoneMembershipData findZoneMembershipData(final int id) {
		class FindZoneMembershipData extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getZoneMembershipDataDAO().findByPrimaryKey(conn, id);
			}
		}
		try {
			return (ZoneMembershipData) (new FindZoneMembershipData()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public ZoneMembershipData findZoneMembershipDataByConnectMemberValue(final String memberValue) {
		class FindZoneMembershipDataByConnectMemberValue extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getZoneMembershipDataDAO().findByConnectMemberValue(conn, memberValue);
			}
		}
		try {
			return (ZoneMembershipData) (new FindZoneMembershipDataByConnectMemberValue()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * This does not open a transaction of its own. Each lookup runs through a separate public
	 * method. The list holds memberships assigned directly to the port first, followed by those of
	 * the port it is connected to, if there is one. A null fcPort throws NullPointerException.
	 */
	public ArrayList findZoneMembershipViaConnectedPoint(FcPort fcPort) {
		ArrayList zoneMembership = new ArrayList();
		// direct assignment
		zoneMembership.addAll(findZoneMembershipDataByPortId(fcPort.getPortId()));

		// through connected port
		InterfaceCardPort icp = findPortByConnectedPort(fcPort.getPortId());
		if (icp != null)
			zoneMembership.addAll(findZoneMembershipDataByPortId(icp.getPortId()));

		return zoneMembership;
	}

	public Collection findZoneMembershipDataByConnectMemberTypeId(final int id) {
		class FindZoneMembershipDataByConnectMemberTypeId extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getZoneMembershipDataDAO().findByConnectMemberTypeId(conn, id);
			}
		}
		try {
			return (Collection) (new FindZoneMembershipDataByConnectMemberTypeId()).select();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/*
	 * Each public method runs its DAO work inside a fresh TransactionTemplate on that template's conn.
	 * Reads go through select() and writes through update(). The result travels back in the template's
	 * value field and is cast to the declared return type.
	 */
	// Zone Membership Data
	public Collection findZoneMembershipDataByPortId(final int id) {
		// Membership rows for one port. The collection type is whatever the DAO returns.
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneMembershipDataDAO().findByPortId(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Membership rows for one zone. deleteZone uses the same lookup to decide whether a zone can
	 * be removed.
	 */
	public Collection findZoneMembershipDataByZoneId(final int id) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneMembershipDataDAO().findByZoneId(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllZoneMembershipDatas() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneMembershipDataDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createZoneMembershipData(final ZoneMembershipData zoneMembershipData) throws DataCenterException {
		try {
			// The DAO returns the new row's id as an int. It is boxed so it can pass through the
			// template's Object value, then unboxed for the caller.
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The id returned here is whatever the DAO insert produced. The passed
					// ZoneMembershipData is handed to the DAO as is.
					value = new Integer(daos.getZoneMembershipDataDAO().insert(conn, zoneMembershipData));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Writes the passed object through the DAO in its own update transaction. No existence check
	 * is made here.
	 */
	public void updateZoneMembershipData(final ZoneMembershipData zoneMembershipData) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getZoneMembershipDataDAO().update(conn, zoneMembershipData);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Deletes membership data with no dependency check, unlike the other delete methods in this
	 * class.
	 */
	public void deleteZoneMembershipData(final int zoneMembershipDataId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getZoneMembershipDataDAO().delete(conn, zoneMembershipDataId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// ZoneSet
	public ZoneSet findZoneSet(final int id) {
		try {
			return (ZoneSet) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneSetDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findZoneSetByFcSwitchId(final Integer fcSwitchId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The switch id must name an existing switch. Zone sets are keyed by SAN
					// fabric, and the switch's physical container id is used as that fabric id.
					FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, fcSwitchId);
					value = daos.getZoneSetDAO().findBySanFabricId(conn, fcSwitch.getPhysicalContainerId());
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public ZoneSet findZoneSetByNameAndFcSwitchId(final String name, final Integer fcSwitchId) {
		try {
			return (ZoneSet) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Same fabric lookup as findZoneSetByFcSwitchId. The name is matched only
					// within the fabric that contains the given switch.
					FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, fcSwitchId);
					value = daos.getZoneSetDAO().findByNameAndSanFabricId(conn, name, fcSwitch.getPhysicalContainerId());
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Fabric-keyed lookup without going through a switch.
	 */
	public Collection findZoneSetsBySanFabricId(final int fabricId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneSetDAO().findBySanFabricId(conn, fabricId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllZoneSets() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneSetDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createZoneSet(final ZoneSet zoneSet) throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Same boxing round trip as the other create methods: the inserted zone set's
					// id comes back as an int.
					value = new Integer(daos.getZoneSetDAO().insert(conn, zoneSet));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Update runs in its own transaction. Its zones are not touched.
	 */
	public void updateZoneSet(final ZoneSet zoneSet) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getZoneSetDAO().update(conn, zoneSet);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteZoneSet(final int zoneSetId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// A zone set is deleted only when it holds no zones. The check and the delete
					// run in the same template, and any zone found refuses the delete with
					// COPCOM298E.
					Collection zone = daos.getZoneDAO().findByZoneSetId(conn, zoneSetId);
					if (zone.size() > 0) {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					daos.getZoneSetDAO().delete(conn, zoneSetId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Zone
	public Zone findZone(final int id) {
		try {
			return (Zone) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Zones of one zone set. deleteZoneSet uses the same lookup to decide whether a zone set can
	 * be removed.
	 */
	public Collection findZoneByZoneSetId(final int zoneSetId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneDAO().findByZoneSetId(conn, zoneSetId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The zone name is matched only within the given zone set.
	 */
	public Zone findByNameAndZoneSetId(final String name, final int zoneSetId) {
		try {
			return (Zone) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneDAO().findByNameAndZoneSetId(conn, name, zoneSetId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findZonesBySanFabricId(final int sanFabricId) {
		try {
			return (Collection) new TransactionTemplate() {
				// The list is a field of this one-off template instance, so each call starts with
				// an empty list. Nothing is shared between calls.
				ArrayList list = new ArrayList();
				protected void transaction() throws SQLException {
					// Zones are collected from every zone set in the fabric, active or not, in the
					// order the zone sets are returned. A fabric with no zone sets yields an empty
					// list rather than null.
					Iterator zoneSetsIter = daos.getZoneSetDAO().findBySanFabricId(conn, sanFabricId).iterator();
					while (zoneSetsIter.hasNext()) {
						ZoneSet zoneSet = (ZoneSet) zoneSetsIter.next();
						list.addAll(daos.getZoneDAO().findByZoneSetId(conn, zoneSet.getId()));
					}
					value = list;
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findZonesInActiveZoneSetBySanFabricId(final int sanFabricId) {
		try {
			return (Collection) new TransactionTemplate() {
				ArrayList list = new ArrayList();
				protected void transaction()  throws SQLException {
					// At most one zone set is expected to be active per fabric.
					ZoneSet zoneSet = daos.getZoneSetDAO().findByActiveAndSanFabricId(conn, sanFabricId);
					// With no active zone set the result is an empty list, never null.
					if (zoneSet != null) {
						list.addAll(daos.getZoneDAO().findByZoneSetId(conn, zoneSet.getId()));
					}
					value = list;
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllZones() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createZone(final Zone zone) throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Returns the id assigned by the zone insert.
					value = new Integer(daos.getZoneDAO().insert(conn, zone));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Update runs in its own transaction. Its membership data is not touched.
	 */
	public void updateZone(final Zone zone) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getZoneDAO().update(conn, zone);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteZone(final int zoneId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// A zone is deleted only while no zone membership data refers to it. Otherwise
					// COPCOM298E is thrown.
					Collection zmd = daos.getZoneMembershipDataDAO().findByZoneId(conn, zoneId);
					if (zmd.size() > 0) {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					daos.getZoneDAO().delete(conn, zoneId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Disk Manager
	public DiskManager findDiskManager(final int diskManagerId) {
		try {
			return (DiskManager) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskManagerDAO().findByPrimaryKey(conn, diskManagerId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Overload by name. The int overload above looks the disk manager up by primary key.
	 */
	public DiskManager findDiskManager(final String name) {
		try {
			return (DiskManager) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskManagerDAO().findByName(conn, name);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllDiskManagers() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskManagerDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createDiskManager(final DiskManager diskManager) throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Returns the id assigned by the disk manager insert.
					value = new Integer(daos.getDiskManagerDAO().insert(conn, diskManager));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Delete the Disk Manager; refused while storage allocation pools still refer to it.
	 */
	public void deleteDiskManager(final int diskManagerId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// Any storage allocation pool still bound to this disk manager refuses the
					// delete.
					Collection storagePool = daos.getStorageAllocationPoolDAO().findByDiskManager(conn, new Integer(diskManagerId));
					if (storagePool.size() > 0) {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					daos.getDiskManagerDAO().delete(conn, diskManagerId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Storage Allocation Pool
	public StorageAllocationPool findStorageAllocationPool(final int storageAllocationPoolId) {
		try {
			return (StorageAllocationPool) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByPrimaryKey(conn, storageAllocationPoolId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public StorageAllocationPool findStorageAllocationPool(final String name) {
		try {
			return (StorageAllocationPool) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByName(conn, name);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * A pool name is looked up within one disk manager here. findStorageAllocationPool(String)
	 * looks it up without a disk manager.
	 */
	public StorageAllocationPool findStorageAllocationPoolByDiskManagerAndName(final Integer diskManagerId, final String name) {
		try {
			return (StorageAllocationPool) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByDiskManagerAndName(conn, diskManagerId, name);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * The id is an Integer and is passed unchanged to the DAO.
	 */
	public Collection findStorageAllocationPoolsByDiskManager(final Integer diskManagerId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByDiskManager(conn, diskManagerId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Lists the pools that are not bound to any disk manager, as opposed to looking up a given
	 * manager id.
	 */
	public Collection findStorageAllocationPoolsByNullDiskManager() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByNullDiskManager(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Narrows findStorageAllocationPoolsByDiskManager to one pool type. The disk manager id is
	 * passed through as an Integer, as in the other disk-manager lookups.
	 */
	public Collection findStorageAllocationPoolsByDiskManagerAndPoolType(final Integer diskManagerId, final int poolTypeId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByDiskManagerAndPoolType(conn, diskManagerId, poolTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findStorageAllocationPoolsByPoolType(final int poolTypeId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByPoolType(conn, poolTypeId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllStorageAllocationPools() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createStorageAllocationPool(final StorageAllocationPool storageAllocationPool) throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Returns the id assigned by the storage allocation pool insert.
					value = new Integer(daos.getStorageAllocationPoolDAO().insert(conn, storageAllocationPool));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Update runs in its own transaction. Its storage volumes are not touched.
	 */
	public void updateStorageAllocationPool(final StorageAllocationPool storageAllocationPool) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getStorageAllocationPoolDAO().update(conn, storageAllocationPool);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public void deleteStorageAllocationPool(final int storageAllocationPoolId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// A pool is deleted only while no storage volume is allocated from it.
					// Otherwise COPCOM298E is thrown.
					Collection sv = daos.getStorageVolumeDAO().findByStoragePool(conn, new Integer(storageAllocationPoolId));
					if (sv.size() > 0) {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					daos.getStorageAllocationPoolDAO().delete(conn, storageAllocationPoolId);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// SanFrame
	public SanFrame findSanFrame(final int sanFrameId) {
		try {
			return (SanFrame) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSanFrameDAO().findByPrimaryKey(conn, sanFrameId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Overload by name. The int overload above looks the SAN frame up by primary key.
	 */
	public SanFrame findSanFrame(final String name) {
		try {
			return (SanFrame) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSanFrameDAO().findByName(conn, name);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findAllSanFrames() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSanFrameDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public int createSanFrame(final SanFrame sanFrame) throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Returns the id assigned by the SAN frame insert.
					value = new Integer(daos.getSanFrameDAO().insert(conn, sanFrame));
				}
			}.update()).intValue();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Update runs in its own transaction. The disk manager sharing its id is not touched.
	 */
	public void updateSanFrame(final SanFrame sanFrame) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getSanFrameDAO().update(conn, sanFrame);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * Delete the Disk Manager also as the id of the db record of Storage Frame and
	 * Disk Manager is same.
	 */
	public void deleteSanFrame(final int sanFrameId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				// The frame is deleted only when no NICs, network interfaces, interface cards,
				// power outlets or storage volumes refer to its id. If any of these five lookups
				// returns a row, the else branch refuses the delete with COPCOM298E.
				protected void transaction() throws SQLException, DataCenterException {
					Collection nic = daos.getNicDao().findBySystemId(conn, sanFrameId);
					Collection ni = daos.getNetworkInterfaceDao().findBySystemId(conn, sanFrameId);
					Collection ic = daos.getInterfaceCardDAO().findBySystemId(conn, sanFrameId);
					Collection po = daos.getPowerOutletDao().findByDeviceId(conn, new Integer(sanFrameId));
					Collection sv = daos.getStorageVolumeDAO().findByFrame(conn, sanFrameId);
					if (nic.size() <= 0 && ni.size() <= 0 && ic.size() <= 0 && po.size() <= 0 && sv.size() <= 0) {
						// Once the dependent checks pass, the frame's protocol end points are
						// removed first. This runs before the disk manager and frame rows are
						// deleted.
						Collection protocolEndPoints = daos.getProtocolEndPointDAO().findByManagedSystem(conn, new Integer(sanFrameId));
						deleteProtocolEndPoints(conn, protocolEndPoints);
						// The disk manager row looked up here is the one sharing the frame's id.
						// When none exists, only the frame row itself is deleted.
						DiskManager diskManager = daos.getDiskManagerDAO().findByPrimaryKey(conn, sanFrameId);
						if (diskManager != null) {
							// A disk manager that still owns storage allocation pools blocks the
							// whole frame delete. This is the same rule deleteDiskManager applies.
							Collection storagePoolList = daos.getStorageAllocationPoolDAO().findByDiskManager(conn, new Integer(sanFrameId));
							if (storagePoolList.size() != 0) {
								throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
							}
							daos.getDiskManagerDAO().delete(conn, sanFrameId);
						}
						daos.getSanFrameDAO().delete(conn, sanFrameId);
					} else {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/*
	 * Facade over the DAO layer. Every method follows one pattern: an anonymous TransactionTemplate
	 * does the DAO work on the template's conn and leaves its result in value. select() runs read-only
	 * lookups and update() runs writes, and the value is returned. Any Throwable, checked or not, is
	 * passed to rethrow and the result is thrown.
	 */
  //************************************************************************
  // VolumeManager related
  //************************************************************************
  public VolumeManager findVolumeManager(final int volumeManagerId) {
    try {
      return (VolumeManager) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVolumeManagerDAO().findByPrimaryKey(conn, volumeManagerId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  // Find the VolumeManager by the unique name of VolumeManager
  public VolumeManager findVolumeManager(final String name) {
    try {
      return (VolumeManager) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVolumeManagerDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * The systemId is passed to the DAO as a server id.
   */
  public java.util.Collection findVolumeManagersBySystemId(final int systemId) {
    try {
      return (java.util.Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVolumeManagerDAO().findByServerId(conn, systemId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public java.util.Collection findAllVolumeManagers() {
    try {
      return (java.util.Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVolumeManagerDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public int createVolumeManager(final VolumeManager volumeManager) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          // The id returned by insert is boxed so it can be carried through value, then unboxed by
          // intValue() below.
          value = new Integer(daos.getVolumeManagerDAO().insert(conn, volumeManager));
        }
      }.update()).intValue();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Writes the given volume manager through the DAO in its own update() call.
   */
  public void updateVolumeManager(final VolumeManager volumeManager) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getVolumeManagerDAO().update(conn, volumeManager);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void deleteVolumeManager(final int volumeManagerId) throws DataCenterException {
    try {
      new TransactionTemplate() {
        // A volume manager that still has volume containers can't be deleted. The check and the
        // delete run in the same update() call.
        protected void transaction() throws SQLException, DataCenterException {
          Collection vc = daos.getVolumeContainerDAO().findByVolumeManagerId(conn, volumeManagerId);
          // Even one referencing volume container blocks the delete with
          // COPCOM298ECannotPerformDelete, and the volume manager row is not touched.
          if (vc.size() > 0)
            throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
          daos.getVolumeManagerDAO().delete(conn, volumeManagerId);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  //************************************************************************
  // StorageArray related
  //************************************************************************    
  public StorageVolume findStorageVolume(final int storageVolumeId) {
    try {
      return (StorageVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * Looks up storage volume records by fibre channel port id through the storage-volume-on-port
   * DAO, not the storage volume DAO.
   */
  public Collection findStorageVolumesByFibrePortId(final int fcPortId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeOnPortDAO().findByPortId(conn, fcPortId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * storagePoolId is an Integer and is passed to the DAO unchanged.
   */
  public Collection findStorageVolumesByStoragePoolId(final Integer storagePoolId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findByStoragePool(conn, storagePoolId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public Collection findStorageVolumesByVolumeTypeId(final int volumeTypeId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findByVolumeType(conn, volumeTypeId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Collection findStorageVolumesByState(final int state) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findByState(conn, state);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * The argument order is name then frameId, the same order the DAO call uses.
   */
  public StorageVolume findStorageVolumeByFrameAndName(final String name, final int frameId) {
    try {
      return (StorageVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findByFrameAndName(conn, name, frameId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public Collection findStorageVolumesByFrameId(final int frameId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findByFrame(conn, frameId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }  
  
  /**
   * Finds the storage volumes of a frame that match the state and capability data.
   * Besides the exact function type, a function type below 100 also matches the
   * function types from functionTypeId * 100 to functionTypeId * 100 + 99.
   */
  public Collection findStorageVolumesByFrameIdAndStateAndCapData(
                        final int frameId, final int state, 
                        final double consumableSize, 
                        final double dataRedundancyMax, final double dataRedundancyMin,
                        final int functionTypeId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          ArrayList list = new ArrayList();
          // The exact function type matches come first in the list, and any range matches are
          // appended after them. The list is not merged or deduplicated, so a volume returned by
          // both queries appears twice.
          list.addAll(daos.getStorageVolumeDAO().findByFrameAndStateAndExactCapData(conn, frameId, state, consumableSize, dataRedundancyMax, dataRedundancyMin,functionTypeId));
          // Range matching applies only to function types below 100. For example, functionTypeId 3
          // also matches stored types 300 to 399.
          if (functionTypeId < 100) {
            int functionTypeIdMin = functionTypeId * 100;
            // functionTypeIdMax is inclusive. For example, 3 * 100 = 300 and 300 + 100 - 1 = 399.
            int functionTypeIdMax = functionTypeIdMin + 100 - 1;
            list.addAll(daos.getStorageVolumeDAO().findByFrameAndStateAndCapData(conn, frameId, state, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeIdMin, functionTypeIdMax));
          }
          value=list;
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * Finds the storage volumes of a storage pool that match the state and capability data.
   * Besides the exact function type, a function type below 100 also matches the
   * function types from functionTypeId * 100 to functionTypeId * 100 + 99.
   */
  public Collection findStorageVolumesByStoragePoolAndStateAndCapData(
                        final Integer storagePoolId, final int state, 
                        final double consumableSize, 
                        final double dataRedundancyMax, final double dataRedundancyMin,
                        final int functionTypeId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          ArrayList list = new ArrayList();
          // Exact function type matches come first, then range matches, with no deduplication
          // between the two queries.
          list.addAll(daos.getStorageVolumeDAO().findByStoragePoolAndStateAndExactCapData(conn, storagePoolId, state, consumableSize, dataRedundancyMax, dataRedundancyMin,functionTypeId));
          // Same rule as the frame lookup. For example, functionTypeId 12 also matches stored
          // types 1200 to 1299.
          if (functionTypeId < 100) {
            int functionTypeIdMin = functionTypeId * 100;
            int functionTypeIdMax = functionTypeIdMin + 100 - 1;
            list.addAll(daos.getStorageVolumeDAO().findByStoragePoolAndStateAndCapData(conn, storagePoolId, state, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeIdMin, functionTypeIdMax));
          }
          value=list;
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
    
  public Collection findAllStorageVolumes() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getStorageVolumeDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /* (non-Javadoc)
   * @see com.quasavio.kanaha.datacentermodel.CommonUC#createStorageVolume(com.quasavio.kanaha.datacentermodel.StorageVolume)
   */
  public int createStorageVolume(final StorageVolume sv) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          // insert returns the new id. It is boxed into value and unboxed by intValue() on return.
          value = new Integer(daos.getStorageVolumeDAO().insert(conn, sv));
        }
      }.update()).intValue();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Writes the given storage volume through the DAO in its own update() call.
   */
  public void updateStorageVolume(final StorageVolume sv) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getStorageVolumeDAO().update(conn, sv);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public void deleteStorageVolume(final int id) throws DataCenterException {
    try {
      new TransactionTemplate() {
        // All the clean-up steps and the delete run inside one update() call on the same conn.
        protected void transaction() throws SQLException, DataCenterException {
          // Update the corresponding physical volume records
          for (Iterator pvIter = daos.getPhysicalVolumeDAO().findByStorageVolume(conn, new Integer(id)).iterator(); pvIter.hasNext(); ) {
            PhysicalVolume pv = (PhysicalVolume) pvIter.next();
            pv.setStorageVolumeId(null);
            daos.getPhysicalVolumeDAO().update(conn, pv);
          }

          // Delete the corresponding storage volume on port records
          Collection svop = daos.getStorageVolumeOnPortDAO().findByStorageVolumeId(conn, new Integer(id));
          for (Iterator svopIte = svop.iterator(); svopIte.hasNext(); ) {
            StorageVolumeOnPort asvop = (StorageVolumeOnPort)svopIte.next();
            daos.getStorageVolumeOnPortDAO().delete(conn, asvop.getId());
          }

          // Delete the corresponding data path records
          Collection dp = daos.getDataPathDAO().findByStorageVolumeId(conn, id);
          for (Iterator dpIte = dp.iterator(); dpIte.hasNext(); ){
            DataPath adp = (DataPath)dpIte.next();
            daos.getDataPathDAO().delete(conn, adp.getId());
          }
          
          // The row is read before the delete because its storage capability id is still needed
          // once the row is gone.
          StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, id);

          daos.getStorageVolumeDAO().delete(conn, id);
          // Delete System storage capability record if there is no longer have
          // Storage volumes and logical volumes with this store cap id.
          Collection svList = daos.getStorageVolumeDAO().findByStorageCapabilitiesId(conn, sv.getStorageCapId());
          Collection lvList = daos.getLogicalVolumeDAO().findByStorageCapabilitiesId(conn, sv.getStorageCapId());
          if (svList.size() == 0 && lvList.size() == 0) {
            daos.getSystemStorageCapabilitiesDAO().delete(conn, sv.getStorageCapId());
          }

        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  //************************************************************************
  // PhysicalVolume related
  //************************************************************************    
  public PhysicalVolume findPhysicalVolume(final int id) {
    try {
      return (PhysicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  // Find the PhysicalVolume by the unique name of PhysicalVolume
  public PhysicalVolume findPhysicalVolume(final String name) {
    try {
      return (PhysicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public PhysicalVolume findPhysicalVolumeByStorageVolumeId(final Integer storageVolumeId) {
    try {
      return (PhysicalVolume) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findByStorageVolume(conn, storageVolumeId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public Collection findPhysicalVolumesByServerId(final int serverId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findByServer(conn, serverId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Collection findPhysicalVolumesByVolumeContainerId(final Integer vgId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findByVolumeContainerId(conn, vgId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Both conditions go to a single DAO query: the volume container id and the server id.
   */
  public Collection findPhysicalVolumesByVolumeContainerIdAndServerId(final Integer vgId, final int serverId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findByVolumeContainerIdAndServerId(conn, vgId, serverId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  
  public Collection findAllPhysicalVolumes() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getPhysicalVolumeDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public int createPhysicalVolume(final PhysicalVolume physicalVolume) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          // insert returns the new id. It is boxed into value and unboxed by intValue() on return.
          value = new Integer(daos.getPhysicalVolumeDAO().insert(conn, physicalVolume));
        }
      }.update()).intValue();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void updatePhysicalVolume(final PhysicalVolume physicalVolume) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getPhysicalVolumeDAO().update(conn, physicalVolume);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void deletePhysicalVolume(final int physicalVolumeId) throws DataCenterException {
    try {
      new TransactionTemplate() {
        // A physical volume whose disk partitions still carry a logical volume can't be deleted.
        // Partitions without a logical volume are deleted first, then the physical volume.
        protected void transaction() throws SQLException, DataCenterException {
          Collection dpList = daos.getDiskPartitionDAO().findByPhysicalVolumeAndNonNullLogicalVolume(conn, physicalVolumeId);
          // Even one partition in use blocks the whole delete with COPCOM298ECannotPerformDelete
          // before anything is removed.
          if (dpList.size() > 0)
            throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);

          // Only the partitions with a null logical volume are removed here. The check above has
          // already ruled out any others.
          for (Iterator dpIter = daos.getDiskPartitionDAO().findByPhysicalVolumeAndNullLogicalVolume(conn, physicalVolumeId).iterator(); dpIter.hasNext(); ) {
            DiskPartition dp = (DiskPartition) dpIter.next();
            daos.getDiskPartitionDAO().delete(conn, dp.getId());
          }
          daos.getPhysicalVolumeDAO().delete(conn, physicalVolumeId);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  //************************************************************************
  // DataPath related
  //************************************************************************    
  public DataPath findDataPath(final int id) {
    try {
      return (DataPath) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * hostLun is an Integer and is passed unchanged to the DAO lookup by server and host LUN.
   */
  public DataPath findDataPathByServerAndHostLun(final int serverId, final Integer hostLun) {
    try {
      return (DataPath) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByServerAndHostLunId(conn, serverId, hostLun);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * A data path is looked up by its storage volume, HBA port and FA port together. Both port ids
   * are Integers and are passed unchanged.
   */
  public DataPath findDataPathByStorageVolumeAndHbaPortAndFaPortId(
                  final int storageVolumeId, final Integer hbaPortId, final Integer faPortId) {
    try {
      return (DataPath) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByStorageVolumeAndHbaPortAndFaPortId(conn, storageVolumeId, hbaPortId, faPortId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public Collection findDataPathsByServerId(final int serverId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByServerId(conn, serverId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public Collection findDataPathsByStorageVolumeId(final int storageVolumeId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByStorageVolumeId(conn, storageVolumeId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /* (non-Javadoc)
   * @see com.quasavio.kanaha.datacentermodel.CommonUC#findDataPathsByServerAndStorageVolumeId(int, int)
   */
  public Collection findDataPathsByServerAndStorageVolumeId(final int serverId, final int storageVolumeId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByServerAndStorageVolumeId(conn, serverId, storageVolumeId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Looks up data paths by HBA port id through the DAO's findByhbaPortId.
   */
  public Collection findDataPathsByHbaPortId(final Integer hbaPortId) {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findByhbaPortId(conn, hbaPortId);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public Collection findAllDataPaths() {
    try {
      return (Collection) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getDataPathDAO().findAll(conn);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  public int createDataPath(final DataPath dataPath) throws DataCenterException {
    try {
      return ((Integer) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          // insert returns the new id. It is boxed into value and unboxed by intValue() on return.
          value = new Integer(daos.getDataPathDAO().insert(conn, dataPath));
        }
      }.update()).intValue();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public void updateDataPath(final DataPath dataPath) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getDataPathDAO().update(conn, dataPath);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }
  
  /**
   * Deletes only the data path row. Nothing else is touched here, unlike deleteStorageVolume,
   * which deletes its data paths as part of a larger clean-up.
   */
  public void deleteDataPath(final int id) throws DataCenterException {
    try {
      new TransactionTemplate() {
        protected void transaction() throws SQLException {
          daos.getDataPathDAO().delete(conn, id);
        }
      }.update();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  //************************************************************************
  // VolumeContainerSettings related
  //************************************************************************

  public VolumeContainerSettings findVolumeContainerSettings(final int id) {
    try {
      return (VolumeContainerSettings) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn, id);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Find VolumeContainerSettings by unique Name
  public VolumeContainerSettings findVolumeContainerSettings(final String name) {
    try {
      return (VolumeContainerSettings) new TransactionTemplate() {
        protected void transaction() throws SQLException {
          value = daos.getVolumeContainerSettingsDAO().findByName(conn, name);
        }
      }.select();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

	/*
	 * Looks up, creates, updates and deletes volume container, logical volume, file system,
	 * file system mount, disk partition and storage cap settings, each inside a transaction.
	 */
	/**
	 * Finds VolumeContainerSettings on the basis of its name, the name of its Volume Manager
	 * and the ID of the System
	 * @param name - name of the volume container
	 * @param vmName - name of the Volume Manager
	 * @param systemId - ID of the System
	 * @return A VolumeContainerSettings objects with the appropriate values
	 */
	public VolumeContainerSettings findVCSettingsByNameAndVolumeManagerNameAndSystemId(final String name, final String vmName,
		    final Integer systemId) {
		try {
		    // Every method follows the same pattern. transaction() stores its result in value, and
		    // select() for reads or update() for writes hands that value back. The cast here must
		    // therefore match what the DAO call returns.
		    return (VolumeContainerSettings) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getVolumeContainerSettingsDAO()
	                		.findByNameAndVolumeManagerNameAndSystemId(conn, name, vmName, systemId);
	            }
	        }.select();
	    } catch (Throwable e) {
	        // Every Throwable, checked or not, including a DataCenterException thrown inside
	        // transaction(), passes through rethrow. Its result is what the caller receives.
	        throw rethrow(e);
	    }
	}
	
	/**
	 * Find VC settings based on the ID of the System with which they are associated
	 * @param systemId
	 * @return Collection of the VC Settings associated with this System
	 */
     public Collection findVolumeContainerSettingsBySystemId(final Integer systemId) {
	    try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getVolumeContainerSettingsDAO().findBySystemId(conn,systemId);
	            }
	        }.select();
	    } catch (Throwable e) {
	        throw rethrow(e);
	    }
	}
	
    /** Find All the VC Settings
     * @return A collection of all the VC Settings
     */
	public Collection findAllVolumeContainerSettings() {
		try {
		    return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                value = daos.getVolumeContainerSettingsDAO().findAll(conn);
	            }
	        }.select();
	    } catch (Throwable e) {
	        throw rethrow(e);
	    }
	}


    /** Create a VolumeContainerSettings object
     * @param vcs
     * @return ID of the VC Settings
     * @throws DataCenterException
     */
	public int createVolumeContainerSettings(final VolumeContainerSettings vcs)
			throws DataCenterException {
		
			try {
				return ((Integer) new TransactionTemplate() {
					protected void transaction() throws SQLException {
						// Create a storage manager template named after the volume manager
						StorageManagerTemplate smt = new StorageManagerTemplate(-1,
								vcs.getVolumeManagerName());
						smt.setManagerName(vcs.getVolumeManagerName());
						// The template row is inserted first because its generated ID must be set
						// on vcs before the volume container row is inserted. Both inserts run
						// inside the same update() transaction.
						int smtid = daos.getStorageManagerTemplateDAO().insert(
								conn, smt);
						// This changes the caller's object, so vcs keeps the new template ID even
						// if the insert below fails.
						vcs.setStorageManagerTemplateId(new Integer(smtid));
						
						// The generated ID is boxed because value holds an object; intValue()
						// after update() unwraps it for the caller.
						value = new Integer(daos.getVolumeContainerSettingsDAO()
								.insert(conn, vcs));
										}
				}.update()).intValue();
		} catch (Throwable e) {
				throw rethrow(e);
			}

		}

	/** Update a VolumeContainerSettings object
	 * @param vcSettings
	 * @throws DataCenterException
	 */
	public void updateVolumeContainerSettings(final VolumeContainerSettings vcSettings)
	    throws DataCenterException {
		    
		    try {
		    	new TransactionTemplate() {
					protected void transaction() throws SQLException {
						
						// A container without a template ID has no template to touch. Otherwise
						// the template's manager name is set to the container's volume manager
						// name before the container row itself is updated, keeping the two equal.
						if (vcSettings.getStorageManagerTemplateId() != null) {
							StorageManagerTemplate smt = daos.getStorageManagerTemplateDAO().findByPrimaryKey(
									conn,vcSettings.getStorageManagerTemplateId());
							smt.setManagerName(vcSettings.getVolumeManagerName());
							daos.getStorageManagerTemplateDAO().update(conn, smt);
						}
						// The container row is updated whether or not a template was found above.
						daos.getVolumeContainerSettingsDAO().update(conn,vcSettings);

						
					}
				}.update();
	       	} catch (Throwable e) {
	       		throw rethrow(e);
	         }
	      }
     
	/** Delete a VolumeCOntainerSettings object
	 * @param vgSettingsId
	 * @throws DataCenterException
	 */
	public void deleteVolumeContainerSettings(final int vgSettingsId) throws DataCenterException{
			
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException,
						DataCenterException {
					// Both kinds of child settings are looked up before anything is deleted, so a
					// refusal below leaves every row in place.
					Collection lvs = daos.getLogicalVolumeSettingsDAO()
							.findByVolumeContainerSettings(conn, new Integer(vgSettingsId));
					Collection pvs = daos.getPhysicalVolumeSettingsDAO()
							.findByVolumeContainerSettings(conn, new Integer(vgSettingsId));
					
					// The delete is refused with COPCOM298ECannotPerformDelete while even one
					// logical or physical volume settings row still belongs to this container.
					if ((lvs.size() > 0) || (pvs.size()>0)){
						throw new DataCenterException(
								ErrorCode.COPCOM298ECannotPerformDelete);
					}
						// Delete VolumeContainerAccessSettings before deleting VolumeContainerSettings
						Iterator vcasIter = daos.getVolumeContainerAccessSettingsDAO().findByVolumeContainerSettingsId(conn, vgSettingsId).iterator();
						// An empty result skips the loop. Otherwise every access setting of the
						// container is removed one at a time before the container row.
						while (vcasIter.hasNext()) {
							VolumeContainerAccessSettings vcas = (VolumeContainerAccessSettings) vcasIter.next();
							daos.getVolumeContainerAccessSettingsDAO().delete(conn, vcas.getId());
						}
						// Delete VolumeContainerSettings
						VolumeContainerSettings vcs = daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn,vgSettingsId);
						// vcs was read just above, before this delete, so its storage manager
						// template ID is still at hand after the container row is gone.
						daos.getVolumeContainerSettingsDAO().delete(conn, vgSettingsId);
						// Delete Storage Manager Template if it exists
						if (vcs.getStorageManagerTemplateId() != null) {
							// The template goes last, after the container row that refers to it by
							// ID.
							daos.getStorageManagerTemplateDAO().delete(conn, vcs.getStorageManagerTemplateId());
						}
				}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Find LVs Settings based on ID
	 * @param id of the LV Settings
	 * @return LVSettings
	 */
	public LogicalVolumeSettings findLogicalVolumeSettings(final int id) {
		try {
			return (LogicalVolumeSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(
							conn, id);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Find LV Settings based on name
	 * @param name of the LV Settings
	 * @return A collection of the LV Settings with this name
	 */
	public Collection findLogicalVolumeSettings(final String name) {
		// A name may match several rows, so this overload returns a collection, while the int
		// overload above returns one row by primary key.
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getLogicalVolumeSettingsDAO().findByName(conn,
							name);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	
	/** Find list of LV Settings based on type of LV
	 * @param lvType
	 * @return A list of LV Settings that match the specified discriminatory type
	 */
	public Collection findLogicalVolumeSettingsByLogicalVolumeType(final int lvType) {
	    try {
	        return (Collection) new TransactionTemplate() {
	            protected void transaction() throws SQLException {
	                // lvType is passed to the DAO as given; the result holds every logical volume
	                // settings row of that type, or is empty when none match.
	                value = daos.getLogicalVolumeSettingsDAO().findByLogicalVolumeType(conn, lvType);
	            }
	        }.select();
	    } catch (Throwable e) {
		    throw rethrow(e);
		}
    }

	/** Find LV Settings based on the VC Settings they belong to
	 * @param vgSettings ID of the VC Settings
	 * @return A collection of LV Settings for these VC Settings
	 */
	public Collection findLogicalVolumeSettingsByVolumeContainerSettings(final Integer vgSettings) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getLogicalVolumeSettingsDAO()
							.findByVolumeContainerSettings(conn, vgSettings);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Find LV Settings based on name and VC Settings
	 * @param name of the LV Settings
	 * @param vgSettings ID of the VC Settings
	 * @return LVSettings
	 */
	public LogicalVolumeSettings findLVByNameAndVCSettings(final String name, final Integer vgSettings) {
		try {
			return (LogicalVolumeSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getLogicalVolumeSettingsDAO()
							.findByNameAndVolumeContainerSettings(conn, name, vgSettings);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Find all LV Settings in the system
	 * @return A collection of all LV Settings
	 */
	public Collection findAllLogicalVolumeSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getLogicalVolumeSettingsDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Create a LV Settings object
	 * @param sscs 
	 * @param lvSettings The LV Settings object created
	 * @return ID of the created the LVSettings
	 * @throws DataCenterException
	 */
	public int createLogicalVolumeSettings(final SystemStorageCapSettings sscs,
			final LogicalVolumeSettings lvSettings) throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Cap settings are inserted first; their generated ID is what links the new
					// logical volume row to them.
					int storageCapSettingsId = daos
							.getSystemStorageCapSettingsDAO().insert(conn, sscs);
					// This sets the link on the caller's lvSettings object, which keeps it even if
					// the next insert fails.
					lvSettings.setLogicalVolumeCapSettings(storageCapSettingsId);
					value = new Integer(daos.getLogicalVolumeSettingsDAO()
							.insert(conn, lvSettings));
				}
			}.update()).intValue();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Update a LV Settings object
	 * @param sscs
	 * @param lvSettings
	 * @throws DataCenterException
	 */
	public void updateLogicalVolumeSettings(final SystemStorageCapSettings sscs,
			final LogicalVolumeSettings lvSettings) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Both rows are written only when the cap settings passed in are the ones this
					// logical volume points at. On a mismatch nothing is updated and no error is
					// raised, so the caller sees the same outcome as a successful update.
					if (sscs.getId() == lvSettings.getLogicalVolumeCapSettings()) {
						daos.getSystemStorageCapSettingsDAO()
								.update(conn, sscs);
						daos.getLogicalVolumeSettingsDAO().update(conn, lvSettings);
					}
		}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Delete a LV Settings object
	 * @param lvSettingsId
	 * @throws DataCenterException
	 */
	public void deleteLogicalVolumeSettings(final int lvSettingsId) throws DataCenterException {

		try {
		new TransactionTemplate() {
			protected void transaction() throws SQLException, DataCenterException {
				Collection dps = daos.getDiskPartitionSettingsDAO().findByLogicalVolumeSettings(conn, new Integer(lvSettingsId));
				FileSystemSettings fss = daos.getFileSystemSettingsDAO().findByLogicalVolumeSettingsId(conn, lvSettingsId);
				
				// Refused while any disk partition settings use this logical volume, or while a
				// file system settings row is attached to it. A null result from the lookup above
				// means no file system is attached. Nothing has been deleted when this check runs.
				if ((dps.size() > 0) || (fss!=null))
					throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
				
				LogicalVolumeSettings lvs = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(conn, lvSettingsId);
				// The cap settings ID is read before the logical volume row is deleted, because it
				// cannot be read from that row afterwards. The cap settings row is removed only
				// after the logical volume that refers to it.
				int capSettingsId = lvs.getLogicalVolumeCapSettings();
				daos.getLogicalVolumeSettingsDAO().delete(conn, lvSettingsId);
				daos.getSystemStorageCapSettingsDAO().delete(conn, capSettingsId);
				
			}
		}.update();

		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/** Finds a FileSystem Settings based on ID
	 * @param id
	 * @return FileSystem Settings Object
	 */
	public FileSystemSettings findFileSystemSettings(final int id) {
		try {
			return (FileSystemSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getFileSystemSettingsDAO().findByPrimaryKey(
							conn, id);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}
	
	/**
	 * Finds a {@link FileSystemSettings} on the basis of the ID of the
	 * {@link LogicalVolumeSettings} object with which it is associated
	 * 
	 * @param lvsId
	 *            ID of the {@link LogicalVolumeSettings} associated with the
	 *            {@link FileSystemSettings} that we want to find
	 * @return {@link FileSystemSettings} associated with this
	 *         {@link LogicalVolumeSettings}, null if it is not found
	 */
	public FileSystemSettings findFileSystemSettingsByLogicalVolumeSettingsId(final int lvsId) {
		try {
			return (FileSystemSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Returns null when the logical volume has no file system settings;
					// deleteLogicalVolumeSettings treats that null as "nothing attached".
					value = daos.getFileSystemSettingsDAO().findByLogicalVolumeSettingsId(
							conn, lvsId);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Find all the FileSystemSettings 
	 * @return Collection of FileSystem Settings
	 */
	public Collection findAllFileSystemSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getFileSystemSettingsDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Create a FileSystem Settings entity
	 * @param fss
	 * @return ID of the FSS created
	 * @throws DataCenterException
	 */
	public int createFileSystemSettings(final FileSystemSettings fss)
			throws DataCenterException {
		try {

			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = new Integer(daos.getFileSystemSettingsDAO().insert(
							conn, fss));
				}
			}.update()).intValue();
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/** Update a FileSystemSettings entity
	 * @param fss
	 * @throws DataCenterException
	 */
	public void updateFileSystemSettings(final FileSystemSettings fss)
			throws DataCenterException {
		try {
			
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getFileSystemSettingsDAO().update(conn, fss);
				}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/** Delete a FileSystem Settings entity
	 * @param fssId
	 * @throws DataCenterException
	 */
	public void deleteFileSystemSettings(final int fssId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException {
					// Any mount settings still pointing at this file system block the delete.
					Collection fsmsList = daos.getFileSystemMountSettingsDAO().findByFileSystemSettingsId(conn, fssId);

					// Only an empty list lets the delete go ahead; otherwise
					// COPCOM298ECannotPerformDelete is thrown before any row is removed.
					if (fsmsList.size()!=0)
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					
					daos.getFileSystemSettingsDAO().delete(conn, fssId);
				}
                 }.update();
		} catch (Throwable e) {
			throw rethrow(e);
	}

	}

	/** Finds a FileSystem Mount Settings based on ID
	 * @param id
	 * @return FileSystemMountSettings object
	 */
	public FileSystemMountSettings findFileSystemMountSettings(final int id) {
		try {
			return (FileSystemMountSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getFileSystemMountSettingsDAO().findByPrimaryKey(conn, id);
	}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * Find a {@link FileSystemMountSettings} based on the ID of the
	 * {@link FileSystemSettings} with which it is associated
	 * 
	 * @param id
	 *            of the {@link FileSystemSettings} associated with the
	 *            {@link FileSystemMountSettings}
	 * @return Collection of {@link FileSystemMountSettings}
	 */
	public Collection findFileSystemMountSettingsByFileSystemSettingsId(final int id) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getFileSystemMountSettingsDAO().findByFileSystemSettingsId(conn, id);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Find all {@link FileSystemMountSettings}
	 * 
	 * @return the result of finding all {@link FileSystemMountSettings}
	 */
	public Collection findAllFileSystemMountSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getFileSystemMountSettingsDAO().findAll(conn);
					}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Create a new {@link FileSystemMountSettings}
	 * 
	 * @param fsms
	 * @return ID of the new FSMS
	 * @throws DataCenterException
	 */
	public int createFileSystemMountSettings(final FileSystemMountSettings fsms)
			throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = new Integer(daos.getFileSystemMountSettingsDAO()
							.insert(conn, fsms));
				}
			}.update()).intValue();
		} catch (Throwable e) {
			throw rethrow(e);
		}

	}

	/**
	 * Update a FileSystemMountSettings entity
	 * 
	 * @param fsms
	 * @throws DataCenterException
	 */
	public void updateFileSystemMountSettings(final FileSystemMountSettings fsms)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getFileSystemMountSettingsDAO().update(conn, fsms);
				}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Delete a FileSystemMountSettings entity based on ID
	 * 
	 * @param fsmsId
	 * @throws DataCenterException
	 */
	public void deleteFileSystemMountSettings(final int fsmsId)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Deletes by ID without looking for referring rows, unlike the volume
					// container, logical volume and file system settings deletes.
					daos.getFileSystemMountSettingsDAO().delete(conn, fsmsId);
}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Find a Disk Partition entity based on ID
	 * 
	 * @param id
	 * @return DiskPartition object
	 */
	public DiskPartition findDiskPartition(final int id) {
		try {
			return (DiskPartition) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionDAO().findByPrimaryKey(conn,
							id);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Find all the partitions associated with a physical volume
	 * 
	 * @param pvId
	 * @return Collection of Disk Partitions
	 */
	public Collection findDiskPartitionsByPhysicalVolumeId(final int pvId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionDAO().findByPhysicalVolume(
							conn, pvId);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Find all DPs associated with a LV and a PV
	 * @param lvId
	 * @param pvId
	 * @return A collection of DPs
	 */
	public Collection findDiskPartitionByLogicalVolumeAndPhysicalVolume(final Integer lvId, final int pvId){
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionDAO().findByLogicalVolumeAndPhysicalVolume(
							conn, lvId, pvId);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}

	}

	/**
	 * Find all the partitions associated with a logical volume
	 * 
	 * @param lvId
	 * @return Collection of Disk Partitions
	 */
	public Collection findDiskPartitionsByLogicalVolumeId(final Integer lvId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionDAO().findByLogicalVolume(
							conn, lvId);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}	

	/**
	 * Create a Disk Partition entity
	 * 
	 * @param dp
	 * @return ID of the new Disk Partition
	 * @throws DataCenterException
	 */
	public int createDiskPartition(final DiskPartition dp)
			throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = new Integer(daos.getDiskPartitionDAO().insert(conn,
							dp));
				}
			}.update()).intValue();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Update a DiskPartition entity
	 * 
	 * @param dps
	 * @throws DataCenterException
	 */
	public void updateDiskPartition(final DiskPartition dps)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiskPartitionDAO().update(conn, dps);
				}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Delete a DiskPartition entity based on ID
	 * 
	 * @param dpsId
	 * @throws DataCenterException
	 */
	public void deleteDiskPartition(final int dpsId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Deletes by ID with no check for other rows that refer to this partition.
					daos.getDiskPartitionDAO().delete(conn, dpsId);
		}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Find entity by ID
	 * 
	 * @param id
	 * @return DiskPartitionSettings entity for this ID
	 */
	public DiskPartitionSettings findDiskPartitionSettings(final int id) {
		try {
			return (DiskPartitionSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionSettingsDAO()
							.findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Find a list of DiskPartitionSettings for a particular
	 * PhysicalVolumeSettings
	 * 
	 * @param pvsId
	 * @return A list of DiskPartitionSettings for this PhysicalVolumeSettings
	 */
	public Collection findDiskPartitionSettingsByPhysicalVolumeSettings(final int pvsId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionSettingsDAO()
							.findByPhysicalVolumeSettings(conn, pvsId);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}
	
	/**
	 * Find a list of DiskPartitionSettings for a particular LV Settings
	 * 
	 * @param lvSettingsId
	 * @return A list of DP Settings for one LV Settings
	 */
	public Collection findDiskPartitionSettingsByLogicalVolumeSettings(final int lvSettingsId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionSettingsDAO()
							.findByLogicalVolumeSettings(conn, new Integer(lvSettingsId));
					}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}
	
	

	/**
	 * Find all DP Settings
	 * 
	 * @return Collection of DP Settings
	 */
	public Collection findAllDiskPartitionSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskPartitionSettingsDAO().findAll(conn);
	}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Create a Disk Partition Settings entity
	 * 
	 * @param dps
	 * @return ID of the new DPS
	 * @throws DataCenterException
	 */
	public int createDiskPartitionSettings(final DiskPartitionSettings dps)
			throws DataCenterException {
		try {
			return ((Integer) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = new Integer(daos.getDiskPartitionSettingsDAO()
							.insert(conn, dps));
				}
			}.update()).intValue();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Update the Disk Partition Settings entity
	 * 
	 * @param dps
	 * @throws DataCenterException
	 */
	public void updateDiskPartitionSettings(final DiskPartitionSettings dps)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiskPartitionSettingsDAO().update(conn, dps);
				}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Delete the Disk Partition Settings entity based on ID
	 * 
	 * @param dpsId
	 * @throws DataCenterException
	 */
	public void deleteDiskPartitionSettings(final int dpsId)
			throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// Deletes by ID with no check for other rows that refer to these settings.
					// deleteLogicalVolumeSettings refuses to run while such rows exist for its
					// logical volume, so these may have to be removed first.
					daos.getDiskPartitionSettingsDAO().delete(conn, dpsId);
				}
			}.update();
		} catch (Throwable e) {
			throw rethrow(e);
	}
	}

	/**
	 * Find the Storage Cap Settings associated with this ID
	 * 
	 * @param id
	 * @return Storage Cap Settings with this ID
	 */
	public SystemStorageCapSettings findSystemStorageCapSettings(final int id) {
		try {
			return (SystemStorageCapSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSystemStorageCapSettingsDAO()
							.findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/*
	 * Each method wraps its DAO calls in an anonymous TransactionTemplate. Reads go through select()
	 * and writes through update(). The result is whatever the transaction body assigns to value.
	 */
	/**
	 * Locate the system storage cap settings for this volume container settings ID.
	 */
	public Collection findSystemStorageCapSettingsByVolumeContainerSettingsId(final int vcsId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSystemStorageCapSettingsDAO().findByVolumeContainerSettings(conn, vcsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			// The throw keyword lets the compiler see that the method cannot complete normally.
			// Every throwable from the transaction is routed through rethrow.
			throw rethrow(undeclared);
		}
	}
	


	/* physical volume settings */
	
	public PhysicalVolumeSettings findPhysicalVolumeSettings(final int id) {
		try {
			return (PhysicalVolumeSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findPhysicalVolumeSettings(final String diskName) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByDiskName(conn, diskName);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findPhysicalVolumeSettingsByPrimaryPartition(final boolean primary) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByPrimaryPartition(conn, primary);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	
	/**
	 * The settings argument is an Integer, so a null is passed through to the DAO unchanged.
	 */
	public PhysicalVolumeSettings findPhysicalVolumeSettingsBySanStorageSettings(final Integer settings) {
		try {
			return (PhysicalVolumeSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findBySanStorageSettings(conn, settings);
				}
				
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findPhysicalVolumeSettingsByVolumeContainerSettings(final Integer vgSettings) {
		try {
			return (Collection) new TransactionTemplate() { 
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByVolumeContainerSettings(conn, vgSettings);
				}
				
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	/**
	 * This looks up one row by the pair of volume container settings and disk name. A Collection
	 * is returned only by the disk-name-only lookup.
	 */
	public PhysicalVolumeSettings findPhysicalVolumeSettingsByVolumeContainerSettingsAndDiskName(final Integer vgSettings, final String diskName) {
		try {
			return (PhysicalVolumeSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByVolumeContainerSettingsAndDiskName(conn, vgSettings, diskName);
				}
				
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	
	public Collection findAllPhysicalVolumeSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findAll(conn);
				}
				
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	/**
	 * Creates a DASD template, the optional system storage cap settings and the
	 * physical volume settings, and returns the id of the new physical volume settings.
	 */
	public int createPhysicalVolumeSettings(final SystemStorageCapSettings sscs, final PhysicalVolumeSettings pvSettings) throws DataCenterException {
		try {
			// The cast to Integer is unboxed to int, so a null value would throw
			// NullPointerException. The transaction always sets value as its last step.
			return (Integer) new TransactionTemplate() {
				
				// The order matters here. The DASD template and the optional cap settings are
				// inserted first so that their generated ids can be written into pvSettings before
				// pvSettings is inserted. The caller's pvSettings object is changed in place: it
				// keeps the new template id and cap settings id after this returns.
				protected void transaction() throws SQLException { 
					//1. create StorageDasdTemplate
					StorageDasdTemplate sdt = 
						new StorageDasdTemplate(-1, null);
					sdt.setDasdName(pvSettings.getDiskname());
					// The -1 passed to the constructor is not the stored key. The new template's
					// id is taken from the return value of insert.
					int sdtid = daos.getStorageDasdTemplateDAO().insert(conn, sdt);
					//2. link the DASD template to the PhysicalVolumeSettings
					pvSettings.setDasdTemplateId(new Integer(sdtid));
					//3. Create SystemStorageCapSettings
					if (sscs != null) {
						int storageCapSettingsId = daos.getSystemStorageCapSettingsDAO().insert(conn, sscs);
						pvSettings.setSanStorageSettings(new Integer(storageCapSettingsId));
					} else {
						// A null sscs clears any cap settings id the caller had put on pvSettings,
						// so the new row never points at cap settings this call did not create.
						pvSettings.setSanStorageSettings(null);
					}
					//4. Insert PhysicalVolumeSettings
					value = new Integer(daos.getPhysicalVolumeSettingsDAO().insert(conn, pvSettings));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public void updatePhysicalVolumeSettings(final SystemStorageCapSettings sscs, final PhysicalVolumeSettings pvSettings) throws DataCenterException {
		try {
			new TransactionTemplate() {
				// All steps run in one update() call. The DASD name follows the disk name only
				// when a template id is already set.
				protected void transaction() throws SQLException { 
					//1. update StorageDasdTemplate
					if (pvSettings.getDasdTemplateId() != null) {
						StorageDasdTemplate sdt = 
							daos.getStorageDasdTemplateDAO().findByPrimaryKey(conn, pvSettings.getDasdTemplateId());
						sdt.setDasdName(pvSettings.getDiskname());
						daos.getStorageDasdTemplateDAO().update(conn, sdt);
					} 
					
					//2. update or insert SystemStorageCapSettings 
					if (sscs != null) {
						int sscsId = sscs.getId();
						// The existing cap settings are updated only when their id matches the one
						// pvSettings already holds. When both ids are set but differ, neither the
						// cap settings nor pvSettings is written by this method.
						if (pvSettings.getSanStorageSettings() != null && 
							sscsId == pvSettings.getSanStorageSettings().intValue()) {
							//do the update
							daos.getSystemStorageCapSettingsDAO().update(conn, sscs);
							//update pvSettings
							daos.getPhysicalVolumeSettingsDAO().update(conn, pvSettings);
						//3. insert sscs if none exist yet	
						} else if (pvSettings.getSanStorageSettings() == null) {
							// This inserts a new cap settings row and links it. The caller's sscs
							// id is not used as the key.
							sscsId = daos.getSystemStorageCapSettingsDAO().insert(conn, sscs);
							//update pvSettings
							pvSettings.setSanStorageSettings(new Integer(sscsId));
							daos.getPhysicalVolumeSettingsDAO().update(conn, pvSettings);
						}
					//4. Delete SystemStorageCapSettings if any exist and pass in null
					} else {
						//first update pvSettings
						Integer sscsId = pvSettings.getSanStorageSettings();
						// The reference is cleared and saved before the cap settings row is
						// deleted, so pvSettings never points at a removed row.
						pvSettings.setSanStorageSettings(null);
						daos.getPhysicalVolumeSettingsDAO().update(conn, pvSettings);
						//then delete sscs
						if (sscsId != null) daos.getSystemStorageCapSettingsDAO().delete(conn, sscsId);
						
						//5. Delete StorageMultipathSettings and DataPathSettings if one exists
						//   for this physical volume settings
						StorageMultipathSettings mps =
							daos.getStorageMultipathSettingsDAO().findByPhysicalVolumeSettingsId(conn, pvSettings.getId());
						// The multipath settings and their data paths are removed only when sscs
						// is null. The other branches leave them in place.
						if (mps != null) {
							Collection dpsColl = daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, new Integer(mps.getId()));
							// Data paths are looked up by multipath id, so they are deleted before
							// the multipath row they belong to.
							for (Iterator dpsIter = dpsColl.iterator(); dpsIter.hasNext(); ) {
								DataPathSettings dps = (DataPathSettings)dpsIter.next();
								daos.getDataPathSettingsDAO().delete(conn, dps.getId());
							}
							daos.getStorageMultipathSettingsDAO().delete(conn, mps.getId());
						}
					}
					
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
		
	}
	
	
	public void deletePhysicalVolumeSettings(final int pvSettingsId) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException, DataCenterException { 
					//1. If a partition exists for this pvSettings reject delete
					Collection diskPs =
						daos.getDiskPartitionSettingsDAO().findByPhysicalVolumeSettings(conn, pvSettingsId);
					// The delete is refused while any disk partition settings still reference this
					// physical volume settings id. Nothing is removed in that case.
					if (diskPs.size() > 0) {
						throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
					}
					//2. If a physical path exists for this pvSettings reject delete
					//   If this exists then it must have a zero collection size
					//   If Data Paths exist for this multipath settings reject delete
					//   If the Data Path collection size is non-zero reject delete
					StorageMultipathSettings mps = 
						daos.getStorageMultipathSettingsDAO().findByPhysicalVolumeSettingsId(conn, pvSettingsId);
					if (mps != null) {
						Collection dpsList = daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, new Integer(mps.getId()));
						// A multipath with data paths blocks the delete. Only an empty multipath
						// is removed along with the physical volume settings.
						if (dpsList.size() != 0) {
							throw new DataCenterException(ErrorCode.COPCOM298ECannotPerformDelete);
						}
						//3. If a multipath exists for this pvSettings delete the multipath
						deleteStorageMultipathSettings(mps.getId());
					}
					// The row is read before it is deleted so that its DASD template id and cap
					// settings id can still be used afterwards. If no row exists, only the delete
					// is issued and no related rows are touched.
					PhysicalVolumeSettings pvs = daos.getPhysicalVolumeSettingsDAO().findByPrimaryKey(conn, pvSettingsId);
					// The physical volume settings row goes before the template and cap settings
					// it points at.
					daos.getPhysicalVolumeSettingsDAO().delete(conn, pvSettingsId);
					if (pvs != null) {				
						//4. If a dasd template exists for this pvSettings delete the dasd template
						if (pvs.getDasdTemplateId() != null) {
							daos.getStorageDasdTemplateDAO().delete(conn, pvs.getDasdTemplateId());
						}
						//5. If a SystemStorageCapSettings exists for this PhysicalVolumeSettings,
						//   delete it.
						if (pvs.getSanStorageSettings() != null) {
							daos.getSystemStorageCapSettingsDAO().delete(conn, pvs.getSanStorageSettings());
						}
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
		
	}
	

	public DataPathSettings findDataPathSettings(final int id) {
		try {
			return (DataPathSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	/**
	 * This is the list of data paths that use the passed in host bus adapter.
	 */
	public Collection findDataPathSettingsByHBAName(final String hbaName) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByHBAName(conn, hbaName);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This is the list of data paths that use the passed in fibre adapter.
	 */
	public Collection findDataPathSettingsByFAName(final String faName) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByFAName(conn, faName);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * This is the list of data paths that use the passed in zone.
	 */
	public Collection findDataPathSettingsByZoneName(final String zoneName) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByZoneName(conn, zoneName);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	/**
	 * This is the list of data paths that use the passed in host lun number.
	 */
	public Collection findDataPathSettingsByHostLunNumber(final int hostLunNumber) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					// The int is boxed because the DAO lookup takes an Integer.
					value = daos.getDataPathSettingsDAO().findByHostLunNumber(conn, new Integer(hostLunNumber));
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public Collection findDataPathSettingsByMultiPathSettingsId(final Integer multipathSettingsId) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, multipathSettingsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}


	public Collection findAllDataPathSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public int createDataPathSettings(final DataPathSettings dataPathSettings) throws DataCenterException {
		try {
			return (Integer) new TransactionTemplate() {			
				// This mirrors createPhysicalVolumeSettings. The HBA and FA templates are inserted
				// first, and their ids are set on the caller's dataPathSettings before that object
				// is inserted. The passed object keeps both ids afterwards.
				protected void transaction() throws SQLException { 
					//1. Create HBA Adapter Template
					StorageHostBusAdaptorTemplate sht = 
						new StorageHostBusAdaptorTemplate(-1, null);
					sht.setHbaName(dataPathSettings.getHbaName());
					int shtid = daos.getStorageHbaTemplateDAO().insert(conn, sht);
					//2. Create Fibre Adapter Template
					dataPathSettings.setHbaTemplateId(new Integer(shtid));
					StorageFibreAdaptorTemplate sft = 
						new StorageFibreAdaptorTemplate(-1, null);
					sft.setFaName(dataPathSettings.getFaName());
					int sftid = daos.getStorageFaTemplateDAO().insert(conn, sft);
					//3. create DataPathSettings
					dataPathSettings.setFaTemplateId(new Integer(sftid));
					value = new Integer(daos.getDataPathSettingsDAO().insert(conn, dataPathSettings));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public void updateDataPathSettings(final DataPathSettings dataPathSettings) throws DataCenterException {
		try {
			new TransactionTemplate() {
				// Each template name is updated only when its id is set. The data path row is
				// always updated last, inside the same update() call.
				protected void transaction() throws SQLException { 
					//1. Update HBA Adapter Template
					if (dataPathSettings.getHbaTemplateId() != null) {
						StorageHostBusAdaptorTemplate sht =
							daos.getStorageHbaTemplateDAO().findByPrimaryKey(conn, dataPathSettings.getHbaTemplateId());
						sht.setHbaName(dataPathSettings.getHbaName());
						daos.getStorageHbaTemplateDAO().update(conn, sht);
					}
					//2. update Fibre Adapter Template
					if (dataPathSettings.getFaTemplateId() != null) {
						StorageFibreAdaptorTemplate sft = 
							daos.getStorageFaTemplateDAO().findByPrimaryKey(conn, dataPathSettings.getFaTemplateId());
						sft.setFaName(dataPathSettings.getFaName());
						daos.getStorageFaTemplateDAO().update(conn, sft);
					}
					//3. update DataPathSettings
					daos.getDataPathSettingsDAO().update(conn, dataPathSettings);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public void deleteDataPathSettings(final int id) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					// The row is read before it is deleted so that the HBA and FA template ids are
					// still known when the templates are removed after the data path row.
					DataPathSettings dps = daos.getDataPathSettingsDAO().findByPrimaryKey(conn, id);
					//1. Delete DataPathSettings
					daos.getDataPathSettingsDAO().delete(conn, id);
					//2. Delete HBATemplate
					if (dps.getHbaTemplateId() != null) {
						daos.getStorageHbaTemplateDAO().delete(conn, dps.getHbaTemplateId());
					}
					//3. Delete FATemplate
					if (dps.getFaTemplateId() != null) {
						daos.getStorageFaTemplateDAO().delete(conn, dps.getFaTemplateId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	

	/* storage multi path settings */
	
	public StorageMultipathSettings findStorageMultipathSettings(final int id) {
		try {
			return (StorageMultipathSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public StorageMultipathSettings findStorageMultipathSettingsByPhysicalVolumeSettingsId(final int pvsId) { 
		try {
			return (StorageMultipathSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findByPhysicalVolumeSettingsId(conn, pvsId);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public Collection findStorageMultipathSettings(final String name) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findByName(conn, name);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	


	public Collection findAllStorageMultipathSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findAll(conn);
				}
			}.select();	
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public int createStorageMultipathSettings(final StorageMultipathSettings storageMultipathSettings) throws DataCenterException {
		try {
			return (Integer) new TransactionTemplate() {			
				// The pool and subsystem templates are inserted first so their ids can be stored
				// on the caller's storageMultipathSettings before it is inserted. The passed
				// object keeps those ids afterwards.
				protected void transaction() throws SQLException { 
					//1. Create Storage Pool Template
					StoragePoolTemplate spt = 
						new StoragePoolTemplate(-1, null);
					spt.setPoolName(storageMultipathSettings.getPoolName());
					int sptid = daos.getStoragePoolTemplateDAO().insert(conn, spt);
					//2. Create Storage SubSystem Template
					storageMultipathSettings.setPoolTemplateId(new Integer(sptid));
					StorageSubsystemTemplate sst = 
						new StorageSubsystemTemplate(-1, null);
					sst.setSubsystemName(storageMultipathSettings.getSubsystemName());
					int sstid = daos.getStorageSubsystemTemplateDAO().insert(conn, sst);
					//3. create StorageMultipathSettings
					storageMultipathSettings.setSubsystemTemplateId(new Integer(sstid));
					value = new Integer(daos.getStorageMultipathSettingsDAO().insert(conn, storageMultipathSettings));
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public void updateStorageMultipathSettings(final StorageMultipathSettings storageMultipathSettings) throws DataCenterException {
		try {
			new TransactionTemplate() {
				// Template names are refreshed only for template ids that are set. The multipath
				// row itself is always updated.
				protected void transaction() throws SQLException { 
					//1. Update Storage Pool Template
					if (storageMultipathSettings.getPoolTemplateId() != null) {
						StoragePoolTemplate spt =
							daos.getStoragePoolTemplateDAO().findByPrimaryKey(conn, storageMultipathSettings.getPoolTemplateId());
						spt.setPoolName(storageMultipathSettings.getPoolName());
						daos.getStoragePoolTemplateDAO().update(conn, spt);
					}
					//2. update Storage SubSystem Template
					if (storageMultipathSettings.getSubsystemTemplateId() != null) {
						StorageSubsystemTemplate sst = 
							daos.getStorageSubsystemTemplateDAO().findByPrimaryKey(conn, storageMultipathSettings.getSubsystemTemplateId());
						sst.setSubsystemName(storageMultipathSettings.getSubsystemName());
						daos.getStorageSubsystemTemplateDAO().update(conn, sst);
					}
					//3. update StorageMultipathSettings
					daos.getStorageMultipathSettingsDAO().update(conn, storageMultipathSettings);
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}
	
	public void deleteStorageMultipathSettings(final int id) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					// The row is read first so that the pool and subsystem template ids survive
					// the delete of the multipath row that references them.
					StorageMultipathSettings sms = daos.getStorageMultipathSettingsDAO().findByPrimaryKey(conn, id);
					//1. Delete StorageMultipathSettings
					daos.getStorageMultipathSettingsDAO().delete(conn, id);
					//2. Delete Storage Pool Template
					if (sms.getPoolTemplateId() != null) {
						daos.getStoragePoolTemplateDAO().delete(conn, sms.getPoolTemplateId());
					}
					//3. Delete Storage SubSystem Template
					if (sms.getSubsystemTemplateId() != null) {
						daos.getStorageSubsystemTemplateDAO().delete(conn, sms.getSubsystemTemplateId());
					}
				}
			}.update();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}



	/* storage policy settings */

	public StoragePolicySettings findStoragePolicySettings(final int id) {
		try {
			return (StoragePolicySettings) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStoragePolicySettingsDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/*
	 * Implements CommonUC by running each DAO call inside an anonymous TransactionTemplate. Reads go
	 * through select() and writes through update(); the result is handed back through value.
	 */
    public StoragePolicySettings findStoragePolicySettings(final String name)
    {
        return (StoragePolicySettings) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getStoragePolicySettingsDAO().findByName(conn, name);
            }
        }.select();
    }

    public Collection findAllStoragePolicySettings()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getStoragePolicySettingsDAO().findAll(conn);
            }
        }.select();
    }


    /**
     * Returns the int from the DAO insert, boxed only to pass through value.
     */
    public int createStoragePolicySettings(final StoragePolicySettings storagePolicySettings)
            throws DataCenterException
    {
        return ((Integer)new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = new Integer(daos.getStoragePolicySettingsDAO().insert(conn, storagePolicySettings));
            }
        }.update()).intValue();
    }

    public void updateStoragePolicySettings(final StoragePolicySettings storagePolicySettings)
            throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getStoragePolicySettingsDAO().update(conn, storagePolicySettings);
            }
        }.update();
    }

    public void deleteStoragePolicySettings(final int id) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getStoragePolicySettingsDAO().delete(conn, id);
            }
        }.update();
    }
    
    /**
     * Returns the first instance whose start time is at or before asOfTime, or null when there is
     * none. The OA type id is fixed at 1.
     */
    public OAInstance findCurrentAppOAInstance(final int applicationId,
            final Date asOfTime)
    {
        Collection reservationList = (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getOAInstanceDAO().findByApplicationIdOATypeLeStartTime(conn, applicationId, 1 ,asOfTime);
            }
        }.select();
        // An empty result means no instance has started yet, so null is returned instead of
        // reading from an empty iterator.
        if(reservationList.size() == 0){
            return null;
        }
        return (OAInstance) reservationList.iterator().next();
    }

    /**
     * Same as the current lookup, but only instances starting strictly after asOfTime match.
     * Returns the first one the DAO yields, or null.
     */
    public OAInstance findNextAppOAInstance(final int applicationId, final Date asOfTime)
    {
        Collection reservationList = (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getOAInstanceDAO().findByApplicationIdOATypeGtStartTime(conn, applicationId, 1 ,asOfTime);
            }
        }.select();
        if(reservationList.size() == 0){
            return null;
        }
        return (OAInstance) reservationList.iterator().next();
    }

    public OAType findOATypeByID(final int oaTypeId)
    {
        return (OAType) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getOATypeDAO().findByPrimaryKey(conn, oaTypeId);
            }
        }.select();
    }

    public Collection findAllRequirementsNames()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getRequirementNameDataDAO().findAll(conn);
            }
        }.select();
    }
    
    /**
     * Returns the int from the DAO insert, boxed only to pass through value.
     */
    public int createDataCenterFragment(final DataCentreFragmentData dcf)
            throws DataCenterException
    {
        return ((Integer) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = new Integer(daos.getDataCentreFragmentDAO().insert(conn, dcf));
            }
        }.update()).intValue();
    }
    
    /**
     * Links one DCM object to a fragment. The assembler DAO is created per call rather than taken
     * from daos.
     */
    public void addDcmObjectToDataCenterFragment(final int dcmId, final int dcfId)
            throws DataCenterException {
        
            new TransactionTemplate() {            
                protected void transaction() throws SQLException
                {
                    DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                    dcfAssembler.insertObjectPair(conn, dcmId, dcfId);
                }
            }.update();       
    }
    public void updateDataCenterFragment(final DataCentreFragmentData dcf)
            throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getDataCentreFragmentDAO().update(conn, dcf);
            }
        }.update();
    }

    /**
     * Refuses to delete a fragment that any NTT still references, and leaves the database
     * unchanged in that case.
     */
    public void deleteDataCenterFragment(final int dcfId) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException, DataCenterException
            {
                NttDcfAssociationDAO assocDao = daos.getNttDcfAssociationDAO();
                Collection associations = assocDao.findByDcfId(conn, dcfId);
                
                // The association check must come before the delete. Throwing here ends the
                // transaction before the fragment row is removed.
                if (associations.size() > 0) {
                    throw new DataCenterException(ErrorCode.COPCOM295EuiCannotDeleteDcfAssociatedWithNtt, String.valueOf(dcfId));
                }
                
                daos.getDataCentreFragmentDAO().delete(conn, dcfId);
            }
        }.update();
    }
    
    /**
     * Removes only the single pair of dcmId and dcfId. Other objects in the fragment stay linked.
     */
    public void deleteDcmObjectToDataCenterFragmentAssociation(final int dcmId, final int dcfId)
    throws DataCenterException  {
        new TransactionTemplate() {            
            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                dcfAssembler.deleteObjectPair(conn, dcmId, dcfId);
            }
        }.update();       
    }
    /**
     * Removes every DCM object pair of the fragment. The fragment row itself stays.
     */
    public void deleteAllDcmObjectToDataCenterFragmentAssociations(final int dcfId)
    throws DataCenterException  {
        new TransactionTemplate() {           
            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                dcfAssembler.delete(conn, dcfId);
            }
        }.update();       
    }
    
    public Collection findAllDataCenterFragments()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findAll(conn);
            }
        }.select();
    }
    
    public Collection findDataCenterFragmentsByNttId(final int nttId)
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findByNTTId(conn, nttId);
            }
        }.select();
    }

    public DataCentreFragmentData findDataCenterFragment(final int dcfId)
    {
        return (DataCentreFragmentData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findByDCFId(conn, dcfId);
            }
        }.select();
    }
    
    public DataCentreFragmentData findDataCenterFragment(final String dcfName)
    {
        return (DataCentreFragmentData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getDataCentreFragmentDAO().findByName(conn, dcfName);
            }
        }.select();
    }

    /**
     * Looks up through the assembler the fragment ids that contain the given DCM object.
     */
    public Collection findDataCenterFragmentsByDcmId(final int dcmId)
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                value = dcfAssembler.findDcfIdsForDcm(conn, dcmId);
            }
        }.select();
    }
    
    /**
     * Returns the assembler's result for the pair unchanged, as an Integer.
     */
    public Integer findDcmObjectInDcf(final int dcmId, final int dcfId)
    {
        return (Integer) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                value = dcfAssembler.findDcmObjectForDCF(conn, dcmId, dcfId);
            }
        }.select();
    }
    /**
     * Returns the fragment with its DCM objects filled in by the assembler.
     */
    public DataCentreFragmentData loadDcmObjectToDataCenterFragment(final int dcfId)
    {
        return (DataCentreFragmentData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                DataCenterFragmentAssemblerDAO dcfAssembler = new DataCenterFragmentAssemblerDAO();
                value = dcfAssembler.loadDcmObjectsToDataCentreFragment(conn, dcfId);
            }
        }.select();
    }

    /**
     * Returns the int from the DAO insert, boxed only to pass through value.
     */
    public int createModuleTypeData(final ModuleTypeData module) throws DataCenterException
    {
        return ((Integer)new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = new Integer(daos.getModuleTypeDataDAO().insert(conn, module));
            }
        }.update()).intValue();
    }

    public void updateModuleTypeData(final ModuleTypeData module) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getModuleTypeDataDAO().update(conn, module);
            }
        }.update();
    }

    public void deleteModuleTypeData(final int id) throws DataCenterException
    {
        new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                daos.getModuleTypeDataDAO().delete(conn, id);
            }
        }.update();
    }

    public ModuleTypeData findModuleTypeData(final int id) 
    {
        return (ModuleTypeData) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value =  daos.getModuleTypeDataDAO().findByPrimaryKey(conn, id);
            }
        }.select();
    }

    public ModuleTypeData findModuleTypeDataByModuleType(final String moduleType)
    {
        return (ModuleTypeData)new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value = daos.getModuleTypeDataDAO().findByModuleType(conn, moduleType);
            }
        }.select();
    }

    public Collection findAllModuleTypeData()
    {
        return (Collection) new TransactionTemplate()
        {

            protected void transaction() throws SQLException
            {
                value =  daos.getModuleTypeDataDAO().findAll(conn);
            }
        }.select();
    }
    
    /**
     * Deletes every monitoring association of the given group. The lookup does not take conn; only
     * the deletes use the caller's connection.
     */
    private void deleteMonGrpAssocByGroupId(Connection conn, int dcmId) throws SQLException
    {
        Collection c = findAllMonAppConfigGroupAssociationsByGroupID(dcmId);
        System.out.println("");
        for(Iterator iter = c.iterator(); iter.hasNext(); ){
            MonAppConfigGroupAssociation assoc = (MonAppConfigGroupAssociation) iter.next();
            int appId = assoc.getMonitorAppId();
            int grpId = assoc.getGroupDcmObjectId();
            int resTypeId = assoc.getResTypeDcmObjectId();        
            System.out.println("deleting assoc where: ");
            System.out.println(" groupID=" + grpId);
            System.out.println(" appID=" +appId);
            System.out.println(" configID=" +assoc.getMonConfigId() );
            System.out.println(" resTypeId=" +resTypeId );
            // Rows are keyed by application, group and resource type. The config id is printed but
            // plays no part in the delete.
            daos.getMonAppConfigGroupAssociationDAO().delete(conn, appId, grpId , resTypeId );
        }
    }
    
    public StoragePoolTemplate findStoragePoolTemplate(final int id)
    {
        return (StoragePoolTemplate) new TransactionTemplate() {

            protected void transaction() throws SQLException
            {
                value = daos.getStoragePoolTemplateDAO().findByPrimaryKey(conn, id);
            }
        }.select();
    }

    public StorageSubsystemTemplate findStorageSubsystemTemplate(final int id)
    {
        return (StorageSubsystemTemplate) new TransactionTemplate() {

            protected void transaction() throws SQLException
            {
                value = daos.getStorageSubsystemTemplateDAO().findByPrimaryKey(conn, id);
            }
        }.select();
    }

    
    /**
     * Finds the frames of a SAN in two passes. First it collects the card ports cabled to any
     * switch port in the SAN. Then it keeps every frame that owns one of those ports. A SAN with
     * no switches gives an empty Vector.
     */
    public Collection findSanFramesBySanId(final int sanId)
    {
        Vector samFrames = new Vector();
        Vector connectedPorts = new Vector();
        
        // collect the ports connected to the switch ports of this SAN
        Iterator switchIte = findFcSwitchesBySanId(sanId).iterator();
        while (switchIte.hasNext()) {
            FcSwitch aSwitch = (FcSwitch) switchIte.next();
            Iterator portsIte = findFcPortsBySystemId(aSwitch.getId()).iterator();
            while (portsIte.hasNext()) {
                FcPort port = (FcPort) portsIte.next();
                InterfaceCardPort connectedPort = findPortByConnectedPort(port.getId());
                if (connectedPort != null) {
                    connectedPorts.addElement(connectedPort);
                }
            }
        }
        
        // keep each SAN frame once if one of its ports is among them
        Iterator sanFramsIte = findAllSanFrames().iterator();
        while (sanFramsIte.hasNext()) {
            SanFrame sf = (SanFrame) sanFramsIte.next();
            Iterator sfPortsIte = findFcPortsBySystemId(sf.getId()).iterator();
            while (sfPortsIte.hasNext()) {
                // Ports are matched by getPortId, not by object identity. A frame port and a card
                // port loaded separately still match.
                if (isFcPortInIcPorts((FcPort) sfPortsIte.next(),connectedPorts)) {
                    // A frame with several matching ports would otherwise be added once per port.
                    if (!isSanFrameInSanFrameVector(sf,samFrames)) {
                        samFrames.addElement(sf);
                    }
                }
            }
        }
        
        return samFrames;
    }

    /**
     * Linear scan over the collected card ports. The cost per frame grows with the number of
     * connected ports.
     */
    private boolean isFcPortInIcPorts(FcPort fcPort, Vector icPorts)
    {
        for (int i = 0; i < icPorts.size(); i++) {
            InterfaceCardPort icPort = (InterfaceCardPort) icPorts.elementAt(i);
            if (icPort.getPortId() == fcPort.getPortId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares frames by id, not equals, so two instances of the same frame count as one.
     */
    private boolean isSanFrameInSanFrameVector(SanFrame sf, Vector sfs)
    {
        for (int i = 0; i < sfs.size(); i++) {
            SanFrame aSf= (SanFrame) sfs.elementAt(i);
            if (aSf.getId() == sf.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Concatenates the switches of every admin domain in the SAN. No duplicates are removed if a
     * switch belongs to more than one domain.
     */
    public Collection findFcSwitchesBySanId(final int sanId)
    {   
        Vector switchs = new Vector();
        Iterator fabricsIte = findSanAdminDomainsBySanId(sanId).iterator();
        while (fabricsIte.hasNext()) {
            SanAdminDomain fabric = (SanAdminDomain) fabricsIte.next();
            switchs.addAll(findFcSwitchesBySanAdminDomainId(fabric.getId()));
        }
        return switchs;
    }
    
    /**
     * Returns a map of Managed Systems which are connected through fibre interface card ports
	 * to the fibreChannel Ports indicated by allCardPorts.
	 * 
     * @param daos a DAOFactory to use for the lookups as a convenience
     * @param conn a Connection instance to use for lookups
     * @param allCardPorts a Collection of FcPorts (device ports on the SAN) to use to find the related objects
     * @param deviceMap an existing map of devices, keyed by managed system id, that is added to
	 * @param objectType the type of Managed System to include, or DcmObjectType.KANAHA to include any type
     *
     * @return the map of Managed Systems
     */
    private HashMap findTypedDevicesConnectedToFibreChannelPorts(DAOFactory daos, Connection conn, Collection allCardPorts, HashMap deviceMap, DcmObjectType objectType) throws SQLException
    {
        for (Iterator iterFcPorts = allCardPorts.iterator(); iterFcPorts.hasNext();) {
            FcPort switchPort = (FcPort) iterFcPorts.next();
            InterfaceCardPort connectedPort = findPortByConnectedPort(switchPort.getId());
            // Unconnected ports and ports whose connected card port is not of fibre type are
            // skipped.
            if (connectedPort != null && connectedPort.getPortType() == PortType.FIBRE.getId()) {
                InterfaceCard interfaceCard = daos.getInterfaceCardDAO().findByCardId(conn, connectedPort.getInterfaceCardId());
                ManagedSystem managedSystem = daos.getManagedSystemDao().findByPrimaryKey(conn, interfaceCard.getSystemId());

				// include only objects of the requested type, or any type when KANAHA is requested
				if((managedSystem.getObjectType() == objectType ||
					objectType == DcmObjectType.KANAHA) && 
					// don't include ones already in the map.
					deviceMap.get(new Integer(managedSystem.getId())) == null) {
					// The first entry for a system id is kept; later ports on the same system do
					// not replace it. The map passed in is changed in place and also returned.
					deviceMap.put(new Integer(managedSystem.getId()), managedSystem);
				}
            }
        }
        return deviceMap;
    }

    /**
     * Rethrows any throwable unchecked; the return type only lets callers write "throw".
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
    	// The generic cast is erased, so the throwable leaves unchanged, including checked ones
    	// such as SQLException or DataCenterException; this method never returns, and the
    	// RuntimeException return type only lets callers write "throw".
    	throw (T) t;
    }
}
