package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote SwitchFabricComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface ISwitchFabricComponentProxy {

    public SwitchFabricComponent create();

    public void remove();

    public Integer[] createVLAN(int switchFabricId, String vlanName, int vlanNumber, int subnetworkId) throws DcmInteractionException;

    public Integer[] removeVLAN(int switchFabricId, int vlanId) throws DcmInteractionException;
}
