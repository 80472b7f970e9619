package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote SoftwareStackComponent methods without RemoteException, so callers handle
 * only the business exceptions.
 */
public interface ISoftwareStackComponentProxy {

    public SoftwareStackComponent create();

    public void remove();

    public Integer install(int softwareStackId, int deviceId) throws DcmInteractionException;

    public Integer uninstall(int softwareStackId, int deviceId) throws DcmInteractionException;

    public void postInstall(int requestId) throws DcmInteractionException;

    public void postInstall(int softwareStackId, int deviceId) throws DcmInteractionException;

    public void postUninstall(int requestId) throws DcmInteractionException;

    public void postUninstall(int softwareStackId, int deviceId) throws DcmInteractionException;
}
