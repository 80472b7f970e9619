package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the DeviceComponent session bean (DeviceComponentBean): its business methods
 * as clients call them, each also declaring RemoteException.
 */
public interface DeviceComponent extends EJBObject {

    public Integer copyFile(int srcDeviceId, String srcPath, String srcFile, int destDeviceId, String destPath, String destFile, String clientCredentialsKey, String hostCredentialsKey, int timeoutInSeconds) throws DcmInteractionException, RemoteException;

    public Integer executeCommand(int deviceId, String executeCommand, String workingDir, String credentialsKey, int timeoutInSeconds, String treatTimeoutAs) throws DcmInteractionException, RemoteException;

    public Integer hardwareReboot(int deviceId) throws DcmInteractionException, RemoteException;

    public Integer initialize(int deviceId) throws DcmInteractionException, RemoteException;

    public void postCreateServiceAccessPoint(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postDiscoverDrift(int requestId) throws DcmInteractionException, RemoteException;

    public void postRebuild(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveServiceAccessPoint(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public Integer powerOff(int deviceId) throws DcmInteractionException, RemoteException;

    public Integer powerOn(int deviceId) throws DcmInteractionException, RemoteException;

    public Integer rebuild(int deviceId) throws DcmInteractionException, RemoteException;

    public Integer softwareRebootSync(int deviceId) throws DcmInteractionException, RemoteException;

    public Integer createServiceAccessPoint(int deviceId, String name, int protocolTypeId, int appProtocolId, boolean usesAuthentication, int portNumber, String domain, String context, String otherTypeDescription, Integer defaultCredentialsId, boolean isHost, String locale) throws DcmInteractionException, RemoteException;
}
