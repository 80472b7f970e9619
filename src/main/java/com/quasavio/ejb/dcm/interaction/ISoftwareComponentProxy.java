package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote SoftwareComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface ISoftwareComponentProxy {

    public SoftwareComponent create();

    public void remove();

    public Integer checkStatus(int softwareID, int deviceID) throws DcmInteractionException;

    public Integer install(int softwareID, int deviceID) throws DcmInteractionException;

    public Integer start(int softwareID, int deviceID) throws DcmInteractionException;

    public Integer stop(int softwareID, int deviceID) throws DcmInteractionException;

    public Integer uninstall(int softwareID, int deviceID) throws DcmInteractionException;

    public void postInstall(int requestID, boolean successfulRequest) throws DcmInteractionException;

    public void postStart(int requestID, boolean successfulRequest) throws DcmInteractionException;

    public void postStop(int requestID, boolean successfulRequest) throws DcmInteractionException;

    public void postUninstall(int requestID, boolean successfulRequest) throws DcmInteractionException;
}
