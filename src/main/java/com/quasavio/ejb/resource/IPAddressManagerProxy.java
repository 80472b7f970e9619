package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the IPAddressManager session bean. The home is found through
 * IPAddressManagerHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class IPAddressManagerProxy implements IIPAddressManagerProxy {

    private IPAddressManager remote = null;

    public IPAddressManager create() {
        try {
            remote = ((IPAddressManagerHome) EJBHomeFactory.getFactory().getHome(IPAddressManagerHome.class)).create();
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

    private IPAddressManager getRemote() {
        return (remote != null) ? remote : create();
    }

    public String allocateIpaddress(int subnetworkId, int nicId) throws ObjectNotFoundException, InsufficientResourcesException {
        try {
            return getRemote().allocateIpaddress(subnetworkId, nicId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
