package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote MonitoringApplicationComponent methods without RemoteException, so callers
 * handle only the business exceptions.
 */
public interface IMonitoringApplicationComponentProxy {

    public MonitoringApplicationComponent create();

    public void remove();

    public Integer configureMonitoring(int monitoringApplicationId, int resourceId, int monitoringConfigId) throws DcmInteractionException;

    public Integer removeMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException;

    public Integer startMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException;

    public Integer stopMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException;

    public void postConfigureMonitoring(int id, boolean success) throws DcmInteractionException;

    public void postRemoveMonitoring(int id, boolean success) throws DcmInteractionException;

    public void postStartMonitoring(int id, boolean success) throws DcmInteractionException;

    public void postStopMonitoring(int id, boolean success) throws DcmInteractionException;
}
