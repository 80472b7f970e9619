package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SwitchComponent session bean. The home is found through
 * SwitchComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SwitchComponentProxy implements ISwitchComponentProxy {

    private SwitchComponent remote = null;

    public SwitchComponent create() {
        try {
            remote = ((SwitchComponentHome) EJBHomeFactory.getFactory().getHome(SwitchComponentHome.class)).create();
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

    private SwitchComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer createVLAN(int switchId, String vlanName, int vlanNumber, int subnetworkId) throws DcmInteractionException {
        try {
            return getRemote().createVLAN(switchId, vlanName, vlanNumber, subnetworkId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer movePortToVLAN(int switchId, int sourceVLANId, int destinationVLANId, String portModule, int portNumber) throws DcmInteractionException {
        try {
            return getRemote().movePortToVLAN(switchId, sourceVLANId, destinationVLANId, portModule, portNumber);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeVLAN(int switchId, int vlanId) throws DcmInteractionException {
        try {
            return getRemote().removeVLAN(switchId, vlanId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer turnPortOff(int switchId, String portModule, int portNumber) throws DcmInteractionException {
        try {
            return getRemote().turnPortOff(switchId, portModule, portNumber);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer turnPortOn(int switchId, String portModule, int portNumber) throws DcmInteractionException {
        try {
            return getRemote().turnPortOn(switchId, portModule, portNumber);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCarryVLANThroughSwitchEndpoint(int requestId) throws DcmInteractionException {
        try {
            getRemote().postCarryVLANThroughSwitchEndpoint(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postChangeSwitchEndpointAttributes(int requestId) throws DcmInteractionException {
        try {
            getRemote().postChangeSwitchEndpointAttributes(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postClearVLANFromSwitchEndpoint(int requestId) throws DcmInteractionException {
        try {
            getRemote().postClearVLANFromSwitchEndpoint(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateVLAN(int requestId) throws DcmInteractionException {
        try {
            getRemote().postCreateVLAN(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postMovePortToVLAN(int requestId) throws DcmInteractionException {
        try {
            getRemote().postMovePortToVLAN(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveVLAN(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRemoveVLAN(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postTurnPortOff(int requestId) throws DcmInteractionException {
        try {
            getRemote().postTurnPortOff(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postTurnPortOn(int requestId) throws DcmInteractionException {
        try {
            getRemote().postTurnPortOn(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
