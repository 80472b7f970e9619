/*
 * Creates, updates and deletes storage allocation pools from XML. importElement accepts only
 * elements named "storage-allocation-pool" and hands them to importStorageAllocationPool, which
 * can attach the pool to a SAN frame; validateSanFrame makes sure that frame exists and has a disk
 * manager row under the same id, which the pool then references. After the insert, the device
 * model and property children are imported against the new pool id. Updates resolve the pool type
 * by name and leave all other attributes to setDataDynamically.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskManager;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StoragePoolType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.jdom.Element;

/**
 * Class containing the methods to import storage allocation pools
 */
public class ImportStorageAllocationPool extends ImportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + 
                                               "5724-F75\n" + 
                                               "(C) Copyright Example Vendor  2003, 2004\n" + 
                                               "All Rights Reserved\n" + 
                                               "US Government Users Restricted Rights -Use, duplication or \n" + 
                                               "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";


    protected final ImportProperties properties;

    /**
     * Marks "no SAN frame" when passed into importElement and "nothing imported" when returned
     * from it.
     */
    public static final int NULL_ID = -1;

    private final ImportDeviceModel deviceModel;

    ImportStorageAllocationPool(DAOFactory daos, Connection conn) {

        super(daos, conn);
        this.deviceModel = new ImportDeviceModel(daos, conn);
        this.properties = new ImportProperties(daos, conn);
    }

    /**
     * For example sanFrameId 5 with a storage-allocation-pool element imports a pool whose disk
     * manager id is 5, NULL_ID imports one with no disk manager, and any other element name
     * imports nothing and returns NULL_ID.
     */
    public int importElement(int sanFrameId, Element xmlData) throws SQLException, DcmAccessException {

        String name = xmlData.getName();

        if (name.equals("storage-allocation-pool")) {
            if (sanFrameId == NULL_ID) {
                return importStorageAllocationPool(null, xmlData);
            } else {
                return importStorageAllocationPool(new Integer(sanFrameId), xmlData);
            }
        }
        return NULL_ID;
    }

    public int importStorageAllocationPool(Integer sanFrameId, Element poolData) throws SQLException,
            DcmAccessException {
        // A null frame id skips validation, and the pool is then stored with a null disk manager
        // id.
        if (sanFrameId != null) {
            validateSanFrame(sanFrameId.intValue());
        }

        String name = poolData.getAttributeValue("name");
        String locale = poolData.getAttributeValue("locale");
        String storagePoolType = poolData.getAttributeValue("storage-pool-type");
        String ansiT10Id = poolData.getAttributeValue("ansi-t10-id");
        StorageAllocationPool pool = new StorageAllocationPool();

        pool.setAnsiT10Id(ansiT10Id);
        pool.setName(name);
        pool.setLocale(locale);
        // The disk manager id is the SAN frame id itself; validateSanFrame has already ensured
        // that a disk manager row with that id exists.
        pool.setDiskManagerId(sanFrameId);
        pool.setObjectType(DcmObjectType.STORAGE_ALLOCATION_POOL);
        // The XML carries the pool type by name, while the stored value is the id of the matching
        // StoragePoolType.
        pool.setPoolTypeId(StoragePoolType.getStoragePoolType(storagePoolType).getId());
        int poolId = daos.getStorageAllocationPoolDAO().insert(conn, pool);
        // Device model and properties are keyed by the id returned from the insert, so they must
        // follow it.
        deviceModel.importDcmObjectDeviceModel(poolId, getDeviceModelName(poolData));
        properties.importElements(poolId, poolData.getChildren("property"));

        return poolId;
    }

    public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
        StorageAllocationPool pool = daos.getStorageAllocationPoolDAO().findByPrimaryKey(conn, objectId);
        if (pool == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM192EdcmStorageAllocationPool_NotFound,
                    Integer.toString(objectId));
        }
        updateData(pool, xmlData);
        daos.getStorageAllocationPoolDAO().update(conn, pool);
    }

    /**
     * storage-pool-type is set here because its name must be turned into a type id, and it is
     * listed so that setDataDynamically skips it.
     */
    private void updateData(StorageAllocationPool pool, Element xmlData) throws AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException {

        String storagePoolType = xmlData.getAttributeValue("storage-pool-type");
        pool.setPoolTypeId(StoragePoolType.getStoragePoolType(storagePoolType).getId());
        
        ArrayList attribsNotSetDynamically = new ArrayList();
        attribsNotSetDynamically.add("storage-pool-type");
        setDataDynamically(pool, attribsNotSetDynamically, xmlData);
    }

    /**
     * The lookup gives the storage-allocation-pool-not-found error for an unknown id before the
     * DAO delete runs.
     */
    public void deleteElement(int objectId) throws SQLException, DcmAccessException {
        StorageAllocationPool pool = daos.getStorageAllocationPoolDAO().findByPrimaryKey(conn, objectId);
        if (pool == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM192EdcmStorageAllocationPool_NotFound,
                    Integer.toString(objectId));
        }
        daos.getStorageAllocationPoolDAO().delete(conn, objectId);
    }

    /**
     * A missing SAN frame raises the SAN-frame-not-found error. If the frame exists but no disk
     * manager shares its id, one is inserted with the frame's id and name, so repeated imports
     * against frame 5 create its disk manager only once.
     */
    private void validateSanFrame(int sanFrameId) throws SQLException, DcmAccessException {
        SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn, sanFrameId);
        if (sanFrame == null) {
            throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound,
                    Integer.toString(sanFrameId));
        }

        DiskManager diskManager = daos.getDiskManagerDAO().findByPrimaryKey(conn, sanFrameId);
        if (diskManager == null) {
            diskManager = new DiskManager(sanFrameId, sanFrame.getName());
            daos.getDiskManagerDAO().insert(conn, diskManager);
        }
    }

}
