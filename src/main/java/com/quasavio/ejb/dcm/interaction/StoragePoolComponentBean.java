/*
 * Validates storage pool requests and turns them into deployment requests, then updates the model
 * once those requests finish. Each request method opens a connection, checks through the DAOs that
 * every referenced id exists, fills DERequestParameters and calls createDeploymentRequest with the
 * pool id and one of the LDO ids. The connection is closed in a finally block. The post methods
 * run with the request id and a success flag; they read the values stored under the same parameter
 * names the request methods wrote, then insert or delete storage volume and capability rows.
 * Because of this, a parameter name must not change on one side only.
 */
package com.quasavio.ejb.dcm.interaction;

import com.quasavio.ejb.util.ErrorCheckHelper;
import com.quasavio.ejb.util.IntArrayParameterHelper;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeState;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.dao.StorageVolumeDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public class StoragePoolComponentBean extends BaseComponent implements
        SessionBean {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                              "5724-F75\n" +
                                              "(C) Copyright IBM Corp.  2003, 2004\n" +
                                              "All Rights Reserved\n" +
                                              "US Government Users Restricted Rights -" +
                                              "Use, duplication or \n" +
                                              "disclosure restricted by GSA ADP Schedule " +
                                              "Contract with IBM Corp.";

    /**
     * This is the static logger for this class
     */
    private static TIOLogger log = TIOLogger
            .getTIOLogger(StoragePoolComponentBean.class);

    /**
     * These LDO ids are passed to createDeploymentRequest and pick which storage operation is
     * requested for the pool.
     */
    public static final String GET_STORAGE_VOLUMES_LDO_ID = "d81af0b1-6d38-11d8-bedb-00d059be242c";

    public static final String CREATE_STORAGE_VOLUME_LDO_ID = "7cc88b70-71fa-11d8-938e-000255203218";

    public static final String REMOVE_STORAGE_VOLUMES_LDO_ID = "aa96c580-71fa-11d8-938e-000255203218";

    private static final String STORAGE_POOL_ID_PARAM_NAME = "StoragePoolID";

    private static final String STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME = "StorageCapabilitiesRequirementIDs";

    private static final String STORAGE_VOLUME_ID_PARAM_NAME = "StorageVolumeID";

    private static final String STORAGE_CAPABILITIES_REQUIREMENT_ID_PARAM_NAME = "StorageCapabilitiesRequirementID";

    private static final String VOLUME_ID_PARAM_NAME = "VolumeID";

    /**
     * Holds the same string as STORAGE_VOLUME_ID_PARAM_NAME; postCreateStorageVolume writes the
     * new volume's id under it.
     */
    private static final String OUTPUT_STORAGE_VOLUME_ID_PARAM_NAME = "StorageVolumeID";

    public Integer getStorageVolumes(int id, String storageCapabilitiesRequirementIds)
            throws EJBException, DcmInteractionException {
    // The connection is opened before the try, so a failure here skips the finally block; no
    // connection is open yet.
    Connection conn = makeConnection();
    try {
    //
    // Check Parameters
    //
    // Check the storage pool id
    //
    checkStoragePoolId(conn, id);
    //
    // Check the storageCapabilitiesRequirementIds
    //
    ErrorCheckHelper.checkNullAndEmpty(STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME,
            storageCapabilitiesRequirementIds);
    // Parses the string into int ids, and the loop then checks each one. A single unknown id
    // rejects the whole call before any deployment request is created.
    int[] reqIds = IntArrayParameterHelper.validateIntArrayParameter(conn,
            STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME,
            storageCapabilitiesRequirementIds);
    for (int i = 0; i < reqIds.length; i++) {
        checkStorageCapabilitiesRequirementId(conn, reqIds[i]);
    }
    
    DERequestParameters params = new DERequestParameters(this);
    params.put(STORAGE_POOL_ID_PARAM_NAME, id);
    // The original string is stored, not the parsed array, so the request receives exactly what
    // the caller passed.
    params.put(STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME,
            storageCapabilitiesRequirementIds);

    return createDeploymentRequest(id,
            GET_STORAGE_VOLUMES_LDO_ID, params);
    }
    catch(Exception ex)
    {
        // Any checked or runtime failure goes through logAndRethrow; the null below is returned
        // only if that call returns normally.
        logAndRethrow(ex, log);
        return null;
    }
    finally
    {
        // Runs on success and on failure, so the connection never outlives the call.
        closeConnection(conn);
    }
    }


    public Integer removeStorageVolume(int id, int storageVolumeId)
            throws EJBException, DcmInteractionException {
    Connection conn = makeConnection();
    try
    {
    checkStoragePoolId(conn, id);
    // This check guarantees that the lookup below finds a volume, so sv is non-null at the
    // ownership test.
    checkStorageVolumeId(conn, storageVolumeId);
    //
    // The storage volume must belong to this pool
    //
    StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
    // A volume with no pool, or with a different pool, is refused; for example, volume 9 in pool 7
    // asked for through pool 3 fails because 7 != 3.
    if(sv.getStoragePoolId()==null ||
       sv.getStoragePoolId().intValue()!=id)
    {
        DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration,
                new String[0]);
        logAndRethrow(ex, log);
    }
    DERequestParameters params = new DERequestParameters(this);
    params.put(STORAGE_POOL_ID_PARAM_NAME, id);
    params.put(STORAGE_VOLUME_ID_PARAM_NAME, storageVolumeId);

    return createDeploymentRequest(id,
            REMOVE_STORAGE_VOLUMES_LDO_ID, params);
    }
    catch(Exception ex)
    {
        logAndRethrow(ex, log);
        return null;
    }
    finally
    {
        closeConnection(conn);
    }
    }

    /**
     * Only the pool and requirement ids are checked; volumeId is stored as given, including null.
     */
    public Integer createStorageVolume(
    int storagePoolId,
    int storageCapabilitiesRequirementId,
    String volumeId) throws EJBException, DcmInteractionException {
    Connection conn = makeConnection();
    try {
    //
    // Check Parameters
    //
    // Check the storage pool id
    //
    checkStoragePoolId(conn, storagePoolId);
    //
    // Check the storageCapabilitiesRequirementId
    //
    checkStorageCapabilitiesRequirementId(conn, storageCapabilitiesRequirementId);

    DERequestParameters params = new DERequestParameters(this);
    params.put(STORAGE_POOL_ID_PARAM_NAME, storagePoolId);
    params.put(STORAGE_CAPABILITIES_REQUIREMENT_ID_PARAM_NAME, storageCapabilitiesRequirementId);
    // These three names are the ones postCreateStorageVolume reads back from the request.
    params.put(VOLUME_ID_PARAM_NAME, volumeId);

    return createDeploymentRequest(storagePoolId,
            CREATE_STORAGE_VOLUME_LDO_ID, params);
    }
    catch(Exception ex)
    {
        logAndRethrow(ex, log);
        return null;
    }
    finally
    {
        closeConnection(conn);
    }
    }

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException
    {
        // A failed request changes nothing and does not open a connection.
        if(!successfulRequest)
        {
            return;
        }
        Connection conn = makeConnection();
        try {
            // The pool and requirement ids are read back by request id from the parameters that
            // createStorageVolume stored.
            int poolId = validateIntParameter(conn, requestId, STORAGE_POOL_ID_PARAM_NAME);
            int storageCapReqId = validateIntParameter(conn, requestId, STORAGE_CAPABILITIES_REQUIREMENT_ID_PARAM_NAME);
            // The volume id is taken from the request's output value, so the deployment can supply
            // the actual id.
            String volumeId = getStringRequestOutputParameterValue(conn, requestId, VOLUME_ID_PARAM_NAME);

            //
            // check if the poolId is valid
            //
            checkStoragePoolId(conn, poolId);

            //
            // Look up the pool to find its disk manager
            //
            StorageAllocationPool pool = daos.getStorageAllocationPoolDAO().findByPrimaryKey(conn, poolId);

            // Without a disk manager the call only logs; no rows are inserted and no output values
            // are set.
            Integer diskManagerIdInt = pool.getDiskManagerId();
            if (diskManagerIdInt == null) {
                log.info("StoragePool:postCreateStorageVolume - can not create stroage volume, since there is no disk manager id defined "
                                + "for the storage pool with id:" + poolId);
            } else {
                int diskManagerId = diskManagerIdInt.intValue();
                // The disk manager id is looked up as a SAN frame; a null result means it is some
                // other kind of disk manager, and again only a log entry is made.
                SanFrame storageSubsystem = daos.getSanFrameDAO().findByPrimaryKey(conn, diskManagerId);
                if( storageSubsystem == null )
                {
                    log.info("StoragePool:postCreateStorageVolume - can not create stroage volume, since the disk manager with id: "+
                        diskManagerId +" is not a storage subsystem.");
                }
                else
                {
                    int sANFrameId = storageSubsystem.getId();
                    //
                    // Store the new storage volume information into the DB
                    //
                    SystemStorageCapabilities cap = new SystemStorageCapabilities();
                    cap.setId(-1);
                    // The requirement is loaded again here because it may have been deleted after
                    // the request was created.
                    SystemStorageCapSettings reqS = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, storageCapReqId);
                    if( reqS == null )
                    {
                        throw new DcmInteractionException(
                            ErrorCode.COPJEE031EdcmObjectNotFound,
                                                    new String[] { com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings.class.getName(),
                                                            "" + storageCapReqId });
                    }
                    // The new capability row copies the requirement's settings, taking the minimum
                    // consumable size as the volume's size.
                    cap.setConsumableSize(reqS.getConsumableSizeMin());
                    cap.setDataRedundancyMax(reqS.getDataRedundancyMax());
                    cap.setDataRedundancyMin(reqS.getDataRedundancyMin());
                    cap.setFunctionTypeId(reqS.getFunctionTypeId());
                    cap.setRaidLevel(reqS.getRaidLevel());

                    // The id that insert returns links the new volume to this capability row.
                    int capId = daos.getSystemStorageCapabilitiesDAO().insert(conn, cap);

                    StorageVolume sv = new StorageVolume();
                    sv.setId(-1);
                    sv.setSanFrameId(sANFrameId);
                    sv.setStorageCapId(capId);
                    // The volume id is not known before insert, so a timestamp name is used first
                    // and replaced below.
                    sv.setName("Storage Volume "+ new Date().getTime());
                    sv.setLogicalVolTypeId(1);
                    sv.setState(StorageVolumeState.AVAILABLE.getId());
                    sv.setVolumeId(volumeId);
                    // Recording the pool id makes the volume pass the ownership check in
                    // removeStorageVolume later.
                    sv.setStoragePoolId(new Integer(poolId));

                    StorageVolumeDAO dao = daos.getStorageVolumeDAO();
                    int svId = dao.insert(conn, sv);

                    // The row is reloaded by its new id so it can be renamed; for example, id 42
                    // becomes "Storage Volume:42".
                    StorageVolume sv2Update = dao.findByPrimaryKey(conn, svId);
                    sv2Update.setName("Storage Volume:" + svId);

                    log.info("postCreateStorageVolume--create StorageVolume: " + "id=" + sv2Update.getId() + " LogicalVolTypeId="+ sv2Update.getLogicalVolTypeId() + " Name=" + sv2Update.getName() + " SanFrameId=" + sv2Update.getSanFrameId() + " State=" + sv2Update.getState() + " StorageCapId=" + sv2Update.getStorageCapId() + " VolumeId=" + sv2Update.getVolumeId() + " StoragePoolId=" + sv2Update.getStoragePoolId() );
                    // Only this update stores the final name; without it the timestamp name stays.
                    dao.update(conn, sv2Update);

                    // Persist the created storageVolumeId in output parameter
                    setIntRequestOutputParameterValue(conn, requestId, OUTPUT_STORAGE_VOLUME_ID_PARAM_NAME, svId);
                    // The volume id is written back as output next to the new StorageVolumeID.
                    setStringRequestOutputParameterValue(conn, requestId, VOLUME_ID_PARAM_NAME, volumeId);
                }
            }

        } catch (SQLException ex)
        {
            // SQL failures become EJBExceptions; DcmInteractionException is declared and passes
            // through unchanged.
            throw new EJBException(ex.getMessage(), ex);
        }finally
        {
            closeConnection(conn);
        }

    }

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws EJBException, DcmInteractionException
    {
        if(!successfulRequest)
        {
            return;
        }
        Connection conn = makeConnection();
        try {
            // The pool id is read only so that it is validated; its value is not used.
            validateIntParameter(conn, requestId, STORAGE_POOL_ID_PARAM_NAME);
            int svId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);

            //
            // Look up the storage volume; nothing to do if it is already removed
            //
            StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, svId);
            // A missing volume is skipped, so running this twice for one request does nothing the
            // second time.
            if (sv != null)
            {
                //
                // Delete the storage volume and its capability settings
                //
                daos.getStorageVolumeDAO().delete(conn, svId);

                // The capability id comes from the volume loaded before the delete, so the volume
                // is deleted first and its capability row after it.
                int capId = sv.getStorageCapId();
                daos.getSystemStorageCapabilitiesDAO().delete(conn, capId);
            }

        }
        catch (SQLException ex)
        {
            throw new EJBException(ex.getMessage(), ex);
        }finally
        {
            closeConnection(conn);
        }
    }


    /**
     * The three check methods share one pattern: look up by primary key and throw
     * COPJEE031EdcmObjectNotFound with the class name and id when nothing is found.
     */
    private void checkStoragePoolId(Connection conn, int poolId) throws SQLException, DcmInteractionException
    {
        StorageAllocationPool pool = daos.getStorageAllocationPoolDAO().findByPrimaryKey(conn, poolId);
        if( pool == null )
        {
            throw new DcmInteractionException(
                    ErrorCode.COPJEE031EdcmObjectNotFound,
                        new String[] { com.quasavio.kanaha.datacentermodel.StorageAllocationPool.class.getName(),
                                "" + poolId });
        }
    }

    private void checkStorageVolumeId(Connection conn, int storageVolumeId) throws SQLException, DcmInteractionException
    {
        StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
        if( sv == null )
        {
            throw new DcmInteractionException(
                    ErrorCode.COPJEE031EdcmObjectNotFound,
                        new String[] { com.quasavio.kanaha.datacentermodel.StorageVolume.class.getName(),
                                "" + storageVolumeId });
        }
    }

    private void checkStorageCapabilitiesRequirementId(Connection conn, int storageCapabilitiesRequirementId)
    throws SQLException, DcmInteractionException
    {
        SystemStorageCapSettings req = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, storageCapabilitiesRequirementId);
        if( req == null )
        {
            throw new DcmInteractionException(
                    ErrorCode.COPJEE031EdcmObjectNotFound,
                        new String[] { com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings.class.getName(),
                                "" + storageCapabilitiesRequirementId });
        }
    }

}
