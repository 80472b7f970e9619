package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the PostDCMInteractionRequest session bean (PostDCMInteractionRequestBean):
 * its business methods as clients call them, each also declaring RemoteException.
 */
public interface PostDCMInteractionRequest extends EJBObject {

    public void dispatch(long deploymentRequestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
