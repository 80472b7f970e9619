package com.quasavio.ejb.licensemanagement;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the DedicatedPoolLicenseBroker session bean. The home is found through
 * DedicatedPoolLicenseBrokerHome.COMP_NAME by the caching EJBHomeFactory; the remote object is
 * created on first use and kept, and every call is forwarded to it. Callers see the bean's
 * business exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class DedicatedPoolLicenseBrokerProxy implements LicenseBrokerInterface {

    private DedicatedPoolLicenseBroker remote = null;

    public DedicatedPoolLicenseBroker create() {
        try {
            remote = ((DedicatedPoolLicenseBrokerHome) EJBHomeFactory.getFactory().getHome(DedicatedPoolLicenseBrokerHome.class)).create();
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

    private DedicatedPoolLicenseBroker getRemote() {
        return (remote != null) ? remote : create();
    }

    public void allocate(int numberOfLicenses, Integer licenseBrokerId, Integer softwareProductId, Integer hostSystemId, boolean forInstall) throws LicenseManagementException {
        try {
            getRemote().allocate(numberOfLicenses, licenseBrokerId, softwareProductId, hostSystemId, forInstall);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void deallocate(Integer softwareProductId, Integer hostSystemId, boolean forUninstall) throws LicenseManagementException {
        try {
            getRemote().deallocate(softwareProductId, hostSystemId, forUninstall);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
