package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the OperatingSystemComponent session bean. The home is found through
 * OperatingSystemComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is
 * created on first use and kept, and every call is forwarded to it. Callers see the bean's
 * business exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class OperatingSystemComponentProxy implements IOperatingSystemComponentProxy {

    private OperatingSystemComponent remote = null;

    public OperatingSystemComponent create() {
        try {
            remote = ((OperatingSystemComponentHome) EJBHomeFactory.getFactory().getHome(OperatingSystemComponentHome.class)).create();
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

    private OperatingSystemComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer softwareRebootAsync(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().softwareRebootAsync(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer softwareRebootSync(int deviceId) throws DcmInteractionException {
        try {
            return getRemote().softwareRebootSync(deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer addIPAddress(int deviceID, Integer osId, Integer nicID, int destinationSubnetworkId, String networkInterfaceName, String ipAddress, String defaultGateway, boolean isManaged) throws DcmInteractionException {
        try {
            return getRemote().addIPAddress(deviceID, osId, nicID, destinationSubnetworkId, networkInterfaceName, ipAddress, defaultGateway, isManaged);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer applyRoutingTable(int systemID, Integer osId, int routingTableId, int netItfID, boolean removeExistingRoutes) throws DcmInteractionException {
        try {
            return getRemote().applyRoutingTable(systemID, osId, routingTableId, netItfID, removeExistingRoutes);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeIPAddress(int deviceID, Integer osId, int destinationSubnetworkId, String ipAddress) throws DcmInteractionException {
        try {
            return getRemote().removeIPAddress(deviceID, osId, destinationSubnetworkId, ipAddress);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
