package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPathSettings;
import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.StorageDasdTemplate;
import com.quasavio.kanaha.datacentermodel.StorageFibreAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.StorageHostBusAdaptorTemplate;
import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.StoragePolicySettings;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Each method wraps its DAO calls in an anonymous TransactionTemplate. Reads go through select()
 * and writes through update(). The result is whatever the transaction body assigns to value.
 */
public class CommonUCImpl implements CommonUC, Serviceable {

	/**
	 * This factory supplies every DAO used here, so it must be set before any method is called.
	 */
	protected DAOFactory daos;
	
	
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
		} catch (Throwable undeclared$) {
			// The throw keyword lets the compiler see that the method cannot complete normally.
			// Every throwable from the transaction is routed through rethrow$.
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public Collection findPhysicalVolumeSettings(final String diskName) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByDiskName(conn, diskName);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public Collection findPhysicalVolumeSettingsByPrimaryPartition(final boolean primary) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByPrimaryPartition(conn, primary);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findPhysicalVolumeSettingsByVolumeContainerSettings(final Integer vgSettings) {
		try {
			return (Collection) new TransactionTemplate() { 
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findByVolumeContainerSettings(conn, vgSettings);
				}
				
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	
	public Collection findAllPhysicalVolumeSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getPhysicalVolumeSettingsDAO().findAll(conn);
				}
				
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
		
	}
	

	public DataPathSettings findDataPathSettings(final int id) {
		try {
			return (DataPathSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByPrimaryKey(conn, id);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	public Collection findDataPathSettingsByMultiPathSettingsId(final Integer multipathSettingsId) {	
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findByMultiPathSettingsId(conn, multipathSettingsId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}


	public Collection findAllDataPathSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException {
					value = daos.getDataPathSettingsDAO().findAll(conn);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public StorageMultipathSettings findStorageMultipathSettingsByPhysicalVolumeSettingsId(final int pvsId) { 
		try {
			return (StorageMultipathSettings) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findByPhysicalVolumeSettingsId(conn, pvsId);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	
	public Collection findStorageMultipathSettings(final String name) {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findByName(conn, name);
				}
			}.select();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
	


	public Collection findAllStorageMultipathSettings() {
		try {
			return (Collection) new TransactionTemplate() {
				protected void transaction() throws SQLException { 
					value = daos.getStorageMultipathSettingsDAO().findAll(conn);
				}
			}.select();	
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	
}
