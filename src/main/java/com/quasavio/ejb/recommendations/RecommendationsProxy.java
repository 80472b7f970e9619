package com.quasavio.ejb.recommendations;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the Recommendations session bean. The home is found through
 * RecommendationsHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class RecommendationsProxy implements IRecommendationsProxy {

    private Recommendations remote = null;

    public Recommendations create() {
        try {
            remote = ((RecommendationsHome) EJBHomeFactory.getFactory().getHome(RecommendationsHome.class)).create();
            return remote;
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void remove() {
        if (remote == null) {
            return;
        }
        try {
            remote.remove();
        }
        catch (RemoveException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
        finally {
            remote = null;
        }
    }

    private Recommendations getRemote() {
        return (remote != null) ? remote : create();
    }

    public void processRecommendations(int[] clusterIds, int[] deltas, String[] reasons) {
        try {
            getRemote().processRecommendations(clusterIds, deltas, reasons);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void recommendationDeployed(int recommendationId, boolean successful) {
        try {
            getRemote().recommendationDeployed(recommendationId, successful);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void removeFailedServer(Integer clusterId, int serverId, String reason) {
        try {
            getRemote().removeFailedServer(clusterId, serverId, reason);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void addRepairedServer(Integer clusterId, int serverId, String reason) {
        try {
            getRemote().addRepairedServer(clusterId, serverId, reason);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void deploy(int clusterId, int numberOfServers, String requestedBy, String approvedBy) {
        try {
            getRemote().deploy(clusterId, numberOfServers, requestedBy, approvedBy);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void undeploySpecificServer(int clusterId, Integer serverId, String requestedBy, String approvedBy) {
        try {
            getRemote().undeploySpecificServer(clusterId, serverId, requestedBy, approvedBy);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void approveRecommendation(int recommendationId, String requestedBy, String approvedBy) {
        try {
            getRemote().approveRecommendation(recommendationId, requestedBy, approvedBy);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void declineRecommendation(int recommendationId, String requestedBy, String approvedBy) {
        try {
            getRemote().declineRecommendation(recommendationId, requestedBy, approvedBy);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
