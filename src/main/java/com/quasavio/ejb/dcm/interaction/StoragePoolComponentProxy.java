package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the StoragePoolComponent session bean. The home is found through
 * StoragePoolComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created
 * on first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class StoragePoolComponentProxy implements IStoragePoolComponentProxy {

    private StoragePoolComponent remote = null;

    public StoragePoolComponent create() {
        try {
            remote = ((StoragePoolComponentHome) EJBHomeFactory.getFactory().getHome(StoragePoolComponentHome.class)).create();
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

    private StoragePoolComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateStorageVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveStorageVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
