package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the PostDCMInteractionRequest session bean. The home is found through
 * PostDCMInteractionRequestHome.COMP_NAME by the caching EJBHomeFactory; the remote object is
 * created on first use and kept, and every call is forwarded to it. Callers see the bean's
 * business exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class PostDCMInteractionRequestProxy implements IPostDCMInteractionRequestProxy {

    private PostDCMInteractionRequest remote = null;

    public PostDCMInteractionRequest create() {
        try {
            remote = ((PostDCMInteractionRequestHome) EJBHomeFactory.getFactory().getHome(PostDCMInteractionRequestHome.class)).create();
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

    private PostDCMInteractionRequest getRemote() {
        return (remote != null) ? remote : create();
    }

    public void dispatch(long deploymentRequestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().dispatch(deploymentRequestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
