package com.quasavio.ejb.operatingmode;

import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote EffectiveMode methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IEffectiveModeProxy {

    public EffectiveMode create();

    public void remove();

    public OperatingModeType getEffectiveMode(int objectId) throws ObjectNotFoundException;

    public int getEffectiveModeId(int objectId) throws ObjectNotFoundException;

    public boolean isInFailureMode(int objectId) throws ObjectNotFoundException, ObjectStateException;

    public boolean isInMaintenanceMode(int objectId) throws ObjectNotFoundException, ObjectStateException;

    public void setFailureMode(int objectId, boolean failure) throws ObjectNotFoundException, ObjectStateException;

    public void setMaintenanceMode(int objectId, boolean maintenance) throws ObjectNotFoundException, ObjectStateException;

    public OperatingModeType getOperatingMode(int objectId) throws ObjectNotFoundException;

    public void setOperatingMode(int objectId, String opmode) throws ObjectNotFoundException, ObjectStateException, InvalidOperatingModeException;
}
