package com.quasavio.ejb.operatingmode;

import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the EffectiveMode session bean (EffectiveModeBean): its business methods as
 * clients call them, each also declaring RemoteException.
 */
public interface EffectiveMode extends EJBObject {

    public OperatingModeType getEffectiveMode(int objectId) throws ObjectNotFoundException, RemoteException;

    public int getEffectiveModeId(int objectId) throws ObjectNotFoundException, RemoteException;

    public boolean isInFailureMode(int objectId) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public boolean isInMaintenanceMode(int objectId) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void setFailureMode(int objectId, boolean failure) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void setMaintenanceMode(int objectId, boolean maintenance) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public OperatingModeType getOperatingMode(int objectId) throws ObjectNotFoundException, RemoteException;

    public void setOperatingMode(int objectId, String opmode) throws ObjectNotFoundException, ObjectStateException, InvalidOperatingModeException, RemoteException;
}
