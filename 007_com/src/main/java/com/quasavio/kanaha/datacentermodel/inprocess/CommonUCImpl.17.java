package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Facade over the DAO layer. Every method follows one pattern: an anonymous TransactionTemplate
 * does the DAO work on the template's conn and leaves its result in value. select() runs read-only
 * lookups and update() runs writes, and the value is returned. Any Throwable, checked or not, is
 * passed to rethrow$ and the result is thrown.
 */
public class CommonUCImpl implements CommonUC, Serviceable {
  /**
   * Factory that each method asks for the DAO it needs. The method calls don't hold the DAO
   * between calls.
   */
  protected DAOFactory daos;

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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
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
      throw rethrow$(t);
    }
  }

}
