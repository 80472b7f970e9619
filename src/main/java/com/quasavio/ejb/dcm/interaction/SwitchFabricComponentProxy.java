package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SwitchFabricComponent session bean. The home is found through
 * SwitchFabricComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created
 * on first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SwitchFabricComponentProxy implements ISwitchFabricComponentProxy {

    private SwitchFabricComponent remote = null;

    public SwitchFabricComponent create() {
        try {
            remote = ((SwitchFabricComponentHome) EJBHomeFactory.getFactory().getHome(SwitchFabricComponentHome.class)).create();
            return remote;
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void remove() {
        if (remote == null) {
            return;
        }
        try {
            remote.remove();
        }
        catch (RemoveException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
        finally {
            remote = null;
        }
    }

    private SwitchFabricComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer[] createVLAN(int switchFabricId, String vlanName, int vlanNumber, int subnetworkId) throws DcmInteractionException {
        try {
            return getRemote().createVLAN(switchFabricId, vlanName, vlanNumber, subnetworkId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer[] removeVLAN(int switchFabricId, int vlanId) throws DcmInteractionException {
        try {
            return getRemote().removeVLAN(switchFabricId, vlanId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
