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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
