package com.quasavio.ejb.operatingmode;

import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the EffectiveMode session bean. The home is found through
 * EffectiveModeHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on first
 * use and kept, and every call is forwarded to it. Callers see the bean's business exceptions
 * only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class EffectiveModeProxy implements IEffectiveModeProxy {

    private EffectiveMode remote = null;

    public EffectiveMode create() {
        try {
            remote = ((EffectiveModeHome) EJBHomeFactory.getFactory().getHome(EffectiveModeHome.class)).create();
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

    private EffectiveMode getRemote() {
        return (remote != null) ? remote : create();
    }

    public OperatingModeType getEffectiveMode(int objectId) throws ObjectNotFoundException {
        try {
            return getRemote().getEffectiveMode(objectId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public int getEffectiveModeId(int objectId) throws ObjectNotFoundException {
        try {
            return getRemote().getEffectiveModeId(objectId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public boolean isInFailureMode(int objectId) throws ObjectNotFoundException, ObjectStateException {
        try {
            return getRemote().isInFailureMode(objectId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public boolean isInMaintenanceMode(int objectId) throws ObjectNotFoundException, ObjectStateException {
        try {
            return getRemote().isInMaintenanceMode(objectId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void setFailureMode(int objectId, boolean failure) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().setFailureMode(objectId, failure);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void setMaintenanceMode(int objectId, boolean maintenance) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().setMaintenanceMode(objectId, maintenance);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public OperatingModeType getOperatingMode(int objectId) throws ObjectNotFoundException {
        try {
            return getRemote().getOperatingMode(objectId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void setOperatingMode(int objectId, String opmode) throws ObjectNotFoundException, ObjectStateException, InvalidOperatingModeException {
        try {
            getRemote().setOperatingMode(objectId, opmode);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
