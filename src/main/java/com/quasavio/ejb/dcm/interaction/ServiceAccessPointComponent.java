package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the ServiceAccessPointComponent session bean
 * (ServiceAccessPointComponentBean): its business methods as clients call them, each also
 * declaring RemoteException.
 */
public interface ServiceAccessPointComponent extends EJBObject {

    public Integer executeCommand(int sapId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs) throws DcmInteractionException, RemoteException;

    public void postCreatePasswordCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateRSACredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateSNMPCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postReplacePasswordCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postReplaceRSACredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postReplaceSNMPCredentials(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
