package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the FirewallComponent session bean. The home is found through
 * FirewallComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class FirewallComponentProxy implements IFirewallComponentProxy {

    private FirewallComponent remote = null;

    public FirewallComponent create() {
        try {
            remote = ((FirewallComponentHome) EJBHomeFactory.getFactory().getHome(FirewallComponentHome.class)).create();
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

    private FirewallComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer addACL(int firewallId, int aclId) throws DcmInteractionException {
        try {
            return getRemote().addACL(firewallId, aclId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer disableACL(int firewallId, int destinationNetworkInterfaceId, int aclId) throws DcmInteractionException {
        try {
            return getRemote().disableACL(firewallId, destinationNetworkInterfaceId, aclId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer enableACL(int firewallId, int destinationNetworkInterfaceId, int aclId, int type) throws DcmInteractionException {
        try {
            return getRemote().enableACL(firewallId, destinationNetworkInterfaceId, aclId, type);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeACL(int firewallId, int aclId) throws DcmInteractionException {
        try {
            return getRemote().removeACL(firewallId, aclId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddACL(int requestId) throws DcmInteractionException {
        try {
            getRemote().postAddACL(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postDisableACL(int requestId) throws DcmInteractionException {
        try {
            getRemote().postDisableACL(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postEnableACL(int requestId) throws DcmInteractionException {
        try {
            getRemote().postEnableACL(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveACL(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRemoveACL(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
