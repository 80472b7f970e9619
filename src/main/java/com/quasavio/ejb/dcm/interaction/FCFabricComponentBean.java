package com.quasavio.ejb.dcm.interaction;

import com.quasavio.ejb.util.ErrorCheckHelper;
import com.quasavio.ejb.util.IntArrayParameterHelper;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneMemberConnectType;
import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.FcPortDAO;
import com.quasavio.kanaha.datacentermodel.dao.ZoneMembershipDataDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Session bean for SAN zoning. The public methods check their input against the data center model
 * and queue a deployment request. The matching post* methods change the model only after that
 * request has run successfully.
 */
public class FCFabricComponentBean extends BaseComponent implements SessionBean {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Example Vendor"
            + "\n5724-F75"
            + "\n(C) Copyright Example Vendor  2003, 2004"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule"
            + " Contract with Example Vendor.";

    // Logger for this class
    private static TIOLogger log = TIOLogger.getTIOLogger(FCFabricComponentBean.class);

    /**
     * Each public request method passes exactly one of these ids to createDeploymentRequest, which
     * ties the request to its logical operation.
     */
    public static final String CREATE_ZONE_LDO_ID = "38ec4c90-6c85-11d8-9c09-00d059be242c";
    public static final String ADD_ZONE_MEMBERS_LDO_ID = "f3ffa551-6c84-11d8-9c09-00d059be242c";
    public static final String REMOVE_ZONE_MEMBERS_LDO_ID = "b6f8abb0-6c85-11d8-9c09-00d059be242c";
    public static final String REMOVE_ZONE_LDO_ID = "898785c0-6c85-11d8-9c09-00d059be242c";

    // The attribute names used to store request params in the DB
    private static final String FC_FABRIC_ID_PARAM_NAME      = "SANFabricID";
    /**
     * These are the keys under which request parameters are written here and read back by the post
     * methods. Renaming one breaks requests already stored under the old key.
     */
    private static final String ZONE_NAME_PARAM_NAME         = "ZoneName";
    private static final String FC_PORT_ID_ARRAY_PARAM_NAME  = "SANPortIDs";
    private static final String ZONE_ID_PARAM_NAME           = "ZoneID";
    private static final String OUTPUT_ZONE_ID_PARAM_NAME    = "NewZoneID";

    public FCFabricComponentBean() {
    }

    /**
     * Create zone
     *
     * @param fabricId, the id of the SanAdminDomain
     * @param fcPortIds, the ids of the fc ports need to be added to the
     *      new zone, separated by comma
     * @param zoneName, the name of the new Zone
     * @returns the deploymentRequestID
     */
    public Integer createZone(int fabricId, String zoneName, String fCPortIds)
    throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            ErrorCheckHelper.checkNullAndEmpty(ZONE_NAME_PARAM_NAME, zoneName);
            checkFcFabricId(conn, fabricId);

            // Find the active zoneSet of this sanFabric
            ZoneSet zoneSet = daos.getZoneSetDAO().findByActiveAndSanFabricId(conn, fabricId);
            if (zoneSet==null) {
                throw new DcmInteractionException(
                        ErrorCode.COPJEE291ENoActiveZoneSetForSanFabric,
                        new String[]{""+fabricId});
            }

            // Check whether there is a zone with the same name in this zoneSet
            // is exist
            for (Iterator zones = daos.getZoneDAO().findByZoneSetId(conn, zoneSet.getId()).iterator(); zones.hasNext();) {
                Zone aZone = (Zone) zones.next();
                if (zoneName.equals(aZone.getName())) {
                    throw new DcmInteractionException(ErrorCode.COPJEE080EuiDuplicateName);
                }
            }

            // Check the fcSwitchPort can belong to this zone
            if (fCPortIds!=null && fCPortIds.trim().length()!=0) {
                checkAddZoneMembersConditions(conn,fCPortIds,fabricId);
            }

            // Create the deployment request
            DERequestParameters params = new DERequestParameters(this);
            params.put(FC_FABRIC_ID_PARAM_NAME, fabricId);
            params.put(ZONE_NAME_PARAM_NAME, zoneName);
            // The list is stored as the raw comma-separated string. The post step parses it again
            // with the same helper.
            params.put(FC_PORT_ID_ARRAY_PARAM_NAME, fCPortIds);

            return createDeploymentRequest(fabricId,
                                           CREATE_ZONE_LDO_ID,
                                           params);

        } catch (Exception ex) {
            // Every exception, including DcmInteractionException, goes through logAndRethrow. The
            // return below only exists because that call always throws.
            logAndRethrow(ex, log);
            return null; // not reached
        } finally {
            // The connection is closed on both the success and the failure path.
            closeConnection(conn);
        }
    }

    /**
     * addZoneMembers
     *
     * @param fabricId, the id of the SanAdminDomain
     * @param zoneId, the id of the zone
     * @param fCPortIds, the ids of the fc ports need to be added to the
     *      new zone, separated by comma
     * @returns the deploymentRequestID
     */
    public Integer addZoneMembers(int fabricId, int zoneId, String fCPortIds)
    throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkFcFabricId(conn, fabricId);
            checkZoneId(conn, zoneId);
            // Unlike createZone, adding members needs at least one port id, so null or blank input
            // is rejected before any port lookups.
            if (fCPortIds==null || fCPortIds.trim().length()==0) {
                throw new DcmInteractionException(
                        ErrorCode.COPJEE288EFailToAddZoneMembers, new String[]{});
            }

            // Check the fcSwitchPort can belong to this zone
            checkAddZoneMembersConditions(conn,fCPortIds, fabricId);

            // Create the deployment request
            DERequestParameters params = new DERequestParameters(this);
            params.put(FC_FABRIC_ID_PARAM_NAME, fabricId);
            params.put(ZONE_ID_PARAM_NAME, zoneId);
            params.put(FC_PORT_ID_ARRAY_PARAM_NAME, fCPortIds);

            return createDeploymentRequest(fabricId,
                                           ADD_ZONE_MEMBERS_LDO_ID,
                                           params);

        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null; // not reached
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * removeZoneMembers
     *
     * @param fabricId, the id of the SanAdminDomain
     * @param zoneId, the id of the zone
     * @param fCPortIds, the ids of the fc ports need to be removed from the
     *      zone, separated by comma
     * @returns the deploymentRequestID
     */
    public Integer removeZoneMembers(int fabricId, int zoneId, String fCPortIds)
    throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkFcFabricId(conn, fabricId);

            // Check that the zone exists
            checkZoneId(conn, zoneId);
            // An empty list is rejected through logAndRethrow. Execution relies on it throwing;
            // otherwise the blank string would reach the parser below.
            if (fCPortIds==null || fCPortIds.trim().length()==0) {
            	DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[]{});
                logAndRethrow(ex, log);
            }

            //check the fcPorts belong to this fabric
            int[] fCPortIdsAry = IntArrayParameterHelper.validateIntArrayParameter(conn, FC_PORT_ID_ARRAY_PARAM_NAME, fCPortIds);
            // Every port must exist, but only ports on a switch are checked for fabric membership.
            // Ports on other hosts pass once they are found.
            for (int i = 0; i < fCPortIdsAry.length; i++) {
                checkFcPortId(conn, fCPortIdsAry[i]);
                checkSwitchFcPortIdBelongToFabric(conn, fCPortIdsAry[i], fabricId);
            }

            // Create the deployment request
            DERequestParameters params = new DERequestParameters(this);
            params.put(FC_FABRIC_ID_PARAM_NAME, fabricId);
            params.put(ZONE_ID_PARAM_NAME, zoneId);
            params.put(FC_PORT_ID_ARRAY_PARAM_NAME, fCPortIds);

            return createDeploymentRequest(fabricId,
                                           REMOVE_ZONE_MEMBERS_LDO_ID,
                                           params);

        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null; // not reached
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * removeZone
     *
     * @param fabricId, the id of the SanAdminDomain
     * @param zoneId, the id of the zone
     * @returns the deploymentRequestID
     */
    public Integer removeZone(int fabricId, int zoneId)
    throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            checkFcFabricId(conn, fabricId);

            // Check that the zone exists
            checkZoneId(conn, zoneId);

            // Create the deployment request
            DERequestParameters params = new DERequestParameters(this);
            params.put(FC_FABRIC_ID_PARAM_NAME, fabricId);
            params.put(ZONE_ID_PARAM_NAME, zoneId);

            // Existence of the fabric and the zone is all that is checked here. Memberships and
            // the zone row are deleted in postRemoveZone.
            return createDeploymentRequest(fabricId,
                                           REMOVE_ZONE_LDO_ID,
                                           params);

        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null; // not reached
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Create zone post execution code.
     * <p>
     * this method sets the result(NewZoneID) of the deployment request.
     * </p>
     * @param requestId,the deployment request id
     * @param successfulRequest the flag to indicates if the request
     *      execution succeed or not.
     */
    public void postCreateZone(int requestId, boolean successfulRequest)
    throws EJBException, DcmInteractionException {
        // A failed request leaves the model untouched and opens no connection.
        if (!successfulRequest) {
            // Nothing to do if the request failed for some reason
            return;
        }


        Connection conn = makeConnection();
        try {
            // Get all parameters used in this operation
            int fabricId = validateIntParameter(conn, requestId, FC_FABRIC_ID_PARAM_NAME);
            String zoneName = getStringRequestParameterValue(conn, requestId, ZONE_NAME_PARAM_NAME);
            String fCPortIdsValue = getStringRequestParameterValue(conn, requestId, FC_PORT_ID_ARRAY_PARAM_NAME);
            int[] fCPortIds = (fCPortIdsValue == null) ? null : IntArrayParameterHelper.validateIntArrayParameter(conn, requestId,
                    FC_PORT_ID_ARRAY_PARAM_NAME, fCPortIdsValue);
            // Create the Zone instance
            Zone zone = new Zone();
            // -1 is a placeholder. insert returns the id actually stored, and that id is used from
            // here on.
            zone.setId(-1);
            zone.setName(zoneName);
            // Find the active zoneSet of this sanFabric
            ZoneSet zoneSet = daos.getZoneSetDAO().findByActiveAndSanFabricId(conn, fabricId);
            // The active zone set is looked up again at execution time. It may differ from the one
            // checked when the request was queued.
            if (zoneSet==null) {
                throw new DcmInteractionException(
                        ErrorCode.COPJEE291ENoActiveZoneSetForSanFabric,
                        new String[]{""+fabricId});
            }

            // Check whether there is a zone with the same name in this zoneSet
            // is exist
            for (Iterator zones = daos.getZoneDAO().findByZoneSetId(conn, zoneSet.getId()).iterator(); zones.hasNext();) {
                Zone aZone = (Zone) zones.next();
                if (zoneName.equals(aZone.getName())) {
                    throw new DcmInteractionException(ErrorCode.COPJEE080EuiDuplicateName);
                }
            }
            zone.setZoneSetId(zoneSet.getId());

            // Save the zone into DB, get the generated id
            int zoneId = daos.getZoneDAO().insert(conn, zone);

            // The zone must be inserted first, because each membership row needs its generated id.
            if (fCPortIds != null && fCPortIds.length != 0) {
                addZoneMembersOp(conn, zoneId, fCPortIds);
            }

            //populate output parameters
            setIntRequestOutputParameterValue(conn, requestId, OUTPUT_ZONE_ID_PARAM_NAME, zoneId);

        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Remove zone post execution code.
     * <p>
     * this method does NOT set the result(NewZoneID) of the deployment request.
     * </p>
     * @param requestId,the deployment request id
     * @param successfulRequest the flag to indicates if the request
     *      execution succeed or not.
     */
    public void postRemoveZone(int requestId, boolean successfulRequest)
    throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            // Nothing to do if the request failed for some reason
            return;
        }

        Connection conn = makeConnection();
        try {
            // Get all parameters used in this operation
            validateIntParameter(conn, requestId, FC_FABRIC_ID_PARAM_NAME);
            int zoneId = validateIntParameter(conn, requestId, ZONE_ID_PARAM_NAME);
            Zone zone = daos.getZoneDAO().findByPrimaryKey(conn, zoneId);
            // A zone that is already gone means there is nothing left to do, so running this step
            // twice does no harm.
            if (zone == null) {
            	return;
            }

            ZoneMembershipDataDAO zoneMembershipDataDAO = daos.getZoneMembershipDataDAO();
            Collection mbrs = zoneMembershipDataDAO.findByZoneId(conn,zoneId);
            //remove all of the zone membership
            if (mbrs!=null) {
                Iterator mbrsIte = mbrs.iterator();
                while (mbrsIte.hasNext()) {
                    ZoneMembershipData mbrData = (ZoneMembershipData)mbrsIte.next();
                    int mbrId = mbrData.getId();
                    zoneMembershipDataDAO.delete(conn,mbrId);
                }
            }
            daos.getZoneDAO().delete(conn, zoneId);
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Add zone members post execution code.
     *
     * @param requestId,the deployment request id
     * @param successfulRequest the flag to indicates if the request
     *      execution succeed or not.
     */
    public void postAddZoneMembers(int requestId, boolean successfulRequest)
    throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            // Nothing to do if the request failed for some reason
            return;
        }

        Connection conn = makeConnection();
        try {
            // Get all parameters used in this operation
            validateIntParameter(conn, requestId, FC_FABRIC_ID_PARAM_NAME);
            int zoneId = validateIntParameter(conn, requestId, ZONE_ID_PARAM_NAME);
            int[] fCPortId = IntArrayParameterHelper.validateIntArrayParameter(conn, requestId, FC_PORT_ID_ARRAY_PARAM_NAME,
                    getStringRequestParameterValue(conn, requestId, FC_PORT_ID_ARRAY_PARAM_NAME));

            //add new zone members to DB
            addZoneMembersOp(conn, zoneId, fCPortId);

        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Remove zone members post execution code.
     *
     * @param requestId,the deployment request id
     * @param successfulRequest the flag to indicates if the request
     *      execution succeed or not.
     */
    public void postRemoveZoneMembers(int requestId, boolean successfulRequest)
    throws EJBException, DcmInteractionException {
        if (!successfulRequest) {
            // Nothing to do if the request failed for some reason
            return;
        }

        Connection conn = makeConnection();
        try {
            // Get all parameters used in this operation
            validateIntParameter(conn, requestId, FC_FABRIC_ID_PARAM_NAME);
            int zoneId = validateIntParameter(conn, requestId, ZONE_ID_PARAM_NAME);
            int[] fCPortId = IntArrayParameterHelper.validateIntArrayParameter(conn, requestId, FC_PORT_ID_ARRAY_PARAM_NAME,
                    getStringRequestParameterValue(conn, requestId, FC_PORT_ID_ARRAY_PARAM_NAME));

            ZoneMembershipDataDAO mbrDao = daos.getZoneMembershipDataDAO();
            Collection mbrDatas = mbrDao.findByZoneId(conn,zoneId);
            //remove the zone memberships of the given fc ports
            if (mbrDatas!=null) {
                Iterator mbrDatasIte = mbrDatas.iterator();
                while (mbrDatasIte.hasNext()) {
                    ZoneMembershipData mbrData = (ZoneMembershipData)mbrDatasIte.next();
                    int mbrDataPortId = mbrData.getPortId();
                    int mbrDataId = mbrData.getId();
                    // Only memberships whose port is in the stored list are deleted. Listed ports
                    // that are not members are ignored, and duplicate ids in the list do no harm.
                    if (IntArrayParameterHelper.isInIntArray(fCPortId, mbrDataPortId)) {
                        mbrDao.delete(conn,mbrDataId);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new EJBException(ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }


    /********** Utility Methods **********/

    /**
     * add fc port to a zone
     */
    private void addZoneMembersOp(Connection conn, int zoneId, int[] fCPortId)
    throws SQLException, DcmInteractionException {
        ZoneMembershipDataDAO mbrDao = daos.getZoneMembershipDataDAO();
        FcPortDAO portDao = daos.getFcPortDAO();
        // A null or empty port array fails with the zone id in the message, and no rows are
        // inserted.
        if (fCPortId!=null && fCPortId.length!=0) {
            int size = fCPortId.length;
            for (int i=0; i<size; i++) {
                int fcPortId = fCPortId[i];

                ZoneMembershipData mbrData = new ZoneMembershipData();
                // -1 is a placeholder for the id assigned on insert.
                mbrData.setId(-1);
                mbrData.setZoneId(zoneId);
                mbrData.setPortId(fcPortId);

                // determine connect member type:
                // the switch domain and port number if the fcport belongs to a switch,
                // or the port's wwn if it belongs to a server or SAN frame

                //find host type
                FcPort fcPort = portDao.findByPortId(conn, fcPortId);
                if (fcPort == null) {
                        throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                                new String[]{com.quasavio.kanaha.datacentermodel.FcPort.class.getName(), ""+fcPortId});
                }
                InterfaceCardPort icPort = daos.getInterfaceCardPortDAO().findByPortId(conn, fcPortId);
                if (icPort == null) {
                        throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                                new String[]{DcmObjectType.INTERFACE_CARD_PORT.getName(), ""+fcPortId});
                }
                InterfaceCard ic = daos.getInterfaceCardDAO().findByCardId(conn,icPort.getInterfaceCardId());
                if (ic == null) {
                        throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                                new String[]{DcmObjectType.INTERFACE_CARD.getName(), ""+icPort.getInterfaceCardId()});
                }
                int system_id = ic.getSystemId();
                DcmObject host = daos.getDcmObjectDao().findByPrimaryKey(conn, system_id);
                if (host == null) {
                    throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                            new String[]{"DcmObject", ""+system_id});
                }
                DcmObjectType hostType = host.getObjectType();



                // On servers and SAN frames the member is identified by the port's permanent
                // address (its WWN). A port without one is rejected.
                if ((hostType == DcmObjectType.SERVER) || (hostType == DcmObjectType.SAN_FRAME)) {
                    int typeId = ZoneMemberConnectType.WWN.getId();
                    mbrData.setConnectMemberTypeId(typeId);
                    if (fcPort.getPermanentAddress() != null){
                        mbrData.setConnectMemberValue(fcPort.getPermanentAddress());
                        log.debug("addZoneMembersOp--mbrData is: Id="+mbrData.getId() +" zoneId="+mbrData.getZoneId() +" portId="+mbrData.getPortId()
                                +" connectMemberValue="+mbrData.getConnectMemberValue()+" connectMemberType="+mbrData.getConnectMemberTypeId());
                    } else {
                        // a port without a wwn cannot be a zone member
                        throw new DcmInteractionException(ErrorCode.COPCOM207EEdcmNoWWN,
                                                             new String[]{""+fcPort.getPortId()});
                    }

                } else if (hostType == DcmObjectType.FC_SWITCH){
                    // On a switch the member is identified by domain and port number instead of a
                    // WWN.
                    int typeId = ZoneMemberConnectType.DOMAIN_PORT.getId();
                    mbrData.setConnectMemberTypeId(typeId);

                    //find switchDomainId
                    FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, system_id);
                    if (fcSwitch == null) {
                        throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                                new String[]{DcmObjectType.FC_SWITCH.getName(), ""+system_id});
                    }

                    Integer domainId = fcSwitch.getSwitchDomainId();
                    // A switch with no domain id is rejected through logAndRethrow. Execution
                    // relies on it throwing before the value below is built.
                    if (domainId==null) {
                    	DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[]{});
                        logAndRethrow(ex, log);
                    }
                    // Domain id and port number joined by a slash, e.g. domain 12 and port 5 give
                    // "12/5".
                    String domain_port = domainId + "/" + fcPort.getPortNumber();
                    mbrData.setConnectMemberValue(domain_port);
                    log.debug("addZoneMembersOp--mbrData is: Id="+mbrData.getId() +" zoneId="+mbrData.getZoneId() +" portId="+mbrData.getPortId()
                            +" connectMemberValue="+mbrData.getConnectMemberValue()+" connectMemberType="+mbrData.getConnectMemberTypeId());
                } else {
                    // Any host that is not a server, SAN frame or fc switch cannot be a zone
                    // member.
                    throw new DcmInteractionException(ErrorCode.COPJEE218ENetworkAddressMemberShipTypeNotSuppoerted);
                }

                // One row is inserted per port in list order. If a later port fails, rows already
                // inserted on this connection stay as they are.
                mbrDao.insert(conn, mbrData);
            }
        } else {
            throw new DcmInteractionException(ErrorCode.COPJEE288EFailToAddZoneMembers, new String[]{""+zoneId});
        }

    }

    /**
     * Check whether the fcPorts belong to this fabric
     */
    private void checkAddZoneMembersConditions(Connection conn, String fCPortIds, int fabricId)
    throws DcmInteractionException, SQLException {

        // These request-time checks mirror the ones in addZoneMembersOp: a WWN for server and SAN
        // frame ports, and a domain id for switch ports. Bad ports fail here, before a request is
        // queued.
        int[] fCPortIdsArr = IntArrayParameterHelper.validateIntArrayParameter(conn, FC_PORT_ID_ARRAY_PARAM_NAME, fCPortIds);
        for (int i=0; i<fCPortIdsArr.length; i++) {
            int fcPortId = fCPortIdsArr[i];
            // This existence check comes first, so the lookups below only run for a port that
            // exists.
            checkFcPortId(conn, fcPortId);

            InterfaceCardPort icPort =
                daos.getInterfaceCardPortDAO().findByPortId(conn, fcPortId);
            InterfaceCard ic =
                daos.getInterfaceCardDAO().findByCardId(conn, icPort.getInterfaceCardId());
            int system_id = ic.getSystemId();
            DcmObject host = daos.getDcmObjectDao().findByPrimaryKey(conn, system_id);
            DcmObjectType hostType = host.getObjectType();
            if ((hostType == DcmObjectType.SERVER) || (hostType == DcmObjectType.SAN_FRAME)){
                FcPort fcPort =
                    daos.getFcPortDAO().findByPortId(conn, fcPortId);
                if (fcPort.getPermanentAddress() == null) {
                    throw new DcmInteractionException(ErrorCode.COPCOM207EEdcmNoWWN,
                                                         new String[]{""+fcPort.getPortId()});
                }
            } else if (hostType == DcmObjectType.FC_SWITCH) {
                //find switchDomainId
                FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn, system_id);
                if (fcSwitch == null) {
                    throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                            new String[]{DcmObjectType.FC_SWITCH.getName(), ""+system_id});
                }

                Integer domainId = fcSwitch.getSwitchDomainId();
                if (domainId==null) {
                	DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[]{});
                    logAndRethrow(ex, log);
                }
                // Check if this fcSwitch belong to this fabric
                if (fcSwitch.getAdminDomainId() == null ||
                    fcSwitch.getAdminDomainId().intValue() != fabricId) {
                	DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[]{});
                    logAndRethrow(ex, log);
                }
            }

        }
    }


    /**
     * Check whether the fcFabricId is correct
     * @param conn    the DB connection.
     * @param fabricId   the id of the fabric.
     * @throws DcmInteractionException if the fcFabricId is not valid.
     */
    private void checkFcFabricId(Connection conn, int fabricId) throws SQLException, DcmInteractionException{
        // Only existence is checked. Fabric membership of ports is checked separately.
        SanAdminDomain fabric = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, fabricId);
        if (fabric==null) {
            throw new DcmInteractionException(
                    ErrorCode.COPJEE031EdcmObjectNotFound,
                    new String[]{
                        SanAdminDomain.class.getName(), ""+fabricId });
        }
    }

    /**
     * Check whether the zoneId is correct
     * @param conn    the DB connection.
     * @param zoneId   the id of the zone.
     * @throws DcmInteractionException if the zoneId is not valid.
     */
    private void checkZoneId(Connection conn, int zoneId) throws SQLException, DcmInteractionException{
        // Checks only that the zone exists, not which zone set or fabric it belongs to.
        Zone zone = daos.getZoneDAO().findByPrimaryKey(conn, zoneId);
        if (zone==null) {
            throw new DcmInteractionException(
                    ErrorCode.COPJEE031EdcmObjectNotFound,
                    new String[]{
                        Zone.class.getName(), ""+zoneId });
        }
    }

    /**
     * Check whether the fcPortId is correct
     * @param conn    the DB connection.
     * @param fcPortId   the id of the fc port.
     * @throws DcmInteractionException if the fcPortId is not valid.
     */
    private void checkFcPortId(Connection conn, int fcPortId) throws SQLException, DcmInteractionException{
        FcPort port = daos.getFcPortDAO().findByPortId(conn, fcPortId);
        if (port==null) {
            throw new DcmInteractionException(
                    ErrorCode.COPJEE031EdcmObjectNotFound,
                    new String[]{
                        FcPort.class.getName(), ""+fcPortId });
        }
    }

    /**
     * Check whether the switch's fcPortId is correct and belongs to the specified fabric.
     * @param conn    the DB connection.
     * @param fcPortId   the id of the fc port.
     * @param fabricId, the fabric
     * @throws DcmInteractionException if the fcPortId is not valid.
     */
    private void checkSwitchFcPortIdBelongToFabric(Connection conn, int fcPortId, int fabricId)
    throws SQLException, DcmInteractionException{
        // The owning host is resolved first, because the fabric rule below applies only to
        // switches.
        DcmObject host = findHostByFCPort(conn, fcPortId);
        DcmObjectType hostType = host.getObjectType();
        if (hostType == DcmObjectType.FC_SWITCH) {
            FcSwitch fcSwitch = daos.getFcSwitchDAO().findByPrimaryKey(conn,host.getId());
            // Check if this fcSwitch belong to this fabric
            if (fcSwitch == null || fcSwitch.getAdminDomainId() == null ||
               fcSwitch.getAdminDomainId().intValue() != fabricId) {
            	DcmInteractionException ex = new DcmInteractionException(ErrorCode.COPJEE261ECannotRealizeConfiguration, new String[]{});
                logAndRethrow(ex, log);
            }
        }
    }

    /**
     * Resolves the system that owns an fc port through its interface card port and interface card.
     * An unknown port id fails as not found.
     */
    private DcmObject findHostByFCPort(Connection conn, int fcPortId) throws SQLException, DcmInteractionException {
        FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, fcPortId);
        if (fcPort == null) {
                throw new DcmInteractionException(ErrorCode.COPJEE031EdcmObjectNotFound,
                        new String[]{FcPort.class.getName(), ""+fcPortId});
        }

        InterfaceCardPort icPort =
                daos.getInterfaceCardPortDAO().findByPortId(conn, fcPort.getPortId());
        InterfaceCard ic =
                daos.getInterfaceCardDAO().findByCardId(conn, icPort.getInterfaceCardId());
        int system_id = ic.getSystemId();
        DcmObject host =
                daos.getDcmObjectDao().findByPrimaryKey(conn, system_id);
        return host;
    }
}
