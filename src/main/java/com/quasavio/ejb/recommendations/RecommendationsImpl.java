package com.quasavio.ejb.recommendations;

import com.quasavio.ejb.dcm.interaction.ClusterComponentProxy;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.IClusterComponentProxy;
import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.operatingmode.IEffectiveModeProxy;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationRequest;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.RecommendationType;
import com.quasavio.kanaha.datacentermodel.dao.ClusterDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationDAO;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;

/**
 * The rules of the Recommendations bean. A recommendation asks for servers to be added to or
 * removed from a cluster (RecommendationType); it is current until approved or declined, being
 * deployed while the cluster component's deployment requests it made run (one
 * RecommendationRequest each, which the DE adaptor marks finished), then deployed or failed.
 */
class RecommendationsImpl {

    private static TIOLogger log = TIOLogger.getTIOLogger(RecommendationsImpl.class);

    final RecommendationDAO rDao;
    final RecommendationRequestDAO rrDao;
    final ClusterDAO cDao;
    final IClusterComponentProxy clusterComponent;
    final IEffectiveModeProxy operationsMode;

    RecommendationsImpl(DAOFactory daos) {
        this(daos.getRecommendationDao(), daos.getRecommendationRequestDao(), daos.getClusterDao(), new ClusterComponentProxy(), new EffectiveModeProxy());
    }

    RecommendationsImpl(RecommendationDAO rDao, RecommendationRequestDAO rrDao, ClusterDAO cDao, IClusterComponentProxy clusterComponent, IEffectiveModeProxy operationsMode) {
        this.rDao = rDao;
        this.rrDao = rrDao;
        this.cDao = cDao;
        this.clusterComponent = clusterComponent;
        this.operationsMode = operationsMode;
    }

    /**
     * The resource broker's changes of one cycle, a delta of servers per cluster (positive adds,
     * negative removes). A cluster with a recommendation being deployed is left alone. Otherwise
     * its current recommendations become obsolete, but for one asking what the delta asks, which
     * stays current; a new delta becomes a current recommendation, deployed at once, approved by
     * the caller, when the cluster's effective mode is automatic.
     */
    void processRecommendations(Connection conn, int[] clusterIds, int[] deltas, String[] reasons, String caller)
            throws SQLException, ObjectNotFoundException, DcmInteractionException {
        for (int i = 0; i < clusterIds.length; i++) {
            int clusterId = clusterIds[i];
            if (!rDao.findInProgressByCluster(conn, clusterId).isEmpty()) {
                log.debug("processRecommendations: clusterId=" + clusterId + " has a recommendation being deployed");
                continue;
            }
            int typeId = deltas[i] > 0 ? RecommendationType.OVERFLOW_ADD : RecommendationType.OVERFLOW_REMOVE;
            boolean repeated = false;
            for (Iterator it = rDao.findPendingByCluster(conn, clusterId).iterator(); it.hasNext();) {
                Recommendation current = (Recommendation) it.next();
                if (deltas[i] != 0 && current.getRecommendationTypeId() == typeId && current.getNumberOfServers() == Math.abs(deltas[i])) {
                    repeated = true;
                } else {
                    current.setStatus(RecommendationStatus.OBSOLETE);
                    current.setCompletionTime(new Date());
                    rDao.update(conn, current);
                }
            }
            if (deltas[i] == 0 || repeated) {
                continue;
            }
            OperatingModeType mode = operationsMode.getEffectiveMode(clusterId);
            Recommendation recommendation = newRecommendation(conn, clusterId, typeId, null, Math.abs(deltas[i]), mode, reasons[i]);
            if (OperatingModeType.AUTOMATIC.equals(mode)) {
                deploy(conn, recommendation, caller);
            } else {
                recommendation.setId(rDao.insert(conn, recommendation));
            }
        }
    }

    /**
     * A number of servers added to a cluster (positive) or removed from it (negative) at once, as
     * a user or the reservation agent asks.
     */
    void deploy(Connection conn, int clusterId, int numberOfServers, String requestedBy, String approvedBy)
            throws SQLException, ObjectNotFoundException, DcmInteractionException {
        if (numberOfServers == 0) {
            return;
        }
        int typeId = numberOfServers > 0 ? RecommendationType.OVERFLOW_ADD : RecommendationType.OVERFLOW_REMOVE;
        deploy(conn, newRecommendation(conn, clusterId, typeId, null, Math.abs(numberOfServers), operationsMode.getEffectiveMode(clusterId), "Requested by " + requestedBy), approvedBy);
    }

    /** One given server removed from its cluster at once, as a user asks. */
    void undeploySpecificServer(Connection conn, int clusterId, Integer serverId, String requestedBy, String approvedBy)
            throws SQLException, ObjectNotFoundException, DcmInteractionException {
        deploy(conn, newRecommendation(conn, clusterId, RecommendationType.OVERFLOW_REMOVE, serverId, 1, operationsMode.getEffectiveMode(clusterId), "Requested by " + requestedBy), approvedBy);
    }

    /**
     * A failed server taken out of its cluster, or a repaired one put back into the cluster it is
     * dedicated to, at once, as fault management reports; a server of no cluster is left alone.
     */
    void serverChanged(Connection conn, Integer clusterId, int serverId, boolean repaired, String reason, String caller)
            throws SQLException, ObjectNotFoundException, DcmInteractionException {
        if (clusterId == null) {
            log.debug("serverChanged: serverId=" + serverId + " has no cluster");
            return;
        }
        int typeId = repaired ? RecommendationType.FAILURE_ADD : RecommendationType.FAILURE_REMOVE;
        deploy(conn, newRecommendation(conn, clusterId.intValue(), typeId, new Integer(serverId), 1, operationsMode.getEffectiveMode(clusterId.intValue()), reason), caller);
    }

    /** A current recommendation approved (deployed) or declined (canceled); any other is obsolete, COPJEE070E. */
    void decide(Connection conn, int recommendationId, boolean approved, String approvedBy)
            throws SQLException, DcmInteractionException {
        Recommendation recommendation = rDao.findByPrimaryKey(conn, true, recommendationId);
        if (recommendation == null || recommendation.getStatus() != RecommendationStatus.CURRENT) {
            throw new KanahaSystemException(ErrorCode.COPJEE070EobsoleteRecommendation, String.valueOf(recommendationId));
        }
        if (approved) {
            deploy(conn, recommendation, approvedBy);
        } else {
            recommendation.setStatus(RecommendationStatus.CANCELED);
            recommendation.setApprovedBy(approvedBy);
            recommendation.setCompletionTime(new Date());
            rDao.update(conn, recommendation);
        }
    }

    /** The DE adaptor's word that all the recommendation's deployment requests finished. */
    void recommendationDeployed(Connection conn, int recommendationId, boolean successful) throws SQLException, ObjectNotFoundException {
        Recommendation recommendation = rDao.findByPrimaryKey(conn, true, recommendationId);
        if (recommendation == null) {
            throw new ObjectNotFoundException(recommendationId);
        }
        recommendation.setStatus(successful ? RecommendationStatus.DEPLOYED : RecommendationStatus.FAILURE);
        recommendation.setCompletionTime(new Date());
        rDao.update(conn, recommendation);
    }

    private Recommendation newRecommendation(Connection conn, int clusterId, int typeId, Integer serverId, int numberOfServers, OperatingModeType mode, String description)
            throws SQLException, ObjectNotFoundException {
        if (cDao.findByPrimaryKey(conn, clusterId) == null) {
            throw new ObjectNotFoundException(DcmObjectType.CLUSTER, clusterId);
        }
        return new Recommendation(-1, clusterId, typeId, serverId, numberOfServers, RecommendationStatus.CURRENT, mode.getId(),
                new Date(), null, null, null, description);
    }

    /**
     * Approves the recommendation and files its deployment requests through the cluster
     * component, one per server (a given server: one), each remembered for the recommendation.
     */
    private void deploy(Connection conn, Recommendation recommendation, String approvedBy) throws SQLException, DcmInteractionException {
        recommendation.setStatus(RecommendationStatus.BEING_DEPLOYED);
        recommendation.setApprovedBy(approvedBy);
        recommendation.setApprovalTime(new Date());
        if (recommendation.getId() < 0) {
            recommendation.setId(rDao.insert(conn, recommendation));
        } else {
            rDao.update(conn, recommendation);
        }
        int clusterId = recommendation.getClusterId();
        Integer serverId = recommendation.getServerId();
        Cluster cluster = cDao.findByPrimaryKey(conn, clusterId);
        int requests = serverId == null ? recommendation.getNumberOfServers() : 1;
        for (int i = 0; i < requests; i++) {
            Integer requestId;
            switch (recommendation.getRecommendationTypeId()) {
                case RecommendationType.OVERFLOW_ADD:
                    requestId = clusterComponent.addServer(clusterId, serverId);
                    break;
                case RecommendationType.OVERFLOW_REMOVE:
                    requestId = clusterComponent.removeServer(clusterId, serverId);
                    break;
                case RecommendationType.FAILURE_ADD:
                    requestId = clusterComponent.addRepairedServer(clusterId, serverId.intValue());
                    break;
                default:
                    requestId = clusterComponent.removeFailedServer(clusterId, serverId.intValue());
                    break;
            }
            rrDao.insert(conn, new RecommendationRequest(new Integer(recommendation.getId()), requestId.intValue(), null, new Date(), null,
                    new Integer(clusterId), cluster == null ? null : cluster.getPoolId(), serverId, approvedBy, recommendation.getDescription()));
        }
    }
}
