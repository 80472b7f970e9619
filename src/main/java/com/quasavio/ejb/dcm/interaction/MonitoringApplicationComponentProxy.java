package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the MonitoringApplicationComponent session bean. The home is found through
 * MonitoringApplicationComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is
 * created on first use and kept, and every call is forwarded to it. Callers see the bean's
 * business exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class MonitoringApplicationComponentProxy implements IMonitoringApplicationComponentProxy {

    private MonitoringApplicationComponent remote = null;

    public MonitoringApplicationComponent create() {
        try {
            remote = ((MonitoringApplicationComponentHome) EJBHomeFactory.getFactory().getHome(MonitoringApplicationComponentHome.class)).create();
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

    private MonitoringApplicationComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer configureMonitoring(int monitoringApplicationId, int resourceId, int monitoringConfigId) throws DcmInteractionException {
        try {
            return getRemote().configureMonitoring(monitoringApplicationId, resourceId, monitoringConfigId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException {
        try {
            return getRemote().removeMonitoring(monitoringApplicationId, resourceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer startMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException {
        try {
            return getRemote().startMonitoring(monitoringApplicationId, resourceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer stopMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException {
        try {
            return getRemote().stopMonitoring(monitoringApplicationId, resourceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postConfigureMonitoring(int id, boolean success) throws DcmInteractionException {
        try {
            getRemote().postConfigureMonitoring(id, success);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveMonitoring(int id, boolean success) throws DcmInteractionException {
        try {
            getRemote().postRemoveMonitoring(id, success);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postStartMonitoring(int id, boolean success) throws DcmInteractionException {
        try {
            getRemote().postStartMonitoring(id, success);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postStopMonitoring(int id, boolean success) throws DcmInteractionException {
        try {
            getRemote().postStopMonitoring(id, success);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
