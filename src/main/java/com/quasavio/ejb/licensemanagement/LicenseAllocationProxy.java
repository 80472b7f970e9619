package com.quasavio.ejb.licensemanagement;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the LicenseAllocation session bean. The home is found through
 * LicenseAllocationHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class LicenseAllocationProxy implements ILicenseAllocationProxy {

    private LicenseAllocation remote = null;

    public LicenseAllocation create() {
        try {
            remote = ((LicenseAllocationHome) EJBHomeFactory.getFactory().getHome(LicenseAllocationHome.class)).create();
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

    private LicenseAllocation getRemote() {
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

    public void allocate(Integer softwareProductId, Integer hostSystemId, boolean forInstall) throws LicenseManagementException {
        try {
            getRemote().allocate(softwareProductId, hostSystemId, forInstall);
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
