package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote ServiceAccessPointComponent methods without RemoteException, so callers
 * handle only the business exceptions.
 */
public interface IServiceAccessPointComponentProxy {

    public ServiceAccessPointComponent create();

    public void remove();

    public Integer executeCommand(int sapId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs) throws DcmInteractionException;

    public void postCreatePasswordCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateRSACredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateSNMPCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postReplacePasswordCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postReplaceRSACredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postReplaceSNMPCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException;
}
