package com.quasavio.kanaha.datacentermodel.inprocess;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataPath;
import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccess;
import com.quasavio.kanaha.datacentermodel.VolumeContainerAccessSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import org.apache.avalon.framework.service.Serviceable;

/**
 * Implements the CommonUC operations for logical volumes, file systems, mounts, volume containers,
 * their access records and settings, and storage volumes on ports. Every method wraps its DAO
 * calls in an anonymous TransactionTemplate and runs them against the template's conn. Reads go
 * through select() and writes through update(). Whatever a body stores in value becomes the result
 * of that call.
 */
public class CommonUCImpl implements CommonUC,Serviceable {

    /**
     * Every method reaches its DAOs through this field, so it must be set before any operation is
     * called. A null here fails inside the template body.
     */
    protected DAOFactory daos;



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
		} catch (Throwable undeclared$) {
			// The throw keyword lets the compiler accept this catch as the end of the method.
			// Whatever rethrow$ returns is thrown, including for Errors and RuntimeExceptions
			// raised inside the body.
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			// This method declares no checked exception, so anything it throws out of the catch
			// has to be unchecked.
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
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
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
