package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.FcPortDAO;
import com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Every public method wraps its DAO calls in a local TransactionTemplate subclass that runs
 * against the template's conn and leaves its result in value. Reads go through select() and writes
 * through update(). Any Throwable is passed to rethrow$, and the throw keyword ends the catch
 * block, so no return statement is needed after it.
 */
public class CommonUCImpl implements CommonUC, Serviceable {
	protected DAOFactory daos;

	public SystemStorageCapabilities findSystemStorageCapabilities(final int id) {
		class FindSystemStorageCapabilities extends TransactionTemplate {
			protected void transaction() throws SQLException {
				value = daos.getSystemStorageCapabilitiesDAO().findByPrimaryKey(conn, id);
			}
		}
		try {
			return (SystemStorageCapabilities) (new FindSystemStorageCapabilities()).select();
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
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
			throw rethrow$(thrown);
		}
	}
	
}
