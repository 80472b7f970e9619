package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SwitchComponent session bean (SwitchComponentBean): its business methods
 * as clients call them, each also declaring RemoteException.
 */
public interface SwitchComponent extends EJBObject {

    public Integer createVLAN(int switchId, String vlanName, int vlanNumber, int subnetworkId) throws DcmInteractionException, RemoteException;

    public Integer movePortToVLAN(int switchId, int sourceVLANId, int destinationVLANId, String portModule, int portNumber) throws DcmInteractionException, RemoteException;

    public Integer removeVLAN(int switchId, int vlanId) throws DcmInteractionException, RemoteException;

    public Integer turnPortOff(int switchId, String portModule, int portNumber) throws DcmInteractionException, RemoteException;

    public Integer turnPortOn(int switchId, String portModule, int portNumber) throws DcmInteractionException, RemoteException;

    public void postCarryVLANThroughSwitchEndpoint(int requestId) throws DcmInteractionException, RemoteException;

    public void postChangeSwitchEndpointAttributes(int requestId) throws DcmInteractionException, RemoteException;

    public void postClearVLANFromSwitchEndpoint(int requestId) throws DcmInteractionException, RemoteException;

    public void postCreateVLAN(int requestId) throws DcmInteractionException, RemoteException;

    public void postMovePortToVLAN(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveVLAN(int requestId) throws DcmInteractionException, RemoteException;

    public void postTurnPortOff(int requestId) throws DcmInteractionException, RemoteException;

    public void postTurnPortOn(int requestId) throws DcmInteractionException, RemoteException;
}
