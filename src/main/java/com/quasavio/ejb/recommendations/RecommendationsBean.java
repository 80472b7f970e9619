package com.quasavio.ejb.recommendations;

import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.security.Principal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Session bean of the recommendations: the resource broker's, the users' and fault management's
 * requests to add servers to or remove them from clusters. Each call opens a connection and
 * delegates to {@link RecommendationsImpl}; a database or deployment failure becomes an
 * EJBException, so the container rolls the call back.
 */
public class RecommendationsBean extends KanahaSessionBean implements SessionBean {

    private RecommendationsImpl impl = null;

    public void processRecommendations(int[] clusterIds, int[] deltas, String[] reasons) {
        Connection conn = makeConnection();
        try {
            impl.processRecommendations(conn, clusterIds, deltas, reasons, getCallerName());
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (ObjectNotFoundException e) {
            throw new EJBException(e);
        } catch (DcmInteractionException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    public void recommendationDeployed(int recommendationId, boolean successful) {
        Connection conn = makeConnection();
        try {
            impl.recommendationDeployed(conn, recommendationId, successful);
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (ObjectNotFoundException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    public void removeFailedServer(Integer clusterId, int serverId, String reason) {
        serverChanged(clusterId, serverId, false, reason);
    }

    public void addRepairedServer(Integer clusterId, int serverId, String reason) {
        serverChanged(clusterId, serverId, true, reason);
    }

    private void serverChanged(Integer clusterId, int serverId, boolean repaired, String reason) {
        Connection conn = makeConnection();
        try {
            impl.serverChanged(conn, clusterId, serverId, repaired, reason, getCallerName());
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (ObjectNotFoundException e) {
            throw new EJBException(e);
        } catch (DcmInteractionException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    public void deploy(int clusterId, int numberOfServers, String requestedBy, String approvedBy) {
        Connection conn = makeConnection();
        try {
            impl.deploy(conn, clusterId, numberOfServers, requestedBy, approvedBy);
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (ObjectNotFoundException e) {
            throw new EJBException(e);
        } catch (DcmInteractionException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    public void undeploySpecificServer(int clusterId, Integer serverId, String requestedBy, String approvedBy) {
        Connection conn = makeConnection();
        try {
            impl.undeploySpecificServer(conn, clusterId, serverId, requestedBy, approvedBy);
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (ObjectNotFoundException e) {
            throw new EJBException(e);
        } catch (DcmInteractionException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    public void approveRecommendation(int recommendationId, String requestedBy, String approvedBy) {
        decide(recommendationId, true, approvedBy);
    }

    public void declineRecommendation(int recommendationId, String requestedBy, String approvedBy) {
        decide(recommendationId, false, approvedBy);
    }

    private void decide(int recommendationId, boolean approved, String approvedBy) {
        Connection conn = makeConnection();
        try {
            impl.decide(conn, recommendationId, approved, approvedBy);
        } catch (SQLException e) {
            throw new EJBException(e);
        } catch (DcmInteractionException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    /** The caller's name, who approves what the resource broker and fault management ask. */
    private String getCallerName() {
        Principal caller = getSessionContext().getCallerPrincipal();
        return caller == null ? null : caller.getName();
    }

    public void ejbCreate() throws CreateException {
        super.ejbCreate();
        impl = new RecommendationsImpl(daos);
    }

    public void ejbRemove() throws EJBException {
        impl = null;
        super.ejbRemove();
    }
}
