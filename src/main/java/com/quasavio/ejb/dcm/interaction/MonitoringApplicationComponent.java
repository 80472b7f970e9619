package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the MonitoringApplicationComponent session bean
 * (MonitoringApplicationComponentBean): its business methods as clients call them, each also
 * declaring RemoteException.
 */
public interface MonitoringApplicationComponent extends EJBObject {

    public Integer configureMonitoring(int monitoringApplicationId, int resourceId, int monitoringConfigId) throws DcmInteractionException, RemoteException;

    public Integer removeMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException, RemoteException;

    public Integer startMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException, RemoteException;

    public Integer stopMonitoring(int monitoringApplicationId, int resourceId) throws DcmInteractionException, RemoteException;

    public void postConfigureMonitoring(int id, boolean success) throws DcmInteractionException, RemoteException;

    public void postRemoveMonitoring(int id, boolean success) throws DcmInteractionException, RemoteException;

    public void postStartMonitoring(int id, boolean success) throws DcmInteractionException, RemoteException;

    public void postStopMonitoring(int id, boolean success) throws DcmInteractionException, RemoteException;
}
