package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote SwitchComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface ISwitchComponentProxy {

    public SwitchComponent create();

    public void remove();

    public Integer createVLAN(int switchId, String vlanName, int vlanNumber, int subnetworkId) throws DcmInteractionException;

    public Integer movePortToVLAN(int switchId, int sourceVLANId, int destinationVLANId, String portModule, int portNumber) throws DcmInteractionException;

    public Integer removeVLAN(int switchId, int vlanId) throws DcmInteractionException;

    public Integer turnPortOff(int switchId, String portModule, int portNumber) throws DcmInteractionException;

    public Integer turnPortOn(int switchId, String portModule, int portNumber) throws DcmInteractionException;

    public void postCarryVLANThroughSwitchEndpoint(int requestId) throws DcmInteractionException;

    public void postChangeSwitchEndpointAttributes(int requestId) throws DcmInteractionException;

    public void postClearVLANFromSwitchEndpoint(int requestId) throws DcmInteractionException;

    public void postCreateVLAN(int requestId) throws DcmInteractionException;

    public void postMovePortToVLAN(int requestId) throws DcmInteractionException;

    public void postRemoveVLAN(int requestId) throws DcmInteractionException;

    public void postTurnPortOff(int requestId) throws DcmInteractionException;

    public void postTurnPortOn(int requestId) throws DcmInteractionException;
}
