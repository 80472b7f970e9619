package com.quasavio.kanaha.datacentermodel.inprocess;

import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.StorageManagerTemplate;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Looks up, creates, updates and deletes volume container, logical volume, file system,
 * file system mount, disk partition and storage cap settings, each inside a transaction.
 */
public class CommonUCImpl implements CommonUC, Serviceable  {
    /**
     * DAO factory used by every method. It has to be set before the first call, or the first DAO
     * lookup throws NullPointerException.
     */
    protected DAOFactory daos;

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
	        // transaction(), passes through rethrow$. Its result is what the caller receives.
	        throw rethrow$(e);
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
	        throw rethrow$(e);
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
	        throw rethrow$(e);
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
				throw rethrow$(e);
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
	       		throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
		    throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
		}
	}

	/**
	 * Find all {@link FileSystemMountSettings}
	 * 
	 * @return the result of finding all {@link FileSystemMountSettings}
	 */
	public FileSystemMountSettings findAllFileSystemMountSettings() {
		try {
			return (FileSystemMountSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getFileSystemMountSettingsDAO().findAll(conn);
					}
			}.select();
		} catch (Throwable e) {
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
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
			throw rethrow$(e);
		}
	}
}
