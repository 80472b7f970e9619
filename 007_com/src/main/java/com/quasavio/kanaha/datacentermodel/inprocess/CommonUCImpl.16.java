package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DiskManager;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Each public method runs its DAO work inside a fresh TransactionTemplate on that template's conn.
 * Reads go through select() and writes through update(). The result travels back in the template's
 * value field and is cast to the declared return type.
 */
public class CommonUCImpl implements CommonUC, Serviceable {
	/**
	 * Every method dereferences this factory, so it must be set before any finder or mutator is
	 * called.
	 */
	protected DAOFactory daos;

	// Zone Membership Data
	public Collection findZoneMembershipDataByPortId(final int id) {
		// Membership rows for one port. The collection type is whatever the DAO returns.
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneMembershipDataDAO().findByPortId(conn, id);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllZoneMembershipDatas() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneMembershipDataDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllZoneSets() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneSetDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllZones() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getZoneDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllDiskManagers() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDiskManagerDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public StorageAllocationPool findStorageAllocationPool(final String name) {
		try {
			return (StorageAllocationPool) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByName(conn, name);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findStorageAllocationPoolsByPoolType(final int poolTypeId) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findByPoolType(conn, poolTypeId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllStorageAllocationPools() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getStorageAllocationPoolDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findAllSanFrames() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getSanFrameDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
