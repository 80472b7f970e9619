package com.quasavio.ejb.licensemanagement;

/**
 * Mirrors the remote LicenseAllocation methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface ILicenseAllocationProxy {

    public LicenseAllocation create();

    public void remove();

    public void allocate(int numberOfLicenses, Integer licenseBrokerId, Integer softwareProductId, Integer hostSystemId, boolean forInstall) throws LicenseManagementException;

    public void allocate(Integer softwareProductId, Integer hostSystemId, boolean forInstall) throws LicenseManagementException;

    public void deallocate(Integer softwareProductId, Integer hostSystemId, boolean forUninstall) throws LicenseManagementException;
}
