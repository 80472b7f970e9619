package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SwitchFabricComponent session bean (SwitchFabricComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface SwitchFabricComponent extends EJBObject {

    public Integer[] createVLAN(int switchFabricId, String vlanName, int vlanNumber, int subnetworkId) throws DcmInteractionException, RemoteException;

    public Integer[] removeVLAN(int switchFabricId, int vlanId) throws DcmInteractionException, RemoteException;
}
