/*
 * Drives cluster membership and upgrade workflows. Each request method checks its inputs against
 * the data center model, then calls createDeploymentRequest with the cluster ID, a request type ID
 * and named parameters. Each post method takes only the request ID, reads those parameters back
 * and applies the result. Server changes go through the deployment engine adaptor proxy, and a
 * live upgrade records the patch in the cluster's software stack. addServer and removeServer
 * accept 0 as "no server", while the post methods prefer the server ID found among the request's
 * output parameters over the one in its input parameters.
 */
package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.ejb.deadaptor.DEAdaptorProxy;
import com.quasavio.ejb.deadaptor.IDEAdaptorProxy;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SoftwarePatch;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * This bean encapsulates the workflows associated with the cluster component type.
 * 
 */
public class ClusterComponentBean extends BaseComponent implements SessionBean {

    /**
     * A caller passing 0 as the server ID means "no server"; addServer and removeServer turn it
     * into null before validation.
     */
    private static final int NULL_PARAMETER = 0;

    private static TIOLogger log = TIOLogger.getTIOLogger(ClusterComponentBean.class);

    public static final String ADD_SERVER_REQUEST_TYPE_ID = "10001";
    public static final String REMOVE_SERVER_REQUEST_TYPE_ID = "10002";
    public static final String ADD_REPAIRED_SERVER_REQUEST_TYPE_ID = "10004";
    public static final String REMOVE_FAILED_SERVER_REQUEST_TYPE_ID = "10003";

    public static final String LIVE_UPGRADE_REQUEST_TYPE_ID = "10350000";
    public static final String ROLLING_UPGRADE_REQUEST_TYPE_ID = "10350001";

    private static final String CLUSTER_ID_PARAM_NAME = "ClusterID";
    private static final String SERVER_ID_PARAM_NAME = "ServerID";
    private static final String PATCH_ID_PARAM_NAME = "PatchID";

    public Integer addServer(int clusterID, Integer serverID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {

            // Example: serverID 0 becomes null, the server checks are skipped, and the ServerID
            // parameter is stored as null.
            if (serverID != null && serverID.intValue() == NULL_PARAMETER) {
                serverID = null;
            }

            // Validate the server ID, if there is one.
            if (serverID != null) {
                Server server = daos.getServerDao().findByPrimaryKey(conn, serverID.intValue());
                if (server == null) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                            DcmObjectType.SERVER.getName(), "" + serverID });
                } else if (server.getClusterId() != null) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE061EejbServerIsAssigned, server.getName());
                }
            }
            DERequestParameters params = new DERequestParameters(this);
            params.put(CLUSTER_ID_PARAM_NAME, clusterID);
            params.put(SERVER_ID_PARAM_NAME, serverID);
            return createDeploymentRequest(clusterID, ADD_SERVER_REQUEST_TYPE_ID, params);

        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Uses the server ID from the request's output parameters if it parses as an int, otherwise
     * falls back to the input parameter, then adds the server to the cluster and releases its lock
     * as needed.
     */
    public void postAddServer(int requestID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            int clusterID = validateIntParameter(conn, requestID, CLUSTER_ID_PARAM_NAME);
            // Server ID might be null, which will cause an exception
            // here. To deal with this we catch and throw a new
            // exception.
            int serverID = 0;
            try {
                // Example: output value missing or non-numeric throws NumberFormatException, so
                // the input value is tried; if that also fails, the error reports the output
                // parameter's string value.
                serverID = getIntRequestOutputParameterValue(conn, requestID, SERVER_ID_PARAM_NAME);
            } catch (NumberFormatException ex) {
                try {
                    serverID = getIntRequestParameterValue(conn, requestID, SERVER_ID_PARAM_NAME);
                } catch (NumberFormatException ex2) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE039EdeInvalidArgument, new String[] { SERVER_ID_PARAM_NAME,
                            getStringRequestOutputParameterValue(conn, requestID, SERVER_ID_PARAM_NAME) });
                }
            }

            // A lookup miss is reported as an invalid ServerID argument rather than as an object
            // not found, unlike the request-side checks.
            Server server = daos.getServerDao().findByPrimaryKey(conn, true, serverID);
            if (server == null) {
                throw new DcmInteractionException(DEErrorCode.COPJEE039EdeInvalidArgument, new String[] { SERVER_ID_PARAM_NAME,
                        Integer.toString(serverID) });
            }

            IDEAdaptorProxy deAdaptor = new DEAdaptorProxy();
            // The add is skipped when the server already has a cluster, so a server assigned by
            // the time this runs is not added again.
            if (server.getClusterId() == null) {
                log.debug("postAddServer(requestId=" + requestID + ", clusterId=" + clusterID + ", serverId=" + serverID + ")");
                deAdaptor.addServer(requestID, clusterID, serverID);
            }

            // The lock is released whenever lockedUntil is set, whether or not the add above ran.
            if (server.getLockedUntil() != null) {
                deAdaptor.releaseServer(requestID, serverID);
            }
        } catch (SQLException ex) {
            // SQL failures become EJBException; object state and not-found failures become
            // DcmInteractionException with an unexpected deployment error code, keeping the cause.
            throw new EJBException(ex);
        } catch (ObjectStateException ex) {
            throw new DcmInteractionException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } catch (ObjectNotFoundException ex) {
            throw new DcmInteractionException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Unlike addServer, the server ID is a required primitive, so no 0-to-null conversion is done
     * and the server is always looked up.
     */
    public Integer addRepairedServer(int clusterID, int serverID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {

            // Validate the server ID.
            Server server = daos.getServerDao().findByPrimaryKey(conn, serverID);
            if (server == null) {
                throw new DcmInteractionException(DEErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                        DcmObjectType.SERVER.getName(), "" + serverID });
            } else if (server.getClusterId() != null) {
                throw new DcmInteractionException(DEErrorCode.COPJEE061EejbServerIsAssigned, server.getName());
            }

            DERequestParameters params = new DERequestParameters(this);
            params.put(CLUSTER_ID_PARAM_NAME, clusterID);
            params.put(SERVER_ID_PARAM_NAME, serverID);

            return createDeploymentRequest(clusterID, ADD_REPAIRED_SERVER_REQUEST_TYPE_ID, params);

        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    public Integer removeServer(int clusterID, Integer serverID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {

            // Same 0-to-null rule as addServer: with no server given, the ServerID parameter is
            // stored as null.
            if (serverID != null && serverID.intValue() == NULL_PARAMETER) {
                serverID = null;
            }

            // Validate the server ID, if there is one.
            if (serverID != null) {
                Server server = daos.getServerDao().findByPrimaryKey(conn, serverID.intValue());
                if (server == null) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                            DcmObjectType.SERVER.getName(), "" + serverID });
                } else if (server.getClusterId() == null) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE062EejbServerNotInCluster, server
                            .getName());
                }
            }

            DERequestParameters params = new DERequestParameters(this);
            params.put(CLUSTER_ID_PARAM_NAME, clusterID);
            params.put(SERVER_ID_PARAM_NAME, serverID);
            return createDeploymentRequest(clusterID, REMOVE_SERVER_REQUEST_TYPE_ID, params);

        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    public void postRemoveServer(int requestID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            // The cluster ID is still validated here even though removeServer is called below with
            // only the request and server IDs.
            int clusterID = validateIntParameter(conn, requestID, CLUSTER_ID_PARAM_NAME);
            // Server ID might be null, which will cause an exception
            // here. To deal with this we catch and throw a new
            // exception.
            int serverID = 0;
            try {
                serverID = getIntRequestOutputParameterValue(conn, requestID, SERVER_ID_PARAM_NAME);
            } catch (NumberFormatException ex) {
                try {
                    serverID = getIntRequestParameterValue(conn, requestID, SERVER_ID_PARAM_NAME);
                } catch (NumberFormatException ex2) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE039EdeInvalidArgument, new String[] { SERVER_ID_PARAM_NAME,
                            getStringRequestOutputParameterValue(conn, requestID, SERVER_ID_PARAM_NAME) });
                }
            }

            Server server = daos.getServerDao().findByPrimaryKey(conn, true, serverID);
            if (server == null) {
                throw new DcmInteractionException(DEErrorCode.COPJEE039EdeInvalidArgument, new String[] { SERVER_ID_PARAM_NAME,
                        Integer.toString(serverID) });
            }

            IDEAdaptorProxy deAdaptor = new DEAdaptorProxy();
            // The removal is skipped when the server no longer has a cluster, mirroring the check
            // in postAddServer.
            if (server.getClusterId() != null) {
                log.debug("postRemoveServer(requestId=" + requestID + ", clusterId=" + clusterID + ", serverId=" + serverID + ")");
                deAdaptor.removeServer(requestID, serverID);
            }

            if (server.getLockedUntil() != null) {
                deAdaptor.releaseServer(requestID, serverID);
            }
        } catch (SQLException ex) {
            throw new EJBException(ex);
        } catch (ObjectStateException ex) {
            throw new DcmInteractionException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } catch (ObjectNotFoundException ex) {
            throw new DcmInteractionException(DEErrorCode.COPDEX041EunexpectedDeploymentError, ex.getMessage(), ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Both IDs are required; the server must exist and belong to a cluster before a remove-failed
     * request is queued.
     */
    public Integer removeFailedServer(int clusterID, int serverID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {

            // Validate the server ID.
            Server server = daos.getServerDao().findByPrimaryKey(conn, serverID);
            if (server == null) {
                throw new DcmInteractionException(DEErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                        DcmObjectType.SERVER.getName(), "" + serverID });
            } else if (server.getClusterId() == null) {
                throw new DcmInteractionException(DEErrorCode.COPJEE062EejbServerNotInCluster, server.getName());
            }

            DERequestParameters params = new DERequestParameters(this);
            params.put(CLUSTER_ID_PARAM_NAME, clusterID);
            params.put(SERVER_ID_PARAM_NAME, serverID);

            return createDeploymentRequest(clusterID, REMOVE_FAILED_SERVER_REQUEST_TYPE_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * A null patchID skips the patch check and is stored as a null PatchID; no 0-to-null
     * conversion is done here, unlike the server methods.
     */
    public Integer liveUpgrade(int clusterID, Integer patchID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {

            // Validate the patch ID.
            if (patchID != null) {
                SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(conn, patchID);
                if (patch == null) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                            DcmObjectType.SOFTWARE_PATCH.getName(), "" + patchID });
                }
            }
            DERequestParameters params = new DERequestParameters(this);
            params.put(CLUSTER_ID_PARAM_NAME, clusterID);
            params.put(PATCH_ID_PARAM_NAME, patchID);
            return createDeploymentRequest(clusterID, LIVE_UPGRADE_REQUEST_TYPE_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Records the patch in the cluster's software stack, creating the stack and its association to
     * the cluster first if none exists.
     */
    public void postLiveUpgrade(int requestID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {
            //See if we have a stack id. If so, then we add this patch to the stack. Otherwise, we
            //create a stack and associate it with the cluster.
            int clusterID = validateIntParameter(conn, requestID, CLUSTER_ID_PARAM_NAME);
            // Unlike liveUpgrade, this requires a PatchID parameter that passes
            // validateIntParameter.
            int patchID = validateIntParameter(conn, requestID, PATCH_ID_PARAM_NAME);

            DcmObjectSoftwareStack clusterStackAssociation = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn,clusterID);
            SoftwareStack parentStack = null;
            int parentStackId = -1;

            // If an association is not in place, create it.
            if (clusterStackAssociation == null) {
                // Example: cluster 42 gets a new INHERITED stack named "Stack42"; -1 is passed as
                // the ID, and the ID returned by insert is used for the association.
                String stackName = "Stack" + clusterID;
                parentStack = new SoftwareStack(-1, stackName, SoftwareStackType.INHERITED.getId(), false);
                parentStackId = daos.getSoftwareStackDao().insert(conn,parentStack);
                clusterStackAssociation = new DcmObjectSoftwareStack(-1,parentStackId,clusterID);
                daos.getDcmObjectSoftwareStackDao().insert(conn, clusterStackAssociation);
            } else {
                parentStackId = clusterStackAssociation.getStackId();
            }

            // First check if the patch has already been installed?
            boolean hasAlreadyBeenInstalled = false;
            CommonUC uc = UCFactory.newCommonUC();
            // The patch counts as installed when a product found under the stack has the same ID
            // as the patch.
            Collection products  = uc.findAllProductsByParentStackId(parentStackId,true,conn);
            Iterator iter = products.iterator();
            while (iter.hasNext()) {
                SoftwareProduct product = (SoftwareProduct) iter.next();
                if (product.getId() == patchID) {
                    hasAlreadyBeenInstalled = true;
                    break;
                }
            }
            // Now add the patch to the stack if it has not been added already.
            if (!hasAlreadyBeenInstalled) {
                // Entries are spaced by 10: an empty stack puts the patch at 10, and a last entry
                // at position 30 puts it at 40.
                int nextAvailablePos = 10;
                        Collection list = uc.findStackEntriesByParentStackId(parentStackId,conn);
                if (list.size() > 0) {
                    // The cast requires the UC to return an ArrayList, and the last element is
                    // taken as the highest position, so the result depends on the order the
                    // entries are returned in.
                    ArrayList array = (ArrayList)list;
                    SoftwareStackEntry lastEntry = (SoftwareStackEntry)array.get(list.size() - 1);
                            nextAvailablePos = lastEntry.getPosition() + 10;
                }
                        // Add a stack entry for the patch application...
                SoftwareStackEntry softwareStackEntry = new SoftwareStackEntry(-1, parentStackId,
                        nextAvailablePos, new Integer(patchID), new Integer(SoftwareState.INSTALLED.getId()), null);
                		// The entry is created directly in the INSTALLED state on the same
                		// connection as the lookups.
                		uc.createSoftwareStackEntry(softwareStackEntry, conn);
            }
        } catch (SQLException ex) {
            // Both SQLException and DataCenterException are wrapped in EJBException, so callers
            // see neither as a DcmInteractionException.
            throw new EJBException(ex);
        } catch (DataCenterException ex) {
        	throw new EJBException(ex);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Checks the patch the same way as liveUpgrade, but queues the rolling upgrade request type
     * instead.
     */
    public Integer rollingUpgrade(int clusterID, Integer patchID) throws EJBException, DcmInteractionException {
        Connection conn = makeConnection();
        try {

            // Validate the patch ID.
            if (patchID != null) {
                SoftwarePatch patch = daos.getSoftwarePatchDao().findByPatchId(conn, patchID);
                if (patch == null) {
                    throw new DcmInteractionException(DEErrorCode.COPJEE031EdcmObjectNotFound, new String[] {
                            DcmObjectType.SOFTWARE_PATCH.getName(), "" + patchID });
                }
            }

            DERequestParameters params = new DERequestParameters(this);
            params.put(CLUSTER_ID_PARAM_NAME, clusterID);
            params.put(PATCH_ID_PARAM_NAME, patchID);
            // The request is keyed by the cluster ID; PatchID may be null if the caller gave none.
            return createDeploymentRequest(clusterID, ROLLING_UPGRADE_REQUEST_TYPE_ID, params);
        } catch (Exception ex) {
            logAndRethrow(ex, log);
            return null;
        } finally {
            closeConnection(conn);
        }
    }

}
