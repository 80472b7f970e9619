package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.Discoverable;
import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;
import com.quasavio.kanaha.datacentermodel.DiscoveryExecution;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.PasswordCredentials;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.RsaCredentials;
import com.quasavio.kanaha.datacentermodel.SNMPCredentials;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Implements CommonUC by running every call on the DAOs in daos inside an anonymous
 * TransactionTemplate. Reads go through select() and writes through update(). Either one hands
 * back whatever transaction() assigned to value.
 */
public class CommonUCImpl implements CommonUC, Serviceable {

	/**
	 * Every method dereferences this field, so it must be set before any of them runs.
	 */
	protected DAOFactory daos;

	public Collection findUserCredentialsByProtocolEndPointId(final int pepId) {
		try {
			// The parameters are final because the anonymous TransactionTemplate subclass captures
			// them. This pattern repeats in every method below.
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getUserCredentialsDao().findByProtocolEndPoint(conn, pepId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			// Every Throwable, checked or not, is passed to rethrow$, and whatever it returns is
			// thrown. Callers therefore see only what rethrow$ maps the failure to.
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllMonitoringApplications() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getMonitoringApplicationDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public void createDiscoverable(final Discoverable discoverable) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoverableDao().insert(conn, discoverable);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void updateDiscoverable(final Discoverable discoverable) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoverableDao().update(conn, discoverable);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void updateDiscovery(final Discovery disc) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryDAO().update(conn, disc);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllDiscovery() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void createDiscoveryAssociation(final DiscoveryAssociation discoveryAssociation) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryAssociationDAO().insert(conn, discoveryAssociation);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public DiscoveryAssociation findDiscoveryAssociation(final int discoveryId, final int dcmObjectId) {
		try {
			return (DiscoveryAssociation) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryAssociationDAO().findByDiscoveryAndManagedSystemId(conn, discoveryId, dcmObjectId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findDiscoveryAssociationByDiscoveryId(final int discoveryId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryAssociationDAO().findByDiscoveryId(conn, discoveryId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findDiscoveryAssociationByDcmObjectId(final int dcmObjectId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiscoveryAssociationDAO().findByManagedSystemId(conn, dcmObjectId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void createDiscoveryExecution(final DiscoveryExecution discoveryExecution) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryExecutionDAO().insert(conn, discoveryExecution);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public void updateDiscoveryExecution(final DiscoveryExecution discoveryExecution) throws DataCenterException {
		try {
			new TransactionTemplate() {
				protected void transaction() throws SQLException {
					daos.getDiscoveryExecutionDAO().update(conn, discoveryExecution);
				}
			}.update();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllConfigDrift() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getConfigDriftDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
