package com.quasavio.ejb.dcm.interaction;

import com.quasavio.ejb.util.ErrorCheckHelper;
import com.quasavio.ejb.util.IntArrayParameterHelper;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.StorageVolumeState;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.dao.DiskPartitionDAO;
import com.quasavio.kanaha.datacentermodel.dao.PhysicalVolumeDAO;
import com.quasavio.kanaha.datacentermodel.dao.StorageVolumeDAO;
import com.quasavio.kanaha.datacentermodel.dao.StorageVolumeOnPortDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Implements the LDO operations done through the SAN Frame component.
 */
public class SANFrameComponentBean extends BaseComponent implements SessionBean {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Examplesoft\n5724-F75\n"
            + "(C) Copyright Examplesoft Ltd.  2003, 2004\nAll Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by "
            + "GSA ADP Schedule Contract with Examplesoft Ltd.";

    private static TIOLogger log = TIOLogger.getTIOLogger(SANFrameComponentBean.class);

    /**
     * LDO id for SAN Frame "LUN masking" operation.
     */
    public static final String LUN_MASKING_LDO_ID = "e9fe7340-6c9a-11d8-9037-00d059be242c";

    /**
     * LDO id for SAN Frame "LUN unmasking" operation.
     */
    public static final String LUN_UNMASKING_LDO_ID = "2694b440-6c9b-11d8-9037-00d059be242c";

    /**
     * LDO id for SAN Frame "Find Storage Volumes" operation.
     */
    public static final String GET_STORAGE_VOLUMES_LDO_ID = "6643f510-6c9b-11d8-9037-00d059be242c";

    /**
     * LDO id for SAN Frame "Map Volume to FA" operation.
     */
    public static final String MAP_VOLIME_TO_FA_LDO_ID = "9894aa00-6c9b-11d8-9037-00d059be242c";

    /**
     * LDO id for SAN Frame "UnMap Volume to FA" operation.
     */
    public static final String UNMAP_VOLIME_TO_FA_LDO_ID = "b10d5000-6c9b-11d8-9037-00d059be242c";

    /**
     * LDO id for the "Create Storage Volume" operation.
     */
    public static final String CREATE_STORAGE_VOLUME_LDO_ID = "5f50f440-6dec-11d8-9264-00097cd18a31";

    /**
     * LDO id for the "Remove Storage Volume" operation.
     */
    public static final String REMOVE_STORAGE_VOLUME_LDO_ID = "8cf7d030-6dec-11d8-9264-00097cd18a31";

    /**
     * Request parameter names. The post methods read these values back from the deployment request
     * by the same names, so a name here and its lookup there must stay identical.
     */
    private static final String SAN_FRAME_ID_PARAM_NAME = "StorageSubsystemID";
    private static final String STORAGE_VOLUME_ID_PARAM_NAME = "StorageVolumeID";
    private static final String FC_PORT_ID_PARAM_NAME = "SANPortID";
    private static final String LUN_NUMBER_PARAM_NAME = "LUN";

    private static final String STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME =
        "StorageCapabilitiesRequirementIDs";

    private static final String STORAGE_CAPABILITIES_REQUIREMENT_ID_PARAM_NAME =
        "StorageCapabilitiesRequirementID";

    /**
     * This is the same string as STORAGE_VOLUME_ID_PARAM_NAME, so the input value and the output
     * value share one parameter name.
     */
    private static final String OUTPUT_STORAGE_VOLUME_ID_PARAM_NAME = "StorageVolumeID";
    private static final String OUTPUT_LUN_PARAM_NAME = "AssignedLUN";
    /**
     * Used both as an input parameter in createStorageVolume and as the output parameter that
     * postCreateStorageVolume reads and writes.
     */
    private static final String VOLUME_ID_PARAM_NAME = "VolumeID";

    /**
     * Generate deployment request for "LUN Masking" operation.
     *
     * @param sanFrameId id of the SAN frame.
     * @param storageVolumeId id of the storage volume.
     * @param fcPortId id of the FC port.
     * @param hostLUNId host LUN ID.
     */
    public Integer lunMasking(int sanFrameId, int storageVolumeId, int fcPortId, int hostLUNId)
        throws EJBException, DcmInteractionException {
        // Every operation opens its own connection and closes it in finally, on success and on
        // failure alike.
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            checkStorageVolumeId(conn, storageVolumeId);
            checkFcPortId(conn, fcPortId);
            PhysicalVolume pv = daos.getPhysicalVolumeDAO().findByStorageVolumeAndHostLun(conn,
                    new Integer(storageVolumeId), new Integer(hostLUNId));

            // An existing physical volume for this storage volume and host LUN means
            // post-processing will only update it, so the port's owner is checked only when a new
            // one would be created.
            if (pv == null) { // no physical volume with this host LUN yet, so the FC port must belong to a server
                checkFcPortAHBAPort(conn, fcPortId);
            }

            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            params.put(STORAGE_VOLUME_ID_PARAM_NAME, storageVolumeId);
            params.put(FC_PORT_ID_PARAM_NAME, fcPortId);
            params.put(LUN_NUMBER_PARAM_NAME, hostLUNId);

            return createDeploymentRequest(sanFrameId, LUN_MASKING_LDO_ID, params);
        } catch (Exception ex) {
            // Any failure, checked or not, goes through logAndRethrow; null is returned only if
            // that call returns.
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Generate deployment request for "LUN UnMasking" operation.
     *
     * @param sanFrameId id of the SAN frame.
     * @param storageVolumeId id of the storage volume.
     * @param fcPortId id of the FC port.
     */
    public Integer lunUnMasking(int sanFrameId, int storageVolumeId, int fcPortId)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            checkStorageVolumeId(conn, storageVolumeId);
            checkFcPortId(conn, fcPortId);
            // Unmasking always requires the port to resolve to a server, whereas masking requires
            // this only when no physical volume exists yet.
            checkFcPortAHBAPort(conn, fcPortId);

            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            params.put(STORAGE_VOLUME_ID_PARAM_NAME, storageVolumeId);
            params.put(FC_PORT_ID_PARAM_NAME, fcPortId);

            return createDeploymentRequest(sanFrameId, LUN_UNMASKING_LDO_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Generate deployment request for "Get Storage Volumes" operation.
     * 
     * @param sanFrameId id of the SAN frame.
     * @param storageCapabilitiesRequirementIds ids of the storage capabilities requirements.
     */
    public Integer getStorageVolumes(int sanFrameId, String storageCapabilitiesRequirementIds)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            //check for null and empty
            ErrorCheckHelper.checkNullAndEmpty(
                STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME,
                storageCapabilitiesRequirementIds);

            // The string has already passed the null and empty check; each element is then parsed
            // as an int and must exist as a capabilities requirement.
            int[] reqIds =
                IntArrayParameterHelper.validateIntArrayParameter(conn,
                    STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME,
                    storageCapabilitiesRequirementIds);

            for (int i = 0; i < reqIds.length; i++) {
                checkStorageCapabilitiesRequirementId(conn, reqIds[i]);
            }


            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            // The raw string is stored, not the parsed array, so the workflow receives exactly
            // what the caller passed.
            params.put(
                STORAGE_CAPABILITIES_REQUIREMENT_ID_ARRAY_PARAM_NAME,
                storageCapabilitiesRequirementIds);

            return createDeploymentRequest(sanFrameId, GET_STORAGE_VOLUMES_LDO_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Generate deployment request for "Map Volume To FA" operation.
     *
     * @param sanFrameId id of the SAN frame.
     * @param storageVolumeId id of the storage volume.
     * @param fCPortId id of the FC port.
     * @param lUNNumber LUN number.
     */
    public Integer mapVolumeToFA(int sanFrameId, int storageVolumeId, int fCPortId, int lUNNumber)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            checkStorageVolumeId(conn, storageVolumeId);
            checkFcPortId(conn, fCPortId);
            // Port ownership is only logged, but volume ownership on the next line can reject the
            // request.
            checkFcPortBelongToSANFrame(conn, fCPortId, sanFrameId, storageVolumeId);
            checkSVBelongToSANFrame(conn, sanFrameId, storageVolumeId);

            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            params.put(STORAGE_VOLUME_ID_PARAM_NAME, storageVolumeId);
            params.put(FC_PORT_ID_PARAM_NAME, fCPortId);
            params.put(LUN_NUMBER_PARAM_NAME, lUNNumber);

            return createDeploymentRequest(sanFrameId, MAP_VOLIME_TO_FA_LDO_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Generate deployment request for "UnMap Volume To FA" operation.
     *
     * @param sanFrameId id of the SAN frame.
     * @param storageVolumeId id of the storage volume.
     * @param fCPortId id of the FA port
     * @return Integer deployment request id.
     */
    public Integer unMapVolumeToFA(int sanFrameId, int storageVolumeId, int fCPortId)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            checkStorageVolumeId(conn, storageVolumeId);
            checkFcPortId(conn, fCPortId);
            checkFcPortBelongToSANFrame(conn, fCPortId, sanFrameId, storageVolumeId);
            checkSVBelongToSANFrame(conn, sanFrameId, storageVolumeId);

            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            params.put(STORAGE_VOLUME_ID_PARAM_NAME, storageVolumeId);
            params.put(FC_PORT_ID_PARAM_NAME, fCPortId);

            return createDeploymentRequest(sanFrameId, UNMAP_VOLIME_TO_FA_LDO_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Generate deployment request for "Create storage volume" operation.
     *
     * @param sanFrameId id of the SAN frame.
     * @param storageCapabilitiesRequirementId id of the storage capabilities requirement.
     */
    public Integer createStorageVolume(
        int sanFrameId,
        int storageCapabilitiesRequirementId,
        String volumeId)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            checkStorageCapabilitiesRequirementId(conn, storageCapabilitiesRequirementId);

            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            params.put(STORAGE_CAPABILITIES_REQUIREMENT_ID_PARAM_NAME, storageCapabilitiesRequirementId);
            // volumeId is stored without checks. Post-processing reads the volume id back from the
            // output parameter of the same name, which may differ from this input.
            params.put (VOLUME_ID_PARAM_NAME,volumeId);

            return createDeploymentRequest(sanFrameId, CREATE_STORAGE_VOLUME_LDO_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Generate deployment request for "Remove storage volume" operation.
     *
     * @param sanFrameId id of the SAN frame.
     * @param svId id of the storage volume to be removed.
     */
    public Integer removeStorageVolume(int sanFrameId, int svId)
        throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkSanFrameId(conn, sanFrameId);
            checkStorageVolumeId(conn, svId);
            checkSVBelongToSANFrame(conn, sanFrameId, svId);
            DERequestParameters params = new DERequestParameters(this);
            params.put(SAN_FRAME_ID_PARAM_NAME, sanFrameId);
            params.put(STORAGE_VOLUME_ID_PARAM_NAME, svId);

            return createDeploymentRequest(sanFrameId, REMOVE_STORAGE_VOLUME_LDO_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Postprocess the LUN masking request.
     *
     * @param requestId deployment request id.
     * @param successfulRequest is this a successful request?
     */
    public void postLunMasking(int requestId, boolean successfulRequest)
        throws EJBException, DcmInteractionException {
        // A failed request changes nothing in the model and opens no connection.
        if (!successfulRequest) {
            return;
        }

        Connection conn = makeConnection();
        try {
            // Only checks that the SAN frame parameter can be read from the request; its value is
            // not used.
            validateIntParameter(conn, requestId, SAN_FRAME_ID_PARAM_NAME);
            int storageVolumeId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);
            int fcPortId = validateIntParameter(conn, requestId, FC_PORT_ID_PARAM_NAME);
            int hostLUNId = validateIntParameter(conn, requestId, LUN_NUMBER_PARAM_NAME);
            PhysicalVolumeDAO pvDao = daos.getPhysicalVolumeDAO();
            PhysicalVolume pv = pvDao.findByStorageVolumeAndHostLun(conn, new Integer(storageVolumeId),
                new Integer(hostLUNId));

            // No physical volume is recorded for this storage volume and host LUN yet, so one is
            // built for the server that owns the FC port.
            if (pv == null) {
                pv = new PhysicalVolume();

                // New rows in this class are always given id -1 before insert.
                pv.setId(-1);
                pv.setStorageVolumeId(new Integer(storageVolumeId));

                DcmObject host = findHostByFCPort(conn, fcPortId);
                DcmObjectType hostType = host.getObjectType();

                // Same rule as checkFcPortAHBAPort. A port on a non-server host throws here,
                // before anything is inserted and before the output LUN is set.
                if (hostType != DcmObjectType.SERVER) {
                    throw new DcmInteractionException(
                        ErrorCode.COPJEE296EFcPortNotBelongToServer,
                        new String[] { "" + host.getId() });
                }

                pv.setSystemId(host.getId());

                StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);

                if (sv == null) {
                    throw new DcmInteractionException(
                        ErrorCode.COPJEE031EdcmObjectNotFound,
                        new String[] { "StorageVolume", " " + storageVolumeId });
                }

                SystemStorageCapabilities cap = daos.getSystemStorageCapabilitiesDAO()
                        .findByPrimaryKey(conn, sv.getStorageCapId());

                if (cap == null) {
                    throw new DcmInteractionException(
                        ErrorCode.COPJEE031EdcmObjectNotFound,
                        new String[] {
                            SystemStorageCapabilities.class.getName(), " " + sv.getStorageCapId() });
                }

                // The capability's consumable size is truncated toward zero to an int. For
                // example, 2048.75 becomes 2048.
                pv.setTotalSize(new Double(cap.getConsumableSize()).intValue());

                pv.setHostLunNumber(new Integer(hostLUNId));

                pvDao.insert(conn, pv);
            } else {
                // An existing physical volume only gets its host LUN rewritten; its size and
                // system stay unchanged.
                pv.setHostLunNumber(new Integer(hostLUNId));
                pvDao.update(conn, pv);
            }
            // update the output parameter
            setIntRequestOutputParameterValue(
                conn,
                requestId,
                OUTPUT_LUN_PARAM_NAME,
                hostLUNId);
        } catch (SQLException ex) {
            // Only SQL failures are wrapped. A DcmInteractionException from the lookups above
            // reaches the caller unchanged.
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Postprocess the LUN unmasking request.
     *
     * @param requestId deployment request id.
     * @param successfulRequest is this a successful request?
     */
    public void postLunUnMasking(int requestId, boolean successfulRequest)
        throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            return;
        }
        Connection conn = makeConnection();
        try {
            validateIntParameter(conn, requestId, SAN_FRAME_ID_PARAM_NAME);
            int storageVolumeId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);
            int fcPortId = validateIntParameter(conn, requestId, FC_PORT_ID_PARAM_NAME);
            DcmObject host = findHostByFCPort(conn, fcPortId);
            // Only the physical volumes of the storage volume that belong to the server owning
            // the FC port are removed; those of other hosts stay.
            for (Iterator pvs = daos.getPhysicalVolumeDAO().findByStorageVolume(conn,
                new Integer(storageVolumeId)).iterator(); pvs.hasNext();) {
                PhysicalVolume pv = (PhysicalVolume) pvs.next();
                if (pv.getSystemId() != host.getId()) {
                    continue;
                }

                // A physical volume's disk partitions are deleted before the physical volume
                // itself, so no partition is left referring to a removed volume id.
                DiskPartitionDAO dDao = daos.getDiskPartitionDAO();
                Collection dps = dDao.findByPhysicalVolume(conn, pv.getId());
                for (Iterator dpsIte = dps.iterator(); dpsIte.hasNext();) {
                    DiskPartition dp = (DiskPartition) dpsIte.next();
                    dDao.delete(conn, dp.getId());
                }

                daos.getPhysicalVolumeDAO().delete(conn, pv.getId());
            }

        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Postprocess the "map volume to FA" request.
     *
     * @param requestId deployment request id.
     * @param successfulRequest is this a successful request?
     */
    public void postMapVolumeToFA(int requestId, boolean successfulRequest)
        throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            return;
        }
        Connection conn = makeConnection();
        try {
            validateIntParameter(conn, requestId, SAN_FRAME_ID_PARAM_NAME);
            int storageVolumeId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);
            int fcPortId = validateIntParameter(conn, requestId, FC_PORT_ID_PARAM_NAME);

            // The initial 0 is never used: either the output parameter or the input LUN replaces
            // it, or the fallback read throws.
            int hostLUNId = 0;
            try {
                // use the assigned LUN output parameter if it exists
                hostLUNId = getIntRequestOutputParameterValue(conn, requestId, OUTPUT_LUN_PARAM_NAME);
            } catch (DcmInteractionException e) {
                // the script does not return assignedLUN, so set hostLUNId to input LUN
                log.info("postMapVolumeToFA - can not get the assignedLUN, set hostLUN to be the input LUN.");
                hostLUNId = validateIntParameter(conn, requestId, LUN_NUMBER_PARAM_NAME);

            }

            // Each call inserts a new port mapping row. Nothing here looks for an existing mapping
            // of the same volume and port.
            mapVolumeToFAOP(conn, fcPortId, storageVolumeId, hostLUNId);

            StorageVolume storageVolume =
                daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
            // Once mapped to a port, the volume is marked ASSIGNED regardless of its earlier
            // state.
            storageVolume.setState(StorageVolumeState.ASSIGNED.getId());

            daos.getStorageVolumeDAO().update(conn, storageVolume);

            // update the output parameter
            setIntRequestOutputParameterValue(
                conn,
                requestId,
                OUTPUT_LUN_PARAM_NAME,
                hostLUNId);
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Postprocess the "UnMap Volume To FA" request.
     *
     * @param requestId deployment request id.
     * @param successfulRequest is this a successful request?
     */
    public void postUnMapVolumeToFA(int requestId, boolean successfulRequest)
        throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            return;
        }
        Connection conn = makeConnection();
        try {
            validateIntParameter(conn, requestId, SAN_FRAME_ID_PARAM_NAME);
            int storageVolumeId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);
            int fcPortId = validateIntParameter(conn, requestId, FC_PORT_ID_PARAM_NAME);

            // Removes at most one mapping: the first found for this volume on this port.
            UnMapVolumeToFAOP(conn, fcPortId, storageVolumeId);

            Collection dpList =
                daos.getDataPathDAO().findByStorageVolumeId(conn, storageVolumeId);
            Collection svopList =
                daos.getStorageVolumeOnPortDAO().findByStorageVolumeId(
                    conn,
                    new Integer(storageVolumeId));

            StorageVolume storageVolume =
                daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);

            // The state is recomputed only when no data path refers to the volume. With no
            // mappings left it becomes AVAILABLE, otherwise ASSIGNED. When data paths exist the
            // state is kept, but the row is still written back.
            if (dpList == null || dpList.size() == 0) {
                if (svopList == null || svopList.size() == 0) {
                    storageVolume.setState(StorageVolumeState.AVAILABLE.getId());
                }
                else {
                    storageVolume.setState(StorageVolumeState.ASSIGNED.getId());
                }
            }
            daos.getStorageVolumeDAO().update(conn, storageVolume);
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Postprocess the "Create storage volume" request.
     *
     * @param requestId deployment request id.
     * @param successfulRequest is this a successful request?
     */
    public void postCreateStorageVolume(int requestId, boolean successfulRequest)
        throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            return;
        }
        Connection conn = makeConnection();
        try {
            int sANFrameId = validateIntParameter(conn, requestId, SAN_FRAME_ID_PARAM_NAME);
            int storageCapReqId =
                validateIntParameter(conn, requestId, STORAGE_CAPABILITIES_REQUIREMENT_ID_PARAM_NAME);
            // The volume id comes from the request's output parameter, not from the value passed
            // to createStorageVolume.
            String volumeId = getStringRequestOutputParameterValue(conn, requestId, VOLUME_ID_PARAM_NAME);
            
            // Volume ids must be unique within one SAN frame. A duplicate creates no rows, and the
            // existing volume's id is reported instead.
            if (isVolumeIdUnique(conn,volumeId,sANFrameId)){                        
                    SystemStorageCapabilities cap = new SystemStorageCapabilities();
                    cap.setId(-1);

                    SystemStorageCapSettings reqS = daos.getSystemStorageCapSettingsDAO()
                    .findByPrimaryKey(conn, storageCapReqId);

                    if (reqS == null) {
                        throw new DcmInteractionException(
                            ErrorCode.COPJEE031EdcmObjectNotFound,
                            new String[] {
                                SystemStorageCapSettings.class.getName(), "" + storageCapReqId });
                    }

                    // The new capability takes the requirement's minimum consumable size and
                    // copies its redundancy range, function type and RAID level.
                    cap.setConsumableSize(reqS.getConsumableSizeMin());
                    cap.setDataRedundancyMax(reqS.getDataRedundancyMax());
                    cap.setDataRedundancyMin(reqS.getDataRedundancyMin());
                    cap.setFunctionTypeId(reqS.getFunctionTypeId());
                    cap.setRaidLevel(reqS.getRaidLevel());

                    // The capability row is inserted first so that its generated id can be stored
                    // on the storage volume.
                    int capId = daos.getSystemStorageCapabilitiesDAO().insert(conn, cap);
                    StorageVolume sv = new StorageVolume();

                    sv.setId(-1);
                    sv.setSanFrameId(sANFrameId);
                    sv.setStorageCapId(capId);
                    // A temporary timestamp-based name. It is replaced once the generated id is
                    // known; for example, id 42 gives "Storage Volume:42".
                    sv.setName("Storage Volume " + new Date().getTime());
                    sv.setLogicalVolTypeId(1);
                    sv.setState(StorageVolumeState.AVAILABLE.getId());
                    sv.setVolumeId(volumeId);

                    StorageVolumeDAO dao = daos.getStorageVolumeDAO();

                    int svId = dao.insert(conn, sv);
                    // Re-read after insert so the update below works on the stored row with its
                    // generated id.
                    StorageVolume sv2Update = dao.findByPrimaryKey(conn, svId);
                    sv2Update.setName("Storage Volume:" + svId);
                    log.info("postCreateStorageVolume--create StorageVolume: id=" + sv2Update.getId()
                        + " LogicalVolTypeId=" + sv2Update.getLogicalVolTypeId() + " Name=" + sv2Update.getName()
                        + " SanFrameId=" + sv2Update.getSanFrameId() + " State=" + sv2Update.getState()
                        + " StorageCapId=" +  sv2Update.getStorageCapId() + " VolumeId="
                        + sv2Update.getVolumeId() + " StoragePoolId=" + sv2Update.getStoragePoolId());

                    // Second write, which only persists the id-based name.
                    dao.update(conn, sv2Update);

                    // update the output parameter
                    setIntRequestOutputParameterValue(
                        conn,
                        requestId,
                        OUTPUT_STORAGE_VOLUME_ID_PARAM_NAME,
                        svId);
                    //update volume id in the output parameter
                    setStringRequestOutputParameterValue(
                        conn,
                        requestId,
                        VOLUME_ID_PARAM_NAME,
                        volumeId);
            } else{  //the volume id is not unique within a storage subsystem, we need to get the id of the storage volume that contains the volume id
                log.info("SANFrame:postCreateStorageVolume - can not create stroage volume, since the volume id: " 
                        + volumeId + " is not unique within a storage subsystem with Id:" + sANFrameId
                        + " the id of the storage volume that coontains the volume id will be returned. ");
                // No break after a match. If several volumes in the frame share the id, the output
                // parameters end up holding the last match.
                Collection sVs = daos.getStorageVolumeDAO().findByFrame(conn, sANFrameId );
                
                if (sVs!=null){
                    Iterator sVsIte = sVs.iterator();
                    while (sVsIte.hasNext()){
                        StorageVolume aSV =   (StorageVolume)sVsIte.next();
                        String aVId = aSV.getVolumeId();
                       // Comparison is exact and case-sensitive, the same as in isVolumeIdUnique.
                       if (volumeId.equals(aVId)){
                           setIntRequestOutputParameterValue(
                                    conn,
                                    requestId,
                                    OUTPUT_STORAGE_VOLUME_ID_PARAM_NAME,
                                    aSV.getId());
                                //update volume id in the output parameter
                            setStringRequestOutputParameterValue(
                                    conn,
                                    requestId,
                                    VOLUME_ID_PARAM_NAME,
                                    volumeId);
                       }                    
                    }
                }
            }
            
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Postprocess the "Remove storage volume" request.
     *
     * @param requestId deployment request id.
     * @param successfulRequest is this a successful request?
     */
    public void postRemoveStorageVolume(int requestId, boolean successfulRequest)
        throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            return;
        }
        Connection conn = makeConnection();
        try {
            validateIntParameter(conn, requestId, SAN_FRAME_ID_PARAM_NAME);
            int svId = validateIntParameter(conn, requestId, STORAGE_VOLUME_ID_PARAM_NAME);

            StorageVolumeDAO svDao = daos.getStorageVolumeDAO();
            StorageVolume sv = svDao.findByPrimaryKey(conn, svId);

            // A volume that is already gone is treated as removed, and no error is raised.
            if (sv != null) {
                // The storage volume row is deleted before the capabilities row it points to.
                svDao.delete(conn, svId);

                int capId = sv.getStorageCapId();
                daos.getSystemStorageCapabilitiesDAO().delete(conn, capId);
            }
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Helper function for the "Map Volume to FA" operation
     */
    private void mapVolumeToFAOP(
        Connection conn,
        int fcPortId,
        int storageVolumeId,
        int hostLUNId)
        throws SQLException {

        // Records which LUN the volume is exposed on for this port. Post-processing passes the
        // host LUN, taken from the workflow's assigned LUN when present.
        StorageVolumeOnPortDAO dao = daos.getStorageVolumeOnPortDAO();
        StorageVolumeOnPort map = new StorageVolumeOnPort();
        map.setId(-1);
        map.setStorageVolumeId(new Integer(storageVolumeId));
        map.setPortId(fcPortId);
        map.setLunNumber(hostLUNId); // use hostLUNId

        log.info("postMapVolumeToFA--create StorageVolumeOnPort: id=" + map.getId()
            + " LunNumber=" + map.getLunNumber() + " portId=" + map.getPortId()
            + " StorageVolumeId=" +  map.getStorageVolumeId());

        dao.insert(conn, map);
    }

    /**
     * Helper function for the "UnMap Volume FA" operation.
     */
    private void UnMapVolumeToFAOP(
        Connection conn,
        int fcPortId,
        int storageVolumeId)
        throws SQLException {

        StorageVolumeOnPortDAO dao = daos.getStorageVolumeOnPortDAO();
        Collection svOnPorts =
            dao.findByStorageVolumeId(conn, new Integer(storageVolumeId));

        Iterator scOnPortsIte = svOnPorts.iterator();
        StorageVolumeOnPort map = null;
        boolean found = false;
        // The scan stops at the first mapping on the port, so any further mappings of this volume
        // on the same port remain.
        while (scOnPortsIte.hasNext() && !found) {
            StorageVolumeOnPort aMap = (StorageVolumeOnPort) scOnPortsIte.next();
            if (aMap.getPortId() == fcPortId) {
                map = aMap;
                found = true;
            }
        }

        // No mapping on the port means nothing is deleted and no error is raised.
        if (found) {
            dao.delete(conn, map.getId());
        }
    }

    /** find a host by FcPort id */
    private DcmObject findHostByFCPort(Connection conn, int fcPortId) throws SQLException,
        DcmInteractionException {
        // Resolves port, then interface card port, then interface card, then the owning system id.
        // Each missing link throws COPJEE031EdcmObjectNotFound; the final object lookup is
        // returned as it is.
        DcmObject host = null;

        FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, fcPortId);

        if (fcPort == null) {
            throw new DcmInteractionException(
                ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] {
                    FcPort.class.getName(), "" + fcPortId });
        }

        // The interface card port is looked up by the same port id as the FC port.
        InterfaceCardPort icPort =
            daos.getInterfaceCardPortDAO().findByPortId(conn, fcPort.getPortId());
        if (icPort == null) {
            throw new DcmInteractionException(
                ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { DcmObjectType.INTERFACE_CARD_PORT.getName(), "" + fcPortId });
        }

        InterfaceCard ic =
            daos.getInterfaceCardDAO().findByCardId(conn, icPort.getInterfaceCardId());

        if (ic == null) {
            throw new DcmInteractionException(
                ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { DcmObjectType.INTERFACE_CARD.getName(), "" + icPort.getInterfaceCardId()});
        }
        int system_id = ic.getSystemId();
        host = daos.getDcmObjectDao().findByPrimaryKey(conn, system_id);

        return host;
    }
    /*
     * Helper function for the "createStorageVolume" operation
     * checks if the volume id of the coming volume is unique within a specified storage subsystem
     * returns true if the id   is unque otherwise returns false
     */   
    private boolean isVolumeIdUnique(Connection conn, String volumeId, int sanFrameId) throws SQLException {
        // A null or empty list of the frame's volumes counts as unique. The first equal volume id
        // returns false at once.
        boolean result = true;
        Collection sVs = daos.getStorageVolumeDAO().findByFrame(conn, sanFrameId );
        
        if (sVs!=null){
            Iterator sVsIte = sVs.iterator();
            while (sVsIte.hasNext()){
                StorageVolume aSV =   (StorageVolume)sVsIte.next();
                String aVId = aSV.getVolumeId();
                if (volumeId.equals(aVId))
                    return false;
            }
        }
        return result;
    }

    /**
     * Check that a SAN Frame with the specified ID exists in the DCM database.
     */
    private void checkSanFrameId(Connection conn, int sANFrameId) throws SQLException, DcmInteractionException {

        //Verify that the SAN frame exists.
        SanFrame subsystem = daos.getSanFrameDAO().findByPrimaryKey(conn, sANFrameId);

        if (subsystem == null) {
            throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { SanFrame.class.getName(), "" + sANFrameId });
        }
    }

    /**
     * Check that a storage volume with the specified ID exists in the DCM database.
     */
    private void checkStorageVolumeId(Connection conn, int storageVolumeId) throws SQLException, DcmInteractionException {
        //Verify that the storage volume exists.
        StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
        if (sv == null) {
            throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { StorageVolume.class.getName(), "" +storageVolumeId });
        }
    }

    /**
     * Check that an FC port with the specified ID exists in the DCM database.
     */
    private void checkFcPortId(Connection conn, int fcPortId) throws SQLException, DcmInteractionException {
        //Verify that the fc port exists.
        FcPort port = daos.getFcPortDAO().findByPortId(conn, fcPortId);
        if (port == null) {
            throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { FcPort.class.getName(), ""+fcPortId });
        }
    }

    /**
     * Check that a storage capabilities requirement with the specified ID exists in the DCM database.
     */
    private void checkStorageCapabilitiesRequirementId(Connection conn, int storageCapabilitiesRequirementId)
            throws SQLException, DcmInteractionException {
        //Verify that the storage capabilities requirement exists.
        SystemStorageCapSettings req = daos.getSystemStorageCapSettingsDAO().findByPrimaryKey(conn, storageCapabilitiesRequirementId);
        if (req == null) {
            throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                new String[] { SystemStorageCapSettings.class.getName(), "" +storageCapabilitiesRequirementId });
        }
    }
   
    // check if the FC port is a host Bus adapter port 
    private void checkFcPortAHBAPort(Connection conn, int fcPortId) throws SQLException, DcmInteractionException {
        // A port on a switch, SAN frame or any other non-server object is rejected with
        // COPJEE296EFcPortNotBelongToServer, naming the owning object's id.
        DcmObject host = findHostByFCPort(conn, fcPortId);
        DcmObjectType hostType = host.getObjectType();
        if (hostType != DcmObjectType.SERVER) {
            throw new DcmInteractionException(ErrorCode.COPJEE296EFcPortNotBelongToServer,
                new String[] { "" + host.getId() });
        }
    }
    /** check whether the input FC Port belongs to the SANFrame; only logs when it does not */
    private void checkFcPortBelongToSANFrame(Connection conn, int fcPortId, int sANFrameId, int storageVolumeId) throws SQLException,
        DcmInteractionException {
        // check if the SAN frame id is equal to the host id of the port
        DcmObject host = findHostByFCPort(conn, fcPortId);

        // This check never throws. A port that is not on this frame is only logged, and the
        // request goes ahead.
        if (host == null || host.getId() != sANFrameId) {
            log.info(
                "The FC port with id:"
                    + fcPortId
                    + "is not a FA port or it does not belong to the Storage subsystem with id:"
                    + sANFrameId);
        }
    }

    /** check whether the StorageVolume belongs to the SANFrame */
    private void checkSVBelongToSANFrame(
        Connection conn,
        int sANFrameId,
        int storageVolumeId)
        throws SQLException, DcmInteractionException {
        StorageVolume sv = daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);

        // A volume whose SAN frame id differs from the given frame raises
        // COPJEE261ECannotRealizeConfiguration through logAndRethrow, with no message arguments.
        if (sv == null || sv.getSanFrameId() != sANFrameId) {
            if (sv.getSanFrameId() != sANFrameId) {
                DcmInteractionException ex =
                    new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[] {});
                logAndRethrow(ex, log);
            }
        }
    }
}
