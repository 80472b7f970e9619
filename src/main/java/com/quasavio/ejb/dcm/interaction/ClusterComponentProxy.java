package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the ClusterComponent session bean. The home is found through
 * ClusterComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class ClusterComponentProxy implements IClusterComponentProxy {

    private ClusterComponent remote = null;

    public ClusterComponent create() {
        try {
            remote = ((ClusterComponentHome) EJBHomeFactory.getFactory().getHome(ClusterComponentHome.class)).create();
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

    private ClusterComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer addServer(int clusterID, Integer serverID) throws DcmInteractionException {
        try {
            return getRemote().addServer(clusterID, serverID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer addRepairedServer(int clusterID, int serverID) throws DcmInteractionException {
        try {
            return getRemote().addRepairedServer(clusterID, serverID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeServer(int clusterID, Integer serverID) throws DcmInteractionException {
        try {
            return getRemote().removeServer(clusterID, serverID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeFailedServer(int clusterID, int serverID) throws DcmInteractionException {
        try {
            return getRemote().removeFailedServer(clusterID, serverID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer liveUpgrade(int clusterID, Integer patchID) throws DcmInteractionException {
        try {
            return getRemote().liveUpgrade(clusterID, patchID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer rollingUpgrade(int clusterID, Integer patchID) throws DcmInteractionException {
        try {
            return getRemote().rollingUpgrade(clusterID, patchID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddServer(int requestID) throws DcmInteractionException {
        try {
            getRemote().postAddServer(requestID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postLiveUpgrade(int requestID) throws DcmInteractionException {
        try {
            getRemote().postLiveUpgrade(requestID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveServer(int requestID) throws DcmInteractionException {
        try {
            getRemote().postRemoveServer(requestID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
