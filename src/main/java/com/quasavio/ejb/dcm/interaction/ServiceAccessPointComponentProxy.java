package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the ServiceAccessPointComponent session bean. The home is found through
 * ServiceAccessPointComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is
 * created on first use and kept, and every call is forwarded to it. Callers see the bean's
 * business exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class ServiceAccessPointComponentProxy implements IServiceAccessPointComponentProxy {

    private ServiceAccessPointComponent remote = null;

    public ServiceAccessPointComponent create() {
        try {
            remote = ((ServiceAccessPointComponentHome) EJBHomeFactory.getFactory().getHome(ServiceAccessPointComponentHome.class)).create();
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

    private ServiceAccessPointComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer executeCommand(int sapId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs) throws DcmInteractionException {
        try {
            return getRemote().executeCommand(sapId, executeCommand, workingDir, credentialsKey, timeoutInSeconds, treatTimeoutAs);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreatePasswordCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreatePasswordCredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateRSACredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateRSACredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateSNMPCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateSNMPCredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveCredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postReplacePasswordCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postReplacePasswordCredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postReplaceRSACredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postReplaceRSACredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postReplaceSNMPCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postReplaceSNMPCredentials(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
