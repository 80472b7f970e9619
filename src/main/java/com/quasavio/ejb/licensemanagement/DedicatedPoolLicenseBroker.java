package com.quasavio.ejb.licensemanagement;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the DedicatedPoolLicenseBroker session bean
 * (DedicatedPoolLicenseBrokerBean): its business methods as clients call them, each also declaring
 * RemoteException.
 */
public interface DedicatedPoolLicenseBroker extends EJBObject {

    public void allocate(int numberOfLicenses, Integer licenseBrokerId, Integer softwareProductId, Integer hostSystemId, boolean forInstall) throws LicenseManagementException, RemoteException;

    public void deallocate(Integer softwareProductId, Integer hostSystemId, boolean forUninstall) throws LicenseManagementException, RemoteException;
}
